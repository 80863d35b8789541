/*
 * Drives one load through a single MediatorLiveData exposed by asLiveData(). It publishes loading,
 * reads the database, optionally fetches from the network, saves the response and republishes the
 * database content. Subclasses supply createCall, loadFromDb and saveCallResult, and may override
 * shouldFetch, processResponse and onFetchFailed. Each step removes a source before attaching it
 * again, because MediatorLiveData rejects adding a LiveData that is already attached with a
 * different observer.
 */
package com.base.common.net;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.base.common.ThreadManager;
import com.quavator.znmz.common.ErrorCode;

import java.util.Objects;

/**
 * 所有请求返回的数据都使用{@link NetworkBoundResource}包装一层
 *
 * @param <ResultType>  数据库返回的类型
 * @param <RequestType> 网络请求返回的类型
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    /**
     * 处理请求结果。
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    private final ThreadManager threadManager;

    @MainThread
    public NetworkBoundResource() {
        threadManager = ThreadManager.getInstance();
        if (threadManager.isInMainThread()) {
            init();
        } else {
            threadManager.runOnUIThread(this::init);
        }
    }

    /**
     * Starts with loading(null) and reacts only to the first database value, on which shouldFetch
     * decides. If no fetch is needed, the database source is reattached so that its value and
     * later changes are emitted as success.
     */
    @MainThread
    private void init() {
        // 1 开始执行查找数据库
        result.setValue(Resource.loading(null));

        // 2 从数据库查询数据
        LiveData<ResultType> dbSource = safeLoadFromDb();

        // 3 监听数据库
        result.addSource(dbSource, data -> {

            // 4 取消上次数据库订阅
            result.removeSource(dbSource);

            // 5 判断是否满足请求网络的条件
            if (shouldFetch(data)) {

                // 6 满足则从网络加载数据
                fetchFromNetwork(dbSource);
            } else {

                // 7 不满足则dispatch一个从数据库查询的结果
                result.addSource(dbSource, newData -> setValue(Resource.success(newData, "", 0)));
            }
        });
    }

    /**
     * 更新数据，只有跟上次数据库的数据不一样后才更新。
     */
    @MainThread
    private void setValue(Resource<ResultType> newValue) {
        // Skips values equal to the current one. Resource.equals looks only at status and data, so
        // an error that differs from the current value only in code or message is dropped.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    /**
     * 网络请求数据
     */
    @MainThread
    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        // 1 请求网络
        LiveData<RequestType> apiResponse = createCall();

        // 2 获取本地缓存，显示缓存数据，继续请求网络。Loading状态
        result.addSource(dbSource, newData -> setValue(Resource.loading(newData)));

        // 3 监听网络数据
        result.addSource(apiResponse, response -> {

            // 4 取消请求和数据库订阅
            result.removeSource(apiResponse);
            // Both sources are detached first so that each branch below can attach dbSource again
            // with its own observer.
            result.removeSource(dbSource);

            // 5.1 如果数据返回得到，存储返回结果。否则失败 显示缓存。
            if (response != null) {
                String errorCode = null;
                String message = null;
                /*检测服务器数据是否报错*/
                if (response instanceof Result) {
                    errorCode = ((Result) response).errorCode;
                    message = ((Result) response).message;
                    // A null or empty code counts as success just like "0"; any other code stops
                    // here without saving. Example: errorCode "-1" calls onFetchFailed, then emits
                    // error(-1, cached data, message).
                    if (!NetConstant.REQUEST_SUCCESS_CODE.equals(errorCode) && !TextUtils.isEmpty(errorCode)) {
                        onFetchFailed();
                        final String finalErrorCode = errorCode;
                        final String finalMessage = message;
                        // parseInt needs decimal text; codes shaped by LiveDataCallAdapter arrive
                        // as "-1" or as an HTTP status such as "500", giving -1 or 500.
                        result.addSource(dbSource, newData -> setValue(Resource.error(Integer.parseInt(finalErrorCode), newData, finalMessage)));
                        //直接返回
                        return;
                    }
                }

                // Saving runs on a worker thread, then the database is read again on the UI
                // thread; an exception from processResponse or saveCallResult is reported as an
                // error with the cached data instead.
                threadManager.runOnWorkThread(() -> {
                    try {
                        saveCallResult(processResponse(response));
                    } catch (Exception e) {
                        threadManager.runOnUIThread(() -> {
                            onFetchFailed();
                            result.addSource(dbSource, newData -> setValue(
                                    Resource.error(ErrorCode.API_ERR_OTHER.getCode(), newData, "请求失败，请稍后重试！")));
                        });
                        return;
                    }
                    threadManager.runOnUIThread(() -> {
                        // A fresh safeLoadFromDb() call is observed rather than the old dbSource,
                        // so the saved rows are read anew and emitted as success.
                        result.addSource(safeLoadFromDb(), newData -> setValue(Resource.success(newData, "", 0)));
                    });
                });
            } else {
                // A null response, which LiveDataCallAdapter posts for non-connection failures and
                // for an empty successful body, is reported as an error over the cached data.
                onFetchFailed();
                result.addSource(dbSource, newData -> setValue(
                        Resource.error(ErrorCode.API_ERR_OTHER.getCode(), newData, "请求失败，请稍后重试！")));
            }
        });
    }

    /**
     * 返回一个被包装的LiveData对象.
     *
     * @return 结果
     */
    @MainThread
    protected abstract LiveData<RequestType> createCall();

    /**
     * 请求网络的时机
     */
    @MainThread
    @SuppressWarnings("unused")
    protected boolean shouldFetch(ResultType data) {
        // By default a fetch happens every time, whatever the database holds.
        return true;
    }

    /**
     * 从网络更新完数据后，dispatch一个从数据库查询的结果，一般是直接调用loadFromDb()就好啦
     */
    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * 从网络更新后把数据保存在Disk上
     */
    @WorkerThread
    protected abstract void saveCallResult(RequestType item);

    @SuppressWarnings("unused")
    @MainThread
    protected void onFetchFailed() {
    }

    @SuppressWarnings("unchecked")
    protected RequestType processResponse(RequestType response) {
        // By default the response reaches saveCallResult unchanged.
        return response;
    }

    private LiveData<ResultType> safeLoadFromDb() {
        LiveData<ResultType> dbSource;
        try {
            dbSource = loadFromDb();
        } catch (Exception ex) {
            // If loadFromDb throws, a LiveData already holding null takes its place, so init still
            // receives one value and shouldFetch sees null.
            dbSource = new MutableLiveData<>(null);
        }

        return dbSource;
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
