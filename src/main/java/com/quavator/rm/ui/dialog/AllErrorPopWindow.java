/*
 * Shows a list of proofreading error categories as a drop-down PopupWindow and reports which row
 * was tapped. The constructor inflates the layout, sets up the window, and attaches an adapter
 * filled with the given beans. A touch listener on the list uses a GestureDetector to pick out
 * single taps, maps each tap to an adapter position and passes it to the listener. showPopupWindow
 * toggles the window open or shut.
 */
package com.quavator.rm.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.ErrorCategoryAdapter;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:文章智能校对时的所有错误类型PopWindow
 *
 */
public class AllErrorPopWindow extends PopupWindow {

    private View contentView;
    private Context context;
    private OnPopWindowItemClickListener listener;
    private RecyclerView recyclerView;

    @SuppressLint("InflateParams")
    public AllErrorPopWindow(Activity context, List<AiBaseBean> dataBeanList, OnPopWindowItemClickListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.edit_popup_error_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // An ARGB value of 0 is a fully transparent colour, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x0000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationMainTitleMore);

        recyclerView = contentView.findViewById(R.id.all_error_category_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        ErrorCategoryAdapter adapter = new ErrorCategoryAdapter();
        recyclerView.setAdapter(adapter);
        // Returns true only on a single tap-up, so scrolls, flings and long presses never reach
        // the listener.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (detector.onTouchEvent(e)) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A tap that lands between rows finds no child and gives NO_POSITION, so no
                    // callback is made.
                    int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onMorePopItemClick(position);
                    }
                }
                // Always returns false, so the list keeps its normal scrolling and each row still
                // gets its own touch events.
                return false;
            }
        });
        // The list is cast to ArrayList, so callers must pass an ArrayList or this line throws
        // ClassCastException.
        adapter.addData((ArrayList<AiBaseBean>) dataBeanList);
    }

    /**
     * Each call flips the state: when hidden the window opens 10dp below the anchor, and when
     * shown it is dismissed.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent, 0, Utils.dp2px(10f));
        } else {
            dismiss();
        }

    }

    public interface OnPopWindowItemClickListener {
        void onMorePopItemClick(int position);
    }
}
