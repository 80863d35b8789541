package com.quavator.rm.Bean;

/**
 * A contacts row: a frequent contact (id = user id) or one of the fixed entries with a negative id
 * (-1 organisation, -2 topic groups, -3 my groups).
 */
public class ContactListBean {
    private String name;
    private String url;
    private long id;

    public ContactListBean(String name, String url, long id) {
        this.name = name;
        this.url = url;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }
}
