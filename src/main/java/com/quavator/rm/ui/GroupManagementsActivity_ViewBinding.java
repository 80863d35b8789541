package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.quavator.rm.R;

public class GroupManagementsActivity_ViewBinding implements Unbinder {
    private GroupManagementsActivity target;

    public GroupManagementsActivity_ViewBinding(GroupManagementsActivity target) {
        // getWindow() is called on target, so the activity must already be attached to a window.
        this(target, target.getWindow().getDecorView());
    }

    public GroupManagementsActivity_ViewBinding(GroupManagementsActivity target, View source) {
        this.target = target;

        target.ivTitleBarBack = b_2.a(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
        target.tvTitleBarTitle = b_2.a(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
        target.ivTitleBarRight = b_2.a(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
        target.ivTitleBarRight1 = b_2.a(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
        target.tvTitleBarRight = b_2.a(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
        target.vDivider = b_2.a(source, R.id.v_divider, "field 'vDivider'");
        target.ivSingleUserIconItem = b_2.a(source, R.id.iv_single_user_icon_item, "field 'ivSingleUserIconItem'", ImageView.class);
        target.tvSingleUserNameItem = b_2.a(source, R.id.tv_single_user_name_item, "field 'tvSingleUserNameItem'", TextView.class);
        target.tvManagements = b_2.a(source, R.id.tv_managements, "field 'tvManagements'", TextView.class);
        target.lvManagements = b_2.a(source, R.id.lv_managements, "field 'lvManagements'", ListView.class);
    }

    @Override
    public void unbind() {
        // A second call throws, because target is nulled before the fields are cleared. Clearing
        // them means the activity no longer holds these views.
        GroupManagementsActivity target = this.target;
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
