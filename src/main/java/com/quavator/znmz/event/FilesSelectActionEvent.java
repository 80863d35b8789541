/*
 * Has only getters, set once in the constructor. isSearch returns the int flag rather than a
 * boolean, so receivers compare it with 1.
 */
package com.quavator.znmz.event;

/**
 * 选择状态下底部按钮的点击：按钮、所在列表类型，以及是否来自搜索页（1 是，0 否）
 */
public class FilesSelectActionEvent {
    private int btnHandle;
    private int mType;
    private int isSearch;

    public FilesSelectActionEvent(int btnHandle, int mType, int isSearch) {
        this.btnHandle = btnHandle;
        this.mType = mType;
        this.isSearch = isSearch;
    }

    public int getBtnHandle() {
        return btnHandle;
    }

    public int getmType() {
        return mType;
    }

    public int isSearch() {
        return isSearch;
    }
}
