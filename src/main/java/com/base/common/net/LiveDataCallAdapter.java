/*
 * Turns a Retrofit call into a LiveData that sends the request when it first gains an active
 * observer, then posts the single outcome. Failures are shaped into Result objects before posting.
 * NetworkBoundResource checks for null and for a Result code, and these shapes let it choose
 * between success and error.
 */
package com.base.common.net;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(retrofit2.Call<R> call) {
        return new LiveData<R>() {
            // Lets only the first activation enqueue, so observers leaving and returning do not
            // resend the request.
            AtomicBoolean started = new AtomicBoolean(false);
            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(retrofit2.Call<R> call,Response<R> response) {
                            R body = response.body();
                            call.request().url().toString();
                            // A null body with isSuccessful() false becomes a Result whose code is the text
                            // of code(), so observers get a code rather than null.
                            if (body == null && !response.isSuccessful()) {
                                Result result = new Result();
                                result.setCode("" + response.code());
                                body = (R) result;
                            } else if (body instanceof Result) {
                                Result bodys = (Result) body;
                                // Any non-null code other than "0" is overwritten with "-1", so a
                                // server code such as "1003" reaches observers as "-1"; a null
                                // code is left alone.
                                if (bodys.errorCode != null && !bodys.errorCode.equals(NetConstant.REQUEST_SUCCESS_CODE)) {
                                    bodys.setCode("-1");
                                }
                            }
                            // postValue may be called from any thread; a successful response with
                            // a null body is posted as null.
                            postValue(body);
                        }

                        @Override
                        public void onFailure(retrofit2.Call<R> call, Throwable t) {
                            //网络失败
                            if (t instanceof ConnectException) {
                                // Connection failures get a Result with code "-1" so observers can
                                // tell them from other failures, which post null.
                                Result result = new Result();
                                result.setCode("-1");
                                postValue((R) result);
                            } else {
                                postValue(null);
                            }
                        }
                    });
                }
            }
        };
    }
}
