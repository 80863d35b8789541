/*
 * Carries a list of DownloadInfo by reference, so receivers see later changes made to that same
 * list or to its items.
 */
package com.quavator.znmz.event;

import com.quavator.znmz.download.DownloadInfo;

import java.util.List;

/**
 * 新加入下载列表的文件，由传输页的下载列表开始下载
 */
public class DownloadFileEvent {
    private List<DownloadInfo> listData;

    public DownloadFileEvent(List<DownloadInfo> listData) {
        this.listData = listData;
    }

    public List<DownloadInfo> getListData() {
        return listData;
    }
}
