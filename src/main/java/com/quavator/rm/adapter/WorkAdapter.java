/*
 * Shows a flat list of WorkBean.DataBean entries as a grid. Entries with a title become full-width
 * section headers, and the rest become icon-and-name cells. getItemViewType and the span lookup
 * set in onAttachedToRecyclerView both test getTitle() for null, so one rule decides both a row's
 * layout and its width. Data only grows through addData, and taps on cells go to the listener set
 * with setOnItemClickLitener.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.WorkBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WorkBean.DataBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    //type 类型
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Number of grid columns a header spans; it should match the GridLayoutManager's span count,
     * since each header returns this as its span size.
     */
    int ColumnNum;

    public WorkAdapter(Context context, int columnNum) {
        this.mContext = context;
        this.ColumnNum = columnNum;
    }


    /**
     * Appends rather than replaces, so repeated calls keep earlier entries, then redraws the whole
     * list.
     */
    public void addData(List<WorkBean.DataBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                holder = new HolderOne(mInflater.inflate(R.layout.work_title_layout, viewGroup, false));
                break;
            case VIEW_TYPE_ITEM:
                holder = new HolderTwo(mInflater.inflate(R.layout.work_item, viewGroup, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // HolderOne is only created for VIEW_TYPE_TITLE, so every other holder is cast to
        // HolderTwo and gets its icon and name filled.
        if (viewHolder instanceof HolderOne) {
            //模块分类标题
            ((HolderOne) viewHolder).mTitle.setText(mData.get(i).getTitle());
        } else {
            //模块子项展示
            ((HolderTwo) viewHolder).mItem.setText(mData.get(i).getName());
            // Corners are rounded by 20 pixels, and the default drawable shows while loading and
            // when the icon fails.
            Glide.with(mContext)
                    .load(mData.get(i).getPermIcon())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .placeholder(R.drawable.work_default)
                    .error(R.drawable.work_default)
                    .into(((HolderTwo) viewHolder).mImageView);

            // The listener is read at bind time, so rows bound before setOnItemClickLitener is
            // called get no click handler until they are bound again.
            if (mOnItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position the row had when it was bound, not its current
                        // adapter position.
                        mOnItemClickListener.onItemClick(v, i);
                    }
                });

            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Both branches do a full bind, so a payload update redraws the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //设置GridLayoutManager的跨列规则
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Needs a GridLayoutManager on the RecyclerView before this adapter is attached, or the
        // cast throws. With ColumnNum 4 and entries [title, a, b, c, d, e], the title fills one
        // row, a to d fill the next, and e starts a third.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //判断如果是Title就占满ColumnNum个位置，否則占一個位置
                return mData.get(position).getTitle() == null?1:ColumnNum;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getTitle()!=null ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



    /**
     * Shared base so both holder types expose the same three view fields; each subclass fills only
     * the fields its layout has and leaves the rest null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mItem;
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    //模块分类标题的HolderOne
    public class HolderOne extends ViewHolder {
        public HolderOne(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.worker_title);

        }
    }

    //模块子项的HolderTwo
    public class HolderTwo extends ViewHolder {
        public HolderTwo(View itemView) {
            super(itemView);
            mItem = (TextView) itemView.findViewById(R.id.perm_classify_name_tv);
            mImageView = (ImageView) itemView.findViewById(R.id.perm_classify_icon_iv);

        }
    }


    //监听实例
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;

    }

    //接口回调
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
