/*
 * Wraps one list or search result: a keyword flag, a status string and the MyShareBean items
 * found. It has no logic, and until a setter runs every field is null or false.
 */
package com.quavator.znmz.bean;

import java.util.List;

public class ToShareListBean {

    private boolean rightKeyWords;
    private String searchStatus;
    private List<MyShareBean> mediaResultWrapperDTOS;

    public boolean isRightKeyWords() {
        return rightKeyWords;
    }

    public void setRightKeyWords(boolean rightKeyWords) {
        this.rightKeyWords = rightKeyWords;
    }

    public String getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if none was set.
     */
    public List<MyShareBean> getMediaResultWrapperDTOS() {
        return mediaResultWrapperDTOS;
    }

    public void setMediaResultWrapperDTOS(List<MyShareBean> mediaResultWrapperDTOS) {
        this.mediaResultWrapperDTOS = mediaResultWrapperDTOS;
    }
}
