/*
 * Wires the five views of a meeting row into the fields of MainIndexNavMeetingAdapter.ViewHolder
 * and clears them again in unbind. The constructor finds each id inside source and assigns it,
 * requiring TextView for the four text fields. unbind can run once per binding.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainIndexNavMeetingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainIndexNavMeetingAdapter.ViewHolder target;

  /**
   * A missing id makes the lookup throw, and the quoted field name appears in the error message.
   */
  public MainIndexNavMeetingAdapter$ViewHolder_ViewBinding(MainIndexNavMeetingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvIndexMeetingOne = Utils.findRequiredViewAsType(source, R.id.tv_index_meeting_one, "field 'tvIndexMeetingOne'", TextView.class);
    target.tvIndexMeetingTwo = Utils.findRequiredViewAsType(source, R.id.tv_index_meeting_two, "field 'tvIndexMeetingTwo'", TextView.class);
    target.tvIndexMeetingThree = Utils.findRequiredViewAsType(source, R.id.tv_index_meeting_three, "field 'tvIndexMeetingThree'", TextView.class);
    target.tvIndexMeetingFour = Utils.findRequiredViewAsType(source, R.id.tv_index_meeting_four, "field 'tvIndexMeetingFour'", TextView.class);
  }

  @Override
  public void unbind() {
    MainIndexNavMeetingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before nulling the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.vDivider = null;
    target.tvIndexMeetingOne = null;
    target.tvIndexMeetingTwo = null;
    target.tvIndexMeetingThree = null;
    target.tvIndexMeetingFour = null;
  }
}
