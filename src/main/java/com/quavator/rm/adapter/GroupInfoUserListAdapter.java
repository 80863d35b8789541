/*
 * Shows group members as cells with an avatar and a name, plus special rows for adding and
 * removing members. setData swaps in the caller's list, and each ViewHolder draws one
 * UserSimpleInfo according to its id. A tap sends the row's position, id and name to the
 * registered OnAdapterClickListener.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoUserListAdapter extends RecyclerView.Adapter<GroupInfoUserListAdapter.ViewHolder> {

    private Activity mContext;
    private List<UserSimpleInfo> listData;

    private OnAdapterClickListener mListener;

    public GroupInfoUserListAdapter(Activity mContext) {
        this.mContext = mContext;
        listData = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_list_users, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupInfoUserListAdapter.ViewHolder holder, int position) {
        holder.setData(listData.get(position), position);
    }


    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * The adapter keeps the given list reference. A null list reports zero items.
     */
    public void setData(List<UserSimpleInfo> list) {
        this.listData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAdapterClickListener {
        /**
         * userId and qy receive the tapped row's getId() and getName(), so the special rows pass
         * "0" or "-1" as the id.
         */
        void onClick(int position, String userId, String qy);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_user_icon)
        ImageView groupUserIcon;
        @BindView(R.id.group_user_name)
        TextView groupUserName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or rebound. Skipping
                    // it avoids indexing listData with -1.
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onClick(position, listData.get(position).getId(), listData.get(position).getName());
                    }
                }
            });
        }

        public void setData(UserSimpleInfo uiu, int postion) {
            // Ids "0" and "-1" mark the add row and the remove row, and both show no name.
            if (TextUtils.equals("0", uiu.getId())) {
                groupUserName.setText("");

                // Clearing Glide first cancels any avatar load still tied to this recycled view.
                // Otherwise that load could replace the fixed icon when it finishes.
                Glide.with(mContext).clear(groupUserIcon);
                groupUserIcon.setImageResource(R.mipmap.icon_add);
            } else if (TextUtils.equals("-1", uiu.getId())) {
                groupUserName.setText("");
                Glide.with(mContext).clear(groupUserIcon);
                groupUserIcon.setImageResource(R.mipmap.icon_subtract);
            } else {
                groupUserName.setText(uiu.getName());
                // Real members load at 200 by 200 pixels, are center-cropped, then rounded with a
                // 16px radius. RESOURCE stores this transformed result on disk. The placeholder
                // and error icons cover loading and failure.
                Glide.with(mContext)
                        .load(uiu.getPortraitUri())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(200,200)
                        .placeholder(R.mipmap.icon_placeholder)
                        .error(R.mipmap.icon_error)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                        .into(groupUserIcon);
            }
        }
    }
}
