/*
 * Lists chat messages as rows showing the received time, the sender name, the text and a tappable
 * third text view. Each Message's content is cast to TextMessage, and its extra JSON is parsed
 * into a WGMessageBean. The bean gives the display name and a detail URL that decides whether the
 * third view shows. setData keeps the caller's list, and a tap on the third view reports the row
 * position to a listener set through OnAdapterItemClickListener.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.WGMessageBean;
import com.quavator.rm.R;
import com.quavator.rm.util.DateTimeUtil;
import com.quavator.rm.util.GsonUtil;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class WGMessageListAdapter extends RecyclerView.Adapter<WGMessageListAdapter.ViewHolder> {

    private Activity mContext;

    private List<Message> listData;

    private OnAdapterClickListener mListener;

    public WGMessageListAdapter(Activity context) {
        mContext = context;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wg_message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // If setData is given a null list, the list shows no rows.
        return listData == null ? 0 : listData.size();
    }



    public void setData(List<Message> list) {
        listData = list;
        notifyDataSetChanged();
    }

    /**
     * Despite its capitalised name, this registers the listener; the listener is read when a tap
     * happens, so setting it later still works.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wg_message_time_item)
        TextView tvWgMessageTimeItem;
        @BindView(R.id.tv_wg_message_one_item)
        TextView tvWgMessageOneItem;
        @BindView(R.id.tv_wg_message_two_item)
        TextView tvWgMessageTwoItem;
        @BindView(R.id.tv_wg_message_three_item)
        TextView tvWgMessageThreeItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // Only the third text view takes taps; the row itself has no click handler.
            tvWgMessageThreeItem.setOnClickListener(v -> {
                if (getAdapter().mListener != null) {
                    getAdapter().mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(Message data) {
            Message message = data;
            // Every message's content must be a TextMessage, because any other content type throws
            // ClassCastException here, outside the try block.
            TextMessage content = (TextMessage) message.getContent();
            String userName = "";//中文名
            String detail = "";
            // Any failure reading the extra leaves userName and detail empty and the link
            // hidden.
            tvWgMessageThreeItem.setVisibility(View.INVISIBLE);
            try {
                WGMessageBean obj = GsonUtil.gson2Bean(content.getExtra(),WGMessageBean.class);
                userName = obj.getRealUserName();
                detail = obj.getDetailUrl();

                if(TextUtils.isEmpty(detail)){
                    tvWgMessageThreeItem.setVisibility(View.INVISIBLE);
                }else {
                    tvWgMessageThreeItem.setVisibility(View.VISIBLE);
                }

                // A message whose extra id is WG:BigTopicMsg never shows the third view, even when
                // it has a detail URL.
                if(obj.getId().equals("WG:BigTopicMsg")){
                    tvWgMessageThreeItem.setVisibility(View.INVISIBLE);
                }

            }catch (Exception e){

            }
            if(TextUtils.isEmpty(userName)){
                // With no real name, the row shows the sender's user id instead.
                userName = message.getSenderUserId();
            }
            // Shows the time the message was received, formatted by DateTimeUtil.
            tvWgMessageTimeItem.setText(DateTimeUtil.prettyTimeTodayORYes(message.getReceivedTime()));
            tvWgMessageOneItem.setText(userName);
            tvWgMessageTwoItem.setText(content.getContent());
        }

        private WGMessageListAdapter getAdapter() {
            return WGMessageListAdapter.this;
        }
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }
}
