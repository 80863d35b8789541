/*
 * Forwards the transcription module's form and JSON POSTs to the main app's NetworkUtil singleton,
 * passing the URL, body and callback on unchanged. RequestResponse extends that class's callback
 * type, so the module's callbacks can be passed straight through.
 */
package com.quavator.zsrmaudio.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * 语音转写模块的接口请求，经主应用的 com.quavator.rm.util.NetworkUtil（同一会话）发出，应答在主线程回调：
 * HTTP 成功时 success(应答体)，否则 error
 */
public class NetworkUtil {
    /**
     * Created when the class loads; it holds no state of its own, since every call delegates.
     */
    private static final NetworkUtil INSTANCE = new NetworkUtil();

    public interface RequestResponse extends com.quavator.rm.util.NetworkUtil.RequestResponse {
    }

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 表单 POST
     */
    public void post(Context context, String url, Map<String, String> params, RequestResponse response) {
        com.quavator.rm.util.NetworkUtil.getInstance().post(url, params, response);
    }

    /**
     * JSON 体 POST
     */
    public void postJson(Context context, String url, JSONObject json, RequestResponse response) {
        com.quavator.rm.util.NetworkUtil.getInstance().postJson(url, json, response);
    }
}
