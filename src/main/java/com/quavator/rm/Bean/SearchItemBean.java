/*
 * Search result entry that Android can pass between components as a Parcelable. Each public
 * constructor fills a different subset of fields and leaves the rest at null or 0, while the
 * Parcel constructor and writeToParcel move all eight fields in one fixed order, so those two must
 * change together.
 */
package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchItemBean implements Parcelable {
    private String url;
    private String webUrl;
    private String title;
    private String sub;
    private String id;
    private int searchType;  // 0：信息页搜索；10 自办报纸搜索；1-10 媒体主页搜索
    private String phone;
    /**
     * Stays 0 unless the receiveTime constructor or setReceiveTime sets it.
     */
    private long receiveTime;

    public SearchItemBean(String url, String title, String sub, String id, int searchType) {
        this.url = url;
        this.title = title;
        this.sub = sub;
        this.id = id;
        this.searchType = searchType;
    }
    /**
     * Same as the five-argument form but also sets receiveTime; webUrl and phone stay null.
     */
    public SearchItemBean(String url, String title, String sub, String id, int searchType,long receiveTime) {
        this.url = url;
        this.title = title;
        this.sub = sub;
        this.id = id;
        this.searchType = searchType;
        this.receiveTime=receiveTime;
    }

    /**
     * Sets webUrl; phone and receiveTime stay null and 0.
     */
    public SearchItemBean(String url, String title, String id, int searchType, String webUrl) {
        this.url = url;
        this.title = title;
        this.sub = sub;
        this.id = id;
        this.searchType = searchType;
        this.webUrl = webUrl;
    }

    /**
     * Sets phone; it takes six arguments, ending in a String, which tells it apart from the
     * five-argument webUrl form.
     */
    public SearchItemBean(String url, String title, String sub, String id, int searchType, String phone) {
        this.url = url;
        this.title = title;
        this.sub = sub;
        this.id = id;
        this.searchType = searchType;
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes: url, webUrl, title, sub, id, searchType,
     * phone, receiveTime; null strings come back as null.
     */
    protected SearchItemBean(Parcel in) {
        url = in.readString();
        webUrl = in.readString();
        title = in.readString();
        sub = in.readString();
        id = in.readString();
        searchType = in.readInt();
        phone = in.readString();
        receiveTime=in.readLong();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<SearchItemBean> CREATOR = new Creator<SearchItemBean>() {
        @Override
        public SearchItemBean createFromParcel(Parcel in) {
            return new SearchItemBean(in);
        }

        @Override
        public SearchItemBean[] newArray(int size) {
            return new SearchItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the written data contains no file descriptors.
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(webUrl);
        dest.writeString(title);
        dest.writeString(sub);
        dest.writeString(id);
        dest.writeInt(searchType);
        dest.writeString(phone);
        dest.writeLong(receiveTime);
    }
}
