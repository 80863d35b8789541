/*
 * Compares the server's latest version with the installed versionCode. The constructor observes
 * AppViewModel's version result for the activity's lifetime, and checkUpdate fires the request.
 * When the server is newer, the observer stores that version and calls the listener with 1, after
 * which creatDialog can show it. isShow decides whether an up-to-date or error result shows a
 * toast, so checks made with false stay silent.
 */
package com.quavator.znmz.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.quavator.rm.view.CommonDialog;
import com.quavator.znmz.bean.AppVersionBean;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.HashMap;

/**
 * 版本检查：服务器的版本号大于本机时通知监听者，由其调用 creatDialog 提示下载新版本
 */
public class CheckUpdate {
    private final FragmentActivity activity;
    private final AppViewModel appViewModel;
    private mOnUpdateFinishListener listener;
    private AppVersionBean newVersion;
    /**
     * 手动检查时，已是最新版本也要提示
     */
    private boolean isShow;

    public CheckUpdate(FragmentActivity activity) {
        this.activity = activity;
        // The ViewModel is scoped to the activity, so several CheckUpdate objects on one activity
        // share the same result LiveData.
        appViewModel = ViewModelProviders.of(activity).get(AppViewModel.class);
        appViewModel.getAppVersionResult().observe(activity, resource -> {
            // Only the first element is compared. An empty list does nothing, not even the
            // up-to-date toast.
            if (resource.status == Status.SUCCESS && resource.data != null && resource.data.size() > 0) {
                AppVersionBean bean = resource.data.get(0);
                if (bean.getVersionCode() > currentVersionCode()) {
                    newVersion = bean;
                    // The listener must be set before the result arrives. With a null listener the
                    // notice is lost, though newVersion is still kept for creatDialog.
                    if (listener != null) {
                        listener.mOnFinish(1);
                    }
                } else if (isShow) {
                    ToastUtil.toastShort(activity, "已是最新版本");
                }
            } else if (resource.status == Status.ERROR && isShow) {
                ToastUtil.toastShort(activity, resource.msg);
            }
        });
    }

    public void mSetOnUpdateFinishListener(mOnUpdateFinishListener listener) {
        this.listener = listener;
    }

    public void checkUpdate(boolean isShow) {
        this.isShow = isShow;
        // The request is sent with empty parameters; the answer comes back through the observer
        // registered in the constructor.
        appViewModel.appVersion(new HashMap<>());
    }

    /**
     * 提示新版本，确定后用浏览器打开下载地址
     */
    public void creatDialog() {
        // Does nothing until a check has stored a newer version.
        if (newVersion == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("发现新版本 " + newVersion.getVersionName()).setMessage(newVersion.getUpdateContent())
                .setPositive("立即更新").setNegtive("以后再说").setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newVersion.getDownloadUrl())));
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private int currentVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any server versionCode above 0 count as newer.
            return 0;
        }
    }

    public interface mOnUpdateFinishListener {
        /**
         * The observer in this class only ever passes 1.
         */
        void mOnFinish(int updateType);
    }
}
