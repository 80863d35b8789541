package com.quavator.rm.Bean;

import java.util.List;

/**
 * One section of search results: type 1 contacts, 2 my groups, 3 topic groups, 4 chat records,
 * 6 departments, 7 functions; data are its rows.
 */
public class SearchBean {
    private int type;
    private List<SearchItemBean> data;

    public SearchBean(int type, List<SearchItemBean> data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public List<SearchItemBean> getData() {
        return data;
    }
}
