/*
 * Plain holder for one media item: names, urls, sizes, status codes and ids, each with a getter
 * and a setter and no logic. Primitive fields default to 0 or false and the rest to null until
 * set.
 */
package com.quavator.rm.Bean;

public class MediaResourcesBean {

    private String createTime;
    private String mediaName;
    /**
     * type, isRelease and transcodeStatus are int codes defaulting to 0; the class defines no
     * constants or checks for their values.
     */
    private int type;
    private int duration;
    private String coverImageUrl;
    private Object tagName;
    /**
     * size is a double and duration an int; no unit conversion happens here, so callers get
     * exactly the numbers that were set.
     */
    private double size;
    /**
     * assetId is a primitive int while id is Object, so assetId reads 0 when unset and id reads
     * null; the two are not linked.
     */
    private int assetId;
    private Object id;
    private String fileFormat;
    /**
     * A boolean field named isCollection gives the getter the name isIsCollection; renaming either
     * changes the JavaBean property name that reflection sees.
     */
    private boolean isCollection;
    /**
     * A long, so it holds ids beyond int range, for example 3000000000.
     */
    private long uploadUserId;
    private int isRelease;
    private String resolution;
    private String wosName;
    /**
     * downloadTime and downloadLogId are Object and null until set, so a caller must check for
     * null and cast them.
     */
    private Object downloadTime;
    /**
     * url, m3u8Url, thumbnailUrl and coverImageUrl are independent strings; none is derived from
     * another.
     */
    private String url;
    private Object downloadLogId;
    private int transcodeStatus;
    private String m3u8Url;
    private String thumbnailUrl;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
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

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public boolean isIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public long getUploadUserId() {
        return uploadUserId;
    }

    public void setUploadUserId(long uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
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

    public int getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    /**
     * Returns null when unset whatever transcodeStatus holds, since nothing ties the two.
     */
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
}
