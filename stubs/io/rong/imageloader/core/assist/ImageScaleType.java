// Stand-in for the image loader bundled with the RongCloud IM kit (io.rong.imageloader): how an image is
// scaled down while it is decoded.
package io.rong.imageloader.core.assist;

public enum ImageScaleType {
    /** Decoded at an integer fraction of its size, no smaller than the view. */
    IN_SAMPLE_INT
}
