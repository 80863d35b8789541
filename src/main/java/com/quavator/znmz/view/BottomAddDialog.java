/*
 * Builds a bottom-anchored dialog with picture-upload, video-upload and folder rows. Each row
 * forwards a click to the registered listener as an integer code. setType switches the
 * create-folder row and the upload section on or off, using the type and
 * UserInfoManager.isHaveUpLoad. The usual sequence is to construct the dialog, set the listener
 * and the type, then call myShow.
 */
package com.quavator.znmz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavator.znmz.R;
import com.quavator.znmz.util.UserInfoManager;

public class BottomAddDialog {
    private Activity context;
    private Dialog dialog;
    private bottomDialogOnClickListener mListener;
    private LinearLayout llUpDataPic, llUpDataVideo, llAddFolder, llLine, llCreate,llAdd;
    private TextView tvTitle;
    /**
     * Last type passed to setType; it drives which rows are visible.
     */
    private int mType;
    public BottomAddDialog(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_add_dialog, null);
        llUpDataPic = view.findViewById(R.id.ll_add_dialog_pic);
        llUpDataVideo = view.findViewById(R.id.ll_add_dialog_video);
        llAddFolder = view.findViewById(R.id.ll_add_dialog_folder);
        llLine = view.findViewById(R.id.ll_create_folder_line);
        llCreate = view.findViewById(R.id.ll_create_folder);
        llAdd = view.findViewById(R.id.ll_add_asset);
        tvTitle = view.findViewById(R.id.tv_add_title);

        // The three rows report 0, 1 and 2 in this order. A click made before a listener is set is
        // silently dropped by the null check.
        llUpDataPic.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClicked(0);
            }
        });
        llUpDataVideo.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClicked(1);
            }
        });
        llAddFolder.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClicked(2);
            }
        });


        // The window layout is applied after the content is set, making the dialog full-width,
        // content-high and pinned to the bottom of the screen.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    /**
     * 类型为 1 时隐藏新建文件夹项
     */
    public void setType(int type) {
        this.mType = type;
        // Type 1 hides both the create-folder divider and its row; any other type shows them.
        if(llLine!=null&&llCreate!=null){
            llLine.setVisibility(mType==1? View.GONE:View.VISIBLE);
            llCreate.setVisibility(mType==1? View.GONE:View.VISIBLE);
        }
        if(llAdd!=null){
            // The title copies the upload section's visibility, so both appear or hide together.
            // For example, setType(1) hides the create-folder rows, and the upload section then
            // depends only on isHaveUpLoad(1).
            llAdd.setVisibility(UserInfoManager.isHaveUpLoad(this.mType)?View.VISIBLE:View.GONE);
            tvTitle.setVisibility(llAdd.getVisibility());
        }
    }


    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener) {
        this.mListener = listener;
    }

    public interface bottomDialogOnClickListener {
        void onClicked(int type);
    }
}
