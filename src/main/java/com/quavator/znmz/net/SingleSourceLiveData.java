/*
 * A MutableLiveData that forwards the values of one switchable source, observing that source only
 * while this LiveData itself is active. setSource detaches the previous source at once, while
 * onActive and onInactive attach and detach the current one.
 */
package com.quavator.znmz.net;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 只关联单一数据源的LiveData,切换数据源时移除对旧数据源的观察,相同的非空数据不重复分发
 * @param <T>
 */
public class SingleSourceLiveData<T> extends MutableLiveData<T> {

    private LiveData<T> lastSource;

    private T lastData;

    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T newValue) {
            // The check is by reference, not equals: the same object arriving again is skipped,
            // even from a new source, null always passes, and two distinct but equal lists are
            // both forwarded.
            if(newValue == null || newValue != lastData) {
                lastData = newValue;
                setValue(newValue);
            }
        }
    };

    public void setSource(LiveData<T> source) {
        if (lastSource == source) {
            return;
        }
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
        lastSource = source;
        // With no active observers, the new source is attached later by onActive.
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
        }catch(Exception e) {}
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
    }
}
