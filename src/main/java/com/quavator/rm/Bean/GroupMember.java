/*
 * Plain mutable holder for one group membership row, filled through setters and read through
 * getters, with no checks on any value.
 */
package com.quavator.rm.Bean;

/**
 * A group member as the group_member queries read it; role 1 is the owner.
 */
public class GroupMember {
    /**
     * Ids are kept as strings here, unlike Person, which holds its ids as long.
     */
    private String userId;
    private String groupId;
    private String groupNickName;
    /**
     * Stored as given, with no range check, so a value outside the known roles passes through
     * unchanged.
     */
    private int role;
    private long joinTime;
    private String groupNickNameSpelling;
    private String portraitUri;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setGroupNickNameSpelling(String groupNickNameSpelling) {
        this.groupNickNameSpelling = groupNickNameSpelling;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
