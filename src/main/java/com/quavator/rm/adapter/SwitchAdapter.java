/*
 * Shows a list of strings in a RecyclerView, with each row an image chosen from the string's
 * value, and reports row taps by position. setData stores the list and redraws every row.
 * onBindViewHolder passes each string to ViewHolder.setData, which maps it to a drawable. A tap
 * goes from the row view through the inner holder to the outer adapter's listener, which can be
 * set at any time with setOnAdapterItemClickListener.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.R;

import java.util.List;

public class SwitchAdapter extends RecyclerView.Adapter {

    private Context context;

    public void setOnAdapterItemClickListener(OnAdapterClickListener mListener) {
        this.mListener = mListener;
    }

    private OnAdapterClickListener mListener;
    private List<String> data = null;

    public SwitchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.switch_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        // Until setData is called, data is null, so the list reports zero rows.
        return data == null ? 0 : data.size();
    }
    public void setData(List<String> data) {
        // The caller's list is kept by reference and not copied, so later changes to it appear
        // only after another setData or notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.switch_iv)
        ImageView switchIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(v -> {
                // The listener is read when the tap happens, so one set after rows are created
                // still gets taps; if none is set, taps are ignored.
                if (getAdapter().mListener != null) {
                    getAdapter().mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(String data) {
            if (data.equals("weixin")) {
                switchIv.setImageDrawable(context.getDrawable(R.drawable.weixin));
            }
            else if (data.equals("weibo")) {
                switchIv.setImageDrawable(context.getDrawable(R.drawable.weibo));
            }
            else if (data.equals("wangyi")) {
                switchIv.setImageDrawable(context.getDrawable(R.drawable.wangyi));
            }
            else if (data.equals("kuaishou")) {
                switchIv.setImageDrawable(context.getDrawable(R.drawable.kuaishou));
            }
            else {
                switchIv.setImageDrawable(context.getDrawable(R.drawable.hongqi));
            }
        }

        private SwitchAdapter getAdapter() {
            return SwitchAdapter.this;
        }
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }
}
