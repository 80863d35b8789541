/*
 * A lazily created singleton holding one DefaultMediaSourceFactory over a DefaultDataSource. The
 * data source reads local schemes itself and hands http(s) urls to the http factory built here.
 * Each getMediaSource call wraps a url string in a new MediaSource from that shared factory.
 */
package com.quavator.rm.video;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Builds ExoPlayer media sources for urls (http(s), file, asset, content), following redirects
 * between http and https.
 */
public class ExoMediaSourceHelper {
    private static ExoMediaSourceHelper sInstance;
    private final DefaultMediaSourceFactory mediaSourceFactory;

    private ExoMediaSourceHelper(Context context) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory));
    }

    public static synchronized ExoMediaSourceHelper getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is stored, so the singleton keeps no reference to the
            // caller's Activity.
            sInstance = new ExoMediaSourceHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public MediaSource getMediaSource(String uri) {
        // MediaItem.fromUri parses the string, and the factory picks the source type from the
        // item.
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri));
    }
}
