/*
 * Saves an HTTP response body as a file under Constant.FILE_PATH and then asks
 * PreviewPhotoVideoActivity to open it. PreviewPhotoVideoActivity.downloadFile enqueues it with
 * the target name, and OkHttp then calls onFailure or onResponse. Every outcome shown here
 * dismisses the progress dialog that the activity showed before enqueuing, and a failure also
 * shows a short toast.
 */
package com.quavator.znmz.activity;

import com.quavator.znmz.util.Constant;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileDownloadCallback implements Callback {
    final PreviewPhotoVideoActivity activity;
    final String fileName;

    FileDownloadCallback(PreviewPhotoVideoActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override 
    public void onFailure(Call call, IOException e) {
        Utils.dismissWebProgressDialog();
        ToastUtil.toastShort(this.activity, "文件加载失败");
    }

    @Override 
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        FileOutputStream fos = null;
        // The folder is created if it is missing. The result of mkdirs is not checked, so a folder
        // that cannot be made only shows up later, when FileOutputStream fails inside the try.
        File file = new File(Constant.FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetFile = new File(file, this.fileName);
        try {
            try {
                // Both paths are made canonical, so "..", "." and links are resolved before the
                // comparison. A separator is added to the base so that a sibling folder sharing
                // its prefix fails: with base "/d/files", the name "../files2/a.pdf" resolves to
                // "/d/files2/a.pdf", which does not start with "/d/files/".
                String basePath = file.getCanonicalPath();
                if (!targetFile.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                    throw new IOException("文件路径无效");
                }
                is = response.body().byteStream();
                response.body().contentLength();
                fos = new FileOutputStream(targetFile);
                // The body is copied in 2048-byte chunks until read returns -1. A read can return
                // fewer bytes than the buffer holds, so only len bytes are written each time.
                while (true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    fos.write(buf, 0, len);
                }
                fos.flush();
                // onResponse runs on an OkHttp worker thread, so opening the file is posted to the
                // activity's handler. The path is rebuilt as Constant.FILE_PATH plus the name,
                // which is the same form the activity checks for a cached copy.
                this.activity.handler.post(() -> {
                    activity.openFile(Constant.FILE_PATH + fileName);
                });
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e2) {
                    }
                }
                Utils.dismissWebProgressDialog();
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e3) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            ToastUtil.toastShort(this.activity, "文件加载失败");
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e6) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e7) {
                }
            }
            Utils.dismissWebProgressDialog();
        }
    }
}
