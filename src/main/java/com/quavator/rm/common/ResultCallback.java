package com.quavator.rm.common;

/**
 * 描述：API接口请求回调（onSuccess / onFail(String)），与素材库模块的 ResultCallback 相同
 */
public interface ResultCallback<Result> extends com.quavator.znmz.common.ResultCallback<Result> {
}
