/*
 * Carries one member's entry in one group as private fields with plain getters and setters and no
 * logic. groupId and userId name the group and the member, while the nickname, its spelling, the
 * portrait and the role describe that member inside the group.
 */
package com.quavator.rm.db.model;

/**
 * A row of the `group_member` table; role is the member's userType (1 owner, 2 member, 3 admin).
 */
public class GroupMemberInfoEntity {
    private String groupId;
    private String userId;
    private String nickName;
    private String portraitUri;
    /**
     * Stored as a plain int and returned as set, with no mapping to names in this class.
     */
    private int role;
    private String nickNameSpelling;
    /**
     * The three timestamps are plain longs that default to 0 until set; nothing here relates them
     * to one another.
     */
    private long createTime;
    private long updateTime;
    private long joinTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickNameSpelling() {
        return nickNameSpelling;
    }

    public void setNickNameSpelling(String nickNameSpelling) {
        this.nickNameSpelling = nickNameSpelling;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }
}
