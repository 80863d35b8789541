/*
 * Shows a trail of Person names in which every entry except the last is drawn in colorOrange with
 * an arrow after it, and the last entry is drawn in txt_main_five with no arrow. setData swaps the
 * whole list and redraws every row, which keeps that last-entry styling correct. Taps report the
 * adapter position to the registered listener, which decides how to respond.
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

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;

import java.util.ArrayList;

public class StructureNavigationAdapter extends RecyclerView.Adapter<StructureNavigationAdapter.ViewHolder> {
    private Activity mContent;
    private int type = 0;
    private ArrayList<Person> mListData;

    public StructureNavigationAdapter(Activity mContent, int type) {
        this.mContent = mContent;
        this.type = type;
        mListData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.item_structure_navigation, parent, false);
        return new StructureNavigationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // setData may store null; the count is then zero.
        return mListData == null ? 0 : mListData.size();
    }

    public void setData(ArrayList<Person> allData) {
        // Kept by reference. Because the last-row styling depends on the count, growing the list
        // without a full redraw would leave the old last row without its arrow.
        this.mListData = allData;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_structure_navigation_title_item)
        TextView tvStructureNavigationTitleItem;
        @BindView(R.id.iv_structure_navigation_arrow_item)
        ImageView ivStructureNavigationArrowItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(Person person) {
            tvStructureNavigationTitleItem.setText(person.getName());
            // The adapter position is compared with getItemCount() - 1. With 3 items, positions 0
            // and 1 are orange with arrows, and position 2 uses txt_main_five with no arrow.
            tvStructureNavigationTitleItem.setTextColor(getAdapterPosition() != getItemCount() - 1 ?
                    mContent.getResources().getColor(R.color.colorOrange) : mContent.getResources().getColor(R.color.txt_main_five));
            ivStructureNavigationArrowItem.setVisibility(getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);


        }
    }

    private OnAdapterClickListener mListener;

    public interface OnAdapterClickListener {
        /**
         * position is the tapped row's adapter position.
         */
        void onClick(int position);
    }

    /**
     * Replaces any earlier listener; holders read it on each tap.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener mListener) {
        this.mListener = mListener;
    }
}
