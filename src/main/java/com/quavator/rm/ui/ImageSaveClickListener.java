/*
 * Handles the bottom dialog's choice for an image in EditActivity: the first option saves the
 * image at the given URL to the album. If write storage permission is missing, it requests the
 * permission and asks the user to enable storage instead of saving. When permission is held, it
 * downloads on a worker thread.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.util.DownLoadImageUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.view.BottomSelectDialog;

class ImageSaveClickListener implements BottomSelectDialog.bottomDialogOnClickListener {

    final EditActivity activity;
    final String url;

    ImageSaveClickListener(EditActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClicked(String cancel, int position) {
        // Only the first dialog entry acts. Every other position is ignored.
        if (position == 0) {
            if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is used. Nothing is saved on this tap, so the user must choose
                // the option again after granting.
                ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                ToastUtil.showToast("请开启存储权限");
            } else if (!TextUtils.isEmpty(url)) {
                ToastUtil.showToast("");
                // The download runs through ThreadManager's work thread, keeping network and disk
                // access off the main thread. An empty URL skips both the toast and the download.
                ThreadManager.getInstance().runOnWorkThread(() -> DownLoadImageUtils.downLoadImgToAlbum(this.activity, this.url));
            }
        }
    }
}
