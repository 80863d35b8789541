/*
 * Binds a list of MyShareBean records into RecyclerView rows in one of two layouts and reports
 * taps back through OnAdapterClickListener. getItemViewType picks the layout for every row from
 * the single layoutType flag, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the row to setViewHolderData or setViewHolderTwoData. Both binders read
 * the shared navType, type and isDetail fields to choose the check image, the name text, the
 * collected icon and the HTML-formatted second line. setLayoutType, setDetail and setData each
 * change state and then call notifyDataSetChanged, so every visible row is rebound with the new
 * values.
 */
package com.quavator.znmz.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.MyShareBean;
import com.quavator.znmz.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class MyAssetAboutAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * False selects the item_main_index_asset layout (ViewHolder) and true selects
     * item_main_index_asset_two (ViewHolderTwo), for all rows at once.
     */
    private boolean layoutType = false;
    /**
     * Passed back unchanged as the second argument of every click callback.
     */
    private int navType;//0-我的分享；1-分享给我的；2-我的收藏

    private Activity mContext;
    private List<MyShareBean> listData;//分享对象
    private OnAdapterClickListener mListener;
    private static final int TYPE_IMG_RECYCLER_ONE = 1;
    private static final int TYPE_IMG_RECYCLER_TWO = 2;
    /**
     * Only read in setViewHolderData: with navType 1 and type 1, the row shows an arrow instead of
     * a check state.
     */
    private int type = 0;
    private boolean isDetail = false;//是否是详情里面的列表

    public MyAssetAboutAdapter(Activity context, int navType,int type) {
        this.navType = navType;
        this.type = type;

        this.mContext = context;
        // Starts with an empty list, so getItemCount returns 0 until setData is called.
        listData = new ArrayList<>();
    }

    /**
     * Switching the flag changes the view type of every row, and notifyDataSetChanged makes
     * RecyclerView create holders of the other class.
     */
    public void setLayoutType(boolean TypeFlag) {
        this.layoutType = TypeFlag;
        notifyDataSetChanged();
    }
    public void setDetail(boolean isDetail) {
        this.isDetail = isDetail;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        if (layoutType) {
            return TYPE_IMG_RECYCLER_TWO;
        } else {
            return TYPE_IMG_RECYCLER_ONE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_IMG_RECYCLER_ONE:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_index_asset, viewGroup, false));
                break;
            case TYPE_IMG_RECYCLER_TWO:
            // Any unknown view type falls through to the second layout.
            default:
                viewHolder = new ViewHolderTwo(LayoutInflater.from(mContext).inflate(R.layout.item_main_index_asset_two, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Chooses the binder by holder class rather than by view type; a holder of neither class
        // is left unbound.
        if (viewHolder instanceof ViewHolder) {
            setViewHolderData((ViewHolder) viewHolder, position);
        } else if (viewHolder instanceof ViewHolderTwo) {
            setViewHolderTwoData((ViewHolderTwo) viewHolder, position);
        }
    }

    /**
     * Binds a grid-style row: a thumbnail when one exists, otherwise a type icon, then the name
     * and the HTML second line chosen by navType.
     */
    private void setViewHolderTwoData(ViewHolderTwo viewHolder, int position) {
        MyShareBean mMediaBean = listData.get(position);
        // The check image is still updated on the next line, but the check view stays hidden in
        // this layout.
        viewHolder.ivCheck.setVisibility(View.INVISIBLE);
        viewHolder.ivCheck.setImageResource(mMediaBean.getChecked() == 0 ? R.mipmap.icon_round_radiobutton_normal : R.mipmap.ico_selector);
        // With a thumbnail, the icon view only shows the play sign, and only for type 3 (video);
        // without one, the thumbnail is hidden and the icon shows the type, e.g. type 2 with an
        // empty URL shows icon_audio.
        if (!TextUtils.isEmpty(mMediaBean.getThumbnailUrl())) {
            viewHolder.ivPic.setImageUrl(mMediaBean.getThumbnailUrl());
            viewHolder.ivIcon.setVisibility(mMediaBean.getType() == 3 ? View.VISIBLE : View.GONE);
            viewHolder.ivPic.setVisibility(View.VISIBLE);
            viewHolder.ivIcon.setImageResource(R.mipmap.icon_play_sign);
        } else {
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            viewHolder.ivPic.setVisibility(View.INVISIBLE);
            switch (mMediaBean.getType()) {
                case 1://图片
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_pic);
                    break;
                case 2://音频
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_audio);
                    break;
                case 3://视频
                    viewHolder.ivIcon.setImageResource(R.mipmap.mz_icon_video);
                    break;
                case 6://稿件
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_manuscript);
                    break;
                case 4://ppt
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_ppt);
                    break;
                case 100://文件夹
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_folder);
                    break;
                // Any type without its own case, including 0 and 5, gets the generic icon here.
                default:
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_other);
                    break;
            }
        }
        // Type 0 is shown as a deleted file, with a label that depends on whether this is the
        // share list (0) or the favourites list (2); a missing name becomes an empty string.
        if(navType == 0){
            viewHolder.tvName.setText(mMediaBean.getType() == 0 ? "分享的文件已删除" : (!TextUtils.isEmpty(mMediaBean.getMediaName()) ? mMediaBean.getMediaName() : ""));
        }else if(navType == 2){
            viewHolder.tvName.setText(mMediaBean.getType() == 0 ? "收藏的文件已删除" : (!TextUtils.isEmpty(mMediaBean.getMediaName()) ? mMediaBean.getMediaName() : ""));
            // The collected icon sits right of the name with 10 px padding; the else branch clears
            // it because holders are reused and would otherwise keep the icon of an earlier row.
            if (mMediaBean.isCollection() && mMediaBean.getType()!=0) {
                Drawable iconDrawable = mContext.getResources().getDrawable(R.mipmap.icon_collected);
                viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
                viewHolder.tvName.setCompoundDrawablePadding(10);
            } else {
                viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }else{
            // For navType 1 and any other value, the row is a folder named after the sharing user,
            // replacing the icon chosen above; the icon's visibility stays as set earlier.
            viewHolder.ivIcon.setImageResource(R.mipmap.icon_folder);
            viewHolder.tvName.setText(mMediaBean.getShareUserName());
        }
        // This string is parsed as HTML. Five &nbsp; make a gap that does not collapse, and the
        // font tag colours the count.
        String time = "";
        if(navType == 0){
            if(mMediaBean.getType() != 0){
                time = "被分享人：" + mMediaBean.getReceiveUserNames() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#FE9540\">素材数：" + mMediaBean.getShareNum() + "</font>";
            }else {
                time = "";
            }
        }else if(navType == 1){
            // A non-empty insert time is cut to its first 16 characters, so it must be at least
            // that long; the count follows with a 个 suffix in the highlight colour.
            time = (!TextUtils.isEmpty(mMediaBean.getInsertTime()) ? mMediaBean.getInsertTime().substring(0,16) : "") + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#FE9540\">" + mMediaBean.getShareNum() + "个</font>";
        }else if(navType == 2){
            time = mMediaBean.getUpdateTime();
        }
        // time is still empty here for a deleted file in navType 0 and for any navType other than
        // 0, 1 or 2.
        viewHolder.tvTime.setText(Html.fromHtml(time));

    }

    /**
     * Binds a list-style row; unlike the grid binder, the check view is shown, and isDetail
     * changes the check, the collected icon and the time line.
     */
    private void setViewHolderData(ViewHolder viewHolder, int position) {
        MyShareBean mMediaBean = listData.get(position);

        // Inside a detail list, deleted files (type 0) keep the check's space but hide it, since
        // INVISIBLE still takes part in layout.
        if(isDetail){
            viewHolder.ivCheck.setImageResource(mMediaBean.getChecked() == 0 ? R.mipmap.icon_round_radiobutton_normal : R.mipmap.ico_selector);
            viewHolder.ivCheck.setVisibility(mMediaBean.getType() == 0 ? View.INVISIBLE : View.VISIBLE);
        } else{
            // The check mark is always visible here. The image changes between arrow and check
            // state.
            viewHolder.ivCheck.setImageResource(navType ==1 && type == 1 ? R.mipmap.icon_list_arrow : (mMediaBean.getChecked() == 0 ? R.mipmap.icon_round_radiobutton_normal : R.mipmap.ico_selector));
            viewHolder.ivCheck.setVisibility(View.VISIBLE);
        }

        // Without a thumbnail, the picture view itself shows the type icon and the play sign is
        // hidden.
        if (!TextUtils.isEmpty(mMediaBean.getThumbnailUrl())) {
            viewHolder.ivPic.setImageUrl(mMediaBean.getThumbnailUrl());
            viewHolder.ivPlay.setVisibility(mMediaBean.getType() == 3 ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.ivPlay.setVisibility(View.GONE);
            switch (mMediaBean.getType()) {
                case 1://图片
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_pic);
                    break;
                case 2://音频
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_audio);
                    break;
                case 3://视频
                    viewHolder.ivPic.setImageResource(R.mipmap.mz_icon_video);
                    break;
                case 6://稿件
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_manuscript);
                    break;
                case 4://ppt
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_ppt);
                    break;
                case 5://其它
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_other);
                    break;
                case 100://文件夹
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_folder);
                    break;
                default:
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_other);
                    break;
            }
        }
        if(navType == 0){
            viewHolder.tvName.setText(mMediaBean.getType() == 0 ? "分享的文件已删除" : (!TextUtils.isEmpty(mMediaBean.getMediaName()) ? mMediaBean.getMediaName() : ""));
            // In the share list the collected icon appears only inside a detail list; the else
            // branch clears it for reused holders.
            if (isDetail && mMediaBean.isCollection() && mMediaBean.getType()!=0) {
                Drawable iconDrawable = mContext.getResources().getDrawable(R.mipmap.icon_collected);
                viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
                viewHolder.tvName.setCompoundDrawablePadding(10);
            } else {
                viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }else if(navType == 2){
            viewHolder.tvName.setText(mMediaBean.getType() == 0 ? "收藏的文件已删除" : (!TextUtils.isEmpty(mMediaBean.getMediaName()) ? mMediaBean.getMediaName() : ""));
            if (mMediaBean.isCollection() && mMediaBean.getType()!=0) {
                Drawable iconDrawable = mContext.getResources().getDrawable(R.mipmap.icon_collected);
                viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
                viewHolder.tvName.setCompoundDrawablePadding(10);
            } else {
                viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }else{
            // Other navType values show the sharing user's name with a folder picture, set after
            // the type-based image above.
            viewHolder.ivPic.setImageResource(R.mipmap.icon_folder);
            viewHolder.tvName.setText(mMediaBean.getShareUserName());
        }

        String time = "";
        if(navType == 0){
            if(mMediaBean.getType() != 0){
                // Inside a detail list the line is just the insert time; outside it, it holds the
                // recipients and the material count.
                time = isDetail ? mMediaBean.getInsertTime() : "被分享人：" + mMediaBean.getReceiveUserNames() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#FE9540\">素材数：" + mMediaBean.getShareNum() + "</font>";
            }else {
                time = "";
            }
        }else if(navType == 1){
            // The order is the reverse of the grid layout: count first, then the gap, then the
            // time cut to 16 characters.
            time = "素材数：<font color=\"#FE9540\">" + mMediaBean.getShareNum() + "</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + (!TextUtils.isEmpty(mMediaBean.getInsertTime()) ? mMediaBean.getInsertTime().substring(0,16) : "");
        }else if(navType == 2){
            time = mMediaBean.getUpdateTime();
        }
        viewHolder.tvTime.setText(Html.fromHtml(time));
    }

    /**
     * Holder for item_main_index_asset; its three click targets report the same position and
     * navType with different codes in the third argument.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyImageView ivPic;
        private ImageView ivCheck;
        private TextView tvName;
        private TextView tvTime;
        private ImageView ivPlay;
        private TextView tvShare;

        public ViewHolder(View view) {
            super(view);

            ivPic = (MyImageView) view.findViewById(R.id.iv_index_asset_pic);
            ivCheck = (ImageView) view.findViewById(R.id.iv_index_asset_select);
            tvName = (TextView) view.findViewById(R.id.tv_index_asset_name);
            tvTime = (TextView) view.findViewById(R.id.tv_index_asset_time);
            ivPlay = (ImageView) view.findViewById(R.id.iv_video_play);
            tvShare = (TextView) view.findViewById(R.id.tv_no_share);

            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the list is being
            // updated. Such a tap is ignored.
            view.setOnClickListener(v -> {
                if (null != mListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(getAdapterPosition(), navType, 0);
                }
            });

            // The share label reports code 1 in the share list and 3 in every other list, e.g.
            // navType 2 gives onClick(position, 2, 3).
            tvShare.setOnClickListener(v -> {
                if (null != mListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(getAdapterPosition(), navType, navType == 0 ? 1 : 3);
                }
            });

            // The check view reports code 2, kept apart from the row tap, which reports 0.
            ivCheck.setOnClickListener(v -> {
                if (null != mListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(getAdapterPosition(), navType, 2);
                }
            });
        }
    }

    /**
     * Holder for item_main_index_asset_two; only the whole row is clickable, and it reports code
     * 0.
     */
    public class ViewHolderTwo extends RecyclerView.ViewHolder {
        private MyImageView ivPic;
        private ImageView ivCheck;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvTime;
        private RelativeLayout rvContent;

        public ViewHolderTwo(View view) {
            super(view);

            ivPic = (MyImageView) view.findViewById(R.id.iv_index_asset_pic);
            ivCheck = (ImageView) view.findViewById(R.id.iv_index_asset_select);
            ivIcon = (ImageView) view.findViewById(R.id.iv_index_asset_icon);
            tvName = (TextView) view.findViewById(R.id.tv_index_asset_name);
            tvTime = (TextView) view.findViewById(R.id.tv_index_asset_time);
            rvContent = (RelativeLayout) view.findViewById(R.id.rv_index_asset_content);

            view.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onClick(getAdapterPosition(), navType, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list need
     * another notify call to show.
     */
    public void setData(List<MyShareBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops all click reports.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position, int navType, int type);//type 0 item点击；1-分享；2-check点击；3-分享；
    }
}
