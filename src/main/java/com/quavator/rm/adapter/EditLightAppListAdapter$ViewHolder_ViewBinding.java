/*
 * Binds the title TextView and the nested RecyclerView of an EditLightAppListAdapter row into its
 * holder by id, and nulls both on unbind. The lookups throw if a view is missing or has the wrong
 * type, and unbinding twice throws.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class EditLightAppListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditLightAppListAdapter.ViewHolder target;

  public EditLightAppListAdapter$ViewHolder_ViewBinding(EditLightAppListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvEditLightAppTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_edit_light_app_title_item, "field 'tvEditLightAppTitleItem'", TextView.class);
    target.rvEditLightAppContent = Utils.findRequiredViewAsType(source, R.id.rv_edit_light_app_content, "field 'rvEditLightAppContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditLightAppListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once.
    this.target = null;

    target.tvEditLightAppTitleItem = null;
    target.rvEditLightAppContent = null;
  }
}
