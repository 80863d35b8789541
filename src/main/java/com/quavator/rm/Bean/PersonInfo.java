/*
 * Value object filled only through its all-field constructor and read through getters, with no
 * setters to change it afterwards.
 */
package com.quavator.rm.Bean;

/**
 * A person card as read from /zsrm/user/old/getUserDetailById.
 */
public class PersonInfo {
    private long userId;
    private String userNickName;
    private String userIcon;
    private long depId;
    private String userPhone;
    private String userMailbox;
    private int userSex;
    private String detpName;

    /**
     * Arguments are positional: userPhone and userMailbox are both strings, so swapping them still
     * compiles but stores each one in the other's field. The same holds for userId and depId, both
     * long.
     */
    public PersonInfo(long userId, String userNickName, String userIcon, long depId, String userPhone, String userMailbox, int userSex, String detpName) {
        this.userId = userId;
        this.userNickName = userNickName;
        this.userIcon = userIcon;
        this.depId = depId;
        this.userPhone = userPhone;
        this.userMailbox = userMailbox;
        this.userSex = userSex;
        this.detpName = detpName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserMailbox() {
        return userMailbox;
    }

    public String getDetpName() {
        return detpName;
    }
}
