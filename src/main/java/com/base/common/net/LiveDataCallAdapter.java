package com.base.common.net;

import androidx.lifecycle.LiveData;

import f.c_2;
import f.d_2;
import f.r;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataCallAdapter<R> implements c_2<R, LiveData<R>> {
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(f.b_2<R> call) {
        return new LiveData<R>() {
            // onActive fires each time observers return, so this flag limits the block below to
            // one run per adapted LiveData.
            AtomicBoolean started = new AtomicBoolean(false);
            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.a(new d_2<R>() {
                        @Override
                        public void onResponse(f.b_2<R> call,r<R> response) {
                            R body = response.d();
                            call.d().d().e();
                            // A null body with c() false becomes a Result whose code is the text
                            // of a(), so observers get a code rather than null.
                            if (body == null && !response.c()) {
                                Result result = new Result();
                                result.setCode("" + response.a());
                                body = (R) result;
                            } else if (body instanceof Result) {
                                Result bodys = (Result) body;
                                // Any non-null server code other than "0" is rewritten to "-1", so
                                // 1001 reaches NetworkBoundResource as error -1.
                                if (bodys.errorCode != null && !bodys.errorCode.equals(NetConstant.REQUEST_SUCCESS_CODE)) {
                                    bodys.setCode("-1");
                                }
                            }
                            postValue(body);
                        }

                        @Override
                        public void onFailure(f.b_2<R> call, Throwable t) {
                            //网络失败
                            if (t instanceof ConnectException) {
                                // Only ConnectException yields a Result with code "-1"; other
                                // failures post null, which NetworkBoundResource reports as
                                // API_ERR_OTHER.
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
