package com.meicam.sdk;

/**
 * Stand-in for the Meicam SDK's NvsStreamingContext, capture side only. A capture device is not
 * rebuilt: no camera opens. The context keeps the engine state and the device settings it is
 * given, and reports the preview's start and stop to its CaptureDeviceCallback. It never records.
 */
public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;

    public interface CaptureDeviceCallback {
        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceStopped(int captureDeviceIndex);
    }

    /** Type of the recording-duration listener; the stand-in never records, so it reports nothing. */
    public interface CaptureRecordingDurationCallback {
    }

    /** Type of the recording-started listener; the stand-in never records, so it reports nothing. */
    public interface CaptureRecordingStartedCallback {
    }

    private static NvsStreamingContext instance;

    private CaptureDeviceCallback captureDeviceCallback;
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
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
    }

    /** There are no capture effects to remove: the stand-in applies none. */
    public void removeAllCaptureVideoFx() {
    }

    /** Stops the preview, reporting it, and returns the engine to STREAMING_ENGINE_STATE_STOPPED. */
    public void stop() {
        if (streamingEngineState == STREAMING_ENGINE_STATE_STOPPED) {
            return;
        }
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
