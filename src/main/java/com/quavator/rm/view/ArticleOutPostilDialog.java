package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * The bottom bar of a manuscript's postils, with its "add postil" action (position 0). The action
 * shows only while the page allows it (setBottomVisible) and the user may postil (limit 1).
 */
public class ArticleOutPostilDialog {
    private final Dialog dialog;
    private final TextView tvAdd;
    private onDialogClickListener mListener;
    private boolean bottomVisible;
    private int userLimit;

    public ArticleOutPostilDialog(Activity context) {
        tvAdd = new TextView(context);
        tvAdd.setText("添加批注");
        tvAdd.setTextSize(16);
        tvAdd.setTextColor(Color.WHITE);
        tvAdd.setBackgroundColor(Color.parseColor("#2F80ED"));
        tvAdd.setGravity(Gravity.CENTER);
        tvAdd.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        tvAdd.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClicked(0, "", "");
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(tvAdd);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setBottomVisible(boolean visible) {
        bottomVisible = visible;
        refresh();
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
        refresh();
    }

    private void refresh() {
        tvAdd.setVisibility(bottomVisible && userLimit == 1 ? View.VISIBLE : View.GONE);
    }

    public void setDialogOnClickListener(onDialogClickListener listener) {
        this.mListener = listener;
    }

    public interface onDialogClickListener {
        /**
         * position 0 add a postil, 1 delete the user's postil in the group, 2 reset the count.
         */
        void onClicked(int position, String userId, String groupId);
    }
}
