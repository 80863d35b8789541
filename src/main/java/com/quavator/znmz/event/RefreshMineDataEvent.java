/*
 * Carries the index of the list to reload; values outside 0 to 2 are not rejected here.
 */
package com.quavator.znmz.event;

/**
 * 刷新“我的”页中的列表，nav：0 我的分享，1 @我的素材，2 我的收藏
 */
public class RefreshMineDataEvent {
    private int nav;

    public RefreshMineDataEvent(int nav) {
        this.nav = nav;
    }

    public int getNav() {
        return nav;
    }
}
