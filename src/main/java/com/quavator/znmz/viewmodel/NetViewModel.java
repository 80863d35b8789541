/*
 * Exposes a shared NetworkLiveData of network state to screens; the ViewModel only looks up the
 * instance once and returns it.
 */
package com.quavator.znmz.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

/**
 * Description : 网络状态ViewModel
 */
public class NetViewModel extends AndroidViewModel {
    private Context mContext;
    private NetworkLiveData networkLiveData;

    public NetViewModel(Application application) {
        super(application);
        // The application context is passed so that whatever getInstance keeps is not tied to a
        // screen.
        mContext = application.getApplicationContext();
        networkLiveData = NetworkLiveData.getInstance(mContext);
    }

    public NetworkLiveData getNetworkLiveData() {
        return networkLiveData;
    }
}
