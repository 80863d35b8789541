/*
 * Shared networking constants: the preference file and keys that RetrofitClient's interceptors use
 * for cookies and the Authorization header, the server success code, and timeout values.
 */
package com.base.common.net;

/**
 * 网络基础常量类
 */
public class NetConstant {


    public static final String API_SP_NAME_NET = "net";

    public static final String API_SP_KEY_NET_COOKIE_SET = "cookie_set";

    public static final String API_SP_KEY_NET_HEADER_AUTH = "header_auth";

    /**
     * Result.isSuccess is true only for this exact text.
     */
    public static final String REQUEST_SUCCESS_CODE = "0";

    //网络连接超时时间
    public static final int API_CONNECT_TIME_OUT = 60;

    //读取超时时间
    public static final int API_READ_TIME_OUT = 60;

    //写入的超时时间
    public static final int API_WRITE_TIME_OUT = 60;

    //连接IM的超时时间
    public static final int API_IM_CONNECT_TIME_OUT = 10;
}
