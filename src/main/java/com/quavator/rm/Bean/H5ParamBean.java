/*
 * Holds an id, a library id, a story id and a draft flag as strings, plus a page type, set through
 * either constructor or through plain accessors.
 */
package com.quavator.rm.Bean;

public class H5ParamBean {
    private String id;
    private String libId;
    private String storyId;
    private String isDraft;
    /**
     * Set to 1 before either constructor body runs, and neither constructor changes it, so it
     * stays 1 until setPageType is called.
     */
    private int pageType = 1;

    public H5ParamBean(String id, String libId, String storyId, String isDraft) {
        this.id = id;
        this.libId = libId;
        this.storyId = storyId;
        this.isDraft = isDraft;
    }

    /**
     * Leaves id null; use the four-argument form when an id is needed.
     */
    public H5ParamBean( String libId, String storyId, String isDraft) {
        this.libId = libId;
        this.storyId = storyId;
        this.isDraft = isDraft;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibId() {
        return libId;
    }

    public void setLibId(String libId) {
        this.libId = libId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
