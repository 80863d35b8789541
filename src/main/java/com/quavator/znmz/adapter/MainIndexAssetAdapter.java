/*
 * Shows AssetLibraryBean entries in one of two row layouts, chosen for the whole list by the
 * layoutType flag. One is a list row with optional search-keyword highlighting; the other is a
 * layout where a type icon sits over an image area. The flag flows through getItemViewType to
 * onCreateViewHolder, and onBindViewHolder then picks the binder by holder class. Each row shows a
 * check state, a thumbnail or type icon, a name, an update time and a collected marker. Taps on a
 * row or on its check icon go to one OnAdapterClickListener along with an action code.
 */
package com.quavator.znmz.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.rm.util.CharacterParser;
import com.quavator.znmz.util.SearchUtils;
import com.quavator.znmz.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class MainIndexAssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMG_RECYCLER_ONE = 1;
    private static final int TYPE_IMG_RECYCLER_TWO = 2;

    /**
     * false selects the item_main_index_asset layout and ViewHolder; true selects
     * item_main_index_asset_two and ViewHolderTwo.
     */
    private boolean layoutType = false;


    private List<AssetLibraryBean> listData;
    private Activity mContext;
    private int navType;

    private OnAdapterClickListener mListener;

    public void setLayoutType(boolean layoutType) {
        this.layoutType = layoutType;
        // Rebinding everything makes getItemViewType report the new type, so RecyclerView creates
        // holders of the other class instead of reusing the old ones.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type; only the flag decides, never the bean.
        if (layoutType) {
            return TYPE_IMG_RECYCLER_TWO;
        }
        return TYPE_IMG_RECYCLER_ONE;
    }

    public MainIndexAssetAdapter(Activity context, int type) {
        this.navType = type;
        this.mContext = context;
        this.listData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMG_RECYCLER_ONE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_asset, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_asset_two, parent, false);
            ViewHolderTwo holder = new ViewHolderTwo(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, which always matches the layout inflated for the current
        // view type.
        if (holder instanceof ViewHolder) {
            setViewHolderData((ViewHolder) holder, position);
        } else if (holder instanceof ViewHolderTwo) {
            setViewHolderTwoData((ViewHolderTwo) holder, position);
        }
    }

    private void setViewHolderTwoData(ViewHolderTwo holder, int position) {
        AssetLibraryBean bean = listData.get(position);
        // A checked value of 0 shows the empty radio icon; any other value shows the selected
        // icon.
        holder.ivCheck.setImageResource(bean.getChecked() == 0 ? R.mipmap.icon_round_radiobutton_normal : R.mipmap.ico_selector);
        // With a thumbnail URL, ivPic shows the image and ivIcon overlays the play sign only for
        // type 3. Without one, ivPic becomes INVISIBLE, keeping its space, and ivIcon shows the
        // type icon instead.
        if (!TextUtils.isEmpty(bean.getThumbnailUrl())) {
            holder.ivPic.setImageUrl(bean.getThumbnailUrl());
            holder.ivIcon.setVisibility(bean.getType() == 3 ? View.VISIBLE : View.GONE);
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.mipmap.icon_play_sign);
        } else {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivPic.setVisibility(View.INVISIBLE);
            // Codes with no case here, such as 5, show the generic icon.
            switch (bean.getType()) {
                case 1://图片
                    holder.ivIcon.setImageResource(R.mipmap.icon_pic);
                    break;
                case 2://音频
                    holder.ivIcon.setImageResource(R.mipmap.icon_audio);
                    break;
                case 3://视频
                    holder.ivIcon.setImageResource(R.mipmap.mz_icon_video);
                    break;
                case 4://ppt
                    holder.ivIcon.setImageResource(R.mipmap.icon_ppt);
                    break;
                case 6://文稿
                    holder.ivIcon.setImageResource(R.mipmap.icon_manuscript);
                    break;
                case 100://目录
                    holder.ivIcon.setImageResource(R.mipmap.icon_folder);
                    break;
                default:
                    holder.ivIcon.setImageResource(R.mipmap.icon_other);
                    break;
            }
        }
        // Falls back to the wos name when the media name is null or empty.
        holder.tvName.setText(!TextUtils.isEmpty(bean.getMediaName()) ? bean.getMediaName() : bean.getWosName());
        holder.tvTime.setText(bean.getUpdateTime());
        // Both branches set the right-hand drawable because holders are reused; without the else
        // branch, a collected marker would stay on a recycled row.
        if (bean.isCollection()) {
            // 收藏
            Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.icon_collected);
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            holder.tvName.setCompoundDrawablePadding(10);
        } else {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Search term supplied by setData; when it is null or empty, names are shown without
     * highlighting.
     */
    private String keyWord = "";

    private void setViewHolderData(ViewHolder holder, int position) {
        AssetLibraryBean bean = listData.get(position);

        holder.ivCheck.setImageResource(bean.getChecked() == 0 ? R.mipmap.icon_round_radiobutton_normal : R.mipmap.ico_selector);

        if (!TextUtils.isEmpty(bean.getThumbnailUrl())) {
            holder.ivPic.setImageUrl(bean.getThumbnailUrl());

            // The play mark shows only for type 3 over a real thumbnail; the type-icon branch
            // always hides it.
            holder.ivPlay.setVisibility(bean.getType() == 3 ? View.VISIBLE : View.GONE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
            // Codes with no case here, such as 5, show the generic icon, as in the second layout.
            switch (bean.getType()) {
                case 1://图片
                    holder.ivPic.setImageResource(R.mipmap.icon_pic);
                    break;
                case 2://音频
                    holder.ivPic.setImageResource(R.mipmap.icon_audio);
                    break;
                case 3://视频
                    holder.ivPic.setImageResource(R.mipmap.mz_icon_video);
                    break;
                case 4://ppt
                    holder.ivPic.setImageResource(R.mipmap.icon_ppt);
                    break;
                case 6://文稿
                    holder.ivPic.setImageResource(R.mipmap.icon_manuscript);
                    break;
                case 100://目录
                    holder.ivPic.setImageResource(R.mipmap.icon_folder);
                    break;
                default:
                    holder.ivPic.setImageResource(R.mipmap.icon_other);
                    break;


            }

        }

        // Names fall back to the wos name, as in the second layout, so highlighting searches
        // whichever name is displayed.
        String name = !TextUtils.isEmpty(bean.getMediaName()) ? bean.getMediaName() : bean.getWosName();
        if (!TextUtils.isEmpty(keyWord)) {
            // 高亮显示搜索关键字
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyWord);
            // start stays -1 when rangeOfKeyword returns null, which selects the plain-text branch
            // below.
            int start = -1;
            int end = -1;
            if (range != null) {
                start = range.getStart();
                // The range's end is raised by one before it reaches getSpannable, so a range of 2
                // to 4 is passed as start 2, end 5.
                end = range.getEnd() + 1;
            }
            if (start == -1) {
                holder.tvName.setText(name);
            } else {
                holder.tvName.setText(CharacterParser.getSpannable(name, start, end));
            }
        } else {
            holder.tvName.setText(name);
        }
        // 是否收藏
        if (bean.isCollection()) {
            // 收藏
            Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.icon_collected);
            // Adds the collected icon to the right of the name with 10 pixels of padding; the else
            // branch clears it for recycled rows.
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            holder.tvName.setCompoundDrawablePadding(10);
        } else {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.tvTime.setText(bean.getUpdateTime());
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so setData(null, keyWord) shows no rows.
        return listData == null ? 0 : listData.size();
    }

    /**
     * 设置数据源
     */
    public void setData(List<AssetLibraryBean> data, String keyWord) {
        // The list and keyword are replaced together and every row is rebound, so highlighting
        // follows the new keyword.
        this.listData = data;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    /**
     * Holder for the second layout; ivIcon shows either the play sign or the type icon, depending
     * on whether a thumbnail exists.
     */
    public class ViewHolderTwo extends RecyclerView.ViewHolder {
        private MyImageView ivPic;
        private ImageView ivCheck;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvTime;
        private RelativeLayout rvContent;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_index_asset_pic);
            ivCheck = itemView.findViewById(R.id.iv_index_asset_select);
            ivIcon = itemView.findViewById(R.id.iv_index_asset_icon);
            tvName = itemView.findViewById(R.id.tv_index_asset_name);
            tvTime = itemView.findViewById(R.id.tv_index_asset_time);
            rvContent = itemView.findViewById(R.id.rv_index_asset_content);

            // Row taps report action 0 and check-icon taps report action 1; the check icon's own
            // listener receives its taps instead of the row.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), 0);
                }
            });
            ivCheck.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), 1);
                }
            });
        }
    }


    /**
     * Holder for the list layout, which has a separate play mark rather than a shared icon view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyImageView ivPic;
        private ImageView ivPlay;
        private ImageView ivCheck;
        private TextView tvName;
        private TextView tvTime;


        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_index_asset_pic);
            ivPlay = itemView.findViewById(R.id.iv_video_play);
            ivCheck = itemView.findViewById(R.id.iv_index_asset_select);
            tvName = itemView.findViewById(R.id.tv_index_asset_name);
            tvTime = itemView.findViewById(R.id.tv_index_asset_time);

            // Row taps report action 0 and check-icon taps report action 1, the same codes the
            // second layout uses.
            itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), 0);
                }
            });
            ivCheck.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), 1);
                }
            });
        }
    }

    /**
     * Shared by both holder types; pos is read with getAdapterPosition at tap time and may be
     * NO_POSITION during removal.
     */
    public interface OnAdapterClickListener {
        /**
         * @param pos    位置
         * @param action 0=>item; 1=>选中框
         */
        void onClick(int pos, int action);
    }

    /**
     * Replaces any earlier listener; while none is set, taps are ignored.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }

}
