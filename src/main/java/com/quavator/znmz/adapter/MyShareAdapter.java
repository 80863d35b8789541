/*
 * Shows the user's own shares in RecyclerView rows built from item_my_share, one per MyShareBean
 * in the list given to the constructor. onBindViewHolder fills in the file name, the recipients
 * and the material count, and wires the row and the cancel label to the two callbacks of
 * OnItemClickListener. setOnItemClickListener has to be called before any tap, because the click
 * lambdas call the listener directly.
 */
package com.quavator.znmz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.MyShareBean;

import java.util.List;

//我的分享列表Adapter
    public class MyShareAdapter extends RecyclerView.Adapter<MyShareAdapter.MyShareHolder>{
        private List<MyShareBean> mData;

    public interface OnItemClickListener{
        void itemClick(int position);
        void itemCancleClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    // 构造
    public MyShareAdapter(List<MyShareBean> list){
        // Stores the caller's list itself; getItemCount reads its size directly, so the list must
        // be non-null.
        this.mData = list;
    }

    @Override
    public MyShareAdapter.MyShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout parameters are not applied against
        // the RecyclerView.
        View view = View.inflate(parent.getContext(),R.layout.item_my_share,null);
        return new MyShareHolder(view);
    }

    @Override
    public void onBindViewHolder(MyShareHolder holder, final int position) {
        MyShareBean shareBean = mData.get(position);
        // A null URL marks the shared file as deleted and replaces the name with a deleted-file
        // label; null recipients become an empty string.
        holder.fileNameTv.setText(shareBean.getUrl() == null ? "分享文件已删除" : shareBean.getMediaName());
        holder.toUserTv.setText(shareBean.getReceiveUserNames() == null ? "" : shareBean.getReceiveUserNames());
        holder.souceNumberTv.setText("素材数："+shareBean.getShareNum());
        // The lambdas capture the position passed to this bind call, so both callbacks report that
        // index.
        holder.itemLayout.setOnClickListener((v)-> itemClickListener.itemClick(position));
        holder.cancleTv.setOnClickListener((v)-> itemClickListener.itemCancleClick(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyShareHolder extends RecyclerView.ViewHolder {
        private ImageView thumbIv;
        private TextView fileNameTv,toUserTv,souceNumberTv,cancleTv;
        private RelativeLayout itemLayout;
        public MyShareHolder(View convertView) {
            super(convertView);
            thumbIv = (ImageView) convertView.findViewById(R.id.share_item_thumb_iv);
            fileNameTv = (TextView) convertView.findViewById(R.id.share_item_file_name_tv);
            toUserTv = (TextView) convertView.findViewById(R.id.share_item_to_user_tv);
            souceNumberTv = (TextView) convertView.findViewById(R.id.share_item_source_number_tv);
            cancleTv = (TextView) convertView.findViewById(R.id.share_item_cancle_tv);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.share_item_layout);
        }
    }
}
