// Stand-in for the RongCloud IM SDK 2.x (io.rong.imlib): a member of a group with the member's nickname
// there. The in-process store delivers a group's messages to the members it knows this way.
package io.rong.imlib.model;

public class GroupUserInfo {
    private final String groupId;
    private final String userId;
    private final String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
