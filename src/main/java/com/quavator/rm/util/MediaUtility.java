/*
 * Resolves a uri to a path, stopping at the first step that gives one. File or schemeless uris
 * return their own path. Content uris first try the provider's data column, and otherwise their
 * content is streamed into a file under the cache's "picked" folder. A null uri or any other
 * scheme gives null.
 */
package com.quavator.rm.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path behind a picked uri: a file uri's own path, a media row's data column, or else a
 * copy of the content in the app's cache.
 */
public class MediaUtility {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme, such as a bare "/sdcard/x.jpg" parsed as a uri, is treated as a
        // file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The data column is used only when it exists, is non-empty and names a readable
                // file, since a provider may fill it with a path the app cannot open. Otherwise
                // the display name is kept for the copy.
                if (data >= 0 && !TextUtils.isEmpty(cursor.getString(data)) && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    // getName strips any directory part the provider puts in the display name, so
                    // the copy stays inside the picked folder.
                    name = new File(cursor.getString(display)).getName();
                }
            }
        } catch (Exception e) {
            // A failed query is only printed, and the code still goes on to copy the content.
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            // With no display name, the last path segment is used, or "picked" when the uri has
            // none.
            name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        // All copies share one folder keyed by name, so a second pick with the same name
        // overwrites the first copy.
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
