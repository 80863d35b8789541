/*
 * Extends the znmz AppTask with getNewVersion, which reshapes the inherited getAppVersionInfo
 * result into the VersionInfo list this app uses.
 */
package com.quavator.rm.task;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.quavator.rm.Bean.VersionInfo;
import com.quavator.znmz.bean.AppVersionBean;
import com.quavator.znmz.module.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主应用的 AppTask：znmz 的 AppTask（调试开关、版本查询）加上 AppViewModel 用的新版本查询
 */
public class AppTask extends com.quavator.znmz.task.AppTask {

    public AppTask(Context context) {
        super(context);
    }

    /**
     * 同 api/user/getAppVersionInfo 的查询，服务器给出的每个版本一项
     */
    public LiveData<Resource<List<VersionInfo>>> getNewVersion() {
        // Transformations.map runs this on the main thread for every emission of the source;
        // status, code, msg and total pass through unchanged, and null data gives an empty list.
        return Transformations.map(getAppVersionInfo(new HashMap<>()), versions -> {
            List<VersionInfo> infos = new ArrayList<>();
            if (versions.data != null) {
                // Adds one VersionInfo per server entry, so the list size matches the server's
                // count.
                for (AppVersionBean ignored : versions.data) {
                    infos.add(new VersionInfo());
                }
            }
            return new Resource<>(versions.status, infos, versions.code, versions.msg, versions.total);
        });
    }
}
