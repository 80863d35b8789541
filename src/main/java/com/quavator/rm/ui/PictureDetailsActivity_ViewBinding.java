/*
 * Looks up the six annotated views of PictureDetailsActivity by id under a source view and stores
 * them in its fields, then nulls them again on unbind. The one-argument constructor uses the
 * window's decor view as the source, so it must run after the content view is set. Each lookup is
 * required: a missing id or a view of another type throws with a message naming the field.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class PictureDetailsActivity_ViewBinding implements Unbinder {
  private PictureDetailsActivity target;

  public PictureDetailsActivity_ViewBinding(PictureDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureDetailsActivity_ViewBinding(PictureDetailsActivity target, View source) {
    this.target = target;

    target.finishIv = Utils.findRequiredViewAsType(source, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.userInfoIv = Utils.findRequiredViewAsType(source, R.id.user_info_iv, "field 'userInfoIv'", ImageView.class);
    target.groupInfoIv = Utils.findRequiredViewAsType(source, R.id.group_info_iv, "field 'groupInfoIv'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PictureDetailsActivity target = this.target;
    // unbind works once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishIv = null;
    target.mainTitle = null;
    target.userInfoIv = null;
    target.groupInfoIv = null;
    target.titleLayout = null;
    target.iconIv = null;
  }
}
