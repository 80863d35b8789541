/*
 * Shows each aggregated image-check result as a text tag in a RecyclerView, with the project's
 * BaseRecyclerAdapter holding the items and calling onCreate and onBind.
 */
package com.quavator.rm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.R;

public class ImgTagAdapter extends BaseRecyclerAdapter<ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean> {

    /**
     * Inflates one tag row against the parent without attaching it and wraps it in MyHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_audit_img_tag_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean dataBean) {
        MyHolder viewHolder = (MyHolder) holder;
        // A null item or empty label clears the view's text.
        if (dataBean != null && (!TextUtils.isEmpty(dataBean.getLabel()))) {
            viewHolder.item_img_tag.setText(dataBean.getLabel());
        } else {
            viewHolder.item_img_tag.setText("");
        }
    }

    /**
     * Looks up the tag TextView once per row so that onBind only has to set its text.
     */
    public class MyHolder extends Holder {
        TextView item_img_tag;

        public MyHolder(View view) {
            super(view);
            item_img_tag = view.findViewById(R.id.item_img_tag);
        }
    }
}
