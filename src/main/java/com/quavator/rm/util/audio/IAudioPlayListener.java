/*
 * AudioPlayManager's playback events for one uri: started, stopped, finished.
 */
package com.quavator.rm.util.audio;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
