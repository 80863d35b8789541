/*
 * Creates RecyclerView rows from item_structure_folder for a list of strings given through
 * setData, and reports row taps as positions through OnAdapterClickListener. Each holder looks up
 * a title text and an arrow image and attaches its click handler once, when it is created. The
 * handler reads the listener at tap time, so clicks go to whatever listener is set at that moment.
 */
package com.quavator.znmz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;

import java.util.ArrayList;

public class StructureFolderAdapter extends
        RecyclerView.Adapter<StructureFolderAdapter.ViewHolder> {
    private Activity mContent;
    private ArrayList<String> mListData;
    private OnAdapterClickListener mListener;
    private int type = 0;

    public StructureFolderAdapter(Activity mContent,int type) {
        this.mContent = mContent;
        this.type = type;
        // Starts empty, so getItemCount is 0 until setData runs; a null passed to setData also
        // counts as empty.
        mListData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder;
        viewHolder = new ViewHolder(LayoutInflater.from(mContent).inflate(R.layout.item_structure_folder, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStructureNavigationTitleItem;
        ImageView ivStructureNavigationArrowItem;

        public ViewHolder(View view) {
            super(view);

            tvStructureNavigationTitleItem = (TextView) view.findViewById(R.id.tv_structure_navigation_title_item);
            ivStructureNavigationArrowItem = (ImageView) view.findViewById(R.id.iv_structure_navigation_arrow_item);

            // Reads mListener only when tapped, so a listener set after the rows exist still
            // receives clicks.
            view.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public void setData(ArrayList<String> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is held at a time; a later call replaces the earlier one.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }
}
