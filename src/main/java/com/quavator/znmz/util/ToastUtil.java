package com.quavator.znmz.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtil {
    /**
     * 短时间显示
     */
    public static void toastShort(Context context, String message) {
        // Toast needs a thread with a Looper. On a thread without one, creation throws, and the
        // fallback shows it from the main thread.
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 长时间显示
     */
    public static void toastLong(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        }
    }
}
