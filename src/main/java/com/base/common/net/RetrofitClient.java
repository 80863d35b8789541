package com.base.common.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import f.s;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.ab;
import okhttp3.l;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

/**
 * Each instance builds its own client with header, cookie-saving and logging interceptors that
 * share one preference file.
 */
public class RetrofitClient {
    private HashMap<String, List<l>> cookieStore = new HashMap<>();
    private s mRetrofit;
    private Context mContext;
    private x okHttpClient;

    public RetrofitClient(Context context, String baseUrl) {
        // Must be set before getUnsafeOkHttpClient runs, since the interceptors it creates capture
        // mContext.
        this.mContext = context;
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.lastIndexOf("/") != baseUrl.length() - 1) {
            baseUrl += "/";
        }
        //在构造方法中获取okHttpClient实例
        mRetrofit = new s.a_2().
                a(getUnsafeOkHttpClient())
                .a(baseUrl).
                        a(f.a.a.a_2.a()).
                        a(new LiveDataCallAdapterFactory()).
                        a();
    }

    private x getUnsafeOkHttpClient() {
        try {
            okhttp3.a.a_2 logInterceptor = new okhttp3.a.a_2(new HttpLogger());
            //设置Debug Log模式
            logInterceptor.a(okhttp3.a.a_2.a_3.BODY);
            x.a_2 builder = new x.a_2()
                    .a(new AddHeaderInterceptor(mContext))
                    .a(new ReceivedCookiesInterceptor(mContext))
                    .a(logInterceptor);
            //创建okHttpClient实例
            return builder.E();

        } catch (Exception e) {
            // Any failure while building the client is rethrown unchecked, so construction fails
            // instead of yielding an object without a client.
            throw new RuntimeException(e);
        }
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.a(service);

    }


    /**
     * Usable without a RetrofitClient instance; it uses the static interceptors, whose cookie
     * saving replaces the stored set rather than merging. A new client is built on every call.
     */
    public static x getOkHttpClient(Context mContext) {
        try {
            okhttp3.a.a_2 logInterceptor = new okhttp3.a.a_2(new HttpLogger());
            //设置Debug Log模式
            logInterceptor.a(okhttp3.a.a_2.a_3.BODY);
            x.a_2 builder = new x.a_2()
                    .a(new AddHeaderInterceptor1(mContext))
                    .a(new ReceivedCookiesInterceptor1(mContext))
                    .a(logInterceptor);
            //创建okHttpClient实例
            return builder.E();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /*添加请求头拦截器方法*/
    public class AddHeaderInterceptor implements u {
        private Context mContext;

        public AddHeaderInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public ab intercept(u.a_2 chain) throws IOException {
            z.a_2 builder = chain.a().b();
            SharedPreferences preferences = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE);
            /*cookie*/
            HashSet<String> preferencesCookie =
                    (HashSet<String>) preferences.getStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, null);
            // Each stored cookie string goes to the builder separately under the name Cookie; with
            // no stored set, none is passed.
            if (preferencesCookie != null) {
                Iterator iterator1 = preferencesCookie.iterator();
                while (iterator1.hasNext()) {
                    String Cookie = (String) iterator1.next();
                    builder.b("Cookie", Cookie);
                }
            }
            // Authorization is only passed when the key exists, with the value exactly as stored.
            String auth = preferences.getString(NetConstant.API_SP_KEY_NET_HEADER_AUTH, null);
            if (auth != null) {
                builder.b("Authorization", auth);
            }
            z request = builder.b();
            return chain.a(request);
        }
    }

    /*SharedPreferences存储Cookies拦截器方法*/
    public class ReceivedCookiesInterceptor implements u {
        private Context mContext;

        public ReceivedCookiesInterceptor(Context context) {
            this.mContext = context;
        }

        @Override
        public ab intercept(u.a_2 chain) throws IOException {
            ab originalResponse = chain.a(chain.a());
                /*这里获取请求返回的cookie*/
            if (!originalResponse.a("Set-Cookie").isEmpty()) {
                // New and stored cookies are merged into a fresh set, as a set returned by
                // getStringSet must not be modified. Whole strings are compared, so "sid=1" and
                // "sid=2" are both kept.
                HashSet<String> cookies = new HashSet<>(originalResponse.a("Set-Cookie"));
                HashSet<String> preferencesCookie = (HashSet<String>)
                        this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).getStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, null);
                if (preferencesCookie != null) {
                    Iterator iterator = preferencesCookie.iterator();
                    while (iterator.hasNext()) {
                        String Cookie = (String) iterator.next();
                        cookies.add(Cookie);
                    }
                }
                SharedPreferences.Editor editor = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit();
                editor.putStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, cookies);
                // apply writes to disk asynchronously, but later reads in this process already see
                // the new set.
                editor.apply();
            }
            return originalResponse;
        }
    }


    /*添加请求头拦截器方法*/
    public static class AddHeaderInterceptor1 implements u {
        private Context mContext;

        public AddHeaderInterceptor1(Context context) {
            this.mContext = context;
        }

        @Override
        public ab intercept(u.a_2 chain) throws IOException {
            z.a_2 builder = chain.a().b();
            SharedPreferences preferences = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE);
            /*cookie*/
            HashSet<String> preferencesCookie =
                    (HashSet<String>) preferences.getStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, null);
            if (preferencesCookie != null) {
                Iterator iterator1 = preferencesCookie.iterator();
                while (iterator1.hasNext()) {
                    String Cookie = (String) iterator1.next();
                    builder.b("Cookie", Cookie);
                }
            }
            String auth = preferences.getString(NetConstant.API_SP_KEY_NET_HEADER_AUTH, null);
            if (auth != null) {
                builder.b("Authorization", auth);
            }
            z request = builder.b();
            return chain.a(request);
        }
    }

    /*SharedPreferences存储Cookies拦截器方法，只保存本次返回的cookie*/
    public static class ReceivedCookiesInterceptor1 implements u {
        private Context mContext;

        public ReceivedCookiesInterceptor1(Context context) {
            this.mContext = context;
        }

        @Override
        public ab intercept(u.a_2 chain) throws IOException {
            ab originalResponse = chain.a(chain.a());
                /*这里获取请求返回的cookie*/
            if (!originalResponse.a("Set-Cookie").isEmpty()) {
                HashSet<String> cookies = new HashSet<>(originalResponse.a("Set-Cookie"));
                SharedPreferences.Editor editor = this.mContext.getSharedPreferences(NetConstant.API_SP_NAME_NET, Context.MODE_PRIVATE).edit();
                editor.putStringSet(NetConstant.API_SP_KEY_NET_COOKIE_SET, cookies);
                editor.apply();
            }
            return originalResponse;
        }
    }
}
