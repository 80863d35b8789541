package com.quavator.rm.Bean;

import java.util.List;
import com.quavator.rm.db.model.UserLimit;

/**
 * One home navigation tab: its title, its id (0 to do, 1 to send, 2 done) and the permission rows
 * that give its sub tabs.
 */
public class MainIndexNavBean {
    private String title;
    private int id;
    private List<UserLimit> subTitles;

    public MainIndexNavBean(String title, int id, List<UserLimit> subTitles) {
        this.title = title;
        this.id = id;
        this.subTitles = subTitles;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public List<UserLimit> getSubTitles() {
        return subTitles;
    }
}
