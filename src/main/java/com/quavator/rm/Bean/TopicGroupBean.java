package com.quavator.rm.Bean;

/**
 * A group row of /zsrm/group/old/getGroupInfo (topic groups and my groups), or one built from the
 * local group table when searching.
 */
public class TopicGroupBean {
    private String groupId;
    private String groupName;
    private String userType;
    private String icon;
    private int memberCount;

    public TopicGroupBean(String groupId, String groupName, String userType, String icon, int memberCount) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.userType = userType;
        this.icon = icon;
        this.memberCount = memberCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIcon() {
        return icon;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
