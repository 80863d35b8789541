package com.quavator.znmz.util;

import android.content.Context;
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
        // fallback prepares a Looper here before showing it.
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Looper.prepare();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // loop() blocks this thread while the looper runs, so the call does not return until
            // it quits.
            Looper.loop();
        }
    }

    /**
     * 长时间显示
     */
    public static void toastLong(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Looper.prepare();
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            Looper.loop();
        }
    }
}
