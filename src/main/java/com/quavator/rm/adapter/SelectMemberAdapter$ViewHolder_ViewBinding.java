/*
 * Binds the four views of a SelectMemberAdapter.ViewHolder when the row is created, and clears
 * them in unbind. The icon, check and name views are required typed lookups that fail at
 * construction if missing, and the divider is taken as a plain View.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SelectMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectMemberAdapter.ViewHolder target;

  public SelectMemberAdapter$ViewHolder_ViewBinding(SelectMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSelectMemberIconItem = Utils.findRequiredViewAsType(source, R.id.iv_select_member_icon_item, "field 'ivSelectMemberIconItem'", ImageView.class);
    target.ivSelectMemberCheckItem = Utils.findRequiredViewAsType(source, R.id.iv_select_member_check_item, "field 'ivSelectMemberCheckItem'", ImageView.class);
    target.tvSelectMemberNameItem = Utils.findRequiredViewAsType(source, R.id.tv_select_member_name_item, "field 'tvSelectMemberNameItem'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    SelectMemberAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed. The first sets target to null, so a second call throws here
    // rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectMemberIconItem = null;
    target.ivSelectMemberCheckItem = null;
    target.tvSelectMemberNameItem = null;
    target.vDivider = null;
  }
}
