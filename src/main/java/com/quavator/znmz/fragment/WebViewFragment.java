/*
 * Shows a web page from a URL in a DWebView with a JavaScript bridge, a loading indicator, a
 * no-network panel and full-screen video. newInstance stores the URL and an extra data string as
 * arguments, and onCreate reads them. initView then configures the view, registers a JsApi object
 * built with that data and loads the URL. The shared loadError flag records page errors: the
 * WebViewClient and the chrome client's title check set it, and the page-finished handler and the
 * retry button read it. onActivityResultData passes results from other activities into the page,
 * and setCookie replaces a URL's cookies with a userId cookie.
 */
package com.quavator.znmz.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.quavator.znmz.R;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.znmz.common.ResultCallback;
import com.quavator.znmz.util.JsApi;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class WebViewFragment extends BaseFragment {
    public static final String KEY_URL = "key_url";
    public static final String EXTRAMAP = "extraMap";
    DWebView wbContent;
    /**
     * Extra data handed to JsApi; it starts empty and is replaced from the arguments in onCreate.
     */
    private String data = "";
    private String fileUrl;

    private String mUrl;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * Shared params that make the full-screen holder, and the video view inside it, fill their
     * parent.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private CompletionHandler<String> mHandle;
    private String callBack;
    private int upLoadNum;
    private List<String> imagePaths = new ArrayList<>();
    private List<JsonObject> resultPaths = new ArrayList<>();
    ImageView ivNoNetwork;
    TextView tvNoNetwork;
    LinearLayout llNoNetwork;
    ImageView loadingIv;

    public static WebViewFragment newInstance(String url, String extraMap) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(EXTRAMAP, extraMap);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
            data = getArguments().getString(EXTRAMAP);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_mz_webview, container, false);
        // Views are bound here, before onViewCreated calls initView, which uses all of them.
        wbContent = (DWebView) view.findViewById(R.id.fragment_wb_content);
        ivNoNetwork = (ImageView) view.findViewById(R.id.iv_no_network);
        tvNoNetwork = (TextView) view.findViewById(R.id.tv_no_network);
        llNoNetwork = (LinearLayout) view.findViewById(R.id.ll_no_network);
        loadingIv = (ImageView) view.findViewById(R.id.loading_iv);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        // Destroying the web view and setting the field to null makes reloadPage and
        // onActivityResultData do nothing afterwards, because both check for null.
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
            wbContent = null;
        }
        super.onDestroyView();
    }

    /**
     * Set by a load error or an error-like title; only the retry button clears it.
     */
    private boolean loadError = false;

    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {

        Glide.with(getContext()).asGif().load(R.drawable.loading).into(loadingIv);
        wbContent.getSettings().setUseWideViewPort(true);
        wbContent.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of web contents is turned on only for debuggable builds on Android 4.4
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DWebView.setWebContentsDebuggingEnabled(true);
        }
        wbContent.getSettings().setAllowFileAccess(true);
        wbContent.getSettings().setSupportZoom(false);
        wbContent.getSettings().setBuiltInZoomControls(false);
        wbContent.getSettings().setDisplayZoomControls(false);
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wbContent.getSettings().setAppCacheEnabled(true);
        // getExternalFilesDir returns null when external storage is not available; in that case
        // the cache path is left unset.
        java.io.File cacheDir = getActivity().getApplicationContext().getExternalFilesDir("webcache");
        if (cacheDir != null) {
            wbContent.getSettings().setAppCachePath(cacheDir.toString());
        }
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wbContent.getSettings().setDomStorageEnabled(true);
        wbContent.getSettings().setDatabaseEnabled(true);
        // JsApi receives the extra data string. When page script calls it successfully, the
        // completion handler and the returned data are kept in mHandle and fileUrl. Failures are
        // ignored.
        wbContent.addJavascriptObject(new JsApi(getActivity(), data, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean result) {
                mHandle = result.getHandler();
                fileUrl = result.getData();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        }), null);


        wbContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The no-network panel is hidden only when the network is up and no error has been
                // recorded; otherwise it keeps its current state.
                if (Utils.isNetworkAvalible(getActivity()) && !loadError) {
                    llNoNetwork.setVisibility(View.GONE);
                }
                loadingIv.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The flag stays set across later page loads until the retry button clears it.
                loadError = true;
            }


        });
        wbContent.setWebChromeClient(new MyWebChromeClient());

        wbContent.loadUrl(mUrl);


        // The initial panel state reflects connectivity when loading starts; a later error only
        // keeps it from being hidden.
        llNoNetwork.setVisibility(Utils.isNetworkAvalible(getActivity()) ? View.GONE : View.VISIBLE);
        tvNoNetwork.setOnClickListener(v -> {
            // With no network and no recorded error, only a toast is shown. In every other case
            // the page reloads and the flag is cleared, so the next onPageFinished can hide the
            // panel.
            if (!Utils.isNetworkAvalible(getActivity()) && !loadError) {
                ToastUtil.toastShort(getContext(), "请检查您的网络设置");
            } else {
                wbContent.reload();
                loadError = false;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void reloadPage() {
        if (wbContent != null) {
            wbContent.reload();
        }
    }

    /**
     * Expects two extras: sCallBack, the name of a JavaScript handler, and sData, its single
     * argument. With no handler name nothing happens; with a name but a destroyed web view the
     * data is dropped.
     */
    public void onActivityResultData(Intent data) {
        String sCallBack = data.getStringExtra("sCallBack");
        if (!TextUtils.isEmpty(sCallBack)) {
            String sData = data.getStringExtra("sData");
            if (wbContent != null) {
                wbContent.callHandler(sCallBack, new Object[]{sData});
            }

        }
    }

    /**
     * Sends full-screen video requests to showCustomView and hideCustomView, supplies placeholder
     * views for video loading and the poster, and flags error pages by their title.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public View getVideoLoadingProgressView() {
            // An empty frame of full size, so nothing visible is drawn while video loads.
            FrameLayout layout = new FrameLayout(getActivity());
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return layout;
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
            // A 1x1 bitmap replaces the default poster; if creating it throws, the superclass
            // poster is used.
            try {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                // The match ignores case: a title such as Error 404 or NETWORK ERROR sets
                // loadError.
                if (title.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view can show at a time; a second request is declined by reporting its
        // view as hidden at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The video is wrapped in a black FullscreenHolder and placed over the whole decor view,
        // and rotation follows the sensor while it shows.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new WebViewFragment.FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        // Returns when nothing is showing; customViewCallback is set together with customView, so
        // it is non-null below.
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        // Removes the holder and clears both fields so a later showCustomView is accepted, tells
        // the WebView the view is gone, and locks the screen back to portrait.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        wbContent.setVisibility(View.VISIBLE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Black full-screen backdrop that holds the video view.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch, so nothing reaches the page underneath while video is full
            // screen.
            return true;
        }
    }

    //设置cookie
    public void setCookie(String url) {
        try {
            // 同步cookie
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later removal is asynchronous, so the userId cookie is set and
                // flushed inside the completion callback; setting it earlier would let the removal
                // wipe it.
                cookieManager.removeAllCookies(value -> {
                    cookieManager.setCookie(url, "userId=" + UserInfoManager.getUserId());
                    cookieManager.flush();
                });
            } else {
                // Before API 21 removal is synchronous, so the cookie can be set right after it
                // and then synced.
                cookieManager.removeSessionCookie();// 移除旧的
                cookieManager.removeAllCookie();
                cookieManager.setCookie(url, "userId=" + UserInfoManager.getUserId());
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            // Failures are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
