/*
 * Fixed int status codes carried in a Resource, read through getCode.
 */
package com.quavator.znmz.common;

/**
 * 描述：Resource 使用的状态码
 */
public enum ErrorCode {
    //请求成功
    NONE_ERROR(0),
    //请求失败且没有服务器返回的状态码
    API_ERR_OTHER(-1);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
