/*
 * Maps the four options to callbacks by position: 0 adds a friend, 1 starts a chat, 2 creates a
 * group and any other position scans.
 */
package com.quavator.rm.ui.dialog;

import android.app.Activity;

/**
 * The main screen's "+" menu.
 */
public class MorePopWindow extends OptionPopWindow {

    public MorePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(activity, new String[]{"添加好友", "发起聊天", "创建群组", "扫一扫"}, (position, text) -> {
            if (position == 0) {
                listener.onAddFriendClick();
            } else if (position == 1) {
                listener.onStartChartClick();
            } else if (position == 2) {
                listener.onCreateGroupClick();
            } else {
                // Position 3 is the only one that reaches this branch, since the list has four
                // items.
                listener.onScanClick();
            }
        });
    }

    public interface OnPopWindowItemClickListener {
        void onAddFriendClick();

        void onStartChartClick();

        void onCreateGroupClick();

        void onScanClick();
    }
}
