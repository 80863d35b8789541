/*
 * Shared constants for network requests: the success code "0", connect/read/write timeouts of 60
 * and an IM connect timeout of 10, plus the SharedPreferences file and key names for the stored
 * auth header and cookies.
 */
package com.quavator.znmz.common;

/**
 * 描述：网络请求的通用常量
 */
public class NetConstant {
    public static final String REQUEST_SUCCESS_CODE = "0";
    public static final int API_CONNECT_TIME_OUT = 60;
    public static final int API_READ_TIME_OUT = 60;
    public static final int API_WRITE_TIME_OUT = 60;
    public static final int API_IM_CONNECT_TIME_OUT = 10;

    //默认的SharedPreferences名称
    public static final String API_SP_NAME_NET = "net";
    //SharedPreferences key值
    public static final String API_SP_KEY_NET_HEADER_AUTH = "header_auth";
    public static final String API_SP_KEY_NET_COOKIE_SET = "cookie_set";
}
