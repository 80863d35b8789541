/*
 * Reports whether a service is running by scanning ActivityManager's list of running services for
 * one whose component class name matches the given name.
 */
package com.quavator.zsrmaudio.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {

    /**
     * 名为 serviceName（完整类名）的服务是否正在本应用中运行
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry rather than a capped count.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Exact, case-sensitive match against the full class name, so a simple class name
            // never matches.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
