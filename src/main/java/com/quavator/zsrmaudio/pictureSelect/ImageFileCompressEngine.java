/*
 * Hands the selected image URIs to Luban and reports each result back through the selector's
 * key-value callback, keyed by the source path.
 */
package com.quavator.zsrmaudio.pictureSelect;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Compresses picked images above 100 KB with Luban; GIFs and others pass unchanged (a null result
 * keeps the original).
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy counts in kilobytes. The filter passes only local, non-GIF image paths to
        // compression, which keeps remote URLs and animated GIFs out of it.
        Luban.with(context).load(source).ignoreBy(100)
                .filter(path -> PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)
                        && !PictureMimeType.isUrlHasGif(path))
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // The callback may be absent; without this check a finished compression
                        // would throw.
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // A failure is still reported with its source instead of being dropped, so
                        // the selector hears about every failed item.
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
