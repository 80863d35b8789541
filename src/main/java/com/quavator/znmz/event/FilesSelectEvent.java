/*
 * Describes the selection mode on EventBus. The shorter constructors all delegate to the
 * four-argument one, defaulting the list to null, the type to 0 and search to false.
 */
package com.quavator.znmz.event;

import com.quavator.znmz.bean.AssetLibraryBean;

import java.util.List;

/**
 * 文件多选状态变化：是否处于选择中、选中的文件、所在列表类型，以及是否来自搜索页
 */
public class FilesSelectEvent {
    private boolean select;
    private List<AssetLibraryBean> checkedListData;
    private int type;
    private boolean search;

    /**
     * getCheckedListData returns null for events built this way, so receivers must check it before
     * use.
     */
    public FilesSelectEvent(boolean select) {
        this(select, null, 0, false);
    }

    public FilesSelectEvent(boolean select, boolean search) {
        this(select, null, 0, search);
    }

    public FilesSelectEvent(boolean select, List<AssetLibraryBean> checkedListData, int type) {
        this(select, checkedListData, type, false);
    }

    public FilesSelectEvent(boolean select, List<AssetLibraryBean> checkedListData, int type, boolean search) {
        this.select = select;
        this.checkedListData = checkedListData;
        this.type = type;
        this.search = search;
    }

    public boolean isSelect() {
        return select;
    }

    public List<AssetLibraryBean> getCheckedListData() {
        return checkedListData;
    }

    public int getType() {
        return type;
    }

    public boolean isSearch() {
        return search;
    }
}
