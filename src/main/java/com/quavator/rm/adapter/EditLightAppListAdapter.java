/*
 * Shows EditLightListBean groups as rows, each with a title and a nested four-column grid of
 * shortcuts driven by its own EditLightAppShortcutAdapter. Binding a row builds a new inner
 * adapter, passes it the current type and the group's list, and sends the inner clicks on to this
 * adapter's listener with the row position added as parentPos. setType and setData both redraw
 * every row, so a type change rebuilds all the inner adapters.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.EditLightListBean;
import com.quavator.rm.R;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

public class EditLightAppListAdapter extends RecyclerView.Adapter<EditLightAppListAdapter.ViewHolder> {

    private Activity mContext;
    private List<EditLightListBean> mListData = new ArrayList<>();

    private OnAdapterClickListener mListener;
    /**
     * Holds only the inner adapter of the row bound most recently, because each bind overwrites
     * it.
     */
    EditLightAppShortcutAdapter shortcutAdapter;
    /**
     * Mode passed to every inner adapter on bind; it stays 0 until setType is called.
     */
    private int type;

    public EditLightAppListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_light_app_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setData(List<EditLightListBean> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_edit_light_app_title_item)
        TextView tvEditLightAppTitleItem;
        @BindView(R.id.rv_edit_light_app_content)
        RecyclerView rvEditLightAppContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(EditLightListBean bean) {
            WgLog.i("ViewHolder", "ViewHolder.setData(ViewHolder.java:66):" + bean.getTitle());
            // A null title and the literal text "null" both show as an empty title.
            tvEditLightAppTitleItem.setText(bean.getTitle() == null || bean.getTitle().equals("null") ? "" : bean.getTitle());
            // A new four-column GridLayoutManager is set on each bind and replaces the one from
            // the holder's previous entry.
            rvEditLightAppContent.setLayoutManager(new GridLayoutManager(mContext, 4));
            // A new inner adapter on each bind means no listener or data from the holder's
            // previous entry carries over.
            shortcutAdapter = new EditLightAppShortcutAdapter(mContext, 1);
            shortcutAdapter.OnAdapterItemClickListener(new EditLightAppShortcutAdapter.OnAdapterClickListener() {
                @Override
                public void onLongClick(int position) {

                }

                @Override
                public void onClick(int from, int to, Bitmap bitmap, int[] pos) {
                    // The outer row position is read at click time; from, to, bitmap and pos are
                    // passed on unchanged.
                    if (mListener != null)
                        mListener.onClick(getAdapterPosition(), from, to, bitmap, pos);
                }
            });
            // The type is applied before the inner adapter is attached and given the group's list.
            shortcutAdapter.setType(type);
            rvEditLightAppContent.setAdapter(shortcutAdapter);
            shortcutAdapter.setData(bean.getList());
        }
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int parentPos, int from, int to, Bitmap bitmap, int[] pos);
    }
}
