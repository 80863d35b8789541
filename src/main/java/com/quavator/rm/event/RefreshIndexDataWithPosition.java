/*
 * Holds one int fixed at construction; list position 3 arrives as 10003, so subtract 10000.
 */
package com.quavator.rm.event;

/**
 * 详情页返回后刷新首页列表：request 为打开详情页时的 requestCode（列表位置 + 10000）
 */
public class RefreshIndexDataWithPosition {
    private int request;

    public RefreshIndexDataWithPosition(int request) {
        this.request = request;
    }

    public int getRequest() {
        return request;
    }
}
