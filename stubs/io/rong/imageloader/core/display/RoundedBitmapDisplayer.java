// Stand-in for the image loader bundled with the RongCloud IM kit (io.rong.imageloader): shows an image
// with rounded corners.
package io.rong.imageloader.core.display;

public class RoundedBitmapDisplayer {
    private final int cornerRadiusPixels;

    public RoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadiusPixels = cornerRadiusPixels;
    }

    public int getCornerRadiusPixels() {
        return cornerRadiusPixels;
    }
}
