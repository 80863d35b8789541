/*
 * Performs the same launch as EditAllPostilCommentRunnable but is driven by
 * PostilItemClickListener. On the UI thread it opens MyPicEditActivity in type 2 mode with the
 * downloaded cover image path, its file Uri and the comment JSON, and expects the result under
 * EDIT_COMMENTS_REQUEST.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.json.JSONObject;

class EditPostilCommentRunnable implements Runnable {
    private final PostilItemClickListener listener;
    private final String localImgPath;
    private final JSONObject jsonObject;

    EditPostilCommentRunnable(PostilItemClickListener listener, String localImgPath, JSONObject jsonObject) {
        this.listener = listener;
        this.localImgPath = localImgPath;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        Uri uri = Uri.fromFile(new File(localImgPath));
        Intent intent = new Intent(listener.activity, MyPicEditActivity.class);
        intent.putExtra("localImgPath", localImgPath);
        // The JSONObject built in editItem is turned into text only here, so the editor receives
        // it as a string extra.
        intent.putExtra("data", jsonObject.toString());
        intent.putExtra("type", 2);
        intent.putExtra("image_uri", uri);
        listener.activity.startActivityForResult(intent, WebViewActivity.EDIT_COMMENTS_REQUEST);
    }
}
