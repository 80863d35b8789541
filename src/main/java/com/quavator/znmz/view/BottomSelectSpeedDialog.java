/*
 * Shows a dialog pinned to the bottom of the screen with five playback speed rows. A tap reports
 * the row's zero-based index and its speed as text to a listener typed as
 * BottomSelectSureDialog.bottomDialogOnClickListener. Taps do not close the dialog, so the caller
 * dismisses it with myDismiss after handling the choice.
 */
package com.quavator.znmz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavator.znmz.R;

/**
 *  播放速度
 */
public class BottomSelectSpeedDialog {

    private Dialog dialog;

    BottomSelectSureDialog.bottomDialogOnClickListener mListener;


    private Activity context;
    private TextView tvTitle;

    private TextView speed1;
    private TextView speed2;
    private TextView speed3;
    private TextView speed4;
    private TextView speed5;

    public BottomSelectSpeedDialog(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_speed_dialog, null);

        speed1 = view.findViewById(R.id.tv_bottom_speed_1);
        speed2 = view.findViewById(R.id.tv_bottom_speed_2);
        speed3 = view.findViewById(R.id.tv_bottom_speed_3);
        speed4 = view.findViewById(R.id.tv_bottom_speed_4);
        speed5 = view.findViewById(R.id.tv_bottom_speed_5);

        // Index and text are fixed pairs, from 0 with "0.5" up to 4 with "3.0"; for example the
        // third row sends 2 and "1.5".
        speed1.setOnClickListener(view1 -> {
            if (mListener!=null){
                mListener.onClicked(0,"0.5");
            }
        });

        speed2.setOnClickListener(view1 -> {
            if (mListener!=null){
                mListener.onClicked(1,"1.0");
            }
        });

        speed3.setOnClickListener(view1 -> {
            if (mListener!=null){
                mListener.onClicked(2,"1.5");
            }
        });

        speed4.setOnClickListener(view1 -> {
            if (mListener!=null){
                mListener.onClicked(3,"2.0");
            }
        });

        speed5.setOnClickListener(view1 -> {
            if (mListener!=null){
                mListener.onClicked(4,"3.0");
            }
        });

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Cancelable, so back press dismisses the sheet without calling the listener.
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        Window window = dialog.getWindow();
        // Full width, wrapped height and BOTTOM gravity place the rows as a sheet along the lower
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    /**
     * Replaces any earlier listener, and a null listener silences every row.
     */
    public void setBottomDialogOnClickListener(BottomSelectSureDialog.bottomDialogOnClickListener onClickListener) {
        mListener = onClickListener;
    }

    public interface bottomDialogOnClickListener {
        void onClicked(int position,String info);
    }
}
