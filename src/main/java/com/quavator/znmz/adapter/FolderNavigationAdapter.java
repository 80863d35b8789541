/*
 * Renders a breadcrumb of folder names from NameBean entries, one item_folder_navigation row each,
 * and reports taps by position to a registered OnAdapterClickListener. The last entry is styled as
 * the current folder. Because that styling depends on the list length, setData rebinds every row
 * rather than only the changed ones.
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
import com.quavator.znmz.bean.NameBean;

import java.util.ArrayList;

/**
 * 文件夹导航栏的Adapter
 */
public class FolderNavigationAdapter extends RecyclerView.Adapter<FolderNavigationAdapter.ViewHolder> {

    private Activity mContent;
    private ArrayList<NameBean> mListData;

    public FolderNavigationAdapter(Activity mContent) {
        this.mContent = mContent;
        // Starts with an empty list so getItemCount returns 0 before the first setData.
        this.mListData = new ArrayList<>();
    }


    @Override
    public FolderNavigationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.item_folder_navigation, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FolderNavigationAdapter.ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so setData(null) shows no rows.
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * 设置数据源
     */
    public void setData(ArrayList<NameBean> data) {
        this.mListData = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvStructureNavigationTitleItem;
        ImageView ivStructureNavigationArrowItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStructureNavigationTitleItem = itemView.findViewById(R.id.tv_structure_navigation_title_item);
            ivStructureNavigationArrowItem = itemView.findViewById(R.id.iv_structure_navigation_arrow_item);
            // The position is read with getAdapterPosition at click time; RecyclerView returns
            // NO_POSITION (-1) while the row is being removed. Clicks are dropped while no
            // listener is registered.
            itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition());
                }
            });
        }

        /**
         * 绑定数据
         */
        public void setData(NameBean data) {
            // The row whose adapter position equals getItemCount() - 1 gets the orange colour and
            // no arrow; the others get txt_main_three and the arrow. With three entries, positions
            // 0 and 1 show arrows and position 2 is orange with none.
            tvStructureNavigationTitleItem.setText(data.getName());
            //最后一个显示橙色，其余用 txt_main_three
            tvStructureNavigationTitleItem.setTextColor(
                    getAdapterPosition() == getItemCount() - 1 ?
                            mContent.getResources().getColor(R.color.colorOrange) :
                            mContent.getResources().getColor(R.color.txt_main_three));
            //设置倒数第一个不显示箭头
            ivStructureNavigationArrowItem.setVisibility(getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    public interface OnAdapterClickListener {
        void onClick(int postion);
    }

    private OnAdapterClickListener mListener;

    /**
     * Registers the tap listener; a later call replaces the earlier one.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }
}
