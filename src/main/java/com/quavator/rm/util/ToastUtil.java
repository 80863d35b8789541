/*
 * Every overload ends in the private toast method, which posts the toast to the main looper, so
 * any thread may call them. The showToast forms use the application context.
 */
package com.quavator.rm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.base.common.BaseApplication;

/**
 * Toast统一管理类，可在任意线程调用，提示在主线程显示
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getApplication().getString(resId));
    }

    public static void showToast(String message, int duration) {
        toast(BaseApplication.getApplication(), message, duration);
    }

    public static void toast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    private static void toast(Context context, String message, int duration) {
        // The toast is posted even when the caller is already on the main thread, so it appears
        // after the current task finishes.
        MAIN.post(() -> Toast.makeText(context, message, duration).show());
    }
}
