/*
 * Takes the comment JSON last stored in activity.msg, downloads the image named by its commentUrl
 * on a pool thread, then posts EditImgRunnable to the UI thread to open the editor. The popup
 * window is dismissed after every click, including when msg holds malformed JSON.
 */
package com.quavator.rm.ui;

import android.view.View;

import com.quavator.rm.util.DownLoadImageUtils;
import com.quavator.rm.util.ThreadManager;
import com.quavator.rm.util.WgLog;

import org.json.JSONException;
import org.json.JSONObject;

class EditImgClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    EditImgClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // msg is expected to hold the payload as a string under "data"; if that key is absent,
            // optString gives "", the next parse throws, and no download is started.
            String data = new JSONObject(activity.msg).optString("data");
            JSONObject jsonObject = new JSONObject(data);
            Runnable runnable = () -> {
                WgLog.e("hyy", "imgPath:" + jsonObject.optString("commentUrl"));
                String localImgPath = DownLoadImageUtils.downLoadImg(activity, jsonObject.optString("commentUrl"));
                WgLog.e("hyy", "localImgPath:" + localImgPath);
                activity.runOnUiThread(new EditImgRunnable(EditImgClickListener.this, localImgPath, data));
            };
            ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.popupWindow.dismiss();
    }
}
