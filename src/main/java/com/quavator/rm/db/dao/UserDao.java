/*
 * Declares the storage operations on UserDetail records: single and bulk inserts, one variant of
 * which is named for ignoring existing rows. It also covers a delete of all rows, and lookups by
 * id, by one or several pid values, by name or by id lists. Per-field updates return an int
 * result.
 */
package com.quavator.rm.db.dao;

import com.quavator.rm.db.model.UserDetail;

import java.util.List;

public interface UserDao {
    void insertUser(UserDetail user);

    void insertUserList(List<UserDetail> user);

    void insertUserListIgnoreExist(List<UserDetail> user);

    void deleteAllUser();

    List<UserDetail> getAllUserList();

    UserDetail getUserById(String id);

    UserDetail getUserByIdSync(String id);

    List<UserDetail> loadUserWithPid(long pid);

    /**
     * List form of loadUserWithPid, taking several pid values in one call.
     */
    List<UserDetail> loadUserWithPids(List<Long> pids);

    List<UserDetail> searchDept(String name);

    List<UserDetail> searchFriendShip(String name);

    List<UserDetail> searchDeptAndUser( String name);

    List<UserDetail> searchFriendDeptWithIds( List<String> ids);

    List<UserDetail> searchFriendWithIds( List<String> ids);

    int updateFriendStatus(String userId , int friendStatus);

    int updateFriendsStatus(List<String> userIds , int friendStatus);

    int updatePortrait(String userId , String portraitUri);

    int updateGender(String userId , String gender);

    int updateAlias(String userId , String alias);

    int updateNameAndPortrait(String id , String name , String spell , String portrait);

    public UserDetail getUserNameById(String id);

}
