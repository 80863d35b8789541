/*
 * Lists the items of one search category inside a row of SearchListAdapter. Each item shows an
 * image, a title and an optional subtitle, and the part that matches the search keyword is
 * highlighted using SearchUtils.rangeOfKeyword and CharacterParser.getSpannable. Category type 1
 * also gets call and card buttons. Taps on the item, the call button and the card button all go to
 * one onItemClickListener with the item position and an action code of 0, 1 or 2. Unless showAll
 * is set, the count is capped at three.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.SearchItemBean;
import com.quavator.rm.R;
import com.quavator.rm.util.CharacterParser;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索——子类列表
 */
public class SearchListItemAdapter extends RecyclerView.Adapter<SearchListItemAdapter.ViewHolder> {

    private Activity mContext;
    private List<SearchItemBean> listData;
    private onItemClickListener mListener;
    /**
     * Decides how each item looks. Type 1 shows the card button, and also the call button unless
     * the item is the current user. Type 6 uses a fixed organization icon in place of a loaded
     * image.
     */
    private int type;
    private boolean showAll = false;
    /**
     * Read on every bind for highlighting, so it must be set before setData for the first draw to
     * use it.
     */
    private String keyWork = "";


    public SearchListItemAdapter(Activity context, boolean isShowAllData, int searchType) {
        mContext = context;
        showAll = isShowAllData;
        listData = new ArrayList<>();
        type = searchType;
    }

    public void setSearchKeyWork(String keyWork) {
        this.keyWork = keyWork;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_list_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // With showAll false and five items the count is 3, so only positions 0 to 2 are ever
        // bound. With two items it is 2, and with showAll true it is 5.
        return listData == null ? 0 : (showAll ? listData.size() : Math.min(listData.size(), 3));
    }

    /**
     * Keeps the caller's list as given. A null list leaves the adapter with zero items through
     * getItemCount.
     */
    public void setData(List<SearchItemBean> logList) {
        listData = logList;
        notifyDataSetChanged();
    }

    /**
     * 子类点击事件监听接口
     */
    public void setOnAdapterItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        /**
         * 点击回调
         *
         * @param subIndex  小列表下标
         * @param type      0：item点击 1： 呼叫 2：名片
         */
        void onClick(int subIndex, int type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_search_list_content_logo_item)
        ImageView ivSearchListContentLogoItem;
        @BindView(R.id.tv_search_list_content_title_item)
        TextView tvSearchListContentTitleItem;
        @BindView(R.id.tv_search_list_content_sub_item)
        TextView tvSearchListContentSubItem;
        @BindView(R.id.iv_search_list_content_call_item)
        ImageView ivSearchListContentCallItem;
        @BindView(R.id.iv_search_list_content_card_item)
        ImageView ivSearchListContentCardItem;
        @BindView(R.id.v_divider)
        View vDivider;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each of the three targets sends its own action code: 0 for the whole item, 1 for
            // call and 2 for card. Each reads mListener when the tap happens.
            itemView.setOnClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), 0);
                }
            });
            ivSearchListContentCallItem.setOnClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), 1);
                }
            });
            ivSearchListContentCardItem.setOnClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), 2);
                }
            });
        }

        public void setData(SearchItemBean bean) {
            // The call button is shown only for type 1 and only when the item's id differs from
            // UserInfoManager.getUserId(). getId() is dereferenced, so it must not be null.
            ivSearchListContentCallItem.setVisibility(type == 1 && !bean.getId().equals(UserInfoManager.getUserId()) ? View.VISIBLE : View.GONE);
            ivSearchListContentCardItem.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            // Every other type loads the bean's URL with Glide, center-cropped with 16-pixel
            // rounded corners.
            if(type == 6) {
                ivSearchListContentLogoItem.setImageResource(R.mipmap.icon_organization);
            } else {
                Glide.with(mContext)
                        .load(bean.getUrl())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(16))
                        )
                        .into(ivSearchListContentLogoItem);
            }

            if (!TextUtils.isEmpty(bean.getTitle())) {
                // The end is passed on as getEnd() + 1, so a range of 2 to 4 gives start 2 and end
                // 5 for getSpannable. With no range, start stays -1 and the text is shown plain.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(bean.getTitle(), keyWork);
                int start = -1, end = -1;
                if (range != null) {
                    start = range.getStart();
                    end = range.getEnd() + 1;
                }
                if (start == -1) {
                    tvSearchListContentTitleItem.setText(bean.getTitle());
                } else {
                    tvSearchListContentTitleItem.setText(CharacterParser.getSpannable(bean.getTitle(), start, end));
                }
            } else {
                // An empty title clears the text, so a recycled holder does not keep the title of
                // the item it showed before.
                tvSearchListContentTitleItem.setText("");
            }

            if (TextUtils.isEmpty(bean.getSub())) {
                tvSearchListContentSubItem.setVisibility(View.GONE);
            } else {
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(bean.getSub(), keyWork);
                int start = -1, end = -1;
                if (range != null) {
                    start = range.getStart();
                    end = range.getEnd() + 1;
                }
                if (start == -1) {
                    tvSearchListContentSubItem.setText(bean.getSub());
                } else {
                    tvSearchListContentSubItem.setText(CharacterParser.getSpannable(bean.getSub(), start, end));
                }
                tvSearchListContentSubItem.setVisibility(View.VISIBLE);
            }
        }
    }
}
