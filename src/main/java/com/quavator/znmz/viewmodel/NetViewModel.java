package com.quavator.znmz.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.a_2;

/**
 * Description : 网络状态ViewModel
 */
public class NetViewModel extends a_2 {
    private Context mContext;
    private NetworkLiveData networkLiveData;

    public NetViewModel(Application application) {
        super(application);
        // The application context keeps the shared network state from holding onto any one screen.
        mContext = application.getApplicationContext();
        networkLiveData = NetworkLiveData.getInstance(mContext);
    }

    public NetworkLiveData getNetworkLiveData() {
        return networkLiveData;
    }
}
