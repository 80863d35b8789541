/*
 * Linear layout for a RecyclerView that reports it cannot scroll vertically, so vertical drags are
 * left to the enclosing scrolling container.
 */
package com.quavator.znmz.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 放在滚动容器中的列表：高度随内容完全展开，自身不滚动，由外层一起滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
