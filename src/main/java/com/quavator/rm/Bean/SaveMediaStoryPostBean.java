/*
 * Plain data holder for a story record with the same text, type-code, cover, attribution,
 * publish-state, keyword, channel, attribute, comment, external-id and media-attachment fields as
 * SaveGroupStoryPostBean, plus a single videoAsset and a shareCover string, and without the
 * wechatStoryList of nested records. Every accessor reads or overwrites its private field
 * directly, so there is no shared state beyond the fields and no required call order. Until set,
 * ints are 0, booleans false and references null, which matters for codes such as status whose
 * documented values start at 1.
 */
package com.quavator.rm.Bean;

import java.util.List;

public class SaveMediaStoryPostBean {

    /**
     * 稿件ID
     */
    private String storyId;
    /**
     * 新闻标题
     */
    private String title;
    /**
     * 新闻正文(普通文本或者htmlContent转换后的普通文本)
     */
    private String content;
    /**
     * 新闻正文Html文件
     */
    private String htmlContent;
    /**
     * 稿件类型{0:普通文章 3:图片 1:视频新闻 2:直播 4:音频 5:图文直播 6:专题聚合(package) 10:高拍 11:语音 14:组图 10 14}
     */
    private int storyType;
    /**
     * 稿件的字数
     */
    private int wordCount;
    /**
     * 封面类型 {0:普通图 （封面小图） 1:无图 2:三图 3:大图} result 4  4:定制封面
     */
    private int coverType;
    /**
     * 稿件编辑器 {0:通用编辑器 1:纯H5编辑器}
     */
    private int editType;
    /**
     * 视频资产（仅针对视频稿件的处理）
     */
    private StoryDetailBean.VideoAsset videoAsset;
    /**
     * 封面图List
     */
    private List<StoryDetailBean.CoverImgListBean> coverImgList;
    /**
     * 是否为原创{0:转载 1:原创}
     */
    private int isOriginal;
    /**
     * 作者
     */
    private String author;
    /**
     * 稿件摘要
     */
    private String summary;
    /**
     * 文章保存状态{1:草稿 2:已发布}
     */
    private int status;
    /**
     * A flag stored apart from status; setting either one leaves the other unchanged, and it
     * starts false.
     */
    private boolean donePublishStatus;
    /**
     * 关键字String
     */
    private List<String> keywords;

    /**
     * 第三方渠道发布
     */
    private List<Object> thirdChannel;
    /**
     * 自定义字段参数
     */
    private Object attributeMap;
    /**
     * External-system ids held as free strings with no format check; each is null until its setter
     * runs.
     */
    private String otherSysTopicId;
    private String otherSysTaskId;
    private String otherSysClueId;
    /**
     * 是否可评论
     */
    private boolean canComment;
    /**
     * Integer with no documented codes, kept separate from canComment; the two start at 0 and
     * false and never change each other.
     */
    private int commentField;
    /**
     * 原网页地址
     */
    private String origUrl;
    /**
     * 媒资附件
     */
    private List<StoryDetailBean.MediaAssetsBean> mediaAssets;
    /**
     * 分享封面
     */
    private String shareCover;

    /**
     * Free string passed through unchanged; null when never set.
     */
    private String column4yanshi;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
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

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    /**
     * Stored as given; nothing here recomputes it from content or htmlContent, so the count and
     * the text can disagree if only one is changed.
     */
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

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    /**
     * Returns the single stored asset; null unless setVideoAsset was called, as nothing here
     * creates one.
     */
    public StoryDetailBean.VideoAsset getVideoAsset() {
        return videoAsset;
    }

    public void setVideoAsset(StoryDetailBean.VideoAsset videoAsset) {
        this.videoAsset = videoAsset;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this bean.
     */
    public List<StoryDetailBean.CoverImgListBean> getCoverImgList() {
        return coverImgList;
    }

    public void setCoverImgList(List<StoryDetailBean.CoverImgListBean> coverImgList) {
        this.coverImgList = coverImgList;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * An untouched bean returns 0, which is neither of the documented values 1 and 2.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The is prefix makes the JavaBeans property name donePublishStatus.
     */
    public boolean isDonePublishStatus() {
        return donePublishStatus;
    }

    public void setDonePublishStatus(boolean donePublishStatus) {
        this.donePublishStatus = donePublishStatus;
    }

    /**
     * Returns the stored keyword list itself; null until setKeywords is called.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public List<Object> getThirdChannel() {
        return thirdChannel;
    }

    public void setThirdChannel(List<Object> thirdChannel) {
        this.thirdChannel = thirdChannel;
    }

    /**
     * Typed as Object, so any value can be stored; readers must know its runtime type.
     */
    public Object getAttributeMap() {
        return attributeMap;
    }

    public void setAttributeMap(Object attributeMap) {
        this.attributeMap = attributeMap;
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

    /**
     * Same list reference that was passed to setMediaAssets, or null.
     */
    public List<StoryDetailBean.MediaAssetsBean> getMediaAssets() {
        return mediaAssets;
    }

    public void setMediaAssets(List<StoryDetailBean.MediaAssetsBean> mediaAssets) {
        this.mediaAssets = mediaAssets;
    }

    /**
     * Plain string with no format check; unlike coverImgList it holds one value, not a list.
     */
    public String getShareCover() {
        return shareCover;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public String getColumn4yanshi() {
        return column4yanshi;
    }

    /**
     * Stores the value as given, including null.
     */
    public void setColumn4yanshi(String column4yanshi) {
        this.column4yanshi = column4yanshi;
    }
}
