/*
 * API request callback: onSuccess receives the typed result, onFail a message.
 */
package com.quavator.znmz.common;

/**
 * 描述：API接口请求回调
 */
public interface ResultCallback<Result> {
    void onSuccess(Result result);

    void onFail(String message);
}
