/*
 * Handles msg and objectId the same way PostilUpdateTask does. It then shows the info dialog and,
 * whenever the comments popup is showing, calls requestInfo regardless of clickTag; it never calls
 * finishAction.
 */
package com.quavator.rm.ui;

import android.text.TextUtils;

import com.quavator.rm.Bean.JsCallBackBean;

import org.json.JSONObject;

class ShowPostilInfoTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    ShowPostilInfoTask(JsCallbackHandler handler, JsCallBackBean jsCallBackBean) {
        this.handler = handler;
        this.jsCallBackBean = jsCallBackBean;
    }

    @Override
    public void run() {
        handler.activity.msg = jsCallBackBean.getData();
        if (handler.activity.msg != null) {
            try {
                String data = new JSONObject(handler.activity.msg).optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject object = new JSONObject(data);
                    handler.activity.objectId = object.optString("objectId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Here the dialog is shown before the list refresh, the reverse of the order in
        // PostilUpdateTask.
        handler.activity.showPostilInfoDialog(jsCallBackBean);
        if (handler.activity.commentsPopWindow != null && handler.activity.commentsPopWindow.isShowing()) {
            handler.activity.requestInfo(null);
        }
    }
}
