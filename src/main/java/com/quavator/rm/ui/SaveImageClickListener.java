/*
 * Handles the choice made in a bottom selection dialog on the story edit screen, where option 0
 * saves the image at imageUrl to the album. Before downloading, it checks the write-storage
 * permission. If that permission is missing, it requests it with request code 1, shows a prompt
 * and stops, so the user must pick the option again after granting it. The download itself runs on
 * a ThreadManager worker thread rather than the UI thread.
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

class SaveImageClickListener implements BottomSelectDialog.bottomDialogOnClickListener {
    final TvStoryEditActivity activity;

    final String imageUrl;

    SaveImageClickListener(TvStoryEditActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }


    @Override
    public void onClicked(String str, int which) {
        // Only index 0 is acted on; any other index falls to default and does nothing.
        switch (which) {
            case 0://保存图片
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    ToastUtil.showToast("请开启存储权限");
                    return;
                }
                // A null or empty URL skips the download without any message.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ToastUtil.showToast("");
                    ThreadManager.getInstance().runOnWorkThread(() -> DownLoadImageUtils.downLoadImgToAlbum(activity, imageUrl));
                }
                break;
            default:
                break;
        }
    }
}
