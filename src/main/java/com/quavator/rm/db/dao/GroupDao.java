package com.quavator.rm.db.dao;

import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.db.model.GroupEntity;

import java.util.List;

/**
 * The `group` table: the groups the user belongs to, refreshed from the server and read by the
 * chat and group screens.
 */
public interface GroupDao {
    void insertGroup(GroupEntity group);

    void insertGroup(List<GroupEntity> groups);

    GroupEntity getGroupInfoSync(String groupId);

    /**
     * Groups whose name (or its spelling) contains the text, or that have a member whose nickname
     * contains it; that member's nickname comes with the group.
     */
    List<SearchGroupMember> searchGroup(String text);

    int updateGroupNameAndUrl(String groupId, String name, String nameSpelling, String portraitUri);

    void deleteGroup(String groupId);
}
