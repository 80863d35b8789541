package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

import wendu.dsbridge.DWebView;

public class WebViewMainActivity_ViewBinding implements Unbinder {
  private WebViewMainActivity target;

  public WebViewMainActivity_ViewBinding(WebViewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewMainActivity_ViewBinding(WebViewMainActivity target, View source) {
    this.target = target;

    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", DWebView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    WebViewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbContent = null;
    target.llNoNetwork = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;
    target.ivTitleBarBack = null;
    target.llTitleBar = null;
    target.tvTitleBarTitle = null;
    target.tvTitleBarBack = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
  }
}
