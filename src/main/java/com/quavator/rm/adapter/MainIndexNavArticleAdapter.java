/*
 * Lists articles in a RecyclerView with their title, update time and author, plus a status badge.
 * The badge's look depends on the list type given to the constructor and, for type 2, on each
 * article's approval status. setData replaces the list and redraws all rows, each ViewHolder binds
 * one article, and taps are forwarded with the adapter position to the listener set through
 * OnAdapterItemClickListener. Only the row at position 0 shows the top divider.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.QmtArticles;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNavArticleAdapter extends RecyclerView.Adapter<MainIndexNavArticleAdapter.ViewHolder> {
    private Activity mContext;
    private List<QmtArticles.DataBeanX.DataBean> listData;
    private OnAdapterClickListener mListener;
    /**
     * Fixed per adapter. 0 marks every article as pending review and 2 maps each article's
     * approval status to a badge. Any other value leaves the badge as the layout or a previous
     * bind left it.
     */
    private int type;

    public MainIndexNavArticleAdapter(Activity context, int type) {
        mContext = context;
        // Starts empty so the list can be attached before articles arrive.
        listData = new ArrayList<>();
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // After setData(null) the count is zero instead of the call failing.
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<QmtArticles.DataBeanX.DataBean> data) {
        // Keeps the caller's list object itself, and notifyDataSetChanged rebinds every visible
        // row.
        listData = data;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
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
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is passed as is and can be RecyclerView.NO_POSITION (-1) while
                    // the row is being removed or awaiting layout.
                    mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(QmtArticles.DataBeanX.DataBean userLimit) {
            // Uses the holder's current adapter position, so only the row bound at position 0
            // shows the divider; GONE on the other rows also removes the space it takes.
            vDivider.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
            tvIndexArticleOne.setText(userLimit.getTitle());
            // Each label comes from a string resource with the value appended directly; a null
            // update time or author appends the text "null".
            tvIndexArticleFive.setText(mContext.getString(R.string.txt_updata_time) + userLimit.getUpdateTime());
            tvIndexArticleThree.setText(mContext.getString(R.string.txt_execute_author) + userLimit.getUpdateUserName());
            // Type 0: an orange badge reading 待审 (pending review) on every row, whatever the
            // article's own status.
            if (type == 0) {
                tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                tvIndexArticleFour.setText("待审");
            } else {
                if (type == 2) {
                    // Status 0 gives a red rejected badge, 1 an orange in-review badge and 2 a
                    // green approved badge. Any other status sets nothing, so a recycled row keeps
                    // the badge from its previous article.
                    switch (userLimit.getApproveStatus()) {
                        case 0: {
                            tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_2);
                            tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                            tvIndexArticleFour.setText("已驳回");
                            break;
                        }
                        case 1: {
                            tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                            tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                            tvIndexArticleFour.setText("审核中");
                            break;
                        }
                        case 2: {
                            tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_1);
                            tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                            tvIndexArticleFour.setText("已通过");
                            break;
                        }
                    }
                }
            }
        }
    }
}
