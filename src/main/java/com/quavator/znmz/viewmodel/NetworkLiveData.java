/*
 * Process-wide LiveData of the active network. While it has active observers it listens for
 * connectivity broadcasts and republishes getActiveNetworkInfo on each one. It also reads the
 * state once on becoming active, so a new observer gets a current value. With no active observers
 * the receiver is unregistered and the last value is kept.
 */
package com.quavator.znmz.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

/**
 * 描述：当前网络状态，有观察者时监听网络变化；无网络时值为 null
 */
public class NetworkLiveData extends LiveData<NetworkInfo> {
    private static NetworkLiveData instance;
    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    private NetworkLiveData(Context context) {
        // Application context, so the singleton doesn't hold on to the first caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later calls ignore their
     * context.
     */
    public static synchronized NetworkLiveData getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkLiveData(context);
        }
        return instance;
    }

    private void update() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // setValue must run on the main thread; both callers, onActive and the broadcast receiver,
        // run there.
        setValue(manager == null ? null : manager.getActiveNetworkInfo());
    }

    @Override
    protected void onActive() {
        super.onActive();
        update();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        context.unregisterReceiver(receiver);
    }
}
