/*
 * Holds the logged-in user in a static field backed by MMKV. getUser loads the user lazily from
 * the stored JSON, setsUser updates memory and storage, and onExit clears both. Each getter below
 * goes through getUser and returns a fixed default when no user is stored.
 */
package com.quavator.rm.util;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.User;

/**
 * 描述：用户登录的信息管理者
 */
public class UserInfoManager {
    /**
     * MMKV 中保存登录用户 JSON 的键，H5 通过 JsApi.getUserInfo 读取同一个键
     */
    private static final String KEY_USER = "userinfo";

    /**
     * Declared volatile so the double-checked load in getUser publishes a fully built User to
     * other threads.
     */
    private static volatile User sUser;

    private UserInfoManager() {
    }

    /**
     * 获取当前登录User，内存中没有时从 MMKV 读取
     */
    public static User getUser() {
        if (sUser == null) {
            synchronized (UserInfoManager.class) {
                if (sUser == null) {
                    // The lock keeps two threads from both parsing the stored JSON. When nothing
                    // is stored the result stays null, and the next call tries again.
                    sUser = new Gson().fromJson(MMKV.defaultMMKV().decodeString(KEY_USER), User.class);
                }
            }
        }
        return sUser;
    }

    /**
     * Returns exactly what getUser returns.
     */
    public static User getsUser() {
        return getUser();
    }

    public static void setsUser(User user) {
        // A null user clears only memory. Storage keeps the old JSON, so the next getUser reloads
        // that user.
        sUser = user;
        if (user != null) {
            MMKV.defaultMMKV().encode(KEY_USER, new Gson().toJson(user));
            // The cookie is also kept under its own key, with "" when the user has none.
            MMKV.defaultMMKV().encode("qmt_cookie", user.getQmtCookie() == null ? "" : user.getQmtCookie());
        }
    }

    /**
     * 当前登录用户的id，未登录时为 "-1"
     */
    public static String getUserId() {
        User user = getUser();
        return user == null ? "-1" : user.getUserId();
    }

    public static String getCbUserId() {
        User user = getUser();
        return user == null ? "" : user.getCbUserId();
    }

    public static String getCbGroupId() {
        User user = getUser();
        return user == null ? "" : user.getCbGroupId();
    }

    public static int getTenantId() {
        User user = getUser();
        // Returns 0 when no user is stored; getDeptId below does the same.
        return user == null ? 0 : user.getTenantId();
    }

    public static String getSSOTenantId() {
        User user = getUser();
        return user == null ? "" : user.getSsoTenantId();
    }

    public static long getDeptId() {
        User user = getUser();
        return user == null ? 0 : user.getDepId();
    }

    public static String getImaUserId() {
        User user = getUser();
        return user == null ? "" : user.getIamUserId();
    }

    public static String getQmtUserId() {
        User user = getUser();
        return user == null ? "" : user.getQmtUserId();
    }

    public static String getQmtCookie() {
        User user = getUser();
        return user == null ? "" : user.getQmtCookie();
    }

    /**
     * 退出登录：先清存储再清内存，避免并发的 getUser 重新读到旧用户
     */
    public static void onExit() {
        MMKV.defaultMMKV().encode(KEY_USER, "");
        sUser = null;
    }
}
