package com.quavator.rm.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

class WebViewActivity$5 implements Runnable {

    final String data;
    final WebViewActivity activity;
    WebViewActivity$5(WebViewActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.localImgPath)){
            return;
        }

        Uri image_uri = Uri.fromFile(new File(activity.localImgPath));
        Intent intent = new Intent(activity, MyPicEditActivity.class);
        intent.putExtra("localImgPath", activity.localImgPath);
        intent.putExtra("data", data);
        intent.putExtra("type", 1);
        intent.putExtra("image_uri",image_uri);
        activity.startActivityForResult(intent, WebViewActivity.EDIT_IMG_REQUEST);
    }
}
