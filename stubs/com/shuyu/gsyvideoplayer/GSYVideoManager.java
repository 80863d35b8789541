package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: the process-wide player manager. One player plays
 * at a time: starting one releases the one before.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    /**
     * The ijkplayer options the app sets. The stand-in plays through android.media.MediaPlayer,
     * which takes no such options, so they are only kept.
     */
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private StandardGSYVideoPlayer currentPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** Makes player the one that plays, releasing the one before. */
    public synchronized void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /** Stops and releases whatever plays. */
    public static void releaseAllVideos() {
        synchronized (INSTANCE) {
            if (INSTANCE.currentPlayer != null) {
                INSTANCE.currentPlayer.release();
                INSTANCE.currentPlayer = null;
            }
        }
    }
}
