/*
 * Shows the user's permission entries as a grid of cube items with an icon and a name. An entry
 * whose id equals the string "0" is drawn with a bundled icon, and every other entry gets its
 * remote icon through Glide. setData replaces the list and redraws everything, and taps reach the
 * listener set through OnAdapterItemClickListener with the adapter position.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavator.rm.R;
import com.quavator.rm.db.model.UserLimit;

import java.util.ArrayList;
import java.util.List;

public class MainIndexCubeAdapter extends RecyclerView.Adapter<MainIndexCubeAdapter.ViewHolder> {
    private Activity mContext;
    private List<UserLimit> listData;
    private OnAdapterClickListener mListener;

    public MainIndexCubeAdapter(Activity context) {
        mContext = context;
        // Starts empty so the grid can be attached before data arrives.
        listData = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_cube, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // After setData(null) the count is zero instead of the call failing.
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<UserLimit> data) {
        // Keeps the caller's list object itself, and notifyDataSetChanged rebinds every visible
        // cell.
        listData = data;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        // Read at tap time, so the listener can be set before or after the cells are created.
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_main_index_cube_icon_item)
        ImageView ivMainIndexCubeIconItem;
        @BindView(R.id.tv_main_index_cube_name_item)
        TextView tvMainIndexCubeNameItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // getAdapterPosition can be NO_POSITION (-1) while the item is removed or
                    // awaiting layout; such taps are ignored.
                    mListener.onClick(getAdapterPosition());
                }

            });
        }

        /**
         * Binds the name first, then picks the icon source according to the entry id.
         */
        public void setData(UserLimit userLimit) {
            tvMainIndexCubeNameItem.setText(userLimit.getName());
            if ("0".equals(userLimit.getId())) {
                // Clearing cancels any Glide load still pending for this recycled view, so a late
                // remote image cannot overwrite the bundled icon set next.
                Glide.with(mContext).clear(ivMainIndexCubeIconItem);
                ivMainIndexCubeIconItem.setImageResource(R.mipmap.icon_main_index_cube_all);
            } else {
                // No disk caching, so the icon is fetched again once it leaves Glide's memory
                // cache.
                Glide.with(mContext).load(userLimit.getPermFirstPageIcon()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivMainIndexCubeIconItem);
            }
        }

    }
}
