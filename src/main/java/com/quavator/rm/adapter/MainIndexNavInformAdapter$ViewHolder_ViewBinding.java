/*
 * Wires the five views of an inform row into the fields of MainIndexNavInformAdapter.ViewHolder
 * and later clears them. The constructor looks each view up by id inside the row's view and
 * assigns it. unbind nulls the same five fields and works once per binding.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainIndexNavInformAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainIndexNavInformAdapter.ViewHolder target;

  /**
   * Each lookup fails if the id is absent from source, and the quoted field name goes into the
   * error message; the four text views must also be TextView instances.
   */
  public MainIndexNavInformAdapter$ViewHolder_ViewBinding(MainIndexNavInformAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvIndexInformOne = Utils.findRequiredViewAsType(source, R.id.tv_index_inform_one, "field 'tvIndexInformOne'", TextView.class);
    target.tvIndexInformTwo = Utils.findRequiredViewAsType(source, R.id.tv_index_inform_two, "field 'tvIndexInformTwo'", TextView.class);
    target.tvIndexInformThree = Utils.findRequiredViewAsType(source, R.id.tv_index_inform_three, "field 'tvIndexInformThree'", TextView.class);
    target.tvIndexInformFour = Utils.findRequiredViewAsType(source, R.id.tv_index_inform_four, "field 'tvIndexInformFour'", TextView.class);
  }

  @Override
  public void unbind() {
    MainIndexNavInformAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the null check above and
    // throws, rather than silently doing nothing.
    this.target = null;

    target.vDivider = null;
    target.tvIndexInformOne = null;
    target.tvIndexInformTwo = null;
    target.tvIndexInformThree = null;
    target.tvIndexInformFour = null;
  }
}
