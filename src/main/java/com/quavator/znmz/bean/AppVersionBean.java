/*
 * Only private fields and getters, with no setters or constructor, so the values come from
 * deserialising the response.
 */
package com.quavator.znmz.bean;

/**
 * api/user/getAppVersionInfo 的结果：服务器上最新的安卓版本
 */
public class AppVersionBean {
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
