/*
 * Holds one share record (who shared, to whom, which asset, display URLs and list state) and
 * carries it between Android components through a Parcel. The Parcel constructor and writeToParcel
 * are a matched pair that read and write the same fields in one fixed order, and CREATOR hands
 * that constructor to the platform for unmarshalling. fileFormat, storyType and appInfoId are left
 * out of that pair, so a copy rebuilt from a Parcel has them null. The other members are plain
 * accessors that store and return values without checks.
 */
package com.quavator.znmz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor takes a Parcel and is protected, so code outside this package and its
 * subclasses gets instances through CREATOR.
 */
public class MyShareBean implements Parcelable {
    /**
     * 分享表id
     */
    private String shareId;
    /**
     * 分享者id
     */
    private String shareUserId;
    /**
     * 分享出去的数量
     */
    private int shareNum;
    /**
     * 租户id
     */
    private int tenantId;
    /**
     * Kept as the raw string; nothing in this class parses or checks its format.
     */
    private String insertTime;
    /**
     * 修改时间
     */
    private String updateTime;
    /**
     * 分享用户名
     */
    private String shareUserName;
    /**
     * 分享包含的多个文件id集合
     */
    private String assetIds;
    /**
     * 分享资产表id
     */
    private String assetId;
    /**
     * 所有接收用户id集合
     */
    private String receiveUserIds;
    /**
     * An int code with no meaning assigned here and no range check; it is parceled with writeInt
     * and read back unchanged.
     */
    private int status;
    /**
     * 大小
     */
    private long size;
    /**
     * These URL strings are stored as given; null passes through writeString and readString and
     * comes back as null.
     */
    private String thumbnailUrl;
    private String coverImageUrl;
    private String url;
    private String mediaName;
    /**
     * 文件格式
     */
    private Object fileFormat;
    /**
     * 接收者名称
     */
    private String receiveUserNames;
    /**
     * Set on its own and never computed from receiveUserIds or receiveUserNames, so the three can
     * disagree.
     */
    private int receiveUserNum;
    private int type;
    /**
     * Typed Object and, like fileFormat and appInfoId, never written to the Parcel, so it is null
     * on any copy rebuilt from one.
     */
    private Object storyType;
    /**
     * 权限id
     */
    private int permId;
    /**
     * 是否被分享者收藏
     */
    private boolean isCollection;

    /**
     * Not parceled; a bean rebuilt from a Parcel has it null whatever the sender held.
     */
    private Object appInfoId;

    /**
     * Starts at 0 for a new bean; the Parcel constructor replaces that with whatever value the
     * sender had.
     */
    private int itemShowType=0;
    /**
     * An int, not a boolean, and parceled with writeInt, so any value is kept, not only 0 or 1.
     */
    private int checked;

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering one read
     * without the matching write shifts every later value into the wrong field.
     */
    protected MyShareBean(Parcel in) {
        shareId = in.readString();
        shareUserId = in.readString();
        shareNum = in.readInt();
        tenantId = in.readInt();
        insertTime = in.readString();
        updateTime = in.readString();
        shareUserName = in.readString();
        assetIds = in.readString();
        assetId = in.readString();
        receiveUserIds = in.readString();
        status = in.readInt();
        // size is a long on both sides; replacing this with readInt while the write stays
        // writeLong would misalign every read after it.
        size = in.readLong();
        thumbnailUrl = in.readString();
        coverImageUrl = in.readString();
        url = in.readString();
        mediaName = in.readString();
        receiveUserNames = in.readString();
        receiveUserNum = in.readInt();
        type = in.readInt();
        // The flag travels as one byte: true is written as 1 and false as 0, and any non-zero byte
        // reads back as true.
        isCollection = in.readByte() != 0;
        permId = in.readInt();
        itemShowType = in.readInt();
        checked = in.readInt();
    }

    /**
     * Writes the parceled fields in the order the Parcel constructor reads them; flags is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareId);
        dest.writeString(shareUserId);
        dest.writeInt(shareNum);
        dest.writeInt(tenantId);
        dest.writeString(insertTime);
        dest.writeString(updateTime);
        dest.writeString(shareUserName);
        dest.writeString(assetIds);
        dest.writeString(assetId);
        dest.writeString(receiveUserIds);
        dest.writeInt(status);
        dest.writeLong(size);
        dest.writeString(thumbnailUrl);
        dest.writeString(coverImageUrl);
        dest.writeString(url);
        dest.writeString(mediaName);
        dest.writeString(receiveUserNames);
        dest.writeInt(receiveUserNum);
        dest.writeInt(type);
        dest.writeByte((byte) (isCollection ? 1 : 0));
        dest.writeInt(permId);
        dest.writeInt(itemShowType);
        dest.writeInt(checked);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory the platform looks up to rebuild beans; each call makes a new bean from the
     * Parcel's current read position.
     */
    public static final Creator<MyShareBean> CREATOR = new Creator<MyShareBean>() {
        @Override
        public MyShareBean createFromParcel(Parcel in) {
            return new MyShareBean(in);
        }

        // Returns an array of the requested length with every slot null, for the platform to fill
        // when unparceling an array of beans.
        @Override
        public MyShareBean[] newArray(int size) {
            return new MyShareBean[size];
        }
    };

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getItemShowType() {
        return itemShowType;
    }

    public void setItemShowType(int itemShowType) {
        this.itemShowType = itemShowType;
    }

    public Object getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(Object appInfoId) {
        this.appInfoId = appInfoId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public String getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(String assetIds) {
        this.assetIds = assetIds;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getReceiveUserIds() {
        return receiveUserIds;
    }

    public void setReceiveUserIds(String receiveUserIds) {
        this.receiveUserIds = receiveUserIds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public Object getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(Object fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getReceiveUserNames() {
        return receiveUserNames;
    }

    public void setReceiveUserNames(String receiveUserNames) {
        this.receiveUserNames = receiveUserNames;
    }

    public int getReceiveUserNum() {
        return receiveUserNum;
    }

    public void setReceiveUserNum(int receiveUserNum) {
        this.receiveUserNum = receiveUserNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getStoryType() {
        return storyType;
    }

    public void setStoryType(Object storyType) {
        this.storyType = storyType;
    }

    public int getPermId() {
        return permId;
    }

    public void setPermId(int permId) {
        this.permId = permId;
    }

    /**
     * Property accessors isCollection and setCollection wrap the field isCollection; ToShareMeBean
     * uses different names for its own flag.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
