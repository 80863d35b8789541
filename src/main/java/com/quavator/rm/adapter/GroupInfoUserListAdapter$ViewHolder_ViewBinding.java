/*
 * Binds the avatar image and name text of a GroupInfoUserListAdapter.ViewHolder by id from the row
 * view. unbind clears them again and may run only once, after construction.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class GroupInfoUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupInfoUserListAdapter.ViewHolder target;

    /**
     * A missing id or a wrong view type throws, and the error message names the field.
     */
    public GroupInfoUserListAdapter$ViewHolder_ViewBinding(GroupInfoUserListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.groupUserIcon = Utils.findRequiredViewAsType(source, R.id.group_user_icon, "field 'groupUserIcon'", ImageView.class);
        target.groupUserName = Utils.findRequiredViewAsType(source, R.id.group_user_name, "field 'groupUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupInfoUserListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields makes any later unbind throw from the null check.
            this.target = null;
            target.groupUserIcon = null;
            target.groupUserName = null;
        }
    }
}
