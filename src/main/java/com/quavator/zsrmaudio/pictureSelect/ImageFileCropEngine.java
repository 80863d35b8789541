package com.quavator.zsrmaudio.pictureSelect;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * 用 uCrop 裁剪选中的图片，结果回到选择器的 requestCode
 */
public class ImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        fragment.startActivityForResult(UCrop.of(srcUri, destinationUri).getIntent(fragment.requireActivity()), requestCode);
    }
}
