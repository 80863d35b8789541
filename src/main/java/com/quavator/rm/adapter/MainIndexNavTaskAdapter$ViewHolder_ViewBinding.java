/*
 * Binds the eleven views of a task row into MainIndexNavTaskAdapter.ViewHolder and releases them
 * in unbind. The constructor finds each id inside source and checks the type of every view except
 * the divider: one CircularProgressView, two RelativeLayouts and seven TextViews. unbind detaches
 * the target and then clears the same eleven fields, so it works once per binding.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.CircularProgressView;

public class MainIndexNavTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainIndexNavTaskAdapter.ViewHolder target;

  public MainIndexNavTaskAdapter$ViewHolder_ViewBinding(MainIndexNavTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id throws, with the quoted field name in the message; a view of the wrong class
    // fails the typed lookups below.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.pvMainIndexTaskItem = Utils.findRequiredViewAsType(source, R.id.pv_main_index_task_item, "field 'pvMainIndexTaskItem'", CircularProgressView.class);
    target.tvMainIndexTaskItem = Utils.findRequiredViewAsType(source, R.id.tv_main_index_task_item, "field 'tvMainIndexTaskItem'", TextView.class);
    target.rlMainIndexTaskItem = Utils.findRequiredViewAsType(source, R.id.rl_main_index_task_item, "field 'rlMainIndexTaskItem'", RelativeLayout.class);
    target.tvIndexTaskOne = Utils.findRequiredViewAsType(source, R.id.tv_index_task_one, "field 'tvIndexTaskOne'", TextView.class);
    target.tvIndexTaskFour = Utils.findRequiredViewAsType(source, R.id.tv_index_task_four, "field 'tvIndexTaskFour'", TextView.class);
    target.tvIndexTaskTwo = Utils.findRequiredViewAsType(source, R.id.tv_index_task_two, "field 'tvIndexTaskTwo'", TextView.class);
    target.tvIndexTaskThree = Utils.findRequiredViewAsType(source, R.id.tv_index_task_three, "field 'tvIndexTaskThree'", TextView.class);
    // taskTypeLayout holds the type and status labels bound on the next two lines.
    target.taskTypeLayout = Utils.findRequiredViewAsType(source, R.id.task_type_layout, "field 'taskTypeLayout'", RelativeLayout.class);
    target.tvIndexTaskFive = Utils.findRequiredViewAsType(source, R.id.tv_index_task_five, "field 'tvIndexTaskFive'", TextView.class);
    target.tvIndexTaskSix = Utils.findRequiredViewAsType(source, R.id.tv_index_task_six, "field 'tvIndexTaskSix'", TextView.class);
  }

  @Override
  public void unbind() {
    MainIndexNavTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.vDivider = null;
    target.pvMainIndexTaskItem = null;
    target.tvMainIndexTaskItem = null;
    target.rlMainIndexTaskItem = null;
    target.tvIndexTaskOne = null;
    target.tvIndexTaskFour = null;
    target.tvIndexTaskTwo = null;
    target.tvIndexTaskThree = null;
    target.taskTypeLayout = null;
    target.tvIndexTaskFive = null;
    target.tvIndexTaskSix = null;
  }
}
