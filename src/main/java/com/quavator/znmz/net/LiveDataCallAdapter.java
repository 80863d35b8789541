/*
 * Turns a Retrofit Call into a LiveData that enqueues the request the first time the LiveData
 * gains an active observer, then posts one value: the body, a Result carrying an error code, or
 * null. Result bodies are normalized so that NetworkBoundResource can treat any non-empty code
 * other than "0" as a failure.
 */
package com.quavator.znmz.net;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建一个Adapter将现有的Call<R>转换为LiveData<R>对象,当获取到网络数据的时候会回调给客户端
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
    /**
     * Body type reported to Retrofit so its converter knows what to produce; it is given by
     * whoever creates the adapter.
     */
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    /**
     * 网络请求处理
     */
    @Override
    public LiveData<R> adapt(final Call<R> call) {
        return new LiveData<R>() {
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet starts the call only once, because a LiveData can become active
                // many times as observers come and go, and a Retrofit Call cannot be enqueued
                // twice.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            R body = response.body();
                            call.request().url().toString();
                            // When the body is null and response.isSuccessful() is false, a new Result
                            // holding response.code() as text is posted instead of null.
                            if (body == null && !response.isSuccessful()) {
                                Result<R> result = new Result<>();
                                body = (R) result;
                                result.setCode(response.code() + "");
                            } else {
                                // A parsed Result whose errorCode is non-null and not "0" has that
                                // code replaced by "-1", so the server's own code is not passed
                                // on; a null errorCode is left as it is.
                                if (body != null && body instanceof Result) {
                                    Result result = (Result) body;
                                    if (result.errorCode != null && !result.errorCode.equals("0")) {
                                        result.setCode("-1");
                                    }
                                }
                            }
                            // postValue works from whichever thread delivers the callback; a
                            // successful response with an empty body still posts null, which
                            // NetworkBoundResource handles as a failed fetch.
                            postValue(body);
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            // Only a ConnectException becomes a Result with code "-1"; every other
                            // failure posts null, which NetworkBoundResource turns into an error
                            // with API_ERR_OTHER.
                            if (t instanceof ConnectException) {
                                Result<R> result = new Result<>();
                                result.setCode("-1");
                                postValue((R)result);
                            }else{
                                postValue(null);
                            }
                        }
                    });
                }
            }
        };
    }
}
