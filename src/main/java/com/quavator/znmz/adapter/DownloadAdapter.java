/*
 * Lists download and review items, choosing one of five row layouts from each DownloadInfo's
 * status string. onCreateViewHolder inflates the layout for a view type, and onBindViewHolder
 * fills that holder's own widgets, then sets the name and thumbnail that all row kinds share.
 * Downloading and waiting rows show progress and a pause/resume button that drives DownloadManager
 * directly. Finished and in-review rows have checkboxes backed by two maps keyed by file MD5,
 * which go to the listener on every toggle. updateProgress swaps in a fresh DownloadInfo matched
 * by file name and redraws only that row.
 */
package com.quavator.znmz.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.download.DownloadInfo;
import com.quavator.znmz.download.DownloadManager;
import com.quavator.znmz.util.FileUtil;
import com.quavator.znmz.view.MyImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DownloadInfo> mdata;
    private int mType;//上传和下载类型，区分不同展示
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder to pick a
     * holder class.
     */
    private final int LOADING_VIEW = 1;
    private final int FINISHED_VIEW = 2;
    private final int IN_REVIEW_VIEW = 3;
    private final int REVIEWED_VIEW = 4;
    private final int REJECT_VIEW = 5;
    private OnListItemClickListener mListener;
    /**
     * The adapter itself only ever stores true and deletes the key on uncheck, so the map's size
     * equals the number of checked finished rows.
     */
    public Map<String, Boolean> checked = new HashMap<>(); //下载完成列表中选中的项,key:DownloadInfo的fileMD5,value:是否选中
    public Map<String, Boolean> inReviewChecked = new HashMap();//审核中列表选中的项

    public DownloadAdapter(List<DownloadInfo> mdata, int type) {
        this.mType = type;
        this.mdata = mdata;
    }

    public void setOnListHolderClickListener(OnListItemClickListener onListHolderClickListener) {
        mListener = onListHolderClickListener;
    }

    /**
     * Clears only the finished-row selections; checkboxes already on screen keep their state until
     * the rows are rebound.
     */
    public void clearChecked() {
        if (checked != null) {
            checked.clear();
        }
    }


    public void setData(List<DownloadInfo> list) {
        this.mdata = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // "over" maps to finished; "download" and "wait" to the progress row; "review", "reject"
        // and "reviewed" to their own rows. Any other status, such as "pause" set by the button
        // below, falls through to the progress row, so a paused item keeps its resume button.
        if (mdata.get(position).getDownloadStatus().equals("over")) {
            return FINISHED_VIEW;
        } else if (mdata.get(position).getDownloadStatus().equals("download")) {
            return LOADING_VIEW;
        } else if (mdata.get(position).getDownloadStatus().equals("wait")) {
            return LOADING_VIEW;
        } else if (mdata.get(position).getDownloadStatus().equals("review")) {
            return IN_REVIEW_VIEW;
        } else if (mdata.get(position).getDownloadStatus().equals("reject")) {
            return REJECT_VIEW;
        } else if (mdata.get(position).getDownloadStatus().equals("reviewed")) {
            return REVIEWED_VIEW;
        }

        return LOADING_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
//            正在下载条目
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_layout, parent, false);
            DownLoadIngHolder downLoadIngHolder = new DownLoadIngHolder(view);
            return downLoadIngHolder;
        } else if (viewType == FINISHED_VIEW) {
            //            下载完成item条目
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_finish, parent, false);
            DownloadFinishedHolder holder = new DownloadFinishedHolder(inflate);
            return holder;
        } else if (viewType == IN_REVIEW_VIEW) {
            //            下载待审核条目
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_in_review, parent, false);
            InReviewHolder holder = new InReviewHolder(inflate);
            return holder;
        } else if (viewType == REVIEWED_VIEW) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviewed_layout, parent, false);
            //          已审核
            ReviewedHolder holder = new ReviewedHolder(inflate);
            return holder;
        } else if (viewType == REJECT_VIEW) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reject, parent, false);
//            已驳回
            RejectHolder holder = new RejectHolder(inflate);
            return holder;
        }

        // Fallback for an unmatched view type, using the same progress layout as LOADING_VIEW.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_layout, parent, false);
        DownLoadIngHolder downLoadIngHolder = new DownLoadIngHolder(view);
        return downLoadIngHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position > mdata.size()) {
            Log.e("hyy", "\u89d2\u6807\u8d8a\u754c\u5566\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
            return;
        }
        final DownloadInfo item = mdata.get(position);

        boolean isDownLoadIng = holder instanceof DownLoadIngHolder;

        // Each branch below points these at its own holder's widgets for the shared name and
        // thumbnail step at the end; mplay stays null for in-review, reviewed and rejected rows,
        // so play-icon handling is skipped for them.
        ImageView mplay = null;
        TextView mNameShow = null;
        MyImageView mThumb = null;
        if (isDownLoadIng) {
//            如果当前是下载中的条目
            DownLoadIngHolder downLoadHolder = (DownLoadIngHolder) holder;
            mThumb = downLoadHolder.thumbIv;//设置缩略图
            mNameShow = downLoadHolder.tvName;
            mplay = downLoadHolder.ivPlay;
            downLoadHolder.uploadDelIv.setVisibility(View.VISIBLE);
            // Shows formatted bytes received over the stored total-size text.
            downLoadHolder.tvInfo.setText(FileUtil.FormetFileSize(item.getProgress()) + "/" + item.getTotalSize());//设置当文件的总大小
            if (item.getTotal() > 0) {
                //设置当前进度
                float rate = item.getProgress() * downLoadHolder.main_progress.getMax() / item.getTotal();
                downLoadHolder.main_progress.setProgress((int) rate);
            } else {
                downLoadHolder.main_progress.setProgress(0);
            }
            // Only an active download shows the suspend icon; waiting and paused items show the
            // download icon.
            if ("download".equals(item.getDownloadStatus())) {
                //设置当前下载按钮状态变为正在下载
                downLoadHolder.ivCancel.setImageResource(R.mipmap.icon_suspend);
            } else {
                //设置当前下载按钮状态变为等待下载
                downLoadHolder.ivCancel.setImageResource(R.mipmap.icon_downloading);
            }
            // Toggles the transfer. The item's status and icon change in place without a notify,
            // so the view type stays the progress row. Pausing also reports the position with the
            // button's view id, so the listener can tell this tap from a row tap. Resuming hands
            // the whole item back to DownloadManager.
            downLoadHolder.ivCancel.setOnClickListener(v -> {//下载按钮
                if ("download".equals(item.getDownloadStatus())) {
                    //点击后设置下载状态变为暂停下载
                    DownloadManager.getInstance().pauseDownload(item.getUrl());
                    //设置下载类为暂停下载
                    item.setDownloadStatus("pause");
                    //设置当前下载按钮状态变为等待下载
                    downLoadHolder.ivCancel.setImageResource(R.mipmap.icon_downloading);
                    mListener.onListItemClick(position, downLoadHolder.ivCancel.getId());
                } else {
                    //点击后设置下载状态变为正在下载
                    DownloadManager.getInstance().download(item);
                    //设置下载类为正在下载
                    item.setDownloadStatus("download");
                    //设置当前下载按钮状态变为正在下载
                    downLoadHolder.ivCancel.setImageResource(R.mipmap.icon_suspend);
                }
            });
            // The delete button reports only the position, the same callback a plain row tap uses
            // elsewhere.
            downLoadHolder.uploadDelIv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onListItemClick(position);
                }
            });

        } else if (holder instanceof DownloadFinishedHolder) {
//            下载完成条目
            DownloadFinishedHolder finishedHolder = (DownloadFinishedHolder) holder;

            mThumb = finishedHolder.finishThumbIv; //缩略图
            mNameShow = finishedHolder.finishFileNameTv;
            mplay = finishedHolder.ivPlay;
            // A missing size shows only the saved-locally text, without the size in front.
            finishedHolder.finishFileDesTv.setText(item.getTotalSize() == null ? "已保存至本地" : item.getTotalSize() + "  已保存至本地");

            // Holders are recycled, so the checkbox must be reset on every bind; a missing key
            // means unchecked.
            finishedHolder.finishCheckBox.setChecked(checked.get(item.getFileMD5()) == null ? false : checked.get(item.getFileMD5()));//控制check框的状态

            finishedHolder.itemLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onListItemClick(position);
                }
            });

            // Toggles this file's entry in the finished-row map, then passes the whole map to the
            // listener so it can act on the full selection.
            finishedHolder.finishCheckBox.setOnClickListener(v -> {
                //                设置checkbox
                if (checked.get(item.getFileMD5()) == null) {
                    checked.put(item.getFileMD5(), true);
                    finishedHolder.finishCheckBox.setChecked(true);
                } else {
                    checked.remove(item.getFileMD5());
                    finishedHolder.finishCheckBox.setChecked(false);
                }
                if (mListener != null) {
                    mListener.onChecked(checked);
                }
            });


        } else if (holder instanceof InReviewHolder) {
//            对于已经完成，待审核的item设置操作
            InReviewHolder reviewHolder = (InReviewHolder) holder;
            mThumb = reviewHolder.inReviewThumbIv;
            mNameShow = reviewHolder.inReviewFileNameTv;

            //          设置显示文件大小
            reviewHolder.inReviewFileDesTv.setText(item.getTotalSize() == null ? "" : item.getTotalSize());
            reviewHolder.itemView.setOnClickListener(v -> {
                mListener.onListItemClick(position);
            });
            reviewHolder.inReviewCb.setVisibility(View.VISIBLE);
            //控制check框的状态
            reviewHolder.inReviewCb.setChecked(inReviewChecked.get(item.getFileMD5()) == null ? false : inReviewChecked.get(item.getFileMD5()));
            // The click area is the checkbox's surrounding layout; the toggle and callback follow
            // the same add-true/remove pattern as the finished rows.
            reviewHolder.llReviewCb.setOnClickListener(v -> {
                if (inReviewChecked.get(item.getFileMD5()) == null) {
                    inReviewChecked.put(item.getFileMD5(), true);
                    reviewHolder.inReviewCb.setChecked(true);
                } else {
                    inReviewChecked.remove(item.getFileMD5());
                    reviewHolder.inReviewCb.setChecked(false);
                }
                mListener.onChecked(inReviewChecked);
            });

        } else if (holder instanceof ReviewedHolder) {
//            设置已审核条目操作
            ReviewedHolder reviewedHolder = (ReviewedHolder) holder;
            mThumb = reviewedHolder.thumbIv;
            mNameShow = reviewedHolder.tvName;
            //设置文件大小下载进度
            reviewedHolder.tvInfo.setText("0B/" + item.getTotalSize());
            //设置下载按钮类型
            reviewedHolder.ivdownload.setImageResource(R.mipmap.icon_downloading);
            reviewedHolder.main_progress.setProgress(0);//设置进度条
            //          设置下载点击事件
            reviewedHolder.ivdownload.setOnClickListener(v -> {
                // Reports the position with the download button's id, so the listener can start
                // the download for this row.
                mListener.onListItemClick(position, reviewedHolder.ivdownload.getId());
            });
            //        对已审核item设置监听
            reviewedHolder.itemView.setOnClickListener(v -> {
                mListener.onListItemClick(position);
            });
        } else if (holder instanceof RejectHolder) {
//            如果已经驳回
            RejectHolder rejectHolder = (RejectHolder) holder;
            mThumb = rejectHolder.rejectThumbIv;
            mNameShow = rejectHolder.rejectFileNameTv;
            //          设置文件大小
            rejectHolder.rejectFileDesTv.setText(item.getTotalSize());
            //          设置点击事件
            rejectHolder.itemView.setOnClickListener(v -> {
                mListener.onListItemClick(position);
            });


        }

        // Reached for each of the five holder types, each of which set mNameShow and mThumb above.
        mNameShow.setText(item.getFileName());

        // A non-empty thumbnail path is loaded as an image URL, and the play overlay appears only
        // for file type 3; without a path the play overlay is hidden and an icon is chosen by file
        // type.
        if (!TextUtils.isEmpty(item.getThumbPath())) {
            mThumb.setImageUrl(item.getThumbPath());
            if (mplay != null) {
                mplay.setVisibility(item.getFileType() == 3 ? View.VISIBLE : View.GONE);
            }

        } else {
            if (mplay != null) {
                mplay.setVisibility(View.GONE);
            }
            //            显示文件图片
            switch (item.getFileType()) {
                case 1://图片
                    mThumb.setImageResource(R.mipmap.icon_pic);
                    break;
                case 2://音频
                    mThumb.setImageResource(R.mipmap.icon_audio);
                    break;
                case 3://视频
                    mThumb.setImageResource(R.mipmap.mz_icon_video);
                    break;
                case 4://PPT
                    mThumb.setImageResource(R.mipmap.icon_ppt);
                    break;
                case 6://文档
                    mThumb.setImageResource(R.mipmap.icon_manuscript);
                    break;
                case 100://文件夹
                    mThumb.setImageResource(R.mipmap.icon_folder);
                    break;
                // Any type code not listed above, including 5, gets the generic icon.
                default://其他
                    mThumb.setImageResource(R.mipmap.icon_other);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * 自定义holder
     **/
    public class DownLoadIngHolder extends RecyclerView.ViewHolder {
        private TextView tvName; //文件名称
        private ImageView ivCancel;//下载状态按钮
        private ProgressBar main_progress;//进度条
        private TextView tvInfo; //信息文件大小、进度
        private MyImageView thumbIv; //缩略图
        private ImageView ivPlay;
        private ImageView uploadDelIv;

        public DownLoadIngHolder(View itemView) {
            super(itemView);
            //           找到控件
            main_progress = (ProgressBar) itemView.findViewById(R.id.upload_progress);
            tvName = (TextView) itemView.findViewById(R.id.upload_file_name);
            ivCancel = (ImageView) itemView.findViewById(R.id.upload_cancle);
            tvInfo = (TextView) itemView.findViewById(R.id.progress_des);
            thumbIv = (MyImageView) itemView.findViewById(R.id.upload_thumb_iv);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_video_play);
            uploadDelIv = (ImageView) itemView.findViewById(R.id.upload_del);

        }

    }

    /**
     * 自定义已完成holder
     **/
    public class DownloadFinishedHolder extends RecyclerView.ViewHolder {

        private TextView finishFileNameTv;        //文件名称
        private MyImageView finishThumbIv;        //缩略图
        private CheckBox finishCheckBox;        //是否选中
        private TextView finishFileDesTv;        //信息文件大小
        private RelativeLayout itemLayout;//条目点击区域
        private ImageView ivPlay;//播放按钮


        public DownloadFinishedHolder(View view) {
            super(view);
            finishThumbIv = (MyImageView) view.findViewById(R.id.finish_thumb_iv);
            finishFileNameTv = (TextView) view.findViewById(R.id.finish_file_name);
            finishCheckBox = (CheckBox) view.findViewById(R.id.finish_cb);
            finishFileDesTv = (TextView) view.findViewById(R.id.finish_file_des);
            itemLayout = (RelativeLayout) view.findViewById(R.id.finish_item_layout);
            ivPlay = (ImageView) view.findViewById(R.id.iv_video_play);
        }
    }

    /**
     * 审核中条目
     **/
    public class InReviewHolder extends RecyclerView.ViewHolder {

        private TextView inReviewFileNameTv;        //文件名称
        private MyImageView inReviewThumbIv;        //缩略图
        private CheckBox inReviewCb;//文件选择框
        private LinearLayout llReviewCb;//文件选择框点击区域
        private TextView inReviewFileDesTv;        //信息文件大小
        private RelativeLayout itemLayout;//条目布局


        public InReviewHolder(View view) {
            super(view);
            inReviewThumbIv = (MyImageView) view.findViewById(R.id.in_review_thumb_iv);
            inReviewFileNameTv = (TextView) view.findViewById(R.id.in_review_file_name);
            inReviewFileDesTv = (TextView) view.findViewById(R.id.in_review_file_des);
            itemLayout = (RelativeLayout) view.findViewById(R.id.in_review_item_layout);
            inReviewCb = (CheckBox) view.findViewById(R.id.in_review_cb);
            llReviewCb = (LinearLayout) view.findViewById(R.id.ll_review_cb);
        }
    }


    /**
     * 已审核条目
     **/
    public class ReviewedHolder extends RecyclerView.ViewHolder {

        private TextView tvName; //文件名称


        private ImageView ivdownload;//下载按钮
        private ProgressBar main_progress;//进度条
        private TextView tvInfo; //信息文件大小、进度
        private MyImageView thumbIv; //缩略图


        public ReviewedHolder(View itemView) {
            super(itemView);
            //           找到控件
            main_progress = (ProgressBar) itemView.findViewById(R.id.reviewed_progress);
            tvName = (TextView) itemView.findViewById(R.id.reviewed_file_name);
            ivdownload = (ImageView) itemView.findViewById(R.id.reviewed_download);
            tvInfo = (TextView) itemView.findViewById(R.id.reviewed_progress_des);
            thumbIv = (MyImageView) itemView.findViewById(R.id.reviewed_thumb_iv);


        }

    }

    /**
     * 已驳回条目
     **/
    public class RejectHolder extends RecyclerView.ViewHolder {

        private TextView rejectFileNameTv;//文件名称
        private MyImageView rejectThumbIv;        //缩略图
        private TextView rejectFileDesTv;        //信息文件大小
        private RelativeLayout itemLayout;//条目布局


        public RejectHolder(View view) {
            super(view);
            rejectThumbIv = (MyImageView) view.findViewById(R.id.reject_thumb_iv);
            rejectFileNameTv = (TextView) view.findViewById(R.id.reject_file_name);
            rejectFileDesTv = (TextView) view.findViewById(R.id.reject_file_des);
            itemLayout = (RelativeLayout) view.findViewById(R.id.reject_item_layout);
        }
    }

    /**
     * 点击监听
     */
    public interface OnListItemClickListener {
        void onListItemClick(int position);//点击条目，不可根据状态

        void onListItemClick(int position, int resId);//点击条目，可根据状态判断

        void onChecked(Map<String, Boolean> checked);//记录所选条目
    }


    /**
     * Scans for the first entry with the same file name, replaces it with the new object in the
     * shared list and redraws only that row; if nothing matches, nothing changes. A new status
     * here can change the row's view type, e.g. to the finished layout once the status is "over".
     */
    public void updateProgress(DownloadInfo info) {
        for (int i = 0; i < mdata.size(); i++) {
            if (mdata.get(i).getFileName().equals(info.getFileName())) {
                mdata.set(i, info);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
