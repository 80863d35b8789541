/*
 * Retrofit asks this factory about each service method. It claims only methods returning LiveData
 * and hands their element type to LiveDataCallAdapter.
 */
package com.quavator.znmz.net;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 让 AppService 的方法直接返回 LiveData&lt;T&gt;，由 LiveDataCallAdapter 发起请求
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            // Returning null tells Retrofit to try the next registered adapter factory for this
            // method.
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized as LiveData<Foo>");
        }
        // Index 0 is the type argument of LiveData, so LiveData<Foo> passes Foo to the adapter.
        return new LiveDataCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) returnType));
    }
}
