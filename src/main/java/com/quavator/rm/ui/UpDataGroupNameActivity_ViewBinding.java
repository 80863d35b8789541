/*
 * Connects UpDataGroupNameActivity's fields to views looked up by id in a source view and routes
 * clicks on the back icon to onViewClicked. The one-argument constructor uses the window's decor
 * view as that source. unbind nulls every field, removes the click listener, and may run only
 * once.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class UpDataGroupNameActivity_ViewBinding implements Unbinder {
  private UpDataGroupNameActivity target;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View view7f0a0428;

  public UpDataGroupNameActivity_ViewBinding(UpDataGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpDataGroupNameActivity_ViewBinding(final UpDataGroupNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack' and method 'onViewClicked'");
    target.ivTitleBarBack = Utils.castView(view, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    view7f0a0428 = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.upGroupEt = Utils.findRequiredViewAsType(source, R.id.up_group_et, "field 'upGroupEt'", EditText.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvUpGroupSubmit = Utils.findRequiredViewAsType(source, R.id.tv_up_group_submit, "field 'tvUpGroupSubmit'", TextView.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpDataGroupNameActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches any later call.
    this.target = null;

    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.upGroupEt = null;
    target.tvTitleBarBack = null;
    target.tvUpGroupSubmit = null;
    target.llTitleBar = null;
    target.ivClear = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0a0428.setOnClickListener(null);
    view7f0a0428 = null;
  }
}
