/*
 * Holds app-wide version state for the UI. On construction it reads the installed version name and
 * publishes it. It also links AppTask's version-update query to an observable list of VersionInfo
 * results.
 */
package com.quavator.rm.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavator.rm.Bean.VersionInfo;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.net.SingleSourceLiveData;
import com.quavator.rm.task.AppTask;

import java.util.List;

public class AppViewModel extends AndroidViewModel {
    private final AppTask appTask;
    private SingleSourceLiveData<Resource<List<VersionInfo>>> hasNew;
    private MutableLiveData<String> appVersion = new MutableLiveData<>();
    private String appVersionName;

    private MutableLiveData<Boolean> debugMode = new MutableLiveData<>();

    public AppViewModel(Application application) {
        super(application);
        appTask = new AppTask(application);
        appVersionName = getAppVersionName(application);
        // Must exist before checkVersion runs below, because checkVersion calls setSource on it.
        hasNew = new SingleSourceLiveData<>();
        appVersion.setValue(appVersionName);
        checkVersion();
        debugMode.setValue(appTask.isDebugMode());
    }



    private String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup fails, so appVersion then holds null.
        return null;
    }

    private void checkVersion() {
        // Makes the LiveData from getNewVersion the source of hasNew; getHasNewVersion hands
        // hasNew out typed as read-only LiveData.
        hasNew.setSource(appTask.getNewVersion());
    }

    public LiveData<Resource<List<VersionInfo>>> getHasNewVersion() {
        return hasNew;
    }


}
