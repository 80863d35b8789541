/*
 * Shows groups of work entries, each as a title above a nested four-column grid run by its own
 * WorkbenchItemAdapter. The outer adapter hands each WorkListBean to its holder. The holder builds
 * the inner grid and relays inner taps to the listener as a pair of group position and item
 * position.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.WorkListBean;
import com.quavator.rm.R;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchAdapter extends RecyclerView.Adapter<WorkbenchAdapter.ViewHolder> {

    private Activity mContext;
    private List<WorkListBean> mListData = new ArrayList<>();

    /**
     * Points to the inner adapter of whichever holder was bound last, since every bind replaces
     * it.
     */
    WorkbenchItemAdapter shortcutAdapter;

    private OnAdapterClickListener mListener;

    public WorkbenchAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_edit_light_app_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // setData may be given null, which shows no groups.
        return mListData == null ? 0 : mListData.size();
    }

    public void setData(List<WorkListBean> list) {
        // Keeps the caller's own list, so later changes to it show only after another notify.
        this.mListData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnAdapterClickListener {
        void onClick(int groupPosition, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_edit_light_app_title_item)
        TextView tvEditLightAppTitleItem;
        @BindView(R.id.rv_edit_light_app_content)
        RecyclerView rvEditLightAppContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(WorkListBean bean) {
            WgLog.i("ViewHolder", "ViewHolder.setData(ViewHolder.java:66):" + bean.getTitle());
            tvEditLightAppTitleItem.setText(bean.getTitle());
            // Each bind makes a fresh layout manager and inner adapter, so a recycled holder drops
            // the old grid and its click wiring.
            rvEditLightAppContent.setLayoutManager(new GridLayoutManager(mContext, 4));
            shortcutAdapter = new WorkbenchItemAdapter(mContext);
            shortcutAdapter.OnAdapterItemClickListener(new WorkbenchItemAdapter.OnAdapterClickListener() {
                @Override
                public void onClick(int position) {
                    // mListener is read at tap time, so it can be set before or after binding.
                    // getAdapterPosition gives the group's current position, or -1 (NO_POSITION)
                    // while the row is being removed.
                    if (mListener != null) {
                        mListener.onClick(getAdapterPosition(), position);
                    }
                }
            });
            rvEditLightAppContent.setAdapter(shortcutAdapter);
            shortcutAdapter.setData(bean.getList());
        }
    }

}
