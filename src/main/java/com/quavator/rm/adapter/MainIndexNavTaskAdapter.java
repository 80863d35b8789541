/*
 * Shows task rows in a RecyclerView from a mixed list of BaseTaskDataBean items. setData replaces
 * the list and redraws everything, and onBindViewHolder passes each item to the ViewHolder. The
 * holder's setData picks a layout by runtime class: TaskBean.DataBean rows show the title, time,
 * creator and an optional circular progress, while SZTaskBean.DataBean rows show the name, time,
 * creator and department, plus a type label and a coloured status badge. navType, fixed at
 * construction, affects only the progress block of TaskBean rows. Taps report the adapter position
 * to the listener set through OnAdapterItemClickListener.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.BaseTaskDataBean;
import com.quavator.rm.Bean.SZTaskBean;
import com.quavator.rm.Bean.TaskBean;
import com.quavator.rm.R;
import com.quavator.rm.view.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNavTaskAdapter extends RecyclerView.Adapter<MainIndexNavTaskAdapter.ViewHolder> {

    private OnAdapterClickListener mListener;
    private List<BaseTaskDataBean> listData;
    private Activity mContext;
    /**
     * Set once by the constructor: 0 hides the progress block of TaskBean rows, and any other
     * value shows it.
     */
    private int navType;

    public MainIndexNavTaskAdapter(Activity context, int type) {
        this.navType = type;
        this.mContext = context;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_task, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list from setData yields zero rows.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.pv_main_index_task_item)
        CircularProgressView pvMainIndexTaskItem;
        @BindView(R.id.tv_main_index_task_item)
        TextView tvMainIndexTaskItem;
        @BindView(R.id.rl_main_index_task_item)
        RelativeLayout rlMainIndexTaskItem;
        @BindView(R.id.tv_index_task_one)
        TextView tvIndexTaskOne;
        @BindView(R.id.tv_index_task_four)
        TextView tvIndexTaskFour;
        @BindView(R.id.tv_index_task_two)
        TextView tvIndexTaskTwo;
        @BindView(R.id.tv_index_task_three)
        TextView tvIndexTaskThree;

        @BindView(R.id.task_type_layout)
        RelativeLayout taskTypeLayout;
        @BindView(R.id.tv_index_task_five)
        TextView tvIndexTaskFive;//类型
        @BindView(R.id.tv_index_task_six)
        TextView tvIndexTaskSix;//状态

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is looked up at tap time, so it may be set after rows are built; the
            // reported position is -1 while a row is being removed.
            itemView.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onClick(getAdapterPosition());
            });
        }


        public void setData(BaseTaskDataBean bean) {
            // Visibility is set on every bind because a holder can be reused between the two bean
            // types; tvIndexTaskFour is hidden for every row.
            vDivider.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE:View.GONE);
            tvIndexTaskFour.setVisibility(View.GONE);

            // A bean of neither class gets only the divider and tvIndexTaskFour reset, so its
            // other views keep whatever a previous bind wrote.
            if(bean instanceof TaskBean.DataBean){
                taskTypeLayout.setVisibility(View.GONE);

                // The type and status block was hidden just above, so these rows never show the
                // stale badge of an SZ row.
                rlMainIndexTaskItem.setVisibility(navType == 0 ? View.GONE : View.VISIBLE);
                TaskBean.DataBean taskBean = (TaskBean.DataBean) bean;

                if (taskBean.getTask_progress() != null && taskBean.getTask_progress().length() > 0) {
                    // The fraction is dropped before parsing: "45.6" becomes "45" for the ring
                    // while the label shows "45.6%", and ".5" becomes an empty string, which gives
                    // progress 0. A value that is not digits, such as "abc", makes
                    // Integer.parseInt throw NumberFormatException.
                    String task_progress = taskBean.getTask_progress().contains(".") ? taskBean.getTask_progress().substring(0, taskBean.getTask_progress().indexOf(".")) : taskBean.getTask_progress();
                    pvMainIndexTaskItem.setProgress(!TextUtils.isEmpty(task_progress) ? Integer.parseInt(task_progress) : 0);
                    tvMainIndexTaskItem.setText(taskBean.getTask_progress() + "%");
                } else {
                    // A null or empty progress shows an empty ring and 0%.
                    pvMainIndexTaskItem.setProgress(0);
                    tvMainIndexTaskItem.setText("0%");
                }
                tvIndexTaskOne.setText(taskBean.getTask_title());
                tvIndexTaskTwo.setText(taskBean.getCreate_time());
                // Uses the first creator's nickname, or an empty string when the list is null or
                // empty, followed by four spaces and the media name.
                tvIndexTaskThree.setText((taskBean.getTask_creator() != null && taskBean.getTask_creator().size() > 0 ?
                        taskBean.getTask_creator().get(0).getNickName() : "") + "    " + taskBean.getMediaName());

            }else if(bean instanceof SZTaskBean.DataBean){
                taskTypeLayout.setVisibility(View.VISIBLE);
                SZTaskBean.DataBean szBean = (SZTaskBean.DataBean) bean;

                // SZ rows never show the progress block, whatever navType is.
                rlMainIndexTaskItem.setVisibility(View.GONE);
                tvIndexTaskOne.setText(szBean.getName());
                tvIndexTaskTwo.setText("创建时间:  " + szBean.getCreateTime());
                tvIndexTaskThree.setText( "创建人:  " + szBean.getCreatorName() + "    " + szBean.getDeptName());
                // Appending an empty string turns the type into a String, so the text overload of
                // setText is used.
                tvIndexTaskFive.setText(szBean.getType()+"");
                // Status values other than 1 to 4 leave the badge's text, colour and background as
                // the holder's previous row set them.
                switch (szBean.getStatus()) {
                    case 1://待认领
                        // Status 1 uses drawable 0 with orange text, statuses 2 and 3 share
                        // drawable 1 with green text, and status 4 uses drawable 2 with red text.
                        tvIndexTaskSix.setBackgroundResource(R.drawable.bg_main_index_article_0);
                        tvIndexTaskSix.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                        tvIndexTaskSix.setText("待认领");
                        break;
                    case 2://执行中
                        tvIndexTaskSix.setBackgroundResource(R.drawable.bg_main_index_article_1);
                        tvIndexTaskSix.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                        tvIndexTaskSix.setText("执行中");
                        break;
                    case 3://已完成
                        tvIndexTaskSix.setBackgroundResource(R.drawable.bg_main_index_article_1);
                        tvIndexTaskSix.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                        tvIndexTaskSix.setText("已完成");
                        break;
                    case 4://已取消
                        tvIndexTaskSix.setBackgroundResource(R.drawable.bg_main_index_article_2);
                        tvIndexTaskSix.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                        tvIndexTaskSix.setText("已取消");
                        break;
                }

            }


        }
    }

    public void setData(List<BaseTaskDataBean> listData) {
        // The list is kept by reference; the full notify rebinds every visible row, so each holder
        // reruns the type branch above.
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
