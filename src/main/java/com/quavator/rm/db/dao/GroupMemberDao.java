/*
 * Declares the storage operations on group membership: bulk insert, deleting a whole group or
 * listed users from it, listing members, and finding a user's groups.
 */
package com.quavator.rm.db.dao;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.db.model.GroupMemberInfoEntity;

import java.util.List;

public interface GroupMemberDao {
    void insertGroupMemberList(List<GroupMemberInfoEntity> members);

    void deleteGroupMember(String groupId);

    List<GroupMember> getGroupMemberList(String groupId);

    /**
     * The name is matched as a substring of the member nickname, as the implementing class shows.
     */
    List<GroupMember> getGroupMemberList(String groupId , String name);

    void deleteGroupMember(String  groupId , List<String> userIdList);

    List<String> getGroupIdListByUserId(String userId);


}
