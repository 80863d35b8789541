/*
 * Shows a grid of work entries, each an icon loaded by Glide with its name, and reports taps by
 * position. WorkbenchAdapter makes one of these for each group it binds, feeds it that group's
 * list through setData, and turns the reported position into a group and item pair.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavator.rm.Bean.WorkBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchItemAdapter extends RecyclerView.Adapter<WorkbenchItemAdapter.ViewHolder> {

    private List<WorkBean.DataBean> listData;

    private Activity mContext;

    private OnAdapterClickListener mListener;

    public WorkbenchItemAdapter(Activity context) {
        this.mContext = context;
        // Starts empty so getItemCount is 0 before setData.
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.work_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<WorkBean.DataBean> list) {
        // Keeps the caller's own list reference; null gives an empty grid.
        this.listData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.perm_classify_icon_iv)
        ImageView permClassifyIconIv;
        @BindView(R.id.perm_classify_name_tv)
        TextView permClassifyNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Wired once per holder rather than per bind. The listener and position are read at
            // tap time, so a recycled holder reports the row it shows now, or -1 while it shows
            // none.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(WorkBean.DataBean bean) {
            permClassifyNameTv.setText(bean.getName());
            // No disk cache is used, so an icon not held in memory is fetched again from its
            // source on each load.
            Glide.with(mContext)
                    .load(bean.getPermIcon())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(permClassifyIconIv);
        }

    }
}
