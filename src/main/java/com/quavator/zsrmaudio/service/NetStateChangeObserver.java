/*
 * Lets a listener react to losing the connection or to a new NetworkType.
 */
package com.quavator.zsrmaudio.service;

/**
 * 网络断开与连上的通知（由 NetStateChangeReceiver 分发）
 */
public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
