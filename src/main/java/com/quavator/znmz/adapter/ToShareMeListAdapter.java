/*
 * Shows one row per share entry with the sharing user's name and its update time, and passes a
 * tapped row's position to one listener.
 */
package com.quavator.znmz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.ToShareMeBean;

import java.util.List;

/**
 * 外部列表
 */

public class ToShareMeListAdapter extends RecyclerView.Adapter<ToShareMeListAdapter.MyShareHolder> {
    /**
     * Held by reference; the adapter never copies or changes it.
     */
    private List<ToShareMeBean> mData;
    public ToShareMeListAdapter(List<ToShareMeBean> mData) {
        this.mData = mData;
    }

    private OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ToShareMeListAdapter.MyShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every row has the same type and uses this layout.
        View view = View.inflate(parent.getContext(), R.layout.item_to_share_me_list, null);
        return new MyShareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToShareMeListAdapter.MyShareHolder holder, int position) {
        ToShareMeBean bean = mData.get(position);
        // The name text view gets the sharing user's name from the bean rather than a file name.
        holder.fileNameTv.setText(bean.getShareUserName());
        holder.timeTv.setText(bean.getUpdateTime());
        // The position is fixed at bind time and the listener is called without a null check, so
        // set it through setOnItemClickListener before rows can be tapped.
        holder.itemLayout.setOnClickListener(view -> {
            itemClickListener.itemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyShareHolder extends RecyclerView.ViewHolder{
        private ImageView thumbIv;
        private TextView fileNameTv;
        private TextView timeTv;
        private RelativeLayout itemLayout;

        public MyShareHolder(View view) {
            super(view);
            thumbIv = (ImageView) view.findViewById(R.id.to_share_me_list_item_thumb_iv);
            fileNameTv = (TextView) view.findViewById(R.id.to_share_me_list_item_name_tv);
            timeTv = (TextView) view.findViewById(R.id.to_share_me_list_item_time_tv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.to_share_me_list_item_layout);
        }
    }

    /**
     * Gets the position the tapped row had when it was last bound.
     */
    public interface OnItemClickListener{
        void itemClick(int position);
    }
}
