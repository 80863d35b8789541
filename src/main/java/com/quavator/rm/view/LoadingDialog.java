/*
 * Builds its whole layout in code, with sizes given in dp and turned into pixels by multiplying by
 * the screen density. A rounded, mostly opaque black box holds a spinner above a white label; the
 * window itself is transparent and undimmed, so only the box shows. Touches outside do not close
 * it.
 */
package com.quavator.rm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading" box shown while a page or request runs. Back closes it and, when a listener was
 * given, tells the listener (which may leave the page).
 */
public class LoadingDialog extends Dialog {
    private final OnDialogEventListener listener;

    public LoadingDialog(Context context, OnDialogEventListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 20 dp: at density 3 this is 60 px on each side.
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: black with alpha 0xCC, about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(text);
        setContentView(box);
        setCanceledOnTouchOutside(false);
        // getWindow can be null, so the window settings are guarded.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses before telling the listener, so it sees the box already closed.
        // super.onBackPressed is not called, so back never goes through Dialog.cancel and no
        // cancel listener runs.
        dismiss();
        if (listener != null) {
            listener.onDialogBack();
        }
    }

    public interface OnDialogEventListener {
        void onDialogBack();
    }
}
