/*
 * Declares the storage operations on UserLimit records: bulk insert, clearing all rows, and
 * lookups by user id, name or id list. It also covers status updates for one user or for all rows,
 * and several filtered list queries keyed by type or index values.
 */
package com.quavator.rm.db.dao;

import com.quavator.rm.db.model.UserLimit;

import java.util.List;

public interface UserLimitDao {

    void insertUserList(List<UserLimit> user);

    void deleteAllUser();

    List<UserLimit> getAllUserList();

    int resetUserLimitStatus(int status);

    UserLimit getUserById(String userId);

    List<UserLimit> searchUserLimit(String name);


    List<UserLimit> searchUserLimitWithIds(List<String> ids);

    int updateUserLimitStatus(String userId , int status);

    List<UserLimit> getUserMainIndexCubeList();


    List<UserLimit> getUserAddLimitList();

    List<UserLimit> getUserMainIndexCubeBaseList();

    List<UserLimit> getUsersWithIndexCube(int indexCube);

    UserLimit getSingleLimitData(String selfId , String dataType);

    /**
     * Overload that narrows the lookup by a sub-type as well as the data type.
     */
    UserLimit getSingleLimitData(String selfId , String dataType , String dataSubType);

    List<UserLimit> loadUserLimitStayDetailWithType(int dataType);

    List<UserLimit> loadUserLimitStayHairWithType(int userId);

    List<UserLimit> loadUserLimitDoneWithType(int userId);

}
