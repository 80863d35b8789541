/*
 * Shows shares received by the user as RecyclerView rows from item_to_share_me, one per
 * ToShareMeBean in the list passed to the constructor. onBindViewHolder writes the sharing user's
 * name, a material count label and the insert time, then attaches a row click that calls
 * OnItemClickListener.itemClick with the bound position. setOnItemClickListener has to be called
 * before the first tap, because the click lambda uses the listener directly.
 */
package com.quavator.znmz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.ToShareMeBean;

import java.util.List;

//分享给我的列表adapter
    public class ToShareMeFileAdapter extends RecyclerView.Adapter<ToShareMeFileAdapter.MyShareHolder>{
    private List<ToShareMeBean> mData;

    public interface OnItemClickListener{
        void itemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    // 构造
    public ToShareMeFileAdapter(List<ToShareMeBean> list){
        // Keeps the caller's list reference; getItemCount reads its size, so it must be non-null,
        // and edits to it show only after a notify call.
        this.mData = list;
    }

    @Override
    public ToShareMeFileAdapter.MyShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout parameters are not applied against
        // the list.
        View view = View.inflate(parent.getContext(),R.layout.item_to_share_me,null);
        return new MyShareHolder(view);
    }

    @Override
    public void onBindViewHolder(MyShareHolder holder, final int position) {
        ToShareMeBean shareBean = mData.get(position);
        holder.nameTv.setText(shareBean.getShareUserName());
        // The label is 素材数： followed by the number, e.g. a count of 3 gives 素材数：3.
        holder.souceNumberTv.setText("素材数："+shareBean.getShareNum());
        // The insert time is shown exactly as the bean returns it.
        holder.timeTv.setText(shareBean.getInsertTime());
        // Each bind sets a new listener on the row, replacing the one from the holder's earlier
        // position.
        holder.itemLayout.setOnClickListener((v)-> itemClickListener.itemClick(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyShareHolder extends RecyclerView.ViewHolder {
        private ImageView thumbIv;
        private TextView nameTv,souceNumberTv,timeTv;
        private RelativeLayout itemLayout;
        public MyShareHolder(View convertView) {
            super(convertView);
            thumbIv = (ImageView) convertView.findViewById(R.id.to_share_me_item_thumb_iv);
            nameTv = (TextView) convertView.findViewById(R.id.to_share_me_item_name_tv);
            souceNumberTv = (TextView) convertView.findViewById(R.id.to_share_me_item_source_number_tv);
            timeTv = (TextView) convertView.findViewById(R.id.to_share_me_item_time_tv);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.to_share_me_item_layout);
        }
    }
}
