package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quavator.rm.R;
import com.quavator.rm.view.CustomActionWebView;
import com.quavator.rm.view.ZoomImageView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.ivTitleBarBack = b_2.a(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.tvTitleBarBack = b_2.a(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = b_2.a(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
    target.ivTitleBarRight = b_2.a(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.ivTitleBarRight1 = b_2.a(source, R.id.iv_title_bar_right_1, "field 'ivTitleBarRight1'", ImageView.class);
    target.tvTitleBarRight = b_2.a(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    target.vDivider = b_2.a(source, R.id.v_divider, "field 'vDivider'");
    target.llTitleBar = b_2.a(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.wbContent = b_2.a(source, R.id.wb_content, "field 'wbContent'", CustomActionWebView.class);
    target.ivNoNetwork = b_2.a(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetwork = b_2.a(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    target.llNoNetwork = b_2.a(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.webviewRoot = b_2.a(source, R.id.webview_root, "field 'webviewRoot'", RelativeLayout.class);
    target.screenshotIv = b_2.a(source, R.id.screenshot_iv, "field 'screenshotIv'", ImageView.class);
    target.commentsRv = b_2.a(source, R.id.comments_rv, "field 'commentsRv'", RecyclerView.class);
    target.tvPostilAll = b_2.a(source, R.id.tv_postil_all, "field 'tvPostilAll'", TextView.class);
    target.beAnnotated = b_2.a(source, R.id.be_annotated, "field 'beAnnotated'", TextView.class);
    target.scaleIv = b_2.a(source, R.id.scale_iv, "field 'scaleIv'", ZoomImageView.class);
    target.imgPreviewLayout = b_2.a(source, R.id.img_preview_layout, "field 'imgPreviewLayout'", RelativeLayout.class);
    target.previewCloseIv = b_2.a(source, R.id.preview_close_iv, "field 'previewCloseIv'", ImageView.class);
    target.preTv = b_2.a(source, R.id.pre_tv, "field 'preTv'", TextView.class);
    target.publishCommentsTv = b_2.a(source, R.id.publish_comments_tv, "field 'publishCommentsTv'", TextView.class);
    target.videoPlayView = b_2.a(source, R.id.video_play_view, "field 'videoPlayView'", PlayerView.class);
    target.videoPreviewCloseIv = b_2.a(source, R.id.video_preview_close_iv, "field 'videoPreviewCloseIv'", ImageView.class);
    target.videoPreTv = b_2.a(source, R.id.video_pre_tv, "field 'videoPreTv'", TextView.class);
    target.videoPreviewLayout = b_2.a(source, R.id.video_preview_layout, "field 'videoPreviewLayout'", RelativeLayout.class);
    target.ivVideoCoverImg = b_2.a(source, R.id.video_cover_img, "field 'ivVideoCoverImg'", ImageView.class);
    target.exoControllerView = b_2.a(source, R.id.exo_controller_view, "field 'exoControllerView'", PlayerControlView.class);
    target.videoLoadingView = b_2.a(source, R.id.video_loading_view, "field 'videoLoadingView'", ProgressBar.class);
    target.rlSeeAll = b_2.a(source, R.id.rl_see_all, "field 'rlSeeAll'", RelativeLayout.class);
    target.annotationEmptyView = b_2.a(source, R.id.annotation_empty_view, "field 'annotationEmptyView'");
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
