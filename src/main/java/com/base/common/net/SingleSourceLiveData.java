/*
 * Relays values from one replaceable source LiveData. It observes the source with observeForever
 * only while it has active observers of its own, and detaches in onInactive. setSource swaps
 * sources by detaching the old one first.
 */
package com.base.common.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 一个只能设置单独数据源的网络请求包装。
 */
@SuppressWarnings("WeakerAccess")
public class SingleSourceLiveData<T> extends MutableLiveData<T> {

    // 观察者
    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T data) {
            // 去除重复数据
            if (data == null || data != lastData) {
                // Duplicates are dropped by reference: the same object posted twice passes once,
                // an equal but distinct object passes, and null always passes.
                lastData = data;
                setValue(data);
            }
        }
    };

    private LiveData<T> lastSource;
    private T lastData;

    /**
     * 设置数据源。
     */
    public void setSource(LiveData<T> newSource) {
        if (lastSource == newSource) {
            return;
        }
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
        lastSource = newSource;
        // While inactive, the new source is attached later by onActive.
        if (hasActiveObservers()) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        try {
            if (lastSource != null) {
                lastSource.observeForever(observer);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
    }
}
