/*
 * Handles a postil update callback. It stores the payload in activity.msg and pulls objectId out
 * of its nested "data" JSON. If the comments popup is open and clickTag is 1, it refreshes the
 * list through requestInfo; otherwise it calls finishAction on the web view. The info dialog is
 * shown in both cases, after that choice.
 */
package com.quavator.rm.ui;

import android.text.TextUtils;

import com.quavator.rm.Bean.JsCallBackBean;

import org.json.JSONObject;

class PostilUpdateTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    PostilUpdateTask(JsCallbackHandler handler, JsCallBackBean jsCallBackBean) {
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
                    // objectId keeps its old value when "data" is empty or is not valid JSON.
                    handler.activity.objectId = object.optString("objectId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //如果批注框打开的状态并且点击的是全部列表的评论按钮，刷新数据
        if (handler.activity.commentsPopWindow != null && handler.activity.commentsPopWindow.isShowing()
                && handler.activity.clickTag == 1) {
            handler.activity.requestInfo(null);
        } else if (handler.activity.wbContent != null) {
            handler.activity.wbContent.finishAction();
        }
        handler.activity.showPostilInfoDialog(jsCallBackBean);
    }
}
