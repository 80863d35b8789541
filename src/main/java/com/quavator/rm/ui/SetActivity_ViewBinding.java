/*
 * Connects SetActivity's bound fields to views found by id under a root view, and releases them
 * again. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup is required: a missing id or a view of another type throws, naming the field in the
 * message. unbind may run once; it nulls every field so the activity no longer holds its views.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when R.id.logout_tv is missing or is not
    // a TextView.
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
    target.finishIv = Utils.findRequiredViewAsType(source, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.userInfoIv = Utils.findRequiredViewAsType(source, R.id.user_info_iv, "field 'userInfoIv'", ImageView.class);
    target.groupInfoIv = Utils.findRequiredViewAsType(source, R.id.group_info_iv, "field 'groupInfoIv'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.setIconIv = Utils.findRequiredViewAsType(source, R.id.set_icon_iv, "field 'setIconIv'", ImageView.class);
    target.setIconLayout = Utils.findRequiredViewAsType(source, R.id.set_icon_layout, "field 'setIconLayout'", RelativeLayout.class);
    target.setNameTv = Utils.findRequiredViewAsType(source, R.id.set_name_tv, "field 'setNameTv'", TextView.class);
    target.setNameLayout = Utils.findRequiredViewAsType(source, R.id.set_name_layout, "field 'setNameLayout'", RelativeLayout.class);
    target.setDepartmentTv = Utils.findRequiredViewAsType(source, R.id.set_department_tv, "field 'setDepartmentTv'", TextView.class);
    target.setDepartmentLayout = Utils.findRequiredViewAsType(source, R.id.set_department_layout, "field 'setDepartmentLayout'", RelativeLayout.class);
    target.setMobileTv = Utils.findRequiredViewAsType(source, R.id.set_mobile_tv, "field 'setMobileTv'", TextView.class);
    target.setMobileLayout = Utils.findRequiredViewAsType(source, R.id.set_mobile_layout, "field 'setMobileLayout'", RelativeLayout.class);
    target.setSexTv = Utils.findRequiredViewAsType(source, R.id.set_sex_tv, "field 'setSexTv'", TextView.class);
    target.setSexLayout = Utils.findRequiredViewAsType(source, R.id.set_sex_layout, "field 'setSexLayout'", RelativeLayout.class);
    target.setEmailTv = Utils.findRequiredViewAsType(source, R.id.set_email_tv, "field 'setEmailTv'", TextView.class);
    target.setEmailLayout = Utils.findRequiredViewAsType(source, R.id.set_email_layout, "field 'setEmailLayout'", RelativeLayout.class);
    target.upPwdLayout = Utils.findRequiredViewAsType(source, R.id.up_pwd_layout, "field 'upPwdLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, SetActivity must not use any bound field until it is bound again.
    target.logoutTv = null;
    target.finishIv = null;
    target.mainTitle = null;
    target.userInfoIv = null;
    target.groupInfoIv = null;
    target.titleLayout = null;
    target.setIconIv = null;
    target.setIconLayout = null;
    target.setNameTv = null;
    target.setNameLayout = null;
    target.setDepartmentTv = null;
    target.setDepartmentLayout = null;
    target.setMobileTv = null;
    target.setMobileLayout = null;
    target.setSexTv = null;
    target.setSexLayout = null;
    target.setEmailTv = null;
    target.setEmailLayout = null;
    target.upPwdLayout = null;
  }
}
