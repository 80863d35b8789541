/*
 * Binds twelve views of a comment row, each found by id in the row view, to the matching fields of
 * a VideoOutPostilAdapter.ViewHolder, and clears all of them on unbind. Each lookup is required. A
 * layout that lacks any of these ids, or holds a view of another type under one of them, therefore
 * fails right in the constructor and not later when the view is used.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class VideoOutPostilAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoOutPostilAdapter.ViewHolder target;

  public VideoOutPostilAdapter$ViewHolder_ViewBinding(VideoOutPostilAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvPostilOutName = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_name, "field 'tvPostilOutName'", TextView.class);
    target.tvPostilOutContent = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_content, "field 'tvPostilOutContent'", TextView.class);
    // vDivider is looked up without a type check because the holder declares it as a plain View.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llPostilOutRoot = Utils.findRequiredViewAsType(source, R.id.ll_postil_out_root, "field 'llPostilOutRoot'", LinearLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_edit, "field 'editTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_delete, "field 'deleteTv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_img, "field 'img'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_time, "field 'timeTv'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", CardView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.subCommentsRv = Utils.findRequiredViewAsType(source, R.id.sub_comments_rv, "field 'subCommentsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoOutPostilAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws at the check above instead
    // of nulling the fields a second time.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder must not
    // use them after unbind.
    target.rlName = null;
    target.tvPostilOutName = null;
    target.tvPostilOutContent = null;
    target.vDivider = null;
    target.llPostilOutRoot = null;
    target.editTv = null;
    target.deleteTv = null;
    target.img = null;
    target.timeTv = null;
    target.videoContainer = null;
    target.videoCover = null;
    target.subCommentsRv = null;
  }
}
