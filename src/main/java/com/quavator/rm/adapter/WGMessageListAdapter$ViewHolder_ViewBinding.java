/*
 * Binds the four text views of a message row (time, sender name, message text and the tappable
 * third view) to a WGMessageListAdapter.ViewHolder, and clears them on unbind. Each lookup is
 * required, so the constructor fails if the layout lacks one of these ids or holds a view of
 * another type under it.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class WGMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WGMessageListAdapter.ViewHolder target;

  public WGMessageListAdapter$ViewHolder_ViewBinding(WGMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvWgMessageTimeItem = Utils.findRequiredViewAsType(source, R.id.tv_wg_message_time_item, "field 'tvWgMessageTimeItem'", TextView.class);
    target.tvWgMessageOneItem = Utils.findRequiredViewAsType(source, R.id.tv_wg_message_one_item, "field 'tvWgMessageOneItem'", TextView.class);
    target.tvWgMessageTwoItem = Utils.findRequiredViewAsType(source, R.id.tv_wg_message_two_item, "field 'tvWgMessageTwoItem'", TextView.class);
    target.tvWgMessageThreeItem = Utils.findRequiredViewAsType(source, R.id.tv_wg_message_three_item, "field 'tvWgMessageThreeItem'", TextView.class);
  }

  @Override
  public void unbind() {
    WGMessageListAdapter.ViewHolder target = this.target;
    // Unbind works only once, because target is cleared before the fields and a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWgMessageTimeItem = null;
    target.tvWgMessageOneItem = null;
    target.tvWgMessageTwoItem = null;
    target.tvWgMessageThreeItem = null;
  }
}
