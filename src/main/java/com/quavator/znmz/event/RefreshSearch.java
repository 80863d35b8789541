/*
 * Carries the media type filter and the keyword together; both are stored exactly as given, with
 * no checks on range or null.
 */
package com.quavator.znmz.event;

/**
 * 搜索条件变化：媒体类型（0全部，1图片，2音频，3视频，4文档，5其他）和关键字
 */
public class RefreshSearch {
    private int mediaType;
    private String text;

    public RefreshSearch(int mediaType, String text) {
        this.mediaType = mediaType;
        this.text = text;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getText() {
        return text;
    }
}
