/*
 * Helpers on top of the parent Utils: recursive directory deletion, XML entity unescaping, a
 * two-button confirm dialog, and fetching the tenant's classification tree. requestAllClassify
 * posts the tenant id with OkHttp. When the response succeeds with errorCode "0", it stores the
 * data JSON in MMKV under "classify" and then hands it to the listener on the UI thread. Network
 * failures and any other response are dropped silently, so the listener is simply not called.
 */
package com.quavator.znmz.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavator.rm.view.CommonDialog;
import com.quavator.znmz.net.RetrofitClient;
import com.quavator.znmz.net.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 素材库的通用工具；尺寸、键盘、网络状态和网页加载框与主应用的 Utils 相同
 */
public class Utils extends com.quavator.rm.util.Utils {
    private static final String CLASSIFY_URL = "http://center.media.example/mam/classify/getAllClassifyAndCount";

    /**
     * 删除目录及其中的所有文件
     */
    public static void deleteDir(String path) {
        // Children are deleted depth-first before the directory itself, because File.delete fails
        // on a non-empty directory; individual failures are ignored.
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, so the recursion
        // stops there and only that file is deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    /**
     * 把 XML 转义的字符还原，如 "&amp;lt;b&amp;gt;" 为 "&lt;b&gt;"
     */
    public static String unEscapeXML(String text) {
        if (text == null) {
            return "";
        }
        // &amp; is replaced last so each entity is decoded only once: "&amp;lt;" becomes "&lt;",
        // not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * 两个按钮的确认框，点击右侧按钮时执行 runnable
     */
    public static void twoDialogTips(FragmentActivity activity, String title, String content, String left, String right, Runnable runnable) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(title).setMessage(content).setNegtive(left).setPositive(right).setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        runnable.run();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 请求租户的分类（组织）树，data 以 JSON 保存在 MMKV 的 "classify" 中，再交给 listener（可为 null）
     */
    public static void requestAllClassify(Activity activity, ResponeCallBackListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tenantId", UserInfoManager.getTenantId());
        // The request body is JSON built from the map, holding only tenantId.
        Request request = new Request.Builder().url(CLASSIFY_URL).post(RetrofitUtil.createJsonRequest(map)).build();
        RetrofitClient.getOkHttpClient(activity).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    JsonObject result = new Gson().fromJson(body.string(), JsonObject.class);
                    // The response needs data, plus an errorCode equal to "0". E.g.
                    // {"errorCode":"1","data":[]} is ignored and the cached tree keeps its old
                    // value.
                    if (result == null || !result.has("data") || !result.has("errorCode") || !"0".equals(result.get("errorCode").getAsString())) {
                        return;
                    }
                    // toString re-serialises the data element as JSON text, whether it is an array
                    // or an object.
                    String json = result.get("data").toString();
                    MMKV.defaultMMKV().encode("classify", json);
                    if (listener != null) {
                        // onResponse runs on an OkHttp background thread, so the listener is moved
                        // to the UI thread. The MMKV write above happens first, so anything the
                        // listener reads from "classify" is already the new value.
                        activity.runOnUiThread(() -> listener.send(json));
                    }
                }
            }
        });
    }
}
