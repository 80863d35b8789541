/*
 * Holds one process-wide RetrofitClient for the asset library service, built lazily from the
 * application context. setInstance drops the singleton so that the next getInstance builds a new
 * client. clearRequestCache erases the stored cookie and auth header from the network
 * SharedPreferences.
 */
package com.quavator.znmz.net;

import android.content.Context;

import com.quavator.znmz.BuildConfig;
import com.quavator.znmz.common.NetConstant;

/**
 * 描述：素材库的 Retrofit 客户端，服务地址为 BuildConfig.SERVER_URL + SHARELINK_ROUTE（/mam）
 */
public class HttpClientManager {
    private static volatile HttpClientManager instance;
    private final Context context;
    private final RetrofitClient client;

    private HttpClientManager(Context context) {
        // The application context is kept, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        client = new RetrofitClient(this.context, BuildConfig.SERVER_URL + BuildConfig.SHARELINK_ROUTE);
    }

    public static HttpClientManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 登录后丢弃当前客户端，下次 getInstance 时重建
     */
    public static void setInstance() {
        synchronized (HttpClientManager.class) {
            // Code still holding the old instance keeps using its client; only later getInstance
            // calls build and see a new one.
            instance = null;
        }
    }

    public RetrofitClient getClient() {
        return client;
    }

    /**
     * 清除保存的会话 Cookie 和认证头，之后的请求以新的会话登录
     */
    public void clearRequestCache() {
        // apply writes to disk asynchronously, but later reads through SharedPreferences already
        // see both keys removed.
        context.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit()
                .remove(NetConstant.API_SP_KEY_NET_COOKIE_SET)
                .remove(NetConstant.API_SP_KEY_NET_HEADER_AUTH)
                .apply();
    }
}
