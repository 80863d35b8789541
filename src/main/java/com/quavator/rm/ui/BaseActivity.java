/*
 * Binds ButterKnife views each time a layout is set and unbinds them in onDestroy. Subclasses also
 * get shared helpers for the "info" preferences, toasts and starting activities.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.quavator.rm.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 主应用页面的基类。窗口、initLayout/initView/initData 的顺序、加载框和状态栏文字颜色与素材库模块的
 * BaseActivity 相同；另在 setContentView 之后绑定 ButterKnife 视图（在 initView 之前）
 */
public abstract class BaseActivity extends com.quavator.znmz.activity.BaseActivity implements View.OnClickListener {
    private Unbinder unbinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after the layout is inflated means bound fields are filled before any
        // later code reads them.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The loading indicator is closed before views are released and before the superclass
        // tears down.
        closeLoading();
        // Null when setContentView was never called, so a screen destroyed before setting a layout
        // skips unbinding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 登录信息等保存在 "info" 中
     */
    public SharedPreferences getSP() {
        return getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    public void toast(String message) {
        ToastUtil.showToast(message);
    }

    public void startActivityIntent(Intent intent) {
        startActivity(intent);
    }
}
