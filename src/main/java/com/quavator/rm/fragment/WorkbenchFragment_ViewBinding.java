/*
 * Binds WorkbenchFragment's workRv: the constructor looks up the RecyclerView by id, and unbind
 * nulls both the field and the stored target.
 */
package com.quavator.rm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  private WorkbenchFragment target;

  @UiThread
  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    this.target = target;

    // Fails if worker_rv is missing from source or is not a RecyclerView.
    target.workRv = Utils.findRequiredViewAsType(source, R.id.worker_rv, "field 'workRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchFragment target = this.target;
    // The first unbind nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workRv = null;
  }
}
