/*
 * Lists topic records in a RecyclerView, with name, reporter, creation time, source and a coloured
 * status on each row. setData swaps the list and redraws the rows. onBindViewHolder hands each
 * record to ViewHolder.setData, and row taps reach the listener set through
 * OnAdapterItemClickListener with the tapped position. Source and status text are chosen from
 * string codes on the record, and a bare label or empty text is used when no code matches.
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

import com.quavator.rm.Bean.SubjectTopicBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */

public class MainIndexSubjectTopicAdapter extends RecyclerView.Adapter<MainIndexSubjectTopicAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Empty until setData runs, then the caller's own list. getItemCount treats null as zero rows.
     */
    private List<SubjectTopicBean.DataBean.RecordsBean> listData;
    private OnAdapterClickListener mListener;

    public MainIndexSubjectTopicAdapter(Activity context,int type){
        this.mContext = context;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, attaches the row while it still
        // gets the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_subject_topic,parent,false);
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

    public void setData(List<SubjectTopicBean.DataBean.RecordsBean> listData){
        this.listData =listData;
        notifyDataSetChanged();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener){
        this.mListener = listener;
    }

    public interface OnAdapterClickListener{
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_index_subject_topic_one)
        TextView tvIndexSubjectTopicOne;
        @BindView(R.id.tv_index_subject_topic_five)
        TextView tvIndexSubjectTopicFive;
        @BindView(R.id.tv_index_subject_topic_two)
        TextView tvIndexSubjectTopicTwo;
        @BindView(R.id.tv_index_subject_topic_three)
        TextView tvIndexSubjectTopicThree;
        @BindView(R.id.tv_index_subject_topic_four)
        TextView tvIndexSubjectTopicFour;


        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(v -> {
                // The position can be NO_POSITION (-1) during pending updates, so such taps are
                // ignored.
                if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION) mListener.onClick(getAdapterPosition());
            });
        }

        public void setData(SubjectTopicBean.DataBean.RecordsBean info){
            // Shows the divider only for the row at position 0.
            vDivider.setVisibility(getAdapterPosition()==0? View.VISIBLE : View.GONE);
            tvIndexSubjectTopicOne.setText(info.getName());
            // String joining turns a null nickname or createTime into the word null after the
            // label.
            tvIndexSubjectTopicFive.setText("上报记者:"+info.getCreatorNickName());
            tvIndexSubjectTopicTwo.setText("创建时间:"+info.getCreateTime());
            // A non-null sourceName wins over the source code. When both are null the source line
            // shows just the label.
            if(info.getSourceName() != null) {
                tvIndexSubjectTopicThree.setText("来源:" + info.getSourceName());
            }else if(info.getSource() != null) {
                if (info.getSource().equals("1")) {
                    tvIndexSubjectTopicThree.setText("来源:" + "线索库");
                } else if (info.getSource().equals("2")) {
                    tvIndexSubjectTopicThree.setText("来源:" + "上级指派");
                } else if (info.getSource().equals("3")) {
                    tvIndexSubjectTopicThree.setText("来源:" + "自建");
                } else{
                    tvIndexSubjectTopicThree.setText("来源:");
                }
            }else {
                tvIndexSubjectTopicThree.setText("来源:");
            }
            // status stays empty for a null code or any code other than 0, 1 and 3. In that case
            // fromHtml yields empty text and no status shows. Codes are compared with equals, so
            // only exact strings match.
            String status = "";
            if(info.getStatus() != null) {
                if (info.getStatus().equals("0")) {
                    status = "<font color=\"#FE9540\">" + "待审核" + "</font>";
                } else if (info.getStatus().equals("1")) {
                    status = "<font color=\"#67CEA3\">" +  "已通过" + "</font>";
                } else if (info.getStatus().equals("3")) {
                    status = "<font color=\"#DB0F0F\">" +  "已驳回" + "</font>";
                }
            }
            // fromHtml turns each font tag into a coloured span, so the colour written in the tag
            // for each status is the colour the text shows in.
            tvIndexSubjectTopicFour.setText(Html.fromHtml(status));
        }
    }
}
