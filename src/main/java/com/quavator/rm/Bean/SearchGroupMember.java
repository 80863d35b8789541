package com.quavator.rm.Bean;

import com.quavator.rm.db.model.GroupEntity;

/**
 * A group found by GroupDao.searchGroup, with the nickname of the member that matched the search
 * (null when the group's own name matched).
 */
public class SearchGroupMember {
    private GroupEntity groupEntity;
    private String nickName;

    public GroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(GroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
