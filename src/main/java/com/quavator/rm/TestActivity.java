/*
 * Adds nothing to WebViewTestActivity but a static start helper that launches it with an explicit
 * intent.
 */
package com.quavator.rm;

import android.content.Context;
import android.content.Intent;

import com.quavator.rm.ui.WebViewTestActivity;

/**
 * 首页扫一扫入口的 H5 测试页（即 WebViewTestActivity）
 */
public class TestActivity extends WebViewTestActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }
}
