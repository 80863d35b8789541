/*
 * Routes callbacks from the page's JavaScript bridge by their action number and turns each one
 * into activity state changes or UI work on the WebViewActivity it holds. Actions 1, 3, 4 and 6
 * parse a JSON payload of annotation entries into PostilBean.DataBean lists and pass them to
 * setAnnotationListView on the UI thread. Action 2 sets the annotation limit. Actions 5 and 9
 * request storage permission and then download images. Action 7 vibrates, action 8 shares to
 * WeChat and action 10 compresses a captured photo and opens the editor. Every other action number
 * only stores the handler, the data and the action code on the activity, and later branches such
 * as action 6 read those stored values.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.PostilBean;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.util.ImageCacheUtils;
import com.quavator.rm.util.ImageUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UIHelper;
import com.quavator.rm.util.WgLog;

import io.reactivex.g.d.f_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 对js 回调的处理
 */
class WebViewActivity$3 implements ResultCallback<JsCallBackBean> {
    /**
     * The activity whose fields every branch reads and writes. Its state is shared across separate
     * callbacks: for example, fileUrl stored by one call is read when a later action 6 arrives.
     */
    final WebViewActivity activity;

    WebViewActivity$3(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * Chooses a branch by getAction(). Most branches post their work through ThreadManager's
     * runOnUIThread because they touch views. Action 2 uses the activity's runOnUiThread only for
     * addPostil. The final else branch writes fields directly on whatever thread delivered the
     * callback.
     */
    @Override
    public void onSuccess(final JsCallBackBean jsCallBackBean) {
        if (jsCallBackBean.getAction() == 1) {
            WgLog.i("WebViewActivity", "批注列表:" + jsCallBackBean.getData());
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                // Builds the list entry by entry, so if one entry fails to parse, the entries read
                // before it are kept and the rest are skipped. The handler and the default
                // visibility below are still updated after such a failure.
                @Override
                /**
                 * 获取批注列表
                 */
                public void run() {
                    ArrayList<PostilBean.DataBean> dataBeansList = new ArrayList<>();
                    String data = jsCallBackBean.getData();
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                        org.json.JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                org.json.JSONObject object = (org.json.JSONObject) jsonArray.get(i);
                                PostilBean.DataBean dataBean = gson.fromJson(object.toString(), PostilBean.DataBean.class);
                                // With the knowledge-base setting at 1, every bean is marked not
                                // public, whatever the page sent.
                                if (activity.config_use_kb == 1){  //开启知识库功能
                                    dataBean.setPublicX(false);
                                }

                                dataBeansList.add(dataBean);
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    //记录请求批注的ID
                    activity.mHandle = jsCallBackBean.getHandler();
                    // Parses the same payload again as a whole PostilBean to read its
                    // defaultpublic string. For example, {"defaultpublic":"1"} gives 1 unless the
                    // knowledge-base setting forces 0.
                    PostilBean postilBean = new Gson().fromJson(data, PostilBean.class);
                    if (postilBean != null && !TextUtils.isEmpty(postilBean.getDefaultpublic())) {//0公开 1不公开
                        if (activity.config_use_kb == 1){  //开启知识库功能
                            activity.defaultpublic = 0;
                        }else {
                            activity.defaultpublic = Integer.parseInt(postilBean.getDefaultpublic());
                        }
                    }
                    //如果是动态，默认都是公开
                    if (activity.urlHelper.isPostDetail()) {
                        // The post-detail check runs last, so it overrides both the payload value
                        // and the knowledge-base branch.
                        activity.defaultpublic = 0;
                    }

                    // Passes -1 here; only the delete branch passes a pid taken from the payload.
                    activity.setAnnotationListView(dataBeansList,-1);
                }
            });
        } else if (jsCallBackBean.getAction() == 2) {
            // Sets the annotation limit from the payload's data string. {"data":"5"} gives
            // postilLimit 5, and then addPostil runs on the UI thread; {"data":"0"} stops at the
            // return. An empty data string leaves postilLimit at its earlier value, and that
            // earlier value still decides whether addPostil runs.
            String data = jsCallBackBean.getData();
            PostilBean postilBean = new Gson().fromJson(data, PostilBean.class);
            if (!TextUtils.isEmpty(postilBean.getData())) {
                activity.postilLimit = Integer.parseInt(postilBean.getData());
            }

            WgLog.i( "注册批注信息:" + activity.postilLimit);
            if (activity.postilLimit == 0) {
                return; //关闭该功能
            }
            activity.runOnUiThread(() -> activity.addPostil());
        } else if (jsCallBackBean.getAction() == 3) {
            // Action 3 follows a deletion: it rebuilds the list from the payload and passes the
            // payload's pid with it.
            WgLog.i("hyy", "删除批注成功回调:" + jsCallBackBean.getData());
           WgLog.i("WebViewActivity", "WebViewActivity.onSuccess(WebViewActivity.java:241):");
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        org.json.JSONObject obj = new org.json.JSONObject(jsCallBackBean.getData());
                        // optInt yields 0 when pid is missing, and that 0 is what
                        // setAnnotationListView receives.
                        int pid = obj.optInt("pid");
                        ArrayList<PostilBean.DataBean> dataBeansList = new ArrayList<>();
                        org.json.JSONArray jsonArray = obj.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                org.json.JSONObject object = (org.json.JSONObject) jsonArray.get(i);
                                PostilBean.DataBean dataBean = gson.fromJson(object.toString(), PostilBean.DataBean.class);
                                if (activity.config_use_kb == 1){  //开启知识库功能
                                    dataBean.setPublicX(false);
                                }
                                dataBeansList.add(dataBean);
                            }
                        }

                        // Reached only if the whole payload parsed. On any exception the list view
                        // is left as it was and only an error is logged.
                        activity.setAnnotationListView(dataBeansList,pid);
                    } catch (Exception e) {
                        WgLog.e("单张图片删除，提交失败");
                    }
                }
            });
        } else if (jsCallBackBean.getAction() == 4) {
            // Action 4 follows a successful add: it refreshes the list, then resets the add panel.
            WgLog.i("hyy", "批注添加成功：" + jsCallBackBean.getData());
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<PostilBean.DataBean> dataBeansList = new ArrayList<>();
                    JSONObject object;
                    try {
                        object = new JSONObject(jsCallBackBean.getData());
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                PostilBean.DataBean dataBean = gson.fromJson(jsonObject.toString(), PostilBean.DataBean.class);
                                if (activity.config_use_kb == 1){  //开启知识库功能
                                    dataBean.setPublicX(false);
                                }
                                dataBeansList.add(dataBean);
                            }
                        }

                    } catch (Exception e) {
                        // After a parse failure the steps below still run, so the list is
                        // refreshed with whatever beans were read, possibly none.
                        ToastUtil.showToast("网络异常，批注图片上传失败");
                    }

                    //批注列表数据
                    activity.setAnnotationListView(dataBeansList,-1);

                    // After the list refresh, clears the pending annotations, hides the add panel,
                    // resets visibility to public and shows the publish button.
                    activity.postilBeanList.clear();
                    activity.llAddAnnotation.setVisibility(View.GONE);
                    //默认公开
                    activity.defaultpublic = 0;
                    //发布成功显示按钮
                    activity.publishCommentsTv.setVisibility(View.VISIBLE);

                }
            });

        } else if (jsCallBackBean.getAction() == 5) {
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @SuppressLint("CheckResult")
                @Override
                public void run() {
                    // Asks for both storage permissions first. The lambda passed to a receives b
                    // as true only when both are granted; otherwise a short toast is shown and
                    // nothing downloads.
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .a((f_2<Boolean>) b -> {
                                if (b){
                                    //处理视频图片的保存请求
                                    String data = jsCallBackBean.getData();
                                    if (!TextUtils.isEmpty(data)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            JSONObject obj = jsonObject.optJSONObject("data");
                                            if (obj != null) {
                                                JSONArray jsonArray = obj.optJSONArray("imgList");
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    // saveType defaults to 1 when absent. For
                                                    // {"imgList":["u1","u2"],"saveType":2} the loop
                                                    // calls downloadImageToGallery twice, and one toast
                                                    // follows. A saveType other than 1 or 2 downloads
                                                    // nothing yet still shows the toast.
                                                    int saveType = obj.optInt("saveType", 1);
                                                    for (int i=0;i<jsonArray.length();i++){
                                                        if (saveType == 1) {//缓存到本地
                                                            ImageCacheUtils.downloadImage(activity, jsonArray.optString(i));
                                                        } else if(saveType == 2){//保存到相册
                                                            ImageCacheUtils.downloadImageToGallery(activity, jsonArray.optString(i));
                                                        }
                                                    }
                                                    ToastUtil.showToast("开始下载");
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else{
                                    Toast.makeText(activity, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                }


                            });


                }
            });




        } else if (jsCallBackBean.getAction() == 6) {
            // Action 6 handles video annotation lists with the same parsing as action 1, except
            // for the two steps noted below.
            WgLog.i("WebViewActivity", "视频批注列表:" + jsCallBackBean.getData());
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                /**
                 * 获取批注列表
                 */
                public void run() {
                    ArrayList<PostilBean.DataBean> dataBeansList = new ArrayList<>();
                    String data = jsCallBackBean.getData();
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                        org.json.JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                org.json.JSONObject object = (org.json.JSONObject) jsonArray.get(i);
                                PostilBean.DataBean dataBean = gson.fromJson(object.toString(), PostilBean.DataBean.class);
                                // Each bean takes activity.fileUrl as its image. That field is
                                // written by the final else branch when an action number outside 1
                                // to 10 arrives, so it holds the data of whichever such call came
                                // last.
                                dataBean.setImg(activity.fileUrl);
                                if (activity.config_use_kb == 1) {  //开启知识库功能
                                    dataBean.setPublicX(false);
                                }

                                dataBeansList.add(dataBean);
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    //记录请求批注的ID
                    activity.mHandle = jsCallBackBean.getHandler();
                    PostilBean postilBean = new Gson().fromJson(data, PostilBean.class);
                    if (postilBean != null && !TextUtils.isEmpty(postilBean.getDefaultpublic())) {//0公开 1不公开
                        if (activity.config_use_kb == 1){  //开启知识库功能
                            activity.defaultpublic = 0;
                        }else {
                            activity.defaultpublic = Integer.parseInt(postilBean.getDefaultpublic());
                        }
                    }

                    // This assignment runs after the branch above, so a video annotation list
                    // always ends with defaultpublic at 1.
                    activity.defaultpublic = 1;

                    activity.setAnnotationListView(dataBeansList,-1);
                }
            });
        } else if (jsCallBackBean.getAction() == 7) {  //手机振动
            // Vibrates for 500 ms. From API 26 it uses a one-shot VibrationEffect at the default
            // amplitude; on older versions it uses the plain duration call.
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                        @SuppressLint("WrongConstant") Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vib.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vib.vibrate(500);
                        }

                }
            });
        } else if (jsCallBackBean.getAction() == 8) {  //微空间分享链接到微信
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Reads jumpUrl, shareImg, shareTitle and shareDesc. optString gives an empty
                    // string for any missing key, so shareWechat is still called. A payload that
                    // is not JSON is only logged.
                    String data = jsCallBackBean.getData();
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                        String shareUrl = jsonObject.optString("jumpUrl");
                        String icon = jsonObject.optString("shareImg");
                        String title = jsonObject.optString("shareTitle");
                        String desc = jsonObject.optString("shareDesc");
                        activity.shareWechat(shareUrl, icon, title, desc);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
        } else if (jsCallBackBean.getAction() == 9) {  //保存图片
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    // Same permission request and download loop as action 5, including the default
                    // saveType of 1 and the toast for any non-empty imgList.
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .a((f_2<Boolean>) b -> {
                                if (b) {
                                    String data = jsCallBackBean.getData();
                                    if (!TextUtils.isEmpty(data)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            JSONObject obj = jsonObject.optJSONObject("data");
                                            if (obj != null) {
                                                JSONArray jsonArray = obj.optJSONArray("imgList");
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    int saveType = obj.optInt("saveType", 1);

                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        if (saveType == 1) {//缓存到本地
                                                            ImageCacheUtils.downloadImage(activity, jsonArray.optString(i));
                                                        } else if (saveType == 2) {//保存到相册
                                                            ImageCacheUtils.downloadImageToGallery(activity, jsonArray.optString(i));
                                                        }
                                                    }


                                                    ToastUtil.showToast("开始下载");


                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                }


                            });


                }
            });
        }else if (jsCallBackBean.getAction() == 10) {  //拍摄照片直接编辑
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Takes localImgPath from the payload, shrinks the image and writes the result
                    // back over the same file. It then opens MyPicEditActivity for a result,
                    // passing that path, type 1 and the parsed Uri.
                    String data = jsCallBackBean.getData();
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                        String url = jsonObject.optString("localImgPath");
                        if (!TextUtils.isEmpty(url)){
                            try {
                                Uri localImgPath = Uri.parse(url);
                                File file = new File(localImgPath.getPath());
                                Bitmap bitmap = ImageUtil.decodeUri(activity, localImgPath);
                                // A null decode, a missing file or a write error each return
                                // early, so the editor opens only after the file has been
                                // rewritten.
                                if (bitmap == null) {
                                    return;
                                }
                                // The compressed bytes replace the file content at the path handed
                                // to the editor below.
                                byte[] imageByte = UIHelper.compressImage(file, UIHelper.getHttpBitmap(bitmap), 256);
                                bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);

                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(file);
                                    try {
                                        assert fos != null;
                                        fos.write(imageByte);
                                        fos.close();
                                    } catch (IOException e) {
                                        WgLog.e("图片压缩失败");
                                        try { fos.close(); } catch (IOException closeError) { closeError.printStackTrace(); }
                                        return;
                                    }
                                } catch (FileNotFoundException e) {
                                    return;
                                }
                                Intent intent = new Intent(activity, MyPicEditActivity.class);
                                intent.putExtra("localImgPath", url);;
                                intent.putExtra("type", 1);
                                intent.putExtra("image_uri", localImgPath);
                                // The editor's result comes back to the activity under
                                // EDIT_IMG_REQUEST.
                                activity.startActivityForResult(intent, WebViewActivity.EDIT_IMG_REQUEST);


                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
        }  else {
            // Any other action number only records the handler, the data and the action code on
            // the activity for later use; nothing is posted to the UI thread here.
            activity.mHandle = jsCallBackBean.getHandler();
            activity.fileUrl = jsCallBackBean.getData();
            activity.commonCode = jsCallBackBean.getAction();
        }
    }

    /**
     * Failure messages from the bridge are dropped without logging or any UI feedback.
     */
    @Override
    public void onFail(String str) {
    }
}
