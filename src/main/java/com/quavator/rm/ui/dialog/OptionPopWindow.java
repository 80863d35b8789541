/*
 * Builds the pop-up in code: a vertical LinearLayout with one TextView per option on a white
 * rounded card, with sizes in dp scaled by the screen density. Each item's listener captures its
 * own index. A tap dismisses the window before calling the listener. showPopupWindow toggles the
 * window against an anchor.
 */
package com.quavator.rm.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down list of options under an anchor; a tap reports the option's position and text and
 * closes the list. The base of the app's small option pop-ups.
 */
public class OptionPopWindow extends PopupWindow {

    public OptionPopWindow(Context context, String[] options, OnItemClickListener listener) {
        super(context);
        // Converts dp to pixels: at density 3, the 6dp radius becomes 18px and the 44dp minimum
        // height 132px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        // The 1px border is not scaled by density.
        background.setStroke(1, Color.parseColor("#E5E5E5"));
        list.setBackground(background);
        for (int i = 0; i < options.length; i++) {
            TextView item = new TextView(context);
            item.setText(options[i]);
            // This size is in sp, so it follows the user's font scale.
            item.setTextSize(15);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding((int) (16 * density), 0, (int) (24 * density), 0);
            item.setMinHeight((int) (44 * density));
            // A per-iteration copy, so each lambda reports its own index and not the final value
            // of i.
            int position = i;
            item.setOnClickListener(v -> {
                // Dismissed first, so a callback that opens another pop-up or screen starts with
                // this one closed.
                dismiss();
                listener.onItemClick(position, options[position]);
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus outside touch lets a tap outside or the back key close the window.
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty, non-null background lets outside taps dismiss the window on platform versions
        // that require a background for that.
        setBackgroundDrawable(new GradientDrawable());
    }

    /**
     * Shows the list under the anchor, or closes it when it is already open.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }
}
