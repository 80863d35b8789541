/*
 * Shows a list of UploadFileBean uploads, each row giving the name, the size, the destination
 * library and path, a thumbnail or type icon, and a check box. Selection lives in the public
 * checked map, keyed by file tag, and that map is shared with the caller through the
 * OnItemClickListener callback; a tag is present only while its row is checked. Callers replace
 * the list with setData, refresh one row by tag with updateProgress, and reset selection with
 * clearChecked. The list passed in is kept by reference, so the caller's later edits appear when
 * rows are next bound.
 */
package com.quavator.znmz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.UploadFileBean;
import com.quavator.znmz.view.MyImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件适配器
 */
public class FinishedAdapter extends RecyclerView.Adapter<FinishedAdapter.FinishHolder> {
    private final int LOADING_VIEW = 1;
    private final int FINISHED_VIEW = 2;
    /**
     * Rows are bound by index into this list; getItemCount and updateProgress call size() on it,
     * so it must not be null.
     */
    private List<UploadFileBean> mdata;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    /**
     * 选中文件集合
     */
    public Map<String, Boolean> checked = new HashMap<>();

    public FinishedAdapter(List<UploadFileBean> mdata, Context mContext) {
        this.mdata = mdata;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 数据源更新
     */
    public void setData(List<UploadFileBean> mdata) {
        this.mdata = mdata;
        notifyDataSetChanged();
    }

    /**
     * 清除选中的状态
     */
    public void clearChecked() {
        // Only empties the map; rows already on screen keep their ticked boxes until they are
        // rebound, for example by setData.
        if (checked != null) {
            checked.clear();
        }
    }

    /**
     * 更新单个子项进度
     *
     * @param tag 文件唯一标识
     */
    public void updateProgress(String tag) {
        // Scans linearly for the first row whose file tag equals tag and rebinds only that row; an
        // unknown tag changes nothing.
        for (int i = 0; i < mdata.size(); i++) {
            if (mdata.get(i).getFileTag().equals(tag)) {
                notifyItemChanged(i);
                break;
            }
        }
    }


    @Override
    public FinishHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_finish, parent, false);
        return new FinishHolder(view);
    }

    @Override
    public void onBindViewHolder(FinishHolder holder, int position) {
        // Returns without binding when the position is past the end of mdata, so that row keeps
        // whatever it showed before.
        if (position >= mdata.size()) {
            Log.e("hyy", "角标越界啦。。。。。。。。。。。。。。。。。。。。。。。。。。。。。");
            return;
        }
        final UploadFileBean bean = mdata.get(position);
        // 名称显示
        holder.finishFileNameTv.setText(bean.getFilename());
        // 标注文件路径
        String parentPath = "";
        // Library label precedence: a release flag of "1" wins, then a share flag of "1", and
        // otherwise the personal library label is used.
        if (!TextUtils.isEmpty(bean.getIsRelease()) && "1".equals(bean.getIsRelease())) {
            parentPath = "资产库";
        } else if (!TextUtils.isEmpty(bean.getIsShare()) && "1".equals(bean.getIsShare())) {
            parentPath = "公共库";
        } else {
            parentPath = "个人库";
        }
        // A root parent path "/" adds nothing; any other path is appended directly, so share flag
        // "1" with path "/docs" shows the public library label followed by /docs.
        if (!bean.getParentPath().equals("/")) {
            parentPath += bean.getParentPath();
        }
        // 文件大小    上传到
        holder.finishFileDesTv.setText(bean.getFileSize() + "    " + mContext.getString(R.string.upload_tips1) + parentPath);
        // 复选按钮选中状态显示
        holder.finishCheckBox.setChecked(checked.get(bean.getFileTag()) == null ? false : checked.get(bean.getFileTag()));
        // 复选框点击监听
        holder.llFinishCb.setOnClickListener(v -> {
            // Toggle: an absent tag is stored as true and the box is ticked; a present tag is
            // removed rather than set to false, so the map only ever holds checked tags.
            if (checked.get(bean.getFileTag()) == null) {
                checked.put(bean.getFileTag(), true);
                holder.finishCheckBox.setChecked(true);
            } else {
                checked.remove(bean.getFileTag());
                holder.finishCheckBox.setChecked(false);
            }
            // Passes the whole live map with a null bean, which marks the call as a selection
            // change; itemClickListener must be set before any row can be clicked.
            itemClickListener.itemClick(checked, null);
        });
        // 子项点击监听
        holder.itemLayout.setOnClickListener(v -> {
            // Row taps pass a fresh empty map plus the bean, so the listener can tell them apart
            // from check-box taps by the non-null bean.
            itemClickListener.itemClick(new HashMap<>(), bean);
        });
        // 缩略图设置
        if (!TextUtils.isEmpty(bean.getThumbPath())) {
            // A stored thumbnail path takes priority over the type icon; the play mark appears
            // only for type 3, video.
            holder.finishThumbIv.setImageURI(bean.getThumbPath());
            holder.ivPaly.setVisibility(bean.getFileType() == 3 ? View.VISIBLE : View.GONE);
        } else {
            // With no thumbnail the play mark is hidden and the icon follows the file type; code 5
            // and any other unlisted code fall to the generic icon.
            holder.ivPaly.setVisibility(View.GONE);
            switch (bean.getFileType()) {
                case 1://图片
                    holder.finishThumbIv.setImageResource(R.mipmap.icon_pic);
                    break;
                case 2://音频
                    holder.finishThumbIv.setImageResource(R.mipmap.icon_audio);
                    break;
                case 3://视频
                    holder.finishThumbIv.setImageResource(R.mipmap.mz_icon_video);
                    break;
                case 4://ppt
                    holder.finishThumbIv.setImageResource(R.mipmap.icon_ppt);
                    break;
                case 6://文稿
                    holder.finishThumbIv.setImageResource(R.mipmap.icon_manuscript);
                    break;
                case 100://目录
                    holder.finishThumbIv.setImageResource(R.mipmap.icon_folder);
                    break;
                default://其他
                    holder.finishThumbIv.setImageResource(R.mipmap.icon_other);
                    break;
            }
        }

    }

    /**
     * One callback serves both tap kinds; the two click handlers above differ in what they pass
     * for checked and bean.
     */
    public interface OnItemClickListener {
        void itemClick(Map<String, Boolean> checked, UploadFileBean bean);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values.
     */
    public class FinishHolder extends RecyclerView.ViewHolder {
        /**
         * 缩略图
         */
        private MyImageView finishThumbIv;
        /**
         * 名称
         */
        private TextView finishFileNameTv;
        /**
         * 已选择
         */
        private CheckBox finishCheckBox;
        /**
         * 大小 上传位置
         */
        private TextView finishFileDesTv;
        /**
         * 子项布局
         */
        private RelativeLayout itemLayout;
        /**
         * 播放图标
         */
        private ImageView ivPaly;
        /**
         * 复选框容器
         */
        private LinearLayout llFinishCb;

        public FinishHolder(View v) {
            super(v);
            finishThumbIv = v.findViewById(R.id.finish_thumb_iv);
            finishFileNameTv = v.findViewById(R.id.finish_file_name);
            finishCheckBox = v.findViewById(R.id.finish_cb);
            finishFileDesTv = v.findViewById(R.id.finish_file_des);
            itemLayout = v.findViewById(R.id.finish_item_layout);
            ivPaly = v.findViewById(R.id.iv_video_play);
            llFinishCb = v.findViewById(R.id.finish_cb_ll);


        }
    }
}
