/*
 * Static wrappers over android.util.Log at info, debug and error levels; each one passes
 * String.valueOf(msg), so a null message reaches Log as the text "null".
 */
package com.quavator.rm.util;

import android.util.Log;

/**
 * 日志输出，未给出 tag 时使用 "WgLog"
 */
public class WgLog {
    private static final String TAG = "WgLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
