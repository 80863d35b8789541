/*
 * Builds OkHttp request bodies from parameter maps, either as JSON text produced by Gson or as a
 * URL-encoded form.
 */
package com.quavator.znmz.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtil {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final MediaType MEDIA_TYPE_BODY =
            MediaType.parse("application/octet-stream;charset=UTF-8");

    /**
     * Description : 创建body
     * 注意这里使用 @Body HashMap
     *
     * @param parameter
     * @return
     */
    public static RequestBody createJsonRequest(HashMap<String, Object> parameter) {
        Gson gson = new Gson();
        String parValues = gson.toJson(parameter);
        // Gson leaves out null map values by default, so a key mapped to null does not appear in
        // the JSON text.
        return RequestBody.create(MEDIA_TYPE_JSON, parValues);
    }

    public static RequestBody createJsonRequestFromList(List<Map<String, Object>> parameter) {
        Gson gson = new Gson();
        String parValues = gson.toJson(parameter);
        return RequestBody.create(MEDIA_TYPE_JSON, parValues);
    }

    public static RequestBody createRequest(HashMap<String, Object> parameter) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("type", "2");
        for (Map.Entry<String, Object> entry : parameter.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }
}
