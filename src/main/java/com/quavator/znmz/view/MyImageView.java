/*
 * A Fresco SimpleDraweeView subclass with static helpers that initialize Fresco, plus image
 * setters. Those setters load through Fresco controllers and swallow loading errors instead of
 * throwing.
 */
package com.quavator.znmz.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class MyImageView extends SimpleDraweeView {

    /**
     * Fresco must be initialized before any drawee view is created, so call one of these at
     * startup.
     */
    public static void init(Context context) {
        Fresco.initialize(context);
    }

    public static void init(Context context, ImagePipelineConfig config) {
        Fresco.initialize(context, config);
    }

    public MyImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setImageUrl(String url) {
        if (url == null) {
            return;
        }

        try {
            // Passing the current controller lets Fresco reuse it, and animated images start once
            // loaded. Any exception is ignored, leaving the previous image.
            setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setAutoPlayAnimations(true) //设置加载图片完成后是否直接进行播放
                    .setOldController(this.getController())
                    .build());
        } catch (Exception e) {

        }
    }

    @Override
    public void setImageURI(Uri uri) {
        try {
            super.setImageURI(uri);
        } catch (Exception e) {

        }
    }

    @Override
    public void setImageResource(int resId) {
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(this.getController())
                .setUri(Uri.parse("res:///" + resId))
                .build());
    }
}
