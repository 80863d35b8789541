/*
 * Gives screens access to network-state LiveData. The constructor fetches it once from
 * NetworkLiveData.getInstance with the application context, and getNetworkLiveData returns that
 * same object.
 */
package com.quavator.rm.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import com.quavator.znmz.viewmodel.NetworkLiveData;

public class NetViewModel extends AndroidViewModel {
    private Context mContext;
    private NetworkLiveData networkLiveData;

    public NetViewModel(Application application) {
        super(application);
        mContext = application.getApplicationContext();
        networkLiveData = NetworkLiveData.getInstance(mContext);
    }
    public NetworkLiveData getNetworkLiveData(){
        return networkLiveData;
    }
}
