/*
 * Wraps the extra as one string fixed at construction; the class does no parsing.
 */
package com.quavator.rm.event;

/**
 * 点击通知后交给主界面处理的 extra（与 ConversationListActivity.EXTRAMAP 同一内容），粘性事件
 */
public class NotificationMessageExtraEvent {
    private String extra;

    public NotificationMessageExtraEvent(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
