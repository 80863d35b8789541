/*
 * Binds the title, icon, name and two divider views of a ContactsAdapter row into its holder's
 * fields by id, and clears all five on unbind. Each lookup throws if its view is missing from the
 * inflated row, and unbinding twice throws.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTxlTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_txl_title_item, "field 'tvTxlTitleItem'", TextView.class);
    target.ivTxlIconItem = Utils.findRequiredViewAsType(source, R.id.iv_txl_icon_item, "field 'ivTxlIconItem'", ImageView.class);
    target.tvTxlNameItem = Utils.findRequiredViewAsType(source, R.id.tv_txl_name_item, "field 'tvTxlNameItem'", TextView.class);
    // Both dividers are plain Views, so they are looked up without a type check.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.vDivider1 = Utils.findRequiredView(source, R.id.v_divider1, "field 'vDivider1'");
  }

  @Override
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTxlTitleItem = null;
    target.ivTxlIconItem = null;
    target.tvTxlNameItem = null;
    target.vDivider = null;
    target.vDivider1 = null;
  }
}
