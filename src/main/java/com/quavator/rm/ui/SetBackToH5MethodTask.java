/*
 * Records in backToH5Method the page method named by data.callBackH5Method; for example, the
 * payload {"data":{"callBackH5Method":"x"}} sets it to "x". The field is left unchanged when the
 * payload is empty, is not JSON, or has no "data" object; a "data" object without callBackH5Method
 * sets it to "".
 */
package com.quavator.rm.ui;

import android.text.TextUtils;

import com.quavator.rm.Bean.JsCallBackBean;

import org.json.JSONObject;

//设置返回需要调h5的方法
class SetBackToH5MethodTask implements Runnable {
    private final JsCallbackHandler handler;
    private final JsCallBackBean jsCallBackBean;

    SetBackToH5MethodTask(JsCallbackHandler handler, JsCallBackBean jsCallBackBean) {
        this.handler = handler;
        this.jsCallBackBean = jsCallBackBean;
    }

    @Override
    public void run() {
        String requestData = jsCallBackBean.getData();
        if (!TextUtils.isEmpty(requestData)) {
            try {
                JSONObject objRes = new JSONObject(requestData);
                JSONObject objectData = objRes.optJSONObject("data");
                if (objectData != null) {
                    handler.activity.backToH5Method = objectData.optString("callBackH5Method");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
