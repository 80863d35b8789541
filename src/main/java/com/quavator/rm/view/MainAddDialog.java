/*
 * Wraps a plain Dialog that shows a three-column grid of add actions built from UserLimit entries,
 * aligned to the bottom of the screen. The constructor builds the view, adapter and dialog in one
 * go. setData then fills the grid. The adapter reports the tapped position, and this class passes
 * it unchanged to the listener given to setBottomDialogOnClickListener. myShow and myDismiss do
 * nothing when the dialog is null.
 */
package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.R;
import com.quavator.rm.adapter.MainBottomAddAdapter;
import com.quavator.rm.db.model.UserLimit;

import java.util.List;

public class MainAddDialog {
    private RecyclerView rvAdd;
    private Activity context;
    private MainBottomAddAdapter addAdapter;
    private ImageView ivCancel;
    private Dialog dialog;
    private List<UserLimit> listData;
    private bottomDialogOnClickListener mListener;

    public MainAddDialog(Activity mContext) {
        context = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_main_add_dialog, null);
        rvAdd = (RecyclerView) view.findViewById(R.id.rv_main_add);
        // Three items per row, so 7 entries make rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvAdd.setLayoutManager(gridLayoutManager);
        addAdapter = new MainBottomAddAdapter(mContext);
        // Wired once here, this listener reads mListener on each tap, so a listener set later
        // still receives clicks. Taps made before any listener is set are dropped.
        addAdapter.OnAdapterItemClickListener(new MainBottomAddAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                if(mListener != null) {
                    mListener.onClicked(position);
                }
            }
        });
        rvAdd.setAdapter(addAdapter);
        ivCancel = (ImageView) view.findViewById(R.id.iv_main_add_cancel);
        ivCancel.setOnClickListener(v -> {
            myDismiss();
        });
        dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        // Cancelable, so the back key closes the dialog.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // The window fills the screen, and bottom gravity places the content at the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void myShow() {
        if (dialog == null) return;
        dialog.show();
    }

    public void myDismiss() {
        if (dialog == null) return;
        dialog.dismiss();
    }

    public void setData(List<UserLimit> list) {
        listData = list;
        addAdapter.setData(listData);
    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener){
        mListener = listener;
    }

    public interface bottomDialogOnClickListener {
        void onClicked(int position);
    }
}
