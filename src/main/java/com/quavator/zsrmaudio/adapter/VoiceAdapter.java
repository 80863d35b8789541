/*
 * Lists uploaded audio files and shows for each row either upload progress or recognition status,
 * together with name, duration, size and format. Rows come from item_voice, and the owner replaces
 * the whole list with addData. Binding picks one of two display modes from isTask. Row taps and
 * taps on the retry text are forwarded, with the current position and its UploadFileBean, to the
 * one OnItemClickListener set by setOnItemClickListener.
 */
package com.quavator.zsrmaudio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.bean.UploadFileBean;

import java.util.List;

public class VoiceAdapter  extends RecyclerView.Adapter<VoiceAdapter.MyHolder>{
    private Context context;
    /**
     * Null until addData is first called; getItemCount then reports zero, so no row is bound.
     */
    private List<UploadFileBean> mData;
    private OnItemClickListener onItemClickListener;

    public VoiceAdapter( Context context) {
        this.context=context;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_voice,viewGroup,false);
        MyHolder myHolder=new MyHolder(itemView);
        return myHolder;
    }

    /**
     * Replaces the list with the caller's own list object rather than appending to it, then
     * redraws every row.
     */
    public void addData(List<UploadFileBean> beans) {
        this.mData=beans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        UploadFileBean bean=mData.get(i);
        // Rows are recycled, so the error area is hidden first and only the failure cases below
        // turn it back on.
        holder.errorLayout.setVisibility(View.GONE);
        // Task rows show recognition status: the progress bar and upload text are hidden and
        // taskTv is shown instead.
        if (bean.isTask()){
            holder.progressBar.setVisibility(View.GONE);
            holder.proTv.setVisibility(View.GONE);
            holder.taskTv.setVisibility(View.VISIBLE);
            // Task status 0 means success, 1 means failure with a retry offer, and 2 means in
            // progress; for any other value taskTv keeps its earlier text and color.
            if (bean.getTaskStatus()==0){
                holder.taskTv.setText("识别成功");
                holder.taskTv.setTextColor(context.getResources().getColor(R.color.success_txt_color));
            }else if (bean.getTaskStatus()==1){
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.taskTv.setText("识别失败");
                holder.errorReasonTv.setText("由于网络原因该文件识别失败，您可以尝试，");
                holder.errorRetryTv.setText("重新识别");
                holder.taskTv.setTextColor(context.getResources().getColor(R.color.failed_txt_color));
            }else if (bean.getTaskStatus()==2){
                holder.taskTv.setText("识别中");
                holder.taskTv.setTextColor(context.getResources().getColor(R.color.txt_main_four));
            }
        }else{
            holder.proTv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.taskTv.setVisibility(View.GONE);
            // Resets the upload text to its layout colors captured in the holder, because a
            // recycled row may still carry the failure color set for status 4.
            holder.proTv.setTextColor(holder.proTvColors);
            // Upload status 1 means uploading, 0 means waiting, 4 means failed with a retry offer,
            // and 200 means uploaded.
            if (bean.getStatus()==1){
                holder.proTv.setText("上传中...");
            }else if (bean.getStatus()==0){
                holder.proTv.setText("等待上传");
            }
            else if (bean.getStatus()==4){
                holder.proTv.setText("上传失败");
                holder.proTv.setTextColor(context.getResources().getColor(R.color.failed_txt_color));
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.errorReasonTv.setText("由于网络原因该文件上传失败，您可以尝试，");
                holder.errorRetryTv.setText("重新上传");
            }
            else if (bean.getStatus()==200){
                holder.proTv.setText("上传成功");
            }
            else if (bean.getStatus()==5){
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.proTv.setVisibility(View.GONE);
                holder.taskTv.setVisibility(View.VISIBLE);
                holder.taskTv.setText("识别失败");
                
                holder.taskTv.setTextColor(context.getResources().getColor(R.color.failed_txt_color));
                holder.errorReasonTv.setText("由于网络原因该文件识别失败，您可以尝试，");
                holder.errorRetryTv.setText("重新识别");
            }
            // Progress is set in every non-task case, including status 5, where the bar has just
            // been hidden.
            holder.progressBar.setProgress(bean.getProgress());
        }

        // An empty or null file name is shown as empty text; the name is parsed as HTML, so any
        // markup in it is rendered rather than shown literally.
        String fileName = TextUtils.isEmpty(bean.getFilename())?"":bean.getFilename();

        holder.titleTv.setText(Html.fromHtml(fileName));
        // Null duration, size and format become empty text so that recycled rows do not keep old
        // values.
        holder.timeTv.setText(bean.getVoiceTime()==null ? "":bean.getVoiceTime());
        holder.sizeTv.setText(bean.getFileSize()==null ? "":bean.getFileSize());
        holder.typeTv.setText(bean.getFileType()==null ? "":bean.getFileType());


    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }


    class MyHolder extends RecyclerView.ViewHolder{
        TextView titleTv,timeTv,sizeTv,typeTv,proTv,taskTv,errorRetryTv;
        ProgressBar progressBar;
        LinearLayout errorLayout;
        TextView errorReasonTv;
        /**
         * Text colors of pro_tv as defined by the layout, read once when the holder is created and
         * reapplied on every non-task bind.
         */
        ColorStateList proTvColors;
        public MyHolder(@NonNull View view) {
            super(view);
            titleTv=view.findViewById(R.id.voice_title);
            timeTv=view.findViewById(R.id.voice_time);
            sizeTv=view.findViewById(R.id.voice_size);
            typeTv=view.findViewById(R.id.voice_format);

            proTv=view.findViewById(R.id.pro_tv);
            proTvColors=proTv.getTextColors();
            taskTv=view.findViewById(R.id.task_tv);
            errorRetryTv=view.findViewById(R.id.error_retry_tv);

            progressBar=view.findViewById(R.id.upload_progress);

            errorLayout=view.findViewById(R.id.error_layout);
            errorReasonTv=view.findViewById(R.id.error_reason);

            // Both click handlers read the position at tap time and ignore taps while the row has
            // no adapter position, for example during removal or right after the data is replaced;
            // a listener has to be set before any row can be tapped.
            view.setOnClickListener(v->{
                int pos=getAdapterPosition();
                if (pos==RecyclerView.NO_POSITION){
                    return;
                }
                onItemClickListener.itemClick(pos,mData.get(pos));
            });
            errorRetryTv.setOnClickListener(v->{
                int pos=getAdapterPosition();
                if (pos==RecyclerView.NO_POSITION){
                    return;
                }
                onItemClickListener.itemRetry(pos,mData.get(pos));
            });

        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * itemClick fires for a tap anywhere on the row, and itemRetry fires only for a tap on the
     * retry text inside the error area.
     */
    public interface OnItemClickListener{
        void itemClick(int position, UploadFileBean bean);
        void itemRetry(int position,UploadFileBean bean);
    }
}
