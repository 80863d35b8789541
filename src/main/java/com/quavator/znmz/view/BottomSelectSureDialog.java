/*
 * Confirm dialog pinned to the bottom of the screen, with a mode chosen by the constructor's type.
 * Type 0 is a plain confirm that returns the preset backData. Any other type shows a text field,
 * which must be non-empty only when type is exactly 1. Cancel reports code 0 with an empty string,
 * and confirm reports code 1 with either backData or the typed text. Neither button dismisses the
 * dialog; the field is cleared on dismiss.
 */
package com.quavator.znmz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavator.znmz.R;
import com.quavator.znmz.util.Utils;

/**
 * 底部弹窗
 */
public class BottomSelectSureDialog {

    private Dialog dialog;

    bottomDialogOnClickListener mListener;

    private EditText etReason;

    private Activity context;
    private int mType;
    private TextView tvTitle;
    private TextView tvCancel; //取消
    private TextView tvSure; //确定
    /**
     * Sent on confirm only in type 0, and empty until setBackData is called.
     */
    private String backData = "";

    public BottomSelectSureDialog(Activity context,int type) {
        this.context = context;
        this.mType = type;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sure_dialog, null);

        tvCancel = view.findViewById(R.id.tv_dialog_bottom_cancel);
        tvTitle = view.findViewById(R.id.tv_bottom_dialog_title);
        tvSure = view.findViewById(R.id.tv_bottom_dialog_sure);
        etReason = view.findViewById(R.id.et_bottom_dialog_reason);

        tvCancel.setOnClickListener(view1 -> {
            // Hides the keyboard the reason field may have raised before the result is handed on.
            Utils.hideKeyboard(tvCancel);
            if (mListener != null) {
                mListener.onClicked(0,"");
            }
        });

        tvSure.setOnClickListener(view1 -> {
            // Only type 1 rejects empty text: it shows a toast and returns before hiding the
            // keyboard or calling the listener. Types 2 and above pass empty text through.
            if (mType==1) {
                if (TextUtils.isEmpty(etReason.getText().toString())) {
                    Toast.makeText(context, "请输入审核原因", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Utils.hideKeyboard(tvSure);
            if (mListener != null) {
                // Type 0 sends backData and every other type sends the field's current text.
                mListener.onClicked(1,mType==0?backData:etReason.getText().toString());
            }
        });

        // Type 0 hides the field and uses the plain confirm label; other types show the field and
        // use the review label.
        etReason.setVisibility(type==0?View.GONE:View.VISIBLE);
        tvSure.setText(type==0?"确定":"审核");

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing on dismiss keeps text typed for one item from reappearing when the same
                // instance is shown again.
                if (etReason != null) {
                    etReason.setText("");
                }
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setTitle(String content){
        if (!TextUtils.isEmpty(content)){
            // content is parsed as HTML, and null or empty leaves the title as it was.
            tvTitle.setText(Html.fromHtml(content));
        }
    }

    public void setBackData(String s){
        backData = s;
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener onClickListener) {
        mListener = onClickListener;
    }

    public interface bottomDialogOnClickListener {
        void onClicked(int position,String info);
    }

}
