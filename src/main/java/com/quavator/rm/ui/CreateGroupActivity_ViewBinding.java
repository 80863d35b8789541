/*
 * Connects CreateGroupActivity's title bar, name field, clear icon and submit button fields to
 * their layout views, and later releases them. The constructor assigns each field from a required
 * lookup under a root view. unbind nulls the activity reference and then every field. A second
 * unbind throws, so each instance is single-use.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. This is how a repeated unbind is detected.
   */
  private CreateGroupActivity target;

  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // This form searches from the window's decor view, so the activity's content view must be in
    // place first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the ID is missing or the view has the wrong class, and the quoted
   * description identifies the field. A failure part-way leaves the earlier fields set.
   */
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // Fetched without a class check because the field is a plain View.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    // Must be an EditText, since the activity attaches a text watcher and input filters to it.
    target.upGroupEt = Utils.findRequiredViewAsType(source, R.id.up_group_et, "field 'upGroupEt'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvUpGroupSubmit = Utils.findRequiredViewAsType(source, R.id.tv_up_group_submit, "field 'tvUpGroupSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field first makes a repeated call fail at the check
    // instead of clearing twice.
    CreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBarBack = null;
    target.tvTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.llTitleBar = null;
    target.upGroupEt = null;
    target.ivClear = null;
    target.tvUpGroupSubmit = null;
  }
}
