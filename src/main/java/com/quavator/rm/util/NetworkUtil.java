/*
 * Runs every HTTP call on one shared OkHttp client and delivers each outcome to a RequestResponse
 * on the main thread. The public get, post and JSON methods only build a Request, add optional
 * headers through addHeaders and pass it to enqueue. enqueue reads the body on OkHttp's thread,
 * then posts success or error to the main handler. A cookie jar persists the server's session
 * cookie in the "info" preferences and attaches it to later requests, so the session survives
 * restarts.
 */
package com.quavator.rm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.common.BaseApplication;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 主应用的 HTTP 请求（OkHttp），结果在主线程回调
 */
public class NetworkUtil {
    /**
     * Content type used for the bodies of postJson and of the POST branch of getWithHeader1.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * 服务端会话 cookie 保存在 "info" 中的键，退出登录时被清除
     */
    private static final String SESSION_COOKIE = "JSESSIONID";
    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile NetworkUtil instance;

    private final OkHttpClient client;
    /**
     * Every callback is posted through this handler, so success and error may touch views
     * directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * success receives the raw body of a 2xx response, and error receives a message text.
     */
    public interface RequestResponse {
        void success(String response);

        void error(String error);
    }

    private NetworkUtil() {
        // Sets 30-second connect, read and write timeouts. The cookie jar makes every request
        // carry the stored session.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new SessionCookieJar())
                .build();
    }

    public static NetworkUtil getInstance() {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil();
                }
            }
        }
        return instance;
    }

    public void get(String url, RequestResponse response) {
        getWithHeader(url, null, response);
    }

    public void getWithHeader(String url, Map<String, String> headers, RequestResponse response) {
        Request.Builder builder = new Request.Builder().url(url).get();
        addHeaders(builder, headers);
        enqueue(builder.build(), response);
    }

    /**
     * requestListType 为 2 时以 JSON 体 POST object，否则 GET
     */
    public void getWithHeader1(String url, Map<String, String> headers, JSONObject object, int requestListType, RequestResponse response) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // A list that builds no address (the home's to-publish pages have no list request) fails
            // as a request does.
            mainHandler.post(() -> response.error("no url: " + url));
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (requestListType == 2) {
            // object must be non-null on this branch, because its toString is sent as the JSON
            // body.
            builder.post(RequestBody.create(JSON, object.toString()));
        } else {
            builder.get();
        }
        addHeaders(builder, headers);
        enqueue(builder.build(), response);
    }

    public void postJson(String url, JSONObject json, RequestResponse response) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, json == null ? "{}" : json.toString()))
                .build();
        enqueue(request, response);
    }

    public void post(String url, Map<String, ?> params, RequestResponse response) {
        post(url, null, params, response);
    }

    /**
     * 表单 POST
     */
    public void post(String url, Map<String, String> headers, Map<String, ?> params, RequestResponse response) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values are turned into text, so 12 becomes "12" and a null value becomes "null".
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        addHeaders(builder, headers);
        enqueue(builder.build(), response);
    }

    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader appends, so a name already set on the builder gets a second value
                // instead of being replaced.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    private void enqueue(Request request, RequestResponse response) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WgLog.e("NetworkUtil", request.url() + " failed: " + e);
                // Some IOExceptions carry no message, so the exception's toString is sent in its
                // place.
                mainHandler.post(() -> response.error(e.getMessage() == null ? e.toString() : e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // The body is read here, on OkHttp's background thread, because string() blocks on
                // the network. Only plain values cross to the main thread, after the response is
                // closed.
                String body = res.body() == null ? "" : res.body().string();
                boolean ok = res.isSuccessful();
                int code = res.code();
                res.close();
                mainHandler.post(() -> {
                    if (ok) {
                        response.success(body);
                    } else {
                        // A failed status passes on the server's body when there is one, and
                        // otherwise a text such as "HTTP 500".
                        response.error(TextUtils.isEmpty(body) ? "HTTP " + code : body);
                    }
                });
            }
        });
    }

    /**
     * 把服务端下发的 JSESSIONID 存入 "info"，之后的请求都带上它
     */
    private static class SessionCookieJar implements CookieJar {
        /**
         * The preferences are looked up on each call instead of being cached.
         */
        private SharedPreferences sp() {
            return BaseApplication.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                // Only JSESSIONID is kept. Any other cookie the server sets is dropped and never
                // sent back.
                if (SESSION_COOKIE.equals(cookie.name())) {
                    sp().edit().putString(SESSION_COOKIE, cookie.value()).apply();
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            String session = sp().getString(SESSION_COOKIE, null);
            if (!TextUtils.isEmpty(session)) {
                // The stored value is rebuilt as a cookie for whatever host the request goes to,
                // with path "/", so every server this client calls receives the same session.
                cookies.add(new Cookie.Builder().domain(url.host()).path("/").name(SESSION_COOKIE).value(session).build());
            }
            return cookies;
        }
    }
}
