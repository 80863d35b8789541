/*
 * Stores the callback's data string in activity.msg before calling imgComments, so msg holds this
 * payload both during that call and when EditImgClickListener later reads it.
 */
package com.quavator.rm.ui;

import com.quavator.rm.Bean.JsCallBackBean;

class ImgCommentsTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    ImgCommentsTask(JsCallbackHandler jsCallbackHandler, JsCallBackBean jsCallBackBean) {
        this.handler = jsCallbackHandler;
        this.jsCallBackBean = jsCallBackBean;
    }

    @Override
    public void run() {
        handler.activity.msg = jsCallBackBean.getData();
        handler.activity.imgComments();
    }
}
