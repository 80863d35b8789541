/*
 * Finds the six row views of the topic holder by resource id and assigns them to the holder's
 * fields, and clears them again on unbind. The source view must contain every one of these ids.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class MainIndexSubjectTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainIndexSubjectTopicAdapter.ViewHolder target;

  public MainIndexSubjectTopicAdapter$ViewHolder_ViewBinding(MainIndexSubjectTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id throws at once, with the field name in the message, so layout and holder fields
    // must stay in step.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvIndexSubjectTopicOne = Utils.findRequiredViewAsType(source, R.id.tv_index_subject_topic_one, "field 'tvIndexSubjectTopicOne'", TextView.class);
    target.tvIndexSubjectTopicFive = Utils.findRequiredViewAsType(source, R.id.tv_index_subject_topic_five, "field 'tvIndexSubjectTopicFive'", TextView.class);
    target.tvIndexSubjectTopicTwo = Utils.findRequiredViewAsType(source, R.id.tv_index_subject_topic_two, "field 'tvIndexSubjectTopicTwo'", TextView.class);
    target.tvIndexSubjectTopicThree = Utils.findRequiredViewAsType(source, R.id.tv_index_subject_topic_three, "field 'tvIndexSubjectTopicThree'", TextView.class);
    target.tvIndexSubjectTopicFour = Utils.findRequiredViewAsType(source, R.id.tv_index_subject_topic_four, "field 'tvIndexSubjectTopicFour'", TextView.class);
  }

  @Override
  public void unbind() {
    MainIndexSubjectTopicAdapter.ViewHolder target = this.target;
    // target doubles as the "still bound" flag. Once unbind has nulled it, any further call throws
    // instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDivider = null;
    target.tvIndexSubjectTopicOne = null;
    target.tvIndexSubjectTopicFive = null;
    target.tvIndexSubjectTopicTwo = null;
    target.tvIndexSubjectTopicThree = null;
    target.tvIndexSubjectTopicFour = null;
  }
}
