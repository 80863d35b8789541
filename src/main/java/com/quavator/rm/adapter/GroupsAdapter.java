/*
 * Binds group rows for a RecyclerView through the project's BaseRecyclerAdapter, which calls
 * onCreate to inflate a row and onBind with the item and its real position. Each row shows the
 * group name and the group icon, loaded by the shared ImageLoader with rounded corners. A generic
 * group drawable stands in when the icon URL is empty, while it loads and when it fails.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.GroupBean;
import com.quavator.rm.R;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends BaseRecyclerAdapter {

    private List<GroupBean.DataBean> mData;
    private Context context;
    /**
     * Built once in the constructor and reused for every row, so all icons share the same caching
     * and placeholder settings.
     */
    private DisplayImageOptions options;

    public GroupsAdapter(Context context) {
        this.context = context;
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.groups)
                .showImageOnLoading(R.drawable.groups)
                .showImageOnFail(R.drawable.groups)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own size
        // parameters and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, Object data) {
        MyHolder viewHolder = (MyHolder) holder;
        GroupBean.DataBean data_ = (GroupBean.DataBean) data;
        viewHolder.nameTv.setText(data_.getGroupName());
        ImageLoader.getInstance().displayImage(data_.getGroupIcon(),viewHolder.icomIv,options);
        // The position is stored on the item view so code holding only the view can read back
        // which group it shows.
        viewHolder.itemView.setTag(RealPosition);
    }

    @Override
    public void addData(ArrayList mData) {
        super.addData(mData);
        this.mData = mData;
    }

    class MyHolder extends Holder {

        TextView nameTv;
        ImageView icomIv;

        public MyHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.group_item_name);
            icomIv = view.findViewById(R.id.group_item_icon);
        }
    }
}
