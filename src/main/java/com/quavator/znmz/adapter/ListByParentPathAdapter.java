/*
 * Lists ListByParentPathBean entries as folder rows in the item_main_index_asset layout, showing
 * each name and update time. Taps go to an OnAdapterClickListener by adapter position. The data is
 * replaced wholesale through setData, which rebinds all rows.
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
import com.quavator.znmz.bean.ListByParentPathBean;
import com.quavator.znmz.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class ListByParentPathAdapter extends RecyclerView.Adapter<ListByParentPathAdapter.ViewHolder> {

    private Activity mContent;
    private List<ListByParentPathBean> mListData;
    private int type = 0;

    public ListByParentPathAdapter(Activity mContent, int type) {
        this.mContent = mContent;
        this.type = type;
        this.mListData = new ArrayList<>();
    }

    @Override
    public ListByParentPathAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.item_main_index_asset, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ListByParentPathAdapter.ViewHolder holder, int position) {
        ListByParentPathBean mediaBean = mListData.get(position);

        // Every row hides the selection mark and shows the folder icon whatever the bean holds, so
        // a recycled row never keeps another row's look.
        holder.ivCheck.setVisibility(View.GONE);
        holder.ivPic.setImageResource(R.mipmap.icon_folder);
        holder.tvName.setText(mediaBean.getMediaName());
        // The update time is shown exactly as the bean stores it, with no formatting here.
        holder.tvTime.setText(mediaBean.getUpdateTime());


    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so setData(null) shows no rows.
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * 设置数据源
     */
    public void setData(List<ListByParentPathBean> data) {
        this.mListData = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyImageView ivPic;
        private ImageView ivCheck;
        private TextView tvName;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_index_asset_pic);
            ivCheck = itemView.findViewById(R.id.iv_index_asset_select);
            tvName = itemView.findViewById(R.id.tv_index_asset_name);
            tvTime = itemView.findViewById(R.id.tv_index_asset_time);

            // Taps are forwarded only while a listener is set; the position is read at click time
            // so it follows inserts and removals made since binding.
            itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnAdapterClickListener {
        void onClick(int postion);
    }

    private OnAdapterClickListener mListener;

    /**
     * Replaces any earlier listener.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }
}
