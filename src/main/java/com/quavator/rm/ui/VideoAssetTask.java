/*
 * When run, passes the whole callback bean, unparsed, to the activity's requestVideoAssetTask.
 */
package com.quavator.rm.ui;

import com.quavator.rm.Bean.JsCallBackBean;

class VideoAssetTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    VideoAssetTask(JsCallbackHandler jsCallbackHandler, JsCallBackBean jsCallBackBean) {
        this.handler = jsCallbackHandler;
        this.jsCallBackBean = jsCallBackBean;
    }

    @Override
    public void run() {
        handler.activity.requestVideoAssetTask(jsCallBackBean);

    }
}
