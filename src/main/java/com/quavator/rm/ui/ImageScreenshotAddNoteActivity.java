/*
 * Reuses the picture editor with the note input shown. The image path and any existing annotation
 * data come from intent extras, and the result intent names the page callback and carries the
 * edited data.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.view.View;

import com.quavator.rm.imgEdit.PictureEditActivity;

/**
 * 图片批注：在批注的图片（"screenshotBitmap"，本地路径）上涂画并写上批注，
 * 完成后批注数据（"params"，commentUrl 为新图片地址）经 sCallBack "postilPicInData" 交回页面
 */
public class ImageScreenshotAddNoteActivity extends PictureEditActivity {

    @Override
    public void initView() {
        super.initView();
        noteEt.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getImagePath() {
        return getIntent().getStringExtra("screenshotBitmap");
    }

    @Override
    protected String getPostilData() {
        return getIntent().getStringExtra("params");
    }

    @Override
    protected void putResult(Intent intent, String editData) {
        // sData carries editData unchanged; the page handler named by sCallBack reads it.
        intent.putExtra("sCallBack", "postilPicInData");
        intent.putExtra("sData", editData);
    }
}
