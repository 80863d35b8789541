/*
 * Draws a 120-pixel square avatar showing the first character of a name in white, on a colour
 * picked from the id. It saves the image as a PNG in the cache's "avatar" folder and returns its
 * file uri. The file name encodes both the id and the character, so a later call with the same
 * pair reuses the file without drawing again.
 */
package com.quavator.rm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Default avatars: a coloured square with the name's first character, drawn once per id and name
 * into the app's cache and handed back as a file:// uri.
 */
public class RongGenerate {
    private static final int SIZE = 120;
    private static final int[] COLORS = {0xFF4F8FF7, 0xFF34C38F, 0xFFF7A64F, 0xFFE0645C, 0xFF8C6FE6, 0xFF3BB5C6};

    public static String generateDefaultAvatar(Context context, String id, String name) {
        // Any character other than a letter, digit, '_' or '-' becomes '_', so an id like "a/b"
        // maps to "a_b" and stays inside the folder. A null id becomes "null".
        String key = String.valueOf(id).replaceAll("[^A-Za-z0-9_-]", "_");
        String text = TextUtils.isEmpty(name) ? "?" : name.substring(0, 1);
        File dir = new File(context.getCacheDir(), "avatar");
        // The character's hash in hex separates different names. For example, id "7" with name
        // "Ann" gives "7_41.png", since "A".hashCode() is 65.
        File file = new File(dir, key + "_" + Integer.toHexString(text.hashCode()) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The remainder keeps the sign of a negative hash, so abs brings it into 0..5. A hash
            // of -7 gives -1 and picks the second colour.
            canvas.drawColor(COLORS[Math.abs(String.valueOf(id).hashCode() % COLORS.length)]);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The font ascent is negative and the descent positive, so subtracting half their sum
            // moves the baseline down and centres the glyph vertically.
            canvas.drawText(text, SIZE / 2f, SIZE / 2f - (metrics.ascent + metrics.descent) / 2, paint);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap is recycled here because only the written file is used from this point
            // on.
            bitmap.recycle();
        }
        return Uri.fromFile(file).toString();
    }
}
