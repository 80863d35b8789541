/*
 * Declares the app's server calls as a Retrofit interface: every method is a POST that returns
 * LiveData of a Result wrapper, so the Retrofit instance that builds it needs a call adapter able
 * to produce LiveData. AppTask obtains one implementation in its constructor and calls these
 * methods from inside NetworkOnlyResource.createCall, passing bodies it has already encoded.
 * Relative paths resolve against the client's base URL; getAllClassifyAndCount is the one method
 * with an absolute URL.
 */
package com.quavator.znmz.net.service;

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
import com.quavator.znmz.net.Result;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each method maps one server path and takes its whole request as a single RequestBody body. Entries typed
 * List<Void> can only ever hold nulls, so for those calls only the Result wrapper itself carries
 * anything.
 */
public interface AppService {

    /**
     * AppTask.Login fills this body with userName, password and validCode; the response payload is
     * typed as a list of strings.
     */
    @POST("local/login")
    LiveData<Result<List<String>>> Login(
            @Body RequestBody params);

    /**
     * AppTask sends a single userId key here, with no password, and reads the same List<String>
     * payload shape as Login.
     */
    @POST("local/ssoUserIdLogin")
    LiveData<Result<List<String>>> ssoUserIdLogin(
            @Body RequestBody params);

    /**
     * Method name and path differ: getUserInfo posts to user/getUserPerm, and AppTask encodes it
     * from an empty map, so the body carries no fields.
     */
    @POST("user/getUserPerm")
    LiveData<Result<List<UserPerm>>> getUserInfo(
            @Body RequestBody params);

    //筛选搜索资产库列表
    @POST("search/highLevelSearchShareAssets")
    LiveData<Result<List<AssetLibraryListBean>>> getHighLevelSearchShareAssets(
            @Body RequestBody params);

    /**
     * Key names for the new directory come straight from the caller's map in AppTask.createDir;
     * nothing here fixes them.
     */
    @POST("dir/create")
    LiveData<Result<List<Void>>> createDir(
            @Body RequestBody params);

    /**
     * As with createDir, the body keys are chosen entirely by the caller of AppTask.renameDir.
     */
    @POST("dir/rename")
    LiveData<Result<List<Void>>> renameDir(
            @Body RequestBody params);

    //获取个人目录下的文件列表
    @POST("dir/listByParentPath")
    LiveData<Result<List<ListByParentPathBean>>> listByParentPath(
            @Body RequestBody params);

    //获取热搜
    @POST("operation/getWordCloud")
    LiveData<Result<List<SearchHotBean>>> getWordCloud(
            @Body RequestBody params);

    //文件移动
    @POST("dir/move")
    LiveData<Result<List<Void>>> dirMove(
            @Body RequestBody params);

    //删除文件
    @POST("assets/share/v/dir")
    LiveData<Result<List<Void>>> delFiles(
            @Body RequestBody params);

    /**
     * Same empty-list result shape as delFiles but a different path; the key set comes unchanged
     * from AppTask.delUsersFiles.
     */
    @POST("dir/users")
    LiveData<Result<List<Void>>> delUsersFiles(
            @Body RequestBody params);

    /**
     * Retrofit lets an absolute URL override the base URL, so this call reaches a different host
     * from every other method here. Its payload is typed Object, leaving its shape to whatever the
     * converter yields for an untyped target.
     */
    @POST("http://center.media.example/mam/classify/getAllClassifyAndCount")
    LiveData<Result<Object>> getAllClassifyAndCount(
            @Body RequestBody params);

    /**
     * Returns ClassifyBean entries even though the path speaks of users by group, so callers read
     * the users through that bean type.
     */
    @POST("role/user/getAllUserByGroup")
    LiveData<Result<List<ClassifyBean>>> getAllUserByGroup(
            @Body RequestBody params);

    //获取分享给他人列表
    @POST("userShare/getMyShareUserInfoList")
    LiveData<Result<List<MyShareBean>>> getMyShareUserInfoList(
            @Body RequestBody params);

    //获取指定用户的分享列表
    @POST("userShare/getShareUserInfoByParam")
    LiveData<Result<List<MyShareBean>>> getShareUserInfoByParam(
            @Body RequestBody params);

    //审核文件
    @POST("workflow/selectWorkflowApproveInfoResult")
    LiveData<Result<List<AuditFileBean>>> selectWorkflowApproveInfoResult(
            @Body RequestBody params);

    //审核
    @POST("workflow/approveWorkFlowBatch")
    LiveData<Result<List<Void>>> approveWorkFlowBatch(
            @Body RequestBody params);

    //查看分享当前用户的文件列表
    @POST("userShare/getShareInfoByParam")
    LiveData<Result<List<ToShareListBean>>> getShareInfoByParam(
            @Body RequestBody params);

    //查看我的收藏列表
    @POST("collect/getUserCollect")
    LiveData<Result<List<ToShareListBean>>> getUserCollect(
            @Body RequestBody params);

    //取消分享
    @POST("userShare/cancelShare")
    LiveData<Result<List<Void>>> cancelShare(
            @Body RequestBody params);

    //添加收藏
    @POST("collect/addUserCollect")
    LiveData<Result<List<Void>>> addUserCollect(
            @Body RequestBody params);

    //取消收藏
    @POST("collect/delUserCollect")
    LiveData<Result<List<Void>>> delUserCollect(
            @Body RequestBody params);

    //分享给同事
    @POST("userShare/addShareInfo")
    LiveData<Result<List<Void>>> addShareInfo(
            @Body RequestBody params);

    //初始化审核流程
    @POST("workflow/initWorkFlow")
    LiveData<Result<List<Void>>> initWorkFlow(
            @Body RequestBody params);

    //分享
    @POST("mediaShare/creat/sharePath")
    LiveData<Result<List<ShareLinkBean>>> sharePath(
            @Body RequestBody params);

    //是否需要开启审核流程
    @POST("workflow/isNeedStartApprove")
    LiveData<Result<List<ApproveBean>>> isNeedStartApprove(
            @Body RequestBody params);

    //发布资产
    @POST("assets/release")
    LiveData<Result<List<Void>>> assetsRelease(
            @Body RequestBody params);

    /**
     * Shares the path assets/share/v/dir with delFiles, so both methods hit one endpoint and
     * differ only in the body the caller supplies.
     */
    @POST("assets/share/v/dir")
    LiveData<Result<List<Void>>> assetsOpen(
            @Body RequestBody params);

    //获取用户上传权限
    @POST("perm/list/getUploadPermByUser")
    LiveData<Result<List<UpLoadPermBean>>> getUploadPermByUser(
            @Body RequestBody params);

    //版本查询
    @POST("api/user/getAppVersionInfo")
    LiveData<Result<List<AppVersionBean>>> getAppVersionInfo(
            @Body RequestBody params);
}
