package com.quavator.rm.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.common.ResultCallback;

/**
 * The editor page's "nativeFun" object: a tapped image (action 1, data its url) and the page's
 * request for the user's data (action 2), handed to the editor screen on its main thread.
 */
public class JsInteration {
    private final Activity activity;
    private final ResultCallback<JsCallBackBean> callback;

    public JsInteration(Activity activity, ResultCallback<JsCallBackBean> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void imageClick(String url) {
        activity.runOnUiThread(() -> callback.onSuccess(new JsCallBackBean(null, url, 1)));
    }

    @JavascriptInterface
    public void getUserData() {
        activity.runOnUiThread(() -> callback.onSuccess(new JsCallBackBean(null, "", 2)));
    }
}
