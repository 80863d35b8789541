package com.quavator.rm.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Entry to recording and editing a video from the home and workbench tiles. The video engine's
 * own capture and edit screens are not part of this build, so these hand the user to the phone's
 * video camera and video picker.
 */
public class ThirdVideoUtil {

    public static void videoRecord(Activity activity) {
        start(activity, new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
    }

    public static void videoEdit(Activity activity) {
        start(activity, new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    private static void start(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "没有可用的视频应用", Toast.LENGTH_SHORT).show();
        }
    }
}
