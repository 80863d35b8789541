/*
 * Bridge whose @JavascriptInterface methods are called by page script through DSBridge; WebView
 * runs these calls on its own background thread. Most methods cast the message to a JSONObject and
 * then do one of two things. Either they forward the raw payload to resultCallback in a
 * JsCallBackBean tagged with an int code the host screen acts on, or they start another screen or
 * finish the hosting Activity. Methods taking a CompletionHandler answer the script
 * asynchronously, and methods returning String answer synchronously. Work that touches screens is
 * moved to the UI thread through ThreadManager.
 */
package com.quavator.rm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.base.common.BaseApplication;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.PictureSelectorBean;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.event.CallHandleEvent;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.LinkDraftActivity;
import com.quavator.rm.ui.SignatureActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.TvStoryEditActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    /**
     * Hosting Activity; every screen start, setResult and finish goes through it.
     */
    private Activity mContext;

    /**
     * Payload given by the creator, returned unchanged by getExtraData, or "" when empty.
     */
    private String data;

    /**
     * Callback name handed back in the "sCallBack" extra by goBack; null with the three-argument
     * constructor, which goBack turns into "".
     */
    private String callBack;
    /**
     * Receives every forwarded event; it may be null, so each forward checks it first.
     */
    private ResultCallback<JsCallBackBean> resultCallback;

    public JsApi(Activity context, String data, String sCallBack, ResultCallback<JsCallBackBean> callback) {
        mContext = context;
        this.data = data;
        this.callBack = sCallBack;
        resultCallback = callback;
    }

    public JsApi(Activity context, String data, ResultCallback<JsCallBackBean> callback) {
        mContext = context;
        this.data = data;
        resultCallback = callback;
    }

    @JavascriptInterface
    public void picPostilData(Object msg) throws JSONException {
        // The cast requires DSBridge to have passed a JSONObject argument; any other type throws
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) msg;
        // A missing "data" key gives an empty string, which the parse below rejects with
        // JSONException.
        String data = jsonObject.optString("data");
        if (data != null) {
            JSONObject postilData = new JSONObject(data);
            String type = postilData.optString("type");
            // Type "0" drops the event without forwarding; any other type, including none,
            // forwards the whole message with code 5.
            if (type.equals("0")) {
                return;
            }
        }
        WgLog.i("", data);
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, jsonObject.toString(), 5));
    }

    @JavascriptInterface
    public void videoPostilData(Object msg) throws JSONException {
        JSONObject jsonObject = (JSONObject) msg;
        String data = jsonObject.optString("data");
        if (data != null) {
            JSONObject postilData = new JSONObject(data);
            String type = postilData.optString("type");
            // Same filter as picPostilData, but the forward uses code 6.
            if (type.equals("0")) {
                return;
            }
        }
        WgLog.i("", data);
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, jsonObject.toString(), 6));
    }

    /**
     * js调用java章节，传递数据到java
     *
     * @param msg 消息体
     */
    @JavascriptInterface
    public void postilOutData(Object msg) throws JSONException {
        WgLog.i("JsApi", "postilOutData(JsApi.java:55):" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        String data = jsonObject.optString("data");

        // Forwards the full message with code 1, the same code draftScrollAction uses, so the host
        // sees both as one kind of event.
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, jsonObject.toString(), 1));
    }

    /**
     * js调用java章节，传递数据到java
     *
     * @param msg 消息体
     */
    @JavascriptInterface
    public void postilVideoOutData(Object msg) throws JSONException {
        WgLog.i("JsApi", "postilVideoOutData(JsApi):" + msg);
        JSONObject jsonObject = (JSONObject) msg;

        // Code 6 is shared with videoPostilData.
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, jsonObject.toString(), 6));
    }

    /**
     * js调用java章节，传递数据到java
     *
     * @param msg 消息体
     */
    @JavascriptInterface
    public void postilAritcle(Object msg) throws JSONException {
        WgLog.i("JsApi", "JsApi.postilAritcle(JsApi.java:196):" + msg);

        // Uses msg.toString() without a cast, so any argument type is forwarded with code 2.
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 2));
    }

    /**
     * js调用java章节，传递数据到java
     *
     * @param msg 消息体
     */
    @JavascriptInterface
    public void delPostilSuccess(final Object msg) throws JSONException {
        WgLog.i("JsApi", "JsApi.delPostilSuccess(JsApi.java:213):" + msg);

        // The forward runs on a worker thread, so the host's onSuccess for code 3 must not touch
        // views directly.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null)
                    resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 3));
            }
        });
    }

    /**
     * js调用java章节，传递数据到java 评论
     *
     * @param msg 消息体
     */
    @JavascriptInterface
    public void inPostilSuccess(Object msg) throws JSONException {
        WgLog.i("JsApi", "inPostilSuccess:" + msg);

        JSONObject jsonObject = (JSONObject) msg;
        String data = jsonObject.optString("data");
        // Two early exits show a toast and return without forwarding: data equal to "0", or parsed
        // data whose type is "0".
        if (data != null) {
            if (data.equals("0")) {
                ToastUtil.showToast("");
                return;
            }
            JSONObject postilData = new JSONObject(data);
            String type = postilData.optString("type");
            if (type.equals("0")) {
                ToastUtil.showToast("");
                return;
            }
        }
        // The data is parsed again to read commentStatus. optString gives "" when the key is
        // absent, which takes the else branch.
        JSONObject object = new JSONObject(data);
        if (object.optString("commentStatus") != null && object.optString("commentStatus").equals("2")) {
            ToastUtil.showToast("");
        } else {
            ToastUtil.showToast("");
        }

        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 4));
    }

    @JavascriptInterface
    public void callback(Object msg, CompletionHandler<String> f) {
        JSONObject jsonObject = (JSONObject) msg;
        String data = jsonObject.optString("data");
        // Replies with data plus the current millisecond timestamp appended, e.g. "abc" becomes
        // "abc" followed by the digits of System.currentTimeMillis().
        f.complete(data + System.currentTimeMillis());
    }

    @JavascriptInterface
    public void calljsback(String msg) {
        WgLog.i("JsApi", "JsApi.callback(JsApi.java:215):" + msg);
    }

    @JavascriptInterface
    public void goBack(Object msg) {
        WgLog.i("JsApi", "JsApi.goBack(JsApi.java:54):" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        String data = jsonObject.optString("data");
        Intent intent = new Intent();
        // Empty strings replace missing values, so the Activity that started this one for a result
        // always reads non-null extras.
        intent.putExtra("sCallBack", TextUtils.isEmpty(callBack) ? "" : callBack);
        intent.putExtra("sData", TextUtils.isEmpty(data) ? "" : data);

        // setResult has to come before finish for the result to reach the caller.
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    @JavascriptInterface
    public void goBackMain(Object msg) {
        WgLog.i("JsApi", "JsApi.goBackMain(JsApi.java:54):" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        // A non-null dataSource selects the edit or sign path. The clickTag stored in MMKV picks
        // the screen: "0" opens EditActivity and "1" opens SignatureActivity, each given the whole
        // message. Any other non-empty tag just finishes this screen, and an empty tag does
        // nothing.
        if (!jsonObject.isNull("dataSource")) {
            //编辑或者签收
            String clickTag = MMKV.defaultMMKV().decodeString("clickTag");
            if (!TextUtils.isEmpty(clickTag)) {
                if (clickTag.equals("0")) {
                    EditActivity.start(mContext, msg.toString());
                } else if (clickTag.equals("1")) {
                    SignatureActivity.start(mContext, msg.toString());
                }
                mContext.finish();
            }
        } else {
            // Without dataSource, the main web screen gets the message and this one finishes when
            // BaseApplication reports an activity; otherwise a back press is simulated.
            if (BaseApplication.haveActivity()) {
                //启动了首页
                WebViewMainActivity.startForMain(mContext, msg.toString());
                mContext.finish();
            } else {
                //没有启动首页
                mContext.onBackPressed();
            }
        }


    }

    @JavascriptInterface
    public void openWindow(Object msg) throws JSONException {
        WgLog.i("JsApi", "openWindow:" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        // Values are read before the hop, so the lambda captures plain effectively final strings.
        String url = jsonObject.optString("url");
        String data = jsonObject.optString("data");
        String callBack = jsonObject.optString("sCallBack");
        String isShowNav = jsonObject.optString("isShowNav");

        ThreadManager.getInstance().runOnUIThread(() -> {
            // When isShowNav is absent, the page opens for a result with data, callback and
            // request code 0, so goBack there returns here. When it is present, the page is
            // started plainly with the URL and flag, and no result comes back.
            if (TextUtils.isEmpty(isShowNav)) {
                WebViewActivity.startActivityForResult(mContext, url, TextUtils.isEmpty(data) ? "" : data, TextUtils.isEmpty(callBack) ? "" : callBack, 0);
            } else {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("key_url", url);
                intent.putExtra("isShowNav", isShowNav);
                mContext.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void openEdit(Object msg) throws JSONException {
        WgLog.i("JsApi", "JsApi.openEdit(JsApi.java:100):" + msg);
        JSONObject jsonObject = new JSONObject(msg.toString());
        // optInt gives 0 when type is missing, and the tens digit picks the editor: 2x link draft,
        // 1x or 3x EditActivity, 4x TV story. For example, 31 / 10 = 3 opens EditActivity; 0 or 5x
        // opens nothing.
        Integer type = jsonObject.optInt("type");

        ThreadManager.getInstance().runOnUIThread(() -> {
            if (type / 10 == 2) {
                //链接文章
                LinkDraftActivity.startActivityForResult(mContext, msg.toString(), 0);
            } else if (type / 10 == 1 || type / 10 == 3) {
                JSONObject insertContent = jsonObject.optJSONObject("insertContent");
                // An insertContent object switches the request code to OTHER_WRITING, so the
                // caller can tell inserts apart from ordinary edits.
                if (insertContent != null) {
                    EditActivity.startActivityForResult(mContext, msg.toString(), WebViewActivity.OTHER_WRITING);
                } else {
                    EditActivity.startActivityForResult(mContext, msg.toString(), 0);
                }
            } else if (type / 10 == 4) {

                TvStoryEditActivity.startActivityForResult(mContext, msg.toString(), 0);
            }
        });

    }

    @JavascriptInterface
    public String calljs(Object msg) {
        JSONObject jsonObject = (JSONObject) msg;
        String data = jsonObject.optString("data");
        // Posts data on the default EventBus for any subscriber, and returns the whole message as
        // text to the script synchronously.
        EventBus.getDefault().post(new CallHandleEvent(data));
        WgLog.i("JsApi", "testSyn(JsApi.java:19):" + msg);
        return msg + "";
    }

    @JavascriptInterface
    public String testNoArgSyn(Object msg) throws JSONException {
        return "testNoArgSyn called [ syn call]";
    }

    @JavascriptInterface
    public void testNoArgAsyn(Object msg, CompletionHandler<String> f) {
        f.complete("testNoArgAsyn   called [ asyn call]");
    }

    public String testNever(Object msg) throws JSONException {
        JSONObject jsonObject = (JSONObject) msg;
        String data = jsonObject.getString("msg");
        return data + "[ never call]";
    }

    @JavascriptInterface
    public void getStatusBarHeight(Object msg, CompletionHandler<String> f) {
        // Pixel heights are converted to dp before being returned as strings.
        int statusBarHeight = Utils.getStatusBarHeight(mContext);
        WgLog.i("JsApi", "getStatusBarHeight(JsApi.java:71):" + Utils.px2dip(mContext, Utils.getScreenHeight()));
        f.complete(Utils.px2dip(mContext, statusBarHeight) + "");
    }


    @JavascriptInterface
    public void getBottomHeight(Object msg, CompletionHandler<String> f) {
        // Navigation bar height, measured in pixels and reported in dp.
        int bottomBarHeights = Utils.getNavigationBarHeight(mContext);
        f.complete(Utils.px2dip(mContext, bottomBarHeights) + "");
        f.complete("0");
    }

    @JavascriptInterface
    public void getExtraData(Object msg, CompletionHandler<String> f) {
        WgLog.i("JsApi", "getExtraData(JsApi.java:110):" + msg + "---" + data);
        // Returns the constructor's data.
        f.complete(TextUtils.isEmpty(data) ? "" : data);
    }

    @JavascriptInterface
    public String getUserInfo(Object msg) {
        WgLog.i("JsApi", "JsApi.getUserInfo():" + "{\"data\":" + MMKV.defaultMMKV().decodeString("userinfo") + "}");
        // The reply has the shape {"data": user}, where user is the stored "userinfo" JSON plus
        // the value of "qmt_cookie". "" is returned when nothing is stored or the stored text
        // fails to parse.
        String userInfo = MMKV.defaultMMKV().decodeString("userinfo");
        if(!TextUtils.isEmpty(userInfo)){
            try {
                JSONObject jsonObject=new JSONObject(userInfo);
                jsonObject.put("qmt_cookie",MMKV.defaultMMKV().decodeString("qmt_cookie"));
                jsonObject.put("",MMKV.defaultMMKV().decodeString(""));
                // the cookie is kept out of the log
                WgLog.i("JsApi:userInfo:"+userInfo);
                return "{\"data\":" +jsonObject.toString()+ "}";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @JavascriptInterface
    public void getTenantUserData(Object msg) {
        WgLog.i("JsApi", "JsApi.getTenantUserData(JsApi.java:116):" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        String url = jsonObject.optString("url");
        JSONObject data = jsonObject.optJSONObject("data");
        // The message must carry a "data" object; optJSONObject returns null otherwise, and the
        // next line would throw.
        String ids = data.optString("ids");
        int max = data.optInt("max");
        String callBack = jsonObject.optString("sCallBack");

        // Opens the structure picker for a result, passing the preselected ids, the max count and
        // the callback name.
        StructureActivity.startForResult(mContext, 1, ids, max, callBack, 0);
    }

    @JavascriptInterface
    public void channelPreview(Object msg, CompletionHandler<String> f) throws JSONException {
        WgLog.i("", "channelPreview:" + msg.toString());
        // Only forward that carries the handler f, so the host can answer the script later; code
        // 0.
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(f, msg.toString(), 0));
    }

    @JavascriptInterface
    public void draftScrollAction(Object msg) throws JSONException {
        WgLog.i("", "draftScrollAction:" + msg.toString());
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 1));
    }

    @JavascriptInterface
    public void setStatusBarTextColor(Object msg) throws JSONException {
        WgLog.i("", "setStatusBarTextColor:" + msg.toString());
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 7));
    }

    @JavascriptInterface
    public void previewDocument(Object msg) throws JSONException {
        WgLog.i("", "previewDocument:" + msg.toString());
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 8));
    }

    @JavascriptInterface
    public void upLoadSource(Object msg, CompletionHandler<String> f) {
        WgLog.i("JsApi", "JsApi.upLoadSource(JsApi.java:174):" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        JSONObject data = null;
        try {
            // A missing or non-object "data" is only printed and leaves data null, so the message
            // must carry it for parsing below.
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sCallBack = jsonObject.optString("sCallBack");
        String url = jsonObject.optString("url");
        Gson gson = new Gson();
        PictureSelectorBean pictureSelectorBean = gson.fromJson(data.toString(), PictureSelectorBean.class);
        // maxSecond is text: empty becomes 0, otherwise Integer.parseInt, which throws on
        // non-numeric text.
        OssUtils.getInstance().requestPictureSelector(mContext, pictureSelectorBean.getMode(), pictureSelectorBean.getMaxSelect(), true, TextUtils.isEmpty(pictureSelectorBean.getMaxSecond()) ? 0 : Integer.parseInt(pictureSelectorBean.getMaxSecond()), pictureSelectorBean.isIsCrop());
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(f, url));
    }

    @JavascriptInterface
    public void upLoadSourceToMeiZi(Object msg, CompletionHandler<String> f) {
        WgLog.i("JsApi", "JsApi.upLoadSourceToMeiZi(JsApi.java:174):" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        JSONObject data = null;
        try {
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sCallBack = jsonObject.optString("sCallBack");
        String url = jsonObject.optString("url");
        Gson gson = new Gson();
        PictureSelectorBean pictureSelectorBean = gson.fromJson(data.toString(), PictureSelectorBean.class);
        // Same flow as upLoadSource but calls requestPictureSelector1, and 2000 is passed to both
        // the picker and the bean.
        OssUtils.getInstance().requestPictureSelector1(mContext, pictureSelectorBean.getMode(), pictureSelectorBean.getMaxSelect(), true, TextUtils.isEmpty(pictureSelectorBean.getMaxSecond()) ? 0 : Integer.parseInt(pictureSelectorBean.getMaxSecond()), pictureSelectorBean.isIsCrop(), 2000);
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(f, url, 2000));
    }

    /**
     * 打开美姿库
     *
     * @param msg 消息
     * @param f   回调
     */
    @JavascriptInterface
    public void openH5MeiZiLib(Object msg, CompletionHandler<String> f) {
        WgLog.i("JsApi", "" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        JSONObject data = null;
        try {
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sCallBack = jsonObject.optString("sCallBack");
        String url = jsonObject.optString("url");
        // URL of the material library comes from MMKV; a fixed URL is used when none is stored.
        String materialLibrary = MMKV.defaultMMKV().decodeString("material_library");
        WgLog.i("SignatureActivity", "SignatureActivity.onClicked(SignatureActivity.java:734):" + materialLibrary);
        if (TextUtils.isEmpty(materialLibrary)) {
            materialLibrary = "http://center.news.example/mam_v1/h5/index.html#/h5/index";
        }

        // Stores clickTag "1", which goBackMain later reads to choose SignatureActivity.
        MMKV.defaultMMKV().encode("clickTag", "1");

        // Opens the library with fixed query parameters for result code 2001; empty data and
        // callback are passed.
        WebViewActivity.startActivityForResult(mContext, materialLibrary + "?type=materialCover&selectType=1",
                "", "", 2001);

        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(f, url));
    }

    @JavascriptInterface
    public void downloadFile(Object msg) throws JSONException {
        WgLog.i("downloadFile:" + msg);
        JSONObject jsonObject = (JSONObject) msg;
        String url = jsonObject.optString("url");
        // The URL goes to a system VIEW intent on the UI thread; failures such as no app able to
        // open it are caught and printed.
        ThreadManager.getInstance().runOnUIThread(() -> {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void downloadImageToAlbum(Object msg) throws JSONException {
        WgLog.i("downloadImageToAlbum:", msg.toString());

        // 获取写入权限
        int writeExternalStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(mContext, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            ToastUtil.showToast("请开启存储权限");
            return;
        }
        JSONObject jsonObject = (JSONObject) msg;
        String url = jsonObject.optString("url");
        String type = jsonObject.optString("type");
        // Type "2" goes to the general file downloader; anything else, including a missing type,
        // is saved to the album as an image.
        if (type != null) {
            if (type.equals("2")) {
                DownloadFileUtils.downloadFile(mContext, url);

            } else {
                DownLoadImageUtils.downLoadImgToAlbum(mContext, url);
            }
        }

        ToastUtil.showToast("");
    }

    @JavascriptInterface
    public void callProgress(Object msg, CompletionHandler<Integer> f) {
        // The timer runs 11 seconds with 1-second ticks. count starts at 10 and drops by one per
        // tick, so the page sees progress 10, 9, 8 and so on, then complete(0) at the end.
        new CountDownTimer(11 * 1000, 1000) {
            int count = 10;

            @Override
            public void onTick(long millisUntilFinished) {
                f.setProgressData(count--);
            }

            @Override
            public void onFinish() {
                f.complete(0);
            }
        }.start();
    }

    @JavascriptInterface
    public void downloadImg(Object msg) throws JSONException {
        WgLog.i("", "downloadImg:" + msg.toString());
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 9));
    }

    @JavascriptInterface
    public void rewriteAndroidBack(Object msg) throws JSONException {
        WgLog.i("", "rewrite:" + msg.toString());
        if (resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null, msg.toString(), 10));
    }
}
