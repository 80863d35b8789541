/*
 * Lists groups of workbench entries, each row showing a group title above a nested four-column
 * grid driven by its own WorkbenchItemAdapter. A tap inside a grid reaches the outer listener as
 * the group's adapter position plus the tapped cell's position, so callers get both indexes in one
 * call.
 */
package com.quavator.znmz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.rm.Bean.WorkListBean;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchAdapter extends RecyclerView.Adapter<WorkbenchAdapter.ViewHolder> {

    /**
     * Rebuilt on each bind, so it refers only to the inner adapter of the most recently bound row.
     */
    WorkbenchItemAdapter shortcutAdapter;
    private List<WorkListBean> mListData = new ArrayList<>();
    private Activity mContext;

    public WorkbenchAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_light_app_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // setData accepts null, which gives an empty list here rather than an error.
        return mListData == null ? 0 : mListData.size();
    }

    public void setData(List<WorkListBean> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvEditLightAppTitleItem;
        RecyclerView rvEditLightAppContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvEditLightAppTitleItem = itemView.findViewById(R.id.tv_edit_light_app_title_item);
            rvEditLightAppContent = itemView.findViewById(R.id.rv_edit_light_app_content);
        }

        public void setData(WorkListBean workListBean) {
            tvEditLightAppTitleItem.setText(workListBean.getTitle());
            // A fresh layout manager and inner adapter are made on every bind, so a recycled row
            // never shows another group's cells.
            rvEditLightAppContent.setLayoutManager(new GridLayoutManager(mContext, 4));
            shortcutAdapter = new WorkbenchItemAdapter(mContext);
            shortcutAdapter.OnAdapterItemClickListener(new WorkbenchItemAdapter.OnAdapterClickListener() {
                @Override
                public void onClick(int position) {
                    if (null != mListener) {
                        // The group position is read at tap time, so it matches the row's current
                        // place; it is -1 (RecyclerView.NO_POSITION) if the row is not bound to a
                        // position then.
                        mListener.onClick(getAdapterPosition(), position);
                    }
                }
            });
            rvEditLightAppContent.setAdapter(shortcutAdapter);
            shortcutAdapter.setData(workListBean.getList());
        }
    }

    private OnAdapterClickListener mListener;

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int groupPosition,int itemPosition);
    }


}
