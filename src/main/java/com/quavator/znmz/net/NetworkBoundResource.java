/*
 * Every change to the output mediator happens on the main thread: the constructor moves there for
 * init, and the worker thread used for saving posts back before touching the mediator again. Each
 * stage swaps which LiveData feeds the result, removing the database source before re-adding it
 * with a new observer, because a MediatorLiveData rejects the same source when it comes with a
 * different observer. Subclasses supply the call, the save and the database query, and callers
 * only observe asLiveData.
 */
package com.quavator.znmz.net;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.quavator.znmz.common.ErrorCode;
import com.base.common.ThreadManager;
import com.quavator.znmz.module.Resource;

import java.util.Objects;

/**
 * 基于MediatorLiveData协调本地数据与网络请求:
 *
 *     1、初始化时先发出loading状态,再加载本地数据;
 *     2、根据shouldFetch判断是否需要请求网络,不需要则直接以success状态返回本地数据;
 *     3、请求网络时先以loading状态携带本地数据,请求成功后在工作线程保存结果,再在主线程重新加载本地数据并返回success;
 *     4、请求失败则回调onFetchFailed,并以error状态返回本地数据。
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {


    /**
     * The single output returned by asLiveData; all sources feeding it are added and removed on
     * the main thread.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private final ThreadManager threadManager;

    /**
     * 构造方法
     */
    public NetworkBoundResource() {
        // MediatorLiveData.setValue and addSource must run on the main thread, so an object built
        // on another thread defers init to the UI thread.
        threadManager = ThreadManager.getInstance();
        if (threadManager.isInMainThread()) {
            init();
        } else {
            threadManager.runOnUIThread(this::init);
        }
    }

    /**
     * 初始化方法
     */
    private void init() {
        result.setValue(Resource.loading(null));
        LiveData<ResultType> dbSource = safeLoadFromDb();
        result.addSource(dbSource, data -> {
            // Removing first is required: re-adding dbSource below with a new observer would
            // otherwise throw, and the fetch decision is made only on the first database value.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, new Observer<ResultType>() {
                    @Override
                    public void onChanged(ResultType newData) {
                        setValue(Resource.success(newData,"",0));
                    }
                });
            }
        });
    }

    /**
     * 更新数据和通知
     *
     * @param newValue
     */
    private void setValue(Resource<ResultType> newValue) {
        // Resource.equals compares only status and data, so an update that differs just in code or
        // message is dropped, e.g. a second error over the same cached data.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    /**
     * 网络请求数据源
     *
     * @param dbSource
     */
    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        final LiveData<RequestType> apiResponse = createCall();
        // Keeps showing the cached data as loading while the request is in flight.
        result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType newData) {
                setValue(Resource.loading(newData));
            }
        });
        result.addSource(apiResponse, new Observer<RequestType>() {
            @Override
            public void onChanged(final RequestType response) {
                // Only the first response is used; both sources are dropped here before one is
                // attached again with the observer for the outcome.
                result.removeSource(apiResponse);
                result.removeSource(dbSource);
                if ((response != null)) {
                    if (response instanceof Result) {
                        String result1 = ((Result<?>) response).getCode();
                        String msg = ((Result<?>) response).getMessage();
                        // A null or empty code counts as success, as does any response that is not
                        // a Result; a code such as "-1" from the adapter becomes error code -1
                        // through parseInt.
                        if (!"0".equals(result1) && !TextUtils.isEmpty(result1)) {
                            onFetchFailed();
                            result.addSource(dbSource, new Observer<ResultType>() {
                                @Override
                                public void onChanged(ResultType newData) {
                                    setValue(Resource.error(Integer.parseInt(result1),newData, msg));
                                }
                            });
                            return;
                        }
                    }
                    // Saving runs off the main thread; an exception from processResponse or
                    // saveCallResult is reported as an error with the cached data instead.
                    threadManager.runOnWorkThread(() -> {

                        try {
                            // processResponse may reshape the response before it is saved; both
                            // run on the worker thread.
                            saveCallResult(processResponse(response));
                        } catch (Exception e) {
                            //存库出错，以error状态返回本地数据
                            threadManager.runOnUIThread(() -> {
                                onFetchFailed();
                                result.addSource(dbSource, newData -> setValue(
                                        Resource.error(ErrorCode.API_ERR_OTHER.getCode(), newData, "请求失败，请稍后重试！")));
                            });
                            return;
                        }
                        // A fresh safeLoadFromDb LiveData is observed instead of dbSource, so the
                        // saved data is read again and reported as success.
                        threadManager.runOnUIThread(() ->
                                result.addSource(safeLoadFromDb(), new Observer<ResultType>() {
                                    @Override
                                    public void onChanged(ResultType newData) {
                                        NetworkBoundResource.this.setValue(Resource.success(newData,"",0));
                                    }
                                })
                        );
                    });
                } else {
                    // A null response, which the adapter posts for failures other than
                    // ConnectException and for empty successful bodies, ends as an error with
                    // API_ERR_OTHER over the cached data.
                    onFetchFailed();
                    result.addSource(dbSource, new Observer<ResultType>() {
                        @Override
                        public void onChanged(ResultType newData) {
                            setValue(Resource.error(ErrorCode.API_ERR_OTHER.getCode(), newData, "请求失败，请稍后重试！"));
                        }
                    });
                }
            }
        });
    }

    /**
     * 从数据库加载数据方法
     */
    private LiveData<ResultType> safeLoadFromDb() {
        LiveData<ResultType> dbSource;
        try {
            // If loadFromDb throws, a MutableLiveData holding null is used instead; it emits null
            // once observed, so init still reaches its shouldFetch decision, with null data.
            dbSource = loadFromDb();
        } catch (Exception e) {
            dbSource = new MutableLiveData<>(null);
        }
        return dbSource;
    }

    /**
     * 处理返回数据,如果需要写入到数据库的数据与服务器返回的数据不一致,则可以重写继承类中该方法
     *
     * @param response
     */
    protected RequestType processResponse(RequestType response) {
        return response;
    }

    /**
     * 请求失败回调
     */
    protected void onFetchFailed() {
    }

    /**
     * 创建请求对象
     *
     * @return
     */
    protected abstract LiveData<RequestType> createCall();

    /**
     * 保存请求结果
     *
     * @param item
     */
    protected abstract void saveCallResult(RequestType item);

    /**
     * 从数据库加载数据
     *
     * @return
     */
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * 根据本地数据判断是否需要请求网络,可在子类中重写
     *
     * @param ResultType
     * @return
     */
    protected boolean shouldFetch(ResultType ResultType) {
        // By default every load goes to the network, so the cached value only fills the loading
        // and error states.
        return true;
    }

    /**
     * 公有方法，获取实例化资源对象实例
     *
     * @return
     */
    public LiveData<Resource<ResultType>> asLiveData() {
        // Always returns the same instance, so repeated calls share one stream.
        return result;
    }
}
