/*
 * Lists ContactListBean entries as rows with a name and an avatar, where ids -1, -2 and -3 pick
 * fixed local icons and divider layouts, and any other id loads a remote image through Glide. For
 * these other rows a local default avatar is generated from the id and name and used as the
 * placeholder. If the remote load fails, a second Glide request loads the generated image instead.
 * Clicks pass only the adapter position to the listener set with OnAdapterItemClickListener, and
 * the title view of a row is shown only at position 3.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quavator.rm.Bean.ContactListBean;
import com.quavator.rm.R;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.RongGenerate;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private Activity mContext;
    private List<ContactListBean> listData;

    /**
     * May stay null, in which case row clicks are ignored.
     */
    private OnAdapterClickListener mListener;
    public ContactsAdapter(Activity mContext) {
        this.mContext = mContext;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_txl_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Kept by reference; a null list gives zero rows through getItemCount.
     */
    public void setData(List<ContactListBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_txl_title_item)
        TextView tvTxlTitleItem;
        @BindView(R.id.iv_txl_icon_item)
        ImageView ivTxlIconItem;
        @BindView(R.id.tv_txl_name_item)
        TextView tvTxlNameItem;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.v_divider1)
        View vDivider1;
        /**
         * The entry this holder last bound; the deferred fallback load checks it to skip work when
         * the holder has been rebound to another entry in the meantime.
         */
        private ContactListBean boundBean;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener((l) -> {
                // Clicks that arrive while the position is NO_POSITION during a layout change
                // never reach the listener.
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) mListener.onClick(getAdapterPosition());
            });
        }

        public void setData(ContactListBean bean){
            boundBean = bean;
            // Cancels any Glide request still pending on this view from the holder's previous
            // entry, so it cannot overwrite this row, including the fixed-icon rows below that use
            // setImageResource.
            Glide.with(mContext).clear(ivTxlIconItem);
            // The three fixed ids differ only in icon and divider: -1 and -2 show the first
            // divider, and -3 shows the second divider instead.
            if (bean.getId() == -1){
                tvTxlNameItem.setText(bean.getName());
                ivTxlIconItem.setImageResource(R.mipmap.icon_organization);
                vDivider.setVisibility(View.VISIBLE);
                vDivider1.setVisibility(View.GONE);
            }else if (bean.getId() == -2){
                tvTxlNameItem.setText(bean.getName());
                ivTxlIconItem.setImageResource(R.mipmap.icon_topic);
                vDivider.setVisibility(View.VISIBLE);
                vDivider1.setVisibility(View.GONE);
            }else if (bean.getId() == -3){
                tvTxlNameItem.setText(bean.getName());
                ivTxlIconItem.setImageResource(R.mipmap.icon_group);
                vDivider.setVisibility(View.GONE);
                vDivider1.setVisibility(View.VISIBLE);
            }else {
                // Hides the divider on the last row; with 10 items, position 9 equals 10 - 1 and
                // gets GONE.
                vDivider.setVisibility(getAdapterPosition() == getItemCount()-1 ? View.GONE : View.VISIBLE);
                vDivider1.setVisibility(View.GONE);
                tvTxlNameItem.setText(bean.getName());
                // The returned string is parsed as a URI below, and its path is read back as a
                // local image file.
                final String avatarIconPath = RongGenerate.generateDefaultAvatar(mContext, String.valueOf(bean.getId()), bean.getName());
                Drawable drawable = null;
                try {
                    // Any failure in parsing or converting leaves drawable null, so the bundled
                    // placeholder is used instead.
                    String path = Uri.parse(avatarIconPath).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        drawable = FileUtil.convertImageToDrawable(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (drawable == null) {
                    drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_placeholder);
                }
                // A final copy is needed because the anonymous Runnable below captures it.
                final Drawable finalPlaceholderDrawable = drawable;
                Glide.with(mContext)
                        .load(bean.getUrl())
                        .placeholder(drawable)
                        .error(R.mipmap.icon_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(8))
                        )
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // post runs the fallback load later on the view's UI thread,
                                // outside this failure callback.
                                ivTxlIconItem.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the fallback if the holder was rebound since the
                                        // failure, so an old request cannot replace the new
                                        // entry's icon.
                                        if (boundBean != bean) return;
                                        Glide.with(mContext)
                                                .load(avatarIconPath)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .override(200, 200)
                                                .placeholder(finalPlaceholderDrawable)
                                                .apply(new RequestOptions()
                                                        .transform(new CenterCrop(), new RoundedCorners(8))
                                                )
                                                .into(ivTxlIconItem);

                                    }
                                });
                                // Returning true tells Glide the failure is handled, so the error
                                // image is not set and the fallback load takes over the view.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded image on the view as
                                // usual.
                                return false;
                            }
                        })
                        .into(ivTxlIconItem);
            }
            // Runs for every row type, so the title is shown at position 3 and hidden on all other
            // rows.
            tvTxlTitleItem.setVisibility(getAdapterPosition() == 3 ? View.VISIBLE : View.GONE);
        }
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener){
        this.mListener = listener;
    }

    public interface OnAdapterClickListener{
        void onClick(int position);
    }
}
