/*
 * Shows BottomDataBean entries as rows of a single-choice list where the choice is held as the
 * entry's content text, not its position. A row click reports the content and position to the
 * listener, then stores that content as the selection and redraws all rows, so the highlight moves
 * without the caller calling setSelect. setData replaces the list, and setSelect sets the
 * selection from outside.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class BottotQuickDialogAdapter extends RecyclerView.Adapter<BottotQuickDialogAdapter.ViewHolder> {

    private Activity mContent;
    private List<BottomDataBean> listData;
    private onItemClickListener listener;
    private boolean isCall;
    /**
     * Content text of the selected entry, compared with equals in setData, so entries with the
     * same text are highlighted together.
     */
    private String mSelect = "";

    public BottotQuickDialogAdapter(Activity mContent) {
        this.mContent = mContent;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.item_quick_bottom_select,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<BottomDataBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setSelect(String select){
        this.mSelect = select;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_quick_bottom_dialog_item)
        TextView tvBottomDialogItem;
        @BindView(R.id.iv_quick_bottom_dialog_item)
        ImageView ivBottomDialogItem;
        @BindView(R.id.v_divider)
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener((l) -> {
                if (listener != null)
                    listener.click(listData.get(getAdapterPosition()).getContent(),getAdapterPosition());
                // The listener runs before the selection changes, so during its call the rows
                // still show the previous selection.
                mSelect = listData.get(getAdapterPosition()).getContent();
                notifyDataSetChanged();
            });
        }

        private void setData(BottomDataBean bean) {
            // Matching is by text, so a selection can carry over to a new list from setData if an
            // entry there has the same content.
            if (mSelect.equals(bean.getContent())){
                tvBottomDialogItem.setSelected(true);
            }else {
                tvBottomDialogItem.setSelected(false);
            }
            // The icon is shown only on the selected row and hidden on every other row.
            if (mSelect.equals(bean.getContent())){
                ivBottomDialogItem.setVisibility(View.VISIBLE);
            }else {
                ivBottomDialogItem.setVisibility(View.GONE);
            }
            tvBottomDialogItem.setText(Html.fromHtml(bean.getContent()));
            // The divider is hidden under the last row only; with 5 items, position 4 gives 5 == 4
            // + 1.
            if (getItemCount() == getAdapterPosition()+1){
                vDivider.setVisibility(View.GONE);
            }else {
                vDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface onItemClickListener {
        void click(String content,int position);
    }

    public void mSetOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

}
