// Stand-in for the image loader bundled with the RongCloud IM kit (io.rong.imageloader): how
// ImageLoader.displayImage loads and shows an image.
package io.rong.imageloader.core;

import android.graphics.Bitmap;

import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

public class DisplayImageOptions {
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final int imageForEmptyUri;
    final int imageOnLoading;
    final int imageOnFail;
    final Bitmap.Config bitmapConfig;
    final ImageScaleType imageScaleType;
    final RoundedBitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
        bitmapConfig = builder.bitmapConfig;
        imageScaleType = builder.imageScaleType;
        displayer = builder.displayer;
    }

    public static class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private int imageForEmptyUri;
        private int imageOnLoading;
        private int imageOnFail;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        /**
         * Stays null unless set in this stub, unlike the kit's loader, whose builder defaults to
         * IN_SAMPLE_POWER_OF_2, so ImageLoader then skips downsampling.
         */
        private ImageScaleType imageScaleType;
        /**
         * Stays null unless set in this stub, where the kit's loader starts with a plain
         * displayer, and it accepts only a RoundedBitmapDisplayer rather than any displayer.
         */
        private RoundedBitmapDisplayer displayer;

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnLoading(int imageRes) {
            imageOnLoading = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageOnFail = imageRes;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder displayer(RoundedBitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
