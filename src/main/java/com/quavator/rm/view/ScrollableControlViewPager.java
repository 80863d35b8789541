/*
 * Overrides both touch hooks to return false, so swipes never move the pager.
 */
package com.quavator.rm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: its pages change only through setCurrentItem (the tab bar).
 */
public class ScrollableControlViewPager extends ViewPager {

    public ScrollableControlViewPager(Context context) {
        super(context);
    }

    public ScrollableControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so the page views below get every touch.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the touch lets it go back to the parent views.
        return false;
    }
}
