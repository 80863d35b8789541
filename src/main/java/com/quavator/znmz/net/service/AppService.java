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

import f.b.a_2;
import f.b.o;

import java.util.List;

import okhttp3.aa;

/**
 * Each method maps one server path and takes its whole request as a single aa body. Entries typed
 * List<Void> can only ever hold nulls, so for those calls only the Result wrapper itself carries
 * anything.
 */
public interface AppService {

    /**
     * The body's key names are filled in by AppTask.Login. The reply is a plain list of strings
     * with no bean mapping.
     */
    @o(a = "local/login")
    LiveData<Result<List<String>>> Login(
            @a_2 aa params);

    @o(a = "local/ssoUserIdLogin")
    LiveData<Result<List<String>>> ssoUserIdLogin(
            @a_2 aa params);

    /**
     * Despite the method name, this targets user/getUserPerm and yields UserPerm entries. Keep the
     * two names in mind when searching for either.
     */
    @o(a = "user/getUserPerm")
    LiveData<Result<List<UserPerm>>> getUserInfo(
            @a_2 aa params);

    //筛选搜索资产库列表
    @o(a = "search/highLevelSearchShareAssets")
    LiveData<Result<List<AssetLibraryListBean>>> getHighLevelSearchShareAssets(
            @a_2 aa params);

    @o(a = "dir/create")
    LiveData<Result<List<Void>>> createDir(
            @a_2 aa params);

    @o(a = "dir/rename")
    LiveData<Result<List<Void>>> renameDir(
            @a_2 aa params);

    //获取个人目录下的文件列表
    @o(a = "dir/listByParentPath")
    LiveData<Result<List<ListByParentPathBean>>> listByParentPath(
            @a_2 aa params);

    //获取热搜
    @o(a = "operation/getWordCloud")
    LiveData<Result<List<SearchHotBean>>> getWordCloud(
            @a_2 aa params);

    //文件移动
    @o(a = "dir/move")
    LiveData<Result<List<Void>>> dirMove(
            @a_2 aa params);

    //删除文件
    @o(a = "assets/share/v/dir")
    LiveData<Result<List<Void>>> delFiles(
            @a_2 aa params);

    /**
     * This shares the List<Void> shape with delFiles but uses a different path, so the two deletes
     * cannot be swapped by changing the body alone.
     */
    @o(a = "dir/users")
    LiveData<Result<List<Void>>> delUsersFiles(
            @a_2 aa params);

    /**
     * Unlike every other entry, this names a full address rather than a relative path. Its result
     * is an untyped Object instead of a list, so callers must inspect its shape themselves.
     */
    @o(a = "http://center.media.example/mam/classify/getAllClassifyAndCount")
    LiveData<Result<Object>> getAllClassifyAndCount(
            @a_2 aa params);

    @o(a = "role/user/getAllUserByGroup")
    LiveData<Result<List<ClassifyBean>>> getAllUserByGroup(
            @a_2 aa params);

    //获取分享给他人列表
    @o(a = "userShare/getMyShareUserInfoList")
    LiveData<Result<List<MyShareBean>>> getMyShareUserInfoList(
            @a_2 aa params);

    //获取指定用户的分享列表
    @o(a = "userShare/getShareUserInfoByParam")
    LiveData<Result<List<MyShareBean>>> getShareUserInfoByParam(
            @a_2 aa params);

    //审核文件
    @o(a = "workflow/selectWorkflowApproveInfoResult")
    LiveData<Result<List<AuditFileBean>>> selectWorkflowApproveInfoResult(
            @a_2 aa params);

    //审核
    @o(a = "workflow/approveWorkFlowBatch")
    LiveData<Result<List<Void>>> approveWorkFlowBatch(
            @a_2 aa params);

    //查看分享当前用户的文件列表
    @o(a = "userShare/getShareInfoByParam")
    LiveData<Result<List<ToShareListBean>>> getShareInfoByParam(
            @a_2 aa params);

    //查看我的收藏列表
    @o(a = "collect/getUserCollect")
    LiveData<Result<List<ToShareListBean>>> getUserCollect(
            @a_2 aa params);

    //取消分享
    @o(a = "userShare/cancelShare")
    LiveData<Result<List<Void>>> cancelShare(
            @a_2 aa params);

    //添加收藏
    @o(a = "collect/addUserCollect")
    LiveData<Result<List<Void>>> addUserCollect(
            @a_2 aa params);

    //取消收藏
    @o(a = "collect/delUserCollect")
    LiveData<Result<List<Void>>> delUserCollect(
            @a_2 aa params);

    //分享给同事
    @o(a = "userShare/addShareInfo")
    LiveData<Result<List<Void>>> addShareInfo(
            @a_2 aa params);

    //初始化审核流程
    @o(a = "workflow/initWorkFlow")
    LiveData<Result<List<Void>>> initWorkFlow(
            @a_2 aa params);

    //分享
    @o(a = "mediaShare/creat/sharePath")
    LiveData<Result<List<ShareLinkBean>>> sharePath(
            @a_2 aa params);

    //是否需要开启审核流程
    @o(a = "workflow/isNeedStartApprove")
    LiveData<Result<List<ApproveBean>>> isNeedStartApprove(
            @a_2 aa params);

    //发布资产
    @o(a = "assets/release")
    LiveData<Result<List<Void>>> assetsRelease(
            @a_2 aa params);

    /**
     * This is the same path as delFiles. The two methods differ only in what the caller puts in
     * the body, so that body alone decides which effect the server applies.
     */
    @o(a = "assets/share/v/dir")
    LiveData<Result<List<Void>>> assetsOpen(
            @a_2 aa params);

    //获取用户上传权限
    @o(a = "perm/list/getUploadPermByUser")
    LiveData<Result<List<UpLoadPermBean>>> getUploadPermByUser(
            @a_2 aa params);

    //版本查询
    @o(a = "api/user/getAppVersionInfo")
    LiveData<Result<List<AppVersionBean>>> getAppVersionInfo(
            @a_2 aa params);
}
