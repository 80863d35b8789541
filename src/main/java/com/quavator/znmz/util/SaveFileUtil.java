/*
 * Copies a downloaded image or video file into the system gallery through MediaStore. fileType
 * picks the image or video collection, then a row is inserted named after the file, with a MIME
 * type looked up from its extension, and the file's bytes are streamed into that row. Any other
 * fileType returns without doing anything. If the copy fails, the row just inserted is deleted so
 * no empty gallery entry is left, and the exception is rethrown.
 */
package com.quavator.znmz.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 把下载完成的图片（fileType 1）和视频（fileType 3）复制到系统相册
 */
public class SaveFileUtil {

    public static void saveMediaFileToSystemAlbum(Activity activity, String path, int fileType) throws IOException {
        Uri collection;
        String directory;
        if (fileType == 1) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            directory = Environment.DIRECTORY_PICTURES;
        } else if (fileType == 3) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            directory = Environment.DIRECTORY_MOVIES;
        } else {
            return;
        }
        File file = new File(path);
        String name = file.getName();
        // Takes the extension after the last dot, lower-cased, e.g. "clip.MP4" gives "mp4". A name
        // with no dot yields the whole name.
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        // The RELATIVE_PATH column exists only from Android 10 (API 29); on older versions
        // MediaStore chooses the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        }
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            throw new IOException("无法写入相册：" + name);
        }
        // out is null-checked inside the block because try-with-resources accepts a null resource.
        // Both streams are closed on every path before the catch runs.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("无法写入相册：" + name);
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
    }
}
