/*
 * Carries an int tab index on EventBus; the constructor stores it unchanged and nothing validates
 * it.
 */
package com.quavator.znmz.event;

/**
 * 切换到传输页的某个列表（0 上传，1 下载）
 */
public class ChangeTabEvent {
    private int tab;

    public ChangeTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
