/*
 * Opens PreviewDocumentActivity with the "data" string from the callback payload. An empty payload
 * is ignored and a payload that is not JSON is logged and dropped; a missing "data" field still
 * opens the activity, with an empty string.
 */
package com.quavator.rm.ui;

import android.text.TextUtils;

import com.quavator.rm.Bean.JsCallBackBean;

import org.json.JSONObject;

class PreviewDocumentTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    PreviewDocumentTask(JsCallbackHandler handler, JsCallBackBean jsCallBackBean) {
        this.handler = handler;
        this.jsCallBackBean = jsCallBackBean;
    }

    @Override
    public void run() {
        String requestData = jsCallBackBean.getData();
        if (!TextUtils.isEmpty(requestData)) {
            try {
                JSONObject objRes = new JSONObject(requestData);
                String data = objRes.optString("data");
                PreviewDocumentActivity.startPreActivity(handler.activity, data, PreviewDocumentActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
