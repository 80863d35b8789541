package com.quavator.rm.Bean;

/**
 * A group member as the group screens list it; userType is the member's role (1 owner, 2 member,
 * 3 administrator).
 */
public class UserSimpleInfo {
    private String id;
    private String name;
    private String portraitUri;
    private int userType;

    public UserSimpleInfo() {
    }

    /**
     * The group screens' tiles: id "0" adds members, "-1" removes them.
     */
    public UserSimpleInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
