/*
 * Binds the title text and divider of a story-type row to its ViewHolder, and later releases them.
 * The constructor looks up each view by id in the row's root and fails with the quoted field name
 * if it is absent. unbind clears both fields and may run only once; a second call throws.
 */
package com.quavator.rm.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class CreateStoryDialog$TypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateStoryDialog.TypeAdapter.ViewHolder target;

  public CreateStoryDialog$TypeAdapter$ViewHolder_ViewBinding(CreateStoryDialog.TypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    CreateStoryDialog.TypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.divider = null;
  }
}
