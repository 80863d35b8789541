package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.common.CommonBaseActivity;
import com.quavator.rm.R;
import com.quavator.rm.ui.dialog.MyLoading;
import com.quavator.rm.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 主应用页面的基类：setContentView(initLayout()) 后绑定 ButterKnife 视图，再依次 initView、initData
 */
public abstract class BaseActivity extends CommonBaseActivity implements View.OnClickListener {
    private MyLoading loading;
    private Unbinder unbinder;

    protected abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(initLayout());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        closeLoading();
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

    /**
     * 加载框只创建一次，不可取消，只能由 closeLoading 关闭
     */
    public void loading() {
        if (isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new MyLoading(this);
            loading.createView(this, R.layout.dialog_progress_layout);
            loading.setCancelable(false);
            loading.setCanceledOnTouchOutside(false);
        }
        loading.show();
    }

    public void closeLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
