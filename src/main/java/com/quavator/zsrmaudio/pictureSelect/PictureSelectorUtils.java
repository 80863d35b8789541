package com.quavator.zsrmaudio.pictureSelect;

/**
 * The speech module's name for the app's picture selector launchers (pictureSelectAudio and the
 * others are inherited).
 */
public class PictureSelectorUtils extends com.quavator.rm.pictureSelect.PictureSelectorUtils {
}
