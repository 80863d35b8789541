/*
 * Both methods fetch through Glide's asFile().submit().get() to get the image as a cached file,
 * then stream its bytes with copy. downLoadImg writes the image under the cache directory with a
 * name taken from the URL's hash. downLoadImgToAlbum inserts a MediaStore image entry and writes
 * into it, then posts its toast to the main looper. Every failure is caught: downLoadImg returns
 * null and downLoadImgToAlbum shows the failure toast.
 */
package com.quavator.rm.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image downloads through Glide's cache. Both calls block: run them off the main thread.
 */
public class DownLoadImageUtils {

    /**
     * Downloads the image into the app's cache and returns the local file path, or null.
     */
    public static String downLoadImg(Context context, String url) {
        try {
            File cached = Glide.with(context).asFile().load(url).submit().get();
            File dir = new File(context.getCacheDir(), "download");
            // The result is ignored; a folder that already exists is fine.
            dir.mkdirs();
            // The name comes from the URL's hash code, so downloading the same URL again
            // overwrites the same file.
            File file = new File(dir, Integer.toHexString(url.hashCode()) + extension(url));
            copy(new FileInputStream(cached), new FileOutputStream(file));
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads the image into the phone's picture album and says whether it worked.
     */
    public static void downLoadImgToAlbum(Context context, String url) {
        boolean saved = false;
        try {
            File cached = Glide.with(context).asFile().load(url).submit().get();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + extension(url));
            // The MIME type follows the same guess: any URL without ".png" is labeled image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, extension(url).equals(".png") ? "image/png" : "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI means the entry couldn't be created, so saved stays false and the failure
            // toast is shown.
            if (uri != null) {
                copy(new FileInputStream(cached), context.getContentResolver().openOutputStream(uri));
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String message = saved ? "图片已保存到相册" : "图片保存失败";
        // Posted to the main looper because this method runs on a worker thread and a toast needs
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    private static String extension(String url) {
        // Case-insensitive: "a.PNG?x=1" gives ".png", while a null or any other URL gives ".jpg".
        return url != null && url.toLowerCase().contains(".png") ? ".png" : ".jpg";
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        // Try-with-resources closes both streams even when a read or write throws, which is why
        // the callers pass freshly opened streams.
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
    }
}
