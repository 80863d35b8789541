/*
 * Wires up the member-list screen's views after its layout is inflated. Constructing the binding
 * looks up each view by id under a root view and stores it straight into the activity's fields.
 * The title bar, search bar, member list, refresh image and empty-state container all become
 * usable this way. Calling unbind later nulls those fields again, and the binding can be unbound
 * only once.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound; unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private GroupMemberListActivity target;

  /**
   * Searches the activity's whole window by passing its decor view as the root, so every id must
   * be in the activity's own layout.
   */
  @UiThread
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is missing under source or the view has
   * another type, so a layout change surfaces here at bind time and not later as a null field.
   */
  @UiThread
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
    this.target = target;

    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // The divider is only looked up as a plain View and is not cast.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.tvSearchBar = Utils.findRequiredViewAsType(source, R.id.tv_search_bar, "field 'tvSearchBar'", TextView.class);
    target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'etSearchBar'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.llSearchBarSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_bar_search, "field 'llSearchBarSearch'", LinearLayout.class);
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'rvMembers'", RecyclerView.class);
    target.ivRefreshView = Utils.findRequiredViewAsType(source, R.id.iv_refresh_view, "field 'ivRefreshView'", ImageView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  /**
   * The first call nulls every bound field; a second call throws IllegalStateException before
   * touching anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer points at the activity
    // even while they are being nulled.
    this.target = null;

    target.ivTitleBarBack = null;
    target.tvTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.llTitleBar = null;
    target.tvSearchBar = null;
    target.etSearchBar = null;
    target.ivClear = null;
    target.llSearchBarSearch = null;
    target.rvMembers = null;
    target.ivRefreshView = null;
    target.llEmptyView = null;
  }
}
