/*
 * Native methods exposed to H5 pages through DSBridge; the page calls them by name with a JSON
 * message and, for the asynchronous ones, a CompletionHandler that carries the answer back. The
 * data given at construction is the JSON this page was opened with. getExtraData hands it back,
 * and goBack reads its sCallBack to tell the previous page which JS function gets the result.
 * openWindow starts a child page whose result returns through the activity result. upLoadSource
 * opens the picker and passes the handler and upload url on to resultCallback.
 */
package com.quavator.znmz.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.PictureSelectorBean;
import com.quavator.rm.util.OssUtils;
import com.quavator.znmz.activity.WebViewMainActivity;
import com.quavator.znmz.common.ResultCallback;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 素材库 H5 页面（我的审核、我的申请等）通过 DSBridge 调用的原生方法
 */
public class JsApi {
    private final Activity mContext;
    /**
     * 打开页面时带入的参数（JSON，可含 sCallBack）
     */
    private final String data;
    private final ResultCallback<JsCallBackBean> resultCallback;

    public JsApi(Activity context, String data, ResultCallback<JsCallBackBean> callback) {
        mContext = context;
        this.data = data;
        resultCallback = callback;
    }

    @JavascriptInterface
    public void getExtraData(Object msg, CompletionHandler<String> f) {
        // Empty string rather than null, so the page always receives a string.
        f.complete(TextUtils.isEmpty(data) ? "" : data);
    }

    @JavascriptInterface
    public String getUserInfo(Object msg) {
        String userInfo = MMKV.defaultMMKV().decodeString("userinfo_mz");
        // Wraps the stored JSON as {"data": ...}; e.g. a stored {"id":1} gives {"data":{"id":1}}.
        // With no stored value the page gets "" rather than an empty object.
        return TextUtils.isEmpty(userInfo) ? "" : "{\"data\":" + userInfo + "}";
    }

    @JavascriptInterface
    public void getStatusBarHeight(Object msg, CompletionHandler<String> f) {
        // The status bar height is converted from pixels to dp and sent as a string.
        f.complete(Utils.px2dip(mContext, Utils.getStatusBarHeight(mContext)) + "");
    }

    /**
     * 新窗口打开 url，页面返回时把结果交给 msg 中 sCallBack 指定的 JS 方法
     */
    @JavascriptInterface
    public void openWindow(Object msg) {
        // msg arrives as a JSONObject when the page passes an object. The whole message is
        // forwarded with the url as the child page's data, so any sCallBack in it travels along.
        JSONObject jsonObject = (JSONObject) msg;
        WebViewMainActivity.startForResule(mContext, jsonObject.optString("url"), jsonObject.toString(), WebViewMainActivity.OTHER_WRITING);
    }

    /**
     * 关闭当前页面，把 msg 的 data 交给上一个页面
     */
    @JavascriptInterface
    public void goBack(Object msg) {
        JSONObject jsonObject = (JSONObject) msg;
        // Stays empty when there is no opening data or it isn't valid JSON; the parse error is
        // only logged and the page still closes.
        String sCallBack = "";
        if (!TextUtils.isEmpty(data)) {
            try {
                sCallBack = new JSONObject(data).optString("sCallBack");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        // sCallBack names the JS function taken from this page's opening data; sData is the
        // message's data field as text, or "" when it is absent.
        intent.putExtra("sCallBack", sCallBack);
        intent.putExtra("sData", jsonObject.optString("data"));
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    /**
     * 选择图片或视频后上传到 msg 的 url，上传结果通过 f 返回页面
     */
    @JavascriptInterface
    public void upLoadSource(Object msg, CompletionHandler<String> f) {
        JSONObject jsonObject = (JSONObject) msg;
        JSONObject select = jsonObject.optJSONObject("data");
        // A missing data object is parsed as {}, giving a bean with default fields instead of
        // null.
        PictureSelectorBean bean = new Gson().fromJson(select == null ? "{}" : select.toString(), PictureSelectorBean.class);
        // maxSecond comes as a string; empty means 0, otherwise it must parse as an integer.
        OssUtils.getInstance().requestPictureSelector(mContext, bean.getMode(), bean.getMaxSelect(), true,
                TextUtils.isEmpty(bean.getMaxSecond()) ? 0 : Integer.parseInt(bean.getMaxSecond()), bean.isIsCrop());
        // f is not completed here. It travels with the upload url to resultCallback, so the reply
        // to the page comes later from whoever handles that callback.
        if (resultCallback != null) {
            resultCallback.onSuccess(new JsCallBackBean(f, jsonObject.optString("url")));
        }
    }
}
