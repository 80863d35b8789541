/*
 * Callback that receives a single String through send.
 */
package com.quavator.znmz.util;

public interface ResponeCallBackListener {
    void send(String messsage);
}
