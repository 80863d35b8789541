/*
 * Hosts a DSBridge web page in a full-screen activity and handles the page's native requests: page
 * loading with a progress dialog and an offline panel, full-screen video, HTML file inputs served
 * by camera, gallery or document pickers, and sequential upload of selected pictures. The start
 * methods put a URL and an optional JSON string into the intent. initView reads them, registers a
 * JsApi object holding that JSON, configures the WebView and loads the URL. JsApi reports back a
 * completion handler and an upload target, and the upload chain later uses these to return the
 * uploaded results to the page. Results from other screens arrive through onActivityResult or
 * onNewIntent and are forwarded to named JavaScript handlers.
 */
package com.quavator.znmz.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.base.common.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.R;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.znmz.bean.H5ParamsBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.znmz.common.ResultCallback;
import com.quavator.znmz.util.JsApi;
import com.quavator.rm.util.MediaUtility;
import com.quavator.znmz.util.OssUtils;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.BottomSelectDialog;
import com.quavator.rm.view.LoadingDialog;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewMainActivity extends BaseActivity {

    public static final String KEY_URL = "key_url";
    public static final String EXTRAMAP = "extraMap";


    public static int ALL_COMMENTS_REQUEST = 1000;
    public static int EDIT_IMG_REQUEST = 1001;
    public static int EDIT_COMMENTS_REQUEST = 1002;
    /**
     * A RESULT_OK result with this request code, like one with request code 0, has its sCallBack
     * and sData extras forwarded to the page in onActivityResult.
     */
    public static int OTHER_WRITING = 10000;

    ImageView ivTitleBarBack;
    TextView tvTitleBarBack;
    TextView tvTitleBarTitle;
    ImageView ivTitleBarRight;
    ImageView ivTitleBarRight1;
    TextView tvTitleBarRight;
    View vDivider;
    DWebView wbContent;
    LinearLayout llTitleBar;
    ImageView ivNoNetwork;
    TextView tvNoNetwork;
    LinearLayout llNoNetwork;

    /*JS 默认传递参数*/
    private String data = "";
    private String mUrl;
    /**
     * Completion handler from the latest JsApi success callback. upLoadEnded completes it with the
     * JSON of all uploaded results, and nothing is delivered while it is still null.
     */
    private wendu.dsbridge.CompletionHandler<String> mHandle;
    /**
     * Upload destination string from the same JsApi callback, passed to OssUtils for every picture
     * in the chain.
     */
    private String fileUrl;

    /**
     * Opens the page for a URL only. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it,
     * and CLEAR_TOP closes activities stacked above an existing instance in the task.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Passes only the JSON extra and no KEY_URL extra, so mUrl read in initView is null.
     */
    public static void startForMain(Context context, String extraMap) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRAMAP, extraMap);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String extraMap) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(EXTRAMAP, extraMap);
        context.startActivity(intent);
    }

    /**
     * Starts without launch flags so the result can reach the calling activity; onBackPressed
     * later returns RESULT_OK with an empty intent.
     */
    public static void startForResule(Activity activity, String url, String extraMap, int requestCode) {
        Intent intent = new Intent(activity, WebViewMainActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(EXTRAMAP, extraMap);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A non-empty reload extra loads the URL saved under draftUrl in the default MMKV store
        // and skips the callback handling below. With no saved URL it falls through to the JSON
        // handling.
        if (!TextUtils.isEmpty(intent.getStringExtra("reload"))) {
            String draftUrl = MMKV.defaultMMKV().decodeString("draftUrl", "");
            if (!TextUtils.isEmpty(draftUrl)) {
                wbContent.loadUrl(draftUrl);
                return;
            }
        }
        // The JSON extra may name a page handler in sCallBack, and its data field becomes the
        // single argument. For example {"sCallBack":"refresh","data":"1"} calls refresh with "1"
        // in the page.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(EXTRAMAP))) {
            try {
                JSONObject o = new JSONObject(intent.getStringExtra(EXTRAMAP));
                String sCallBack = o.optString("sCallBack");
                String sData = o.optString("data");

                // optString turns a JSON null into the text null, so that text is treated as no
                // handler, just like a missing key, which yields an empty string.
                if (!TextUtils.isEmpty(sCallBack) && !"null".equals(sCallBack)) {
                    wbContent.callHandler(sCallBack, new Object[]{sData});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.mz_activity_webview_main;
    }

    /**
     * The WebView is cleared and destroyed before super.onDestroy. The field is then nulled so a
     * second pass skips this block.
     */
    @Override
    protected void onDestroy() {
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
            wbContent = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // From Lollipop on, the window draws behind a transparent status bar and lays content out
        // full screen while keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //是否需要透状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0x00000000);
        }
        // Adds the light-status-bar flag to the flags already set, so the status bar icons turn
        // dark without undoing the full-screen layout above.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mUrl = getIntent().getStringExtra(KEY_URL);
        data = getIntent().getStringExtra(EXTRAMAP);

        // Because content extends under the status bar, the title bar is padded down by the status
        // bar height.
        llTitleBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        // Together with LOAD_NO_CACHE below, this makes each load fetch fresh content instead of
        // reusing the cache.
        wbContent.clearCache(true);

        // JsApi gets the JSON extra as its default data. Its success callback stores the handler
        // and upload target that the picture upload chain needs. Failures are ignored, so earlier
        // values stay. The null namespace registers its methods without a prefix.
        wbContent.addJavascriptObject(new JsApi(WebViewMainActivity.this, data, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean bean) {
                mHandle = bean.getHandler();
                fileUrl = bean.getData();
            }

            @Override
            public void onFail(String error) {

            }
        }), null);

        //支持js
        wbContent.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is on only when the app is built debuggable.
            DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        wbContent.getSettings().setAllowFileAccess(true);
        wbContent.getSettings().setSupportZoom(true);
        wbContent.getSettings().setBuiltInZoomControls(true);
        // Media in the page may start playing without a tap.
        wbContent.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wbContent.getSettings().setDomStorageEnabled(true);
        wbContent.getSettings().setDatabaseEnabled(true);

        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start shows the shared loading dialog. A back action on that dialog
                // goes through onBackPressed, so it can step back in history or finish.
                Utils.showWebProgressDialog(WebViewMainActivity.this, new LoadingDialog.OnDialogEventListener() {
                    @Override
                    public void onDialogBack() {
                        WebViewMainActivity.this.onBackPressed();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar and offline panel are hidden only when the network is reachable at
                // the end of a load; otherwise they stay as they were. The dialog is dismissed
                // either way.
                if (Utils.isNetworkAvalible(WebViewMainActivity.this)) {
                    llTitleBar.setVisibility(View.GONE);
                    llNoNetwork.setVisibility(View.GONE);
                }
                Utils.dismissWebProgressDialog();
            }
        });
        wbContent.setWebChromeClient(new MyWebChromeClient());

        ivTitleBarBack.setOnClickListener((v) -> onBackPressed());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTitleBarBack.getLayoutParams();
        layoutParams.width = Utils.dp2px(35);
        ivTitleBarBack.setLayoutParams(layoutParams);
        // The offline panel shows from the start when no network is found. Tapping its text
        // reloads the page only once a connection exists; otherwise a toast asks the user to check
        // network settings.
        llNoNetwork.setVisibility(Utils.isNetworkAvalible(WebViewMainActivity.this) ? View.GONE : View.VISIBLE);
        tvNoNetwork.setOnClickListener(v -> {
            if (Utils.isNetworkAvalible(WebViewMainActivity.this)) {
                wbContent.reload();
            } else {
                ToastUtil.toastShort(WebViewMainActivity.this, "请检查您的网络设置");
            }
        });
        // Loading starts before the permission request, so the page does not wait for the user's
        // answer.
        wbContent.loadUrl(mUrl);
        requestPermission();
    }

    /**
     * Binds every view field right after the layout is set. initView uses these fields, so it must
     * run after setContentView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ivTitleBarBack = (ImageView) findViewById(R.id.iv_title_bar_back);
        tvTitleBarBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvTitleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        ivTitleBarRight = (ImageView) findViewById(R.id.iv_title_bar_right);
        ivTitleBarRight1 = (ImageView) findViewById(R.id.iv_title_bar_right_1);
        tvTitleBarRight = (TextView) findViewById(R.id.tv_title_bar_right);
        vDivider = (View) findViewById(R.id.v_divider);
        wbContent = (DWebView) findViewById(R.id.mz_activity_wb_content);
        llTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        ivNoNetwork = (ImageView) findViewById(R.id.iv_no_network);
        tvNoNetwork = (TextView) findViewById(R.id.tv_no_network);
        llNoNetwork = (LinearLayout) findViewById(R.id.ll_no_network);
    }

    @Override
    public void initData() {

    }

    /**
     * Pending callback of the WebView's file input. Each path that ends a request passes a result
     * or null and then drops the callback, so the page is answered once.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    private String mCameraFilePath;
    /**
     * Request code shared by the camera, gallery and document pickers. onActivityResult tells them
     * apart only by whether a data URI comes back.
     */
    private int REQUEST_CODE_FILE_CHOOSER = 1;
    public static String CHOOSE_TYPE_IMAGW = "image";
    public static String CHOOSE_TYPE_VIDEO = "video";
    public static String CHOOSE_TYPE_FILE = "file";
    private List<BottomDataBean> bottomDialogData;
    private BottomSelectDialog bottomDialog;

    /**
     * Builds a fresh bottom dialog on each call. Video inputs get recording and video entries;
     * image and file inputs both get camera and gallery entries. Every type also gets a generic
     * file entry.
     */
    private void showFileChooser(String type) {
        // A one-element array so the anonymous listener can set it. It records that an option was
        // chosen, so a later -1 does not cancel a request already handed to a picker.
        final boolean[] isClick = {false};
        bottomDialogData = null;
        if (bottomDialogData == null) {
            bottomDialogData = new ArrayList<>();
            if (type.equals(CHOOSE_TYPE_VIDEO)) {
                bottomDialogData.add(new BottomDataBean("录制", 3));
                bottomDialogData.add(new BottomDataBean("视频", 4));
            } else {
                bottomDialogData.add(new BottomDataBean("相机", 0));
                bottomDialogData.add(new BottomDataBean("图库", 1));
            }
            bottomDialogData.add(new BottomDataBean("文件", 2));
        }
        bottomDialog = null;
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(WebViewMainActivity.this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setCanceledOnTouchOutside(false);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {

                @Override
                public void onClicked(String item, int position) {
                    if (position >= 0) {
                        isClick[0] = true;
                    }
                    // For position 0 the capture goes to a new timestamped file in the app's
                    // external files directory. The path is remembered in mCameraFilePath so
                    // onActivityResult can find the file when the camera returns no data URI.
                    if (position == 0) {
                        Intent cameraIntent = new Intent();
                        if (type.equals(CHOOSE_TYPE_VIDEO)) {
                            cameraIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                            mCameraFilePath = BaseApplication.getApplication().getExternalFilesDir("") + File.separator + System.currentTimeMillis() + ".mp4";
                        } else {
                            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            mCameraFilePath = BaseApplication.getApplication().getExternalFilesDir("") + File.separator + System.currentTimeMillis() + ".jpg";
                        }
                        // From Nougat on, a file URI may not be handed to another app. The path is
                        // therefore wrapped in a content URI from the FileProvider with authority
                        // packageName.provider.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebViewMainActivity.this, getApplication().getPackageName() + ".provider", new File(mCameraFilePath)));
                        } else {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                        }
                        startActivityForResult(cameraIntent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == 1) {
                        // ACTION_PICK against the media store limits the gallery to videos or
                        // images, depending on the input type.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        if (type.equals(CHOOSE_TYPE_VIDEO)) {
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        } else {
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        }
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == 2) {
                        // The document picker accepts any MIME type but only openable items.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == -1) {
                        if (!isClick[0]) {
                            clearUploadMessage();
                        }
                    }
                    // The dialog is dismissed after every click value, including -1.
                    bottomDialog.myDismiss();
                }
            });
        }
        bottomDialog.setTitle("请选择");
        bottomDialog.myShow();
    }

    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * Match-parent parameters shared by the holder and the video view, so both cover the whole
     * window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Moves the full-screen video view into a black holder placed on top of the window's decor
     * view. The sensor chooses the orientation while the video shows.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(WebViewMainActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Black backdrop for full-screen video. Returning true from onTouchEvent consumes touches the
     * video view leaves unhandled, so they never reach the page behind.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Reverses showCustomView: removes the holder, notifies the WebView through the saved callback
     * and locks the activity back to portrait. It does nothing when no video is full screen.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        // Hide the custom view.
        if (customView == null) {
            return;
        }
        // Hide the custom view. 隐藏视频
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;

        // The saved callback is told only after the holder is detached, so the WebView learns the
        // full-screen view is gone.
        customViewCallback.onCustomViewHidden();
        // Show the content view. 显示主界面
        wbContent.setVisibility(View.VISIBLE);
        // 恢复竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * Routes full-screen video and file inputs from the page to the activity methods above.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame stands in for the loading indicator while a video buffers.
            FrameLayout frameLayout = new FrameLayout(WebViewMainActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        /**
         * A new 1x1 ARGB bitmap is fully transparent, so videos without a poster show no
         * placeholder image. If creation throws, the platform default is used.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        /**
         * Only the first accept type decides the dialog. A prefix of image or IMAGE picks the
         * image type, video or VIDEO picks the video type, and anything else, including an empty
         * or missing list, picks the file type. For example image/png and Image/png both end with
         * camera, gallery and file entries, while video/mp4 gets the video entries.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallBackAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                String at = acceptTypes[0];
                if (!TextUtils.isEmpty(at)) {
                    if (at.startsWith("image") || at.startsWith("IMAGE")) {
                        showFileChooser(CHOOSE_TYPE_IMAGW);
                    } else if (at.startsWith("video") || at.startsWith("VIDEO")) {
                        showFileChooser(CHOOSE_TYPE_VIDEO);
                    } else {
                        showFileChooser(CHOOSE_TYPE_FILE);
                    }
                } else {
                    showFileChooser(CHOOSE_TYPE_FILE);
                }
            } else {
                showFileChooser(CHOOSE_TYPE_FILE);
            }

            // Returning true tells the WebView the app will answer filePathCallback itself.
            return true;
        }
    }

    /**
     * Back key releases are consumed here, so a back press is handled once, in onKeyDown.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Replaces every stored cookie with a single userId cookie for the given URL; errors are only
     * logged.
     */
    public void setCookie(String url) {
        try {
            CookieSyncManager.createInstance(WebViewMainActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(url, "userId=" + UserInfoManager.getUserId());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path except a delivered file ends in clearUploadMessage, which acts only if a file
     * input is still pending. This covers non-OK results, unmatched request codes and a missing
     * Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A screen started with request code 0 or OTHER_WRITING can name a page handler in
            // sCallBack and its argument in sData.
            if ((requestCode == 0 || requestCode == OTHER_WRITING) && data != null) {
                String sCallBack = data.getStringExtra("sCallBack");
                String sData = data.getStringExtra("sData");

                if (!TextUtils.isEmpty(sCallBack)) {
                    wbContent.callHandler(sCallBack, new Object[]{sData});
                }
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // Picture selector results replace the previous path list. Images prefer the
                // available path and fall back to the real path when it is empty or still a
                // content: URI; other media always use the real path. Entries without a path are
                // skipped.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (imagePaths != null) {
                    imagePaths.clear();
                }
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        String path;
                        if (media.getMimeType().contains("image")) {
                            path = media.getAvailablePath();
                            if (TextUtils.isEmpty(path) || path.startsWith("content:")) {
                                path = media.getRealPath();
                            }
                        } else {
                            path = media.getRealPath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            imagePaths.add(path);
                        }
                    }
                    //上传图片
                    upLoadNum = 0;
                    // With the counter reset and old results cleared, the sequential chain starts
                    // at the first path under a loading indicator.
                    loading();
                    if (resultPaths != null) {
                        resultPaths.clear();
                    }
                    upLoadPicForData();
                }
            } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
                // The picker's data URI is used when present. When none comes back, as can happen
                // with a camera capture, the remembered capture file is used if it exists, and the
                // media scanner is told about it.
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                if (uri == null && !TextUtils.isEmpty(mCameraFilePath)) {
                    File imageFile = new File(mCameraFilePath);
                    if (imageFile.exists()) {
                        uri = Uri.fromFile(imageFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                }
                if (uri != null) {
                    // MediaUtility resolves the URI to a file path. Only a path naming an existing
                    // regular file is handed back, as a file URI, and the callback is then dropped
                    // so it cannot be answered twice.
                    String videoPath = MediaUtility.getPath(WebViewMainActivity.this, uri);
                    if (!TextUtils.isEmpty(videoPath)) {
                        File file = new File(videoPath);
                        if (file.exists() && file.isFile()) {
                            uri = Uri.fromFile(file);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (mUploadCallBackAboveL != null && uri != null) {
                                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri});
                                    mUploadCallBackAboveL = null;
                                    return;
                                }
                            }
                        }
                    }
                }
                // Any failure to resolve a file answers the input with null.
                clearUploadMessage();
                return;
            }
        }
        clearUploadMessage();
    }

    /**
     * Answers a pending file input with null, meaning nothing was chosen; with nothing pending it
     * does nothing.
     */
    private void clearUploadMessage() {
        if (mUploadCallBackAboveL != null) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
    }

    /**
     * Asks for audio, wake lock, storage and camera permissions together. The consumer gets one
     * combined result, and a refusal shows a toast asking the user to enable them in settings.
     */
    private void requestPermission() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe((Consumer<Boolean>) granted -> {
            if (!granted) {
                Toast.makeText(WebViewMainActivity.this, "未开权限，请手动到设置去开启权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Paths to upload, their upload results in completion order, and the index of the path now
     * uploading.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<JsonObject> resultPaths = new ArrayList<>();
    private int upLoadNum;

    /**
     * 上传图片
     */
    private void upLoadPicForData() {
        // Starts the upload at index upLoadNum if one remains. It is called once to begin the
        // chain and again from upLoadEnded for each next path.
        if (imagePaths != null && imagePaths.size() > 0 && (upLoadNum < imagePaths.size())) {
            upImage(imagePaths.get(upLoadNum));
        }
    }

    /**
     * The success text from OssUtils is parsed as a JSON object and kept. A failed upload adds
     * nothing, and either way the chain moves on.
     */
    private void upImage(String path) {
        OssUtils.commonUpDataFile(this, fileUrl, new File(path), new ResultCallback<String>() {
            @Override
            public void onSuccess(String imageUrl) {
                JsonObject o = new Gson().fromJson(imageUrl, JsonObject.class);
                resultPaths.add(o);
                upLoadEnded();
            }

            @Override
            public void onFail(String error) {
                upLoadEnded();
            }
        });
    }

    /** One picture's upload has ended, taken or not: after the last the page gets what was taken, else the next goes. */
    private void upLoadEnded() {
        // Worked example with three paths: after the first ends, upLoadNum is 1 and the second
        // starts; after the second it is 2; after the third it equals 3. The loading indicator
        // then closes and the page gets the collected results. If one upload failed, only two
        // objects are sent.
        upLoadNum++;
        if (upLoadNum == imagePaths.size()) {
            closeLoading();
            // The result list is wrapped by H5ParamsBean with an empty second argument and
            // serialised with Gson before the JavaScript call is completed.
            String json = new Gson().toJson(H5ParamsBean.create(resultPaths, ""));
            if (mHandle != null) {
                mHandle.complete(json);
            }
        } else {
            upLoadPicForData();
        }
    }

    /**
     * A back key down goes straight to onBackPressed and is consumed, so the WebView never sees
     * it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back order: leave full-screen video first, else go back one page in the WebView history,
     * else return RESULT_OK with an empty intent and finish.
     */
    @Override
    public void onBackPressed() {
        if (customView != null) {
            hideCustomView();
        } else if (wbContent.canGoBack()) {
            wbContent.goBack();
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();

        }
    }
}
