/*
 * Wraps a single shared NvsStreamingContext behind a lazily created singleton that drives camera
 * capture preview, zoom, exposure, flash and recording callbacks. init must run first to obtain
 * the context. Until then, and after releaseMs, every public method quietly does nothing.
 * releaseMs removes the effects, stops the engine and clears callbacks, so init is needed again
 * before reuse.
 */
package com.quavator.ms.manager;

import android.content.Context;

import com.meicam.sdk.NvsStreamingContext;
import com.quavator.ms.model.ParameterSettingValues;

public class VideoManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile VideoManager instance;

    /**
     * Null before init and after releaseMs; each public method checks it first.
     */
    private NvsStreamingContext mStreamingContext;
    private Context context;

    private VideoManager() {
    }

    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        // Keeping the application context means the singleton does not hold on to the caller's
        // shorter-lived context.
        this.context = context.getApplicationContext();
        if (mStreamingContext == null) {
            mStreamingContext = NvsStreamingContext.getInstance();
        }
    }

    public void releaseMs() {
        if (mStreamingContext != null) {
            mStreamingContext.removeAllCaptureVideoFx();
            mStreamingContext.stop();
            releaseStreamingCallback();
            // Nulling makes later calls no-ops until init runs again.
            mStreamingContext = null;
        }
    }


    /**
     * Calls made before init are dropped, not queued.
     */
    public void setStreamingCallback(NvsStreamingContext.CaptureDeviceCallback callback,
                                     NvsStreamingContext.CaptureRecordingDurationCallback durationCallback,
                                     NvsStreamingContext.CaptureRecordingStartedCallback startedCallback) {
        if (mStreamingContext != null) {
            mStreamingContext.setCaptureDeviceCallback(callback);
            mStreamingContext.setCaptureRecordingDurationCallback(durationCallback);
            mStreamingContext.setCaptureRecordingStartedCallback(startedCallback);
        }
    }

    private void releaseStreamingCallback() {
        // Dereferences without a null check, so it relies on releaseMs having checked first.
        mStreamingContext.setCaptureDeviceCallback(null);
        mStreamingContext.setCaptureRecordingDurationCallback(null);
        mStreamingContext.setCaptureRecordingStartedCallback(null);
    }


    public void startCapturePreview(boolean forceStart, int captureDeviceIndex) {
        if (mStreamingContext != null) {
            // Read on each call, so a changed setting applies at the next preview start.
            int captureResolutionGrade = ParameterSettingValues.instance().getCaptureResolutionGrade();
            // Skip restarting unless forced or the engine is not in state 1
            if (forceStart || mStreamingContext.getStreamingEngineState() != 1) {
                mStreamingContext.startCapturePreview(captureDeviceIndex, captureResolutionGrade, 44, null);
            }
        }
    }

    public void setZoom(int zoom) {
        if (mStreamingContext == null) {
            return;
        }
        mStreamingContext.setZoom(zoom);
    }

    public void setExposureCompensation(int exposure) {
        if (mStreamingContext == null) {
            return;
        }
        mStreamingContext.setExposureCompensation(exposure);

    }

    public void toggleFlash(boolean flashOn) {
        if (mStreamingContext == null) {
            return;
        }
        mStreamingContext.toggleFlash(flashOn);
    }

}
