/*
 * Shows image audit results, one row per DataBean. Each row loads the image with rounded corners.
 * When the result has aggregated items, their tags are laid out in a wrapping flexbox list through
 * a new ImgTagAdapter, and the ignore button is wired up. A tap on ignore reports the row's
 * position through OnItemViewClickListener, which is read when the tap happens.
 */
package com.quavator.rm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.R;
import com.quavator.rm.pictureSelect.GlideEngine;

import java.util.ArrayList;

public class SmartAuditImgAdapter extends BaseRecyclerAdapter<ImgCheckBean.DataBean> {
    private Context context;
    private OnItemViewClickListener onItemViewClickListener;

    public SmartAuditImgAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_audit_img_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, ImgCheckBean.DataBean data) {
        MyHolder holder1 = (MyHolder) holder;
        // The image loads on every bind, whether or not the result has tags.
        GlideEngine.createGlideEngine().loadRoundImage(context, data.getUrl(), holder1.imgIv);
        // The tag list and ignore click are set only when the result has at least one aggregated
        // item. Otherwise the holder's tags and ignore click are cleared.
        if (data.getResult() != null && data.getResult().getAggrItemResultVOS() != null && data.getResult().getAggrItemResultVOS().size() > 0) {
            // A new tag adapter and layout manager are built on every bind, so a recycled row
            // never shows tags from the row it held before.
            ImgTagAdapter imgTagAdapter = new ImgTagAdapter();
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            // Tags run in rows that wrap to a new line when full, with items stretched to the
            // line's height.
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

            holder1.flexboxLayout.setLayoutManager(flexboxLayoutManager);
            holder1.flexboxLayout.setAdapter(imgTagAdapter);
            // The raw cast requires getAggrItemResultVOS to return an ArrayList, or it throws
            // ClassCastException.
            imgTagAdapter.addData((ArrayList) data.getResult().getAggrItemResultVOS());

            holder1.ignoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        // realPosition is the value captured when this row was last bound, not one
                        // read when the tap happens.
                        onItemViewClickListener.onIgnoreClick(realPosition);
                    }
                }
            });
        } else {
            // Rows with no aggregated items lose the tag list and the ignore action, so nothing
            // carries over from a recycled row.
            holder1.flexboxLayout.setAdapter(null);
            holder1.ignoreTv.setOnClickListener(null);
        }
    }

    class MyHolder extends Holder {
        RecyclerView flexboxLayout;
        ImageView imgIv;
        TextView delTv;
        TextView ignoreTv;

        public MyHolder(View itemView) {
            super(itemView);
            flexboxLayout = itemView.findViewById(R.id.item_flex_box_layout);
            imgIv = itemView.findViewById(R.id.item_img_iv);
            delTv = itemView.findViewById(R.id.item_img_del_tv);
            ignoreTv = itemView.findViewById(R.id.item_img_ignore_tv);
        }
    }

    /**
     * Receives the bound position of the row whose ignore button was tapped.
     */
    public interface OnItemViewClickListener {
        void onIgnoreClick(int position);
    }
}
