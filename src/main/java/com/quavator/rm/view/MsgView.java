/*
 * Styles itself in the constructor; the one-argument constructor delegates, so both get the same
 * look.
 */
package com.quavator.rm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round red badge with white text, for unread counts.
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F43530"));
        // 100 dp is more than half of any usual badge height, so the ends become half circles: a
        // circle for one digit, a pill for longer text.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        // Padding only left and right (4 dp); the height follows the text.
        setPadding(padding, 0, padding, 0);
    }
}
