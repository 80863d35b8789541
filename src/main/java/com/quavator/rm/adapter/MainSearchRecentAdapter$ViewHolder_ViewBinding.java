/*
 * Finds the recent-search text, the cancel icon and the divider by resource id for the
 * recent-search holder, and nulls them on unbind. All three ids must be in the row layout.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainSearchRecentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainSearchRecentAdapter.ViewHolder target;

  public MainSearchRecentAdapter$ViewHolder_ViewBinding(MainSearchRecentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMainSearchRecent = Utils.findRequiredViewAsType(source, R.id.tv_main_search_recent, "field 'tvMainSearchRecent'", TextView.class);
    target.ivMainSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_main_search_cancel, "field 'ivMainSearchCancel'", ImageView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    MainSearchRecentAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainSearchRecent = null;
    target.ivMainSearchCancel = null;
    target.vDivider = null;
  }
}
