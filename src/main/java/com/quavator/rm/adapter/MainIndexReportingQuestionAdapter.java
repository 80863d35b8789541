/*
 * Lists reporting-question records in a RecyclerView, with a name, creation time, author and
 * status badge on each row. The activity passes a type when it creates the adapter and then
 * supplies records through setData, which swaps the list and redraws the rows. onCreateViewHolder
 * inflates a row and its ViewHolder, which binds the views and forwards taps to the listener set
 * through OnAdapterItemClickListener. onBindViewHolder passes the record at each position to
 * ViewHolder.setData, and the badge it draws depends on type and on the record's status.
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

import com.quavator.rm.Bean.ReportingQuestionBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class MainIndexReportingQuestionAdapter extends RecyclerView.Adapter<MainIndexReportingQuestionAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Starts empty so the list can be shown before setData runs. After setData it is the caller's
     * own list object, so later edits to that list show only after another notify call.
     */
    private List<ReportingQuestionBean.DataBean.RecordsBean> listData;
    private OnAdapterClickListener mListener;
    /**
     * Picks the badge rule in ViewHolder.setData: 0 gives one fixed badge, 2 gives a badge chosen
     * by record status.
     */
    private int type;

    public MainIndexReportingQuestionAdapter(Activity context, int type){
        this.mContext = context;
        listData = new ArrayList<>();
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_article,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // A list set to null through setData counts as zero rows rather than failing.
        return listData ==null ? 0 : listData.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also recomputes the first-row divider.
     */
    public void setData(List<ReportingQuestionBean.DataBean.RecordsBean> listData){
        this.listData =listData;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept. A later call replaces it, and passing null stops taps from being
     * reported.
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
        @BindView(R.id.tv_index_article_one)
        TextView tvIndexArticleOne;
        @BindView(R.id.tv_index_article_five)
        TextView tvIndexArticleFive;
        @BindView(R.id.tv_index_article_two)
        TextView tvIndexArticleTwo;
        @BindView(R.id.tv_index_article_three)
        TextView tvIndexArticleThree;
        @BindView(R.id.tv_index_article_four)
        TextView tvIndexArticleFour;


        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this,itemView);
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // so such taps are ignored.
            itemView.setOnClickListener(v -> {
                if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION) mListener.onClick(getAdapterPosition());
            });
        }

        public void setData(ReportingQuestionBean.DataBean.RecordsBean info){
            // The divider is visible only for the row at adapter position 0. In a three-row list,
            // for example, rows 1 and 2 hide it.
            vDivider.setVisibility(getAdapterPosition()==0? View.VISIBLE : View.GONE);
            tvIndexArticleOne.setText(info.getName());
            // The resource label is joined to the raw field value, so a null createTime shows as
            // the word null after the label.
            tvIndexArticleFive.setText(mContext.getString(R.string.txt_create_time)+info.getCreateTime());
            tvIndexArticleThree.setText(mContext.getString(R.string.txt_execute_author)+info.getCreatorName());
            // Type 0 shows one fixed badge whatever the record status. Type 2 maps status codes 1,
            // 2, 3, 4 and 6, and clears the badge for any other status. Any other type leaves the
            // badge as the layout or an earlier bind left it.
            if(type == 0){
                tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                tvIndexArticleFour.setText("待审");
            }
            else if(type == 2){
                switch (info.getStatus()){
                    case 1:
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                        tvIndexArticleFour.setText("未提交");
                        break;
                    case 2:
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_1);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                        tvIndexArticleFour.setText("审核中");
                        break;
                    case 3:
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_1);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                        tvIndexArticleFour.setText("已通过");
                        break;
                    case 4:
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_2);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                        tvIndexArticleFour.setText("已驳回");
                        break;
                    case 6:
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                        tvIndexArticleFour.setText("已撤回");
                        break;
                    default:
                        // Resource id 0 removes the background. The text colour stays as an
                        // earlier bind left it, which shows nothing while the text is empty.
                        tvIndexArticleFour.setBackgroundResource(0);
                        tvIndexArticleFour.setText("");
                        break;
                }
            }
        }
    }
}
