/*
 * Binds the views of a WebViewPostilActivity's layout into that activity's fields, and clears them
 * again. One of the two constructors must run first and look up every view by id from a root view.
 * Each lookup passes a field description so that a missing or wrongly typed view fails at bind
 * time. unbind() later nulls the same fields so the activity no longer holds them, and it may be
 * called only once per binding.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.CustomActionWebView;

public class WebViewPostilActivity_ViewBinding implements Unbinder {
  private WebViewPostilActivity target;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's window can
   * be found.
   */
  public WebViewPostilActivity_ViewBinding(WebViewPostilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity is stored before the lookups, because unbind() relies on it being non-null to
   * tell that the binding is still live.
   */
  public WebViewPostilActivity_ViewBinding(WebViewPostilActivity target, View source) {
    this.target = target;

    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", CustomActionWebView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // vDivider is bound as a plain View with no type check, so any view type with that id is
    // accepted.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.webviewRoot = Utils.findRequiredViewAsType(source, R.id.webview_root, "field 'webviewRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewPostilActivity target = this.target;
    // A second call throws, which makes a repeated unbind show up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so even a partly finished unbind cannot
    // run again.
    this.target = null;

    target.wbContent = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;
    target.ivTitleBarBack = null;
    target.tvTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.llTitleBar = null;
    target.webviewRoot = null;
  }
}
