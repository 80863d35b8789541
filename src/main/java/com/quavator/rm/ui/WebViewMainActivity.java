/*
 * Hosts a single DSBridge web page and carries data between it and native screens, the system file
 * picker, the camera and an upload helper. Launch helpers put a page URL and a JSON extra string
 * into the intent; initView configures the web view, registers JsApi and loads the URL, while
 * onNewIntent and onActivityResult pass callback names and data back into the page through
 * callHandler. Page file inputs go through onShowFileChooser, a bottom dialog and
 * onActivityResult, which answers the stored WebView callback. Picked pictures upload one at a
 * time through upImage and upLoadEnded, which share imagePaths, resultPaths and upLoadNum, and the
 * JSON result goes to the JS handler stored by the JsApi callback.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.common.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.H5ParamsBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.JsApi;
import com.quavator.rm.util.MediaUtility;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.BottomSelectDialog;
import com.quavator.rm.view.LoadingDialog;

import io.reactivex.rxjava3.functions.Consumer;
import io.rong.imageloader.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewMainActivity extends BaseActivity {
    public static final String KEY_URL = "key_url";
    public static final String EXTRAMAP = "extraMap";
    /**
     * One shared instance serves as the match-parent layout for both the fullscreen holder and the
     * custom view placed inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @BindView(R.id.wb_content)
    DWebView wbContent;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;

    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.v_divider)
    View vDivider;
    /**
     * Fullscreen video state: customView is non-null only while a view shown by the page is
     * attached, and customViewCallback must be told when it leaves.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Raw EXTRAMAP string from the launching intent, handed to JsApi in initView.
     */
    private String data = "";
    private String mUrl;
    /**
     * Pending WebView file-chooser callback; it is answered once, with a URI or with null, then
     * cleared so the page can open the chooser again.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    private BottomSelectDialog bottomDialog;
    private List<BottomDataBean> bottomDialogData;
    /**
     * Target file for a camera capture; onActivityResult falls back to it when the result intent
     * carries no data URI.
     */
    private String mCameraFilePath;
    private int REQUEST_CODE_FILE_CHOOSER = 1;
    /**
     * JS completion handler and upload target, both filled by the JsApi success callback; upImage
     * sends to fileUrl and upLoadEnded completes mHandle.
     */
    private wendu.dsbridge.CompletionHandler<String> mHandle;
    private String fileUrl;
    /**
     * Local paths of the pictures currently being uploaded, indexed by upLoadNum.
     */
    private List<String> imagePaths = new ArrayList<>();


    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already at the top is reused and gets the intent
     * through onNewIntent instead of a fresh initView.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Only EXTRAMAP is set here, so a fresh instance has a null mUrl, while a reused one parses
     * the string as JSON in onNewIntent.
     */
    public static void startForMain(Context context, String url) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRAMAP, url);

        context.startActivity(intent);
    }

    public static void start(Context context, String url, String extraMap) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(EXTRAMAP, extraMap);
        context.startActivity(intent);
    }

    /**
     * No reuse flags, so a new instance always starts; it reports RESULT_OK to the caller when
     * onBackPressed finishes it.
     */
    public static void startForResule(Activity context, String url, String extraMap, int requestCode) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(EXTRAMAP, extraMap);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields, and every method that touches a view relies on it.
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_webview_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WgLog.i("dev", "onNewIntent方法");
        // A non-empty reload extra reloads the saved draft URL from MMKV and stops there; if no
        // draft is saved, the EXTRAMAP handling below still runs.
        if (!TextUtils.isEmpty(intent.getStringExtra("reload"))) { //直接url回调
            String url = MMKV.defaultMMKV().decodeString("draftUrl", "");
            if (!TextUtils.isEmpty(url)) {
                wbContent.loadUrl(url);
                return;
            }
        }
        // Example: an extra of {"sCallBack":"onDone","data":"ok"} calls the page handler onDone
        // with the single argument "ok".
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(EXTRAMAP))) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(intent.getStringExtra(EXTRAMAP));
                String sCallBackName = jsonObject.optString("sCallBack");
                String sData = jsonObject.optString("data");
                // optString turns a JSON null into the text "null", so that text is treated as no
                // callback name.
                if (!TextUtils.isEmpty(sCallBackName) && !"null".equals(sCallBackName)) {
                    WgLog.i("WebViewMainActivity", "WebViewMainActivity.onNewIntent(WebViewMainActivity.java:75):");
                    wbContent.callHandler(sCallBackName, new Object[]{sData});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing history and destroying the view frees its native resources; nulling the field
        // lets later null checks skip it.
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
            wbContent = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The layout flags let the content draw under the now transparent status bar; the
            // title bar padding below makes room for it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        int flags = getWindow().getDecorView().getSystemUiVisibility();  // get current flag
        // On API 23 and above this flag switches status bar icons to dark for a light background.
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
        getWindow().getDecorView().setSystemUiVisibility(flags);
        mUrl = getIntent().getStringExtra(KEY_URL);
        data = getIntent().getStringExtra(EXTRAMAP);
        llTitleBar.setPadding(0, com.quavator.rm.util.Utils.getStatusBarHeight(this), 0, 0);
        WgLog.i("WebViewMainActivity", "WebViewMainActivity.initView(WebViewMainActivity.java:159):" + mUrl);
        WgLog.i("WebViewMainActivity", "WebViewMainActivity.initView(WebViewMainActivity.java:159):" + data);
        // Together with LOAD_NO_CACHE below, every load fetches fresh content instead of using
        // stored copies.
        wbContent.clearCache(true);
        // A null namespace registers JsApi as DSBridge's default object; its success callback
        // stores the handler and upload URL used later by the picture upload chain.
        wbContent.addJavascriptObject(new JsApi(this, data, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean bean) {
                mHandle = bean.getHandler();
                fileUrl = bean.getData();
            }

            @Override
            public void onFail(String msg) {

            }
        }), null);
        wbContent.getSettings().setJavaScriptEnabled(true);
        // Remote inspection of page content is enabled only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            wbContent.setWebContentsDebuggingEnabled(true);
        }
        wbContent.getSettings().setAllowFileAccess(true);//设置可以访问文件
        wbContent.getSettings().setSupportZoom(true);//设置支持缩放
        wbContent.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        wbContent.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存:
        wbContent.getSettings().setDomStorageEnabled(true);//设置适应Html5的一些方法
        wbContent.getSettings().setDatabaseEnabled(true);
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Backing out of the loading dialog is routed to onBackPressed, so it goes back in
                // the web history or closes the screen.
                Utils.showWebProgressDialog(WebViewMainActivity.this, new LoadingDialog.OnDialogEventListener() {
                    @Override
                    public void onDialogBack() {
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar and the no-network panel are hidden only when the network is up,
                // so the offline panel stays visible for retrying.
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
        // The initial no-network panel reflects the connection at start; its button reloads the
        // page only if the network is back.
        llNoNetwork.setVisibility(Utils.isNetworkAvalible(this) ? View.GONE : View.VISIBLE);
        tvNoNetwork.setOnClickListener((v) -> {
            if (Utils.isNetworkAvalible(this)) {
                wbContent.reload();
            } else {
                ToastUtil.showToast("请检查您的网络设置");
            }
        });
        // Permissions are requested after the load starts; a refusal only shows a toast and does
        // not block the page.
        wbContent.loadUrl(mUrl);
        requestPermission();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds and shows a fresh bottom dialog each time: video requests offer record, video and
     * file, every other type offers camera, gallery and file. Choices 0, 1 and 2 start an activity
     * for REQUEST_CODE_FILE_CHOOSER, whose result onActivityResult turns into an answer for
     * mUploadCallBackAboveL.
     */
    private void showFileChooser(final String chooseType) {
        // One-element array so the click listener can change the flag; any non-negative choice
        // marks that something was picked.
        final boolean[] isChoose = {false};
        WgLog.i("WebViewActivity", "WebViewActivity.showFileChooser(WebViewActivity.java:688):=======");
        bottomDialogData = null;
        if (bottomDialogData == null) {
            bottomDialogData = new ArrayList<>();
            if (chooseType.equals(CHOOSE_TYPE_VIDEO)) {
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
            bottomDialog = new BottomSelectDialog(this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setCanceledOnTouchOutside(false);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String data, int position) {
                    if (position >= 0) {
                        isChoose[0] = true;
                    }
                    if (position == 0) {//相机/录制
                        Intent takePictureIntent = new Intent();
                        if (chooseType.equals(CHOOSE_TYPE_VIDEO)) {
                            takePictureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                            // Timestamped file names keep each capture from overwriting an earlier
                            // one, for example 1700000000000.jpg in the app's external files
                            // directory.
                            mCameraFilePath = BaseApplication.getApplication().getExternalFilesDir("") + File.separator + System.currentTimeMillis() + ".mp4";
                        } else {
                            takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            mCameraFilePath = BaseApplication.getApplication().getExternalFilesDir("") + File.separator + System.currentTimeMillis() + ".jpg";
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From API 24 a file URI can't be handed to another app, so a
                            // FileProvider content URI is used; the authority string must match
                            // the provider declared for the app.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebViewMainActivity.this, "com.quavator.shuozhou.provider", new File(mCameraFilePath)));
                        } else {
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                        }
                        startActivityForResult(takePictureIntent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == 1) {//图库
                        Intent photoIntent = new Intent(Intent.ACTION_PICK, null);
                        if (chooseType.equals(CHOOSE_TYPE_VIDEO)) {
                            photoIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        } else {
                            photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        }
                        startActivityForResult(photoIntent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == 2) {//文件
                        Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);
                        fileintent.addCategory(Intent.CATEGORY_OPENABLE);
                        fileintent.setType("*/*");
                        startActivityForResult(fileintent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == -1) {
                        //取消
                        if (!isChoose[0]) {
                            // Only a cancel with no earlier choice answers the page with null; a
                            // picked choice is answered later in onActivityResult.
                            clearUploadMessage();
                        }
                    }
                    bottomDialog.myDismiss();
                }
            });
        }

        bottomDialog.setTitle("请选择");
        bottomDialog.myShow();
    }

    /**
     * Moves a page's fullscreen view, such as video, into a black holder over the whole window and
     * frees the orientation to follow the sensor.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        wbContent.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key's release is consumed here, so the superclass's default key-up handling
            // never sees it.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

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

    /**
     * Wipes all existing cookies, then sets a single userId cookie for the given URL; for example
     * a user id 42 gives the cookie "userId=42". Any exception is printed and ignored.
     */
    public void setCookie(String url) {
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String token = UserInfoManager.getUserId();
            cookieManager.setCookie(url, "userId=" + token);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type keys passed to showFileChooser; only the video key changes the dialog, so image and
     * file keys build the same camera, gallery and file list.
     */
    public static String CHOOSE_TYPE_IMAGW = "image";
    public static String CHOOSE_TYPE_VIDEO = "video";
    public static String CHOOSE_TYPE_FILE = "file";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Returning screens put a callback name in sCallBack and its argument in sData; the
            // page handler runs only when a name is present.
            if (requestCode == 0 || requestCode == WebViewActivity.OTHER_WRITING) {
                if (intent != null) {
                    String sCallBack = intent.getStringExtra("sCallBack");
                    String sdata = intent.getStringExtra("sData");
                    if (!TextUtils.isEmpty(sCallBack)) {
                        wbContent.callHandler(sCallBack, new Object[]{sdata});
                    }
                }
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (intent != null) {
                    // For images the available path is used unless it is empty or a content URI,
                    // in which case the real file path is taken; other media always use the real
                    // path.
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(intent);
                    //选择图片
                    if (imagePaths != null) {
                        imagePaths.clear();
                    }
                    String path;
                    if (selectList != null && selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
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
                        // Resetting the counter and the result list before starting matters
                        // because both fields carry over from the previous batch.
                        upLoadNum = 0;
                        loading();
                        if (resultPaths != null) {
                            resultPaths.clear();
                        }
                        upLoadPicForData();
                    }
                }
            } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
                Uri uri = null;
                // Gallery and file picks return their URI in the intent; a camera capture with
                // EXTRA_OUTPUT may return none, so the saved camera path is tried next.
                if (intent != null && resultCode == RESULT_OK) {
                    uri = intent.getData();

                }
                if (uri == null && !TextUtils.isEmpty(mCameraFilePath)) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        uri = Uri.fromFile(cameraFile);
                        // 通知图库更新
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScanIntent);
                    }
                }
                if (uri != null) {
                    // The URI is resolved to a local path, and only an existing regular file is
                    // passed to the page, as a file URI; otherwise control falls to the null
                    // answer below.
                    String path = MediaUtility.getPath(WebViewMainActivity.this, uri);
                    L.i("CreateVRActivity", "onActivityResult:" + path);
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            uri = Uri.fromFile(file);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (mUploadCallBackAboveL != null && uri != null) {
                                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri});
                                    mUploadCallBackAboveL = null;
                                    // Returning here skips clearUploadMessage, which would
                                    // otherwise answer the already-used callback a second time.
                                    return;
                                }
                            }
                        }
                    }
                }

            }
        }

        clearUploadMessage();
    }

    /**
     * A null value tells WebView the pick was cancelled, so the page's file input can be used
     * again.
     */
    private void clearUploadMessage() {
        if (mUploadCallBackAboveL != null) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
    }

    private void requestPermission() {
        WebViewMainActivity activity = this;
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits a single boolean that is true only if every listed permission is
        // granted.
        rxPermission
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe((Consumer<Boolean>) granted -> {
                    if (!granted) {
                        Toast.makeText(activity, "未开权限，请手动到设置去开启权限", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * JSON objects returned by each successful upload, in upload order; failed uploads add
     * nothing, so it can be shorter than imagePaths.
     */
    private List<JsonObject> resultPaths = new ArrayList<>();

    private int upLoadNum;

    /**
     * Starts the upload at index upLoadNum; nothing happens once the index reaches the list size
     * or the list is empty.
     */
    private void upLoadPicForData() {
        if (imagePaths != null && imagePaths.size() > 0) {
            if (upLoadNum < imagePaths.size()) {
                upImage(imagePaths.get(upLoadNum));
            }
        }

    }

    /**
     * Uploads one file to fileUrl; success parses the returned string as a JSON object and keeps
     * it, and both success and failure move the chain on through upLoadEnded.
     */
    private void upImage(String imagePath) {
        OssUtils.commonUpDataFile(this, fileUrl, new File(imagePath), new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(url, JsonObject.class);
                resultPaths.add(jsonObject);
                upLoadEnded();
            }

            @Override
            public void onFail(String msg) {
                upLoadEnded();
            }
        });

    }

    /** One picture's upload has ended, taken or not: after the last the page gets what was taken, else the next goes. */
    private void upLoadEnded() {
        upLoadNum++;
        // Example with 3 paths: uploads run for indexes 0, 1 and 2 in turn, and when upLoadNum
        // reaches 3 the loading view closes and the JS handler is completed.
        if (upLoadNum == imagePaths.size()) {
            closeLoading();
            // The collected upload objects are wrapped with an empty second argument and
            // serialized to a JSON string for the page.
            String resultPath = new Gson().toJson(H5ParamsBean.create(resultPaths, ""));
            WgLog.i("WebViewMainActivity", "WebViewMainActivity.onSuccess(WebViewMainActivity.java:319):" + resultPath);
            // Without a stored handler from JsApi the result is built and logged but not
            // delivered.
            if (mHandle != null) {
                mHandle.complete(resultPath);
            }
        } else {
            upLoadPicForData();
        }
    }

    /**
     * Routes WebView's fullscreen video and file-input events to the activity's methods and
     * supplies placeholder views for video.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame is shown while a video loads.
            FrameLayout frameLayout = new FrameLayout(WebViewMainActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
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

        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                // A 1×1 blank ARGB bitmap serves as the video poster; the superclass poster is
                // used only if creating it throws.
                Bitmap defaultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                return defaultBitmap;
            } catch (Exception e) {
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallBackAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                String type = acceptTypes[0];
                if (!TextUtils.isEmpty(type)) {
                    if (type.startsWith("image") || type.startsWith("IMAGE")) {
                        //调用系统相册
                        showFileChooser(CHOOSE_TYPE_IMAGW);
                    } else if (type.startsWith("video") || type.startsWith("VIDEO")) {
                        //调用系统视频
                        showFileChooser(CHOOSE_TYPE_VIDEO);
                    } else {
                        //选择文件
                        showFileChooser(CHOOSE_TYPE_FILE);
                    }
                } else {
                    //选择文件
                    showFileChooser(CHOOSE_TYPE_FILE);
                }

            } else {
                //选择文件
                showFileChooser(CHOOSE_TYPE_FILE);
            }
            return true;
        }

    }

    /**
     * Black backdrop for fullscreen views that consumes every touch, so touches that no child
     * handles never reach the web view beneath it.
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

}
