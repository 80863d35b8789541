// Stand-in for the image loader bundled with the RongCloud IM kit (io.rong.imageloader): its log.
package io.rong.imageloader.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "ImageLoader";

    /** Logs the message, formatted with args (String.format) when there are any. */
    public static void i(String message, Object... args) {
        Log.i(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
