/*
 * Base for module screens that adds an opt-in transparent status bar and a keyboard-hiding helper
 * on top of BaseActivity.
 */
package com.base.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.quavator.rm.util.Utils;
import com.quavator.znmz.activity.BaseActivity;

/**
 * 功能模块（语音转写等）页面的基类：布局、initView/initData 顺序和加载框与素材库模块的 BaseActivity 相同
 */
public abstract class ModuleBaseActivity extends BaseActivity {
    private boolean steepStatusBar;

    /**
     * 沉浸式状态栏：在 super.onCreate 之前调用，内容延伸到透明的状态栏之下
     */
    public void setSteepStatusBar(boolean steepStatusBar) {
        this.steepStatusBar = steepStatusBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read once, right after BaseActivity's onCreate returns; a value set after
        // this point has no effect on this window.
        if (steepStatusBar) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            // OR-ing keeps the flags already on the decor view while letting content lay out under
            // the status bar.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void hideKeyboard(View view) {
        Utils.hideKeyboard(view);
    }
}
