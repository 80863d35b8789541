/*
 * Opens uCrop with free-style cropping and a visible grid on a selected image, writing the result
 * to destinationUri.
 */
package com.quavator.zsrmaudio.pictureSelect;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * Crops a picked image with uCrop (free-style frame); the result comes back to the selector.
 */
public class ImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setShowCropGrid(true);
        // requireContext throws if the fragment is no longer attached.
        Intent intent = UCrop.of(srcUri, destinationUri).withOptions(options).getIntent(fragment.requireContext());
        // Starting from the fragment sends the result to that fragment under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }
}
