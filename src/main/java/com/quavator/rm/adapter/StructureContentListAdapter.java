/*
 * Shows a list of Person entries, each row being either an entry that can lead to a next level or
 * an organizeType 1 entry drawn with an avatar. When type is above zero, multi-select mode shows a
 * select icon and a separate next-level button; when max is above zero, some unselected or
 * disabled rows are drawn with the disabled icon. setData replaces the backing list and redraws
 * all rows. Clicks are reported by position to the single listener set through
 * OnAdapterItemClickListener; this adapter never changes the data itself.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

public class StructureContentListAdapter extends RecyclerView.Adapter<StructureContentListAdapter.ViewHolder> {
    /**
     * Activity used for inflating, for resources and as the Glide context, so image loads follow
     * its lifecycle.
     */
    private Activity mContent;
    /**
     * Above zero turns on multi-select: the select icon is visible, row taps report isMultiple
     * true, and non-organizeType-1 rows show the next-level button.
     */
    private int type;
    private List<Person> mListData;
    /**
     * Above zero, an enabled row with select 0 and a not-enabled organizeType 0 row both get the
     * disabled radio icon.
     */
    private int max;

    public StructureContentListAdapter(Activity mContent, int type, int max) {
        this.mContent = mContent;
        this.type = type;
        // Starts empty so counting and binding work before setData is called.
        mListData = new ArrayList<>();
        this.max = max;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.item_structure_content, parent, false);
        return new StructureContentListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // setData may store null; the count is then 0 and nothing is bound.
        return mListData == null ? 0 : mListData.size();
    }

    public void setData(List<Person> allData) {
        // The list is kept by reference, so the caller's later edits show only after another
        // setData or notify call.
        this.mListData = allData;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_structure_content_select)
        ImageView ivStructureContentSelect;
        @BindView(R.id.iv_structure_content_logo_item)
        ImageView ivStructureContentLogoItem;
        @BindView(R.id.tv_structure_content_title_item)
        TextView tvStructureContentTitleItem;
        @BindView(R.id.iv_structure_content_next_item)
        ImageView ivStructureContentNextItem;
        @BindView(R.id.tv_structure_content_next_item)
        TextView tvStructureContentNextItem;
        @BindView(R.id.ll_structure_content_next_item)
        LinearLayout llStructureContentNextItem;
        @BindView(R.id.ll_structure_content)
        LinearLayout llStructureContent;
        @BindView(R.id.v_divider)
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A holder being removed or not yet laid out has NO_POSITION (-1), which would
                // index nothing in the listener's data.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mListener != null) {
                    // isMultiple equals type > 0, so in single mode a row tap and a next-level tap
                    // look the same to the listener.
                    mListener.onClick(getAdapterPosition(), type > 0);
                }
            });
            llStructureContentNextItem.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The select flag is read from mListData at tap time, so it reflects the current
                // data even if the row has not been rebound.
                if (type > 0 && mListData.get(getAdapterPosition()).getSelect() == 1) {
                    //已选中的不可进入下级
                    return;
                }
                if (mListener != null) {
                    mListener.onClick(getAdapterPosition(), false);
                }
            });
        }

        public void setData(Person person) {
            // In single mode both the select icon and the next-level button are hidden, and only
            // the row tap and the arrow drawable set at the end remain.
            if (type > 0) {
                ivStructureContentSelect.setVisibility(View.VISIBLE);
                llStructureContentNextItem.setVisibility(person.getOrganizeType() == 1 ? View.GONE : View.VISIBLE);
            } else {
                ivStructureContentSelect.setVisibility(View.GONE);
                llStructureContentNextItem.setVisibility(View.GONE);
            }
            String num = " (" + person.getTotal() + "人)";
            // The count suffix is dropped for organizeType 1 rows and when getTotal is empty or
            // the text "null"; for example, name A with total "5" shows "A (5人)".
            tvStructureContentTitleItem.setText(person.getName() + (person.getOrganizeType() == 1 || TextUtils.isEmpty(person.getTotal()) || "null".equals(person.getTotal()) ? "" : num));

            // Worked cases: an enabled row gets the disabled icon when max > 0 and select is 0,
            // and the checked icon otherwise. A not-enabled organizeType 0 row with max > 0 gets
            // the disabled icon; other not-enabled rows get normal for select 0 and select for any
            // other value. The next-level icon and text are selected for every enabled row and for
            // not-enabled rows drawn with the select icon.
            if (person.getIs_enable() == 1) {
                ivStructureContentSelect.setImageResource(max > 0 && person.getSelect() == 0 ? R.mipmap.icon_round_radiobutton_disenable : R.mipmap.icon_round_radiobutton_checked);
                ivStructureContentNextItem.setSelected(true);
                tvStructureContentNextItem.setSelected(true);
            } else {
                if (person.getOrganizeType() == 0 && max > 0) {
                    ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_disenable);
                    ivStructureContentNextItem.setSelected(false);
                    tvStructureContentNextItem.setSelected(false);
                } else {
                    if (person.getSelect() == 0) {
                        ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_normal);
                        ivStructureContentNextItem.setSelected(false);
                        tvStructureContentNextItem.setSelected(false);
                    } else {
                        ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_select);
                        ivStructureContentNextItem.setSelected(true);
                        tvStructureContentNextItem.setSelected(true);
                    }
                }
            }
            // organizeType 1 rows drop the title arrow and show a rounded avatar; a default avatar
            // is built first so it can serve as both the placeholder and the retry source.
            if (person.getOrganizeType() == 1) {
                tvStructureContentTitleItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ivStructureContentLogoItem.setVisibility(View.VISIBLE);
                WgLog.i("ViewHolder", "ViewHolder.setData(ViewHolder.java:127):" + person.getUrl());

                // The result is parsed as a Uri, and its path is read into a Drawable for the
                // placeholder.
                final String avatarIconPath = RongGenerate.generateDefaultAvatar(mContent,
                        String.valueOf(person.getId()), person.getName());
                Drawable placeholderDrawable = null;
                // Any failure parsing or reading that file is printed and ignored; the null check
                // below then uses icon_placeholder instead.
                try {
                    String path = Uri.parse(avatarIconPath).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        placeholderDrawable = FileUtil.convertImageToDrawable(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (placeholderDrawable == null) {
                    placeholderDrawable = ContextCompat.getDrawable(mContent, R.mipmap.icon_placeholder);
                }
                // A final copy is needed because placeholderDrawable is reassigned above and the
                // anonymous listener must capture it.
                final Drawable finalPlaceholderDrawable = placeholderDrawable;
                // override(200, 200) decodes at 200 px square, and CenterCrop plus
                // RoundedCorners(8) crops and rounds the result; the retry uses the same options
                // so both images match.
                Glide.with(mContent)
                        .load(person.getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(200, 200)
                        .placeholder(placeholderDrawable)
                        .error(R.mipmap.icon_error)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // When the URL load fails, the generated avatar is loaded instead;
                                // posting to the view starts that request after Glide has finished
                                // handling this failure rather than from inside the callback.
                                ivStructureContentLogoItem.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(mContent)
                                                .load(avatarIconPath)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .override(200, 200)
                                                .placeholder(finalPlaceholderDrawable)
                                                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                                                .into(ivStructureContentLogoItem);
                                    }
                                });
                                // Returning true marks the failure as handled, so Glide does not
                                // put icon_error on the view over the retry.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // false lets Glide set the loaded image on the view as usual.
                                return false;
                            }
                        })
                        .into(ivStructureContentLogoItem);
            } else {
                // Other rows hide the avatar; the right-side arrow is shown only in single mode,
                // where the next-level button is hidden.
                ivStructureContentLogoItem.setVisibility(View.GONE);
                Drawable drawable = mContent.getResources().getDrawable(R.mipmap.icon_list_arrow);
                //设置位置
                tvStructureContentTitleItem.setCompoundDrawablesWithIntrinsicBounds(null, null, type > 0 ? null : drawable, null);
            }
        }
    }

    /**
     * One listener shared by all holders; while it is null, taps are ignored.
     */
    private OnAdapterClickListener mListener;

    public interface OnAdapterClickListener {
        /**
         * position is the adapter position at tap time, and isMultiple is true only for row taps
         * while type > 0.
         */
        void onClick(int position, boolean isMultiple);
    }

    /**
     * Replaces any earlier listener; it may be set before or after rows are bound because holders
     * read the field on each tap.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener mListener) {
        this.mListener = mListener;
    }
}
