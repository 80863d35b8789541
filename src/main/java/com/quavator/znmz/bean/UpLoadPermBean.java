/*
 * Holds only the module name, read through getName.
 */
package com.quavator.znmz.bean;

/**
 * perm/list/getUploadPermByUser 的一项：用户有上传权限的模块名（ShareMaterialIndex、AssetPoolIndex、MyMaterialIndex）
 */
public class UpLoadPermBean {
    private String name;

    public String getName() {
        return name;
    }
}
