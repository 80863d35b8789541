/*
 * Wraps one string payload, fixed at construction and returned unchanged.
 */
package com.quavator.rm.event;

/**
 * H5 通过 calljs 传来的数据
 */
public class CallHandleEvent {
    private String data;

    public CallHandleEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
