/*
 * Shows a postil H5 page. initView enables JavaScript and DOM storage, registers a JsApi bridge
 * that holds the "data" extra, and installs a client that copies the page title into the title bar
 * and swaps in the no-network panel when the main page fails. initData then loads KEY_URL. The
 * view fields must already be bound when initView runs, since it uses them directly.
 */
package com.quavator.rm.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavator.rm.R;
import com.quavator.rm.util.JsApi;
import com.quavator.rm.view.CustomActionWebView;

/**
 * 批注的 H5 页面：地址在 "key_url"，附带数据 "data" 由页面经 JsApi 取得；页面打不开时显示无网络提示
 */
public class WebViewPostilActivity extends BaseActivity {

    CustomActionWebView wbContent;
    ImageView ivNoNetwork;
    TextView tvNoNetwork;
    LinearLayout llNoNetwork;
    ImageView ivTitleBarBack;
    TextView tvTitleBarBack;
    TextView tvTitleBarTitle;
    ImageView ivTitleBarRight;
    ImageView ivTitleBarRight1;
    TextView tvTitleBarRight;
    View vDivider;
    LinearLayout llTitleBar;
    RelativeLayout webviewRoot;

    @Override
    protected int initLayout() {
        return R.layout.activity_webview_postil;
    }

    @Override
    public void initView() {
        ivTitleBarBack.setOnClickListener(this);
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.getSettings().setDomStorageEnabled(true);
        // A null namespace registers the JsApi methods under dsbridge's default namespace.
        wbContent.addJavascriptObject(new JsApi(this, getIntent().getStringExtra("data"), null), null);
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty page title leaves the current title text as it is.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    tvTitleBarTitle.setText(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself switches panels; a failed image or script
                // inside the page leaves the page visible.
                if (request.isForMainFrame()) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                    wbContent.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        wbContent.loadUrl(getIntent().getStringExtra(WebViewActivity.KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history first: after two followed links, back twice returns
        // to the first page and a third press leaves the screen.
        if (wbContent.canGoBack()) {
            wbContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow goes through onBackPressed, so it follows the same history rule as the back
        // key.
        if (v.getId() == R.id.iv_title_bar_back) {
            onBackPressed();
        }
    }
}
