/*
 * Holds one user's account attributes as private fields, each read by a public getter that returns
 * the stored value and replaced by a setter that accepts it without checks. Most fields are String
 * and read as null until set. userSex and tenantId are int and depId is long, so those three read
 * as 0 until set.
 */
package com.quavator.znmz.bean;

/**
 * No declared constructor, so a public no-argument one exists and all fields start at their
 * defaults.
 */
public class LoginBean
{
    private String userName;
    private String ryUserToken;
    /**
     * String here but Object in ListByParentPathBean, so comparing the two values needs a
     * conversion on the Object side.
     */
    private String userId;
    private String cbUserId;
    private String cbUserGroupId;
    private String cbUserSession;
    private String userIcon;
    private String userNickName;
    private String userDepartment;
    private String userMediaName;
    private String userTenantName;
    /**
     * An int, so any value is accepted. The class gives no meaning to particular numbers.
     */
    private int userSex;
    private String userPhone;
    private String userMailbox;
    private int tenantId;
    /**
     * A long rather than an int, so it can hold values above 2147483647. Casting it to int keeps
     * only the low 32 bits, so 2147483648L becomes -2147483648.
     */
    private long depId;
    private String userOnlineStatus;
    private String ssoTenantId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRyUserToken() {
        return ryUserToken;
    }

    public void setRyUserToken(String ryUserToken) {
        this.ryUserToken = ryUserToken;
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

    public String getCbUserGroupId() {
        return cbUserGroupId;
    }

    public void setCbUserGroupId(String cbUserGroupId) {
        this.cbUserGroupId = cbUserGroupId;
    }

    public String getCbUserSession() {
        return cbUserSession;
    }

    public void setCbUserSession(String cbUserSession) {
        this.cbUserSession = cbUserSession;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserMediaName() {
        return userMediaName;
    }

    public void setUserMediaName(String userMediaName) {
        this.userMediaName = userMediaName;
    }

    public String getUserTenantName() {
        return userTenantName;
    }

    public void setUserTenantName(String userTenantName) {
        this.userTenantName = userTenantName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserMailbox() {
        return userMailbox;
    }

    public void setUserMailbox(String userMailbox) {
        this.userMailbox = userMailbox;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns the primitive long, so the result is never null.
     */
    public long getDepId() {
        return depId;
    }

    public void setDepId(long depId) {
        this.depId = depId;
    }

    public String getUserOnlineStatus() {
        return userOnlineStatus;
    }

    public void setUserOnlineStatus(String userOnlineStatus) {
        this.userOnlineStatus = userOnlineStatus;
    }

    public String getSsoTenantId() {
        return ssoTenantId;
    }

    /**
     * Stores the String as given. tenantId is an int, so the two tenant values cannot be compared
     * without parsing or formatting.
     */
    public void setSsoTenantId(String ssoTenantId) {
        this.ssoTenantId = ssoTenantId;
    }
}
