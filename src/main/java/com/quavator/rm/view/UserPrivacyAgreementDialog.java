/*
 * Shows the user privacy agreement in a centered dialog with the app name inserted into its text.
 * Its three text buttons report to a single listener with a code: left sends 0, right sends 1, and
 * the detail link sends 2, each with an empty string. None of the clicks closes the dialog, and it
 * cannot be cancelled, so the caller has to call myDismiss.
 */
package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quavator.rm.R;
import com.quavator.rm.util.Utils;

/**
 * 用户隐私协议弹框
 */
public class UserPrivacyAgreementDialog {
    private Dialog dialog;
    private Activity context;
    private bottomDialogOnClickListener mListener;
    private TextView tvLeft, tvRight, tvDetail;
    private TextView tvUserPrivacy;

    public UserPrivacyAgreementDialog(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy_agreement_dialog, null);
        tvLeft = view.findViewById(R.id.tv_privacy_left);
        tvRight = view.findViewById(R.id.tv_privacy_right);
        tvDetail = view.findViewById(R.id.tv_privacy_bottom_detail);
        tvUserPrivacy = view.findViewById(R.id.txt_user_privacy);
        // The agreement string is a format pattern, and its placeholder is filled with the app
        // name.
        tvUserPrivacy.setText(String.format(context.getString(R.string.txt_user_privacy_agreement), context.getString(R.string.app_name)));
        tvRight.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClicked("", 1);
        });
        tvLeft.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClicked("", 0);
        });
        tvDetail.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClicked("", 2);
        });
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Back key and outside taps are ignored, so the user has to choose one of the buttons.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        // 4/5 of screen width and 2/3 of screen height with integer division; a 1080 x 2340 screen
        // gives 864 x 1560.
        dialogWindow.setLayout(Utils.getScreenWidth() * 4 / 5, Utils.getScreenHeight() * 2 / 3);
        dialogWindow.setGravity(Gravity.CENTER);
        // Transparent window background, so only the inflated layout's own drawing is visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface bottomDialogOnClickListener {
        /**
         * sure is 0 for left, 1 for right, 2 for detail; cancel is always "".
         */
        void onClicked(String cancel, int sure);
    }
}
