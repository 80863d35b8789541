/*
 * Two constructors over the shared OPTIONS: one sends position 0 to onNewReleaseClick and any
 * other position to onOldReleaseClick; the other passes position and text straight to an
 * OptionPopWindow listener.
 */
package com.quavator.rm.ui.dialog;

import android.app.Activity;

/**
 * Picks the order of a list: newest (position 0) or oldest (position 1) first.
 */
public class SelectTimePopWindow extends OptionPopWindow {
    /**
     * Shared by both constructors, so a position means the same order either way.
     */
    private static final String[] OPTIONS = {"最新发布", "最早发布"};

    public SelectTimePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(activity, OPTIONS, (position, text) -> {
            if (position == 0) {
                listener.onNewReleaseClick();
            } else {
                listener.onOldReleaseClick();
            }
        });
    }

    public SelectTimePopWindow(Activity activity, OnItemClickListener listener) {
        super(activity, OPTIONS, listener);
    }

    public interface OnPopWindowItemClickListener {
        void onNewReleaseClick();

        void onOldReleaseClick();
    }
}
