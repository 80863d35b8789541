/*
 * Extends the main app's FileUtil with helpers for human-readable sizes, MD5 in another radix,
 * chunk counts and chunk bytes for segmented upload, and opening a local file through
 * FileProvider. getTotalChunks and getBlock share the same chunkSize arithmetic, so chunk i covers
 * bytes from i times chunkSize up to the next boundary.
 */
package com.quavator.znmz.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 素材库的文件工具：大小、MD5、分片和打开文件（文件 MD5 与主应用的 FileUtil 相同）
 */
public class FileUtil extends com.quavator.rm.util.FileUtil {

    /**
     * 字节数转为 B、KB、MB、GB 文本，如 1536 为 "1.50KB"
     */
    public static String FormetFileSize(long size) {
        // Zero and negative sizes both show as 0B.
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Sizes under 1024 show as plain bytes without decimals, for example 512B. The thresholds
        // are powers of 1024, so 1048576 shows as 1.00MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 文件内容的 MD5，以 radix 进制表示（分片上传的文件标识），读取失败时为 null
     */
    public static String getFileMD5s(File file, int radix) {
        String hex = getFileMd5(file);
        // The hex digest is parsed as an unsigned number, so leading zeros are dropped; for
        // example, hex 00ff in radix 10 is 255. An empty digest gives null instead of a parse
        // error.
        return hex.isEmpty() ? null : new BigInteger(hex, 16).toString(radix);
    }

    /**
     * 文件的字节数，目录为其中所有文件之和
     */
    public static long getFileOrFilesSize(String path) {
        return sizeOf(new File(path));
    }

    /**
     * Recursive. listFiles returns null for a directory it cannot list, and such a directory then
     * adds nothing.
     */
    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    /**
     * 按 chunkSize 分片的片数，空文件也为一片
     */
    public static int getTotalChunks(String path, int chunkSize) {
        long size = getFileOrFilesSize(path);
        // Ceiling division: size 10 with chunkSize 4 gives (10 + 3) / 4 = 3. Size 0 gives 0, which
        // is raised to 1.
        return (int) Math.max(1, (size + chunkSize - 1) / chunkSize);
    }

    /**
     * 第 index 片（从 0 开始）的内容，读取失败时为 null
     */
    public static byte[] getBlock(int index, File file, int chunkSize) {
        long offset = (long) index * chunkSize;
        try (RandomAccessFile accessFile = new RandomAccessFile(file, "r")) {
            // An offset equal to the length yields an empty array, such as the single chunk of an
            // empty file; only offsets past the end give null.
            if (offset > accessFile.length()) {
                return null;
            }
            // The last chunk is shorter: with length 10, chunkSize 4 and index 2, it reads 2 bytes
            // from offset 8.
            byte[] block = new byte[(int) Math.min(chunkSize, accessFile.length() - offset)];
            accessFile.seek(offset);
            accessFile.readFully(block);
            return block;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 用其他应用打开本地文件，suffix 为扩展名（如 pdf），据此确定类型
     */
    public static void openFileIntent(Activity activity, String path, String suffix) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase(Locale.ROOT));
        // The authority must match a FileProvider declared as the package name plus .provider, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Grants the receiving app read access to this content Uri for the started activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShort(activity, "没有可以打开该文件的应用");
        }
    }
}
