/*
 * Holds a paged result: a success flag, a message, an error code, a total, an end flag, request
 * and app identifiers, and a list of DataBean records. Every member is a plain field with a getter
 * and a setter. No method checks or converts anything, so whatever a caller or mapper sets is
 * returned unchanged. DataBean is a static nested class, so it can be created without an outer
 * CollectBean. The outer object only keeps a reference to the list it is given.
 */
package com.quavator.rm.Bean;

import java.util.List;

public class CollectBean {

    /**
     * Typed as Object, like requestId, so any value is accepted and callers must cast after
     * reading; an unset instance returns null.
     */
    private Object appInfoId;
    /**
     * Primitive boolean, so a new instance reads false until setSuccess(true) is called; an unset
     * flag cannot be told apart from an explicit false.
     */
    private boolean success;
    /**
     * message and errorCode are independent strings; nothing ties a non-null errorCode to success
     * being false, and either may be null.
     */
    private String message;
    private String errorCode;
    /**
     * Defaults to 0 and is not tied to data: setTotal(50) with a list of 10 records stores both as
     * given, and getTotal() still returns 50. Negative values are stored too.
     */
    private int total;
    /**
     * Like success, a primitive that defaults to false, so a fresh instance reports false until
     * setEnd(true) is called.
     */
    private boolean end;
    private Object requestId;
    /**
     * Null until setData is called, not an empty list, so code looping over getData() must check
     * for null first.
     */
    private List<DataBean> data;

    public Object getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(Object appInfoId) {
        this.appInfoId = appInfoId;
    }

    /**
     * Boolean getters use the is prefix, following JavaBean naming for the properties success and
     * end.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Returns null until set; like appInfoId it is an Object and needs a cast before typed use.
     */
    public Object getRequestId() {
        return requestId;
    }

    public void setRequestId(Object requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the same list reference that was stored, so adding or removing records through it
     * changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list without copying; later changes the caller makes to that list are
     * visible through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in the data list; being static, it needs no enclosing CollectBean instance. Only
     * title, content and htmlContent are String and checkinLibType is int; every other field is
     * Object and holds whatever value was set, with no type enforced.
     */
    public static class DataBean {

        /**
         * storyId and storyIds are separate fields; setting one leaves the other unchanged, and
         * both default to null.
         */
        private Object storyId;
        private Object storyIds;
        private Object tenantId;
        /**
         * title, content and htmlContent are stored independently, so nothing keeps content and
         * htmlContent in step when one of them is updated.
         */
        private String title;
        private String content;
        private String htmlContent;
        /**
         * mediaAssets, videoAsset, photoAssets and assetIds are separate Object fields, and no
         * link between them is enforced.
         */
        private Object mediaAssets;
        private Object storyType;
        private Object status;
        private Object publishStatus;
        private Object approveStatus;
        /**
         * wordCount is Object, not a number type, so arithmetic needs a cast or conversion, and
         * the value is null when unset.
         */
        private Object wordCount;
        private Object userDelete;
        private Object userId;
        /**
         * insertTime, updateTime and checkinTime are Object, so no date format or type is checked
         * here; each getter returns exactly what was set.
         */
        private Object insertTime;
        private Object updateTime;
        private Object coverType;
        private Object coverImgList;
        private Object isOriginal;
        /**
         * keywords is Object, so whether it holds a string or a collection depends only on what
         * was set; this class does not inspect it.
         */
        private Object keywords;
        private Object author;
        private Object otherSysTopicId;
        private Object otherSysTaskId;
        private Object otherSysClueId;
        private Object storyAttributes;
        /**
         * storyAttributes and attributeMap are both Object, and neither is derived from the other.
         */
        private Object attributeMap;
        /**
         * version, versionName and versionId are three unrelated fields here; setting one changes
         * none of the others.
         */
        private Object version;
        private Object thirdChannel;
        private Object publishedThirdChannel;
        private Object summary;
        private Object approveId;
        private Object approveNodeId;
        private Object videoAsset;
        /**
         * approveUsers and checkinApproveUsers, like approveId and checkinApproveId, are separate
         * fields; updating one leaves its counterpart unchanged.
         */
        private Object approveUsers;
        private Object updateUser;
        private Object editType;
        private Object versionName;
        private Object versionId;
        private Object sourceStoryId;
        /**
         * The three channel counts are Object and are not computed from each other or from any
         * channel list; each holds only what its setter was given.
         */
        private Object todoPublishedChannelCount;
        private Object publishedChannelCount;
        private Object failPublishedChannelCount;
        private Object assetIds;
        private Object wechatStoryList;
        private Object wechatStoryUUid;
        private Object shareCover;
        private Object shareUser;
        private Object shareStoryId;
        private Object checkinApproveId;
        private Object checkinApproveNodeId;
        /**
         * The only primitive field in DataBean: it defaults to 0 rather than null, so an unset
         * value cannot be told apart from an explicit 0.
         */
        private int checkinLibType;
        /**
         * Object, so it may be null, unlike checkinLibType, which always holds a number.
         */
        private Object checkinApproveUsers;
        private Object checkinApproveStatus;
        private Object checkinGroupId;
        private Object checkinHisGroupIds;
        private Object checkinUserId;
        private Object checkinUserRoleIds;
        private Object checkinTime;
        private Object source;
        private Object photoAssets;
        private Object linkUrl;
        private Object otherSysThemeIds;
        private Object canComment;
        private Object commentField;
        /**
         * origUrl and linkUrl are Object, not String, so any URL handling needs a cast or
         * conversion first.
         */
        private Object origUrl;
        private Object showType;
        private Object storyAutoType;

        /**
         * Returns the stored reference as is; with an Object return type the caller picks the
         * cast, and a wrong cast fails at the caller with ClassCastException.
         */
        public Object getStoryId() {
            return storyId;
        }

        /**
         * Accepts any object or null without a check, so an invalid value only shows up when a
         * reader casts it.
         */
        public void setStoryId(Object storyId) {
            this.storyId = storyId;
        }

        public Object getStoryIds() {
            return storyIds;
        }

        public void setStoryIds(Object storyIds) {
            this.storyIds = storyIds;
        }

        public Object getTenantId() {
            return tenantId;
        }

        public void setTenantId(Object tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Returns null until setTitle is called; no default title is supplied.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * htmlContent is returned as stored, with no escaping or parsing in this class.
         */
        public String getHtmlContent() {
            return htmlContent;
        }

        public void setHtmlContent(String htmlContent) {
            this.htmlContent = htmlContent;
        }

        public Object getMediaAssets() {
            return mediaAssets;
        }

        public void setMediaAssets(Object mediaAssets) {
            this.mediaAssets = mediaAssets;
        }

        public Object getStoryType() {
            return storyType;
        }

        public void setStoryType(Object storyType) {
            this.storyType = storyType;
        }

        public Object getStatus() {
            return status;
        }

        /**
         * setStatus, setPublishStatus and setApproveStatus each write only their own field; no
         * state transition is checked.
         */
        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(Object publishStatus) {
            this.publishStatus = publishStatus;
        }

        public Object getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(Object approveStatus) {
            this.approveStatus = approveStatus;
        }

        public Object getWordCount() {
            return wordCount;
        }

        public void setWordCount(Object wordCount) {
            this.wordCount = wordCount;
        }

        public Object getUserDelete() {
            return userDelete;
        }

        public void setUserDelete(Object userDelete) {
            this.userDelete = userDelete;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(Object insertTime) {
            this.insertTime = insertTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getCoverType() {
            return coverType;
        }

        public void setCoverType(Object coverType) {
            this.coverType = coverType;
        }

        public Object getCoverImgList() {
            return coverImgList;
        }

        public void setCoverImgList(Object coverImgList) {
            this.coverImgList = coverImgList;
        }

        public Object getIsOriginal() {
            return isOriginal;
        }

        public void setIsOriginal(Object isOriginal) {
            this.isOriginal = isOriginal;
        }

        public Object getKeywords() {
            return keywords;
        }

        public void setKeywords(Object keywords) {
            this.keywords = keywords;
        }

        public Object getAuthor() {
            return author;
        }

        public void setAuthor(Object author) {
            this.author = author;
        }

        public Object getOtherSysTopicId() {
            return otherSysTopicId;
        }

        public void setOtherSysTopicId(Object otherSysTopicId) {
            this.otherSysTopicId = otherSysTopicId;
        }

        public Object getOtherSysTaskId() {
            return otherSysTaskId;
        }

        public void setOtherSysTaskId(Object otherSysTaskId) {
            this.otherSysTaskId = otherSysTaskId;
        }

        public Object getOtherSysClueId() {
            return otherSysClueId;
        }

        public void setOtherSysClueId(Object otherSysClueId) {
            this.otherSysClueId = otherSysClueId;
        }

        public Object getStoryAttributes() {
            return storyAttributes;
        }

        public void setStoryAttributes(Object storyAttributes) {
            this.storyAttributes = storyAttributes;
        }

        public Object getAttributeMap() {
            return attributeMap;
        }

        public void setAttributeMap(Object attributeMap) {
            this.attributeMap = attributeMap;
        }

        public Object getVersion() {
            return version;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public Object getThirdChannel() {
            return thirdChannel;
        }

        public void setThirdChannel(Object thirdChannel) {
            this.thirdChannel = thirdChannel;
        }

        public Object getPublishedThirdChannel() {
            return publishedThirdChannel;
        }

        public void setPublishedThirdChannel(Object publishedThirdChannel) {
            this.publishedThirdChannel = publishedThirdChannel;
        }

        public Object getSummary() {
            return summary;
        }

        public void setSummary(Object summary) {
            this.summary = summary;
        }

        public Object getApproveId() {
            return approveId;
        }

        public void setApproveId(Object approveId) {
            this.approveId = approveId;
        }

        public Object getApproveNodeId() {
            return approveNodeId;
        }

        public void setApproveNodeId(Object approveNodeId) {
            this.approveNodeId = approveNodeId;
        }

        public Object getVideoAsset() {
            return videoAsset;
        }

        public void setVideoAsset(Object videoAsset) {
            this.videoAsset = videoAsset;
        }

        public Object getApproveUsers() {
            return approveUsers;
        }

        public void setApproveUsers(Object approveUsers) {
            this.approveUsers = approveUsers;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public Object getEditType() {
            return editType;
        }

        public void setEditType(Object editType) {
            this.editType = editType;
        }

        public Object getVersionName() {
            return versionName;
        }

        public void setVersionName(Object versionName) {
            this.versionName = versionName;
        }

        public Object getVersionId() {
            return versionId;
        }

        public void setVersionId(Object versionId) {
            this.versionId = versionId;
        }

        public Object getSourceStoryId() {
            return sourceStoryId;
        }

        public void setSourceStoryId(Object sourceStoryId) {
            this.sourceStoryId = sourceStoryId;
        }

        public Object getTodoPublishedChannelCount() {
            return todoPublishedChannelCount;
        }

        public void setTodoPublishedChannelCount(Object todoPublishedChannelCount) {
            this.todoPublishedChannelCount = todoPublishedChannelCount;
        }

        public Object getPublishedChannelCount() {
            return publishedChannelCount;
        }

        public void setPublishedChannelCount(Object publishedChannelCount) {
            this.publishedChannelCount = publishedChannelCount;
        }

        public Object getFailPublishedChannelCount() {
            return failPublishedChannelCount;
        }

        public void setFailPublishedChannelCount(Object failPublishedChannelCount) {
            this.failPublishedChannelCount = failPublishedChannelCount;
        }

        public Object getAssetIds() {
            return assetIds;
        }

        public void setAssetIds(Object assetIds) {
            this.assetIds = assetIds;
        }

        /**
         * wechatStoryList is Object, not a List, so iterating it needs a cast by the caller.
         */
        public Object getWechatStoryList() {
            return wechatStoryList;
        }

        public void setWechatStoryList(Object wechatStoryList) {
            this.wechatStoryList = wechatStoryList;
        }

        public Object getWechatStoryUUid() {
            return wechatStoryUUid;
        }

        public void setWechatStoryUUid(Object wechatStoryUUid) {
            this.wechatStoryUUid = wechatStoryUUid;
        }

        public Object getShareCover() {
            return shareCover;
        }

        public void setShareCover(Object shareCover) {
            this.shareCover = shareCover;
        }

        public Object getShareUser() {
            return shareUser;
        }

        public void setShareUser(Object shareUser) {
            this.shareUser = shareUser;
        }

        public Object getShareStoryId() {
            return shareStoryId;
        }

        public void setShareStoryId(Object shareStoryId) {
            this.shareStoryId = shareStoryId;
        }

        public Object getCheckinApproveId() {
            return checkinApproveId;
        }

        public void setCheckinApproveId(Object checkinApproveId) {
            this.checkinApproveId = checkinApproveId;
        }

        public Object getCheckinApproveNodeId() {
            return checkinApproveNodeId;
        }

        public void setCheckinApproveNodeId(Object checkinApproveNodeId) {
            this.checkinApproveNodeId = checkinApproveNodeId;
        }

        /**
         * Returns 0 when never set, unlike the other checkin getters, which return null.
         */
        public int getCheckinLibType() {
            return checkinLibType;
        }

        /**
         * Takes a primitive int, so null cannot be passed; unboxing a null Integer to call this
         * would throw NullPointerException.
         */
        public void setCheckinLibType(int checkinLibType) {
            this.checkinLibType = checkinLibType;
        }

        public Object getCheckinApproveUsers() {
            return checkinApproveUsers;
        }

        public void setCheckinApproveUsers(Object checkinApproveUsers) {
            this.checkinApproveUsers = checkinApproveUsers;
        }

        public Object getCheckinApproveStatus() {
            return checkinApproveStatus;
        }

        public void setCheckinApproveStatus(Object checkinApproveStatus) {
            this.checkinApproveStatus = checkinApproveStatus;
        }

        public Object getCheckinGroupId() {
            return checkinGroupId;
        }

        public void setCheckinGroupId(Object checkinGroupId) {
            this.checkinGroupId = checkinGroupId;
        }

        public Object getCheckinHisGroupIds() {
            return checkinHisGroupIds;
        }

        public void setCheckinHisGroupIds(Object checkinHisGroupIds) {
            this.checkinHisGroupIds = checkinHisGroupIds;
        }

        public Object getCheckinUserId() {
            return checkinUserId;
        }

        public void setCheckinUserId(Object checkinUserId) {
            this.checkinUserId = checkinUserId;
        }

        public Object getCheckinUserRoleIds() {
            return checkinUserRoleIds;
        }

        public void setCheckinUserRoleIds(Object checkinUserRoleIds) {
            this.checkinUserRoleIds = checkinUserRoleIds;
        }

        public Object getCheckinTime() {
            return checkinTime;
        }

        public void setCheckinTime(Object checkinTime) {
            this.checkinTime = checkinTime;
        }

        public Object getSource() {
            return source;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public Object getPhotoAssets() {
            return photoAssets;
        }

        public void setPhotoAssets(Object photoAssets) {
            this.photoAssets = photoAssets;
        }

        public Object getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(Object linkUrl) {
            this.linkUrl = linkUrl;
        }

        public Object getOtherSysThemeIds() {
            return otherSysThemeIds;
        }

        public void setOtherSysThemeIds(Object otherSysThemeIds) {
            this.otherSysThemeIds = otherSysThemeIds;
        }

        public Object getCanComment() {
            return canComment;
        }

        public void setCanComment(Object canComment) {
            this.canComment = canComment;
        }

        public Object getCommentField() {
            return commentField;
        }

        public void setCommentField(Object commentField) {
            this.commentField = commentField;
        }

        public Object getOrigUrl() {
            return origUrl;
        }

        public void setOrigUrl(Object origUrl) {
            this.origUrl = origUrl;
        }

        public Object getShowType() {
            return showType;
        }

        public void setShowType(Object showType) {
            this.showType = showType;
        }

        /**
         * The last accessor pair; like every other pair in DataBean, it only stores and returns
         * the field, with no extra logic.
         */
        public Object getStoryAutoType() {
            return storyAutoType;
        }

        public void setStoryAutoType(Object storyAutoType) {
            this.storyAutoType = storyAutoType;
        }
    }
}
