/*
 * Previews a manuscript from intent extras. initView binds the views. initData then sets the title
 * and wraps the html "content" in a minimal page for the WebView, and sets up the GSY player only
 * when "type" is VIDEO or AUDIO and the matching URL is non-empty. onPause pauses playback and
 * onDestroy releases the player, so playback follows the activity's lifecycle.
 */
package com.quavator.rm.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.R;

/**
 * 稿件预览：编辑器的标题 "title"、正文 "content"（html），视频稿 "videoUrl"/"videoImg"，音频稿 "audioUrl"
 */
public class WebDataActivity extends BaseActivity {

    private TextView titleTv;
    private WebView contentWv;
    private StandardGSYVideoPlayer mediaPlayer;

    @Override
    protected int initLayout() {
        return R.layout.activity_web_data;
    }

    @Override
    public void initView() {
        findViewById(R.id.web_data_back_tv).setOnClickListener(this);
        titleTv = findViewById(R.id.web_data_title_tv);
        contentWv = findViewById(R.id.web_data_content_wv);
        mediaPlayer = findViewById(R.id.web_data_player);
    }

    @Override
    public void initData() {
        titleTv.setText(getIntent().getStringExtra("title"));
        String content = getIntent().getStringExtra("content");
        // The viewport meta fits the page to the device width, and the style caps images and
        // videos at the page width so wide media don't scroll sideways; null content gives an
        // empty body.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,video{max-width:100%;height:auto;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
        contentWv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // Compared case-sensitively: a lower-case "video", another value or no type leaves
        // mediaUrl null and hides the player.
        String type = getIntent().getStringExtra("type");
        String mediaUrl = null;
        if ("VIDEO".equals(type)) {
            mediaUrl = getIntent().getStringExtra("videoUrl");
        } else if ("AUDIO".equals(type)) {
            mediaUrl = getIntent().getStringExtra("audioUrl");
        }
        if (TextUtils.isEmpty(mediaUrl)) {
            mediaPlayer.setVisibility(View.GONE);
            return;
        }
        mediaPlayer.setVisibility(View.VISIBLE);
        // The player's own title and back button are hidden because the screen has its own back
        // control.
        mediaPlayer.getTitleTextView().setVisibility(View.GONE);
        mediaPlayer.getBackButton().setVisibility(View.GONE);
        // true asks GSY to cache the media while it plays; the title is empty.
        mediaPlayer.setUp(mediaUrl, true, "");
        // The cover is read whatever the type, so an audio manuscript with "videoImg" gets one
        // too.
        String videoImg = getIntent().getStringExtra("videoImg");
        if (!TextUtils.isEmpty(videoImg)) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(videoImg).into(imageView);
            mediaPlayer.setThumbImageView(imageView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player in the process, not only this screen's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_data_back_tv) {
            onBackPressed();
        }
    }
}
