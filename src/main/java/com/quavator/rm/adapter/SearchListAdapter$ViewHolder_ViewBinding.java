/*
 * Binds the three views of a SearchListAdapter.ViewHolder and clears them again. The constructor
 * looks up each view in the inflated row by id and stores it into the holder's fields. unbind sets
 * those fields back to null. Each lookup is required and typed, so a view that is missing, or that
 * has another type, fails when the binding is constructed.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchListAdapter.ViewHolder target;

  public SearchListAdapter$ViewHolder_ViewBinding(SearchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchListTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_search_list_title_item, "field 'tvSearchListTitleItem'", TextView.class);
    target.rvSearchListItem = Utils.findRequiredViewAsType(source, R.id.rv_search_list_item, "field 'rvSearchListItem'", RecyclerView.class);
    target.tvSearchListMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_search_list_more_item, "field 'tvSearchListMoreItem'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchListAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call reaches this check and throws; a
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchListTitleItem = null;
    target.rvSearchListItem = null;
    target.tvSearchListMoreItem = null;
  }
}
