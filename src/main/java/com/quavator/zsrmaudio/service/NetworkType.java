/*
 * Sorts the active connection into Wi-Fi, mobile, another connected type, or no connection.
 */
package com.quavator.zsrmaudio.service;

/**
 * 当前网络的类型
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_OTHER,
    NETWORK_NO
}
