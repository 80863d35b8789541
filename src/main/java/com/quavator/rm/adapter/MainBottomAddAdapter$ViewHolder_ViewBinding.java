/*
 * Connects the two views of a MainBottomAddAdapter row to its holder's fields when the holder
 * calls ButterKnife.bind, and clears them again in unbind.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainBottomAddAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainBottomAddAdapter.ViewHolder target;

    @UiThread
    public MainBottomAddAdapter$ViewHolder_ViewBinding(MainBottomAddAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the layout lacks the ID
        // or the view has another type, so the layout and these IDs must stay in step.
        target.ivMainBottomAddIconItem = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_add_icon_item, "field 'ivMainBottomAddIconItem'", ImageView.class);
        target.tvMainBottomAddNameItem = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_add_name_item, "field 'tvMainBottomAddNameItem'", TextView.class);
    }

    @Override
    public void unbind() {
        MainBottomAddAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMainBottomAddIconItem = null;
        target.tvMainBottomAddNameItem = null;
    }
}
