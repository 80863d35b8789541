package com.quavator.rm.util;

/**
 * The main app's uploads go through the media library's OkHttpUtil: postFile, postFiles,
 * postVoiceFile and ProgressListener are inherited from it.
 */
public class OkHttpUtil extends com.quavator.znmz.util.OkHttpUtil {
}
