/*
 * Shows notice entries as rows of a RecyclerView, each filled from one NoticeBean.DataBean. The
 * list starts empty and is replaced whole through setData, which redraws every row.
 * onBindViewHolder hands the item at a position to the ViewHolder, whose setData fills in the
 * title, time, participant and a colour-coded level. Row taps reach the listener registered
 * through OnAdapterItemClickListener as the row's adapter position.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.NoticeBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNavInformAdapter extends RecyclerView.Adapter<MainIndexNavInformAdapter.ViewHolder> {

    private OnAdapterClickListener mListener;
    private List<NoticeBean.DataBean> listData;
    private Activity mContext;

    /**
     * The type argument is not stored; only the activity is kept, for inflating rows.
     */
    public MainIndexNavInformAdapter(Activity context, int type) {
        this.mContext = context;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_inform, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // setData may store null, so a null list counts as zero rows, and onBindViewHolder is then
        // never reached with it.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_index_inform_one)
        TextView tvIndexInformOne;
        @BindView(R.id.tv_index_inform_two)
        TextView tvIndexInformTwo;
        @BindView(R.id.tv_index_inform_three)
        TextView tvIndexInformThree;
        @BindView(R.id.tv_index_inform_four)
        TextView tvIndexInformFour;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener field is read at tap time, so a listener set after rows exist still
            // receives clicks; getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
            // row is being removed.
            itemView.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onClick(getAdapterPosition());
            });
        }

        public void setData(NoticeBean.DataBean bean) {
            // Only the row at position 0 shows the divider; the explicit GONE matters because
            // holders are recycled between positions.
            vDivider.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE:View.GONE);
            tvIndexInformOne.setText(bean.getNoticeName());
            tvIndexInformTwo.setText(bean.getCreatetime());
            tvIndexInformThree.setText(bean.getNoticeParticipant());
            // A null level or any value outside "1" to "3" leaves level empty, so only the label
            // prefix is shown; for example, "2" yields an orange 中 after the prefix.
            String level = "";
            if (bean.getNoticeLevel() != null) {
                switch (bean.getNoticeLevel()) {
                    case "1":
                        level = "<font color=\"#4894EA\">低</font>";
                        break;
                    case "2":
                        level = "<font color=\"#FE9540\">中</font>";
                        break;
                    case "3":
                        level = "<font color=\"#FE3B30\">高</font>";
                        break;
                }
            }
            // Html.fromHtml turns the font tag into a coloured span instead of showing the markup
            // as literal text.
            tvIndexInformFour.setText(Html.fromHtml("通知级别：" + level));
        }
    }

    public void setData(List<NoticeBean.DataBean> listData) {
        // The caller's list is kept by reference, so later changes to it appear only after another
        // notify call.
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }
}
