/*
 * Shows short toasts from any thread by posting them to a handler on the main looper.
 */
package com.quavator.zsrmaudio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示，可在任意线程调用（上传服务在工作线程里提示），在主线程显示
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toastShort(Context context, String message) {
        // The lambda holds the application context, so it keeps no Activity alive until it runs.
        Context app = context.getApplicationContext();
        MAIN.post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }
}
