/*
 * Shows a document named by the fileUrl key of a JSON string and caches it under
 * Constant.FILE_PATH, keyed by the URL's last path segment. startPreActivity picks the route.
 * Without the X5 kernel it opens a cached copy through another app or starts a download; with it,
 * it launches the given activity class with the JSON in the data extra. There initData adds a
 * TbsReaderView, then opens the cached file, or downloads it with OkHttp and opens it on the UI
 * thread once it is written.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.smtt.sdk.TbsReaderView;
import com.quavator.rm.MyApp;
import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.util.WgLog;
import com.quavator.znmz.net.RetrofitClient;
import com.quavator.znmz.util.Constant;
import com.quavator.znmz.util.DownloadFileUtils;
import com.quavator.znmz.util.FileUtil;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PreviewDocumentActivity extends BaseActivity {
    private static final String DATA = "data";

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private TbsReaderView tbsReaderView;

    /**
     * Empty data does nothing, and any parse or open error is caught and printed, so nothing
     * opens.
     */
    public static void startPreActivity(Activity activity, String data, Class<?> classes) {
        //X5内核不可用，使用第三方程序打开
        if (!MyApp.isX5) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                String fileUrl = jsonObject.optString("fileUrl");
                // Takes the text after the last slash, so a URL ending in /docs/a.pdf gives a.pdf;
                // a missing fileUrl is an empty string, which gives an empty name.
                String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                String filepath = Constant.FILE_PATH;
                if (FileUtil.isExists(filepath + fileName)) {
                    Log.i("hyy", "文件存在本地");
                    // The suffix is the text after the last dot, so a.pdf gives pdf; it tells
                    // FileUtil which kind of file to open.
                    String suffix = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
                    FileUtil.openFileIntent(activity, filepath + fileName, suffix);
                } else {
                    Log.i("hyy", "本地文件没有，需要下载");
                    //没有文件，就下载
                    Utils.showWebProgressDialog(activity);
                    // Shows progress and hands the download to DownloadFileUtils with a Handler
                    // bound to the calling thread's looper.
                    DownloadFileUtils.downloadFile(activity, fileUrl, fileName, new Handler());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //X5内核可用，走下面代码
            Intent intent = new Intent(activity, classes);
            // Stored under the same DATA key that initData reads back.
            intent.putExtra(DATA, data);
            activity.startActivity(intent);
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_preview_document;
    }


    @Override
    public void initView() {
        ivTitleBarBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The reader view is created and added to fill rlRoot before data is checked, so openFile
        // can rely on it even on the download path.
        tbsReaderView = new TbsReaderView(this, readerCallback);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlRoot.addView(tbsReaderView, lp);
        String data = getIntent().getStringExtra(DATA);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string for a missing key instead of throwing.
            String fileUrl = jsonObject.optString("fileUrl");
            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            // The title bar shows the file name taken from the URL.
            tvTitleBarTitle.setText(fileName);
            String filepath = Constant.FILE_PATH;
            if (FileUtil.isExists(filepath + fileName)) {
                WgLog.i("hyy", "文件存在本地");
                openFile(filepath + fileName);
            } else {
                WgLog.i("hyy", "本地文件没有，需要下载");
                //没有文件，就下载
                downloadFile(fileUrl, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the reader so it releases the opened document before the activity goes away.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
        }
    }

    /**
     * Required by the TbsReaderView constructor; the reader's events are ignored.
     */
    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    /**
     * Downloads uri into Constant.FILE_PATH under fileName and opens it. OkHttp runs the callbacks
     * off the UI thread, so results touching views are posted back through ThreadManager.
     */
    private void downloadFile(String uri, final String fileName) {
        Utils.showWebProgressDialog(this);
        try {
            Request request = new Request.Builder().url(uri).build();
            // A network failure dismisses the progress dialog and shows a short error toast.
            RetrofitClient.getOkHttpClient(this).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Utils.dismissWebProgressDialog();
                    ToastUtil.toastShort(PreviewDocumentActivity.this, "文件加载失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    InputStream is = null;
                    // Copies the body through a 2048-byte buffer until read returns -1.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File dir = new File(Constant.FILE_PATH);
                    // Creates the cache directory and any missing parents before the file is
                    // written.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File file = new File(dir, fileName);
                    try {
                        // A non-2xx status is turned into an exception so it takes the same
                        // cleanup path as a failed copy.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        is = response.body().byteStream();
                        response.body().contentLength();
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // 下载完成
                        ThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                openFile(Constant.FILE_PATH + fileName);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Deletes the partial file so a later isExists check does not treat a
                        // broken download as cached.
                        file.delete();
                        ThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toastShort(PreviewDocumentActivity.this, "文件加载失败");
                            }
                        });

                    } finally {
                        // Both streams are closed even after a failure; errors on close are
                        // ignored.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                    // The progress dialog is dismissed after either outcome of the copy.
                    Utils.dismissWebProgressDialog();
                }
            });
        } catch (Exception e) {
            // Covers failures while building or enqueueing the request, such as a malformed URL.
            Utils.dismissWebProgressDialog();
            e.printStackTrace();
        }

    }

    /**
     * Passes the path and a temporary folder in the app's external Documents directory to the
     * reader, opening only when preOpen accepts the format; for /dir/a.docx, parseName gives
     * a.docx and parseFormat gives docx.
     */
    private void openFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(PreviewDocumentActivity.this, "文件不存在", Toast.LENGTH_LONG).show();
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath());
        if (tbsReaderView.preOpen(parseFormat(parseName(filePath)), false)) {
            tbsReaderView.openFile(bundle);
        }

    }

    /**
     * Returns the text after the last dot; a name without a dot is returned whole.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * A path ending in a slash gives an empty name, which is replaced by the current time in
     * milliseconds; that name has no dot, so parseFormat returns the digits themselves.
     */
    private String parseName(String filePath) {
        String fileName = null;
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        return fileName;
    }


}
