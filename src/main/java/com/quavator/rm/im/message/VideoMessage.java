package com.quavator.rm.im.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * A short video sent in a chat: the file on this device, its address once uploaded, its
 * thumbnail and its length in seconds. VideoMessageItemProvider shows it, preferring the
 * thumbnail, then the local file, then the uploaded address.
 */
public class VideoMessage extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private Uri thumbUri;
    private int duration;

    private VideoMessage(Uri localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    public static VideoMessage obtain(Uri localPath, int duration) {
        return new VideoMessage(localPath, duration);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public int getDuration() {
        return duration;
    }
}
