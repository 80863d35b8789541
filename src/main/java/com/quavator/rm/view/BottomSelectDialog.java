/*
 * Builds a bottom-anchored dialog in code from four parts: a title row, a container that
 * setBottomData fills with one row per bean, a grey gap, and a cancel row. Two listener kinds can
 * be set, and both hear about a chosen item. Only the content-and-position listener hears
 * cancellation. setBottomData should run before myShow, since the sheet shows whatever rows the
 * container holds.
 */
package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavator.rm.Bean.BottomDataBean;

import java.util.List;

/**
 * A bottom sheet of choices with a title and a cancel row. A tap on a choice reports it (its text
 * and list position, or the bean) and closes the sheet; cancel or Back reports position -1.
 */
public class BottomSelectDialog {
    private final Activity context;
    private final boolean isCall;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final LinearLayout llItems;
    private bottomDialogOnClickListener mListener;
    private BottomDialogOnClickListener itemListener;

    /**
     * isCall puts a phone icon before each choice. type 0 (the one used) is a single choice.
     */
    public BottomSelectDialog(Activity context, boolean isCall, int type) {
        // context must be set before the first row() call, because row() reads it.
        this.context = context;
        this.isCall = isCall;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // The title row is visible from the start, so an empty title still takes its 50 dp minimum
        // height until hideTitle is called.
        tvTitle = row("", "#999999");
        tvTitle.setTextSize(13);
        root.addView(tvTitle);
        llItems = new LinearLayout(context);
        llItems.setOrientation(LinearLayout.VERTICAL);
        root.addView(llItems);
        View gap = new View(context);
        gap.setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        TextView tvCancel = row("取消", "#333333");
        root.addView(tvCancel);

        dialog = new Dialog(context);
        // cancel() is used rather than dismiss(), so the cancel listener below fires and reports
        // -1.
        tvCancel.setOnClickListener(v -> dialog.cancel());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // This fires for the cancel row, for Back, and for an outside tap once
        // setCanceledOnTouchOutside(true) is set.
        dialog.setOnCancelListener(d -> {
            if (mListener != null) {
                mListener.onClicked("取消", -1);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the white root visible, stretched
            // across the full width at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private TextView row(String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setBottomData(List<BottomDataBean> listData) {
        // Earlier rows are removed first, so a second call rebuilds the sheet. An empty list
        // leaves only the title and cancel rows.
        llItems.removeAllViews();
        for (int i = 0; i < listData.size(); i++) {
            BottomDataBean bean = listData.get(i);
            // A copy of i for the click lambda, which needs an effectively final value. It is the
            // index in listData, so the third bean reports 2.
            int position = i;
            TextView item = row(bean.getContent(), "#333333");
            if (isCall) {
                item.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_call, 0, 0, 0);
            }
            item.setOnClickListener(v -> {
                // dismiss() does not trigger the cancel listener, so an item tap is never also
                // reported as -1.
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onClicked(bean.getContent(), position);
                }
                if (itemListener != null) {
                    itemListener.onItemClick(bean);
                }
            });
            // A 1 px divider goes before each row except the first, so n items get n-1 dividers.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                llItems.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            llItems.addView(item);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The two overloads differ only by listener type. A lambda selects one by its parameter count:
     * two for content and position, one for the bean.
     */
    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener) {
        this.mListener = listener;
    }

    public void setBottomDialogOnClickListener(BottomDialogOnClickListener listener) {
        this.itemListener = listener;
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public interface bottomDialogOnClickListener {
        void onClicked(String content, int position);
    }

    public interface BottomDialogOnClickListener {
        void onItemClick(BottomDataBean bean);
    }
}
