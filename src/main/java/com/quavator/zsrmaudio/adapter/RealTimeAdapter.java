/*
 * Shows real-time transcription results as a list in which each PayloadBean becomes one row with a
 * formatted time and its result text. The owner hands over a whole list through setData, which
 * redraws every row, and RecyclerView then creates rows from item_realtime_content and binds them
 * by position. A tap on a row is passed to the listener set through OnAdapterItemClickListener as
 * that row's current position.
 */
package com.quavator.zsrmaudio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.bean.PayloadBean;
import com.quavator.zsrmaudio.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时转写结果适配器
 */
public class RealTimeAdapter extends RecyclerView.Adapter<RealTimeAdapter.ViewHolder> {

    private Activity mContext;
    private OnAdapterClickListener mListener;
    private List<PayloadBean> listData;
    private int userType = 0;
    public RealTimeAdapter(Activity context, int userType) {
        this.mContext = context;
        this.userType = userType;
        // Starts with an empty list so that getItemCount and binding work before setData is first
        // called.
        listData = new ArrayList<>();
    }

    @NonNull
    @Override
    public RealTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_realtime_content,parent,false);
        return new RealTimeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RealTimeAdapter.ViewHolder holder, int position) {
          holder.setData(listData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Keeps the caller's list object itself, not a copy, and redraws every row because no finer
     * change information is given; a null list shows zero rows.
     */
    public void setData(List<PayloadBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTiem;
        TextView tvContent;


        public ViewHolder(@NonNull View view) {
            super(view);
            tvTiem = view.findViewById(R.id.tv_realtime_item_item);
            tvContent = view.findViewById(R.id.tv_realtime_item_content);

            // The position is read when the tap happens, so it follows later moves; a listener can
            // receive RecyclerView.NO_POSITION if the row is being removed or the data was just
            // replaced.
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition());
                }
            });


        }

        public void setData(PayloadBean payloadBean, int index) {
            // The time shown is the bean's time formatted by DateTimeUtil.ms_HHMMSS; the result
            // text is set as is.
            tvTiem.setText(DateTimeUtil.ms_HHMMSS(payloadBean.getTime()));
            tvContent.setText(payloadBean.getResult());
        }
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }


    public interface OnAdapterClickListener {
        void onClick(int position);
    }
}
