package com.base.common.net;

/**
 * 返回网络请求的状态，加载成功和加载失败。
 */
public enum Status {
    // 成功
    SUCCESS,

    // 失败
    ERROR,

    // 加载中
    LOADING
}
