/*
 * Gathers the app's media helpers. A lazily created shared instance compresses images, opens the
 * camera, opens gallery pickers and crops images, while static methods upload files over HTTP. The
 * camera and crop calls start another activity, and the result comes back to the passed activity
 * under a request code. Each upload hands OkHttpUtil a file or a path list plus an OkHttp
 * Callback, and the caller's ResultCallback gets either the raw response body or a localized retry
 * message. For the single-file uploads, the shared helper failed decides whether a response is
 * passed on or closed and reported.
 */
package com.quavator.rm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.pictureSelect.MeOnCameraInterceptListener;
import com.quavator.rm.pictureSelect.PictureSelectorUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OssUtils {
    /**
     * Held in a volatile field so that, with the double check in getInstance, a thread that sees a
     * non-null reference also sees a fully built object.
     */
    private static volatile OssUtils ossUtils = null;

    private OssUtils() {

    }

    /**
     * Creates the instance on the first call only. The unlocked check keeps later calls free of
     * locking, and the second check inside the lock stops two threads that both saw null from
     * building two instances. Only the instance methods need it, because the uploads are static.
     */
    public static OssUtils getInstance() {
        if (ossUtils == null) {
            synchronized (OssUtils.class) {
                if (ossUtils == null) {
                    ossUtils = new OssUtils();
                }
            }
        }

        return ossUtils;
    }


    private void startUCrop(AppCompatActivity appCompatActivity, String path) {
        // The output goes to the app cache directory, named by the current time in milliseconds
        // plus ".jpg". Each crop usually gets a new file, but two crops started in the same
        // millisecond share one name.
        Uri destinationUri = Uri.fromFile(new File(appCompatActivity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), destinationUri);
        UCrop.Options options = new UCrop.Options();
        // UCrop takes one gesture setting per tab, in the order scale, rotate and aspect ratio.
        // This allows only scaling on the first tab, only rotation on the second, and every
        // gesture on the third.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(appCompatActivity, R.color.txt_main_color));
        // Free-style cropping lets the user drag the crop frame to any shape.
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        // With no request code, UCrop starts for result under its own UCrop.REQUEST_CROP code, so
        // the caller must match that constant in onActivityResult.
        uCrop.start(appCompatActivity);
    }


    private void startUCrop(AppCompatActivity appCompatActivity, String path, int curPosition) {
        Uri destinationUri = Uri.fromFile(new File(appCompatActivity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(appCompatActivity, R.color.txt_main_color));
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        // curPosition becomes the activity request code and comes back unchanged with the cropped
        // result.
        uCrop.start(appCompatActivity, curPosition);
    }


    private void startUCropWithRatio(AppCompatActivity appCompatActivity, String path, float xRatio, float yRadio) {
        Uri destinationUri = Uri.fromFile(new File(appCompatActivity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), destinationUri);
        UCrop.Options op = new UCrop.Options();
        op.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        op.setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.white));
        op.setStatusBarColor(ContextCompat.getColor(appCompatActivity, R.color.txt_main_color));
        op.setFreeStyleCropEnabled(true);
        uCrop.withOptions(op);
        // Sets the crop frame ratio to xRatio:yRadio. For example, 1 and 1 give a square frame and
        // 16 and 9 give a wide one.
        uCrop.withAspectRatio(xRatio, yRadio);
        uCrop.start(appCompatActivity);
    }

    private void startUCropWithRatio(AppCompatActivity appCompatActivity, String path, float xRatio, float yRadio, int curPosition) {
        Uri destinationUri = Uri.fromFile(new File(appCompatActivity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), destinationUri);
        UCrop.Options op = new UCrop.Options();
        op.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        op.setToolbarColor(ContextCompat.getColor(appCompatActivity, R.color.white));
        op.setStatusBarColor(ContextCompat.getColor(appCompatActivity, R.color.txt_main_color));
        op.setFreeStyleCropEnabled(true);
        uCrop.withOptions(op);
        uCrop.withAspectRatio(xRatio, yRadio);
        uCrop.start(appCompatActivity, curPosition);
    }

    //鲁班压缩
    @SuppressLint("CheckResult")
    public void lubanCompress(Context mContext, String newUserIcon, ResultCallback copressSuccessListener) {
        // Builds a Luban job for the single path newUserIcon. ignoreBy(1024 * 10) leaves images
        // under 10240 KB uncompressed, and the job starts only when launch() runs at the end of
        // the chain.
        Luban.with(mContext)
                .load(newUserIcon)
                .ignoreBy(1024 * 10)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression, both for an empty path and for any
                        // path ending in ".gif" in any case. For example, "Photo.GIF" lowercases
                        // to "photo.gif" and is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int index, File file) {

                    }

                    @Override
                    public void onError(int index, Throwable e) {

                    }
                })
                .launch();

    }

    // 拍照
    public void openCamera(Activity mActivity) {
        // Opens the camera for still images only, and the result returns to mActivity under
        // PictureConfig.REQUEST_CAMERA. The camera launch is handed to a
        // MeOnCameraInterceptListener built with the same activity.
        PictureSelector.create(mActivity)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(new MeOnCameraInterceptListener(mActivity))
                .forResultActivity(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * 打开相册
     */
    public void requestPictureSelector(Activity mActivity, int maxVideoSeconds, int maxSelectNum, boolean isSelectGif, int imageSpanCount, boolean isCrop) {
        // Same as the overloads below, but the request code is fixed to
        // PictureConfig.CHOOSE_REQUEST. The log line records the arguments before the picker
        // opens.
        WgLog.i("OssUtils", "OssUtils.requestPictureSelector(OssUtils.java:214):" + maxVideoSeconds + "--" + maxSelectNum + "--" + isSelectGif + "--" + isCrop + "--" + imageSpanCount);
        PictureSelectorUtils.pictureSelectAll(mActivity, maxVideoSeconds, isCrop, 4, 1, maxSelectNum, 15, imageSpanCount, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册
     */
    public void requestPictureSelector1(Activity mActivity, int maxVideoSeconds, int maxSelectNum, boolean isSelectGif, int imageSpanCount, boolean isCrop, int requestAlbum) {
        WgLog.i("OssUtils", "OssUtils.requestPictureSelector(OssUtils.java:214):" + maxVideoSeconds + "--" + maxSelectNum + "--" + isSelectGif + "--" + isCrop + "--" + imageSpanCount);
        // The result returns under the caller's requestAlbum.
        PictureSelectorUtils.pictureSelectAll(mActivity, maxVideoSeconds, isCrop, 4, 1, maxSelectNum, 15, imageSpanCount, requestAlbum);
    }
    /**
     * 打开相册
     */
    public void requestPictureSelector(Activity mActivity, int maxVideoSeconds, int maxSelectNum, boolean isSelectGif, int imageSpanCount, boolean isCrop, int requestAlbum) {
        WgLog.i("OssUtils", "OssUtils.requestPictureSelector(OssUtils.java:214):" + maxVideoSeconds + "--" + maxSelectNum + "--" + isSelectGif + "--" + isCrop + "--" + imageSpanCount);
        // The result returns under the caller's requestAlbum.
        PictureSelectorUtils.pictureSelectAll(mActivity, maxVideoSeconds, isCrop, 4, 1, maxSelectNum, 15, imageSpanCount, requestAlbum);
    }


    /** Closes a response whose HTTP status is not a success, and tells callBack that it failed. */
    private static boolean failed(Context context, Response response, ResultCallback<String> callBack) {
        // isSuccessful covers statuses 200 to 299. A 204, for example, returns false and leaves
        // the response open so the caller can read it. A 404 is closed, reported and returns true.
        if (response.isSuccessful()) {
            return false;
        }
        // Closing here releases the connection, because the caller returns without reading the
        // body.
        response.close();
        if (callBack != null)
            callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
        return true;
    }

    @SuppressLint("CheckResult")
    public static void upDataFile(final Context context, File file, final ResultCallback<String> callBack) {
        // The endpoint is fixed in this method, whereas commonUpDataFile and UpDataVoiceFile take
        // it from the caller.
        String desturl = "https://center.example/zsrm/file/fileUpload";
        OkHttpUtil.postFile(desturl, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long total, long current, boolean last) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure, such as no connection, a timeout or a cancelled call, gets
                // the same retry message as a failing HTTP status, so callers cannot tell the two
                // apart.
                if (callBack != null)
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response with a successful HTTP status goes to onSuccess as the raw body
                // string; any other status goes to onFail.
                if (response != null) {
                    // failed has already closed and reported a non-2xx response, so nothing is
                    // read from it.
                    if (failed(context, response, callBack)) {
                        return;
                    }
                    // string() reads the whole body into memory and closes it, and a body can be
                    // read this way only once.
                    String result = response.body().string();
                    if (callBack != null) callBack.onSuccess(result);
                }
            }
        }, file);
    }

    @SuppressLint("CheckResult")
    public static void upDataFiles(final Context context, List<String> fileList, final ResultCallback<String> callBack) {
        String desturl = "https://center.example/zsrm/file/filesManyUpload";
        OkHttpUtil.postFiles(desturl, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long total, long current, boolean last) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null)
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Here the status is not checked, so every non-null response's body goes to
                // onSuccess whatever its HTTP status.
                if (response != null) {
                    String result = response.body().string();
                    if (callBack != null) callBack.onSuccess(result);
                }

            }
        }, fileList);
    }


    @SuppressLint("CheckResult")
    public static void commonUpDataFile(final Context context, String desturl, File file, final ResultCallback<String> callBack) {
        // Handled the same way as upDataFile, except that the caller supplies the endpoint
        // desturl.
        OkHttpUtil.postFile(desturl, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long total, long current, boolean last) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null)
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    if (failed(context, response, callBack)) {
                        return;
                    }
                    String result = response.body().string();
                    if (callBack != null) callBack.onSuccess(result);
                }
            }
        }, file);
    }


    @SuppressLint("CheckResult")
    public static void UpDataVoiceFile(final Context context, String desturl, File file, final ResultCallback<String> callBack) {

        // postVoiceFile sends the file through OkHttpUtil's voice upload, and the response is
        // handled exactly as in commonUpDataFile.
        OkHttpUtil.postVoiceFile(desturl, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long total, long current, boolean last) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null)
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    if (failed(context, response, callBack)) {
                        return;
                    }
                    String result = response.body().string();
                    if (callBack != null) callBack.onSuccess(result);
                }
            }
        }, file);
    }
}
