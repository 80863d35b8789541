/*
 * Connects a WorkbenchAdapter.ViewHolder to its title TextView and nested RecyclerView by id, and
 * clears them again on unbind. ButterKnife.bind in the holder constructor creates it.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class WorkbenchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkbenchAdapter.ViewHolder target;

  @UiThread
  public WorkbenchAdapter$ViewHolder_ViewBinding(WorkbenchAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, and its message names the field.
    target.tvEditLightAppTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_edit_light_app_title_item, "field 'tvEditLightAppTitleItem'", TextView.class);
    target.rvEditLightAppContent = Utils.findRequiredViewAsType(source, R.id.rv_edit_light_app_content, "field 'rvEditLightAppContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkbenchAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; target is nulled after it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEditLightAppTitleItem = null;
    target.rvEditLightAppContent = null;
  }
}
