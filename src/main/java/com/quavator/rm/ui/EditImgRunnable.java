/*
 * Opens MyPicEditActivity in type 1 mode for a downloaded image, passing the local path, its file
 * Uri and the raw data string that EditImgClickListener took from activity.msg. WebViewActivity
 * receives the result under EDIT_IMG_REQUEST, which is separate from the comment-edit request used
 * by the type 2 runnables.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

class EditImgRunnable implements Runnable {
    private final EditImgClickListener listener;
    private final String localImgPath;
    /**
     * Stays an unparsed JSON string and is forwarded unchanged as the "data" extra.
     */
    private final String data;

    EditImgRunnable(EditImgClickListener listener, String localImgPath, String data) {
        this.listener = listener;
        this.localImgPath = localImgPath;
        this.data = data;
    }

    @Override
    public void run() {
        // No editor opens when the download gave no local file.
        if (TextUtils.isEmpty(localImgPath)) {
            return;
        }

        Uri uri = Uri.fromFile(new File(localImgPath));
        Intent intent = new Intent(listener.activity, MyPicEditActivity.class);
        intent.putExtra("localImgPath", localImgPath);
        intent.putExtra("data", data);
        intent.putExtra("type", 1);//打开图片编辑界面传当前图片的路径
        intent.putExtra("image_uri", uri);
        listener.activity.startActivityForResult(intent, WebViewActivity.EDIT_IMG_REQUEST);
    }
}
