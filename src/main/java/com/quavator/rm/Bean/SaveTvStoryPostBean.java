/*
 * Plain data holder for a story record with the core fields, three external-system ids, a tvTag of
 * any type, a tvInfo object and a list of third-party channel entries. Each accessor reads or
 * overwrites its private field directly, with no checks and no dependency between fields, so calls
 * may come in any order. Until set, ints are 0 and references null.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * Request body for saving a TV story. It carries only the core story fields plus tvTag, tvInfo and
 * the third-party channels. It has no status, author, summary or comment fields, so none of those
 * can be sent through this bean.
 */
public class SaveTvStoryPostBean {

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
     * 封面图List
     */
    private List<StoryDetailBean.CoverImgListBean> coverImgList;
    /**
     * 是否为原创{0:转载 1:原创}
     */
    private int isOriginal;


    /**
     * Ids from other systems kept as free strings; each stays null until its own setter runs.
     */
    private String otherSysTopicId;
    private String otherSysTaskId;
    private String otherSysClueId;

    /**
     * 标签
     */
    private Object tvTag;

    /**
     * Typed as a nested class of StoryDetailBean, so changes to that class change what this field
     * can hold.
     */
    private StoryDetailBean.TvInfoBean tvInfo;

    /**
     * 第三方渠道发布
     */
    private List<Object> thirdChannel;

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list are seen here.
     */
    public void setThirdChannel(List<Object> thirdChannel) {
        this.thirdChannel = thirdChannel;
    }

    /**
     * Returned exactly as stored; since the type is Object, callers must know the runtime type.
     */
    public Object getTvTag() {
        return tvTag;
    }

    public void setTvTag(Object tvTag) {
        this.tvTag = tvTag;
    }

    /**
     * Same object that was passed to setTvInfo, or null when it was never set.
     */
    public StoryDetailBean.TvInfoBean getTvInfo() {
        return tvInfo;
    }

    public void setTvInfo(StoryDetailBean.TvInfoBean tvInfo) {
        this.tvInfo = tvInfo;
    }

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
     * Stored as given; nothing here recomputes it when content or htmlContent change.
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
     * Returns the stored list itself rather than a copy; null until set.
     */
    public List<StoryDetailBean.CoverImgListBean> getCoverImgList() {
        return coverImgList;
    }

    public void setCoverImgList(List<StoryDetailBean.CoverImgListBean> coverImgList) {
        this.coverImgList = coverImgList;
    }

    /**
     * Under JavaBeans naming this int getter gives a property called isOriginal.
     */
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
}
