/*
 * Renders an upload queue in which each row shows a file's name, a thumbnail or type icon, a
 * progress bar and a text chosen by the bean's numeric status. Progress and status are read from
 * UploadFileBean objects in the given list, so a bean must already hold its new values before
 * updateProgress is called with its file tag to rebind just that row. Tapping the status icon
 * either moves a status-1 item to status 2 in place or removes the item and hands it to the retry
 * listener. Tapping the delete icon only forwards the bean to the delete listener.
 */
package com.quavator.znmz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.UploadFileBean;
import com.quavator.znmz.util.FileUtil;
import com.quavator.znmz.view.MyImageView;

import java.util.List;

public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.UploadHolder> {

    /**
     * The same list object passed in or set through setData; the status-icon handler removes items
     * from it directly, so the caller's list shrinks too.
     */
    private List<UploadFileBean> mdata;
    private Context mContext;

    public UploadAdapter(List<UploadFileBean> data,Context context){
        this.mdata = data;
        this.mContext = context;

    }

    //再次上传数据回调
    private ViewClickListener viewClickListener;
    public void setViewClickListener(ViewClickListener listener){
        this.viewClickListener = listener;
    }

    //删除上传数据回调
    private ViewOnItemClickListener mListener;
    public void setViewOnItemClickListener(ViewOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list reference and rebinds every row, with no diffing.
     */
    public void setData(List<UploadFileBean> data){
        this.mdata = data;
        notifyDataSetChanged();
    }

    //刷新状态
    public void updateProgress(String fileTag){
        // Linear search for the first bean whose tag equals fileTag. Only that one row rebinds,
        // from the bean's current fields, and if nothing matches nothing is refreshed.
        for (int i = 0; i < mdata.size(); i++) {
            if (mdata.get(i).getFileTag().equals(fileTag)){
                notifyItemChanged(i);
                break;
            }

        }

    }

    @Override
    public UploadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_layout, parent, false);
        return new UploadHolder(v);
    }

    @Override
    public void onBindViewHolder(UploadHolder holder, final int position) {
        // For a position past the end of mdata the method logs and returns, so the holder keeps
        // whatever it last showed.
        if (position>=mdata.size()){
            Log.e("hyy","\u89d2\u6807\u8d8a\u754c\u5566\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
            return;
        }
        final UploadFileBean bean = mdata.get(position);
        // Default text is the formatted uploaded size, a slash, then the file size as the bean
        // stores it; the cases below may overwrite it.
        holder.proDesTv.setText(FileUtil.FormetFileSize(bean.getUpOverSize()) +"/"+bean.getFileSize());
        holder.main_progress.setProgress(bean.getProgress());
        // Each case sets the delete icon's visibility, so a recycled holder never keeps a delete
        // icon from another row. For example, status 4 shows the error text and the delete icon,
        // while status 1 keeps the size text and shows the suspend icon.
        switch (bean.getStatus()){
            case 200://上传成功
                // Success replaces whatever progress the bean holds with the bar's maximum and
                // shows the full size on both sides of the slash.
                holder.main_progress.setProgress(holder.main_progress.getMax());
                holder.proDesTv.setText(bean.getFileSize()+"/"+bean.getFileSize());
                holder.delIv.setVisibility(View.GONE);
                break;
            case 0://等待上传
                holder.proDesTv.setText(mContext.getString(R.string.upload_wait));
                holder.cancleIv.setImageResource(R.mipmap.btn_uploading);
                holder.delIv.setVisibility(View.GONE);
                break;
            case 1:
                holder.cancleIv.setImageResource(R.mipmap.icon_suspend);
                holder.delIv.setVisibility(View.GONE);
                break;
            case 2://取消上传
                holder.proDesTv.setText(mContext.getString(R.string.upload_cancle));
                holder.cancleIv.setImageResource(R.mipmap.btn_uploading);
                holder.delIv.setVisibility(View.VISIBLE);//删除
                break;
            case 4://上传失败
                holder.proDesTv.setText(mContext.getString(R.string.upload_error));
                holder.cancleIv.setImageResource(R.mipmap.btn_uploading);
                holder.delIv.setVisibility(View.VISIBLE);//删除
                break;
            default:
                holder.cancleIv.setImageResource(R.mipmap.btn_uploading);
                holder.delIv.setVisibility(View.GONE);
                break;
        }
        holder.fileNameTv.setText(bean.getFilename());
        // Status 1 switches to 2 and rebinds only this row. Any other status removes the bean from
        // mdata, then passes it to againUpData.
        holder.cancleIv.setOnClickListener(view -> {
            Log.i("hyy",bean.getFilename()+"取消上传");
            if(bean.getStatus() ==1){
                //暂停
                bean.setStatus(2);//显示取消上传
                // Only the row's status changed and the list keeps its order, so rebinding the
                // position captured at bind time is enough.
                notifyItemChanged(position);
            }else{
                //重新上传
                mdata.remove(bean);
                // A full refresh is needed because the removal shifts every later item up one
                // place, and those rows' click handlers hold their old positions until they are
                // rebound.
                notifyDataSetChanged();
                if (viewClickListener != null){
                    viewClickListener.againUpData(bean);//再次上传
                }
            }
        });

        // mdata is left unchanged here; removing the row is up to the listener.
        holder.delIv.setOnClickListener(view -> {
            if (mListener != null){
                mListener.delUpData(bean);
            }
        });

        // A non-empty thumbnail path wins over the type icon; otherwise fileType picks an icon, so
        // type 5 or any other unlisted type gets the generic icon.
        if (!TextUtils.isEmpty(bean.getThumbPath())) {
            holder.upThumbIv.setImageURI(bean.getThumbPath());//视频封面
        }else {
            switch (bean.getFileType()) {
                case 1://图片
                    holder.upThumbIv.setImageResource(R.mipmap.icon_pic);
                    break;
                case 2://音频
                    holder.upThumbIv.setImageResource(R.mipmap.icon_audio);
                    break;
                case 3://视频
                    holder.upThumbIv.setImageResource(R.mipmap.mz_icon_video);
                    break;
                case 4://ppt
                    holder.upThumbIv.setImageResource(R.mipmap.icon_ppt);
                    break;
                case 6://doc
                    holder.upThumbIv.setImageResource(R.mipmap.icon_manuscript);
                    break;
                case 100://文件夹
                    holder.upThumbIv.setImageResource(R.mipmap.icon_folder);
                    break;
                default:
                    holder.upThumbIv.setImageResource(R.mipmap.icon_other);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public class UploadHolder extends RecyclerView.ViewHolder {
        private ProgressBar main_progress;
        private TextView fileNameTv;
        private ImageView cancleIv;
        private TextView proDesTv;
        private MyImageView upThumbIv;
        private ImageView delIv;

        public UploadHolder(View itemView) {
            super(itemView);
            main_progress = itemView.findViewById(R.id.upload_progress);
            fileNameTv = itemView.findViewById(R.id.upload_file_name);
            cancleIv = itemView.findViewById(R.id.upload_cancle);
            delIv = itemView.findViewById(R.id.upload_del);
            proDesTv = itemView.findViewById(R.id.progress_des);
            upThumbIv = itemView.findViewById(R.id.upload_thumb_iv);
        }
    }

    //删除
    public interface ViewOnItemClickListener {//删除
        void delUpData(UploadFileBean data);
    }
    //再次上传
    public interface ViewClickListener {
        void againUpData(UploadFileBean data);
    }

}
