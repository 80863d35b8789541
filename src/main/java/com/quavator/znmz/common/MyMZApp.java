/*
 * Sets up app-wide services when the process starts. attachBaseContext installs MultiDex, and
 * onCreate then configures the video player factory, initialises MyImageView and SearchUtils, and
 * starts the X5 web kernel. X5 setup is asynchronous: its callbacks log progress and record in the
 * static isX5 whether the X5 kernel loaded, falling back to a kernel download when it did not.
 */
package com.quavator.znmz.common;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.base.common.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.quavator.znmz.util.SearchUtils;
import com.quavator.znmz.view.MyImageView;

import java.util.HashMap;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MyMZApp extends BaseApplication {
    public static int START_ACTIVITY_REQUEST = 1;
    public static int START_ACTIVITY_RESULT = 2;
    /**
     * Starts false and is set only from the X5 view-init callback, so code that reads it before
     * that callback runs sees false even if X5 will load.
     */
    public static boolean isX5 = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are available to every
        // initialiser that onCreate calls.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the VideoViewManager config to the Android MediaPlayer factory before any video
        // view is created.
        init1();
        MyImageView.init(this);
        initTBS();

        SearchUtils.init(this);
    }

    /**
     * 腾讯浏览初始化
     */
    private void initTBS() {
        // Lets the kernel download that starts below, when X5 fails to load, run over mobile data
        // as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        /* 设置允许移动网络下进行内核下载 */

        HashMap<String, Object> settings = new HashMap<>();
        settings.put("use_speedy_classloader", true);
        settings.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(settings);

        // Registered before initX5Environment so download and install progress triggered by that
        // init is logged.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.i("hyy", "内核下载完成:" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.i("hyy", "内核安装进度:" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.i("hyy", "下载内核进度:" + i);
            }
        });
        QbSdk.initX5Environment(getApplication(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.i("hyy", "内核初始化完成");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                /**
                 * x5內核初始化完成的回调，为true表示x5内核加载成功
                 * 否则表示x5内核加载失败,会自动下载到内核
                 */
                Log.i("hyy", "内核名称:" + (b ? "x5内核" : "系统内核"));
                isX5 = b;

                // When X5 did not load, a kernel download is started; isX5 stays false for the
                // rest of this run.
                if (!isX5) {
                    TbsDownloader.startDownload(BaseApplication.getApplication());
                }
            }
        });
    }


    private void init1() {
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .build());

    }
}
