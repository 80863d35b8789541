/*
 * Lists Person entries as rows of avatar, name and a radio-style check icon. Rows with userType 1
 * or 3 always show a disabled icon, and the rest show the select or normal icon from getSelect.
 * setData replaces the list, and taps report the adapter position to the registered listener. This
 * adapter never changes select itself, so the listener's owner has to update the data and refresh.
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

public class SubtractMemberAdapter extends RecyclerView.Adapter<SubtractMemberAdapter.ViewHolder> {
    private Activity mContext;
    private List<Person> listData;
    /**
     * Stored from the constructor; per-row styling uses each Person's own getUserType.
     */
    private int userType = 0;


    public SubtractMemberAdapter(Activity mContext, int userType) {
        this.mContext = mContext;
        this.userType = userType;
        // Starts empty so the list can bind before setData.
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
        // setData may store null; the count is then zero.
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<Person> allData) {
        // Kept by reference: after changing select values in it, the caller must notify or call
        // setData again for the icons to update.
        this.listData = allData;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select_member_icon_item)
        ImageView ivSelectMemberIconItem;
        @BindView(R.id.tv_select_member_name_item)
        TextView tvSelectMemberNameItem;
        @BindView(R.id.iv_select_member_check_item)
        ImageView ivSelectMemberCheckItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // Every row, including the disabled userType 1 and 3 rows, reports its taps;
                    // filtering is left to the listener.
                    mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(Person person, int position) {
            // userType 1 rows get a fixed suffix after the name.
            tvSelectMemberNameItem.setText(person.getName() + (person.getUserType() == 1 ? "(群主)" : ""));
            // The avatar is decoded at 200 px square, center-cropped and rounded with radius 16;
            // icon_placeholder shows while loading and icon_error on failure.
            Glide.with(mContext)
                    .load(person.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(200, 200)
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_error)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                    .into(ivSelectMemberIconItem);
            // userType 1 or 3 shows the disabled icon whatever select is; otherwise select 1 shows
            // the select icon and any other value shows normal. For example, userType 2 with
            // select 1 gets the select icon.
            ivSelectMemberCheckItem.setImageResource(person.getUserType() == 1 || person.getUserType() == 3 ?
                    R.mipmap.icon_round_radiobutton_disenable : (person.getSelect() == 1 ? R.mipmap.icon_round_radiobutton_select : R.mipmap.icon_round_radiobutton_normal));
        }
    }

    /**
     * One listener shared by all holders; while it is null, taps are ignored.
     */
    private OnAdapterClickListener mListener;

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    /**
     * Replaces any earlier listener; holders read the field on each tap.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener mListener) {
        this.mListener = mListener;
    }
}
