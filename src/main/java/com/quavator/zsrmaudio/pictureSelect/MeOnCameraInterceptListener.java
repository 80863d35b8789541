package com.quavator.zsrmaudio.pictureSelect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.utils.MediaStoreUtils;

/**
 * 选择器的拍照 / 录像交给系统相机：输出位置由选择器生成（记入其 cameraPath），结果回到 requestCode
 */
public class MeOnCameraInterceptListener implements OnCameraInterceptListener {
    private final Activity activity;

    public MeOnCameraInterceptListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        boolean video = cameraMode == SelectMimeType.TYPE_VIDEO;
        Uri output = video ? MediaStoreUtils.createCameraOutVideoUri(activity, config)
                : MediaStoreUtils.createCameraOutImageUri(activity, config);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }
}
