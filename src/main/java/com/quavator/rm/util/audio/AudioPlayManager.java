/*
 * A process-wide MediaPlayer wrapper for speech clips. startPlay calls stopPlay before anything
 * else, so an existing player is stopped and its clip reported through onStop. The new clip starts
 * once asynchronous preparation finishes. A natural end clears state through release and reports
 * onComplete. An error or a failed setup goes through stopPlay and reports onStop. The three
 * fields are set and cleared together, so a null mediaPlayer means the manager is idle.
 */
package com.quavator.rm.util.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice clip at a time: starting a clip stops the one that plays.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener playListener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /**
     * The uri and listener are stored before prepareAsync, so a later stopPlay can report onStop
     * with this clip's uri.
     */
    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        stopPlay();
        playingUri = uri;
        playListener = listener;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(context.getApplicationContext(), uri);
            // Playback begins only here, after prepareAsync finishes, and onStart follows start().
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) {
                    listener.onStart(uri);
                }
            });
            // release clears the fields before onComplete runs, so a startPlay called from
            // onComplete finds no player and reports no stray onStop.
            player.setOnCompletionListener(mp -> {
                release();
                if (listener != null) {
                    listener.onComplete(uri);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer skips the completion
            // listener and the listener hears onStop, not onComplete.
            player.setOnErrorListener((mp, what, extra) -> {
                stopPlay();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    private void stopPlay() {
        // uri and listener are read before release clears them, so onStop still names the clip
        // being stopped.
        Uri uri = playingUri;
        IAudioPlayListener listener = playListener;
        if (mediaPlayer == null) {
            return;
        }
        try {
            // stop() throws IllegalStateException on a player that is not yet prepared; catching
            // it lets release still run.
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        release();
        if (listener != null) {
            listener.onStop(uri);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playingUri = null;
        playListener = null;
    }
}
