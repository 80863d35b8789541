/*
 * Draws a scrolling bar waveform of recent volume levels. newRefreshElement appends a clamped
 * level and trims the deque to what fits the current width, and onDraw paints from the newest
 * level leftwards. Both hold the deque's lock, so the recording thread and the UI thread never
 * touch it at the same time. postInvalidate schedules the redraw onto the UI thread.
 */
package com.quavator.zsrmaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.utils.Utils;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * 录音时的音量波形：每个音量值一根竖条，最新的在最右，向左滚动。newRefreshElement 可在录音线程调用。
 */
public class VoiceRecordView extends View {
    /** 满格对应的分贝数（16 位采样的最大音量约 90 dB） */
    private static final int MAX_DB = 90;
    private static final int BAR_WIDTH_DP = 3;
    private static final int BAR_SPACE_DP = 2;
    private static final int DEFAULT_HEIGHT_DP = 60;

    private final ArrayDeque<Integer> levels = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barWidth;
    private final int barSpace;

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.color_orange1));
        barWidth = Utils.dp2px(context, BAR_WIDTH_DP);
        barSpace = Utils.dp2px(context, BAR_SPACE_DP);
    }

    /**
     * 加入一个新的音量（分贝），重画
     */
    public void newRefreshElement(int db) {
        synchronized (levels) {
            // Levels are clamped to 0..MAX_DB, so a bar never grows taller than the view.
            levels.addLast(Math.max(0, Math.min(db, MAX_DB)));
            // One more bar than fits whole, so a partly visible bar fills the left edge. Example:
            // width 1080 with 9 px bars and 6 px gaps gives 72 + 1 = 73. Before layout the width
            // is 0, so only the newest level is kept.
            int max = getWidth() / (barWidth + barSpace) + 1;
            while (levels.size() > max) {
                levels.removeFirst();
            }
        }
        // postInvalidate rather than invalidate, because this method may run off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 60 dp unless the parent's spec fixes or limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Utils.dp2px(getContext(), DEFAULT_HEIGHT_DP), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float right = getWidth();
        synchronized (levels) {
            Iterator<Integer> newestFirst = levels.descendingIterator();
            while (newestFirst.hasNext() && right > 0) {
                // The half-height scales with the level. At centerY 90, 45 dB gives 45 px above
                // and below. The 1 px floor keeps silence visible as a thin line.
                float half = Math.max(1f, newestFirst.next() * centerY / MAX_DB);
                canvas.drawRect(right - barWidth, centerY - half, right, centerY + half, paint);
                // The loop stops once the next bar would start at or past the left edge.
                right -= barWidth + barSpace;
            }
        }
    }
}
