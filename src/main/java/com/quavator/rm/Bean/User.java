/*
 * Holds one user's identity, contact, tenant, department and token values and lets Android pass
 * them between components as a Parcel. Getters and setters each read and write a single field.
 * writeToParcel flattens all eighteen instance fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Because a Parcel
 * stores values by position rather than by field name, the write order and the read order must
 * stay identical.
 */
package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {


    /**
     * A new User starts with "0" and an empty string here. The long constructor and the Parcel
     * constructor both overwrite these values, so a null argument or a null read leaves the field
     * null rather than restoring the default.
     */
    private String userOnlineStatus = "0";
    private String iamUserId = "";

    private String nickName;
    private String userIcon;
    private String userId;
    private String cbUserId;
    private String token;
    private String userName;
    private int tenantId;
    private String userPhone;
    private long depId;
    private String userDepartment;
    private String userMailbox;
    private String userSex;
    private String ssoTenantId;
    private String cbGroupId;
    private String qmtCookie;//(当前用户的cookie)
    private String qmtUserId;

    /**
     * Keeps the two defaults above and leaves every other reference field null, with tenantId and
     * depId at 0.
     */
    public User() {
    }

    /**
     * Sets sixteen fields; qmtCookie and qmtUserId are not parameters and stay null until their
     * setters are called. The argument order differs from the field declaration order, with
     * userOnlineStatus and iamUserId last.
     */
    public User(String nickName, String userIcon, String userId, String cbUserId, String token, String userName, int tenantId, String userPhone, long depId, String userDepartment, String userMailbox, String userSex, String ssoTenantId, String cbGroupId, String userOnlineStatus, String iamUserId) {
        this.nickName = nickName;
        this.userIcon = userIcon;
        this.userId = userId;
        this.cbUserId = cbUserId;
        this.token = token;
        this.userName = userName;
        this.tenantId = tenantId;
        this.userPhone = userPhone;
        this.depId = depId;
        this.userDepartment = userDepartment;
        this.userMailbox = userMailbox;
        this.userSex = userSex;
        this.ssoTenantId = ssoTenantId;
        this.cbGroupId = cbGroupId;
        this.userOnlineStatus = userOnlineStatus;
        this.iamUserId = iamUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCbUserId() {
        return cbUserId;
    }

    public void setCbUserId(String cbUserId) {
        this.cbUserId = cbUserId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public long getDepId() {
        return depId;
    }

    public void setDepId(long depId) {
        this.depId = depId;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserMailbox() {
        return userMailbox;
    }

    public void setUserMailbox(String userMailbox) {
        this.userMailbox = userMailbox;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getSsoTenantId() {
        return ssoTenantId;
    }

    public void setSsoTenantId(String ssoTenantId) {
        this.ssoTenantId = ssoTenantId;
    }

    public String getCbGroupId() {
        return cbGroupId;
    }

    public void setCbGroupId(String cbGroupId) {
        this.cbGroupId = cbGroupId;
    }

    public String getUserOnlineStatus() {
        return userOnlineStatus;
    }

    public void setUserOnlineStatus(String userOnlineStatus) {
        this.userOnlineStatus = userOnlineStatus;
    }

    public String getIamUserId() {
        return iamUserId;
    }

    public void setIamUserId(String iamUserId) {
        this.iamUserId = iamUserId;
    }

    public String getQmtCookie() {
        return qmtCookie;
    }

    public void setQmtCookie(String qmtCookie) {
        this.qmtCookie = qmtCookie;
    }

    public String getQmtUserId() {
        return qmtUserId;
    }

    public void setQmtUserId(String qmtUserId) {
        this.qmtUserId = qmtUserId;
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them, with tenantId as an int
     * after userName and depId as a long after userPhone. Adding a field means adding a write and
     * a read at the same position on both sides; moving one read, or changing its type, shifts
     * every later value into the wrong field.
     */
    protected User(Parcel in) {
        nickName = in.readString();
        userIcon = in.readString();
        userId = in.readString();
        cbUserId = in.readString();
        token = in.readString();
        userName = in.readString();
        tenantId = in.readInt();
        userPhone = in.readString();
        depId = in.readLong();
        userDepartment = in.readString();
        userMailbox = in.readString();
        userSex = in.readString();
        ssoTenantId = in.readString();
        cbGroupId = in.readString();
        userOnlineStatus = in.readString();
        iamUserId = in.readString();
        qmtCookie = in.readString();
        qmtUserId = in.readString();
    }


    /**
     * Android rebuilds User objects from a Parcel through this CREATOR. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content
     * describeContents reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, and every field is written unconditionally; a null string is written as
     * null and read back as null, which replaces the field defaults on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userIcon);
        dest.writeString(userId);
        dest.writeString(cbUserId);
        dest.writeString(token);
        dest.writeString(userName);
        dest.writeInt(tenantId);
        dest.writeString(userPhone);
        dest.writeLong(depId);
        dest.writeString(userDepartment);
        dest.writeString(userMailbox);
        dest.writeString(userSex);
        dest.writeString(ssoTenantId);
        dest.writeString(cbGroupId);
        dest.writeString(userOnlineStatus);
        dest.writeString(iamUserId);
        dest.writeString(qmtCookie);
        dest.writeString(qmtUserId);
    }
}
