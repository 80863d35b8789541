/*
 * Looks up each view of a StructureContentListAdapter.ViewHolder in the item view, stores it into
 * the holder's @BindView fields, and nulls those fields again on unbind. The holder's constructor
 * creates this through ButterKnife.bind before it attaches its click listeners, which read these
 * fields. unbind can succeed only once, because it clears target and the next call throws.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class StructureContentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StructureContentListAdapter.ViewHolder target;

  /**
   * source is the inflated item_structure_content root, and every id below must be inside it.
   */
  public StructureContentListAdapter$ViewHolder_ViewBinding(StructureContentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.ivStructureContentSelect = Utils.findRequiredViewAsType(source, R.id.iv_structure_content_select, "field 'ivStructureContentSelect'", ImageView.class);
    target.ivStructureContentLogoItem = Utils.findRequiredViewAsType(source, R.id.iv_structure_content_logo_item, "field 'ivStructureContentLogoItem'", ImageView.class);
    target.tvStructureContentTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_structure_content_title_item, "field 'tvStructureContentTitleItem'", TextView.class);
    target.ivStructureContentNextItem = Utils.findRequiredViewAsType(source, R.id.iv_structure_content_next_item, "field 'ivStructureContentNextItem'", ImageView.class);
    target.tvStructureContentNextItem = Utils.findRequiredViewAsType(source, R.id.tv_structure_content_next_item, "field 'tvStructureContentNextItem'", TextView.class);
    target.llStructureContentNextItem = Utils.findRequiredViewAsType(source, R.id.ll_structure_content_next_item, "field 'llStructureContentNextItem'", LinearLayout.class);
    target.llStructureContent = Utils.findRequiredViewAsType(source, R.id.ll_structure_content, "field 'llStructureContent'", LinearLayout.class);
    // vDivider is looked up as a plain View, so its class is not checked.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    StructureContentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.ivStructureContentSelect = null;
    target.ivStructureContentLogoItem = null;
    target.tvStructureContentTitleItem = null;
    target.ivStructureContentNextItem = null;
    target.tvStructureContentNextItem = null;
    target.llStructureContentNextItem = null;
    target.llStructureContent = null;
    target.vDivider = null;
  }
}
