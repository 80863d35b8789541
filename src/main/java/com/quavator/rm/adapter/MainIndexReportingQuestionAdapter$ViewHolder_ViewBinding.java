/*
 * Finds the six row views of the reporting-question holder by resource id and stores them in the
 * holder's fields, then clears those fields again on unbind. The constructor needs an inflated
 * item view that contains every one of these ids.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainIndexReportingQuestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainIndexReportingQuestionAdapter.ViewHolder target;

  public MainIndexReportingQuestionAdapter$ViewHolder_ViewBinding(MainIndexReportingQuestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from the source
    // view. A layout that drops an id therefore fails when the holder is created, not later when
    // data is bound.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvIndexArticleOne = Utils.findRequiredViewAsType(source, R.id.tv_index_article_one, "field 'tvIndexArticleOne'", TextView.class);
    target.tvIndexArticleFive = Utils.findRequiredViewAsType(source, R.id.tv_index_article_five, "field 'tvIndexArticleFive'", TextView.class);
    target.tvIndexArticleTwo = Utils.findRequiredViewAsType(source, R.id.tv_index_article_two, "field 'tvIndexArticleTwo'", TextView.class);
    target.tvIndexArticleThree = Utils.findRequiredViewAsType(source, R.id.tv_index_article_three, "field 'tvIndexArticleThree'", TextView.class);
    target.tvIndexArticleFour = Utils.findRequiredViewAsType(source, R.id.tv_index_article_four, "field 'tvIndexArticleFour'", TextView.class);
  }

  @Override
  public void unbind() {
    MainIndexReportingQuestionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDivider = null;
    target.tvIndexArticleOne = null;
    target.tvIndexArticleFive = null;
    target.tvIndexArticleTwo = null;
    target.tvIndexArticleThree = null;
    target.tvIndexArticleFour = null;
  }
}
