/*
 * Handler holding its target weakly, so queued messages don't keep it alive; getRef returns null
 * after collection.
 */
package com.quavator.rm.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class UIHandler<T> extends Handler {
    protected WeakReference<T> ref;

    public UIHandler(T ref) {
        this.ref = new WeakReference<>(ref);
    }

    public T getRef() {
        return this.ref != null ? this.ref.get() : null;
    }
}
