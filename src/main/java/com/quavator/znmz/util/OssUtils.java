/*
 * Uploads a file to a given URL through OkHttpUtil and reports the outcome to a ResultCallback.
 * Upload progress is ignored, a network failure becomes a localized retry message, and a response
 * body is passed on as a string. The callbacks run on OkHttp's worker thread, so callers must
 * switch threads before touching views. getInstance returns a lazily built singleton, although
 * both upload methods are static.
 */
package com.quavator.znmz.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quavator.znmz.R;
import com.quavator.znmz.common.ResultCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OssUtils {


    private static volatile OssUtils ossUtils;

    private OssUtils() {

    }

    /**
     * Uses double-checked locking: because the field is volatile, an instance built inside the
     * lock is visible to threads that skip the lock.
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


    @SuppressLint("CheckResult")
    public static void UpDataVoiceFile(final Context context, String upUrl, File file, final ResultCallback<String> callBack ) {
       OkHttpUtil.postVoiceFile(upUrl, new OkHttpUtil.ProgressListener() {
           @Override
           public void onProgress(long currentBytes, long contentLength, boolean done) {

           }
       }, new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {

               if (callBack != null) {
                   // context is used on the background thread only to look up a string resource.
                   callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
               }
           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {
               if (response != null) {
                   // string() reads the whole body into memory and closes it.
                   String result = response.body().string();
                   if (callBack != null) {
                       callBack.onSuccess(result);
                   }
               }
           }
       }, file);

    }


    /**
     * 照片上传
     *
     * @param url
     * @param file
     */
    @SuppressLint("CheckResult")
    public static void commonUpDataFile(final Context context, String url, File file, final ResultCallback<String> callBack) {
        // Uses postFile, so the part is named "file". Failure is handled as in UpDataVoiceFile;
        // a non-success HTTP status also goes to onFail.
        OkHttpUtil.postFile(url, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is never read on this path, so closing the response here releases
                    // the connection.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (callBack != null) {
                            callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
                        }
                        return;
                    }
                    String result = response.body().string();
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }
                }
            }
        }, file);
    }

}
