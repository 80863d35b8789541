/*
 * Returns the recorder for a named speech engine; the name match is exact and case-sensitive.
 */
package com.quavator.zsrmaudio.audio;

import android.content.Context;

/**
 * 按引擎名建录音识别器，目前只有 "alibaba"
 */
public class AudioRecordFactory {

    public static AudioRecordBase AudioRecordFactory(Context context, String engine) {
        if ("alibaba".equals(engine)) {
            return new AliAudioRecord(context);
        }
        // Any other name, null included, throws here instead of returning null.
        throw new IllegalArgumentException("unknown speech engine: " + engine);
    }
}
