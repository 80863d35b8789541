/*
 * Parcelable holder for a set of publishing options: level and cover type, four cover image
 * strings plus a share cover, attribution, topic and mission ids and names, keywords and summary
 * as single strings, comment text, link type, a comment flag, a watermark int and a topicHidden
 * string. It can be built empty with field defaults, from all twenty values at once, or from a
 * Parcel. writeToParcel and the Parcel constructor handle the same twenty fields in the same
 * order, so a Parcel round trip restores every field.
 */
package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

// 云收公式参数类
public class SignatureBean implements Parcelable {
    /**
     * Field initializers matter only on the no-argument path; both other constructors assign every
     * field, so these values are replaced there.
     */
    private int level = 1;
    private int coverType = 0;
    private String bigCoverImg;
    private String littleCoverImg1;
    private String littleCoverImg2;
    private String littleCoverImg3;
    private String shareCover;
    private String origination;
    private String author;
    private String topicId;
    private String topicName;
    private String keywords;
    private String summary;
    private String comment;
    /**
     * Held as a String, so the default is the text "0", not the number; comparisons need equals
     * rather than ==.
     */
    private String linkType = "0";
    private boolean canComment = false;
    /**
     * Int default of 0; it travels through the Parcel with writeInt and readInt.
     */
    private int watermark=0;
    // 任务选择
    private String missionId;
    private String missionName;
    // 不设为专题
    private String topicHidden;


    /**
     * Leaves every field at its initializer: level 1, coverType 0, linkType "0", canComment false,
     * watermark 0, and all other strings null.
     */
    public SignatureBean() {
    }

    /**
     * Assigns the arguments one to one in declaration order; with sixteen String parameters,
     * swapping two adjacent String arguments still compiles but stores values in the wrong fields.
     */
    public SignatureBean(int level, int coverType, String bigCoverImg,
                         String littleCoverImg1, String littleCoverImg2,
                         String littleCoverImg3, String shareCover, String origination,
                         String author, String topicId, String topicName, String keywords,
                         String summary, String comment, String linkType, boolean canComment,int watermark,
                         String missionId,String missionName,String topicHidden) {
        this.level = level;
        this.coverType = coverType;
        this.bigCoverImg = bigCoverImg;
        this.littleCoverImg1 = littleCoverImg1;
        this.littleCoverImg2 = littleCoverImg2;
        this.littleCoverImg3 = littleCoverImg3;
        this.shareCover = shareCover;
        this.origination = origination;
        this.author = author;
        this.topicId = topicId;
        this.topicName = topicName;
        this.keywords = keywords;
        this.summary = summary;
        this.comment = comment;
        this.linkType = linkType;
        this.canComment = canComment;
        this.watermark=watermark;
        this.missionId= missionId;
        this.missionName=missionName;
        this.topicHidden=topicHidden;
    }

    /**
     * Must read the same types in the same order that writeToParcel wrote them; for example
     * reading topicName before topicId would silently swap their values.
     */
    protected SignatureBean(Parcel in) {
        level = in.readInt();
        coverType = in.readInt();
        bigCoverImg = in.readString();
        littleCoverImg1 = in.readString();
        littleCoverImg2 = in.readString();
        littleCoverImg3 = in.readString();
        shareCover = in.readString();
        origination = in.readString();
        author = in.readString();
        topicId = in.readString();
        topicName = in.readString();
        keywords = in.readString();
        summary = in.readString();
        comment = in.readString();
        linkType = in.readString();
        // Any nonzero byte is read as true, so the 1 written by writeToParcel restores true and 0
        // restores false.
        canComment = in.readByte() != 0; // 读取 boolean 字段
        // watermark sits between the boolean byte and missionId in the stream; moving it on only
        // one side shifts the three strings after it.
        watermark=in.readInt();
        missionId = in.readString();
        missionName = in.readString();
        topicHidden = in.readString();
    }


    /**
     * Android rebuilds instances through this field; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<SignatureBean> CREATOR = new Creator<SignatureBean>() {
        @Override
        public SignatureBean createFromParcel(Parcel in) {
            return new SignatureBean(in);
        }

        @Override
        public SignatureBean[] newArray(int size) {
            return new SignatureBean[size];
        }
    };

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getBigCoverImg() {
        return bigCoverImg;
    }

    public void setBigCoverImg(String bigCoverImg) {
        this.bigCoverImg = bigCoverImg;
    }

    public String getLittleCoverImg1() {
        return littleCoverImg1;
    }

    public void setLittleCoverImg1(String littleCoverImg1) {
        this.littleCoverImg1 = littleCoverImg1;
    }

    public String getLittleCoverImg2() {
        return littleCoverImg2;
    }

    public void setLittleCoverImg2(String littleCoverImg2) {
        this.littleCoverImg2 = littleCoverImg2;
    }

    public String getLittleCoverImg3() {
        return littleCoverImg3;
    }

    public void setLittleCoverImg3(String littleCoverImg3) {
        this.littleCoverImg3 = littleCoverImg3;
    }

    public String getShareCover() {
        return shareCover;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public String getOrigination() {
        return origination;
    }

    public void setOrigination(String origination) {
        this.origination = origination;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * A single string here, unlike the List<String> keywords in the save beans, so any separator
     * inside it is left to the caller.
     */
    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public int getWatermark() {
        return watermark;
    }

    public void setWatermark(int watermark) {
        this.watermark = watermark;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getTopicHidden() {
        return topicHidden;
    }

    public void setTopicHidden(String topicHidden) {
        this.topicHidden = topicHidden;
    }

    @Override
    public int describeContents() {
        // 0 signals that the written data holds no file descriptors.
        return 0;
    }

    /**
     * Writes the twenty fields in declaration order; null strings are written and later read back
     * as null by Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(coverType);
        dest.writeString(bigCoverImg);
        dest.writeString(littleCoverImg1);
        dest.writeString(littleCoverImg2);
        dest.writeString(littleCoverImg3);
        dest.writeString(shareCover);
        dest.writeString(origination);
        dest.writeString(author);
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(keywords);
        dest.writeString(summary);
        dest.writeString(comment);
        dest.writeString(linkType);
        // Writes exactly 1 for true and 0 for false, matching the nonzero test on the read side.
        dest.writeByte((byte) (canComment ? 1 : 0)); // 将 boolean 转换为字节写入
        dest.writeInt(watermark);
        dest.writeString(missionId);
        dest.writeString(missionName);
        // A new field appended here must also be read last in the Parcel constructor.
        dest.writeString(topicHidden);
    }
}
