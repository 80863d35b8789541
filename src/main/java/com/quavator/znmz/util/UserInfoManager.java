/*
 * Keeps the logged-in user's permission record, cached in a static field and persisted as JSON in
 * the default MMKV store under "userinfo_mz". getUser parses that record lazily on first use, and
 * the other getters and permission checks read through it, falling back to a default when no user
 * is stored. Module checks map an index to a module name: 0 to ShareMaterialIndex, 1 to
 * AssetPoolIndex, 2 to MyMaterialIndex. setsUser stores a record and onExit erases it, while
 * upload rights are parsed from the separate "uploadPerm" key on each call.
 */
package com.quavator.znmz.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.bean.UpLoadPermBean;
import com.quavator.znmz.bean.UserPerm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用户登录的信息管理者
 *
 */
public class UserInfoManager {


    /**
     * Volatile so the unsynchronized check in getUser sees a fully assigned value written by
     * another thread.
     */
    private static volatile UserPerm sUser;

    private static String sToken;

    private UserInfoManager(){

    }

    /**
     * 获取当前登录User
     */
    public static UserPerm getUser(){

        // Double-checked locking: the outer check skips the lock once the user is cached, and the
        // inner check keeps two threads from both parsing. If nothing parses to a user, sUser
        // stays null and the next call reads storage again.
        if (sUser == null) {
            synchronized (UserInfoManager.class) {
                if (sUser == null) {
                    String user = MMKV.defaultMMKV().decodeString("userinfo_mz");
                    Gson gson = new Gson();
                    Type types = new TypeToken<UserPerm>() {
                    }.getType();
                    sUser =  gson.fromJson(user, types);

                }
            }
        }
        return sUser;
    }


    /**
     * 获取当前登录的id
     */
    public static String getUserId(){
        UserPerm user = getUser();
        // "-1" stands for no logged-in user.
        return user == null ? "-1" : user.getUserId();
    }


    /**
     * 获取用户名
     */
    public static String getUserName(){
        UserPerm user = getUser();
        return user == null ? "" : user.getUserName();
    }


    /**
     * 获取当前登录的租户id
     */
    public static int getTenantId(){
        UserPerm user = getUser();
        return user == null ? 0 : user.getTenantId();
    }



    public static List<UserPerm.GroupPermListBean>  getUserGroupPerm(){
        UserPerm user = getUser();
        List<UserPerm.GroupPermListBean> userList = new ArrayList<>();
        // The fresh empty list is returned only when no user is stored; otherwise the user's own
        // list comes back.
        return user == null ? userList  : user.getGroupPermList();

    }

    public static List<UserPerm.DepolyListBean>  getDepolyList(){
        UserPerm user = getUser();
        List<UserPerm.DepolyListBean> userList = new ArrayList<>();
        return user == null ? userList  : user.getDepolyList();

    }

    /*
        * 导航页权限id
        * type 0 素材共享
        *      1 品牌资产库
        *      2 我的素材
        * */

    public static int getPermId(int type){
        UserPerm user = getUser();
        List<UserPerm.PermListBean> userList = new ArrayList<>();
        List<UserPerm.PermListBean> permList = user == null ? userList  : user.getPermList();
        // Every entry is scanned without stopping, so if several match the module the last one
        // wins; 0 means no match, e.g. type 1 with no AssetPoolIndex entry gives 0.
        int id = 0;
        for (UserPerm.PermListBean bean : permList){
            if (type == 0 && "ShareMaterialIndex".equals(bean.getName())){
                 id = bean.getId();
            }else if (type == 1 && "AssetPoolIndex".equals(bean.getName())){
                 id =   bean.getId();
            }else if (type == 2 && "MyMaterialIndex".equals(bean.getName())){
                 id = bean.getId();
            }
        }
        return  id;
    }

    public static boolean havePerm(String name){
        UserPerm user = getUser();
        List<UserPerm.PermListBean> List = new ArrayList<>();
        List<UserPerm.PermListBean> permList = user == null ? List  : user.getPermList();
        boolean isHave = false;
        for (UserPerm.PermListBean bean : permList) {
            // Exact, case-sensitive match, and equals is called on name, so name must not be null.
            if (name.equals(bean.getName())) {
                isHave = true;
            }
        }
        return isHave;

    }


    //新增Action权限
    public static boolean isHaveAction(int actionPerm, String actionStr) {
        //根据不同模块进行赋权
        boolean isHave = false;
        // Any index other than 0, 1 or 2 yields false.
        if (actionPerm == 0) {
            return haveActionPerm("ShareMaterialIndex", actionStr);

        } else if (actionPerm == 1) {
            return haveActionPerm("AssetPoolIndex", actionStr);

        } else if (actionPerm == 2) {
            return haveActionPerm("MyMaterialIndex", actionStr);

        }
        return isHave;

    }


    public static boolean isHaveUpLoad( int actionPerm){


        // A missing or empty uploadPerm value means no upload rights for any module.
        if(TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("uploadPerm"))){
            return false;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<UpLoadPermBean>>(){}.getType();
        List<UpLoadPermBean> list = gson.fromJson(MMKV.defaultMMKV().decodeString("uploadPerm"), type);
        if(list != null && list.size() > 0){
            // True as soon as one entry names the module for actionPerm, e.g. actionPerm 2 needs
            // an entry named MyMaterialIndex.
            for(UpLoadPermBean bean : list){
                if (actionPerm == 0 && "ShareMaterialIndex".equals(bean.getName())) {
                    return true;
                }else if (actionPerm == 1 && "AssetPoolIndex".equals(bean.getName())){
                    return true;
                }else if (actionPerm == 2 && "MyMaterialIndex".equals(bean.getName())) {
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }


    //根据模块权限和Actionstr去赋权
    public static boolean haveActionPerm(String moduleName, String actionStr) {
        boolean isHaveAction = false;
        // An empty module or action name always yields false.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(actionStr)) {
            return isHaveAction;
        }
        UserPerm user = getUser();
        List<UserPerm.PermListBean> userList = new ArrayList<>();
        List<UserPerm.PermListBean> permList = user == null ? userList  : user.getPermList();

        try {

            // Every entry with the module name is scanned, so the action counts if it appears
            // under any of them.
            for (UserPerm.PermListBean bean : permList) {
                if (moduleName.equals(bean.getName())) {
                    //获取action权限
                    List<UserPerm.PermListBean.PermActionsBean> actionList = bean.getPermActions();
                    for (UserPerm.PermListBean.PermActionsBean actionBean : actionList) {
                        String name = actionBean.getName();
                        if (actionStr.equals(name)) {
                            isHaveAction = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception during the scan, such as a missing action list, ends it and returns
            // whatever was found up to that point.
            return isHaveAction;
        }

        return isHaveAction;
    }


    public static boolean approvalPerm(int workflowId){
        UserPerm user = getUser();
        List<Integer> userList = new ArrayList<>();
        List<Integer> workflowIdList = user == null ? userList  : user.getWorkflowInfoList();
        // The int is boxed to Integer, so contains compares it by value with the stored workflow
        // ids.
        return workflowIdList.contains(workflowId);

    }


    public static void setsUser(Context context, UserPerm user) {
        // Null clears only the cache; storage keeps the old JSON, so the next getUser call reloads
        // it.
        UserInfoManager.sUser = user;
        if (user != null) {
            MMKV.defaultMMKV().encode("userinfo_mz", new Gson().toJson(user));

        }
    }


    public static void onExit(){
        // Storage is blanked before the cache is cleared, so a reload after that point cannot
        // bring back the old record.
        MMKV.defaultMMKV().encode("userinfo_mz", "");
        sUser = null;
    }
}
