/*
 * Fills a grid of workbench entries, each a name plus an icon that Glide loads from the entry's
 * icon source, and reports a tapped cell's current adapter position to one listener.
 */
package com.quavator.znmz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavator.znmz.R;
import com.quavator.rm.Bean.WorkBean;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchItemAdapter extends RecyclerView.Adapter<WorkbenchItemAdapter.ViewHolder> {

    private List<WorkBean.DataBean> listData;
    private Activity mContext;

    public WorkbenchItemAdapter(Activity mContext) {
        this.mContext = mContext;
        // Starts empty, so the grid shows no cells before setData; setData(null) also gives a
        // count of zero.
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<WorkBean.DataBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView permClassifyIconIv;
        TextView permClassifyNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            permClassifyIconIv = itemView.findViewById(R.id.perm_classify_icon_iv);
            permClassifyNameTv = itemView.findViewById(R.id.perm_classify_name_tv);
            // Attached once per holder rather than on every bind, so it reads the position at tap
            // time instead of capturing one; that position may be -1 if the cell is not bound
            // then.
            itemView.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onClick(ViewHolder.this.getAdapterPosition());
                }
            });
        }

        public void setData(WorkBean.DataBean bean) {
            permClassifyNameTv.setText(bean.getName());
            // Glide.with on the activity ties the load to the activity's lifecycle; with disk
            // caching off, an icon missing from memory is fetched again from its source.
            Glide.with(mContext)
                    .load(bean.getPermIcon())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(permClassifyIconIv);
        }
    }

    /**
     * Checked on each tap, so the listener can be set or replaced after cells are bound.
     */
    private OnAdapterClickListener mListener;

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

}
