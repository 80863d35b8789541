/*
 * Connects EditLightAppActivity's title bar, section labels, two app lists and their scroll
 * container to the views in its layout, and releases them later. The constructor performs required
 * lookups under a root view and assigns the activity's fields directly. unbind clears the stored
 * activity reference and then every field. Unbinding twice throws.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.quavator.rm.R;

public class EditLightAppActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the binding as released.
   */
  private EditLightAppActivity target;

  public EditLightAppActivity_ViewBinding(EditLightAppActivity target) {
    // This form uses the window's decor view as the search root, which requires the content view
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and any missing ID or wrong view class throws with the quoted field
   * description. Fields assigned before a failure remain set.
   */
  public EditLightAppActivity_ViewBinding(EditLightAppActivity target, View source) {
    this.target = target;

    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // A plain View lookup, so no class check is applied.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvEditLightAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_light_app_title, "field 'tvEditLightAppTitle'", TextView.class);
    target.tvEditLightAppSub = Utils.findRequiredViewAsType(source, R.id.tv_edit_light_app_sub, "field 'tvEditLightAppSub'", TextView.class);
    // The shortcut list must be a SwipeRecyclerView from the yanzhenjie library, while the full
    // list below is a plain RecyclerView. Swapping the two in the layout would fail these typed
    // lookups.
    target.rvEditLightAppShortcut = Utils.findRequiredViewAsType(source, R.id.rv_edit_light_app_shortcut, "field 'rvEditLightAppShortcut'", SwipeRecyclerView.class);
    target.tvEditLightAppAll = Utils.findRequiredViewAsType(source, R.id.tv_edit_light_app_all, "field 'tvEditLightAppAll'", TextView.class);
    target.rvEditLightAppAll = Utils.findRequiredViewAsType(source, R.id.rv_edit_light_app_all, "field 'rvEditLightAppAll'", RecyclerView.class);
    // The scroll container is a NestedScrollView, so both lists inside it must be resolvable from
    // the same root.
    target.nsvEditLightApp = Utils.findRequiredViewAsType(source, R.id.nsv_edit_light_app, "field 'nsvEditLightApp'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the per-view clearing, so a repeated unbind reaches the exception
    // instead of clearing again.
    EditLightAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBarBack = null;
    target.tvTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.tvEditLightAppTitle = null;
    target.tvEditLightAppSub = null;
    target.rvEditLightAppShortcut = null;
    target.tvEditLightAppAll = null;
    target.rvEditLightAppAll = null;
    target.nsvEditLightApp = null;
  }
}
