/*
 * Wraps an Android Dialog pinned to the bottom of the screen that lists BottomDataBean rows
 * through BottomSelectDialogAdapter in a RecyclerView. The constructor inflates the layout, wires
 * the buttons and the adapter's item callback, and builds the window. Callers then pass rows with
 * setBottomData, may preselect with setSelect, register listeners, and call myShow. The select
 * field is shared by the item callback, setSelect and the confirm button. With type 0 a tap is
 * reported and closes the dialog; with any other type a tap only moves the highlight, and the
 * choice is reported on confirm.
 */
package com.quavator.znmz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.adapter.BottomSelectDialogAdapter;
import com.quavator.rm.Bean.BottomDataBean;

import java.util.List;

/**
 * 底部弹窗
 */
public class BottomSelectDialog {

    private Dialog dialog;

    bottomDialogOnClickListener mListener;
    bottomDialogSureClickListener sureListener;

    private List<BottomDataBean> listData;

    /**
     * Position of the latest tap or setSelect call, read by the confirm button.
     */
    private int select;

    private Activity context;
    private boolean isCall;
    /**
     * Every value other than 0 takes the multi-select path, both in the visibility switches and in
     * the item callback.
     */
    private int type = 0;//0：单选弹窗 1：多选弹窗
    private TextView tvTitle;
    private LinearLayout ll_bottom;
    private RelativeLayout rl_title;
    private RecyclerView mRecyclerView;
    private BottomSelectDialogAdapter adapter;
    private TextView tvCancel; //取消
    private TextView tvCancelLeft; //取消
    private TextView tvSureRight; //确定

    /**
     * isCall is only handed to the adapter, and type decides which header and which tap behaviour
     * the dialog uses.
     */
    public BottomSelectDialog(Activity context, boolean isCall, int type) {
        select = 0;
        this.type = 0;
        this.context = context;
        this.isCall = isCall;
        this.type = type;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null);

        tvCancel = view.findViewById(R.id.tv_dialog_bottom_cancel);
        tvTitle = view.findViewById(R.id.tv_bottom_dialog_title);
        tvCancelLeft = view.findViewById(R.id.tv_dialog_bottom_left);
        tvSureRight = view.findViewById(R.id.tv_dialog_bottom_right);
        rl_title = view.findViewById(R.id.rl_dialog_bottom_title);
        ll_bottom = view.findViewById(R.id.ll_dialog_bottom);
        // Type 0 shows tvTitle and ll_bottom and hides rl_title; every other type does the
        // reverse.
        tvTitle.setVisibility(this.type == 0 ? View.VISIBLE : View.GONE);
        ll_bottom.setVisibility(this.type == 0 ? View.VISIBLE : View.GONE);
        rl_title.setVisibility(this.type == 0 ? View.GONE : View.VISIBLE);

        tvCancel.setOnClickListener(view1 -> myDismiss());

        tvCancelLeft.setOnClickListener(view1 -> myDismiss());

        // The confirm button reports the position of the last tapped or preselected item. select
        // starts at 0, so confirming without a tap or setSelect reports 0. setSelect moves the
        // adapter highlight and updates this value as well.
        tvSureRight.setOnClickListener(view1 -> {
            if (sureListener != null) {
                sureListener.onClicked(select);
            }
            myDismiss();
        });

        mRecyclerView = view.findViewById(R.id.rv_dialog_bottom);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BottomSelectDialogAdapter(context, this.isCall);
        mRecyclerView.setAdapter(adapter);

        adapter.mSetOnItemClickListener(new BottomSelectDialogAdapter.onItemClickListener() {
            @Override
            public void click(String info,int position) {
                // Recorded first, so a later confirm reports this tap even when no item listener
                // is set.
                select = position;
                if (mListener!=null){
                    mListener.onClicked(info,position);
                }
                // Single select closes on the first tap; otherwise the adapter highlight follows
                // the tap and the dialog stays open until a button dismisses it.
                if (BottomSelectDialog.this.type == 0)
                    myDismiss();
                else
                    adapter.setSelect(position);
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
        // Full width with wrapped height and BOTTOM gravity makes the dialog sit as a sheet along
        // the lower edge.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setTitle(String content){
        // Null or empty content leaves the current title unchanged.
        if (!TextUtils.isEmpty(content)){
            tvTitle.setText(content);
        }
    }

    public void setBottomData(List<BottomDataBean> listData){
        // The list is kept and passed to the adapter, which renders one row per entry.
        this.listData = listData;
        adapter.setData(this.listData);
    }

    public void setSelect(int s){
        select = s;
        // No range check is made here, so the adapter receives s exactly as given.
        adapter.setSelect(s);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }


    public void setCanceledOnTouchOutside(boolean s){
        dialog.setCanceledOnTouchOutside(s);
    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener onClickListener) {
        mListener = onClickListener;
    }

    public void setBottomDialogSureClickListener(bottomDialogSureClickListener onClickListener) {
        sureListener = onClickListener;
    }

    /**
     * info and position are the values the adapter passes with the tap.
     */
    public interface bottomDialogOnClickListener {
        void onClicked(String info,int position);
    }

    public interface bottomDialogSureClickListener {
        void onClicked(int position);
    }




}
