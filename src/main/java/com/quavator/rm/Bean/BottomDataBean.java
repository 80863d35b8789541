package com.quavator.rm.Bean;

/**
 * One choice of a bottom dialog: the text shown and the id the caller acts on.
 */
public class BottomDataBean {
    private String content;
    private int id;

    public BottomDataBean(String content, int id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}
