/*
 * Replaces the selector's built-in camera with the system photo or video capture intent. The
 * output goes into a MediaStore URI built from the selector's current config. The method shows a
 * toast when no app can take the intent and returns quietly when no output URI can be made.
 */
package com.quavator.zsrmaudio.pictureSelect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.MediaStoreUtils;

/**
 * Takes the selector's photo or video with the phone's camera app, into the file the selector
 * expects back.
 */
public class MeOnCameraInterceptListener implements com.luck.picture.lib.interfaces.OnCameraInterceptListener {
    /**
     * Used for the package manager, toast and output URI; the fragment receives the result.
     */
    private final Activity activity;

    public MeOnCameraInterceptListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        boolean video = cameraMode == SelectMimeType.ofVideo();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // This check comes before the output URI, so a URI is never requested for a capture that
        // cannot start.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri output = video ? MediaStoreUtils.createCameraOutVideoUri(activity, config)
                : MediaStoreUtils.createCameraOutImageUri(activity, config);
        if (output == null) {
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write into the output URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // EXTRA_DURATION_LIMIT counts in seconds, and it is only added when a positive limit is
        // configured.
        if (video && config.recordVideoMaxSecond > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoMaxSecond);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
