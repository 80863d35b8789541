/*
 * Builds a dialog pinned to the bottom of the screen with up to four action rows and sends each
 * tap as an integer code with an empty info string. The listener is typed as
 * BottomSelectSureDialog.bottomDialogOnClickListener. setData must run before showing, because it
 * sets the row labels and visibility and stores the state the tap handlers read; until then the
 * booleans are false and mType is 0. A tap never closes the dialog, so the caller calls myDismiss.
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
import android.widget.TextView;

import com.quavator.znmz.R;
import com.quavator.znmz.util.UserInfoManager;

/**
 * 底部弹窗
 */
public class BottomSelectMoreDialog {
    private Dialog dialog;
    BottomSelectSureDialog.bottomDialogOnClickListener mListener;
    private Activity context;
    private TextView tvTitle;
    private TextView tvOne;//移动
    private TextView tvTwo;//收藏
    private TextView tvThree;//公开
    private TextView tvFour;//发布
    private boolean isRelease;
    private boolean isCollect;
    private boolean isOpen;
    private int mType;

    public BottomSelectMoreDialog(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_more_dialog, null);

        tvTitle = view.findViewById(R.id.tv_bottom_more_dialog_title);
        tvOne = view.findViewById(R.id.tv_bottom_dialog_one);
        tvTwo = view.findViewById(R.id.tv_bottom_dialog_two);
        tvThree = view.findViewById(R.id.tv_bottom_dialog_three);
        tvFour = view.findViewById(R.id.tv_bottom_dialog_four);

        // Row one always sends code 0, and row three always sends code 2.
        tvOne.setOnClickListener(view1 -> {
            if (mListener!=null){
                mListener.onClicked(0,"");
            }
        });

        tvTwo.setOnClickListener(view1 -> {
            if (mListener!=null){
                // Follows the same test as the label in setData: 1 when isCollect is true, 5
                // otherwise.
                mListener.onClicked(isCollect?1:5,"");
            }
        });

        tvThree.setOnClickListener(view1 -> {
            if (mListener!=null){
                mListener.onClicked(2,"");
            }
        });

        tvFour.setOnClickListener(view1 -> {
            if (mListener!=null){
                // Same condition as the label in setData: mType 2 with isRelease true gives 3,
                // while mType 1 always gives 4.
                mListener.onClicked((mType!=1&&isRelease)?3:4,"");
            }
        });

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setTitle(String content){
        if (!TextUtils.isEmpty(content)){
            // content is parsed as HTML, so markup in the title is rendered rather than shown
            // literally.
            tvTitle.setText(Html.fromHtml(content));
        }
    }

    /**
     * 设置按钮的数据
     */
    public void setData(boolean release,boolean collect,boolean open,int type){
        // Stored before the views are updated because the click handlers read mType, isRelease and
        // isCollect at tap time.
        this.mType = type;
        this.isRelease = release;
        this.isCollect = collect;
        this.isOpen = open;
        tvTwo.setText(isCollect?"收藏":"取消收藏");
        tvFour.setText((mType!=1&&isRelease)?"发布":"取消发布");
        // Row four is hidden when mType is 2 or less and the user lacks media:release for that
        // type, or when mType is 2 and isRelease is false. Above 2 the permission check is
        // skipped. Example: mType 2, permission present, isRelease false gives GONE.
        tvFour.setVisibility((mType<=2&&!UserInfoManager.isHaveAction(mType,"media:release"))||(mType==2&&!isRelease)?View.GONE:View.VISIBLE);
        // Row three is visible only when mType is exactly 2, isOpen is true and the media:share
        // check passes.
        tvThree.setVisibility((mType<=2&&!UserInfoManager.isHaveAction(mType,"media:share"))||mType!=2||!isOpen?View.GONE:View.VISIBLE);
        // Row one is hidden for mType 1, and for mType 2 or less whenever media:moveTo is missing.
        tvOne.setVisibility((mType<=2&&!UserInfoManager.isHaveAction(mType,"media:moveTo"))||mType==1?View.GONE:View.VISIBLE);
        tvThree.setText(isOpen?"公开":"已公开");
        // A disabled row does not deliver clicks, so code 2 can only be sent while isOpen is true.
        tvThree.setEnabled(isOpen);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public void setBottomDialogOnClickListener(BottomSelectSureDialog.bottomDialogOnClickListener onClickListener) {
        mListener = onClickListener;
    }

    public interface bottomDialogOnClickListener {
        void onClicked(int position,String info);
    }
}
