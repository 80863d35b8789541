/*
 * Pairs a StoryDetailBean with a checked flag and an optional StorySignatureBean, so a list can
 * show and toggle a selection for each story without changing the story beans themselves.
 */
package com.quavator.rm.Bean;

public class WrapStoryItemBean {
    /**
     * Starts false, so an item built with the no-argument constructor is unchecked.
     */
    private boolean isChecked = false;
    private StoryDetailBean storyDetailBean;
    private StorySignatureBean storySignatureBean;

    public WrapStoryItemBean(){
    }

    /**
     * Sets only the flag and the detail. The signature stays null until setStorySignatureBean is
     * called.
     */
    public WrapStoryItemBean(boolean isChecked, StoryDetailBean storyDetailBean) {
        this.isChecked = isChecked;
        this.storyDetailBean = storyDetailBean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public StoryDetailBean getStoryDetailBean() {
        return storyDetailBean;
    }

    public void setStoryDetailBean(StoryDetailBean storyDetailBean) {
        this.storyDetailBean = storyDetailBean;
    }

    public StorySignatureBean getStorySignatureBean() {
        return storySignatureBean;
    }

    public void setStorySignatureBean(StorySignatureBean storySignatureBean) {
        this.storySignatureBean = storySignatureBean;
    }
}
