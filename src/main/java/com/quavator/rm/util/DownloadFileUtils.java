/*
 * Hands a url to the system DownloadManager, which fetches it in the background, keeps a
 * notification up after completion and saves the file under the public Downloads folder. The
 * caller gets only the two toasts and no later callback.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 文件下载：交给系统下载管理器，保存到公共下载目录
 */
public class DownloadFileUtils {

    public static void downloadFile(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("下载地址为空");
            return;
        }
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The saved file takes the url's last path segment as its name, so a path ending in
        // /docs/report.pdf saves as report.pdf. A url with no path segment falls back to
        // "download".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, TextUtils.isEmpty(fileName) ? "download" : fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        ToastUtil.showToast("开始下载");
    }
}
