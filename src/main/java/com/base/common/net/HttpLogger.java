/*
 * Sends each line from OkHttp's logging interceptor to Logcat at debug level under the tag
 * HttpLogInfo.
 */
package com.base.common.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String info) {
        Log.d("HttpLogInfo", info);
    }
}
