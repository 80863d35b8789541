/*
 * Holds one user's profile and session values and lets a User travel between Android components as
 * a Parcelable. writeToParcel writes fifteen values in a fixed order, and the Parcel constructor
 * reads them back in that same order through the CREATOR. The public constructor and the setters
 * fill the fields directly, with no checks or conversion. The getters return the stored values as
 * they are.
 */
package com.quavator.znmz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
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
    private String userOnlineStatus = "0"; //用户在线状态

    /**
     * Rebuilds a User from a Parcel by reading values in exactly the order writeToParcel wrote
     * them. Each read must also match the written type: tenantId uses readInt and depId uses
     * readLong. Reading one value with the wrong type or in the wrong slot shifts every later
     * field, so a new field must go in at the same position here and in writeToParcel.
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
    }

    /**
     * The platform looks up this public static final field, named CREATOR, to rebuild Users from a
     * Parcel. createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the platform to fill
            // when it reads User arrays.
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened User holds no file descriptors.
        return 0;
    }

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
    }


    /**
     * Assigns every field from its argument without validation, so null strings and any numeric
     * values are kept as given.
     */
    public User(String nickName, String userIcon, String userId, String cbUserId, String token, String userName, int tenantId, String userPhone, long depId, String userDepartment, String userMailbox, String userSex, String ssoTenantId, String cbGroupId, String userOnlineStatus) {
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
}
