/*
 * A mutable record of one download. The constructor fixes the name, url, total, identifier and
 * type. DownloadManager then updates the total, progress and status as bytes arrive. It posts this
 * same object on EventBus, so listeners read its current state from the event itself.
 */
package com.quavator.znmz.download;

/**
 * 一条下载记录：文件名、地址、大小和进度、下载状态（wait、download、pause、over、cancel、error，
 * 审核中的记录为 review、reviewed、reject）。下载列表以 JSON 保存在 MMKV 中。
 */
public class DownloadInfo {
    private String fileName;
    private String url;
    /**
     * 文件总字节数
     */
    private long total;
    /**
     * 已下载字节数
     */
    private long progress;
    /**
     * 记录的标识（资产 id）
     */
    private String fileMD5;
    private int fileType;
    /**
     * This is set on its own through setTotalSize; nothing in this class derives it from total.
     */
    private String totalSize;
    private String thumbPath;
    /**
     * DownloadManager's post sets this just before each event, so it always matches the event
     * being delivered.
     */
    private String downloadStatus;
    /**
     * 下载完成的时间
     */
    private long time;

    public DownloadInfo(String fileName, String url, long total, String fileMD5, int fileType) {
        this.fileName = fileName;
        this.url = url;
        this.total = total;
        this.fileMD5 = fileMD5;
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public long getTotal() {
        return total;
    }

    /**
     * DownloadManager fills this from the response length when it is 0 or below, so a caller can
     * pass 0 when the size is not known.
     */
    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public int getFileType() {
        return fileType;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
