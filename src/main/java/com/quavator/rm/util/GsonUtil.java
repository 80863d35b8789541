/*
 * Converts between objects and JSON text through one shared Gson instance.
 */
package com.quavator.rm.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson 的对象与 JSON 字符串互转
 */
public class GsonUtil {
    /**
     * Gson instances are thread-safe, so this single instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    /**
     * 解析失败时返回 null
     */
    public static <T> T gson2Bean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            WgLog.e("GsonUtil", "gson2Bean: " + e.getMessage());
            return null;
        }
    }

    public static String bean2String(Object object) {
        return GSON.toJson(object);
    }
}
