/*
 * Shows a list of BottomDataBean entries as rows of a selection list, one row per entry, with an
 * optional call-type icon and a highlight chosen by position. setData replaces the list and
 * setSelect moves the highlight, and both redraw every row. Row clicks go from the ViewHolder to
 * the listener registered through mSetOnItemClickListener, carrying the entry's content text and
 * its position.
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

public class BottomSelectDialogAdapter extends RecyclerView.Adapter<BottomSelectDialogAdapter.ViewHolder> {
    private Activity mContent;
    private List<BottomDataBean> listData;
    private onItemClickListener listener;
    /**
     * When true, each row shows an icon picked by matching its text against the voice, video and
     * ordinary call strings; when false, the icon is hidden.
     */
    private boolean isCall;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setSelect is called.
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
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<BottomDataBean> listData) {
        // The list is kept by reference and may be null, which getItemCount turns into zero rows.
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setSelect(int select){
        this.mSelect = select;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_bottom_dialog_item)
        TextView tvBottomDialogItem;
        @BindView(R.id.iv_bottom_dialog_item)
        ImageView ivBottomDialogItem;
        @BindView(R.id.v_divider)
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener((l) -> {
                // The position is read at click time rather than bind time, so it stays correct
                // after items move, and NO_POSITION during a layout change is ignored.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION)
                    listener.click(listData.get(position).getContent(),position);
            });
        }

        private void setData(BottomDataBean bean) {
            // Every row is compared against mSelect, and setSelect redraws all rows, so the old
            // highlight is cleared whenever it moves.
            if (mSelect == getAdapterPosition()){
                tvBottomDialogItem.setSelected(true);
            }else {
                tvBottomDialogItem.setSelected(false);
            }
            if (isCall) {
                ivBottomDialogItem.setVisibility(View.VISIBLE);
                // The raw content, before HTML parsing, is compared with localized strings from
                // the Activity.
                if (mContent.getString(R.string.txt_voice_call).equals(bean.getContent())) {
                    ivBottomDialogItem.setImageResource(R.mipmap.icon_call_gray);
                } else if (mContent.getString(R.string.txt_video_call).equals(bean.getContent())) {
                    ivBottomDialogItem.setImageResource(R.mipmap.icon_video_gray);
                } else if (mContent.getString(R.string.txt_ordinary_call).equals(bean.getContent())) {
                    ivBottomDialogItem.setImageResource(R.mipmap.icon_phone_gray);
                }
            }else {
                ivBottomDialogItem.setVisibility(View.GONE);
            }
            // Content is parsed as HTML, so markup in it is shown as styled text.
            tvBottomDialogItem.setText(Html.fromHtml(bean.getContent()));
            // Hides the divider only under the last row; with 3 items, position 2 gives 3 == 2 +
            // 1, so its divider is GONE.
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
