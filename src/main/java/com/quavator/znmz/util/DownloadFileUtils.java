/*
 * Downloads one file for preview on an OkHttp background thread and writes it under
 * Constant.FILE_PATH with the given name. It then uses handler to get back to the UI thread, close
 * the progress dialog, and either open the file or show a failure toast.
 */
package com.quavator.znmz.util;

import android.app.Activity;
import android.os.Handler;

import com.quavator.znmz.net.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 预览文档：下载到 Constant.FILE_PATH 后用其他应用打开
 */
public class DownloadFileUtils {

    /**
     * 下载 url 保存为 fileName，完成后关闭加载框并打开文件；handler 为主线程的 Handler
     */
    public static void downloadFile(Activity activity, String url, String fileName, Handler handler) {
        Request request = new Request.Builder().url(url).build();
        RetrofitClient.getOkHttpClient(activity).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(activity, handler);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The folder is created on each response, so it exists even if it was removed. An
                // existing file with the same name is overwritten.
                File dir = new File(Constant.FILE_PATH);
                dir.mkdirs();
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    // On a non-2xx reply no output stream is opened, so nothing is written.
                    if (!response.isSuccessful() || body == null) {
                        fail(activity, handler);
                        return;
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    handler.post(() -> {
                        Utils.dismissWebProgressDialog();
                        // The extension is the text after the last dot; for example, report.v2.pdf
                        // gives pdf. A name with no dot passes the whole name.
                        FileUtil.openFileIntent(activity, file.getPath(), fileName.substring(fileName.lastIndexOf(".") + 1));
                    });
                } catch (IOException e) {
                    // The partly written file is deleted, so a later open never sees truncated
                    // content.
                    file.delete();
                    fail(activity, handler);
                }
            }
        });
    }

    /**
     * Success and failure both dismiss the dialog, so the caller shows it before calling
     * downloadFile.
     */
    private static void fail(Activity activity, Handler handler) {
        handler.post(() -> {
            Utils.dismissWebProgressDialog();
            ToastUtil.toastShort(activity, "文件加载失败");
        });
    }
}
