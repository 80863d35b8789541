package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer: only the option categories that the app names when it
 * builds GSYVideoPlayer options (the player itself is not used; GSYVideoPlayer's stand-in plays
 * through android.media.MediaPlayer).
 */
public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
