/*
 * Binds and unbinds the view fields of CallDialogFragment. ButterKnife.bind locates this class by
 * its Target_ViewBinding name. The constructor looks up each of the nine views by id inside the
 * source view. It casts most of them to TextView or LinearLayout and takes vDivider as a plain
 * View. A missing or wrongly typed view makes the lookup throw, with a message naming the field.
 * unbind reverses the work by setting every field back to null.
 */
package com.quavator.rm.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class CallDialogFragment_ViewBinding implements Unbinder {
  private CallDialogFragment target;

  public CallDialogFragment_ViewBinding(CallDialogFragment target, View source) {
    this.target = target;

    target.tvCallDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_call_dialog_title, "field 'tvCallDialogTitle'", TextView.class);
    target.tvCallDialogOne = Utils.findRequiredViewAsType(source, R.id.tv_call_dialog_one, "field 'tvCallDialogOne'", TextView.class);
    target.tvCallDialogTwo = Utils.findRequiredViewAsType(source, R.id.tv_call_dialog_two, "field 'tvCallDialogTwo'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvCallDialogThree = Utils.findRequiredViewAsType(source, R.id.tv_call_dialog_three, "field 'tvCallDialogThree'", TextView.class);
    target.tvCallDialogBottomCancel = Utils.findRequiredViewAsType(source, R.id.tv_call_dialog_bottom_cancel, "field 'tvCallDialogBottomCancel'", TextView.class);
    target.llCallDialogOne = Utils.findRequiredViewAsType(source, R.id.ll_call_dialog_one, "field 'llCallDialogOne'", LinearLayout.class);
    target.llCallDialogTwo = Utils.findRequiredViewAsType(source, R.id.ll_call_dialog_two, "field 'llCallDialogTwo'", LinearLayout.class);
    target.llCallDialogThree = Utils.findRequiredViewAsType(source, R.id.ll_call_dialog_three, "field 'llCallDialogThree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CallDialogFragment target = this.target;
    // unbind may run only once: the target reference is cleared before the fields, so a second
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view hierarchy while
    // the fragment object itself lives on.
    target.tvCallDialogTitle = null;
    target.tvCallDialogOne = null;
    target.tvCallDialogTwo = null;
    target.vDivider = null;
    target.tvCallDialogThree = null;
    target.tvCallDialogBottomCancel = null;
    target.llCallDialogOne = null;
    target.llCallDialogTwo = null;
    target.llCallDialogThree = null;
  }
}
