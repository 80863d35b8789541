package com.quavator.znmz.util;

import com.base.common.BaseApplication;

/**
 * 素材库常量
 */
public class Constant {
    /**
     * 下载和预览文件的保存目录
     */
    public static final String FILE_PATH = BaseApplication.getApplication().getExternalFilesDir("") + "/download/";
    /**
     * MMKV 中下载列表的键（前接用户 id）
     */
    public static final String MZDownload = "_mz_download";
    /**
     * MMKV 中上传列表的键（前接用户 id）
     */
    public static final String MZUpDataFile = "_mz_upload";
}
