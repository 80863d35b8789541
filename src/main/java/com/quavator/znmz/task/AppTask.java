/*
 * Turns app-level requests into calls on AppService and exposes each as LiveData of a Resource.
 * Every request method builds an anonymous NetworkOnlyResource whose createCall encodes the
 * parameters into a RequestBody through RetrofitUtil and hands it to the matching service method;
 * asLiveData returns the stream the caller observes. Parameters are captured by reference and only
 * read inside createCall, so they are encoded at that moment rather than when the public method is
 * entered. The service proxy and an application context are set up once in the constructor and
 * shared by all calls.
 */
package com.quavator.znmz.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quavator.znmz.bean.AppVersionBean;
import com.quavator.znmz.bean.ApproveBean;
import com.quavator.znmz.bean.AssetLibraryListBean;
import com.quavator.znmz.bean.AuditFileBean;
import com.quavator.znmz.bean.ClassifyBean;
import com.quavator.znmz.bean.ListByParentPathBean;
import com.quavator.znmz.bean.MyShareBean;
import com.quavator.znmz.bean.SearchHotBean;
import com.quavator.znmz.bean.ShareLinkBean;
import com.quavator.znmz.bean.ToShareListBean;
import com.quavator.znmz.bean.UpLoadPermBean;
import com.quavator.znmz.bean.UserPerm;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.net.HttpClientManager;
import com.quavator.znmz.net.NetworkOnlyResource;
import com.quavator.znmz.net.Result;
import com.quavator.znmz.net.RetrofitUtil;
import com.quavator.znmz.net.service.AppService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Keeps no per-request state, only the service proxy and a context, so one instance can issue any
 * number of requests.
 */
public class AppTask {
    /**
     * Retrofit proxy created once per AppTask; every createCall below goes through it.
     */
    private AppService appsService;
    /**
     * Holds the application context rather than the one passed in, and is read only by
     * isDebugMode.
     */
    private Context context;

    public AppTask(Context context) {
        // The service comes from the client returned by HttpClientManager.getInstance, so every
        // call here inherits that client's configuration.
        this.appsService = HttpClientManager.getInstance(context).getClient().createService(AppService.class);
        // Storing getApplicationContext keeps an Activity passed as context from being retained by
        // this task.
        this.context = context.getApplicationContext();
    }

    /**
     * Credentials go into a fresh map under userName, password and validCode; pws is sent exactly
     * as given, with no hashing in this class.
     */
    public LiveData<Resource<List<String>>> Login(final String name, final String pws,final String code) {
        return new NetworkOnlyResource<List<String>, Result<List<String>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                // A new map is built on every createCall, so the captured parameter values are
                // re-encoded each time the call is created.
                HashMap<String, Object> map = new HashMap<>();
                map.put("userName",name);
                map.put("password",pws);
                map.put("validCode",code);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return appsService.Login(body);
            }
        }.asLiveData();
    }

    /**
     * The parameter named name is sent under the key userId, the only field of this request.
     */
    public LiveData<Resource<List<String>>> ssoUserIdLogin(final String name) {
        return new NetworkOnlyResource<List<String>, Result<List<String>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId",name);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return appsService.ssoUserIdLogin(body);
            }
        }.asLiveData();
    }

    /**
     * Takes no arguments: the request body is encoded from an empty map, so nothing in the body
     * says which user's permissions are returned.
     */
    public LiveData<Resource<List<UserPerm>>> getUserInfo() {
        return new NetworkOnlyResource<List<UserPerm>, Result<List<UserPerm>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<UserPerm>>> createCall() {
                HashMap<String, Object> map = new HashMap<>();

                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return appsService.getUserInfo(body);
            }
        }.asLiveData();
    }

    //筛选搜索资产库列表
    public LiveData<Resource<List<AssetLibraryListBean>>> getHighLevelSearchShareAssets(final HashMap<String, Object> params) {
        // From here on most methods are pass-through: the caller's map is encoded as is, so key
        // names and value types are entirely the caller's responsibility, and nothing here adds,
        // checks or removes keys.
        return new NetworkOnlyResource<List<AssetLibraryListBean>, Result<List<AssetLibraryListBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<AssetLibraryListBean>>> createCall() {
                // params is read here, inside createCall, so any change the caller makes to the
                // map before the call is created ends up in the body.
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getHighLevelSearchShareAssets(body);
            }
        }.asLiveData();
    }

    /**
     * Result type is a list of Void, so an observer learns only the Result wrapper's outcome,
     * never directory data.
     */
    public LiveData<Resource<List<Void>>> createDir(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.createDir(body);
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<Void>>> renameDir(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.renameDir(body);
            }
        }.asLiveData();
    }

    //获取个人目录下的文件列表
    public LiveData<Resource<List<ListByParentPathBean>>> listByParentPath(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<ListByParentPathBean>, Result<List<ListByParentPathBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<ListByParentPathBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.listByParentPath(body);
            }
        }.asLiveData();
    }

    //获取热搜
    public LiveData<Resource<List<SearchHotBean>>> getWordCloud(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<SearchHotBean>, Result<List<SearchHotBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<SearchHotBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getWordCloud(body);
            }
        }.asLiveData();
    }

    //文件移动
    public LiveData<Resource<List<Void>>> dirMove(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.dirMove(body);
            }
        }.asLiveData();
    }

    //删除文件
    public LiveData<Resource<List<Void>>> delFiles(final HashMap<String, Object> params) {
        // Posts to the same endpoint as assetsOpen, so the two differ only in the map their
        // callers build.
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.delFiles(body);
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<Void>>> delUsersFiles(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.delUsersFiles(body);
            }
        }.asLiveData();
    }

    /**
     * The only call typed Object end to end, so observers receive an untyped payload and must
     * inspect or cast it themselves; its service method also targets a different host.
     */
    public LiveData<Resource<Object>> getAllClassifyAndCount(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<Object, Result<Object>>() {

            @NonNull
            @Override
            protected LiveData<Result<Object>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getAllClassifyAndCount(body);
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<ClassifyBean>>> getAllUserByGroup(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<ClassifyBean>, Result<List<ClassifyBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<ClassifyBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getAllUserByGroup(body);
            }
        }.asLiveData();
    }

    //获取分享给他人列表
    public LiveData<Resource<List<MyShareBean>>> getMyShareUserInfoList(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<MyShareBean>, Result<List<MyShareBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<MyShareBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getMyShareUserInfoList(body);
            }
        }.asLiveData();
    }


    //获取指定用户的分享列表
    public LiveData<Resource<List<MyShareBean>>> getShareUserInfoByParam(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<MyShareBean>, Result<List<MyShareBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<MyShareBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getShareUserInfoByParam(body);
            }
        }.asLiveData();
    }

    //审核文件
    public LiveData<Resource<List<AuditFileBean>>> selectWorkflowApproveInfoResult(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<AuditFileBean>, Result<List<AuditFileBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<AuditFileBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.selectWorkflowApproveInfoResult(body);
            }
        }.asLiveData();
    }

    //审核
    public LiveData<Resource<List<Void>>> approveWorkFlowBatch(final List<Map<String, Object>> params) {
        // Takes a list of maps rather than one map, so the body is built with
        // createJsonRequestFromList instead of createJsonRequest.
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequestFromList(params);
                return appsService.approveWorkFlowBatch(body);
            }
        }.asLiveData();
    }

    //查看分享当前用户的文件列表
    public LiveData<Resource<List<ToShareListBean>>> getShareInfoByParam(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<ToShareListBean>, Result<List<ToShareListBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<ToShareListBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getShareInfoByParam(body);
            }
        }.asLiveData();
    }

    //查看我的收藏列表
    public LiveData<Resource<List<ToShareListBean>>> getUserCollect(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<ToShareListBean>, Result<List<ToShareListBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<ToShareListBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.getUserCollect(body);
            }
        }.asLiveData();
    }
    //取消分享
    public LiveData<Resource<List<Void>>> cancelShare(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.cancelShare(body);
            }
        }.asLiveData();
    }

    //添加收藏
    public LiveData<Resource<List<Void>>> addUserCollect(final List<Map<String, Object>> params) {
        // Like approveWorkFlowBatch, it accepts a list of maps and sends them in one request.
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequestFromList(params);
                return appsService.addUserCollect(body);
            }
        }.asLiveData();
    }

    //取消收藏
    public LiveData<Resource<List<Void>>> delUserCollect(final HashMap<String, Object> params) {
        // Unlike addUserCollect, removal takes a single map, so the two collect calls expect
        // differently shaped arguments.
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.delUserCollect(body);
            }
        }.asLiveData();
    }

    //分享给同事
    public LiveData<Resource<List<Void>>> addShareInfo(final HashMap<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return appsService.addShareInfo(body);
            }
        }.asLiveData();
    }

    //初始化审核流程
    public LiveData<Resource<List<Void>>> initWorkFlow(final Map<String, Object> params) {
        // Accepts any Map, but createCall casts it to a raw HashMap, so the runtime object must be
        // a HashMap or a subclass such as LinkedHashMap; any other Map type throws
        // ClassCastException when the call is created. The same cast, and so the same
        // precondition, appears in every method from here to getAppVersionInfo.
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                // The raw cast also drops the generic types, so the compiler no longer checks what
                // the map holds.
                RequestBody body = RetrofitUtil.createJsonRequest((HashMap) params);
                return appsService.initWorkFlow(body);
            }
        }.asLiveData();
    }

    //分享
    public LiveData<Resource<List<ShareLinkBean>>> sharePath(final Map<String, Object> params) {
        // Returns ShareLinkBean entries; the HashMap precondition described at initWorkFlow
        // applies.
        return new NetworkOnlyResource<List<ShareLinkBean>, Result<List<ShareLinkBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<ShareLinkBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest((HashMap) params);
                return appsService.sharePath(body);
            }
        }.asLiveData();
    }

    //是否需要开启审核流程
    public LiveData<Resource<List<ApproveBean>>> isNeedStartApprove(final Map<String, Object> params) {
        return new NetworkOnlyResource<List<ApproveBean>, Result<List<ApproveBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<ApproveBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest((HashMap) params);
                return appsService.isNeedStartApprove(body);
            }
        }.asLiveData();
    }

    //发布资产
    public LiveData<Resource<List<Void>>> assetsRelease(final Map<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest((HashMap) params);
                return appsService.assetsRelease(body);
            }
        }.asLiveData();
    }

    /**
     * Calls the service method that shares its endpoint with delFiles.
     */
    public LiveData<Resource<List<Void>>> assetsOpen(final Map<String, Object> params) {
        return new NetworkOnlyResource<List<Void>, Result<List<Void>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<Void>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest((HashMap) params);
                return appsService.assetsOpen(body);
            }
        }.asLiveData();
    }

    //获取用户上传权限
    public LiveData<Resource<List<UpLoadPermBean>>> getUploadPermByUser(final Map<String, Object> params) {
        return new NetworkOnlyResource<List<UpLoadPermBean>, Result<List<UpLoadPermBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<UpLoadPermBean>>> createCall() {
                RequestBody body = RetrofitUtil.createJsonRequest((HashMap) params);
                return appsService.getUploadPermByUser(body);
            }
        }.asLiveData();
    }

    //版本查询
    public LiveData<Resource<List<AppVersionBean>>> getAppVersionInfo(final Map<String, Object> params) {
        return new NetworkOnlyResource<List<AppVersionBean>, Result<List<AppVersionBean>>>() {

            @NonNull
            @Override
            protected LiveData<Result<List<AppVersionBean>>> createCall() {
                // Only request here encoded with createRequest instead of createJsonRequest, so
                // its body takes whatever form that helper produces rather than the one used by
                // every other call.
                RequestBody body = RetrofitUtil.createRequest((HashMap) params);
                return appsService.getAppVersionInfo(body);
            }
        }.asLiveData();
    }

    /**
     * Reads the isDebug flag from the private preferences file named config and returns false when
     * the file or key is absent; no request built in this class consults it.
     */
    public boolean isDebugMode() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("isDebug",false);
    }
}
