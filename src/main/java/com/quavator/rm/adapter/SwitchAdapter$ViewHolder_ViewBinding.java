/*
 * Looks up the switch_iv ImageView in a row view and stores it on a SwitchAdapter.ViewHolder, then
 * clears that field again on unbind.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SwitchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwitchAdapter.ViewHolder target;

  public SwitchAdapter$ViewHolder_ViewBinding(SwitchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.switchIv = Utils.findRequiredViewAsType(source, R.id.switch_iv, "field 'switchIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SwitchAdapter.ViewHolder target = this.target;
    // Each binding can be cleared only once, because target is nulled right after this check and a
    // second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchIv = null;
  }
}
