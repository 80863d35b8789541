/*
 * Runs a bottom dialog in which the user enters a folder name, either for a new folder or for
 * renaming one. Input filters block overly long names and reserved path characters, and a clear
 * icon follows whether the field is empty. Confirming sends the listener a new NameBean holding
 * the trimmed name and the id of the bean given to setReNameBean. That makes setReNameBean a
 * required step before confirm is pressed. Dismissing the dialog empties the field, so each
 * opening starts from whatever the setters put in before myShow.
 */
package com.quavator.znmz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.NameBean;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.znmz.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BottomNewFolderDialog {
    private Activity mContext;
    private Dialog dialog;
    private TextView tvCancelLeft;
    private TextView tvSureRight;
    private ImageView ivClear;
    private EditText etName;
    private LinearLayout llName;
    private TextView folderTitleTv;
    /**
     * Bean from setReNameBean; its id is copied into the bean emitted on confirm.
     */
    private NameBean nameBean;
    bottomDialogOnClickListener mListener;

    public BottomNewFolderDialog(Activity context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_new_folder_dialog, null);
        tvCancelLeft = view.findViewById(R.id.tv_dialog_new_folder_left);
        tvSureRight = view.findViewById(R.id.tv_dialog_new_folder_right);
        ivClear = view.findViewById(R.id.iv_dialog_new_folder_clear);
        etName = view.findViewById(R.id.et_dialog_new_folder_name);
        llName = view.findViewById(R.id.ll_dialog_new_folder_name);
        folderTitleTv = view.findViewById(R.id.tv_bottom_new_folder_title);
        // If the inserted chunk holds any of \ / : * ? < > | or ", the filter returns "" and shows
        // a toast, dropping the whole chunk. Returning null accepts the input unchanged. For
        // example, pasting a/b inserts nothing, not just ab.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String Str = charSequence.toString();
                Pattern pattern = Pattern.compile("[\\\\\\/\\:\\*\\?\\<\\>\\|\\\"]");
                Matcher matcher = pattern.matcher(Str);
                if (matcher.find()) {
                    ToastUtil.toastShort(mContext,"文件夹名不可使用特殊字符");
                    return "";
                }
                return null;
            }
        };
        // Filters run in array order, so the 40-limit length filter handles input before the
        // character filter sees it.
        etName.setFilters(new InputFilter[]{new MyLengthFilter(mContext,40,"文件名称限定","个字符"),filter});

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The name box's background is highlighted while the field has focus and turns
                // gray when it loses focus.
                llName.setBackgroundResource(hasFocus ? R.drawable.bg_orange_edit_select : R.drawable.bg_gray_edit_normal);
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon is visible only while the field has text. The visibility checks
                // skip redundant setVisibility calls on every keystroke.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    Log.i("tagg", "charSequence.toString()=" + charSequence.toString());
                    if (ivClear.getVisibility() != View.VISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivClear.getVisibility() != View.GONE) {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCancelLeft.setOnClickListener(v -> {
            myDismiss();
        });
        tvSureRight.setOnClickListener(v -> {
            // The name is checked after trimming, so an all-space name is rejected. The trimmed
            // name, not the raw text, is what gets sent.
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                Toast.makeText(mContext, "文件夹名称不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (mListener != null) {
                    // Confirm does not dismiss the dialog; closing it is left to the listener.
                    mListener.onClicked(new NameBean(etName.getText().toString().trim(),nameBean.getId()));
                }
            }
        });
        // Clearing the text fires onTextChanged with an empty value, which also hides this icon.
        ivClear.setOnClickListener(v -> {
            etName.setText("");
        });

        dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Resetting the text on dismiss means a later show starts empty unless setReNameBean or
        // setTitle fills the field again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (etName != null) {
                    etName.setText("");
                }
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

    }

    /**
     * Fills the name field, not the title view. An empty or null title leaves the current text in
     * place.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            etName.setText(title);
        }

    }

    private void initEdit() {

    }

    public void myShow() {
        // Clearing focus first makes the field open unfocused, with the gray background from the
        // focus listener.
        etName.clearFocus();
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public void setReNameBean(NameBean folderBean) {
        nameBean = folderBean;
        // A non-empty name switches the dialog to rename mode with the field prefilled. An empty
        // name keeps whatever the field holds, which is empty after a dismiss.
        if(!TextUtils.isEmpty(folderBean.getName())){
            etName.setText(folderBean.getName());
            folderTitleTv.setText("重命名");
        }else{
            folderTitleTv.setText("新建文件夹");
        }

    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener) {
        this.mListener = listener;
    }

    public interface bottomDialogOnClickListener {
        void onClicked(NameBean data);
    }
}
