/*
 * Fills the two view fields of StructureNavigationAdapter.ViewHolder from the item view and nulls
 * them on unbind. Each lookup throws if its id is missing or the view has the wrong class, and a
 * second unbind throws because target is already cleared.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class StructureNavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StructureNavigationAdapter.ViewHolder target;

  public StructureNavigationAdapter$ViewHolder_ViewBinding(StructureNavigationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStructureNavigationTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_structure_navigation_title_item, "field 'tvStructureNavigationTitleItem'", TextView.class);
    target.ivStructureNavigationArrowItem = Utils.findRequiredViewAsType(source, R.id.iv_structure_navigation_arrow_item, "field 'ivStructureNavigationArrowItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    StructureNavigationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvStructureNavigationTitleItem = null;
    target.ivStructureNavigationArrowItem = null;
  }
}
