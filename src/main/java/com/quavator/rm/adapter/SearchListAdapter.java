/*
 * Shows search results grouped by category. The outer list has one row per SearchBean, and each
 * row builds its own SearchListItemAdapter for that bean's items. setData sorts the beans by type
 * and redraws. Binding a row sets the title and "more" texts from the type, then passes the
 * keyword and the showAll flag down to the child adapter. Taps on the "more" link and on child
 * items all reach one onAdapterItemClickListener with the row position, the child index and an
 * action code. setSearchKeyWork only takes effect for rows bound after it is called.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.SearchBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索——大类列表
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

    private Activity mContext;
    private List<SearchBean> listData;
    private SearchListItemAdapter listItemAdapter;
    private onAdapterItemClickListener mListener;
    private int type;
    /**
     * When false, the child adapter shows at most three items per category, and the "more" link
     * appears only if a category has more than three.
     */
    private boolean showAll = false;
    /**
     * Copied into each child adapter when a row is bound, so changing it alone does not redraw
     * rows that are already visible.
     */
    private String keyWork = "";

    public SearchListAdapter(Activity context, int searchType, boolean isShowAllData) {
        mContext = context;
        showAll = isShowAllData;
        type = searchType;
        listData = new ArrayList<>();
    }

    public void setSearchKeyWork(String keyWork) {
        this.keyWork = keyWork;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_list, parent, false);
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

    /**
     * Keeps the caller's list itself rather than a copy, and sorts that list in place, so the
     * caller also sees the new order.
     */
    public void setData(List<SearchBean> logList) {
        listData = logList;
        Collections.sort(listData, new Comparator<SearchBean>() {
            @Override
            public int compare(SearchBean searchListEntity, SearchBean t1) {
                // Sorts ascending by type: beans with types 4, 1, 2 end up in the order 1, 2, 4,
                // so categories always appear in type order.
                return searchListEntity.getType() - t1.getType();
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 子类点击事件监听接口
     */
    public void setOnAdapterItemClickListener(onAdapterItemClickListener listener) {
        mListener = listener;
    }

    public interface onAdapterItemClickListener {
        /**
         * 点击回调
         *
         * @param mainIndex 大列表i下标
         * @param subIndex  小列表下标
         * @param type      0：item点击 1： 呼叫 2：名片
         */
        void click(int mainIndex, int subIndex, int type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_list_title_item)
        TextView tvSearchListTitleItem;
        @BindView(R.id.rv_search_list_item)
        RecyclerView rvSearchListItem;
        @BindView(R.id.tv_search_list_more_item)
        TextView tvSearchListMoreItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is registered once per holder and reads mListener when the tap happens,
            // so a listener set after the rows were created still receives taps.
            tvSearchListMoreItem.setOnClickListener(view1 -> {
                if (mListener != null) {
                    // The "more" link reports subIndex 0 and type -1, a code outside the 0 to 2
                    // used for item actions, so the callback can tell it apart. During adapter
                    // updates getAdapterPosition can return RecyclerView.NO_POSITION (-1).
                    mListener.click(getAdapterPosition(), 0, -1);
                }
            });
        }

        public void setData(SearchBean bean) {
            // A type with no case, such as 5, leaves the title and "more" texts from whatever row
            // this recycled holder showed before.
            switch (bean.getType()) {
                case 1:
                    tvSearchListTitleItem.setText("联系人");
                    tvSearchListMoreItem.setText("更多联系人");
                    break;
                case 2:
                    tvSearchListTitleItem.setText("我的群组");
                    tvSearchListMoreItem.setText("更多群组");
                    break;
                case 3:
                    tvSearchListTitleItem.setText("选题群组");
                    tvSearchListMoreItem.setText("更多群组");
                    break;
                case 4:
                    tvSearchListTitleItem.setText("聊天记录");
                    tvSearchListMoreItem.setText("更多聊天记录");
                    break;
                case 6:
                    tvSearchListTitleItem.setText("部门");
                    tvSearchListMoreItem.setText("更多部门");
                    break;
                case 7:
                    tvSearchListTitleItem.setText("功能");
                    tvSearchListMoreItem.setText("更多功能");
                    break;
            }
            // With showAll false and five items the link is shown. With three items, with a null
            // list, or with showAll true, it is hidden.
            tvSearchListMoreItem.setVisibility(!showAll && bean.getData() != null && bean.getData().size() > 3 ? View.VISIBLE : View.GONE);
            // A new layout manager and child adapter are created on every bind, so a recycled row
            // never keeps the items or listener of the row it showed before.
            rvSearchListItem.setLayoutManager(new LinearLayoutManager(mContext));
            // The field keeps only the child adapter of the most recently bound row.
            listItemAdapter = new SearchListItemAdapter(mContext, showAll, bean.getType());
            // The keyword is set before setData, so the child's first bind already highlights the
            // match.
            listItemAdapter.setSearchKeyWork(keyWork);
            listItemAdapter.setOnAdapterItemClickListener(new SearchListItemAdapter.onItemClickListener() {
                @Override
                public void onClick(int subIndex, int type) {
                    if (mListener != null) {
                        // The outer position is read when the tap happens, so it is the row's
                        // current position, and subIndex and type come from the child adapter.
                        mListener.click(getAdapterPosition(), subIndex, type);
                    }
                }
            });
            rvSearchListItem.setAdapter(listItemAdapter);
            // Attaching the adapter first and then setting data makes the child list draw its
            // items through notifyDataSetChanged.
            listItemAdapter.setData(bean.getData());
        }
    }
}
