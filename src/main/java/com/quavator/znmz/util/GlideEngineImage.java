/*
 * Image engine singleton for the photo picker. The picker calls loadPhoto for still images, which
 * Glide loads into the view with a cross-fade. It calls loadGif for animated images, which Glide
 * decodes as GIF so they keep animating.
 */
package com.quavator.znmz.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 选择文件页的相册图片加载（Glide）
 */
public class GlideEngineImage implements ImageEngine {
    /**
     * One shared instance serves every picker, since the engine holds no state of its own.
     */
    private static final GlideEngineImage INSTANCE = new GlideEngineImage();

    private GlideEngineImage() {
    }

    public static GlideEngineImage getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).into(imageView);
    }
}
