package com.quavator.rm;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$audio;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$mz;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.quavator.rm.im.IMManager;
import com.quavator.znmz.common.MyMZApp;
import com.tencent.mmkv.MMKV;

import java.io.File;

/**
 * 主应用的 Application：在素材库模块的初始化（MultiDex、X5 内核、播放器、检索）之上，
 * 初始化 MMKV、ARouter、即时通讯和网络请求队列
 */
public class MyApp extends MyMZApp {
    private static RequestQueue queue;

    @Override
    public void onCreate() {
        // MMKV 最先初始化：后面各模块的初始化和页面都会读取它
        MMKV.initialize(this);
        super.onCreate();
        // 路由表交给 ARouter：它在 dex 中查找生成的路由类，找不到时（非 apk 运行）靠这里登记
        try {
            LogisticsCenter.addRouteGroupDynamic("main", new ARouter$$Group$$main());
            LogisticsCenter.addRouteGroupDynamic("mz", new ARouter$$Group$$mz());
            LogisticsCenter.addRouteGroupDynamic("audio", new ARouter$$Group$$audio());
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(this);
        IMManager.getInstance().init(this);
        // 与 Volley.newRequestQueue 相同，但直接用 HurlStack，不引用旧版 Apache HttpClient
        queue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    /**
     * 页面以自身为 tag 加入的请求，退出时用 cancelAll(this) 取消
     */
    public static RequestQueue getQueue() {
        return queue;
    }
}
