/*
 * Connects the comments screen's views to ManuscriptCommentsActivity. The constructor looks up
 * each view by id under a root view and stores it in the activity's fields. Clicks on five of
 * those views go to the activity's single onViewClicked handler. The clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners later. The expected
 * sequence is one construction followed by one unbind; a second unbind throws.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class ManuscriptCommentsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. Set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ManuscriptCommentsActivity target;

  /**
   * These five fields keep the clickable views separately from the activity's fields, so unbind
   * can still reach them to clear listeners after it has nulled the activity fields.
   */
  private View ivTitleBarBackView;

  private View tvTitleBarRightView;

  private View selectTimeLayoutView;

  private View selectCategoryLayoutView;

  private View previewCloseIvView;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's current content when this runs.
   */
  public ManuscriptCommentsActivity_ViewBinding(ManuscriptCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has another type, and the message
   * names the field. A layout change therefore fails here at creation rather than later as a null
   * field.
   */
  public ManuscriptCommentsActivity_ViewBinding(final ManuscriptCommentsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack' and method 'onViewClicked'");
    target.ivTitleBarBack = Utils.castView(view, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    ivTitleBarBackView = view;
    // All five listeners pass the clicked view to the same onViewClicked, which has to tell them
    // apart by view id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text is bound for display only and gets no listener.
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight' and method 'onViewClicked'");
    target.tvTitleBarRight = Utils.castView(view, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    tvTitleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectTimeTv = Utils.findRequiredViewAsType(source, R.id.select_time_tv, "field 'selectTimeTv'", TextView.class);
    target.selectCategoryTv = Utils.findRequiredViewAsType(source, R.id.select_category_tv, "field 'selectCategoryTv'", TextView.class);
    target.allCommentsRv = Utils.findRequiredViewAsType(source, R.id.all_comments_rv, "field 'allCommentsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_time_layout, "field 'selectTimeLayout' and method 'onViewClicked'");
    target.selectTimeLayout = Utils.castView(view, R.id.select_time_layout, "field 'selectTimeLayout'", LinearLayout.class);
    selectTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_category_layout, "field 'selectCategoryLayout' and method 'onViewClicked'");
    target.selectCategoryLayout = Utils.castView(view, R.id.select_category_layout, "field 'selectCategoryLayout'", LinearLayout.class);
    selectCategoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_close_iv, "field 'previewCloseIv' and method 'onViewClicked'");
    target.previewCloseIv = Utils.castView(view, R.id.preview_close_iv, "field 'previewCloseIv'", ImageView.class);
    previewCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The preview text and its enclosing layout are plain field bindings with no click handling.
    target.preTv = Utils.findRequiredViewAsType(source, R.id.pre_tv, "field 'preTv'", TextView.class);
    target.imgPreviewLayout = Utils.findRequiredViewAsType(source, R.id.img_preview_layout, "field 'imgPreviewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ManuscriptCommentsActivity target = this.target;
    // Clearing target before anything else makes any later unbind fail with this exception instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.tvTitleBarRight = null;
    target.selectTimeTv = null;
    target.selectCategoryTv = null;
    target.allCommentsRv = null;
    target.selectTimeLayout = null;
    target.selectCategoryLayout = null;
    target.previewCloseIv = null;
    target.preTv = null;
    target.imgPreviewLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer keep it reachable.
    ivTitleBarBackView.setOnClickListener(null);
    ivTitleBarBackView = null;
    tvTitleBarRightView.setOnClickListener(null);
    tvTitleBarRightView = null;
    selectTimeLayoutView.setOnClickListener(null);
    selectTimeLayoutView = null;
    selectCategoryLayoutView.setOnClickListener(null);
    selectCategoryLayoutView = null;
    previewCloseIvView.setOnClickListener(null);
    previewCloseIvView = null;
  }
}
