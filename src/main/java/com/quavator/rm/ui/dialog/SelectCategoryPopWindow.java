package com.quavator.rm.ui.dialog;

import android.app.Activity;

/**
 * Picks the kind of postils a list shows.
 */
public class SelectCategoryPopWindow extends OptionPopWindow {

    /**
     * All, text or image postils, each to its own callback.
     */
    public SelectCategoryPopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(activity, new String[]{"全部", "文字", "图片"}, (position, text) -> {
            if (position == 0) {
                listener.onAllClick();
            } else if (position == 1) {
                listener.onTxtClick();
            } else {
                listener.onImgClick();
            }
        });
    }

    /**
     * All, comments or corrections, reported by position 0, 1, 2.
     */
    public SelectCategoryPopWindow(Activity activity, OnItemClickListener listener) {
        super(activity, new String[]{"全部", "评论", "纠错"}, listener);
    }

    public interface OnPopWindowItemClickListener {
        void onAllClick();

        void onTxtClick();

        void onImgClick();
    }
}
