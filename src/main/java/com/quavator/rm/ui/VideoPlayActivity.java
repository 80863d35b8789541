/*
 * Plays one video with a GSY player. initView reads the video URL and an optional cover image path
 * from intent extras. initData sets up the player, adds the cover and back button, and starts
 * playback. The lifecycle callbacks pause, resume and release the player.
 */
package com.quavator.rm.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.R;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.videoPlayer)
    StandardGSYVideoPlayer videoPlayer;
    private int mPositionWhenPaused = -1;
    private MediaController mMediaController;
    private Uri videoPath;
    private String coverImgPath;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        // Callers (chat, editors) pass the address as a String.
        videoPath = Uri.parse(getIntent().getStringExtra("videoUrl"));
        coverImgPath = getIntent().getStringExtra("coverImgPath");
        mMediaController = new MediaController(this);
    }

    @Override
    public void initData() {
        // The second argument asks GSY to cache while playing; the empty title is also hidden
        // below.
        videoPlayer.setUp(videoPath.toString(), true, "");

        //增加封面
        if (coverImgPath != null && !coverImgPath.isEmpty()) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this)
                    .load(coverImgPath)
                    .into(imageView);
            videoPlayer.setThumbImageView(imageView);
        }

        videoPlayer.getTitleTextView().setVisibility(View.GONE);

        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        // Enables the player's touch gestures.
        videoPlayer.setIsTouchWiget(true);

        // Routes the player's own back button through onBackPressed so the callback clearing there
        // also applies.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts playback once the player and its cover are configured.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses with the activity so playback does not continue in the background; onResume
        // resumes it.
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
        // Releases every GSY player, not only this one.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Detaches the player's callbacks before the default back handling closes the activity.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding populates videoPlayer from the layout; initData depends on it.
        ButterKnife.bind(this);
    }
}
