package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the Meicam SDK's NvsStreamingContext, capture side only. A capture device is not
 * rebuilt: no camera opens and no frames or files are made. The context keeps the engine state and
 * the device settings it is given, reports the preview's start and stop to its CaptureDeviceCallback,
 * and a recording's start and, every second on the main thread, its duration to the recording callbacks.
 */
public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;

    public interface CaptureDeviceCallback {
        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceStopped(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        /** duration: milliseconds recorded so far. */
        void onCaptureRecordingDuration(int captureDeviceIndex, long duration);
    }

    public interface CaptureRecordingStartedCallback {
        void onCaptureRecordingStarted(int captureDeviceIndex);
    }

    private static NvsStreamingContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable durationReport = this::reportDuration;
    private CaptureDeviceCallback captureDeviceCallback;
    private CaptureRecordingDurationCallback recordingDurationCallback;
    private CaptureRecordingStartedCallback recordingStartedCallback;
    private long recordingStartedAt;
    private int streamingEngineState = STREAMING_ENGINE_STATE_STOPPED;
    private int captureDeviceIndex = -1;
    private int zoom;
    private int exposureCompensation;
    private boolean flashOn;

    public static synchronized NvsStreamingContext getInstance() {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        recordingDurationCallback = callback;
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
        recordingStartedCallback = callback;
    }

    /** There are no capture effects to remove: the stand-in applies none. */
    public void removeAllCaptureVideoFx() {
    }

    /** Stops the recording and the preview, reporting it, and returns the engine to STREAMING_ENGINE_STATE_STOPPED. */
    public void stop() {
        if (streamingEngineState == STREAMING_ENGINE_STATE_STOPPED) {
            return;
        }
        handler.removeCallbacks(durationReport);
        streamingEngineState = STREAMING_ENGINE_STATE_STOPPED;
        if (captureDeviceCallback != null) {
            captureDeviceCallback.onCaptureDeviceStopped(captureDeviceIndex);
        }
    }

    public int getStreamingEngineState() {
        return streamingEngineState;
    }

    /**
     * Starts the preview of the given capture device, first stopping a running one. The resolution
     * grade, flags and aspect ratio (null for the device's own) shape frames that the stand-in does
     * not make.
     */
    public boolean startCapturePreview(int captureDeviceIndex, int videoResolutionGrade, int flags, Object aspectRatio) {
        stop();
        this.captureDeviceIndex = captureDeviceIndex;
        streamingEngineState = STREAMING_ENGINE_STATE_CAPTUREPREVIEW;
        if (captureDeviceCallback != null) {
            captureDeviceCallback.onCaptureDevicePreviewStarted(captureDeviceIndex);
        }
        return true;
    }

    /** Starts recording from the running preview; false, with nothing reported, when there is none or it already records. */
    public boolean startRecording() {
        if (streamingEngineState != STREAMING_ENGINE_STATE_CAPTUREPREVIEW) {
            return false;
        }
        streamingEngineState = STREAMING_ENGINE_STATE_CAPTURERECORDING;
        recordingStartedAt = SystemClock.uptimeMillis();
        if (recordingStartedCallback != null) {
            recordingStartedCallback.onCaptureRecordingStarted(captureDeviceIndex);
        }
        handler.postDelayed(durationReport, 1000);
        return true;
    }

    private void reportDuration() {
        if (recordingDurationCallback != null) {
            recordingDurationCallback.onCaptureRecordingDuration(captureDeviceIndex, SystemClock.uptimeMillis() - recordingStartedAt);
        }
        handler.postDelayed(durationReport, 1000);
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setExposureCompensation(int exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
    }

    public void toggleFlash(boolean flashOn) {
        this.flashOn = flashOn;
    }
}
