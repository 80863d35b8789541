/*
 * Binds the group-manager screen's views into fields of a GroupManagerActivity and later releases
 * them. The one-argument constructor looks views up in the activity window's decor view, and the
 * two-argument one looks them up in any given root view. Each lookup must find a view of the
 * stated type. unbind then nulls the same twelve fields and can run only once per binding.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private GroupManagerActivity target;

  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    // Uses the decor view so the lookups cover the whole window's content.
    this(target, target.getWindow().getDecorView());
  }

  public GroupManagerActivity_ViewBinding(GroupManagerActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent from source or the view
    // is not of the given class, naming the field in the message, so a layout lacking any of these
    // ids fails here.
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.switchGroupInviteVerify = Utils.findRequiredViewAsType(source, R.id.switch_group_invite_verify, "field 'switchGroupInviteVerify'", Switch.class);
    target.tvGroupManagerAssignSign = Utils.findRequiredViewAsType(source, R.id.tv_group_manager_assign_sign, "field 'tvGroupManagerAssignSign'", TextView.class);
    target.tvGroupManagerAssign = Utils.findRequiredViewAsType(source, R.id.tv_group_manager_assign, "field 'tvGroupManagerAssign'", TextView.class);
    target.ivGroupManagerAssignArrow = Utils.findRequiredViewAsType(source, R.id.iv_group_manager_assign_arrow, "field 'ivGroupManagerAssignArrow'", ImageView.class);
    target.rlGroupManagerAssign = Utils.findRequiredViewAsType(source, R.id.rl_group_manager_assign, "field 'rlGroupManagerAssign'", RelativeLayout.class);
    target.rlGroupManagerOwner = Utils.findRequiredViewAsType(source, R.id.rl_group_manager_owner, "field 'rlGroupManagerOwner'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupManagerActivity target = this.target;
    // A second call finds target null and throws instead of touching an activity this binding no
    // longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while the activity object
    // itself is still reachable.
    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.switchGroupInviteVerify = null;
    target.tvGroupManagerAssignSign = null;
    target.tvGroupManagerAssign = null;
    target.ivGroupManagerAssignArrow = null;
    target.rlGroupManagerAssign = null;
    target.rlGroupManagerOwner = null;
  }
}
