/*
 * Holds a nested set of story values in plain mutable objects. The outer class wraps one DataBean
 * plus two loosely typed values. DataBean carries the summary and author, integer type codes,
 * paired identifier and text strings, two flags, cover images and keywords. Every accessor only
 * reads or writes its own field, with no checks, conversion or copying, so a value passed to a
 * setter comes back unchanged from its getter. The cover image list reuses the element type nested
 * in StoryDetailBean, so both beans share that image shape.
 */
package com.quavator.rm.Bean;

import java.util.List;

public class StorySignatureBean {

    /**
     * Null until setData is called, so a caller must check it before calling any DataBean getter.
     */
    private DataBean data;
    /**
     * Both this field and tvTag are typed as Object, so any value can be stored and is returned as
     * is; a reader has to check the runtime type before casting.
     */
    private Object attributeMap;
    private Object tvTag;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getAttributeMap() {
        return attributeMap;
    }

    public void setAttributeMap(Object attributeMap) {
        this.attributeMap = attributeMap;
    }

    public Object getTvTag() {
        return tvTag;
    }

    public void setTvTag(Object tvTag) {
        this.tvTag = tvTag;
    }

    /**
     * Static nested, so it can be created without a StorySignatureBean instance and then handed to
     * setData.
     */
    public static class DataBean {

        private int coverType;
        private String summary;
        private String author;
        /**
         * The int isOriginal and the String isOriginalText are independent fields: setting one
         * never updates the other, so both must be set to keep them in step.
         */
        private int isOriginal;
        private String isOriginalText;
        /**
         * Each otherSys...Id field has a matching ...Text field; as with isOriginal, each pair is
         * stored separately and nothing here keeps them consistent.
         */
        private String otherSysTopicId;
        private String otherSysTopicText;
        private String otherSysTaskId;
        private String otherSysTaskText;
        private String otherSysClueId;
        private String otherSysClueText;
        /**
         * canComment and donePublishStatus default to false, so an unset flag reads the same as an
         * explicit false.
         */
        private boolean canComment;
        private String commentField;
        private boolean donePublishStatus;
        private String origUrl;
        private String shareCover;
        private String column4yanshi;
        /**
         * coverType and showType are plain ints that read 0 when never set, and no range is
         * enforced on any value passed in.
         */
        private int showType;
        /**
         * The list is stored and returned as the same reference, so edits a caller makes to the
         * returned list change this bean's contents.
         */
        private List<StoryDetailBean.CoverImgListBean> coverImgList;
        private List<String> keywords;

        public int getCoverType() {
            return coverType;
        }

        public void setCoverType(int coverType) {
            this.coverType = coverType;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getIsOriginal() {
            return isOriginal;
        }

        public void setIsOriginal(int isOriginal) {
            this.isOriginal = isOriginal;
        }

        public String getIsOriginalText() {
            return isOriginalText;
        }

        public void setIsOriginalText(String isOriginalText) {
            this.isOriginalText = isOriginalText;
        }

        public String getOtherSysTopicId() {
            return otherSysTopicId;
        }

        public void setOtherSysTopicId(String otherSysTopicId) {
            this.otherSysTopicId = otherSysTopicId;
        }

        public String getOtherSysTopicText() {
            return otherSysTopicText;
        }

        public void setOtherSysTopicText(String otherSysTopicText) {
            this.otherSysTopicText = otherSysTopicText;
        }

        public String getOtherSysTaskId() {
            return otherSysTaskId;
        }

        public void setOtherSysTaskId(String otherSysTaskId) {
            this.otherSysTaskId = otherSysTaskId;
        }

        public String getOtherSysTaskText() {
            return otherSysTaskText;
        }

        public void setOtherSysTaskText(String otherSysTaskText) {
            this.otherSysTaskText = otherSysTaskText;
        }

        public String getOtherSysClueId() {
            return otherSysClueId;
        }

        public void setOtherSysClueId(String otherSysClueId) {
            this.otherSysClueId = otherSysClueId;
        }

        public String getOtherSysClueText() {
            return otherSysClueText;
        }

        public void setOtherSysClueText(String otherSysClueText) {
            this.otherSysClueText = otherSysClueText;
        }

        public boolean isCanComment() {
            return canComment;
        }

        public void setCanComment(boolean canComment) {
            this.canComment = canComment;
        }

        public String getCommentField() {
            return commentField;
        }

        public void setCommentField(String commentField) {
            this.commentField = commentField;
        }

        public boolean isDonePublishStatus() {
            return donePublishStatus;
        }

        public void setDonePublishStatus(boolean donePublishStatus) {
            this.donePublishStatus = donePublishStatus;
        }

        public String getOrigUrl() {
            return origUrl;
        }

        public void setOrigUrl(String origUrl) {
            this.origUrl = origUrl;
        }

        public List<StoryDetailBean.CoverImgListBean> getCoverImgList() {
            return coverImgList;
        }

        public void setCoverImgList(List<StoryDetailBean.CoverImgListBean> coverImgList) {
            this.coverImgList = coverImgList;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        /**
         * Stores the caller's list as given; a null keywords list stays null rather than becoming
         * empty, and repeated keywords are kept.
         */
        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        public String getShareCover() {
            return shareCover;
        }

        public void setShareCover(String shareCover) {
            this.shareCover = shareCover;
        }

        public String getColumn4yanshi() {
            return column4yanshi;
        }

        public void setColumn4yanshi(String column4yanshi) {
            this.column4yanshi = column4yanshi;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
