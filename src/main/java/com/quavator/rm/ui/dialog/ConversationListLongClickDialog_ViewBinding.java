/*
 * Binds the two action TextViews of ConversationListLongClickDialog from source by id and clears
 * them on unbind. A lookup throws if its id is missing or the view is not a TextView, and a second
 * unbind throws because target is already null.
 */
package com.quavator.rm.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class ConversationListLongClickDialog_ViewBinding implements Unbinder {
  private ConversationListLongClickDialog target;

  public ConversationListLongClickDialog_ViewBinding(ConversationListLongClickDialog target,
      View source) {
    this.target = target;

    target.tvConversationDialogTop = Utils.findRequiredViewAsType(source, R.id.tv_conversation_dialog_top, "field 'tvConversationDialogTop'", TextView.class);
    target.tvConversationDialogRemove = Utils.findRequiredViewAsType(source, R.id.tv_conversation_dialog_remove, "field 'tvConversationDialogRemove'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationListLongClickDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConversationDialogTop = null;
    target.tvConversationDialogRemove = null;
  }
}
