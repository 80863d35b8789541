package com.quavator.rm.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Background image downloads asked for by a page: into the local image cache, or into the album.
 */
public class ImageCacheUtils {

    public static void downloadImage(Context context, String url) {
        Glide.with(context).downloadOnly().load(url).preload();
    }

    public static void downloadImageToGallery(Context context, String url) {
        new Thread(() -> DownLoadImageUtils.downLoadImgToAlbum(context, url)).start();
    }
}
