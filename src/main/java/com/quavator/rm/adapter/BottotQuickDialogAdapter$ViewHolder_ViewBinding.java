/*
 * Binds the text, icon and divider views of a BottotQuickDialogAdapter row into its ViewHolder
 * fields by id, and nulls them on unbind. It uses its own text and icon ids but the same divider
 * id as the other dialog row. A missing required view makes the lookup throw.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class BottotQuickDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottotQuickDialogAdapter.ViewHolder target;

  public BottotQuickDialogAdapter$ViewHolder_ViewBinding(BottotQuickDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvBottomDialogItem = Utils.findRequiredViewAsType(source, R.id.tv_quick_bottom_dialog_item, "field 'tvBottomDialogItem'", TextView.class);
    target.ivBottomDialogItem = Utils.findRequiredViewAsType(source, R.id.iv_quick_bottom_dialog_item, "field 'ivBottomDialogItem'", ImageView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    BottotQuickDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.tvBottomDialogItem = null;
    target.ivBottomDialogItem = null;
    target.vDivider = null;
  }
}
