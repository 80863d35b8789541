/*
 * A singleton MediaRecorder wrapper driven from the record button. startRecord starts the recorder
 * and posts two runnables on the main thread: ticker polls the volume every 150 ms, and countdown
 * checks the time left each second. stopRecord and the countdown reaching zero both end in
 * finishRecord, with the cancel flag from willCancelRecord or continueRecord deciding the
 * stopRecord case. finishRecord removes both runnables, releases the recorder, and then reports
 * the file or deletes it. The public recording methods and both runnables treat a non-null
 * recorder as the recording state.
 */
package com.quavator.rm.util.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records one voice clip at a time (AAC in .m4a) into the save path. While recording it reports the
 * volume, the last ten seconds before the longest allowed duration, and stops by itself at that
 * duration. A clip shorter than a second, or one stopped after willCancelRecord, is thrown away.
 */
public class AudioRecordManager {
    private static final int MIN_DURATION_MS = 1000;
    private static final int TIMEOUT_TIP_SECONDS = 10;
    private static final long VOLUME_INTERVAL_MS = 150;
    private static AudioRecordManager instance;

    private final Context context;
    /**
     * The handler uses the main looper, so volume, tip and finish callbacks reach the listener on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String audioSavePath;
    private int maxVoiceDuration = 60;
    private IAudioRecordListener listener;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    /**
     * willCancelRecord sets this; continueRecord and startRecord clear it. Only stopRecord passes
     * it on, because a timeout finishes with false.
     */
    private boolean cancelPending;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            // getMaxAmplitude returns the peak since the previous call, converted to decibels as
            // 20·log10. For example, 1000 gives 60 and 32767 gives 90 (90.3 truncated). Values of
            // 0 or 1 report 0, which avoids log10(0), negative infinity.
            int amplitude = recorder.getMaxAmplitude();
            if (listener != null) {
                listener.onAudioDBChanged(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            // Whole seconds left, with elapsed time truncated: with 60 s allowed and 51.4 s
            // elapsed, left is 9 and the tip shows 9. The tip starts at 10. At 0 the clip is
            // finished with cancel false, whatever cancelPending holds.
            int left = maxVoiceDuration - (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (left <= 0) {
                finishRecord(false);
                return;
            }
            if (left <= TIMEOUT_TIP_SECONDS && listener != null) {
                listener.setTimeoutTipView(left);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private AudioRecordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context matters; its application context is kept for the cache dir,
     * and later contexts are ignored.
     */
    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager(context);
        }
        return instance;
    }

    public void setAudioSavePath(String audioSavePath) {
        this.audioSavePath = audioSavePath;
    }

    public void setMaxVoiceDuration(int seconds) {
        this.maxVoiceDuration = seconds;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * A call made while recording is ignored. Without a save path the clip goes to the app cache
     * dir, named after the current time in milliseconds.
     */
    public void startRecord() {
        if (recorder != null) {
            return;
        }
        File dir = new File(audioSavePath != null ? audioSavePath : context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        audioFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioEncodingBitRate(32000);
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and the file deleted. recorder stays null, so
            // the manager remains idle and no listener call is made.
            e.printStackTrace();
            mediaRecorder.release();
            audioFile.delete();
            return;
        }
        // recorder is assigned only after start() succeeds, because the runnables and the stop,
        // cancel and continue methods read a non-null recorder as recording in progress.
        recorder = mediaRecorder;
        startTime = System.currentTimeMillis();
        cancelPending = false;
        if (listener != null) {
            listener.initTipView();
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.post(ticker);
        // Volume is reported at once; the countdown runs for the first time one second later.
        handler.postDelayed(countdown, 1000);
    }

    /**
     * Ends the recording: hands the file on, or throws it away after willCancelRecord.
     */
    public void stopRecord() {
        if (recorder != null) {
            finishRecord(cancelPending);
        }
    }

    /**
     * The finger left the record button: stopping now throws the clip away.
     */
    public void willCancelRecord() {
        if (recorder != null) {
            cancelPending = true;
            if (listener != null) {
                listener.setCancelTipView();
            }
        }
    }

    /**
     * The finger came back: stopping now keeps the clip.
     */
    public void continueRecord() {
        if (recorder != null) {
            cancelPending = false;
            if (listener != null) {
                listener.setRecordingTipView();
            }
        }
    }

    private void finishRecord(boolean cancel) {
        // Both runnables are removed first, so neither can touch the recorder after it is released
        // below.
        handler.removeCallbacks(ticker);
        handler.removeCallbacks(countdown);
        long duration = System.currentTimeMillis() - startTime;
        boolean written = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            written = false;
        }
        recorder.release();
        recorder = null;
        // A clip is discarded when cancelled, when stop() failed, or when it is under one second,
        // for example 800 ms. Only the cases that are not cancels show the too-short tip.
        if (cancel || !written || duration < MIN_DURATION_MS) {
            audioFile.delete();
            if (!cancel && listener != null) {
                listener.setAudioShortTipView();
            }
        } else if (listener != null) {
            // Seconds are rounded and then capped at the limit: 1.4 s reports 1, and a timeout
            // that stops at 60.7 s rounds to 61 but reports 60.
            listener.onFinish(Uri.fromFile(audioFile), (int) Math.min(maxVoiceDuration, Math.round(duration / 1000.0)));
        }
        // destroyTipView runs after every finish, whether the clip was kept or discarded.
        if (listener != null) {
            listener.destroyTipView();
        }
    }
}
