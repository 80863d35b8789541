/*
 * Carries one group's stored attributes as private fields, each with a plain getter and setter and
 * no checks, so every value comes back exactly as it was last set. The search page reads id, name,
 * portraitUri and taskId from it to build group results. It also fetches a row by id when the IM
 * cache knows nothing about a group, and uses that row's name and portrait as the title and
 * portrait of a matched chat message.
 */
package com.quavator.rm.db.model;

import java.util.Date;

/**
 * A row of the `group` table: a group the user belongs to, as getGroupInfo / getGroupDetail
 * describe it. taskId is above 0 for a topic group bound to a task. deletedAt is stored in
 * milliseconds (TypeConverters) and stays null for a live group.
 */
public class GroupEntity {
    /**
     * The group's id. Search results use it as the targetId of the group conversation they open,
     * and the message search looks a row up by it through getGroupInfoSync.
     */
    private String id;
    /**
     * Kept as plain text and passed on to the search list unchanged. The IM library's group
     * portrait is a Uri instead, and the search page turns it into text with toString.
     */
    private String portraitUri;
    /**
     * Shown as the title of a group search result, and of a matched chat message when the IM cache
     * lacks the group.
     */
    private String name;
    private String nameSpelling;
    private String nameSpellingInitial;
    private String orderSpelling;
    private int memberCount;
    private int maxMemberCount;
    private String ownerUserId;
    private String bulletin;
    private long bulletinTime;
    private Date deletedAt;
    private int isInContact;
    private int regularClearState;
    private int isMuteAll;
    private int certificationStatus;
    private int memberProtection;
    private int isDisturb;
    private int isTopping;
    /**
     * An int, so it defaults to 0 and a group whose task was never set is listed among ordinary
     * groups. For example, taskId 7 puts a group under topic groups, while 0 or any negative value
     * puts it under my groups.
     */
    private int taskId;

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

    public String getOrderSpelling() {
        return orderSpelling;
    }

    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public long getBulletinTime() {
        return bulletinTime;
    }

    public void setBulletinTime(long bulletinTime) {
        this.bulletinTime = bulletinTime;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getIsInContact() {
        return isInContact;
    }

    public void setIsInContact(int isInContact) {
        this.isInContact = isInContact;
    }

    public int getRegularClearState() {
        return regularClearState;
    }

    public void setRegularClearState(int regularClearState) {
        this.regularClearState = regularClearState;
    }

    public int getIsMuteAll() {
        return isMuteAll;
    }

    public void setIsMuteAll(int isMuteAll) {
        this.isMuteAll = isMuteAll;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getMemberProtection() {
        return memberProtection;
    }

    public void setMemberProtection(int memberProtection) {
        this.memberProtection = memberProtection;
    }

    public int getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(int isDisturb) {
        this.isDisturb = isDisturb;
    }

    public int getIsTopping() {
        return isTopping;
    }

    public void setIsTopping(int isTopping) {
        this.isTopping = isTopping;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
