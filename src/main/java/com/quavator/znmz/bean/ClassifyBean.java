/*
 * A read-only holder of a user id and nickname, filled from the response.
 */
package com.quavator.znmz.bean;

/**
 * role/user/getAllUserByGroup 的一项：分组下的用户
 */
public class ClassifyBean {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
