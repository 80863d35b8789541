/*
 * Lists recent search strings in a RecyclerView. Each row has a text and a cancel icon, and the
 * two report taps separately to the listener set through OnAdapterItemClickListener. setData swaps
 * the list and redraws every row. Each ViewHolder.setData shows the string and hides the divider
 * on the last row.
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

import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class MainSearchRecentAdapter extends RecyclerView.Adapter<MainSearchRecentAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Holds the caller's list after setData. getItemCount treats null as no rows.
     */
    private List<String> listData;
    private OnAdapterClickListener mListener;

    public MainSearchRecentAdapter(Activity context){
        this.mContext = context;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_search_recent,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData ==null ? 0 : listData.size();
    }

    public void setData(List<String> listData){
        this.listData =listData;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener){
        this.mListener = listener;
    }

    public interface OnAdapterClickListener{
        /**
         * action tells the two tap targets apart: 0 is a tap on the search text and 1 is a tap on
         * the cancel icon.
         */
        void onClick(int position,int action);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_main_search_recent)
        TextView tvMainSearchRecent;
        @BindView(R.id.iv_main_search_cancel)
        ImageView ivMainSearchCancel;
        @BindView(R.id.v_divider)
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            tvMainSearchRecent.setOnClickListener(view -> {
                // The position is read at tap time, not captured at bind time, so it reflects
                // where the row is when it is tapped.
                if(mListener!=null) mListener.onClick(getAdapterPosition(),0);
            });
            ivMainSearchCancel.setOnClickListener(view -> {
                if(mListener!=null) mListener.onClick(getAdapterPosition(),1);
            });
        }

        public void setData(String info){
            tvMainSearchRecent.setText(info);
            // Hides the divider only on the last row. With three items, position 2 equals
            // getItemCount() minus 1 and hides it, while positions 0 and 1 show it.
            vDivider.setVisibility(getAdapterPosition()==getItemCount()-1 ? View.GONE : View.VISIBLE);
        }
    }
}
