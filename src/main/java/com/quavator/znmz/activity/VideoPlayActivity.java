/*
 * Plays the video given by the "url" extra, using the standard controller titled with the
 * "fileName" extra, and ties pause, resume and release to the activity lifecycle.
 */
package com.quavator.znmz.activity;

import android.view.View;
import android.widget.ImageView;

import com.quavator.znmz.R;
import com.quavator.znmz.util.StatusBarUtil;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayActivity extends BaseActivity {

    private VideoView videoView;
    private String url = null;
    private ImageView closeAllIv;

    @Override
    public void initView() {
        // Sets the status bar to black to match the player screen.
        StatusBarUtil.setStatusBarMode(VideoPlayActivity.this, false, R.color.black);
        videoView = findViewById(R.id.video_view);//视频Url播放
        findViewById(R.id.finish_iv).setOnClickListener(v -> finish());
        closeAllIv = findViewById(R.id.close_all_iv);
        closeAllIv.setOnClickListener((View.OnClickListener) v -> {
            closeAll();
        });
    }

    @Override
    public void initData() {
        // initView must already have found videoView, because the url and controller are attached
        // to it here before playback starts.
        url = getIntent().getStringExtra("url");//视频播放地址
        String title = getIntent().getStringExtra("fileName");
        videoView.setUrl(url);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(title, false);
        videoView.setVideoController(controller);
        // Playback begins as soon as the data is set up, with no user action.
        videoView.start();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The activity is closed only when onBackPressed() returns false. Otherwise the press goes no further.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }

    }
}
