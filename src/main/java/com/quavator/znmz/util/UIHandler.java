/*
 * Wraps a Handler around a weak reference to its host, so queued messages do not keep the host
 * alive; getRef returns null once the host is collected.
 */
package com.quavator.znmz.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 持有宿主（Activity、Context等）的弱引用的Handler。
 * 非静态内部类的Handler会持有外部类的引用，队列中还有未处理的消息时，宿主销毁后无法被回收，导致内存泄漏；
 * 通过弱引用持有宿主可以避免这一问题。
 */
public class UIHandler<T> extends Handler {
    protected WeakReference<T> ref;

    public UIHandler(T ref) {
        this.ref = new WeakReference<T>(ref);
    }

    public T getRef() {
        return this.ref != null ? this.ref.get() : null;
    }
}
