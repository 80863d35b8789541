/*
 * Binds a list of share entries into RecyclerView rows, each showing the sharing user's name, a
 * material count and an insert time, and reports row taps by position to one registered listener.
 * Every view type maps to the same item_to_share_me layout and MyShareHolder, so the type taken
 * from each bean's getItemShowType does not change how a row looks here.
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
import com.quavator.znmz.bean.MyShareBean;
import com.quavator.znmz.view.MyImageView;

import java.util.List;

/**
 * 外部文件夹的adapter
 */
public class ToShareMeFolderAdapter extends RecyclerView.Adapter<ToShareMeFolderAdapter.MyShareHolder> {
    /**
     * Kept by reference, so changes to the caller's list show only after the caller notifies the
     * adapter.
     */
    private List<MyShareBean> mData;
    private  final int GRID_VIEW = 0;
    private  final int LIST_VIEW = 1;
    public ToShareMeFolderAdapter(List<MyShareBean> mData) {
        this.mData = mData;
    }

    private OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    /**
     * RecyclerView pools holders by this value, so beans with different show types get separate
     * holder pools even though onCreateViewHolder builds the same holder for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemShowType();
    }

    @NonNull
    @Override
    public ToShareMeFolderAdapter.MyShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_to_share_me,null);
        return new MyShareHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ToShareMeFolderAdapter.MyShareHolder holder, int position) {
        MyShareBean info = mData.get(position);
        holder.nameTv.setText(info.getShareUserName());
        // The count follows a fixed label, so a share count of 5 shows as the label then 5.
        holder.souceNumberTv.setText("素材数："+info.getShareNum());
        holder.timeTv.setText(info.getInsertTime());
        // The lambda keeps the position from bind time and calls itemClickListener with no null
        // check, so setOnItemClickListener must be called before any row can be tapped.
        holder.itemLayout.setOnClickListener(view -> itemClickListener.itemClick(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyShareHolder extends RecyclerView.ViewHolder{
        private ImageView thumbIv;
        private TextView nameTv;
        private TextView souceNumberTv;
        private TextView timeTv;
        private RelativeLayout itemLayout;


        public MyShareHolder(View view) {
            super(view);
            thumbIv = (ImageView) view.findViewById(R.id.to_share_me_item_thumb_iv);
            nameTv = (TextView) view.findViewById(R.id.to_share_me_item_name_tv);
            souceNumberTv = (TextView) view.findViewById(R.id.to_share_me_item_source_number_tv);
            timeTv = (TextView) view.findViewById(R.id.to_share_me_item_time_tv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.to_share_me_item_layout);
        }
    }

    public class MyTabShareHolder extends RecyclerView.ViewHolder{
        private MyImageView thumbIv;
        private TextView nameTv;
        private TextView souceNumberTv;
        private TextView timeTv;
        private RelativeLayout itemLayout;


        public MyTabShareHolder(View view) {
            super(view);
            thumbIv = (MyImageView) view.findViewById(R.id.tab_to_share_thumb_iv);
            nameTv = (TextView) view.findViewById(R.id.share_name_tv);
            souceNumberTv = (TextView) view.findViewById(R.id.share_num_tv);
            timeTv = (TextView) view.findViewById(R.id.share_time_tv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.tab_to_layout);

        }
    }
    /**
     * Receives the position the tapped row had when it was last bound.
     */
    public interface OnItemClickListener{
        void itemClick(int position);
    }
}
