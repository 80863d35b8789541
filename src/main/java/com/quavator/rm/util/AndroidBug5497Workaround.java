/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame; that listener is what keeps the instance alive. On each layout pass where the visible
 * frame's bottom has moved, the child's height is set to the visible height if more than a quarter
 * of the root is covered, otherwise to the full root height. It must be called after
 * setContentView so the child exists.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面弹出软键盘时 adjustResize 不生效：按可见区域高度调整内容高度
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // With a 2000px root and a visible bottom of 1200, the difference of 800 exceeds 500,
            // so the height becomes 1200; at a bottom of 1900 the difference is only 100, so the
            // height becomes 2000.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = usableHeightSansKeyboard;
            }
            childOfContent.requestLayout();
            // Remembering the last bottom skips resizing when nothing moved, so the listener's own
            // requestLayout doesn't resize again on each pass.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
