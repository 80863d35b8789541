/*
 * Runs on the UI thread after AllPostilItemClickListener has downloaded a cover image. It opens
 * MyPicEditActivity in type 2 mode, passing the local file, its file Uri and the comment JSON.
 * WebViewActivity receives the result under EDIT_COMMENTS_REQUEST.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.json.JSONObject;

class EditAllPostilCommentRunnable implements Runnable {
    private final AllPostilItemClickListener listener;
    private final String localImgPath;
    private final JSONObject jsonObject;

    EditAllPostilCommentRunnable(AllPostilItemClickListener listener, String localImgPath, JSONObject jsonObject) {
        this.listener = listener;
        this.localImgPath = localImgPath;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        // The same local path is passed twice: once as a plain string and once as a file Uri.
        Uri uri = Uri.fromFile(new File(localImgPath));
        Intent intent = new Intent(listener.activity, MyPicEditActivity.class);
        intent.putExtra("localImgPath", localImgPath);
        intent.putExtra("data", jsonObject.toString());
        intent.putExtra("type", 2);
        intent.putExtra("image_uri", uri);
        listener.activity.startActivityForResult(intent, WebViewActivity.EDIT_COMMENTS_REQUEST);
    }
}
