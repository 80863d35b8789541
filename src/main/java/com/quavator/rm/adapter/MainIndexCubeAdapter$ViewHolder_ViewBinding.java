/*
 * Connects the icon and name views of a MainIndexCubeAdapter row to its holder's fields when the
 * holder calls ButterKnife.bind, and clears them again in unbind.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainIndexCubeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainIndexCubeAdapter.ViewHolder target;

    @UiThread
    public MainIndexCubeAdapter$ViewHolder_ViewBinding(MainIndexCubeAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the layout lacks the ID
        // or the view has another type, so the layout and these IDs must stay in step.
        target.ivMainIndexCubeIconItem = Utils.findRequiredViewAsType(source, R.id.iv_main_index_cube_icon_item, "field 'ivMainIndexCubeIconItem'", ImageView.class);
        target.tvMainIndexCubeNameItem = Utils.findRequiredViewAsType(source, R.id.tv_main_index_cube_name_item, "field 'tvMainIndexCubeNameItem'", TextView.class);
    }

    @Override
    public void unbind() {
        MainIndexCubeAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMainIndexCubeIconItem = null;
        target.tvMainIndexCubeNameItem = null;
    }
}
