/*
 * Builds the Retrofit instance and the OkHttp clients that carry login state across requests. On
 * every request a header interceptor reads cookies and an Authorization value from the "net"
 * SharedPreferences, and a cookie interceptor writes Set-Cookie values back to the same key, so
 * that preference file is the only state these classes share. The client built per instance merges
 * new cookies with the stored ones, while the static getOkHttpClient variant overwrites the stored
 * set and uses long timeouts. createService binds service interfaces to the Gson converter and
 * LiveDataCallAdapterFactory.
 */
package com.quavator.znmz.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.common.net.HttpLogger;

import static com.base.common.net.RetrofitClient.cookieHeader;
import static com.base.common.net.RetrofitClient.cookieName;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class RetrofitClient  {

    private Retrofit mRetrofit;
    private OkHttpClient okHttpClient;
    private Context mContext;
    private HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public RetrofitClient(Context mContext, String baseUrl) {
        this.mContext = mContext;
        baseUrl = TextUtils.isEmpty(baseUrl) || baseUrl.lastIndexOf("/") == baseUrl.length() - 1 ? baseUrl : baseUrl + "/";
        mRetrofit = new Retrofit.Builder()
                .client(getUnsafeOkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
    }

    private OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the platform's default certificate validation
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The same X509TrustManager is given to the SSLContext and to sslSocketFactory below,
            // which OkHttp takes as a matching pair.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // BASIC keeps cookies and the Authorization header out of the logs
            final okhttp3.logging.HttpLoggingInterceptor loggingInterceptor =
                    new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Application interceptors run in the order added: headers are attached first, the
            // cookie interceptor then sees the response, and the logger, added last, sees the
            // request with those headers already set.
            builder.addInterceptor(new AddHeaderInterceptor(mContext));
            builder.addInterceptor(new ReceivedCookiesInterceptor(mContext));
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.addInterceptor(loggingInterceptor);
            return builder.build();
        } catch (Exception e) {
            // Any setup failure from the trust manager or SSL context is rethrown unchecked, so
            // the constructor fails instead of returning a client.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the "net" preferences on every request, so new cookies or a new Authorization value
     * apply to the next call; the name=value parts of the stored cookies are joined into one
     * Cookie header.
     */
    public class AddHeaderInterceptor implements Interceptor {

        private Context mContext;

        public AddHeaderInterceptor(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            SharedPreferences preferences = mContext.getSharedPreferences("net", Context.MODE_PRIVATE);
            // A null or empty stored set adds no Cookie header; headers go onto a copy from
            // newBuilder, so the incoming request object is left as it is.
            HashSet<String> preferenceCookieSet = (HashSet<String>) preferences.getStringSet("cookie_set", null);
            String header_auth_value = preferences.getString("header_auth", null);
            if (preferenceCookieSet != null && !preferenceCookieSet.isEmpty()) {
                builder.addHeader("Cookie", cookieHeader(preferenceCookieSet));
            }
            if (header_auth_value != null) {
                // The stored value is sent verbatim; when the key is missing no Authorization
                // header is sent.
                builder.addHeader("Authorization", header_auth_value);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Static twin of AddHeaderInterceptor, used by getOkHttpClient so it can be built without a
     * RetrofitClient instance; it reads the same preference keys.
     */
    public static class AddHeaderInterceptor1 implements Interceptor {

        private Context mContext;

        public AddHeaderInterceptor1(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            SharedPreferences preferences = mContext.getSharedPreferences("net", Context.MODE_PRIVATE);
            HashSet<String> preferenceCookieSet = (HashSet<String>) preferences.getStringSet("cookie_set", null);
            String header_auth_value = preferences.getString("header_auth", null);
            if (preferenceCookieSet != null && !preferenceCookieSet.isEmpty()) {
                builder.addHeader("Cookie", cookieHeader(preferenceCookieSet));
            }
            if (header_auth_value != null) {
                builder.addHeader("Authorization", header_auth_value);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Merges each response's Set-Cookie values into the stored set, so cookies accumulate across
     * responses. Entries are whole header strings, and a new value for a cookie name replaces the
     * stored entry with that name.
     */
    public class ReceivedCookiesInterceptor implements Interceptor {
        private Context mContext;

        public ReceivedCookiesInterceptor(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Response originalResponse = chain.proceed(chain.request());
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                // Example: stored {a=1, b=2} and a response setting a=3 gives {a=3, b=2}; a
                // response without Set-Cookie leaves the stored set untouched.
                HashSet<String> cookieSet = new HashSet<>(originalResponse.headers("Set-Cookie"));
                HashSet<String> newNames = new HashSet<>();
                for (String cookie : cookieSet) {
                    newNames.add(cookieName(cookie));
                }
                HashSet<String> preferenceCookieSet = (HashSet<String>) mContext.getSharedPreferences("net", Context.MODE_PRIVATE).getStringSet("cookie_set", null);
                if (preferenceCookieSet != null)
                    for (String cookie : preferenceCookieSet) {
                        if (!newNames.contains(cookieName(cookie))) {
                            cookieSet.add(cookie);
                        }
                    }
                SharedPreferences.Editor editor = mContext.getSharedPreferences("net", Context.MODE_PRIVATE).edit();
                editor.putStringSet("cookie_set", cookieSet);
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the next request's header interceptor already sees the new set.
                editor.apply();
            }
            return originalResponse;
        }
    }

    /**
     * Unlike ReceivedCookiesInterceptor, any response with Set-Cookie replaces the whole stored
     * set, so a response setting only a=3 drops a stored b=2.
     */
    public static class ReceivedCookiesInterceptor1 implements Interceptor {
        private Context mContext;

        public ReceivedCookiesInterceptor1(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Response originalResponse = chain.proceed(chain.request());
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                HashSet<String> cookieSet = new HashSet<>(originalResponse.headers("Set-Cookie"));
                SharedPreferences.Editor editor = mContext.getSharedPreferences("net", Context.MODE_PRIVATE).edit();
                editor.putStringSet("cookie_set", cookieSet);
                editor.apply();
            }
            return originalResponse;
        }
    }

    /**
     * Static, so it can be called without a RetrofitClient; each call builds a new client with its
     * own connection pool.
     */
    public static OkHttpClient getOkHttpClient(Context context) {
        try {
            // Use the platform's default certificate validation
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // BASIC keeps cookies and the Authorization header out of the logs
            final okhttp3.logging.HttpLoggingInterceptor loggingInterceptor =
                    new okhttp3.logging.HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new AddHeaderInterceptor1(context));
            builder.addInterceptor(new ReceivedCookiesInterceptor1(context));
            // 600000 ms is ten minutes, applied to both connecting and reading.
            builder.connectTimeout(600000, TimeUnit.MILLISECONDS);
            builder.readTimeout(600000, TimeUnit.MILLISECONDS);
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.addInterceptor(loggingInterceptor);
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public <T> T createService(final Class<T> clazz) {
        // Each call creates a new proxy implementing clazz, and all of them share this instance's
        // OkHttpClient, converter and call adapter.
        return mRetrofit.create(clazz);
    }
}
