/*
 * Holds a manuscript with no logic of its own: each accessor reads or replaces one field, and
 * nothing derives or checks a value. The nested types carry the cover images, the video, the media
 * files and the TV text. wechatStoryList holds whole StoryDetailBean objects, so a group article
 * nests full manuscripts. approveId, approveStatus, status, thirdChannel, videoAsset and
 * wechatStoryList have getters but no setters, so this class offers no way to change them once the
 * object is filled.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * A manuscript as getStoryDetail returns it and as the editors keep it while writing. storyType:
 * 1 video, 2 article, 3 group article (wechatStoryList holds its articles), 5 and 7 TV. The signature
 * fields (cover, summary, author, keywords ...) travel to and from StorySignatureBean.DataBean.
 */
public class StoryDetailBean {
    private String storyId;
    /**
     * setStoryType changes only the number; it does not clear videoAsset, wechatStoryList or any
     * other field that belongs to the former kind.
     */
    private int storyType;
    private String approveId;
    private int approveStatus;
    private int status;
    private String title;
    /**
     * content, htmlContent and wordCount are stored independently. Nothing here recounts words or
     * keeps the plain and HTML text in step, so a caller that edits the text has to set the other
     * two itself.
     */
    private String content;
    private String htmlContent;
    private int wordCount;
    /**
     * coverType and coverImgList are also independent; the bean does not check that the number of
     * cover images suits the cover type.
     */
    private int coverType;
    private List<CoverImgListBean> coverImgList;
    private String summary;
    private String author;
    /**
     * Keywords are kept as separate strings, not one joined string; the field stays null when
     * nothing has set it.
     */
    private List<String> keywords;
    private int isOriginal;
    private String otherSysTopicId;
    private String otherSysTaskId;
    private String otherSysClueId;
    /**
     * canComment is read through isCanComment, the JavaBean form of a boolean getter, so
     * bean-style tools see the property as canComment.
     */
    private boolean canComment;
    private int commentField;
    private String origUrl;
    private String shareCover;
    private String column4yanshi;
    /**
     * tvTag, attributeMap and thirdChannel are typed Object, so whatever JSON shape arrives is
     * kept as the parser built it. A caller has to cast or re-serialise it before reading inside.
     */
    private Object tvTag;
    private Object attributeMap;
    private List<Object> thirdChannel;
    private List<MediaAssetsBean> mediaAssets;
    private VideoAsset videoAsset;
    /**
     * Each entry is a full StoryDetailBean with its own type, text and media, so code walking this
     * list can meet a nested list again.
     */
    private List<StoryDetailBean> wechatStoryList;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public String getApproveId() {
        return approveId;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public int getStatus() {
        return status;
    }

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

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public List<CoverImgListBean> getCoverImgList() {
        return coverImgList;
    }

    public void setCoverImgList(List<CoverImgListBean> coverImgList) {
        this.coverImgList = coverImgList;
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

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getOtherSysTopicId() {
        return otherSysTopicId;
    }

    public void setOtherSysTopicId(String otherSysTopicId) {
        this.otherSysTopicId = otherSysTopicId;
    }

    public String getOtherSysTaskId() {
        return otherSysTaskId;
    }

    public void setOtherSysTaskId(String otherSysTaskId) {
        this.otherSysTaskId = otherSysTaskId;
    }

    public String getOtherSysClueId() {
        return otherSysClueId;
    }

    public void setOtherSysClueId(String otherSysClueId) {
        this.otherSysClueId = otherSysClueId;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public int getCommentField() {
        return commentField;
    }

    public void setCommentField(int commentField) {
        this.commentField = commentField;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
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

    public Object getTvTag() {
        return tvTag;
    }

    public void setTvTag(Object tvTag) {
        this.tvTag = tvTag;
    }

    public Object getAttributeMap() {
        return attributeMap;
    }

    public void setAttributeMap(Object attributeMap) {
        this.attributeMap = attributeMap;
    }

    public List<Object> getThirdChannel() {
        return thirdChannel;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing assets through it changes
     * this story.
     */
    public List<MediaAssetsBean> getMediaAssets() {
        return mediaAssets;
    }

    public void setMediaAssets(List<MediaAssetsBean> mediaAssets) {
        this.mediaAssets = mediaAssets;
    }

    public VideoAsset getVideoAsset() {
        return videoAsset;
    }

    public List<StoryDetailBean> getWechatStoryList() {
        return wechatStoryList;
    }

    /**
     * Only a getter: cover image URLs cannot be changed through this class once filled.
     */
    public static class CoverImgListBean {
        private String coverImgUrl;

        public String getCoverImgUrl() {
            return coverImgUrl;
        }
    }

    /**
     * The video of a video manuscript.
     */
    public static class VideoAsset {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * A picture, video or audio that the manuscript uses (type 1 is a picture), with the file facts
     * the editor got back from the upload.
     */
    public static class MediaAssetsBean {
        /**
         * Only type and url have accessors. The other file facts, including size and uploadTime
         * kept as text, travel with the object but are not read through this class.
         */
        private String assetId;
        private int type;
        private String url;
        private String coverImgUrl;
        private String thumbnail;
        private String fileName;
        private String size;
        private String uploadTime;
        private String format;
        private String caption;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Lead words and body of a TV manuscript, with their word counts and reading times.
     */
    public static class TvInfoBean {
        /**
         * Exposes only setters, so code using it can fill it but reads nothing back through this
         * class; counts are ints and durations are kept as text.
         */
        private String leadWords;
        private int leadWordsCount;
        private String leadWordsDuration;
        private int contentBodyWordsCount;
        private String contentBodyDuration;

        public void setLeadWords(String leadWords) {
            this.leadWords = leadWords;
        }

        public void setLeadWordsCount(int leadWordsCount) {
            this.leadWordsCount = leadWordsCount;
        }

        public void setLeadWordsDuration(String leadWordsDuration) {
            this.leadWordsDuration = leadWordsDuration;
        }

        public void setContentBodyWordsCount(int contentBodyWordsCount) {
            this.contentBodyWordsCount = contentBodyWordsCount;
        }

        public void setContentBodyDuration(String contentBodyDuration) {
            this.contentBodyDuration = contentBodyDuration;
        }
    }
}
