/*
 * Runs at most one OkHttp download per url. It writes into a temp file under Constant.FILE_PATH
 * and renames the file when the body ends. The calls and infos maps, both keyed by url, hold the
 * active downloads: download adds to them, and pauseDownload, cancelDownload and finish remove
 * from them. Pause and cancel cancel the Call before posting, so finish sees isCanceled and the
 * status they posted is not followed by an error from the aborted call.
 */
package com.quavator.znmz.download;

import com.base.common.BaseApplication;
import com.quavator.znmz.net.RetrofitClient;
import com.quavator.znmz.util.Constant;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 传输页的文件下载：每个地址一个 OkHttp 请求，边下边写入 Constant.FILE_PATH 下的“文件名.download”，
 * 完成后改为文件名。暂停后再下载时用 Range 从已下载的长度继续。
 * 状态变化和进度都把 DownloadInfo 本身通过 EventBus 发出（download 进行中，over 完成，pause、cancel、error）。
 */
public class DownloadManager {
    private static final String TEMP_SUFFIX = ".download";
    /**
     * 进度事件的最小间隔，毫秒
     */
    private static final long PROGRESS_INTERVAL = 300;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadManager instance;

    private final OkHttpClient client;
    /**
     * The presence of a url key here is what makes download ignore a repeat request for the same
     * address.
     */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * The DownloadInfo for each active url, removed together with its call.
     */
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();

    private DownloadManager() {
        client = RetrofitClient.getOkHttpClient(BaseApplication.getApplication());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始或继续下载；同一地址正在下载时不再重复请求
     */
    public void download(DownloadInfo info) {
        String url = info.getUrl();
        if (calls.containsKey(url)) {
            return;
        }
        File dir = new File(Constant.FILE_PATH);
        dir.mkdirs();
        File temp = new File(dir, info.getFileName() + TEMP_SUFFIX);
        // The resume point is the number of bytes already in the temp file. For example, 5000
        // bytes on disk gives the header Range bytes=5000- and progress starting at 5000.
        long start = temp.exists() ? temp.length() : 0;
        info.setProgress(start);
        Request.Builder builder = new Request.Builder().url(url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call call = client.newCall(builder.build());
        // Registered before enqueue, so a later download call for the same url returns early while
        // this request is still running.
        calls.put(url, call);
        infos.put(url, info);
        post(info, "download");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(call, info, "error");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        finish(call, info, "error");
                        return;
                    }
                    // Only a 206 Partial Content reply means the server honoured Range. Any other
                    // successful reply restarts from 0 and overwrites the temp file.
                    boolean append = response.code() == 206;
                    long done = append ? start : 0;
                    // The total is derived only when it is unknown. For example, with start 5000
                    // and a partial body of 15000 bytes, the total becomes 20000.
                    if (info.getTotal() <= 0 && body.contentLength() > 0) {
                        info.setTotal(done + body.contentLength());
                    }
                    // Starting at 0 lets the first chunk post at once; later posts wait at least
                    // PROGRESS_INTERVAL ms.
                    long lastPost = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            info.setProgress(done);
                            long now = System.currentTimeMillis();
                            // Skipped after cancel, so a paused download is not flipped back to
                            // download status by a late chunk.
                            if (now - lastPost >= PROGRESS_INTERVAL && !call.isCanceled()) {
                                lastPost = now;
                                post(info, "download");
                            }
                        }
                    }
                    // With no Content-Length, the number of bytes actually written becomes the
                    // total.
                    if (info.getTotal() <= 0) {
                        info.setTotal(done);
                    }
                    File target = new File(dir, info.getFileName());
                    // A file of the same name is removed first, since File.renameTo may fail when
                    // the target already exists.
                    target.delete();
                    finish(call, info, temp.renameTo(target) ? "over" : "error");
                } catch (IOException e) {
                    finish(call, info, "error");
                }
            }
        });
    }

    /**
     * 暂停：停止请求，已下载的部分保留，下次从断点继续
     */
    public void pauseDownload(String url) {
        // Removed before cancel, so a new download for this url is not blocked. The temp file
        // stays on disk for the Range resume.
        Call call = calls.remove(url);
        DownloadInfo info = infos.remove(url);
        if (call != null) {
            call.cancel();
        }
        if (info != null) {
            post(info, "pause");
        }
    }

    /**
     * 取消：停止请求并删除已下载的部分
     */
    public void cancelDownload(DownloadInfo info) {
        Call call = calls.remove(info.getUrl());
        infos.remove(info.getUrl());
        if (call != null) {
            call.cancel();
        }
        // Deleting the temp file makes the next download of this file start at 0.
        new File(Constant.FILE_PATH, info.getFileName() + TEMP_SUFFIX).delete();
        info.setProgress(0);
        post(info, "cancel");
    }

    /**
     * 请求结束；被暂停或取消的请求已由对应方法发出状态，不再发出
     */
    private void finish(Call call, DownloadInfo info, String status) {
        if (call.isCanceled()) {
            return;
        }
        // The two-argument remove drops the entry only while it still maps to this call. This way
        // a newer download of the same url, started after a pause, keeps its registration.
        calls.remove(info.getUrl(), call);
        infos.remove(info.getUrl(), info);
        post(info, status);
    }

    private void post(DownloadInfo info, String status) {
        info.setDownloadStatus(status);
        EventBus.getDefault().post(info);
    }
}
