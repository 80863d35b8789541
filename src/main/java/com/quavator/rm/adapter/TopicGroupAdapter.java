/*
 * Feeds a BaseAdapter list of topic groups, where each row shows the group name, a member count
 * and an icon. Glide loads the icon with the image cropped to the centre and then given 16-pixel
 * rounded corners, and the transformed result is cached on disk. A placeholder shows while loading
 * and an error image shows on failure. Rows are recycled by keeping a small ViewHolder in the row
 * view's tag, so the findViewById lookups run only when a new row is inflated. setDataList swaps
 * in the caller's list and redraws.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.TopicGroupBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class TopicGroupAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicGroupBean> listData = new ArrayList<>();

    public TopicGroupAdapter(Activity activity) {
        mContext = activity;
    }

    @Override
    public int getCount() {
        // Calling setDataList(null) makes the count zero.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as its id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_list_content, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tvTitle = convertView.findViewById(R.id.tv_search_list_content_title_item);
            mViewHolder.tvSub = convertView.findViewById(R.id.tv_search_list_content_sub_item);
            mViewHolder.ivIcon = convertView.findViewById(R.id.iv_search_list_content_logo_item);

            convertView.setTag(mViewHolder);
        } else {
            // A recycled row carries the holder stored by setTag above, so every view it points to
            // is reused and must be fully overwritten below.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // 标题
        mViewHolder.tvTitle.setText(listData.get(position).getGroupName());
        // 描述
        mViewHolder.tvSub.setVisibility(listData.get(position).getMemberCount() > 0 ? View.VISIBLE : View.GONE);
        // The count is followed by the character 人, so 3 gives "3人"; when the count is 0 or less,
        // the text is still set but the view stays hidden.
        mViewHolder.tvSub.setText(listData.get(position).getMemberCount() + "人");
        // 图片
        Glide.with(mContext).load(listData.get(position).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_error)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                .into(mViewHolder.ivIcon);

        return convertView;
    }

    public void setDataList(List<TopicGroupBean> list) {
        // Keeps the reference instead of copying the list, so the caller must not change it
        // without calling notifyDataSetChanged.
        listData = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle, tvSub;
    }
}
