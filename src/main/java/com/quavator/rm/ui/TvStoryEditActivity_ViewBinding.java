/*
 * Binds TvStoryEditActivity's collectionTv and previewTv fields to the views with ids
 * collection_tv and preview_tv, searched by default in the window's decor view. unbind sets both
 * fields to null and may run only once, because a second call throws.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class TvStoryEditActivity_ViewBinding implements Unbinder {
  private TvStoryEditActivity target;

  @UiThread
  public TvStoryEditActivity_ViewBinding(TvStoryEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvStoryEditActivity_ViewBinding(TvStoryEditActivity target, View source) {
    this.target = target;

    target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collection_tv, "field 'collectionTv'", TextView.class);
    // previewTv is looked up without a type cast, so any View with that id satisfies it.
    target.previewTv = Utils.findRequiredView(source, R.id.preview_tv, "field 'previewTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TvStoryEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionTv = null;
    target.previewTv = null;
  }
}
