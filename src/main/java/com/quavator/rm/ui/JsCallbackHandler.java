/*
 * Receives parsed page calls and routes them by action number to WebViewActivity. Most actions
 * post a task to the UI thread. Action 2 updates the activity's postilLimit, and action 9 saves
 * images. Any other action stores the handler, data and action on the activity for a later upload.
 * Every task is given this handler. Failures reported through onFail are ignored.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.PostilBean;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.ImageCacheUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.WgLog;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对js 回调的处理：WebViewActivity 的 JsApi 把页面的调用按 action 交到这里，
 * 在主线程上由各个 Task 处理（action 的取值见 JsApi）
 */
class JsCallbackHandler implements ResultCallback<JsCallBackBean> {
    /**
     * Package-visible; each task below receives this handler.
     */
    final WebViewActivity activity;

    JsCallbackHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final JsCallBackBean jsCallBackBean) {
        // UI work is posted with runOnUiThread, while action 2 and the default case write activity
        // fields directly on the calling thread.
        switch (jsCallBackBean.getAction()) {
            case 1: //批注列表
                activity.runOnUiThread(new ShowPostilInfoTask(this, jsCallBackBean));
                break;
            case 2: //注册批注信息
                // If the bean is null or its data is empty, the earlier limit is kept. For
                // example, data "3" sets postilLimit to 3 and enables annotation, while "0"
                // returns without posting any task.
                PostilBean postilBean = new Gson().fromJson(jsCallBackBean.getData(), PostilBean.class);
                if (postilBean != null && !TextUtils.isEmpty(postilBean.getData())) {
                    activity.postilLimit = Integer.parseInt(postilBean.getData());
                }
                WgLog.i("注册批注信息:" + activity.postilLimit);
                if (activity.postilLimit == 0) {
                    return; //关闭该功能
                }
                activity.runOnUiThread(new EnablePostilTask(this));
                break;
            case 3: //删除批注结果
                activity.runOnUiThread(new PostilDeleteResultTask(this, jsCallBackBean));
                break;
            case 4: //批注添加成功
                activity.runOnUiThread(new PostilUpdateTask(this, jsCallBackBean));
                break;
            case 5: //图片批注
                activity.runOnUiThread(new ImgCommentsTask(this, jsCallBackBean));
                break;
            case 6: //视频批注
                activity.runOnUiThread(new VideoAssetTask(this, jsCallBackBean));
                break;
            case 7: //状态栏文字颜色
                activity.runOnUiThread(new StatusBarTextModeTask(this, jsCallBackBean));
                break;
            case 8: //预览文档
                activity.runOnUiThread(new PreviewDocumentTask(this, jsCallBackBean));
                break;
            case 9: //保存图片
                activity.runOnUiThread(() -> saveImages(jsCallBackBean.getData()));
                break;
            case 10: //返回时调用的h5方法
                activity.runOnUiThread(new SetBackToH5MethodTask(this, jsCallBackBean));
                break;
            // Each new upload call overwrites the previous handler, data and action, so only the
            // latest pending request is answered.
            default: //上传：选择结果回到 onActivityResult(commonCode)，上传后用 mHandle 回传给页面
                activity.mHandle = jsCallBackBean.getHandler();
                activity.fileUrl = jsCallBackBean.getData();
                activity.commonCode = jsCallBackBean.getAction();
                break;
        }
    }

    /**
     * 处理图片的保存请求：data.imgList 中的图片，saveType 1 缓存到本地，2 保存到相册
     */
    private void saveImages(String data) {
        // Both storage permissions are requested in one call, so the consumer gets one Boolean,
        // true only when all were granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe((Consumer<Boolean>) b -> {
                    if (b) {
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                // The expected shape is an object whose "data" object holds an
                                // imgList array; any other shape does nothing.
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject obj = jsonObject.optJSONObject("data");
                                if (obj != null) {
                                    JSONArray jsonArray = obj.optJSONArray("imgList");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        // A missing saveType counts as 1. Values other than 1 or 2
                                        // skip every image, yet the toast below still shows once.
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
                                // Malformed JSON or a throwing download call is only logged, and
                                // the page gets no reply.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(activity, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Failures are dropped without any notice to the user or the page.
     */
    @Override
    public void onFail(String str) {
    }
}
