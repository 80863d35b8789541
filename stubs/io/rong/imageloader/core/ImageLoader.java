// Stand-in for the image loader bundled with the RongCloud IM kit (io.rong.imageloader): displayImage hands
// on to Glide, with the options translated to Glide's.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Shows the image at uri (a URL, file path or content URI) in imageView; an empty uri shows the empty-URI image. */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        RequestOptions request = new RequestOptions()
                .placeholder(options.imageOnLoading)
                .error(options.imageOnFail)
                .fallback(options.imageForEmptyUri)
                .skipMemoryCache(!options.cacheInMemory)
                .diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .format(options.bitmapConfig == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        if (options.imageScaleType != null) {
            request = request.downsample(DownsampleStrategy.AT_LEAST);
        }
        if (options.displayer != null) {
            request = request.transform(new RoundedCorners(options.displayer.getCornerRadiusPixels()));
        }
        Glide.with(imageView).load(TextUtils.isEmpty(uri) ? null : uri).apply(request).into(imageView);
    }
}
