/*
 * Inserts the bitmap into the MediaStore images under a title built from the current time in
 * milliseconds, and toasts message, or a fixed failure text when the insert returns null.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 应用内的图片保存
 */
public class AppUtils {
    /**
     * 把图片存入系统相册，成功后提示 message
     */
    public static void downloadImage(String message, Bitmap bitmap, Activity activity) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        ToastUtil.showToast(uri == null ? "图片保存失败" : message);
    }
}
