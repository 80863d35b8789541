/*
 * Builds a Retrofit instance on an OkHttpClient whose interceptors keep cookies and an
 * Authorization token in the SharedPreferences file named by NetConstant. Before each request the
 * stored cookies and token are attached, and each response carrying Set-Cookie headers rewrites
 * the stored cookie set. Logging prints bodies only in debuggable builds. The instance client
 * merges new cookies into the stored ones by name and drops expired ones. The static
 * getOkHttpClient's interceptors replace the set with the latest response's cookies. Both use the
 * same keys, so each client sees the other's cookies.
 */
package com.base.common.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class RetrofitClient {
    private HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    private Retrofit mRetrofit;
    private Context mContext;
    private OkHttpClient okHttpClient;

    public RetrofitClient(Context context, String baseUrl) {
        // Must be assigned before the Retrofit builder below, because getUnsafeOkHttpClient reads
        // mContext for the debuggable flag and the interceptors.
        this.mContext = context;
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.lastIndexOf("/") != baseUrl.length() - 1) {
            baseUrl += "/";
        }
        //在构造方法中获取okHttpClient实例
        mRetrofit = new Retrofit.Builder().
                client(getUnsafeOkHttpClient())
                .baseUrl(baseUrl).
                        addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).
                        addCallAdapterFactory(new LiveDataCallAdapterFactory()).
                        build();
    }

    private OkHttpClient getUnsafeOkHttpClient() {
        try {
            okhttp3.logging.HttpLoggingInterceptor logInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger());
            //设置Debug Log模式
            logInterceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY
                    : okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
            // Interceptors run in the order added, so the log interceptor, added last, prints each
            // request with the Cookie and Authorization headers already attached.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new AddHeaderInterceptor(mContext))
                    .addInterceptor(new ReceivedCookiesInterceptor(mContext))
                    .addInterceptor(logInterceptor);
            //创建okHttpClient实例
            return builder.build();

        } catch (Exception e) {
            // Any failure while building is rethrown unchecked, so the constructor fails with it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a Retrofit implementation of the given service interface; all services share this
     * client.
     */
    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);

    }


    /**
     * Builds a new client on each call from the static interceptor variants. It is not the client
     * used by mRetrofit, and its cookie handling keeps only the latest response's cookies.
     */
    public static OkHttpClient getOkHttpClient(Context mContext) {
        try {
            okhttp3.logging.HttpLoggingInterceptor logInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger());
            //设置Debug Log模式
            logInterceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY
                    : okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new AddHeaderInterceptor1(mContext))
                    .addInterceptor(new ReceivedCookiesInterceptor1(mContext))
                    .addInterceptor(logInterceptor);
            //创建okHttpClient实例
            return builder.build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /*添加请求头拦截器方法*/
    public class AddHeaderInterceptor implements Interceptor {
        private Context mContext;

        public AddHeaderInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // Preferences are read on every request, so a cookie set or token stored under these
            // keys applies from the next request on.
            SharedPreferences preferences = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE);
            /*cookie*/
            HashSet<String> preferencesCookie =
                    (HashSet<String>) preferences.getStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, null);
            // The name=value part of each stored cookie string is joined into one Cookie header;
            // with no stored set, none is passed.
            if (preferencesCookie != null && !preferencesCookie.isEmpty()) {
                builder.addHeader("Cookie", cookieHeader(preferencesCookie));
            }
            String auth = preferences.getString(NetConstant.API_SP_KEY_NET_HEADER_AUTH, null);
            // The stored value is sent as it is; with no stored token, no header is added.
            if (auth != null) {
                builder.addHeader("Authorization", auth);
            }
            Request request = builder.build();
            return chain.proceed(request);
        }
    }

    /*SharedPreferences存储Cookies拦截器方法*/
    public class ReceivedCookiesInterceptor implements Interceptor {
        private Context mContext;

        public ReceivedCookiesInterceptor(Context context) {
            this.mContext = context;
        }

        /**
         * A string OkHttp cannot parse counts as not expired and is kept. Expiry compares
         * expiresAt with the current time, so a Set-Cookie with Max-Age=0 is already expired.
         */
        private boolean isExpired(HttpUrl url, String setCookie) {
            Cookie cookie = Cookie.parse(url, setCookie);
            return cookie != null && cookie.expiresAt() < System.currentTimeMillis();
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Runs after the rest of the chain, so it sees the server's response; responses
            // without Set-Cookie leave the stored set untouched.
            Response originalResponse = chain.proceed(chain.request());
                /*这里获取请求返回的cookie*/
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                // New and stored cookies are merged into a fresh set, as a set returned by
                // getStringSet must not be modified. A stored cookie is dropped when the response
                // sets one of the same name, and expired cookies are not kept.
                HttpUrl url = originalResponse.request().url();
                HashSet<String> cookies = new HashSet<>();
                HashSet<String> names = new HashSet<>();
                // Example: stored {"a=1; Path=/", "b=2"} and response "a=3" give names {a} and the
                // new set {"a=3", "b=2"}. A response "b=; Max-Age=0" instead puts b into names
                // without keeping it, which removes the stored b.
                for (String header : originalResponse.headers("Set-Cookie")) {
                    names.add(cookieName(header));
                    if (!isExpired(url, header)) {
                        cookies.add(header);
                    }
                }
                HashSet<String> preferencesCookie = (HashSet<String>)
                        this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).getStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, null);
                if (preferencesCookie != null) {
                    Iterator iterator = preferencesCookie.iterator();
                    while (iterator.hasNext()) {
                        String cookie = (String) iterator.next();
                        // Stored cookies are also checked for expiry against the current
                        // response's URL.
                        if (!names.contains(cookieName(cookie)) && !isExpired(url, cookie)) {
                            cookies.add(cookie);
                        }
                    }
                }
                SharedPreferences.Editor editor = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit();
                editor.putStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, cookies);
                // apply() writes to disk asynchronously but updates the in-memory preferences at
                // once, so the next request's header interceptor already reads the new set.
                editor.apply();
            }
            return originalResponse;
        }
    }


    /*添加请求头拦截器方法*/
    public static class AddHeaderInterceptor1 implements Interceptor {
        private Context mContext;

        public AddHeaderInterceptor1(Context context) {
            this.mContext = context;
        }

        /**
         * Same header logic as AddHeaderInterceptor, but static, so getOkHttpClient can create it
         * without a RetrofitClient instance.
         */
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            SharedPreferences preferences = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE);
            /*cookie*/
            HashSet<String> preferencesCookie =
                    (HashSet<String>) preferences.getStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, null);
            if (preferencesCookie != null && !preferencesCookie.isEmpty()) {
                builder.addHeader("Cookie", cookieHeader(preferencesCookie));
            }
            String auth = preferences.getString(NetConstant.API_SP_KEY_NET_HEADER_AUTH, null);
            if (auth != null) {
                builder.addHeader("Authorization", auth);
            }
            Request request = builder.build();
            return chain.proceed(request);
        }
    }

    /*SharedPreferences存储Cookies拦截器方法，只保存本次返回的cookie*/
    public static class ReceivedCookiesInterceptor1 implements Interceptor {
        private Context mContext;

        public ReceivedCookiesInterceptor1(Context context) {
            this.mContext = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
                /*这里获取请求返回的cookie*/
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                // Replaces the stored set with only this response's Set-Cookie strings, with no
                // expiry or name checks; identical strings collapse into one entry.
                HashSet<String> cookies = new HashSet<>(originalResponse.headers("Set-Cookie"));
                SharedPreferences.Editor editor = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit();
                editor.putStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, cookies);
                editor.apply();
            }
            return originalResponse;
        }
    }

    /** The name=value parts of stored Set-Cookie strings, joined into one Cookie header value. */
    public static String cookieHeader(Set<String> cookies) {
        // Example: {"a=1; Path=/", "b=2"} gives "a=1; b=2", in the set's iteration order; an empty
        // set gives "". Attributes after the first ';' are not sent.
        StringBuilder header = new StringBuilder();
        for (String cookie : cookies) {
            int end = cookie.indexOf(';');
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append((end >= 0 ? cookie.substring(0, end) : cookie).trim());
        }
        return header.toString();
    }

    /** The name of a Set-Cookie string: the text before its first '='. */
    public static String cookieName(String setCookie) {
        // Example: "sid=abc; Path=/" gives "sid"; a string with no '=' is returned whole, trimmed.
        int end = setCookie.indexOf('=');
        return (end >= 0 ? setCookie.substring(0, end) : setCookie).trim();
    }
}
