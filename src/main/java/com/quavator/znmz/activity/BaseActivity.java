/*
 * Base for screens that share a white status bar with dark icons, a blocking progress dialog, and
 * result code 300, which closes a chain of screens. onCreate sets up the bar, then calls
 * initLayout, initView and initData in that order. A screen calling closeAll returns 300, and each
 * parent that started it for a result sees 300 and finishes too.
 */
package com.quavator.znmz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.common.CommonBaseActivity;
import com.base.common.MyLoading;
import com.quavator.znmz.R;

public abstract class BaseActivity extends CommonBaseActivity {
    private MyLoading loading;
    protected abstract int initLayout();
    public abstract void initView();
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        int option = getWindow().getDecorView().getSystemUiVisibility();
        // OR keeps the existing visibility flags and only adds the dark-text bit.
        option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //设置状态栏黑色字体
        getWindow().getDecorView().setSystemUiVisibility(option);
        setContentView(initLayout());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity is torn down, so it does not outlive its
        // window.
        closeLoading();
        super.onDestroy();
    }

    public void closeAll() {
        setResult(300);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 300){
            setResult(300);
            finish();
        }
    }

    public void closeLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void loading() {
        // Built once and reused; later calls only show it again.
        if (loading == null) {
            loading = new MyLoading(this);
            loading.createView(this, R.layout.dialog_progress_layout);
            loading.setCancelable(false);
            loading.setCanceledOnTouchOutside(false);
        }
        loading.show();
    }

    /**
     * 设置状态栏文字及图标颜色
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏文字及图标颜色设置为深色
     */
    public void setStatusBarLightModeOrigin(Window window, boolean dark) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){  //小于 android 6.0 设置状态栏图标将失败
            return;
        }
        View v = window.getDecorView();
        int disFlag = v.getSystemUiVisibility();
        if (dark) {
            if((disFlag & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0)   //只加一次
                disFlag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //状态栏黑色字体
        }else {
            // XOR clears the bit here only because this check guarantees it is set; on an unset
            // bit XOR would turn dark text on instead.
            if((disFlag & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)   //当前为黑色字体时
                disFlag ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //清除黑色字体
        }
        v.setSystemUiVisibility(disFlag);
    }

}
