/*
 * Connects TopicGroupActivity's view fields to the views of its layout, and later disconnects
 * them. The constructor looks up each id in a source view, which by default is the activity's
 * window decor view, and assigns the result to the matching field; a view that is missing or of
 * the wrong type makes ButterKnife throw. unbind then sets each of those fields back to null and
 * drops the activity reference, so a binding can be unbound only once.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class TopicGroupActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity, and becomes null after unbind; that null is how a second unbind is
   * detected.
   */
  private TopicGroupActivity target;

  @UiThread
  public TopicGroupActivity_ViewBinding(TopicGroupActivity target) {
    // Using the decor view as the source lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicGroupActivity_ViewBinding(TopicGroupActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife uses in its error message when the
    // view cannot be found or cast.
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.ivRefreshView = Utils.findRequiredViewAsType(source, R.id.iv_refresh_view, "field 'ivRefreshView'", ImageView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // vDivider is looked up as a plain View, so no type check is made.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llSearchBarSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_bar_search, "field 'llSearchBarSearch'", LinearLayout.class);
    target.lvTopicGroup = Utils.findRequiredViewAsType(source, R.id.lv_topic_group, "field 'lvTopicGroup'", ListView.class);
    target.tvSearchBar = Utils.findRequiredViewAsType(source, R.id.tv_search_bar, "field 'tvSearchBar'", TextView.class);
    target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'etSearchBar'", EditText.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicGroupActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the activity is not held after unbinding.
    this.target = null;

    target.tvTitleBarBack = null;
    target.ivRefreshView = null;
    target.llEmptyView = null;
    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.llSearchBarSearch = null;
    target.lvTopicGroup = null;
    target.tvSearchBar = null;
    target.etSearchBar = null;
    target.llTitleBar = null;
    target.ivClear = null;
  }
}
