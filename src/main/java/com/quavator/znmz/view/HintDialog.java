/*
 * Wraps a centered, non-cancelable android.app.Dialog around the inflated layout_hint_dialog
 * layout and offers three variants. One shows content with a single confirm button, one adds an
 * optional title, and one shows left and right buttons plus a close icon. Each text constructor
 * inflates the layout, binds the views, hides the controls its variant does not use and wires the
 * clicks before building the Dialog. Button taps are passed to the one hintDialogOnClickListener
 * as an index, and callers then drive the dialog through hintShow, hintDismiss and the setters.
 */
package com.quavator.znmz.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavator.znmz.R;
import com.quavator.znmz.util.Utils;

public class HintDialog extends View {

    /**
     * The inflated layout becomes the Dialog's content; the HintDialog instance itself is never
     * put on screen.
     */
    private View view;
    private Context context;
    private TextView tvTitle, tvSubTitle, tvContent, tvSure;
    private TextView tvLeft, tvRight;
    //dialog
    private Dialog dialog;
    private LinearLayout llTwo;
    private ImageView iv_del;
    //dialog宽度
    private int dialogWidth = Utils.getScreenWidth() - Utils.dp2px(60);
    //listener
    private hintDialogOnClickListener clickListener = null;

    /**
     * Builds no layout and no Dialog, so hintShow and hintDismiss do nothing and the other public
     * methods need a dialog that was never created.
     */
    public HintDialog(Context context) {
        super(context);
    }

    //单个
    public HintDialog(Context context, String title, String sure) {
        super(context);
        // Inflated with a null root, so the window size is set on the Dialog window instead of
        // coming from the layout root.
        view = LayoutInflater.from(context).inflate(R.layout.layout_hint_dialog, null);
        this.context = context;
        //赋值
        tvTitle = view.findViewById(R.id.tv_dialog_hint_title);
        tvSubTitle = view.findViewById(R.id.tv_dialog_hint_subTitle);
        tvContent = view.findViewById(R.id.tv_dialog_hint_content);
        tvLeft = view.findViewById(R.id.tv_dialog_hint_left);
        tvRight = view.findViewById(R.id.tv_dialog_hint_right);
        tvSure = view.findViewById(R.id.tv_dialog_hint_sure);
        llTwo = view.findViewById(R.id.ll_sureAndcancel);
        iv_del = (ImageView) view.findViewById(R.id.iv_dialog_close);
        // Single-button variant: the left/right row is hidden and only the confirm button shows,
        // reporting index 0.
        llTwo.setVisibility(View.GONE);
        //设置点击事件
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        });
        //赋值
        tvTitle.setVisibility(View.GONE);//默认不显示标题
        tvSubTitle.setVisibility(View.GONE);
        // The single string is shown in the content area, not the title. It is passed through
        // Utils.unEscapeXML and then Html.fromHtml, so markup in it renders as styled text.
        tvContent.setText(Html.fromHtml(Utils.unEscapeXML(title)));
        tvSure.setText(sure);
        initDia();
    }


    //两个
    public HintDialog(Context context, String title, String content, String sure) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.layout_hint_dialog, null);
        this.context = context;
        //赋值
        tvTitle = view.findViewById(R.id.tv_dialog_hint_title);
        tvSubTitle = view.findViewById(R.id.tv_dialog_hint_subTitle);
        tvContent = view.findViewById(R.id.tv_dialog_hint_content);
        tvLeft = view.findViewById(R.id.tv_dialog_hint_left);
        tvRight = view.findViewById(R.id.tv_dialog_hint_right);
        tvSure = view.findViewById(R.id.tv_dialog_hint_sure);
        llTwo = view.findViewById(R.id.ll_sureAndcancel);
        iv_del = (ImageView) view.findViewById(R.id.iv_dialog_close);
        llTwo.setVisibility(View.GONE);
        //设置点击事件
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        });
        //赋值
        if (!TextUtils.isEmpty(title)) {
            // A null or empty title hides the title view rather than leaving a blank row.
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent.setText(Html.fromHtml(Utils.unEscapeXML(content)));
        tvSure.setText(sure);
        initDia();
    }

    //三个
    public HintDialog(Context context, String title, String content, String left, String right) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.layout_hint_dialog, null);
        this.context = context;
        //赋值
        tvTitle = view.findViewById(R.id.tv_dialog_hint_title);
        tvSubTitle = view.findViewById(R.id.tv_dialog_hint_subTitle);
        tvContent = view.findViewById(R.id.tv_dialog_hint_content);
        tvLeft = view.findViewById(R.id.tv_dialog_hint_left);
        tvRight = view.findViewById(R.id.tv_dialog_hint_right);
        tvSure = view.findViewById(R.id.tv_dialog_hint_sure);
        llTwo = view.findViewById(R.id.ll_sureAndcancel);
        iv_del = (ImageView) view.findViewById(R.id.iv_dialog_close);
        // Two-button variant: the confirm button is hidden, left reports 0 and right reports 1, so
        // a caller can treat left and a single confirm the same way.
        tvSure.setVisibility(View.GONE);
        //设置点击事件
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(1);
                }
            }
        });
        //设置删除图标点击事件淡出弹窗
        iv_del.setOnClickListener(view -> hintDismiss());

        //赋值
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent.setText(Html.fromHtml(Utils.unEscapeXML(content)));
        tvLeft.setText(left);
        tvRight.setText(right);
        // Builds the Dialog inline with the same settings initDia uses; the close icon's dismiss
        // listener is set only in this constructor.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(false);// 设置Dialog不可取消
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
    }

    /**
     * Needs a constructor that built the dialog; it overrides the non-cancelable default set at
     * construction.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }


    //是否显示关闭按钮ImageView
    public void setShowClose(boolean isShow) {
        // Only changes visibility; before this call the icon keeps whatever visibility the layout
        // gives it.
        iv_del.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    //初始化dialog
    private void initDia() {
        // Must run after view is inflated, because setContentView attaches it to the new Dialog.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(false);// 设置Dialog不可取消
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Width is screen width minus Utils.dp2px(60); if those return 1080 and 180, the window is
        // 900 wide, with its height wrapping the content.
        dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
    }

    //显示dialog
    public void hintShow() {
        if (dialog != null) {
            dialog.show();
        }
    }

    //设置类型
    public void setDialogType(){
        // Picks the overlay window type on API 26 and above and the system-alert type below. Call
        // it before hintShow so the window is added with that type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }


    //dismiss
    public void hintDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean dialogIsShowing() {
        // Needs a constructor that built the dialog.
        return dialog.isShowing();
    }

    //点击事件
    public interface hintDialogOnClickListener {
        /**
         * pos is 0 for the confirm or left button and 1 for the right button.
         */
        void onClick(int pos);
    }

    public void hintDialogSetOnClickListener(hintDialogOnClickListener clickListener) {
        // The listener is read at click time, so it can be set before or after hintShow; while it
        // is null, button taps do nothing.
        this.clickListener = clickListener;
    }
}
