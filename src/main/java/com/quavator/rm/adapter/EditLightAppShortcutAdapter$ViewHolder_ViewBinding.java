/*
 * Binds the four views of an EditLightAppShortcutAdapter.ViewHolder. The constructor finds each
 * view by id in the item view and stores it in the holder's field. unbind later sets those fields
 * back to null. unbind may run only once, and only after construction.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class EditLightAppShortcutAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EditLightAppShortcutAdapter.ViewHolder target;

    /**
     * Each lookup throws when the id is absent or the view has another type, and the quoted field
     * name goes into that error message.
     */
    public EditLightAppShortcutAdapter$ViewHolder_ViewBinding(EditLightAppShortcutAdapter.ViewHolder target, View source) {
        this.target = target;
        target.ivMainIndexCubeIconItem = Utils.findRequiredViewAsType(source, R.id.iv_main_index_cube_icon_item, "field 'ivMainIndexCubeIconItem'", ImageView.class);
        target.ivMainIndexCubeActionIconItem = Utils.findRequiredViewAsType(source, R.id.iv_main_index_cube_action_icon_item, "field 'ivMainIndexCubeActionIconItem'", ImageView.class);
        target.rvMainIndexCube = Utils.findRequiredViewAsType(source, R.id.rv_main_index_cube, "field 'rvMainIndexCube'", RelativeLayout.class);
        target.tvMainIndexCubeNameItem = Utils.findRequiredViewAsType(source, R.id.tv_main_index_cube_name_item, "field 'tvMainIndexCubeNameItem'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling this.target before the fields means a second unbind hits the null check and
        // throws, so the fields are never cleared twice.
        EditLightAppShortcutAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivMainIndexCubeIconItem = null;
            target.ivMainIndexCubeActionIconItem = null;
            target.rvMainIndexCube = null;
            target.tvMainIndexCubeNameItem = null;
        }
    }
}
