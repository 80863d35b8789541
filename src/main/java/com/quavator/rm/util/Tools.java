/*
 * Static helpers that fetch user, group, group-member, permission and home-page data over HTTP,
 * parse the JSON replies, store them through DbManager and refresh the IM client's in-memory user,
 * group and member caches. Each fetch posts a JSON body built from UserInfoManager's login ids and
 * does its work inside NetworkUtil's success or error callback. Database writes are handed to
 * ThreadManager's work thread, and the member-list path posts its listener calls back to the UI
 * thread. The remaining methods are small tools: dialing a number, pinyin sort letters, reversing
 * a list, deleting a directory tree, reading the app version and package name, and toggling night
 * mode.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.CommonUrlBean;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.MyApp;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.db.model.GroupMemberInfoEntity;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.im.IMManager;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.tools.CharacterParser;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

    private static final String TAG = "Tools";

    /**
     * Returns a UserDetail at once and fills it in from the user-detail response inside the
     * success callback, which may run after this method returns, so a caller reading fields
     * straight away can see an empty object. On success it also stores the user and pushes the
     * alias or name, plus the portrait, into the IM user cache on the work thread.
     */
    public static UserDetail getUserInfo(Context context, String userId) {
        UserDetail userInfo = new UserDetail();
        DbManager instance=DbManager.getInstance(context);
        //发送网络请求
        Map<String, Object> params = new HashMap<String, Object>() {{
            put("userId", userId);
            // Long.parseLong throws NumberFormatException before any request is sent if the stored
            // login id is not numeric; the value goes out as a JSON number while userId stays a
            // string.
            put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        }};
        JSONObject paramsObject = new JSONObject(params);
        NetworkUtil.getInstance().postJson("http://api.example/zsrm/user/old/getUserDetailById", paramsObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // Null or empty bodies, and the empty error callback, leave the returned object
                // untouched.
                if (response != null && !response.isEmpty()) {
                    try {

                        JSONObject searchJson = new JSONObject(response);
                        // getString and getJSONArray throw JSONException when errorCode or data is
                        // missing, which lands in the catch and skips all caching.
                        String errorCode = searchJson.getString("errorCode");
                        JSONArray jsonArray = searchJson.getJSONArray("data");

                        if ("0".equals(errorCode) && (jsonArray != null && jsonArray.length() > 0)) {
                            // Every element writes into the same UserDetail, so with several
                            // entries the last one wins.
                            for (int i = 0; i <jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                long userId =jsonObject.optLong("userId");
                                String userName =jsonObject.optString("userNickName");
                                String userIcon = jsonObject.optString("userIcon");
                                long depId = jsonObject.optLong("depId");
                                String userPhone = jsonObject.optString("userPhone");
                                String userEmail = jsonObject.optString("userMailbox");
                                // Unlike the opt calls around it, getInt makes userSex mandatory;
                                // a missing or non-numeric value aborts the whole parse and
                                // nothing is stored.
                                int userSex = jsonObject.getInt("userSex");
                                String userDepartment = jsonObject.optString("userDepartment");
                                userInfo.setId("" + userId);
                                userInfo.setName(userName);
                                userInfo.setGender(userSex + "");
                                userInfo.setPhoneNumber(userPhone);
                                userInfo.setDeptName(userDepartment);
                                userInfo.setDeptId(depId);
                                // Search fields are derived from the nickname: a full and an
                                // initial searchable string for lookup, plus the pinyin spelling
                                // used for ordering.
                                userInfo.setNameSpelling(SearchUtils.fullSearchableString(userName));
                                userInfo.setNameSpellingInitial(SearchUtils.initialSearchableString(userName));
                                userInfo.setOrderSpelling(CharacterParser.getInstance().getSelling(userName));
                                // An empty or old-style icon is replaced by a generated default
                                // avatar keyed by the user id and nickname.
                                if (Utils.isEmptyAndOldHead(userIcon)) {
                                    userIcon = RongGenerate.generateDefaultAvatar(context, userId + "", userName);
                                }
                                userInfo.setPortraitUri(userIcon);
                            }
                            // The lambda captures the same userInfo filled above and runs the
                            // database work off the callback thread.
                            ThreadManager.getInstance().runOnWorkThread(()->{
                                UserDao userDao=instance.getUserDao();
                                String gender=userInfo.getGender();
                                // Gender is written separately and only when present, so an empty
                                // value never overwrites a stored one.
                                if (!TextUtils.isEmpty(gender)){
                                    userDao.updateGender(userInfo.getId(),gender);
                                }
                                // Update-then-insert: the update returns the number of rows
                                // changed, and 0 means the user is not stored yet, so the full
                                // record is inserted instead.
                                int lines=userDao.updateNameAndPortrait(userInfo.getId(),userInfo.getName(),userInfo.getNameSpelling(),userInfo.getPortraitUri());
                                if (lines==0){
                                    userDao.insertUser(userInfo);
                                }
                                // userId here is the method's String argument, because the loop's
                                // long userId is out of scope; the row is expected to exist after
                                // the update or insert above. A non-empty local alias takes
                                // precedence over the server nickname in the IM cache.
                                String alias=userDao.getUserByIdSync(userId).getAlias();
                                if (TextUtils.isEmpty(alias))
                                {
                                    alias=userInfo!=null?userInfo.getName():"";
                                }
                                IMManager.getInstance().updateUserInfoCache(userId, alias,Uri.parse(userInfo!=null?userInfo.getPortraitUri():""));
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {

            }
        });
        return userInfo;
    }

    /**
     * Same pattern as getUserInfo for a group: returns a GroupEntity with only its id set, fills
     * name, search spellings, bulletin, mute and pin flags and portrait when the group-detail
     * response arrives, then stores it and refreshes the IM group cache on the work thread.
     */
    public static GroupEntity getGroupInfo(Context context, String groupId) {
        GroupEntity groupEntity = new GroupEntity();
        groupEntity.setId(groupId);
        DbManager instance=DbManager.getInstance(context);
        Map<String, Object> map = new HashMap<String, Object>() {{
            // Here loginUserId is sent as the raw string, unlike getUserInfo, which sends it as a
            // number.
            put("loginUserId", UserInfoManager.getUserId());
            put("groupId", groupId);
        }};
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://api.example/zsrm/group/old/getGroupDetail", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errorCode = jsonObject.getString("errorCode");
                        JSONArray data = jsonObject.getJSONArray("data");
                        // A non-zero errorCode or empty data leaves only the id set and writes
                        // nothing; with several entries the last one wins.
                        if ("0".equals(errorCode) && data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                // 群名称
                                String groupName = obj.optString("groupName");
                                // 群头像
                                String icon = obj.optString("icon");
                                // 创建时间
                                long createTime = obj.optLong("createTime");
                                // 群公告
                                String groupNotice = obj.optString("groupNotice");
                                // isDisturb and isTopping are read with getInt, so both must be
                                // present as numbers or the JSONException skips the whole update.
                                int isDisturb=obj.getInt("isDisturb");
                                int isTopping=obj.getInt("isTopping");
                                long userId = obj.optLong("userId");
                                groupEntity.setName(groupName);
                                groupEntity.setNameSpelling(SearchUtils.fullSearchableString(groupEntity.getName()));
                                groupEntity.setNameSpellingInitial(SearchUtils.initialSearchableString(groupEntity.getName()));
                                groupEntity.setOrderSpelling(CharacterParser.getInstance().getSelling(groupEntity.getName()));
                                groupEntity.setBulletin(groupNotice);
                                groupEntity.setIsDisturb(isDisturb);
                                groupEntity.setIsTopping(isTopping);
                                if (Utils.isEmptyAndOldHead(icon)) {
                                    // The default avatar is keyed by the group id and group name.
                                    icon = RongGenerate.generateDefaultAvatar(context, groupId, groupName);
                                }
                                groupEntity.setPortraitUri(icon);
                            }
                            ThreadManager.getInstance().runOnWorkThread(()->{
                                // The IM cache is refreshed after the database write, from the
                                // same entity, so both hold the same name and portrait.
                                instance.getGroupDao().insertGroup(groupEntity);
                                IMManager.getInstance().updateGroupInfoCache(groupEntity.getId(), groupEntity.getName(),Uri.parse(groupEntity.getPortraitUri()));
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {

            }
        });
        return groupEntity;
    }

    /**
     * Adapts the member lookup to the IM kit's group-member callback: each UserSimpleInfo becomes
     * a UserInfo with its id, name and parsed portrait URI. The failure paths of
     * getGroupMemberInfoList reach the callback as an empty list.
     */
    public static void getGroupMemberInfoListWithCallBack(Context context,String groupId, RongIM.IGroupMemberCallback callback) {
        getGroupMemberInfoList(context, groupId, new onMemberListBack() {
            @Override
            public void onMemberListsBack(List<UserSimpleInfo> results) {
                WgLog.i(TAG, "Tools.onMemberListBack(Tools.java:194):"+results.size());
                List<UserInfo> userInfoList = new ArrayList<>();
                for (UserSimpleInfo user : results) {
                    // portraitUri is non-null here because getGroupMemberInfoList sets it from
                    // optString, which returns a string for missing keys, or from a generated
                    // avatar.
                    userInfoList.add(new UserInfo(user.getId(), user.getName(), Uri.parse(user.getPortraitUri())));
                }

                callback.onGetGroupMembersResult(userInfoList);
            }
        });
    }

    /**
     * Listener for getGroupMemberInfoList, called on the UI thread with the parsed members or with
     * an empty list.
     */
    public interface onMemberListBack{
        void onMemberListsBack(List<UserSimpleInfo> list);
    }

    /**
     * Fetches a group's members, parses them on the work thread, hands the list to back on the UI
     * thread and then replaces the stored member rows for that group. The error callback, an empty
     * body, a non-zero errorCode or empty data, and bad JSON each report an empty list through
     * notifyMemberList instead.
     */
    public static void getGroupMemberInfoList(Context context,String groupId,onMemberListBack back) {
        List<UserSimpleInfo> results = new ArrayList<>();
        DbManager instance=DbManager.getInstance(context);

        Map<String, Object> map = new HashMap<String, Object>() {{
            put("loginUserId", UserInfoManager.getUserId());
            put("groupId",groupId);
        }};
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://api.example/zsrm/group/old/getGroupMemberInfo", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    // Parsing moves to the work thread because the loop also writes to the user
                    // table for every member.
                    ThreadManager.getInstance().runOnWorkThread(()-> {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorCode = jsonObject.getString("errorCode");

                            JSONArray data = jsonObject.getJSONArray("data");
                            if ("0".equals(errorCode) && data != null && data.length() > 0) {
                                UserDao userDao = instance.getUserDao();
                                List<GroupMemberInfoEntity> memberInfoEntities = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject obj = data.getJSONObject(i);
                                    long userId =obj.optLong("userId");
                                    String userName =obj.optString("userName");
                                    String userIcon = obj.optString("userIcon");
                                    String userPhone = obj.optString("userPhone");
                                    // userType is stored as the member's role; optInt turns a
                                    // missing value into 0.
                                    int userType = obj.optInt("userType");
                                    UserSimpleInfo userSimpleInfo=new UserSimpleInfo();
                                    userSimpleInfo.setId(userId+"");
                                    userSimpleInfo.setName(userName);
                                    userSimpleInfo.setPortraitUri(userIcon);
                                    GroupMemberInfoEntity member = new GroupMemberInfoEntity();
                                    member.setGroupId(groupId);
                                    member.setNickName(userName);
                                    member.setNickNameSpelling(SearchUtils.fullSearchableString(userName));
                                    member.setUserId(userId+"");
                                    member.setRole(userType);
                                    // Join time is the local fetch time, not a server value, so it
                                    // changes on every refresh.
                                    member.setJoinTime(System.currentTimeMillis());
                                    memberInfoEntities.add(member);
                                    // Only the display name goes to the IM member cache; the
                                    // portrait is handled separately below.
                                    IMManager.getInstance().updateGroupMemberInfoCache(groupId,userSimpleInfo.getId(),userSimpleInfo.getName());
                                    if (Utils.isEmptyAndOldHead(userIcon)) {
                                        userIcon = RongGenerate.generateDefaultAvatar(context, userSimpleInfo.getId(), userSimpleInfo.getName());
                                        userSimpleInfo.setPortraitUri(userIcon);
                                    }
                                    results.add(userSimpleInfo);
                                    // This only updates user rows that already exist; members
                                    // missing from the user table are not inserted, unlike in
                                    // getUserInfo.
                                    userDao.updateNameAndPortrait(userSimpleInfo.getId(), userSimpleInfo.getName(), CharacterParser.getInstance().getSelling(userSimpleInfo.getName()), userSimpleInfo.getPortraitUri());
                                }
                                // The listener is posted before the member table is rewritten, so
                                // it can run while the transaction below is still in progress.
                                ThreadManager.getInstance().runOnUIThread(()->{
                                    if (back!=null&&results!=null){
                                        back.onMemberListsBack(results);
                                    }
                                });
                                GroupMemberDao groupMemberDao=instance.getGroupMemberDao();
                                if (groupMemberDao!=null){
                                    // Delete then insert inside one transaction replaces the
                                    // group's member set as a unit, so members who left the group
                                    // are removed and no partly written list is committed.
                                    instance.runInTransaction(() -> {
                                        groupMemberDao.deleteGroupMember(groupId);
                                        groupMemberDao.insertGroupMemberList(memberInfoEntities);
                                    });
                                }
                            } else {
                                notifyMemberList(back, new ArrayList<>());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyMemberList(back, new ArrayList<>());
                        }
                    });

                } else {
                    notifyMemberList(back, new ArrayList<>());
                }
            }

            @Override
            public void error(String error) {
                notifyMemberList(back, new ArrayList<>());
            }
        });

    }

    /**
     * Posts the list to the UI thread so failure results arrive on the same thread as the success
     * path; a null listener is ignored.
     */
    private static void notifyMemberList(onMemberListBack back, List<UserSimpleInfo> list) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (back != null) {
                back.onMemberListsBack(list);
            }
        });
    }

    /**
     * Fetches the user's permission entries, maps each to a UserLimit and replaces the stored
     * permission table, keeping the indexCube values saved earlier for ids that still exist.
     * Outcomes: onFail("0") for a non-zero errorCode or bad JSON, onFail(error) on a transport
     * error, and onSuccess("0") otherwise, including empty bodies and empty data. The path that
     * rewrites the table posts onSuccess to the UI thread.
     */
    public static void requestUserLimitData(Activity context,ResultCallback<String>callback,boolean islanchage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserInfoManager.getUserId());
            jsonObject.put("tenentId", UserInfoManager.getSSOTenantId());
            // cbUserId is sent only when it is non-empty and not the text "null".
            if (!TextUtils.isEmpty(UserInfoManager.getCbUserId()) && !"null".equals(UserInfoManager.getCbUserId())) {
                jsonObject.put("cbUserId", UserInfoManager.getCbUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://api.example/zsrm/user/old/getUserPermInfo", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    WgLog.i(TAG, "Tools.success(Tools.java:328):");
                    try {
                        JSONObject searchJson = new JSONObject(response);
                        String errorCode = searchJson.getString("errorCode");
                        // A non-zero errorCode stops before data is read and leaves the stored
                        // permissions unchanged.
                        if (!"0".equals(errorCode)) {
                            if (callback != null) {
                                callback.onFail("0");
                            }
                            return;
                        }
                        JSONArray jsonArray = searchJson.getJSONArray("data");
                        List<UserLimit> userLimits = new ArrayList<>();
                        for (int i = 0, size = jsonArray.length(); i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            //功能id
                            int id = jsonObject.optInt("id");
                            //权限名称
                            String name = jsonObject.optString("name");
                            //权限分类
                            int permClassify = jsonObject.optInt("permClassify", 0);
                            //权限分类名称
                            String permClassifyName = jsonObject.optString("permClassifyName");
                            String permIcon = jsonObject.optString("permIcon");
                            String permUrl = jsonObject.optString("permUrl");
                            String permSecondName = jsonObject.optString("permSecondName");
                            String permSecondUrl = jsonObject.optString("permSecondUrl");
                            String permFirstPageIcon = jsonObject.optString("permFirstPageIcon");

                            String stayHairName = jsonObject.optString("stayHairName");
                            String stayHairUrl = jsonObject.optString("stayHairUrl");
                            String stayDetailName = jsonObject.optString("stayDetailName");
                            String stayDetailUrl = jsonObject.optString("stayDetailUrl");
                            String doneName = jsonObject.optString("doneName");
                            String doneUrl = jsonObject.optString("doneUrl");
                            //模块排序
                            int permOrder = jsonObject.optInt("permOrder");
                            int stayHairType = jsonObject.optInt("stayHairType");
                            int stayDetailType = jsonObject.optInt("stayDetailType");
                            int doneType = jsonObject.optInt("doneType");
                            int permUniqueType = jsonObject.optInt("permUniqueType");
                            int permFirstPageId = jsonObject.optInt("permFirstPageId");
                            // For the entry with id 142, its stayDetailUrl and doneUrl are also
                            // written to the default MMKV under the keys myAudits and applyFor.
                            if (id == 142) {
                                MMKV.defaultMMKV().encode("myAudits", stayDetailUrl);
                                MMKV.defaultMMKV().encode("applyFor", doneUrl);
                            }
                            UserLimit userLimit = new UserLimit();
                            userLimit.setId("" + id);
                            userLimit.setName(name);
                            userLimit.setPermClassify(permClassify);
                            userLimit.setPermClassifyName(permClassifyName);
                            userLimit.setPermSecondName(permSecondName);
                            userLimit.setPermFirstPageIcon(permFirstPageIcon);
                            userLimit.setPermSecondUrl(permSecondUrl);
                            userLimit.setPermIcon(permIcon);
                            userLimit.setPermUrl(permUrl);
                            // indexCube starts as permOrder and is overwritten below by the saved
                            // value when the same id was stored before.
                            userLimit.setIndexCube(permOrder);
                            userLimit.setPermOrder(permOrder);
                            userLimit.setStayHairName(stayHairName);
                            userLimit.setStayDetailName(stayDetailName);
                            userLimit.setDoneName(doneName);
                            userLimit.setDoneUrl(doneUrl);

                            userLimit.setStayHairUrl(stayHairUrl);
                            userLimit.setStayDetailUrl(stayDetailUrl);
                            userLimit.setStayHairType(stayHairType);
                            userLimit.setStayDetailType(stayDetailType);
                            userLimit.setDoneType(doneType);

                            userLimit.setPermUniqueType(permUniqueType);
                            userLimit.setPermFirstPageId(permFirstPageId);
                            userLimit.setNameSpelling(SearchUtils.fullSearchableString(name));
                            userLimits.add(userLimit);
                        }
                        // The table is rewritten only when at least one entry was parsed, so an
                        // empty data array keeps the previous rows.
                        if (userLimits.size() > 0) {//请求回来数据保存下
                            ThreadManager.getInstance().runOnWorkThread(()->{
                                UserLimitDao userLimitDao=DbManager.getInstance(context).getUserLimitDao();
                                // Without a DAO the stored table is left alone and success is
                                // reported directly from the work thread.
                                if (userLimitDao==null)
                                {
                                    if (callback!=null)
                                    {
                                        callback.onSuccess("0");
                                    }
                                    WgLog.i(TAG, "Tools.success(Tools.java:393):");
                                    return;
                                }
                                // 保留已保存功能的indexCube
                                List<UserLimit> savelist=userLimitDao.getAllUserList();
                                // savelist was read before resetUserLimitStatus(-1), so the copied
                                // indexCube values are the ones saved before this call. Example:
                                // the server sends id "7" with permOrder 3 while the stored row
                                // for "7" has indexCube 5; the new row keeps 5, and an id the
                                // server sends for the first time keeps 3.
                                if (savelist.size()!=0){
                                    userLimitDao.resetUserLimitStatus(-1);
                                    for (UserLimit user:savelist){
                                        for (UserLimit insertView:userLimits){
                                            if (user.getId().equals(insertView.getId())){
                                                insertView.setIndexCube(user.getIndexCube());
                                            }
                                        }
                                    }
                                }
                                // Delete-all then insert drops any id the server no longer
                                // returns.
                                userLimitDao.deleteAllUser();//再插入所有功能
                                userLimitDao.insertUserList(userLimits);
                                ThreadManager.getInstance().runOnUIThread(()->{
                                    if (callback!=null)
                                    {
                                        WgLog.i(TAG, "Tools.success(Tools.java:413):");
                                        callback.onSuccess("0");
                                    }
                                });

                            });

                        } else {
                            // An empty permission list still counts as success, with nothing
                            // stored.
                            if (callback!=null)
                            {
                                callback.onSuccess("0");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback!=null)
                        {
                            callback.onFail("0");
                        }
                    }
                }else{
                    // An empty response body is also reported as success, with nothing stored.
                    if (callback!=null)
                    {
                        callback.onSuccess("0");
                    }
                }
            }

            @Override
            public void error(String error) {
                if (callback!=null)
                {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Asks for the home-page URL of a page id and type and passes the first string in data to the
     * callback. A null bean or non-zero errorCode gives onSuccess(""), empty data gives
     * onSuccess(""), and a transport error calls onFail with its message.
     */
    public static void requestCommonUrl(int permFirstPageId,int permFirstPageType,ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permFirstPageId", permFirstPageId);
            jsonObject.put("permFirstPageType", permFirstPageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://api.example/zsrm/user/old/getUserFirstPage", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // gson2Bean parses the body into CommonUrlBean; a null result is handled like a
                // non-zero errorCode.
                CommonUrlBean commonUrlBean = GsonUtil.gson2Bean(response, CommonUrlBean.class);
                if (commonUrlBean != null && "0".equals(commonUrlBean.getErrorCode())) {
                    if (callback!=null)
                    {
                        List data = commonUrlBean.getData();
                        String url="";
                        if (data != null && data.size()>0){
                            // data's first element must be a String for this cast to succeed.
                            url=(String) data.get(0);
                        }
                        callback.onSuccess(url);
                    }
                } else {
                    if (callback!=null)
                    {
                        callback.onSuccess("");
                    }
                }
            }

            @Override
            public void error(String error) {
                if (callback!=null)
                {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Resolves a group's member ids for the call kit by reusing getGroupMemberInfoList and keeping
     * only each member's id, in the order the server sent them; failures arrive as an empty id
     * list.
     */
    public static void updateCallGroupMember(Context context,String groupId, RongCallKit.OnGroupMembersResult result){
        getGroupMemberInfoList(context, groupId, new onMemberListBack() {
            @Override
            public void onMemberListsBack(List<UserSimpleInfo> list) {
                WgLog.i(TAG, "Tools.updateCallGroupMember(Tools.java:301):"+list.size());
                ArrayList<String> memberList = new ArrayList<>();
                for (UserSimpleInfo simpleInfo:list){
                    memberList.add(simpleInfo.getId());
                }
                result.onGotMemberList(memberList);
            }
        });
    }

    public static void callPhone(Context context,String phoneNumber) {
        // Numbers that are empty, shorter than 5 characters or contain * are ignored without any
        // feedback, e.g. "110" or "138****0000" open nothing.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 5) {
            if (phoneNumber.contains("*")) {
                //不作任何处理
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // and no call permission is needed; a non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK to start it.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    /**
     * Sets each person's sort letter in place and returns the same list: the upper-cased first
     * letter of the name's pinyin when it is A to Z, otherwise "#". For example, if getSelling
     * gives "zhangsan" the letter is "Z"; a result starting with "3", or an empty result, gives
     * "#".
     */
    public static List<Person> filledData(List<Person> list) {
        for (int i = 0; i < list.size(); i++) {
            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSelling(list.get(i).getName());
            // The empty check guards substring(0, 1), which throws on an empty string.
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                list.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                list.get(i).setSortLetters("#");
            }
        }
        return list;
    }

    /**
     * Deletes the directory at path and everything below it; a missing path or a plain file is
     * left untouched.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        deleteDirWihtFile(dir);
    }
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()){
            return;
        }
        // Children are removed first because File.delete fails on a non-empty directory; delete
        // results are ignored, so a file that cannot be removed also leaves its parent directories
        // in place.
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            } else if (file.isDirectory()) {
                deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        }
        dir.delete();// 删除目录本身
    }

    /**
     * 获取当前版本号
     * @return 版本号
     */
    public static int getVersionCode() {
        // 1 is returned when the package lookup fails.
        int versionCode = 1;
        try {
            // 获取软件版本号
            versionCode = MyApp.getApplication().getPackageManager().getPackageInfo(MyApp.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前版本名
     * @return 版本名
     */
    public static String getVersionName() {
        // An empty string is returned when the package lookup fails.
        String versionName = "";
        PackageManager packageManager = MyApp.getApplication().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(MyApp.getApplication().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the package name reported by PackageManager for context's own package, or null if
     * any exception is thrown.
     */
    public static synchronized String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a new list in reverse order and leaves data unchanged: [a, b, c] becomes [c, b, a].
     */
    public static ArrayList<Person> listSort(ArrayList<Person> data) {
        ArrayList<Person> tempList = new ArrayList<>();
        for (int i = data.size() - 1; i > -1; i--) {
            tempList.add(data.get(i));
        }
        return tempList;
    }

    /**
     * Flips the app's night mode against the current configuration and recreates the activity: day
     * sets 2 (MODE_NIGHT_YES), night sets 1 (MODE_NIGHT_NO), and an undefined mode sets 0.
     */
    public static void changeTheme(Activity mContext) {

        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits and drops the UI type
        // bits.
        int flag = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (flag) {
            case Configuration.UI_MODE_NIGHT_NO:  //当前为日间模式
                AppCompatDelegate.setDefaultNightMode(2);
                break;

            case Configuration.UI_MODE_NIGHT_YES:   //当前为夜间模式
                AppCompatDelegate.setDefaultNightMode(1);
                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:   //未定义
                AppCompatDelegate.setDefaultNightMode(0);
                break;
        }
        // recreate rebuilds the activity so its resources reload under the new default mode.
        mContext.recreate();

    }



}
