/*
 * Holds one media-library entry (names, links, size, status codes and flags) and lets Android pass
 * it between components as a Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * always change together. The four-argument constructor builds a bare entry for local use. Every
 * other field is reached through plain getters and setters with no checks.
 */
package com.quavator.znmz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AssetLibraryBean implements Parcelable {

    private String createTime;
    private String updateTime;
    private String mediaName;
    private int type;
    private String duration;
    private String coverImageUrl;
    private long size;
    private long assetId;
    private String fileFormat;
    private String uploadUserId;
    private String userName;
    private int isRelease;
    private int isShare;
    private String wosName;
    private String url;
    private int transcodeStatus;
    private String m3u8Url;
    private String thumbnailUrl;
    private int mediaSource;
    private String parentPath;
    private String groupId;
    private int status;
    private String showUrl;
    private String gifUrl;
    private int aiVideoCheckStatus;
    private String showMediaName;
    /**
     * folder and notFolder are two independent flags; nothing in this class keeps them opposite,
     * so each has to be set on its own.
     */
    private boolean folder;
    private boolean notFolder;
    private boolean isCollection;
    /**
     * Starts at 0. The Parcel constructor overwrites it with the stored value, and the
     * four-argument constructor leaves it at 0; the same holds for classifyType.
     */
    private int checked = 0;
    private int classifyType = 0;
    /**
     * Neither written to nor read from the Parcel, so an instance rebuilt through CREATOR has null
     * here whatever the sender held.
     */
    private List<ThumbnailsBean> thumbnails;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so a change in order or type shifts every later value; for example, swapping the size and
     * assetId reads would give each the other's long.
     */
    protected AssetLibraryBean(Parcel in) {
        createTime = in.readString();
        updateTime = in.readString();
        mediaName = in.readString();
        type = in.readInt();
        duration = in.readString();
        coverImageUrl = in.readString();
        size = in.readLong();
        assetId = in.readLong();
        fileFormat = in.readString();
        uploadUserId = in.readString();
        userName = in.readString();
        isRelease = in.readInt();
        isShare = in.readInt();
        wosName = in.readString();
        url = in.readString();
        transcodeStatus = in.readInt();
        m3u8Url = in.readString();
        thumbnailUrl = in.readString();
        mediaSource = in.readInt();
        parentPath = in.readString();
        groupId = in.readString();
        status = in.readInt();
        showUrl = in.readString();
        gifUrl = in.readString();
        aiVideoCheckStatus = in.readInt();
        showMediaName = in.readString();
        // Each flag arrives as one byte; any nonzero byte reads as true, matching the 1 or 0
        // written for it.
        folder = in.readByte() != 0;
        notFolder = in.readByte() != 0;
        isCollection = in.readByte() != 0;
        checked = in.readInt();
        classifyType = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to create typed
     * arrays of them.
     */
    public static final Creator<AssetLibraryBean> CREATOR = new Creator<AssetLibraryBean>() {
        @Override
        public AssetLibraryBean createFromParcel(Parcel in) {
            return new AssetLibraryBean(in);
        }

        @Override
        public AssetLibraryBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the caller to
            // fill.
            return new AssetLibraryBean[size];
        }
    };

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }

    /**
     * Sets only the name, type code, link and display link. All other fields keep Java defaults:
     * null strings, zero numbers and false flags, with checked and classifyType at 0.
     */
    public AssetLibraryBean(String mediaName, int type, String url, String showUrl) {
        this.mediaName = mediaName;
        this.type = type;
        this.url = url;
        this.showUrl = showUrl;
    }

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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getAssetId() {
        return assetId;
    }

    public void setAssetId(long assetId) {
        this.assetId = assetId;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getUploadUserId() {
        return uploadUserId;
    }

    public void setUploadUserId(String uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getWosName() {
        return wosName;
    }

    public void setWosName(String wosName) {
        this.wosName = wosName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus) {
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

    public int getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(int mediaSource) {
        this.mediaSource = mediaSource;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public Object getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getAiVideoCheckStatus() {
        return aiVideoCheckStatus;
    }

    public void setAiVideoCheckStatus(int aiVideoCheckStatus) {
        this.aiVideoCheckStatus = aiVideoCheckStatus;
    }

    public String getShowMediaName() {
        return showMediaName;
    }

    public void setShowMediaName(String showMediaName) {
        this.showMediaName = showMediaName;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isNotFolder() {
        return notFolder;
    }

    public void setNotFolder(boolean notFolder) {
        this.notFolder = notFolder;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public List<ThumbnailsBean> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<ThumbnailsBean> thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * A plain link-and-time pair for one thumbnail. It does not implement Parcelable.
     */
    public static class ThumbnailsBean {
        private String url;
        private String time;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }

    @Override
    public int describeContents() {
        // 0 marks the flattened contents as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(mediaName);
        dest.writeInt(type);
        dest.writeString(duration);
        dest.writeString(coverImageUrl);
        dest.writeLong(size);
        dest.writeLong(assetId);
        dest.writeString(fileFormat);
        dest.writeString(uploadUserId);
        dest.writeString(userName);
        dest.writeInt(isRelease);
        dest.writeInt(isShare);
        dest.writeString(wosName);
        dest.writeString(url);
        dest.writeInt(transcodeStatus);
        dest.writeString(m3u8Url);
        dest.writeString(thumbnailUrl);
        dest.writeInt(mediaSource);
        dest.writeString(parentPath);
        dest.writeString(groupId);
        dest.writeInt(status);
        dest.writeString(showUrl);
        dest.writeString(gifUrl);
        dest.writeInt(aiVideoCheckStatus);
        dest.writeString(showMediaName);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeByte((byte) (notFolder ? 1 : 0));
        dest.writeByte((byte) (isCollection ? 1 : 0));
        dest.writeInt(checked);
        dest.writeInt(classifyType);
    }
}
