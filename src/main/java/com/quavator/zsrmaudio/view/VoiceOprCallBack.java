/*
 * Callbacks to start, stop or cancel a voice recording.
 */
package com.quavator.zsrmaudio.view;

public interface VoiceOprCallBack {
    public void startRecord();
    public void stopRecord();
    public void cancelRecord();
}
