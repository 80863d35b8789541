package com.quavator.rm.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.R;

/**
 * 全屏播放视频：地址在 "videoUrl"（网络地址或本地路径），封面在 "videoImg"（编辑器）或 "coverImgPath"（聊天）
 */
public class VideoPlayActivity3 extends BaseActivity {

    private StandardGSYVideoPlayer videoPlayer;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_play3;
    }

    @Override
    public void initView() {
        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        videoPlayer.setIsTouchWiget(true);
    }

    @Override
    public void initData() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String coverImg = getIntent().getStringExtra("videoImg");
        if (TextUtils.isEmpty(coverImg)) {
            coverImg = getIntent().getStringExtra("coverImgPath");
        }
        if (TextUtils.isEmpty(videoUrl)) {
            toast("视频地址为空");
            finish();
            return;
        }
        videoPlayer.setUp(videoUrl, true, "");
        //增加封面
        if (!TextUtils.isEmpty(coverImg)) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(coverImg).into(imageView);
            videoPlayer.setThumbImageView(imageView);
        }
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }
}
