/*
 * Shows meeting entries as rows of a RecyclerView, one MeetingBean.DataBean per row. Data arrives
 * whole through setData, which replaces the stored list and redraws all rows. onBindViewHolder
 * passes each item to the ViewHolder, which writes the meeting name and prefixes the start time,
 * end time and place with string resources taken from the activity. Taps are forwarded with the
 * adapter position to the listener registered through OnAdapterItemClickListener.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.MeetingBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNavMeetingAdapter extends RecyclerView.Adapter<MainIndexNavMeetingAdapter.ViewHolder> {

    private OnAdapterClickListener mListener;
    private List<MeetingBean.DataBean> listData;
    private Activity mContext;

    /**
     * The type argument is ignored; the activity serves both for inflating rows and for reading
     * label strings.
     */
    public MainIndexNavMeetingAdapter(Activity context, int type) {
        this.mContext = context;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_meeting, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData reads as zero rows.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_index_meeting_one)
        TextView tvIndexMeetingOne;
        @BindView(R.id.tv_index_meeting_two)
        TextView tvIndexMeetingTwo;
        @BindView(R.id.tv_index_meeting_three)
        TextView tvIndexMeetingThree;
        @BindView(R.id.tv_index_meeting_four)
        TextView tvIndexMeetingFour;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is read at tap time; the reported position is -1 (NO_POSITION) while
            // the row is leaving the list.
            itemView.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onClick(getAdapterPosition());
            });
        }

        public void setData(MeetingBean.DataBean bean) {
            // The divider shows only above the first row, and the explicit GONE resets recycled
            // holders.
            vDivider.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE:View.GONE);
            tvIndexMeetingOne.setText(bean.getMeetingName());
            // Because the label and value are joined by string concatenation, a null start date
            // shows as the word null after the label.
            tvIndexMeetingTwo.setText(mContext.getString(R.string.txt_start_time) + bean.getStartDate());
            tvIndexMeetingThree.setText(mContext.getString(R.string.txt_end_time) + bean.getEndDate());
            tvIndexMeetingFour.setText(mContext.getString(R.string.txt_meeting_place) + bean.getMeetingPlace());
        }
    }

    public void setData(List<MeetingBean.DataBean> listData) {
        // The list is stored by reference, and a null list empties the view through getItemCount.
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
