/*
 * Wraps one lazily created MediaPlayer in a process-wide singleton, with prepared tracking whether
 * the current source has finished asynchronous preparation. play creates or resets the player and
 * prepares asynchronously, and the prepared callback starts playback. pause, resume, seekTo, stop
 * and the position and duration queries do nothing or return 0 until prepared is true.
 */
package com.quavator.zsrmaudio.player;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * 详情页共用的音频播放器（android.media.MediaPlayer）。release 后下次 play 重新建播放器；
 * 开始或继续播放、暂停、播完、停止时通知 PlayStateListener。
 */
public class MyMediaPlayer {
    private static final MyMediaPlayer INSTANCE = new MyMediaPlayer();

    /**
     * Null before the first play and after release.
     */
    private MediaPlayer player;
    /**
     * Becomes true only in the prepared callback; it is cleared by each new play, by stop and by
     * release.
     */
    private boolean prepared = false;
    private PlayStateListener playStateListener;

    public enum PlayState {
        STATE_PLAYING,
        STATE_PAUSE,
        STATE_COMPLETED,
        STATE_STOPPED
    }

    public interface PlayStateListener {
        void onStateChange(PlayState state);
    }

    private MyMediaPlayer() {
    }

    public static MyMediaPlayer getInstance() {
        return INSTANCE;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    /**
     * 从头播放 uri（本地路径或网络地址），准备好后开始
     */
    public void play(Uri uri) throws IOException {
        if (player == null) {
            player = new MediaPlayer();
            // The listeners are attached only when a player is created.
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                notifyState(PlayState.STATE_PLAYING);
            });
            player.setOnCompletionListener(mp -> notifyState(PlayState.STATE_COMPLETED));
        } else {
            // reset brings an existing player back to the idle state; setDataSource throws
            // IllegalStateException in any other state.
            player.reset();
        }
        // Cleared before loading the new source, so controls ignore the player while it prepares.
        prepared = false;
        player.setDataSource(uri.toString());
        // Returns at once; playback begins in the prepared callback.
        player.prepareAsync();
    }

    public boolean isPlay() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlay()) {
            player.pause();
            notifyState(PlayState.STATE_PAUSE);
        }
    }

    public void resume() {
        if (player != null && prepared) {
            player.start();
            notifyState(PlayState.STATE_PLAYING);
        }
    }

    public void seekTo(int ms) {
        if (player != null && prepared) {
            player.seekTo(ms);
        }
    }

    public int getProgress() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /**
     * Does not wait for preparation; it returns 0 only when no player exists.
     */
    public int getMediaPlayerId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    public void stop() {
        if (player != null && prepared) {
            // A stopped MediaPlayer must be prepared again before start, so prepared is cleared
            // and resume does nothing until the next play.
            player.stop();
            prepared = false;
            notifyState(PlayState.STATE_STOPPED);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    private void notifyState(PlayState state) {
        if (playStateListener != null) {
            playStateListener.onStateChange(state);
        }
    }
}
