/*
 * Binds the six views of a SearchListItemAdapter.ViewHolder when the row is created, and clears
 * them in unbind. Five are looked up with a required typed lookup that fails at construction if
 * the id is missing or the view has another type. The divider is looked up as a plain View,
 * because the holder needs it only as a View.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SearchListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchListItemAdapter.ViewHolder target;

  public SearchListItemAdapter$ViewHolder_ViewBinding(
      SearchListItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSearchListContentLogoItem = Utils.findRequiredViewAsType(source, R.id.iv_search_list_content_logo_item, "field 'ivSearchListContentLogoItem'", ImageView.class);
    target.tvSearchListContentTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_search_list_content_title_item, "field 'tvSearchListContentTitleItem'", TextView.class);
    target.tvSearchListContentSubItem = Utils.findRequiredViewAsType(source, R.id.tv_search_list_content_sub_item, "field 'tvSearchListContentSubItem'", TextView.class);
    target.ivSearchListContentCallItem = Utils.findRequiredViewAsType(source, R.id.iv_search_list_content_call_item, "field 'ivSearchListContentCallItem'", ImageView.class);
    target.ivSearchListContentCardItem = Utils.findRequiredViewAsType(source, R.id.iv_search_list_content_card_item, "field 'ivSearchListContentCardItem'", ImageView.class);
    // An untyped required lookup: the id must exist in the row, but the view can be of any class.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  public void unbind() {
    SearchListItemAdapter.ViewHolder target = this.target;
    // unbind is allowed only once, because the first call sets target to null and any second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchListContentLogoItem = null;
    target.tvSearchListContentTitleItem = null;
    target.tvSearchListContentSubItem = null;
    target.ivSearchListContentCallItem = null;
    target.ivSearchListContentCardItem = null;
    target.vDivider = null;
  }
}
