/*
 * Holds two ints fixed at construction with no checks; pos 2, total 25 means that tab lists 25
 * items.
 */
package com.quavator.rm.event;

/**
 * 刷新首页导航标题：pos 为子标签位置，total 为该列表的条数
 */
public class RefreshIndexNav {
    private int pos;
    private int total;

    public RefreshIndexNav(int pos, int total) {
        this.pos = pos;
        this.total = total;
    }

    public int getPos() {
        return pos;
    }

    public int getTotal() {
        return total;
    }
}
