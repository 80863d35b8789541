package com.base.common.net;

import android.util.Log;

import okhttp3.a.a_2;

public class HttpLogger implements a_2.b_2 {
    @Override
    public void log(String info) {
        // Every line handed to this logger goes to Log.d under the tag HttpLogInfo.
        Log.d("HttpLogInfo", info);
    }
}
