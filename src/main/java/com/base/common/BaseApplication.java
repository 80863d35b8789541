/*
 * Keeps a process-wide handle to the Application and a list of live activities. onCreate stores
 * the instance and application context in statics, then registers lifecycle callbacks that append
 * each activity when it is created and remove it when it is destroyed. haveActivity and
 * currentActivity only read that list. The statics stay null until onCreate has run.
 */
package com.base.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 各模块共用的 Application：持有全局实例和当前打开的 Activity 列表
 */
public class BaseApplication extends Application {
    private static BaseApplication sApplication;
    public static Context context;
    /**
     * 按打开顺序保存还未销毁的 Activity，最后一个为当前显示的
     */
    public final List<Activity> activityList = new ArrayList<>();

    public static BaseApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the callbacks are registered, so getApplication and haveActivity already work
        // for the first activity.
        sApplication = this;
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the activity wherever it sits, so one finished below the top leaves the
                // rest in opening order.
                activityList.remove(activity);
            }
        });
    }

    /**
     * 当前 Activity 之下是否还有已打开的页面（如首页）
     */
    public static boolean haveActivity() {
        // Example: home plus one detail screen gives size 2, so true; a lone activity gives 1, so
        // false.
        return sApplication != null && sApplication.activityList.size() > 1;
    }

    /**
     * 当前显示的 Activity，没有时为 null
     */
    public Activity currentActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }
}
