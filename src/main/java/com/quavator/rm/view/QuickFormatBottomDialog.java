/*
 * Shows a full-width bottom dialog for quick text formatting, with a main panel of three rows
 * (font size, line spacing, alignment) plus a switch, and a second panel for picking a value.
 * Tapping a row slides in the selection panel, which showNextSelect fills with fixed options, and
 * the adapter's item clicks store the pick in mSelect. The back icon copies that pick into the row
 * chosen by type and returns to the main panel. The confirm button sends the row texts, the switch
 * state and an alignment keyword to the listener. setBaseData does the reverse, turning keywords
 * back into the Chinese labels the rows display.
 */
package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.BottotQuickDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速编辑弹框
 */
public class QuickFormatBottomDialog {
    private Dialog dialog;
    private Activity context;
    private List<BottomDataBean> listData;
    bottomDialogOnClickListener mListener;
    private RecyclerView mRecyclerView;
    private ImageView ivClose;
    private ImageView ivBack;
    private TextView tvSure,tvCancel;
    private LinearLayout llSelect,llMain;
    private TextView tvOne,tvThree,tvFour,tvSelectTitle;
    private RelativeLayout rlQuickOne,rlQuickThree,rlQuickFour;
    /**
     * Row that opened the selection panel: 1 is font size, 3 is line spacing, 4 is alignment; at 0
     * the back icon copies nothing.
     */
    private int type = 0;
    private Switch shieldSwitch;
    /**
     * Switch state sent on confirm; starts true, is replaced by setBaseData, and otherwise changes
     * only on user presses.
     */
    private boolean mIsChecked = true;
    private BottotQuickDialogAdapter adapter;
    private boolean isCall;
    /**
     * Option last tapped in the selection panel; showNextSelect clears it, so going back without a
     * tap leaves the row text as it was.
     */
    private String mSelect = "";
    public QuickFormatBottomDialog(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_quickformat_bottom_dialog, null);
        ivClose = view.findViewById(R.id.iv_quick_close);
        ivBack = view.findViewById(R.id.iv_quick_back);
        tvSure = view.findViewById(R.id.tv_dialog_bottom_cancel);
        rlQuickOne = view.findViewById(R.id.rl_quick_title_one);
        rlQuickThree = view.findViewById(R.id.rl_quick_title_three);
        rlQuickFour = view.findViewById(R.id.rl_quick_title_four);
        llSelect = view.findViewById(R.id.ll_quickformat_select);
        llMain = view.findViewById(R.id.ll_quickformat_main);
        tvOne = view.findViewById(R.id.tv_quick_title_one);
        tvThree = view.findViewById(R.id.tv_quick_title_three);
        tvFour = view.findViewById(R.id.tv_quick_title_four);
        shieldSwitch = view.findViewById(R.id.shield_switch);
        tvSelectTitle = view.findViewById(R.id.tv_quickformat_select_title);
        ivClose.setOnClickListener(v -> myDismiss());
        ivBack.setOnClickListener(v -> {
            // Empty means nothing was tapped since the panel opened, so the row keeps its previous
            // value.
            if(!TextUtils.isEmpty(mSelect)){
                if(type == 1){
                    tvOne.setText(mSelect);
                }else if(type == 3){
                    tvThree.setText(mSelect);
                }else if(type == 4){
                    tvFour.setText(mSelect);
                }
            }
            llSelect.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
        });
        rlQuickOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts one full width of the panel to the right and ends at its resting place,
                // so the selection panel slides in from the right over 200 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(200);//设置动画持续时间
                llSelect.startAnimation(translateAnimation);
                llSelect.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                type = 1;
                // The row's current text goes to the adapter as the selected entry, so the list
                // can mark the value already in use.
                showNextSelect(1,tvOne.getText().toString());
            }
        });
        rlQuickThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(200);//设置动画持续时间
                llSelect.startAnimation(translateAnimation);
                llSelect.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                type = 3;
                showNextSelect(3,tvThree.getText().toString());
            }
        });
        rlQuickFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(200);//设置动画持续时间
                llSelect.startAnimation(translateAnimation);
                llSelect.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                type = 4;
                showNextSelect(4,tvFour.getText().toString());
            }
        });
        shieldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Changes not caused by a press, such as setChecked in setBaseData, are skipped;
                // setBaseData sets mIsChecked itself.
                if (!compoundButton.isPressed()) {
                    return;
                }
                mIsChecked = isChecked;
            }
        });
        mRecyclerView = view.findViewById(R.id.rv_dialog_bottom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BottotQuickDialogAdapter(context);
        mRecyclerView.setAdapter(adapter);
        adapter.mSetOnItemClickListener(new BottotQuickDialogAdapter.onItemClickListener() {
            @Override
            public void click(String bean, int pos) {
                // The tapped option only reaches a row when the back icon is pressed; the confirm
                // button reads the row texts, not mSelect.
                mSelect = bean;
            }
        });


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // Stays empty if the alignment row holds none of the four labels, for example
                    // before setBaseData has filled it.
                    String align = "";
                    String content = tvFour.getText().toString();
                    switch (content){
                        case "左对齐" :
                            align = "left";
                            break;
                        case "居中" :
                            align = "center";
                            break;
                        case "右对齐" :
                            align = "right";
                            break;
                        case "两端对齐" :
                            align = "justify";
                            break;
                    }
                    // Example: rows showing "16", "1.5" and "居中" with the switch on send ("16",
                    // true, "1.5", "center").
                    mListener.onClicked(tvOne.getText().toString(),mIsChecked,tvThree.getText().toString(),align);
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Back key and outside taps do not close the dialog; only the close icon or myDismiss
        // does.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, which with bottom gravity gives
        // a full-width sheet sized to its content.
        dialogWindow.setLayout(-1, -2);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setNavigationBarColor(ContextCompat.getColor(context,R.color.white));
        View decorView = dialogWindow.getDecorView();
        // Hides the navigation bar in sticky immersive mode, so a swipe shows it only for a short
        // time.
        decorView.setSystemUiVisibility (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    /**
     * Rebuilds the option list for the given row and hands it to the adapter with the current
     * value; any other type leaves the list empty and keeps the old title.
     */
    private void showNextSelect(int type,String select){
        List<BottomDataBean> list = new ArrayList<>();
        if(type == 1){
            tvSelectTitle.setText("字号");
            list.add(new BottomDataBean("12",0));
            list.add(new BottomDataBean("14",0));
            list.add(new BottomDataBean("16",0));
            list.add(new BottomDataBean("18",0));
            list.add(new BottomDataBean("20",0));
            list.add(new BottomDataBean("24",0));
            list.add(new BottomDataBean("32",0));
        }else  if(type == 3){
            tvSelectTitle.setText("行间距");
            list.add(new BottomDataBean("1.0",0));
            list.add(new BottomDataBean("1.5",0));
            list.add(new BottomDataBean("2.0",0));
            list.add(new BottomDataBean("2.5",0));
            list.add(new BottomDataBean("3.0",0));
            list.add(new BottomDataBean("3.5",0));
            list.add(new BottomDataBean("4.0",0));
        }else  if(type == 4){
            tvSelectTitle.setText("对齐方式");
            list.add(new BottomDataBean("左对齐",0));
            list.add(new BottomDataBean("居中",0));
            list.add(new BottomDataBean("右对齐",0));
            list.add(new BottomDataBean("两端对齐",0));
        }
        // Clearing mSelect afterwards keeps a pick from an earlier panel from being copied into
        // this row.
        if(adapter != null){
            adapter.setData(list);
            adapter.setSelect(select);
        }
        mSelect = "";
    }
    /**
     * Replaces the adapter's list directly; the next row tap overwrites it again through
     * showNextSelect.
     */
    public void setBottomData(List<BottomDataBean> list) {
        this.listData = list;
        adapter.setData(listData);
    }

    public void myShow() {
        dialog.show();
        // Also sets the host activity's navigation bar to white once the dialog is shown.
        context.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.white));
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    /**
     * Loads the values shown in the main panel; horizontal must not be null, since a switch on a
     * null String throws NullPointerException, and an unknown keyword leaves the alignment row
     * empty.
     */
    public void setBaseData(String size , boolean bool, String s, String horizontal){
        String content = "";
        switch (horizontal){
            case "left" :
                content = "左对齐";
                break;
            case "center" :
                content = "居中";
                break;
            case "right" :
                content = "右对齐";
                break;
            case "justify" :
                content = "两端对齐";
                break;
        }
        tvOne.setText(size);
        mIsChecked = bool;
        shieldSwitch.setChecked(mIsChecked);
        tvThree.setText(s);
        tvFour.setText(content);
    }
    public void setBottomDialogOnClickListener(bottomDialogOnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface bottomDialogOnClickListener {
        /**
         * one is the font-size text, two the switch state, three the line-spacing text, four
         * "left", "center", "right", "justify" or "" when the alignment label was not recognised.
         */
        void onClicked(String one,boolean two ,String three,String four);
    }
}
