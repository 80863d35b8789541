/*
 * Sets the status bar text mode from the callback's isTextDark flag. An empty payload does nothing
 * and malformed JSON is only logged. When the flag is missing or cannot be read as a boolean,
 * optBoolean falls back to true, so true is what setStatusBarLightModeOrigin receives by default.
 */
package com.quavator.rm.ui;

import android.text.TextUtils;

import com.quavator.rm.Bean.JsCallBackBean;

import org.json.JSONException;
import org.json.JSONObject;

class StatusBarTextModeTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    StatusBarTextModeTask(JsCallbackHandler handler, JsCallBackBean jsCallBackBean) {
        this.handler = handler;
        this.jsCallBackBean = jsCallBackBean;
    }

    @Override
    public void run() {
        String requestData = jsCallBackBean.getData();
        if (!TextUtils.isEmpty(requestData)) {
            try {
                JSONObject objRes = new JSONObject(requestData);
                boolean isTextDark = objRes.optBoolean("isTextDark", true);
                handler.activity.setStatusBarLightModeOrigin(handler.activity.getWindow(), isTextDark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
