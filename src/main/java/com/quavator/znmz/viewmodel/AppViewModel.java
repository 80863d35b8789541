/*
 * Holds one observable result slot per backend call and routes UI requests to AppTask. A request
 * method such as login or dirMove passes its arguments straight to the matching AppTask method and
 * hands the LiveData that comes back to its slot with setSource. A paired getter exposes the same
 * slot as read-only LiveData. The slot fields are never reassigned, so a screen can observe a
 * getter once and then trigger the request any number of times. The AppTask built in the
 * constructor is the only collaborator the request methods call.
 */
package com.quavator.znmz.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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
import com.quavator.znmz.net.SingleSourceLiveData;
import com.quavator.znmz.task.AppTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppViewModel extends AndroidViewModel {

    /**
     * Filled once in the constructor from AppTask.isDebugMode.
     */
    private MutableLiveData<Boolean> debugMode = new MutableLiveData<>();
    /**
     * Result slots, one per request; the type argument mirrors what the matching AppTask call
     * yields, and List<Void> marks calls whose outcome is only used through the Resource wrapper,
     * since such a list can hold nothing but nulls.
     */
    private SingleSourceLiveData<Resource<List<String>>> loginResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<UserPerm>>> userResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<String>>> ssologinResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<AssetLibraryListBean>>> assetResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> createDirResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> renameDirResult = new SingleSourceLiveData<>();
    /**
     * Fed by listByParentPath and read through getListByParentPathResult.
     */
    private SingleSourceLiveData<Resource<List<ListByParentPathBean>>> listByParentPahtResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<SearchHotBean>>> searchHotResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<MyShareBean>>> myShareResult = new SingleSourceLiveData<>();
    /**
     * Carries the same MyShareBean list type as myShareResult but is fed by
     * getShareUserInfoByParam, so the two must not be swapped when wiring observers.
     */
    private SingleSourceLiveData<Resource<List<MyShareBean>>> toShareResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<ToShareListBean>>> toShareDetailResult = new SingleSourceLiveData<>();
    /**
     * Shares the ToShareListBean type with toShareDetailResult; getUserCollect is what feeds this
     * one.
     */
    private SingleSourceLiveData<Resource<List<ToShareListBean>>> collectDetailResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<AuditFileBean>>> auditResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> approveWorkFlowResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> moveResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> delFilesResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> delUsersFilesResult = new SingleSourceLiveData<>();
    /**
     * Unlike the other slots this one carries an untyped Object payload, so observers of
     * getAllClassilyResult must cast what they receive.
     */
    private SingleSourceLiveData<Resource<Object>> allClassifyResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<ClassifyBean>>> classifyUserResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> cancelShareResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> addCollectResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> delCollectResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> shareResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> initWorkFlowResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<ShareLinkBean>>> sharePathResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<ApproveBean>>> isNeedApproveResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> assetsReleaseResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<Void>>> assetsOpenResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<AppVersionBean>>> appVersionResult = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<List<UpLoadPermBean>>> uploadPermResult = new SingleSourceLiveData<>();

    /**
     * Single AppTask for the ViewModel's lifetime, built from the Application rather than from a
     * screen's Context.
     */
    private final AppTask appTask;

    public AppViewModel(Application application) {
        super(application);
        appTask = new AppTask(application);

        // LiveData.setValue must run on the main thread, so this ViewModel has to be constructed
        // there.
        debugMode.setValue(appTask.isDebugMode());
    }

    /**
     * Reads versionName of this app's own package; flag 0 asks PackageManager for no extra detail,
     * and a NameNotFoundException is printed and turned into a null return, so callers must handle
     * null.
     */
    private String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Starts a login with the given credentials and channel; the outcome arrives on
     * getLoginResult, not as a return value.
     */
    public void login(String userName, String password, String channelId) {
        loginResult.setSource(appTask.Login(userName, password, channelId));
    }

    /**
     * Its result goes to getSSOLoginResult, a slot separate from the password login.
     */
    public void ssoLogin(String userId) {
        ssologinResult.setSource(appTask.ssoUserIdLogin(userId));
    }

    /**
     * Request side of the user info pair; observe getUserInfo, which despite its name only returns
     * the slot and sends nothing.
     */
    public void userInfo() {
        userResult.setSource(appTask.getUserInfo());
    }
    /**
     * Passes the filter map to AppTask unchanged; this ViewModel neither reads nor checks its
     * keys, and results land on getAssetResult.
     */
    public void getHighLevelSearchShareAssets(HashMap<String, Object> map) {
        assetResult.setSource(appTask.getHighLevelSearchShareAssets(map));
    }

    public void createDir(HashMap<String, Object> map) {
        createDirResult.setSource(appTask.createDir(map));
    }

    public void renameDir(HashMap<String, Object> map) {
        renameDirResult.setSource(appTask.renameDir(map));
    }

    public void listByParentPath(HashMap<String, Object> map) {
        listByParentPahtResult.setSource(appTask.listByParentPath(map));
    }

    /**
     * Word cloud data arrives as SearchHotBean items on getSearchHotResult.
     */
    public void getWordCloud(HashMap<String, Object> map) {
        searchHotResult.setSource(appTask.getWordCloud(map));
    }

    public void getMyShareUserInfoList(HashMap<String, Object> map) {
        myShareResult.setSource(appTask.getMyShareUserInfoList(map));
    }

    public void getShareUserInfoByParam(HashMap<String, Object> map) {
        toShareResult.setSource(appTask.getShareUserInfoByParam(map));
    }

    public void getShareInfoByParam(HashMap<String, Object> map) {
        toShareDetailResult.setSource(appTask.getShareInfoByParam(map));
    }

    public void getUserCollect(HashMap<String, Object> map) {
        collectDetailResult.setSource(appTask.getUserCollect(map));
    }

    /**
     * This one-argument method sends the request; the no-argument overload further down is its
     * getter.
     */
    public void selectWorkflowApproveInfoResult(HashMap<String, Object> map) {
        auditResult.setSource(appTask.selectWorkflowApproveInfoResult(map));
    }

    /**
     * Takes a list of maps rather than a single map; the outcome is read through
     * approveWorkFlowBatchResult.
     */
    public void approveWorkFlowBatch(List<Map<String, Object>> list) {
        approveWorkFlowResult.setSource(appTask.approveWorkFlowBatch(list));
    }

    public void dirMove(HashMap<String, Object> map) {
        moveResult.setSource(appTask.dirMove(map));
    }

    public void delFiles(HashMap<String, Object> map) {
        delFilesResult.setSource(appTask.delFiles(map));
    }

    public void delUsersFiles(HashMap<String, Object> map) {
        delUsersFilesResult.setSource(appTask.delUsersFiles(map));
    }

    /**
     * Observed through getAllClassilyResult.
     */
    public void getAllClassifyAndCount(HashMap<String, Object> map) {
        allClassifyResult.setSource(appTask.getAllClassifyAndCount(map));
    }
    /**
     * The slot this fills is also reset by clearClassify.
     */
    public void getAllUserByGroup(HashMap<String, Object> map) {
        classifyUserResult.setSource(appTask.getAllUserByGroup(map));
    }

    public void cancelShare(HashMap<String, Object> map) {
        cancelShareResult.setSource(appTask.cancelShare(map));
    }

    /**
     * Takes a list of maps, unlike delUserCollect which takes one map; the outcome is on
     * getAddCollectResultResult.
     */
    public void addUserCollect(List<Map<String, Object>> list){
        addCollectResult.setSource(appTask.addUserCollect(list));
    }

    public void delUserCollect(HashMap<String, Object> map){
        delCollectResult.setSource(appTask.delUserCollect(map));
    }

    public void addShareInfo(HashMap<String, Object> map){
        shareResult.setSource(appTask.addShareInfo(map));
    }

    /**
     * The map is forwarded as is; observe initWorkFlowResult() for the outcome.
     */
    public void initWorkFlow(Map<String, Object> redirUrlMap){
        initWorkFlowResult.setSource(appTask.initWorkFlow(redirUrlMap));
    }

    public void sharePath(Map<String, Object> sharePaths){
        sharePathResult.setSource(appTask.sharePath(sharePaths));
    }

    /**
     * The answer is read as ApproveBean items through getIsNeedApproveResult.
     */
    public void isNeedStartApprove(Map<String, Object> sharePaths){
        isNeedApproveResult.setSource(appTask.isNeedStartApprove(sharePaths));
    }

    public void assetsRelease(Map<String, Object> assetParams){
        assetsReleaseResult.setSource(appTask.assetsRelease(assetParams));
    }

    public void assetsOpen(Map<String, Object> assetParams){
        assetsOpenResult.setSource(appTask.assetsOpen(assetParams));
    }

    /**
     * Forwards to AppTask.getAppVersionInfo and fills getAppVersionResult, whereas
     * getAppVersionName reads only the locally installed version.
     */
    public void appVersion(Map<String, Object> assetParams){
        appVersionResult.setSource(appTask.getAppVersionInfo(assetParams));
    }

    public void getUploadPermByUser(Map<String, Object> assetParams){
        uploadPermResult.setSource(appTask.getUploadPermByUser(assetParams));
    }

    /**
     * Getters hand out the slots typed as LiveData, so screens can observe but cannot push values
     * or change sources.
     */
    public LiveData<Resource<List<AssetLibraryListBean>>> getAssetResult() {
        return assetResult;
    }

    public LiveData<Resource<List<UserPerm>>> getUserInfo() {
        return userResult;
    }

    public LiveData<Resource<List<String>>> getLoginResult() {
        return loginResult;
    }

    public LiveData<Resource<List<String>>> getSSOLoginResult() {
        return ssologinResult;
    }

    public LiveData<Resource<List<Void>>> getCreateDirResult() {
        return createDirResult;
    }

    public LiveData<Resource<List<Void>>> getRenameDirResult() {
        return renameDirResult;
    }

    public LiveData<Resource<List<ListByParentPathBean>>> getListByParentPathResult() {
        return listByParentPahtResult;
    }

    public LiveData<Resource<List<SearchHotBean>>> getSearchHotResult() {
        return searchHotResult;
    }

    public LiveData<Resource<List<MyShareBean>>> getMyShareResult() {
        return myShareResult;
    }

    public LiveData<Resource<List<MyShareBean>>> getToShareResult() {
        return toShareResult;
    }
    public LiveData<Resource<List<Void>>> getMoveResult() {
        return moveResult;
    }

    public LiveData<Resource<List<Void>>> getDelFilesResult() {
        return delFilesResult;
    }

    public LiveData<Resource<List<Void>>> getDelUsersFilesResult() {
        return delUsersFilesResult;
    }

    /**
     * Pairs with getAllClassifyAndCount.
     */
    public LiveData<Resource<Object>> getAllClassilyResult() {
        return allClassifyResult;
    }

    public LiveData<Resource<List<ClassifyBean>>> getAllClassilyUserResult() {
        return classifyUserResult;
    }

    /**
     * Creates a fresh SingleSourceLiveData that has no source and sets it as the source of the
     * user-by-group slot in place of the last getAllUserByGroup result; the field object itself is
     * kept, so existing observers stay attached.
     */
    public void clearClassify() {
        if (classifyUserResult != null)
            classifyUserResult.setSource(new SingleSourceLiveData<>());
    }

    public void selectWorkflowApproveInfo(HashMap<String, Object> map) {
    }

    /**
     * No-argument overload returning the audit slot filled by
     * selectWorkflowApproveInfoResult(map).
     */
    public LiveData<Resource<List<AuditFileBean>>> selectWorkflowApproveInfoResult() {
        return auditResult;
    }

    public LiveData<Resource<List<Void>>> approveWorkFlowBatchResult() {
        return approveWorkFlowResult;
    }


    public LiveData<Resource<List<ToShareListBean>>> getToShareDetailResult() {
        return toShareDetailResult;
    }

    public LiveData<Resource<List<ToShareListBean>>> getCollectDetailResult() {
        return collectDetailResult;
    }

    public LiveData<Resource<List<Void>>> getCancelShareResult() {
        return cancelShareResult;
    }
    public LiveData<Resource<List<Void>>> getAddCollectResultResult() {
        return addCollectResult;
    }

    public LiveData<Resource<List<Void>>> getDelCollectResultResult() {
        return delCollectResult;
    }

    public LiveData<Resource<List<Void>>> getShareResult() {
        return shareResult;
    }

    /**
     * A getter despite its verb-like name; initWorkFlow is what sends the request.
     */
    public LiveData<Resource<List<Void>>> initWorkFlowResult() {
        return initWorkFlowResult;
    }

    /**
     * Returns the slot filled by sharePath, holding ShareLinkBean items.
     */
    public LiveData<Resource<List<ShareLinkBean>>> getSharePath() {
        return sharePathResult;
    }

    public LiveData<Resource<List<ApproveBean>>> getIsNeedApproveResult() {
        return isNeedApproveResult;
    }

    public LiveData<Resource<List<Void>>> getassetsReleaseResult() {
        return assetsReleaseResult;
    }

    public LiveData<Resource<List<Void>>> getassetsOpenResult() {
        return assetsOpenResult;
    }

    public LiveData<Resource<List<AppVersionBean>>> getAppVersionResult() {
        return appVersionResult;
    }

    /**
     * Observed for the outcome of getUploadPermByUser.
     */
    public LiveData<Resource<List<UpLoadPermBean>>> getUploadPermResult() {
        return uploadPermResult;
    }
}
