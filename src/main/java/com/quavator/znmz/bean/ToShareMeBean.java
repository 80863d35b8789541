/*
 * Holds one media asset as shared to the current user. It has descriptive fields (name, type,
 * size, URLs, format), many processing and status fields, and the share details (sharer, share
 * ids, receiver). No constructor is declared, so the implicit no-argument one leaves references
 * null, ints 0 and booleans false until setters run. Fields typed Object accept any value, and the
 * class never inspects or converts them. Unlike MyShareBean it is not Parcelable, and several
 * fields with the same name have a different type there, so moving data between the two needs
 * explicit conversion.
 */
package com.quavator.znmz.bean;

import java.util.List;

/**
 * Every accessor stores or returns its field directly, with no validation, defaulting or side
 * effect.
 */
public class ToShareMeBean {

    /**
     * Both timestamps stay as the raw strings supplied; nothing here parses or compares them.
     */
    private String createTime;
    private String updateTime;
    private String mediaName;
    /**
     * An int code with no meaning assigned in this class.
     */
    private int type;
    /**
     * A String, so any arithmetic on the duration needs parsing by the caller first.
     */
    private String duration;
    private String coverImageUrl;
    /**
     * An Object, separate from the tag list below; neither is derived from the other.
     */
    private Object tagName;
    /**
     * An int here but a long in MyShareBean, so a narrowing cast from there wraps large values:
     * 3000000000L cast to int gives -1294967296.
     */
    private int size;
    /**
     * An int here but a String in MyShareBean; converting that String needs Integer.parseInt,
     * which throws NumberFormatException on non-numeric text.
     */
    private int assetId;
    /**
     * Stored apart from assetId, shareId and shareDetailId; the class does not relate them.
     */
    private int id;
    /**
     * A String here but an Object in MyShareBean.
     */
    private String fileFormat;
    /**
     * Reached through isIsCollection and setIsCollection, not the isCollection and setCollection
     * pair MyShareBean uses, so code that handles both beans calls different methods.
     */
    private boolean isCollection;
    private Object uploadUserId;
    private Object userName;
    /**
     * An int rather than a boolean; any value is accepted and returned unchanged.
     */
    private int isRelease;
    private Object isShare;
    private String resolution;
    private String wosName;
    private Object downloadTime;
    /**
     * url and m3u8Url are independent fields; nothing here picks one or fills one from the other.
     */
    private String url;
    private Object downloadLogId;
    private Object transcodeStatus;
    private String m3u8Url;
    private String thumbnailUrl;
    private Object collectTime;
    private Object shortDepoly;
    private Object adoptCount;
    /**
     * An int counter that the class only stores; it never increments it.
     */
    private int downloadCount;
    private String copyRight;
    private Object thumbnails;
    /**
     * An int code with no meaning assigned in this class.
     */
    private int mediaSource;
    private Object parentPath;
    private int permId;
    private Object groupId;
    private int status;
    private Object showUrl;
    private Object gifUrl;
    private Object aiVideoLabelStatus;
    /**
     * Of the AI status fields only this one is an int; the others are Object, so a caller must
     * check their runtime type before casting.
     */
    private int aiVideoCheckStatus;
    private Object aiVideoTencentCheckStatus;
    private Object aiTianhuFaceDetectStatus;
    private Object aiImgLabelStatus;
    private Object aiImgCheckStatus;
    private Object aiAudioDetectStatus;
    private Object frames;
    /**
     * Kept next to mediaName; neither name is computed from the other here.
     */
    private String showMediaName;
    private Object storyType;
    private Object relationAsset;
    private Object wordCount;
    private Object content;
    private Object htmlContent;
    private Object keyWords;
    private Object summary;
    private Object coverType;
    private Object coverList;
    private Object sensitiveWords;
    private Object sensitiveWord;
    /**
     * An Object here but a String in MyShareBean.
     */
    private Object assetIds;
    private Object attachedFiles;
    private Object fileId;
    private Object firstFrameUrl;
    private Object linkUrl;
    private Object storyPublishStatus;
    /**
     * An int here but a String in MyShareBean.
     */
    private int shareId;
    private String shareUserId;
    private int shareNum;
    private int tenantId;
    private String insertTime;
    /**
     * A single receiver id, where MyShareBean holds receiveUserIds and receiveUserNames instead.
     */
    private String receiveUserId;
    private int shareDetailId;
    private String shareUserName;
    /**
     * folder and notFolder are independent flags; setting one never changes the other, so both can
     * be true, or both false, at the same time.
     */
    private boolean folder;
    private boolean notFolder;
    /**
     * A wildcard list: its elements can only be read as Object, and only null can be added through
     * this reference.
     */
    private List<?> tag;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public Object getTagName() {
        return tagName;
    }

    public void setTagName(Object tagName) {
        this.tagName = tagName;
    }

    public int getSize() {
        return size;
    }

    /**
     * Accepts any int, including negative values, without a check.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    /**
     * Returns the isCollection field; until setIsCollection runs it is false.
     */
    public boolean isIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public Object getUploadUserId() {
        return uploadUserId;
    }

    public void setUploadUserId(Object uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public Object getIsShare() {
        return isShare;
    }

    public void setIsShare(Object isShare) {
        this.isShare = isShare;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getWosName() {
        return wosName;
    }

    public void setWosName(String wosName) {
        this.wosName = wosName;
    }

    public Object getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(Object downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getDownloadLogId() {
        return downloadLogId;
    }

    public void setDownloadLogId(Object downloadLogId) {
        this.downloadLogId = downloadLogId;
    }

    public Object getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(Object transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Object getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Object collectTime) {
        this.collectTime = collectTime;
    }

    public Object getShortDepoly() {
        return shortDepoly;
    }

    public void setShortDepoly(Object shortDepoly) {
        this.shortDepoly = shortDepoly;
    }

    public Object getAdoptCount() {
        return adoptCount;
    }

    public void setAdoptCount(Object adoptCount) {
        this.adoptCount = adoptCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public Object getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Object thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(int mediaSource) {
        this.mediaSource = mediaSource;
    }

    public Object getParentPath() {
        return parentPath;
    }

    public void setParentPath(Object parentPath) {
        this.parentPath = parentPath;
    }

    public int getPermId() {
        return permId;
    }

    public void setPermId(int permId) {
        this.permId = permId;
    }

    public Object getGroupId() {
        return groupId;
    }

    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(Object showUrl) {
        this.showUrl = showUrl;
    }

    public Object getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(Object gifUrl) {
        this.gifUrl = gifUrl;
    }

    public Object getAiVideoLabelStatus() {
        return aiVideoLabelStatus;
    }

    public void setAiVideoLabelStatus(Object aiVideoLabelStatus) {
        this.aiVideoLabelStatus = aiVideoLabelStatus;
    }

    public int getAiVideoCheckStatus() {
        return aiVideoCheckStatus;
    }

    public void setAiVideoCheckStatus(int aiVideoCheckStatus) {
        this.aiVideoCheckStatus = aiVideoCheckStatus;
    }

    public Object getAiVideoTencentCheckStatus() {
        return aiVideoTencentCheckStatus;
    }

    public void setAiVideoTencentCheckStatus(Object aiVideoTencentCheckStatus) {
        this.aiVideoTencentCheckStatus = aiVideoTencentCheckStatus;
    }

    public Object getAiTianhuFaceDetectStatus() {
        return aiTianhuFaceDetectStatus;
    }

    public void setAiTianhuFaceDetectStatus(Object aiTianhuFaceDetectStatus) {
        this.aiTianhuFaceDetectStatus = aiTianhuFaceDetectStatus;
    }

    public Object getAiImgLabelStatus() {
        return aiImgLabelStatus;
    }

    public void setAiImgLabelStatus(Object aiImgLabelStatus) {
        this.aiImgLabelStatus = aiImgLabelStatus;
    }

    public Object getAiImgCheckStatus() {
        return aiImgCheckStatus;
    }

    public void setAiImgCheckStatus(Object aiImgCheckStatus) {
        this.aiImgCheckStatus = aiImgCheckStatus;
    }

    public Object getAiAudioDetectStatus() {
        return aiAudioDetectStatus;
    }

    public void setAiAudioDetectStatus(Object aiAudioDetectStatus) {
        this.aiAudioDetectStatus = aiAudioDetectStatus;
    }

    public Object getFrames() {
        return frames;
    }

    public void setFrames(Object frames) {
        this.frames = frames;
    }

    public String getShowMediaName() {
        return showMediaName;
    }

    public void setShowMediaName(String showMediaName) {
        this.showMediaName = showMediaName;
    }

    public Object getStoryType() {
        return storyType;
    }

    public void setStoryType(Object storyType) {
        this.storyType = storyType;
    }

    public Object getRelationAsset() {
        return relationAsset;
    }

    public void setRelationAsset(Object relationAsset) {
        this.relationAsset = relationAsset;
    }

    public Object getWordCount() {
        return wordCount;
    }

    public void setWordCount(Object wordCount) {
        this.wordCount = wordCount;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(Object htmlContent) {
        this.htmlContent = htmlContent;
    }

    public Object getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(Object keyWords) {
        this.keyWords = keyWords;
    }

    public Object getSummary() {
        return summary;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public Object getCoverType() {
        return coverType;
    }

    public void setCoverType(Object coverType) {
        this.coverType = coverType;
    }

    public Object getCoverList() {
        return coverList;
    }

    public void setCoverList(Object coverList) {
        this.coverList = coverList;
    }

    public Object getSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(Object sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public Object getSensitiveWord() {
        return sensitiveWord;
    }

    public void setSensitiveWord(Object sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
    }

    public Object getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(Object assetIds) {
        this.assetIds = assetIds;
    }

    public Object getAttachedFiles() {
        return attachedFiles;
    }

    public void setAttachedFiles(Object attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public Object getFileId() {
        return fileId;
    }

    public void setFileId(Object fileId) {
        this.fileId = fileId;
    }

    public Object getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(Object firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    public Object getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(Object linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Object getStoryPublishStatus() {
        return storyPublishStatus;
    }

    public void setStoryPublishStatus(Object storyPublishStatus) {
        this.storyPublishStatus = storyPublishStatus;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public int getShareDetailId() {
        return shareDetailId;
    }

    public void setShareDetailId(int shareDetailId) {
        this.shareDetailId = shareDetailId;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public boolean isFolder() {
        return folder;
    }

    /**
     * Changes only folder; notFolder keeps whatever value it had.
     */
    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isNotFolder() {
        return notFolder;
    }

    /**
     * Changes only notFolder; folder keeps whatever value it had.
     */
    public void setNotFolder(boolean notFolder) {
        this.notFolder = notFolder;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this bean;
     * null if never set.
     */
    public List<?> getTag() {
        return tag;
    }

    /**
     * Stores the reference as given, with no copy, so later changes to the caller's list show up
     * here.
     */
    public void setTag(List<?> tag) {
        this.tag = tag;
    }
}
