package com.quavator.rm.util;

/**
 * The recording callbacks (start, stop, cancel) of the speech module, under the main app's name.
 */
public interface VoiceOprCallBack extends com.quavator.zsrmaudio.view.VoiceOprCallBack {
}
