/*
 * Fills the icon, name and check views of SubtractMemberAdapter.ViewHolder from the item view and
 * nulls them on unbind. Missing ids or wrong view classes make a lookup throw, and a second unbind
 * throws because target is already cleared.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SubtractMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubtractMemberAdapter.ViewHolder target;

  public SubtractMemberAdapter$ViewHolder_ViewBinding(SubtractMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the view is missing or not of the given
    // class.
    target.ivSelectMemberIconItem = Utils.findRequiredViewAsType(source, R.id.iv_select_member_icon_item, "field 'ivSelectMemberIconItem'", ImageView.class);
    target.tvSelectMemberNameItem = Utils.findRequiredViewAsType(source, R.id.tv_select_member_name_item, "field 'tvSelectMemberNameItem'", TextView.class);
    target.ivSelectMemberCheckItem = Utils.findRequiredViewAsType(source, R.id.iv_select_member_check_item, "field 'ivSelectMemberCheckItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubtractMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.ivSelectMemberIconItem = null;
    target.tvSelectMemberNameItem = null;
    target.ivSelectMemberCheckItem = null;
  }
}
