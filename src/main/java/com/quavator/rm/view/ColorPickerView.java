/*
 * A custom View. onSizeChanged lays out a rounded bar painted with an evenly spaced gradient of
 * COLORS. onTouchEvent maps the finger's x to a 0..1 position and redraws the ring-shaped thumb
 * there. When a listener is set, it also reports the colour that colorAt interpolates from the
 * same list. The position persists between touches and starts at 0, the black end.
 */
package com.quavator.rm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar (black, the hues, white); touching or dragging along it picks the colour
 * under the finger.
 */
public class ColorPickerView extends View {
    /**
     * Eight stops give seven equal segments in both the gradient and colorAt, so the reported
     * colour follows the painted one.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private OnColorPickerChangeListener listener;
    private float position;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = h / 2f;
        // The bar is inset by half the view height on each side, so the thumb circle, nearly as
        // tall as the view, stays inside at both ends. Vertically the bar fills the middle half of
        // the height.
        bar.set(inset, h / 4f, w - inset, h * 3 / 4f);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        float x = bar.left + position * bar.width();
        // The thumb's radius is reduced by the stroke width, so its ring stays within the view's
        // height.
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 2f - thumbPaint.getStrokeWidth(), thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout the bar has no width, so touches are refused rather than divided
        // by zero.
        if (bar.width() <= 0) {
            return false;
        }
        // Clamping pins the thumb at 0 or 1 when the finger drags past either end of the bar.
        position = Math.max(0f, Math.min(1f, (event.getX() - bar.left) / bar.width()));
        invalidate();
        if (listener == null) {
            // Without a listener the touch is still consumed and the thumb still moves.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                listener.onStartTrackingTouch(this);
                listener.onColorChanged(this, colorAt(position));
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onColorChanged(this, colorAt(position));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onColorChanged(this, colorAt(position));
                listener.onStopTrackingTouch(this);
                break;
            default:
                break;
        }
        return true;
    }

    private static int colorAt(float fraction) {
        // Example: fraction 0.5 gives scaled 3.5, which is segment 3 (green to cyan) at t 0.5, so
        // the result is rgb(0, 255, 128). At fraction 1, the min keeps i at 6 with t 1, giving
        // white instead of reading past the array.
        float scaled = fraction * (COLORS.length - 1);
        int i = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - i;
        int from = COLORS[i];
        int to = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }
}
