/*
 * Shows a single web page in a full-screen WebView with JavaScript turned on. The page address is
 * fixed in the code, and the click and data hooks are left empty.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavator.rm.R;

public class WebViewTestActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int initLayout() {
        return R.layout.activity_webview_test;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before loadUrl so that the page's scripts can run from the first
        // load.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://content-static.cctvnews.cctv.com/snow-book/index.html?toc_style_id=feeds_default&share_to=copy_url&item_id=5184799180809202455&track_id=8424FEEA-1D2F-4472-8116-11BCE00A989B_707582764640");
    }

    @Override
    public void initData() {

    }
}
