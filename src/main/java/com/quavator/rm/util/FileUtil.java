/*
 * Offers two file helpers: decoding an image file into a Drawable bound to the application's
 * resources, and hashing a file's bytes into an MD5 hex string. Both report failure by their
 * return value, null or an empty string, instead of throwing.
 */
package com.quavator.rm.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.base.common.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */
public class FileUtil {
    /**
     * 读取本地图片为 Drawable，读不出时返回 null
     */
    public static Drawable convertImageToDrawable(String path) {
        // decodeFile returns null for a missing or undecodable file, and that null is passed
        // through instead of being wrapped.
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(BaseApplication.getApplication().getResources(), bitmap);
    }

    /**
     * 文件内容的 MD5（32 位小写十六进制），读取失败时返回 ""
     */
    public static String getFileMd5(File file) {
        // The digest is fed in 8 KB chunks, so the whole file is never held in memory. The
        // try-with-resources closes the stream on every path, and a missing file ends in the
        // IOException branch.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps two digits per byte, so 0x0A gives "0a" and the byte -1 gives "ff",
                // which makes the result always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            WgLog.e("FileUtil", "getFileMd5: " + e);
            return "";
        }
    }
}
