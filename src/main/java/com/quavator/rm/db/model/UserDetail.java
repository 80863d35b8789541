/*
 * Carries one directory or user record as private fields with plain getters and setters and no
 * logic. The search page builds contact and department results from it: name and portraitUri fill
 * the row, and phoneNumber feeds the call dialog. id opens a private chat, the person card or the
 * structure page. parentId finds the department whose name becomes a contact's subtitle.
 */
package com.quavator.rm.db.model;

/**
 * A row of the `user` table: a person or a department of the organisation directory
 * (/zsrm/user/old/getUserMailList), or a user whose details were fetched. uid is the row key;
 * id is the server's id, parentId its department, type its depth, organizeType 1 for a person.
 */
public class UserDetail {
    private int uid;
    /**
     * Text form of the server id. A department opened from search must have an id that
     * Long.parseLong accepts, such as "305", or the tap throws NumberFormatException.
     */
    private String id;
    private String portraitUri;
    private String name;
    private String nameSpelling;
    private String nameSpellingInitial;
    private String alias;
    private String aliasSpelling;
    private String aliasSpellingInitial;
    private String orderSpelling;
    private String region;
    /**
     * Handed unchanged to the call dialog when a contact's call action is tapped.
     */
    private String phoneNumber;
    private int friendStatus;
    private String gender;
    /**
     * A long, while id is text. The search page finds the parent department by
     * String.valueOf(parentId), so parentId 305 matches the row whose id is "305". With no such
     * row, the contact gets no subtitle.
     */
    private long parentId;
    private int type;
    private long deptId;
    private String deptName;
    private String total;
    private int organizeType;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getNameSpellingInitial() {
        return nameSpellingInitial;
    }

    public void setNameSpellingInitial(String nameSpellingInitial) {
        this.nameSpellingInitial = nameSpellingInitial;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAliasSpelling() {
        return aliasSpelling;
    }

    public void setAliasSpelling(String aliasSpelling) {
        this.aliasSpelling = aliasSpelling;
    }

    public String getAliasSpellingInitial() {
        return aliasSpellingInitial;
    }

    public void setAliasSpellingInitial(String aliasSpellingInitial) {
        this.aliasSpellingInitial = aliasSpellingInitial;
    }

    public String getOrderSpelling() {
        return orderSpelling;
    }

    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getOrganizeType() {
        return organizeType;
    }

    public void setOrganizeType(int organizeType) {
        this.organizeType = organizeType;
    }
}
