package com.quavator.rm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.meicam.sdk.NvsStreamingContext;
import com.quavator.ms.manager.VideoManager;

import java.util.Locale;

/**
 * Entry to recording and editing a video from the home and workbench tiles. Recording runs on the
 * video engine through VideoManager, in a dialog that shows its duration and stops it. The engine's
 * edit screens are not part of this build, so editing hands the user to the phone's video picker.
 */
public class ThirdVideoUtil {

    /** Opens the back camera's preview and records from it until the user stops, which releases the engine. */
    public static void videoRecord(Activity activity) {
        if (activity == null) {
            return;
        }
        VideoManager videoManager = VideoManager.getInstance();
        videoManager.init(activity);
        Recording recording = new Recording(activity);
        videoManager.setStreamingCallback(recording, recording, recording);
        recording.dialog.setOnDismissListener(dialog -> videoManager.releaseMs());
        recording.dialog.show();
        videoManager.startCapturePreview(true, 0);
    }

    public static void videoEdit(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "没有可用的视频应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static class Recording implements NvsStreamingContext.CaptureDeviceCallback,
            NvsStreamingContext.CaptureRecordingDurationCallback, NvsStreamingContext.CaptureRecordingStartedCallback {
        private final Activity activity;
        private final AlertDialog dialog;
        private long duration;

        Recording(Activity activity) {
            this.activity = activity;
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("录像")
                    .setMessage("正在打开摄像头")
                    .setNegativeButton("停止", null)
                    .setCancelable(false)
                    .create();
        }

        @Override
        public void onCaptureDevicePreviewStarted(int captureDeviceIndex) {
            NvsStreamingContext.getInstance().startRecording();
        }

        @Override
        public void onCaptureDeviceStopped(int captureDeviceIndex) {
            Toast.makeText(activity, "录像结束 " + format(duration), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCaptureRecordingStarted(int captureDeviceIndex) {
            dialog.setMessage("录像中 " + format(0));
        }

        @Override
        public void onCaptureRecordingDuration(int captureDeviceIndex, long duration) {
            this.duration = duration;
            dialog.setMessage("录像中 " + format(duration));
        }

        private static String format(long millis) {
            long seconds = millis / 1000;
            return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
        }
    }
}
