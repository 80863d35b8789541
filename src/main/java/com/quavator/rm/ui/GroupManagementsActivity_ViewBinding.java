/*
 * Wires the views of GroupManagementsActivity's layout into its @BindView fields through Butter
 * Knife, and clears them on unbind. Construction looks up each id under the source view and casts
 * it, throwing on the first missing or mistyped view. unbind detaches the activity and nulls the
 * same ten fields, throwing if it is called twice.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class GroupManagementsActivity_ViewBinding implements Unbinder {
    private GroupManagementsActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set.
     */
    public GroupManagementsActivity_ViewBinding(GroupManagementsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupManagementsActivity_ViewBinding(GroupManagementsActivity target, View source) {
        this.target = target;

        target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
        target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
        target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
        target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
        // The typed lookup is skipped because the field is a plain View.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.ivSingleUserIconItem = Utils.findRequiredViewAsType(source, R.id.iv_single_user_icon_item, "field 'ivSingleUserIconItem'", ImageView.class);
        target.tvSingleUserNameItem = Utils.findRequiredViewAsType(source, R.id.tv_single_user_name_item, "field 'tvSingleUserNameItem'", TextView.class);
        target.tvManagements = Utils.findRequiredViewAsType(source, R.id.tv_managements, "field 'tvManagements'", TextView.class);
        target.lvManagements = Utils.findRequiredViewAsType(source, R.id.lv_managements, "field 'lvManagements'", ListView.class);
    }

    @Override
    public void unbind() {
        GroupManagementsActivity target = this.target;
        // The target is null only after an earlier unbind, so a second call fails.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivTitleBarBack = null;
        target.tvTitleBarTitle = null;
        target.ivTitleBarRight = null;
        target.ivTitleBarRight1 = null;
        target.tvTitleBarRight = null;
        target.vDivider = null;
        target.ivSingleUserIconItem = null;
        target.tvSingleUserNameItem = null;
        target.tvManagements = null;
        target.lvManagements = null;
    }
}
