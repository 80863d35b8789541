/*
 * Hosts a page preview in a bridged WebView with a collapsible side panel listing channel names.
 * initData reads url, title, htmlContent, dicHtml and type from the launching Intent, fills the
 * channel list according to type and loads the url. initView draws the layout under a transparent
 * status bar, registers a JsApi object whose callback answers the page's content requests,
 * configures the WebView, and wires the list so a tap sends the chosen channel back to the page.
 * open and close slide the panel and keep isOpen in step with it.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.SwitchAdapter;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.JsApi;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.CustomActionWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览界面
 */
public class PreviewActivity extends BaseActivity {
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.preview_webview)
    CustomActionWebView wbContent;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    private Intent intent = null;
    private String url = null;
    private String channelType = "";
    private WebSettings webSettings = null;
    private SwitchAdapter adapter = null;
    /**
     * Channel names shown in the switch panel, filled by initData from the type extra; taps index
     * into it by adapter position.
     */
    private List<String> list = new ArrayList<>();
    /**
     * title, htmlContent and dicHtml are copied from the launching Intent in initData and sent
     * back to the page when it asks for content.
     */
    private String title;
    private String htmlContent;
    private String dicHtml;
    private String type;
    /**
     * Completion handler of the latest action-0 request from the page; the reply for that request
     * is sent through it.
     */
    private wendu.dsbridge.CompletionHandler<String> handler;
    private String data;
    private String callBack;
    /**
     * Whether the channel list is showing; starts true, and onClick reads it to choose between
     * close and open.
     */
    private boolean isOpen = true;

    @BindView(R.id.open_close_iv)
    ImageView openCloseIv;
    @BindView(R.id.switch_rv)
    RecyclerView switchRv;
    @BindView(R.id.switch_layout)
    LinearLayout switchLayout;

    @Override
    protected int initLayout() {
        return R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // From Lollipop on, lets the layout extend under a transparent status bar whose background
        // the window draws itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Reads the current flags and ORs in the light status bar flag, so the layout flags set
        // just above are kept and status icons draw dark.
        int layoutfulscreen= getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(layoutfulscreen | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        ivTitleBarBack.setOnClickListener(this);
        openCloseIv.setOnClickListener(this);
        // Top padding equal to the status bar height keeps the title bar content out from under
        // it, since the layout now reaches the top edge.
        llTitleBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        data = getIntent().getStringExtra("data");
        callBack = getIntent().getStringExtra("callBack");
        wbContent.addJavascriptObject(new JsApi(this, data, callBack, new ResultCallback<JsCallBackBean>() {
            // Action 0 is a content request from the page and is answered through its completion
            // handler; action 1 collapses the channel list; any other action is ignored.
            @Override
            public void onSuccess(JsCallBackBean obj) {
                WgLog.i("hyy","回调:"+obj.getAction());
                if (obj.getAction() == 0) {
                    handler = obj.getHandler();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A null title or htmlContent extra leaves that key out, because
                        // JSONObject.put with a null value removes the key; channelType is always
                        // one fixed name.
                        jsonObject.put("title", title);
                        jsonObject.put("htmlContent", htmlContent);
                        jsonObject.put("channelType", "hongqi");
                        // A missing or empty dicHtml is sent as an empty string; otherwise it must
                        // parse as a JSON object, and if it does not, the exception is caught and
                        // the reply goes out without a dicHtml key.
                        if(TextUtils.isEmpty(dicHtml)){
                            jsonObject.put("dicHtml","");
                        }else{
                            jsonObject.put("dicHtml", new JSONObject(dicHtml));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WgLog.i("hyy", "回传数据:" + jsonObject.toString());
                    // Sends the JSON text back as the result of the page's pending call.
                    handler.complete(jsonObject.toString());
                } else if (obj.getAction() == 1) {
                    // Already collapsed: return so close does not replay its slide animation.
                    if(switchRv.getVisibility()==View.GONE){
                        return;
                    }
                    // close changes views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
            }
        }), null);
        webSettings = wbContent.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Remote debugging of the web contents is enabled only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CustomActionWebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Pages load without the HTTP cache, so each preview fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // A progress dialog covers each page load; when loading finishes, both the title bar and
        // the channel panel are hidden.
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Utils.showWebProgressDialog(PreviewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                llTitleBar.setVisibility(View.GONE);
                Utils.dismissWebProgressDialog();
                switchLayout.setVisibility(View.GONE);
            }
        });
        // This lambda replaces the listener set earlier, so the back arrow goes through
        // onBackPressed rather than the iv_title_bar_back case in onClick.
        ivTitleBarBack.setOnClickListener(view -> onBackPressed());
        // Widens the back arrow to 35 dp, converted to pixels, to give it a larger touch area.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ivTitleBarBack.getLayoutParams();
        param.width = Utils.dp2px(35);
        ivTitleBarBack.setLayoutParams(param);
        wbContent.getSettings().setBuiltInZoomControls(true);
        wbContent.getSettings().setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        wbContent.linkJSInterface();
        switchRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwitchAdapter(this);
        adapter.setData(list);
        switchRv.setAdapter(adapter);
        // A tap wraps the chosen name as {"data":{"channelType":name}} and passes its text as the
        // only argument to the page's switchPreViewChannel handler; with type VIDEO, position 0
        // sends the first of its two names.
        adapter.setOnAdapterItemClickListener(new SwitchAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                JSONObject object = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("channelType", list.get(position));
                    object.put("data", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wbContent.callHandler("switchPreViewChannel", new Object[]{object.toString()});

            }
        });

    }


    @Override
    public void initData() {
        // Any extra may be absent; TextUtils.isEmpty also covers a null type.
        intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        htmlContent = intent.getStringExtra("htmlContent");
        dicHtml = intent.getStringExtra("dicHtml");
        type = intent.getStringExtra("type");
        // type selects the channels: COMPO gives four names, VIDEO two, GALLERY one, and WECHAT or
        // any other value none, while a missing or empty type falls back to the same four as
        // COMPO.
        if (!TextUtils.isEmpty(type)) {

            if (type.equals("COMPO")) {
                list.add("weixin");
                list.add("hongqi");
                list.add("weibo");
                list.add("wangyi");
            } else if (type.equals("VIDEO")) {
                list.add("kuaishou");
                list.add("wangyi");
            } else if (type.equals("GALLERY")) {
                list.add("weibo");
            } else if (type.equals("WECHAT")) {

            }
        } else {
            list.add("weixin");
            list.add("hongqi");
            list.add("weibo");
            list.add("wangyi");
        }
        wbContent.loadUrl(url);

    }

    /**
     * Slides the panel 30 pixels right over 200 ms and holds it there through fillAfter, hides the
     * list, shows the expand icon and records the closed state.
     */
    public void close() {
        TranslateAnimation animation = new TranslateAnimation(0, 30.0f, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(200);
        switchLayout.startAnimation(animation);
        switchRv.setVisibility(View.GONE);
        openCloseIv.setImageDrawable(getDrawable(R.drawable.zhankai));
        isOpen = false;
    }

    /**
     * Starts the panel offset right by the list's current width and slides it back into place over
     * 200 ms, then shows the list and the collapse icon and records the open state.
     */
    public void open() {
        TranslateAnimation animation = new TranslateAnimation(switchRv.getWidth(), 0, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(200);
        switchLayout.startAnimation(animation);
        switchRv.setVisibility(View.VISIBLE);
        openCloseIv.setImageDrawable(getDrawable(R.drawable.shouqi));
        isOpen = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
            case R.id.open_close_iv:
                if (isOpen) {
                    close();
                } else {
                    open();
                }
        }
    }

    @Override
    protected void onDestroy() {
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
            wbContent = null;
        }
        super.onDestroy();
    }


}
