/*
 * Shows a list of text options inside a bottom dialog and reports which one was tapped. setData
 * swaps in the list and setSelect marks one position; both redraw every row. Each bound row colors
 * its text orange when its position equals the selected one, shows or hides the icon according to
 * the constructor flag, and hides the divider on the last row. Taps pass the item's content and
 * position to the single registered listener.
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
import com.quavator.rm.Bean.BottomDataBean;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectDialogAdapter extends RecyclerView.Adapter<BottomSelectDialogAdapter.ViewHolder> {
    private Activity mContent;
    private List<BottomDataBean> listData;
    private onItemClickListener listener;
    /**
     * Fixed at construction; when true every row shows its image view, otherwise the image is GONE
     * for all rows.
     */
    private boolean isCall;
    /**
     * -1 highlights no row, because an adapter position is never negative.
     */
    private int mSelect = -1;

    public BottomSelectDialogAdapter(Activity mContent, boolean isCall) {
        this.mContent = mContent;
        this.isCall = isCall;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.item_bottom_dialog,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards a null list, which setData accepts and stores as-is.
        return null == listData ? 0 : listData.size();
    }

    public void setData(List<BottomDataBean> listData) {
        // The caller's list is kept by reference, so later changes to it show up only after
        // another notify call.
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setSelect(int position){
        this.mSelect = position;
        // A full refresh is needed so the previously selected row is rebound too and loses its
        // highlight color.
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvBottomDialogItem;
        ImageView ivBottomDialogItem;
        View vDivider;
        public ViewHolder(View view) {
            super(view);
            tvBottomDialogItem = view.findViewById(R.id.tv_bottom_dialog_item);
            ivBottomDialogItem = view.findViewById(R.id.iv_bottom_dialog_item);
            vDivider = view.findViewById(R.id.v_divider);
            view.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the row is being removed or relaid
                // out; the check below keeps listData.get from being called with -1.
                int position = getAdapterPosition();
                if (null != listener && position != RecyclerView.NO_POSITION){
                    listener.click(listData.get(position).getContent(),position);
                }
            });
        }

        private void setData(BottomDataBean bean){
            // Compared at bind time, so a row highlights only while its current position matches
            // mSelect.
            if (mSelect == getAdapterPosition()){
                tvBottomDialogItem.setTextColor(mContent.getResources().getColor(R.color.colorOrange));
            } else {
                tvBottomDialogItem.setTextColor(mContent.getResources().getColor(R.color.txt_main_color));
            }
            if (isCall){
                ivBottomDialogItem.setVisibility(View.VISIBLE);
            } else {
                ivBottomDialogItem.setVisibility(View.GONE);
            }
            tvBottomDialogItem.setText(bean.getContent());
            // Hides the divider on the last row only; e.g. with 3 items, position 2 gives 2 + 1 ==
            // 3.
            if (getItemCount() == getAdapterPosition() + 1){
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds one listener; a new call replaces the old one, and with none set, taps are ignored.
     */
    public void mSetOnItemClickListener(onItemClickListener listener){
        this.listener = listener;
    }

    public interface onItemClickListener {
        void click(String content,int position);
    }
}
