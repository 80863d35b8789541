/*
 * A Dialog subclass that builds its card in code once: title, message, a divider, and a row of
 * negative and positive buttons split by a thin line. The chainable setters fill fields that
 * show() copies into the views, hiding empty parts and supplying default button labels. Button
 * taps go straight to OnClickBottomListener.
 */
package com.quavator.rm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm box: title, message and one or two buttons. The buttons only call the listener; the
 * caller dismisses. Setters take effect at the next show().
 */
public class CommonDialog extends Dialog {
    private final TextView titleTv;
    private final TextView messageTv;
    private final TextView negtiveBn;
    private final TextView positiveBn;
    private final View columnLine;
    /**
     * title and message, when null or empty, hide their rows at show(), so a message-only dialog
     * has no title row.
     */
    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
        // The card is 280 dp wide with 10 dp white rounded corners. Padding is 16 dp, with more
        // above the title than below it.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(padding, padding * 3 / 2, padding, padding / 2);
        root.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setTextColor(Color.parseColor("#666666"));
        messageTv.setTextSize(15);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(padding, padding / 2, padding, padding);
        root.addView(messageTv);

        View rowLine = new View(context);
        rowLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(rowLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        negtiveBn = button(context, "#666666");
        positiveBn = button(context, "#2F80ED");
        columnLine = new View(context);
        columnLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        int height = (int) (48 * density);
        // Both buttons carry weight 1. Two buttons split the row evenly, and with the negative one
        // gone the positive button spans the full width.
        buttons.addView(negtiveBn, new LinearLayout.LayoutParams(0, height, 1));
        buttons.addView(columnLine, new LinearLayout.LayoutParams(1, height));
        buttons.addView(positiveBn, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons);
        // The explicit width keeps the card at 280 dp instead of letting it wrap its text.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // Clearing the default window background lets the card's rounded corners show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // With no listener set, a tap does nothing and the dialog stays open.
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    private static TextView button(Context context, String color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        return button;
    }

    @Override
    public void show() {
        // This runs on each show, including calls through myShow, so a dialog reused with new
        // texts displays them.
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Null or empty labels fall back to 确定 and 取消.
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        // Single mode hides the negative button and its divider together.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        super.show();
    }

    public void myShow() {
        show();
    }

    /**
     * This overload takes a String and returns CommonDialog, so it only stores the text for
     * show(). It does not set the window title that Dialog.setTitle(CharSequence) would.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /**
     * true: only the positive button.
     */
    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
