/*
 * Shows a list of text tags, one TextView per string, through the onCreate and onBind hooks of
 * BaseRecyclerAdapter.
 */
package com.quavator.rm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.R;

public class SensitiveTagAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_audit_img_tag_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, String status) {
        // The cast holds because onCreate only ever creates MyHolder.
        MyHolder holder1 = (MyHolder) holder;
        // A null or empty status clears the text, so a recycled holder does not keep the tag it
        // showed before.
        if(status != null && !TextUtils.isEmpty(status)){
            holder1.item_img_tag.setText(status);
        } else {
            holder1.item_img_tag.setText("");
        }
    }

    public class MyHolder extends Holder {
        TextView item_img_tag;

        public MyHolder(View itemView) {
            super(itemView);
            // The tag view is looked up once, when the row is created, so each bind only sets
            // text.
            item_img_tag = itemView.findViewById(R.id.item_img_tag);
        }
    }


}
