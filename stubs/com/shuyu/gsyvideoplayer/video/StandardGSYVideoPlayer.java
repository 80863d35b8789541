package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a player view on android.media.MediaPlayer
 * (sound only: it holds no TextureView or SurfaceView, so the cover stays shown). A top bar holds
 * the back button and title, the middle a start/pause button, the bottom right the fullscreen button
 * (which does nothing until the app gives it a listener).
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final String TAG = "StandardGSYVideoPlayer";

    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;

    private String url;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean pausedByHost;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(match, match));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton, new LinearLayout.LayoutParams(wrap, wrap));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, wrap, 1));
        addView(topBar, new LayoutParams(match, wrap, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> togglePlay());
        addView(startButton, new LayoutParams(wrap, wrap, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(wrap, wrap, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Sets the video to play and its title. cacheWithPlay asks to cache while playing; the stand-in
     * streams without a cache.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    /** Shows view as the cover until playback starts. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The stand-in reports no player events, so it has nothing to hand a listener. */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    /** With touch on, a tap anywhere on the player starts or pauses it, as the start button does. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        setOnClickListener(isTouchWiget ? v -> togglePlay() : null);
        setClickable(isTouchWiget);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Starts playing the video given to setUp from its beginning. */
    public void startPlayLogic() {
        release();
        GSYVideoManager.instance().setCurrentPlayer(this);
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (!pausedByHost) {
                mp.start();
            }
            updateStartButton();
        });
        player.setOnCompletionListener(mp -> updateStartButton());
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "cannot play " + url + " (" + what + ", " + extra + ")");
            release();
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            mediaPlayer = player;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + url, e);
            player.release();
            mediaPlayer = null;
        }
    }

    /** Pauses when the host goes to the background. */
    public void onVideoPause() {
        // A player still preparing is held too, so it does not start in the background.
        pausedByHost = mediaPlayer != null && (!prepared || mediaPlayer.isPlaying());
        if (pausedByHost && prepared) {
            mediaPlayer.pause();
        }
        updateStartButton();
    }

    /** Continues what onVideoPause paused. */
    public void onVideoResume() {
        if (pausedByHost && mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
        pausedByHost = false;
        updateStartButton();
    }

    /** Stops and frees the media player; the view is ready to start again. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        pausedByHost = false;
        updateStartButton();
    }

    private void togglePlay() {
        if (mediaPlayer == null) {
            if (url != null) {
                startPlayLogic();
            }
        } else if (prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            updateStartButton();
        }
    }

    private void updateStartButton() {
        boolean playing = mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
