/*
 * Binds EditActivity's collection layout and preview view by resource ID, and nulls both on
 * unbind. After the first unbind the target is null, so a second unbind throws.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.ai_collection_layout, "field 'collectionLayout'", LinearLayout.class);
    // Fetched without a class check, as a plain View. The collection layout must be a LinearLayout
    // or lookup fails.
    target.previewTv = Utils.findRequiredView(source, R.id.preview_tv, "field 'previewTv'");
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionLayout = null;
    target.previewTv = null;
  }
}
