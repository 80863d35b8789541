/*
 * Adds no behaviour; it only passes both constructors through to the parent
 * ScrollableControlViewPager.
 */
package com.quavator.znmz.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 素材库主页的 ViewPager：与主应用的一样不响应滑动，只由底部页签切换
 */
public class ScrollableControlViewPager extends com.quavator.rm.view.ScrollableControlViewPager {

    public ScrollableControlViewPager(Context context) {
        super(context);
    }

    public ScrollableControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
