/*
 * Draws through drawMatrix, which is baseMatrix (the fitted picture, rebuilt on size or drawable
 * change) followed by zoomMatrix (the user's pinches and drags). scale tracks the total zoom in
 * zoomMatrix. Every change goes through apply, which corrects zoomMatrix's translation before
 * setting the image matrix. Each touch goes to both the scale and the gesture detector.
 */
package com.quavator.rm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture and lets it be pinched (1x to 4x), dragged when zoomed, and
 * reset with a double tap.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Total zoom factor in zoomMatrix, kept from 1 to 4.
     */
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays from 1 to 4. At scale 3.5 a gesture factor of 1.5
                // becomes 4 / 3.5 ≈ 1.14, giving scale 4; at scale 1 a factor of 0.8 becomes 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                // Scales around the fingers' focus point, so the spot under the fingers stays put.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x there is no drag.
                if (scale > 1f) {
                    // Scroll distances are old minus new position, so they are negated to move the
                    // picture with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                zoomMatrix.reset();
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Can run from the superclass constructor, before this class's final fields are assigned;
        // then zoomMatrix is null and it stops here.
        if (zoomMatrix == null) {
            return;
        }
        scale = 1f;
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, keeps parents such as a pager from taking the drag; at 1x they may still
        // intercept.
        if (scale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so the view gets the rest of each gesture.
        return true;
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Skips until the view has a size and the drawable has an intrinsic width; onSizeChanged
        // or the next setImageDrawable calls fit again.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Keeps the aspect ratio and centres the picture: a 1000×500 image in a 500×500 view is
        // drawn at 500×250, 125 px from the top.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    /**
     * Keeps the zoomed picture over the view: no empty border on a side it covers, centred on a side
     * it doesn't.
     */
    private void apply() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        // The shift goes into zoomMatrix, not drawMatrix, so it carries into later gestures;
        // drawMatrix is then rebuilt with it.
        zoomMatrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis for a picture spanning start to end in a view of the given
     * size.
     */
    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            // Smaller than the view: centre it. View 500, picture 100 to 350 gives (500 − 250) / 2
            // − 100 = 25, so it moves to 125 to 375.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            // Bigger, with a gap before the start: move it back to 0.
            return -start;
        }
        // Gap after the end: push it out to the edge, e.g. −300 to 400 in a view of 500 moves by
        // 100; otherwise no shift.
        return end < size ? size - end : 0;
    }
}
