/*
 * Shows a list of members to pick from. Each row has an avatar, a name, and a check icon chosen
 * from the Person's is_enable and select flags. A tap on a row reports its position through
 * OnAdapterClickListener, which is set with the method named OnAdapterItemClickListener. setData
 * keeps the caller's list and redraws every row, and the divider is hidden under the last row.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员
 */
public class SelectMemberAdapter extends RecyclerView.Adapter<SelectMemberAdapter.ViewHolder> {

    private Activity mContext;
    private List<Person> listData;
    private OnAdapterClickListener mListener;
    private int type;

    public SelectMemberAdapter(Activity context, int type) {
        mContext = context;
        this.type = type;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_member_user_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Stores the caller's list as given. A null list shows no rows, because getItemCount returns
     * 0.
     */
    public void setData(List<Person> logList) {
        listData = logList;
        notifyDataSetChanged();
    }

    /**
     * 子类点击事件监听接口
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        /**
         * 点击回调
         *
         * @param position
         */
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_select_member_icon_item)
        ImageView ivSelectMemberIconItem;
        @BindView(R.id.iv_select_member_check_item)
        ImageView ivSelectMemberCheckItem;
        @BindView(R.id.tv_select_member_name_item)
        TextView tvSelectMemberNameItem;
        @BindView(R.id.v_divider)
        View vDivider;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the tap target. Its position is read when the tap happens, so it
            // matches the row's current place in the list.
            view.setOnClickListener(view1 -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(Person bean, int position) {
            tvSelectMemberNameItem.setText(bean.getName());
            // The avatar is decoded at 200 by 200, center-cropped with 16-pixel rounded corners,
            // and the transformed result is cached on disk. The placeholder shows while it loads,
            // and the error icon shows if the load fails.
            Glide.with(mContext)
                    .load(bean.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(200, 200)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(16))
                    )
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_error)
                    .into(ivSelectMemberIconItem);

            // is_enable takes precedence: is_enable 1 shows the checked icon whatever select is.
            // With is_enable 0, select 1 shows the select icon, and any other value shows the
            // normal icon.
            ivSelectMemberCheckItem.setImageResource(
                    bean.getIs_enable() == 1 ? R.mipmap.icon_round_radiobutton_checked :
                            (bean.getSelect() == 1 ? R.mipmap.icon_round_radiobutton_select :
                                    R.mipmap.icon_round_radiobutton_normal)
            );

            // With four rows only position 3 hides its divider. Because visibility is set on every
            // bind, a recycled holder that was last gets its divider back.
            vDivider.setVisibility(getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
