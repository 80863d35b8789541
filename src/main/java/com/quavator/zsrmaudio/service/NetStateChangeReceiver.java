/*
 * Keeps one shared receiver for CONNECTIVITY_ACTION and a list of observers. On each broadcast it
 * sorts the active network into a NetworkType and calls onNetDisconnected or onNetConnected on
 * every registered observer. registerReceiver must have been called for any broadcast to arrive;
 * until then, registered observers hear nothing.
 */
package com.quavator.zsrmaudio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化并转告登记的观察者。接收器在应用上下文上登记一次，观察者随页面登记与注销。
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    /**
     * Remembers the application context used to register, so repeat calls from the same app do not
     * register INSTANCE twice.
     */
    private static Context registeredWith;

    private final List<NetStateChangeObserver> observers = new ArrayList<>();

    public static void registerReceiver(Context context) {
        Context app = context.getApplicationContext();
        if (registeredWith != app) {
            registeredWith = app;
            app.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Registering the same observer twice would otherwise make it receive each change twice.
        if (!INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = networkType(context);
        // Iterating over a copy lets an observer unregister itself, or another observer, from
        // inside its callback without a ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    private static NetworkType networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as disconnected.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        // Any other connected transport, such as Ethernet, falls through to here.
        return NetworkType.NETWORK_OTHER;
    }
}
