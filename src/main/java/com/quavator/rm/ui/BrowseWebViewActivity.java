/*
 * Shows a web page whose address arrives as an Intent extra, with a back icon that closes the
 * screen. start packs the URL under KEY_URL, initView reads it back, configures the web view and
 * loads it, and onDestroy clears history and destroys the web view. Local file access is switched
 * on only when the URL uses the file scheme.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavator.rm.R;

import wendu.dsbridge.DWebView;

public class BrowseWebViewActivity extends BaseActivity {
    public static final String KEY_URL = "key_url";

    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.wb_content)
    DWebView wbContent;

    private String mUrl;

    @Override
    protected int initLayout() {
        return R.layout.activity_browse_webview;
    }

    @Override
    public void initView() {
        mainTitle.setText(getResources().getString(R.string.txt_preview));
        finishIv.setOnClickListener(this::onClick);

        // getStringExtra returns null when the screen is opened without the extra; isFileUrl then
        // gives false and loadUrl is passed null.
        mUrl = getIntent().getStringExtra(KEY_URL);
        wbContent.getSettings().setJavaScriptEnabled(true);
        // Remote debugging is enabled only for debuggable builds, and only on API 19 and above,
        // where this static setter exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DWebView.setWebContentsDebuggingEnabled(true);
        }
        wbContent.getSettings().setAllowFileAccess(isFileUrl(mUrl));
        wbContent.getSettings().setAllowFileAccessFromFileURLs(false);
        wbContent.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wbContent.getSettings().setSupportZoom(true);
        wbContent.getSettings().setBuiltInZoomControls(true);
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 本地缓存
        wbContent.getSettings().setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        wbContent.getSettings().setDatabaseEnabled(true); // 开启DataBase存储
        wbContent.setWebViewClient(new WebViewClient());
        wbContent.setWebChromeClient(new WebChromeClient());
        wbContent.loadUrl(mUrl);
    }

    private static boolean isFileUrl(String url) {
        return url != null && "file".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    @Override
    public void initData() {

    }

    //================================== 按钮点击事件 =================================
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.finish_iv) {
            finish();
        }
    }

    //================================== 上下文处理 =================================

    public static void start(Activity context, String url) {
        // The URL travels only as the KEY_URL extra, which initView reads back.
        Intent starter = new Intent(context, BrowseWebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the field was never bound. The web view is released
        // before super.onDestroy runs.
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
        }
        super.onDestroy();
    }
}
