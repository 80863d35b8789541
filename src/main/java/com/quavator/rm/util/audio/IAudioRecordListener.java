package com.quavator.rm.util.audio;

import android.net.Uri;

/**
 * What AudioRecordManager reports while it records: the tip to show (recording, release to cancel,
 * too short, seconds left), the volume, and the finished file.
 */
public interface IAudioRecordListener {
    void initTipView();

    void setCancelTipView();

    void setRecordingTipView();

    void setAudioShortTipView();

    void setTimeoutTipView(int timeoutSecond);

    void destroyTipView();

    void onStartRecord();

    void onFinish(Uri audioPath, int recordTime);

    void onAudioDBChanged(int db);
}
