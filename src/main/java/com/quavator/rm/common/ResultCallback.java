package com.quavator.rm.common;

/**
 * 描述：API接口请求回调
 */
public interface ResultCallback<Result> {
    void onSuccess(Result result);

    void onFail(String message);
}
