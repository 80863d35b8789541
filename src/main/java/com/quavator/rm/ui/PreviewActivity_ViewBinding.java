/*
 * Looks up the seven annotated views of PreviewActivity by id under a source view, stores them in
 * its fields, and nulls them again on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after the content view is set. Every lookup is required: a missing id
 * or a view of another type, such as a preview_webview that is not a CustomActionWebView, throws
 * with a message naming the field.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.CustomActionWebView;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.preview_webview, "field 'wbContent'", CustomActionWebView.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.openCloseIv = Utils.findRequiredViewAsType(source, R.id.open_close_iv, "field 'openCloseIv'", ImageView.class);
    target.switchRv = Utils.findRequiredViewAsType(source, R.id.switch_rv, "field 'switchRv'", RecyclerView.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    // Once this runs, PreviewActivity.onDestroy finds wbContent null and skips clearing and
    // destroying the WebView, so the order of unbind and onDestroy matters.
    target.wbContent = null;
    target.llTitleBar = null;
    target.openCloseIv = null;
    target.switchRv = null;
    target.switchLayout = null;
  }
}
