/*
 * A wrapping row layout. onMeasure and onLayout walk the children in the same order with the same
 * rule. Each child goes to the right of the previous one with horizontalSpace between them, and
 * when it would pass the right edge it starts a new line verticalSpace lower. Both passes skip
 * GONE children. The two passes must stay in step, or children will be placed outside the measured
 * height.
 */
package com.quavator.znmz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局（热搜词）：子 View 从左到右排列，放不下时换到下一行
 */
public class WarpLinearLayout extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed 10 dp gap between items in a row, converted to pixels; verticalSpace stays 0 until
        // it is set.
        horizontalSpace = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 行与行之间的距离
     */
    public void setVertical_Space(int verticalSpace) {
        // The value is used as pixels; requestLayout re-runs both passes so the lines move.
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child wraps only when the line already holds something, so a child wider than the
            // row still gets a line to itself. E.g. maxWidth 300, gap 20: children of 120 and 120
            // fit (260), and a third of 50 would need 310, so it moves down.
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > maxWidth) {
                // Closes the finished line: its tallest child plus the line gap.
                height += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // Adds the last line, which has no gap after it; with no visible children only the padding
        // remains.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Unless the width is fixed, the layout shrinks to its widest line plus padding, capped by
        // the AT_MOST limit; UNSPECIFIED has no cap.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = Math.min(widest + getPaddingLeft() + getPaddingRight(), MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? width : Integer.MAX_VALUE);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, tested against the width actually given to the layout.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x moves past a gap even after the last child in a row. The wrap test uses the next
            // child's own right edge, so this trailing gap doesn't cause an early wrap and both
            // passes agree.
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
