/*
 * Connects a WorkbenchItemAdapter.ViewHolder to its icon ImageView and name TextView by id, and
 * clears them on unbind. ButterKnife.bind in the holder constructor creates it.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class WorkbenchItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkbenchItemAdapter.ViewHolder target;

  @UiThread
  public WorkbenchItemAdapter$ViewHolder_ViewBinding(WorkbenchItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from the inflated work_item view or the view found has
    // another type.
    target.permClassifyIconIv = Utils.findRequiredViewAsType(source, R.id.perm_classify_icon_iv, "field 'permClassifyIconIv'", ImageView.class);
    target.permClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.perm_classify_name_tv, "field 'permClassifyNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkbenchItemAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, since target is nulled after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permClassifyIconIv = null;
    target.permClassifyNameTv = null;
  }
}
