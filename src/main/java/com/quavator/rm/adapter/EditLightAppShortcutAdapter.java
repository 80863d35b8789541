/*
 * Shows UserLimit items as cells with an icon and a name, and reports taps to a single
 * OnAdapterClickListener. The mode in type, changed through setType, decides which action badge
 * each cell shows and whether a plain tap is reported. uiType is fixed at construction and picks
 * the icon size. Each ViewHolder reads the adapter's list, mode and listener through its outer
 * instance whenever it is bound or tapped. An item whose id is "0" is drawn as an add cell instead
 * of a real entry.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavator.rm.R;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑轻应用快捷
 */
public class EditLightAppShortcutAdapter extends RecyclerView.Adapter<EditLightAppShortcutAdapter.ViewHolder> {

    private Activity mContext;
    private List<UserLimit> listData;
    private OnAdapterClickListener mListener;

    //0-普通状态-显示所有，1-已添加到首页状态-显示删除，2-未添加到首页-显示添加
    private int type = 0;
    /**
     * A value of 0 gives 51dp icons, and any other value gives 33dp icons.
     */
    private int uiType = 0;

    /**
     * Every row is redrawn because badge visibility and the add cell both depend on the mode.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public EditLightAppShortcutAdapter(Activity mContext, int uiType) {
        this.mContext = mContext;
        this.uiType = uiType;
        listData = new ArrayList<>();
    }

    @NonNull
    @Override
    public EditLightAppShortcutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_cube, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EditLightAppShortcutAdapter.ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * The adapter keeps the caller's list reference, not a copy, so later changes to that list
     * appear on the next bind. A null list gives zero items through getItemCount.
     */
    public void setData(List<UserLimit> list) {
        this.listData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAdapterClickListener {
        /**
         * type is 0 for a plain tap on the add cell, 3 for a plain tap on a real entry and 1 for a
         * tap on the action badge. bitmap and location are filled only for the badge tap.
         */
        void onClick(int position, int type, Bitmap bitmap, int[] location);

        void onLongClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_main_index_cube)
        RelativeLayout rvMainIndexCube;
        @BindView(R.id.iv_main_index_cube_icon_item)
        ImageView ivMainIndexCubeIconItem;
        @BindView(R.id.iv_main_index_cube_action_icon_item)
        ImageView ivMainIndexCubeActionIconItem;
        @BindView(R.id.tv_main_index_cube_name_item)
        TextView tvMainIndexCubeNameItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plain taps are reported only in mode 0. In modes 1 and 2 only the badge
                    // reacts.
                    if (type == 0) {
                        if (mListener != null) {
                            mListener.onClick(getAdapterPosition(), TextUtils.equals("0", listData.get(getAdapterPosition()).getId()) ? 0 : 3, null, null);
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mListener != null) {
                        mListener.onLongClick(getAdapterPosition());
                    }
                    // Returning false leaves the long press unconsumed, so Android still delivers
                    // the ordinary click when the finger is released.
                    return false;
                }
            });
            ivMainIndexCubeActionIconItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // The listener receives the icon's window coordinates and a bitmap of the
                        // whole cell, taken before the callback runs.
                        int[] iconLocation = new int[2];
                        ivMainIndexCubeIconItem.getLocationInWindow(iconLocation);
                        Bitmap bitmap = Utils.createViewBitmap(itemView);
                        mListener.onClick(getAdapterPosition(), 1, bitmap, iconLocation);
                    }
                }
            });

        }

        public void setData(UserLimit userLimit) {
            // The icon is resized on every bind through Utils.dp2px and always stays square.
            RelativeLayout.LayoutParams ivMainIndexCubeIconItemParams = (RelativeLayout.LayoutParams) ivMainIndexCubeIconItem.getLayoutParams();
            ivMainIndexCubeIconItemParams.width = (uiType == 0 ? Utils.dp2px(51) : Utils.dp2px(33));
            ivMainIndexCubeIconItemParams.height = (uiType == 0 ? Utils.dp2px(51) : Utils.dp2px(33));
            ivMainIndexCubeIconItem.setLayoutParams(ivMainIndexCubeIconItemParams);
            if (TextUtils.equals("0", userLimit.getId())) {
                tvMainIndexCubeNameItem.setText("");
                ivMainIndexCubeIconItem.setImageResource(R.mipmap.icon_light_app_add);
                // INVISIBLE, unlike GONE, hides the add icon in modes 1 and 2 but keeps the space
                // it takes in the layout.
                ivMainIndexCubeIconItem.setVisibility(type > 0 ? View.INVISIBLE : View.VISIBLE);
                ivMainIndexCubeActionIconItem.setVisibility(View.GONE);
            } else {
                tvMainIndexCubeNameItem.setText(userLimit.getName());
                ivMainIndexCubeIconItem.setVisibility(View.VISIBLE);
                // DiskCacheStrategy.NONE stops Glide from writing this icon to its disk cache, so
                // it is fetched again unless it is still held in memory.
                Glide.with(mContext).load(userLimit.getPermIcon()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivMainIndexCubeIconItem);
                if (type == 2) {
                    ivMainIndexCubeActionIconItem.setImageResource(R.mipmap.icon_index_cube_add);
                    // In mode 2 the add badge shows only when getIndexCube() is -1 or lower. Any
                    // value of 0 or more hides it, for example 0 or 4.
                    ivMainIndexCubeActionIconItem.setVisibility(userLimit.getIndexCube() > -1 ? View.GONE : View.VISIBLE);
                } else if (type == 1) {
                    // In mode 1 every real entry shows the remove badge, whatever its
                    // getIndexCube() value.
                    ivMainIndexCubeActionIconItem.setImageResource(R.mipmap.icon_index_cube_cancel);
                    ivMainIndexCubeActionIconItem.setVisibility(View.VISIBLE);
                } else {
                    ivMainIndexCubeActionIconItem.setVisibility(View.GONE);
                }
            }
        }

    }
}
