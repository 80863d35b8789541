/*
 * Keyword matching is inherited unchanged from the parent SearchUtils; init only warms up
 * CharacterParser on a worker thread.
 */
package com.quavator.znmz.util;

import android.content.Context;

import com.base.common.ThreadManager;
import com.quavator.rm.util.CharacterParser;

/**
 * 关键字匹配（含拼音匹配），与主应用的 SearchUtils 相同
 */
public class SearchUtils extends com.quavator.rm.util.SearchUtils {

    /**
     * 启动时在工作线程中先载入拼音转换表，首次搜索时不再卡顿
     */
    public static void init(Context context) {
        // The spelling result is discarded; the call is made only so the conversion table gets
        // loaded.
        ThreadManager.getInstance().runOnWorkThread(() -> CharacterParser.getInstance().getSpelling(context.getPackageName()));
    }
}
