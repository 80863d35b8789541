/*
 * Copies each layout view the activity needs into its fields by ID when constructed, and clears
 * them again in unbind, following ButterKnife's Unbinder contract. The one-argument constructor
 * searches under the window's decor view; the two-argument form takes any root view. A missing
 * required ID makes construction throw, so the layout must contain every ID listed here. After
 * unbind, the activity's view fields are null and this binding cannot be reused.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quavator.rm.R;
import com.quavator.rm.view.CustomActionWebView;
import com.quavator.rm.view.ZoomImageView;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind call is detected.
   */
  private WebViewActivity target;

  /**
   * Uses the window decor view as the search root, so it must run after the content view is set;
   * otherwise the required lookups find nothing and throw.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each lookup casts to the listed class. The quoted field name appears only in the error
    // raised when the view is absent or of another type.
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    // vDivider and annotationEmptyView are looked up without a type, so they are stored as plain
    // View.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", CustomActionWebView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.webviewRoot = Utils.findRequiredViewAsType(source, R.id.webview_root, "field 'webviewRoot'", RelativeLayout.class);
    target.screenshotIv = Utils.findRequiredViewAsType(source, R.id.screenshot_iv, "field 'screenshotIv'", ImageView.class);
    target.commentsRv = Utils.findRequiredViewAsType(source, R.id.comments_rv, "field 'commentsRv'", RecyclerView.class);
    target.tvPostilAll = Utils.findRequiredViewAsType(source, R.id.tv_postil_all, "field 'tvPostilAll'", TextView.class);
    target.beAnnotated = Utils.findRequiredViewAsType(source, R.id.be_annotated, "field 'beAnnotated'", TextView.class);
    target.scaleIv = Utils.findRequiredViewAsType(source, R.id.scale_iv, "field 'scaleIv'", ZoomImageView.class);
    target.imgPreviewLayout = Utils.findRequiredViewAsType(source, R.id.img_preview_layout, "field 'imgPreviewLayout'", RelativeLayout.class);
    target.previewCloseIv = Utils.findRequiredViewAsType(source, R.id.preview_close_iv, "field 'previewCloseIv'", ImageView.class);
    target.preTv = Utils.findRequiredViewAsType(source, R.id.pre_tv, "field 'preTv'", TextView.class);
    target.publishCommentsTv = Utils.findRequiredViewAsType(source, R.id.publish_comments_tv, "field 'publishCommentsTv'", TextView.class);
    // The views under these IDs must be PlayerView and PlayerControlView, or subclasses of them,
    // for the casts to succeed.
    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'videoPlayView'", PlayerView.class);
    target.videoPreviewCloseIv = Utils.findRequiredViewAsType(source, R.id.video_preview_close_iv, "field 'videoPreviewCloseIv'", ImageView.class);
    target.videoPreTv = Utils.findRequiredViewAsType(source, R.id.video_pre_tv, "field 'videoPreTv'", TextView.class);
    target.videoPreviewLayout = Utils.findRequiredViewAsType(source, R.id.video_preview_layout, "field 'videoPreviewLayout'", RelativeLayout.class);
    target.ivVideoCoverImg = Utils.findRequiredViewAsType(source, R.id.video_cover_img, "field 'ivVideoCoverImg'", ImageView.class);
    target.exoControllerView = Utils.findRequiredViewAsType(source, R.id.exo_controller_view, "field 'exoControllerView'", PlayerControlView.class);
    target.videoLoadingView = Utils.findRequiredViewAsType(source, R.id.video_loading_view, "field 'videoLoadingView'", ProgressBar.class);
    target.rlSeeAll = Utils.findRequiredViewAsType(source, R.id.rl_see_all, "field 'rlSeeAll'", RelativeLayout.class);
    target.annotationEmptyView = Utils.findRequiredView(source, R.id.annotation_empty_view, "field 'annotationEmptyView'");
  }

  /**
   * Meant to be called at most once. Afterwards the activity holds no view references from this
   * binding.
   */
  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference before clearing fields, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Fields are cleared in the same order they were bound; any code that reads them after unbind
    // sees null.
    target.ivTitleBarBack = null;
    target.tvTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.ivTitleBarRight = null;
    target.ivTitleBarRight1 = null;
    target.tvTitleBarRight = null;
    target.vDivider = null;
    target.llTitleBar = null;
    target.wbContent = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;
    target.webviewRoot = null;
    target.screenshotIv = null;
    target.commentsRv = null;
    target.tvPostilAll = null;
    target.beAnnotated = null;
    target.scaleIv = null;
    target.imgPreviewLayout = null;
    target.previewCloseIv = null;
    target.preTv = null;
    target.publishCommentsTv = null;
    target.videoPlayView = null;
    target.videoPreviewCloseIv = null;
    target.videoPreTv = null;
    target.videoPreviewLayout = null;
    target.ivVideoCoverImg = null;
    target.exoControllerView = null;
    target.videoLoadingView = null;
    target.rlSeeAll = null;
    target.annotationEmptyView = null;
  }
}
