/*
 * A subclass supplies createCall. Building the object posts loading, starts the call, and maps its
 * first response into a Resource on the LiveData returned by asLiveData. A null response becomes a
 * generic error. A non-empty code other than "0" becomes an error with that code; anything else
 * becomes success.
 */
package com.quavator.znmz.net;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.base.common.ThreadManager;
import com.quavator.znmz.common.ErrorCode;
import com.quavator.znmz.module.Resource;

/**
 * 只走网络的请求资源：先发出 loading，请求返回后以服务器的 data、message、total 发出 success，
 * errorCode 不为 "0" 时以服务器的 message 发出 error，请求失败（无返回）时发出 API_ERR_OTHER。
 */
public abstract class NetworkOnlyResource<ResultType, RequestType extends Result<ResultType>> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    public NetworkOnlyResource() {
        ThreadManager threadManager = ThreadManager.getInstance();
        // setValue must run on the main thread
        if (threadManager.isInMainThread()) {
            // On the main thread, init and therefore createCall run inside this constructor,
            // before any subclass constructor body. On other threads they run later on the UI
            // thread.
            init();
        } else {
            threadManager.runOnUIThread(this::init);
        }
    }

    private void init() {
        result.setValue(Resource.loading(null));
        LiveData<RequestType> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            // The source is removed on the first value, so the mapping runs once per request.
            result.removeSource(apiResponse);
            if (response == null) {
                result.setValue(Resource.error(ErrorCode.API_ERR_OTHER.getCode(), null, "请求失败，请稍后重试！"));
            } else if (!TextUtils.isEmpty(response.getCode()) && !"0".equals(response.getCode())) {
                result.setValue(Resource.error(Integer.parseInt(response.getCode()), response.getResult(), response.getMessage()));
            } else {
                result.setValue(Resource.success(response.getResult(), response.getMessage(), response.getTotal()));
            }
        });
    }

    /**
     * 创建请求对象
     */
    protected abstract LiveData<RequestType> createCall();

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
