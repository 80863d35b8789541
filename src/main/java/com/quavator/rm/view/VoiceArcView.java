/*
 * The view has no touch handler of its own: the caller must forward events to responseTouchEvent,
 * and ACTION_DOWN must come first, since move, up and cancel are ignored unless recording is set.
 * The recorder is driven through VoiceOprCallBack, and the caller feeds data back through
 * newRefreshElement and refreshTimeOut. Touch handling and onDraw share recording, inCancelZone
 * and timeOut; each change calls invalidate so the panel redraws.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavator.rm.util.VoiceOprCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The hold-to-talk panel: a press starts recording, release stops it, and release after sliding up
 * cancels it. While recording it draws the volume as a moving waveform and a hint, or the seconds
 * left near the end.
 */
public class VoiceArcView extends View {
    /**
     * The width is split into this many slots, and at most this many volumes are kept.
     */
    private static final int MAX_BARS = 40;
    /**
     * A volume at or above this is drawn at full height.
     */
    private static final float MAX_DB = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volumes in arrival order, oldest first.
     */
    private final List<Integer> elements = new ArrayList<>();
    private final float density;
    private VoiceOprCallBack oprCallback;
    private boolean recording;
    private boolean inCancelZone;
    private float downY;
    /**
     * 0 means no countdown is shown.
     */
    private int timeOut;

    public VoiceArcView(Context context) {
        this(context, null);
    }

    public VoiceArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(3 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * density);
    }

    public void setOprCallback(VoiceOprCallBack callback) {
        this.oprCallback = callback;
    }

    /**
     * Uses getAction, not getActionMasked, so a second finger's events match no case and fall to
     * default.
     */
    public void responseTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the last recording's waveform and countdown before starting a new one.
                doReset();
                recording = true;
                downY = event.getRawY();
                if (oprCallback != null) {
                    oprCallback.startRecord();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Recomputed on every move: more than 60 dp above the start (120 px at density
                    // 2) enters the cancel zone, and moving back below leaves it.
                    inCancelZone = downY - event.getRawY() > 60 * density;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recording) {
                    recording = false;
                    if (oprCallback != null) {
                        // Uses the zone from the last move; the up position itself is not checked.
                        if (inCancelZone) {
                            oprCallback.cancelRecord();
                        } else {
                            oprCallback.stopRecord();
                        }
                    }
                    invalidate();
                }
                break;
            // A gesture the system takes away always cancels; it never stops and keeps the
            // recording.
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    if (oprCallback != null) {
                        oprCallback.cancelRecord();
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the latest volume (0 to about 90 dB) to the waveform.
     */
    public void newRefreshElement(int db) {
        elements.add(db);
        // Drops the oldest volume past 40, so the bars shift left as new ones arrive.
        if (elements.size() > MAX_BARS) {
            elements.remove(0);
        }
        invalidate();
    }

    /**
     * Shows the seconds left before the recording ends by itself.
     */
    public void refreshTimeOut(int counter) {
        timeOut = counter;
        invalidate();
    }

    /**
     * Resets the display only; the callback is not called.
     */
    public void doReset() {
        elements.clear();
        recording = false;
        inCancelZone = false;
        timeOut = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars are centred on a line a third of the way down; the hint is drawn at 80% of the
        // height.
        float centerY = getHeight() / 3f;
        float step = getWidth() / (float) MAX_BARS;
        barPaint.setColor(inCancelZone ? Color.parseColor("#F43530") : Color.parseColor("#2F80ED"));
        for (int i = 0; i < elements.size(); i++) {
            // Half-length = min(1, db / 90) × 0.9 × centerY, but at least 1 dp. Height 300 gives
            // centerY 100, so db 45 gives 45 px, and 90 or more gives 90 px.
            float half = Math.max(density, Math.min(1f, elements.get(i) / MAX_DB) * centerY * 0.9f);
            // Centre of slot i: width 400 gives step 10, so bar 0 is at x = 5 and bar 39 at 395.
            float x = step * (i + 0.5f);
            canvas.drawLine(x, centerY - half, x, centerY + half, barPaint);
        }
        String hint;
        // Checked in this order: idle, cancel zone, countdown, then the normal hint.
        if (!recording) {
            hint = "按住说话";
        } else if (inCancelZone) {
            hint = "松开手指，取消录音";
        } else if (timeOut > 0) {
            hint = timeOut + "秒后结束录音";
        } else {
            hint = "松开结束，上滑取消";
        }
        textPaint.setColor(inCancelZone ? Color.parseColor("#F43530") : Color.parseColor("#666666"));
        canvas.drawText(hint, getWidth() / 2f, getHeight() * 0.8f, textPaint);
    }
}
