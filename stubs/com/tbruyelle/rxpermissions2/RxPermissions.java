package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissionsFragment;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, on RxJava 2): asks the activity for runtime
 * permissions through a headless {@link RxPermissionsFragment}.
 */
public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * On subscription (on the main thread), asks for the permissions not yet granted and emits once:
     * true when all of them are granted, false otherwise.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> RxPermissionsFragment.of(activity).request(permissions, granted -> {
            emitter.onNext(granted);
            emitter.onComplete();
        }));
    }
}
