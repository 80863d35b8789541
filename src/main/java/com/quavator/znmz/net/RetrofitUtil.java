package com.quavator.znmz.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.aa;
import okhttp3.q;
import okhttp3.v;

public class RetrofitUtil {

    /**
     * charset=UTF-8 is declared so the encoding of the JSON text is stated to the server.
     */
    private static final v MEDIA_TYPE_JSON = v.b("application/json;charset=UTF-8");
    private static final v MEDIA_TYPE_BODY =
            v.b("application/octet-stream;charset=UTF-8");

    /**
     * Description : 创建body
     * 注意这里使用 @Body HashMap
     *
     * @param parameter
     * @return
     */
    public static aa createJsonRequest(HashMap<String, Object> parameter) {
        // A new Gson is made per call; with its default settings, map entries whose value is null
        // are left out of the JSON.
        Gson gson = new Gson();
        String parValues = gson.toJson(parameter);
        return aa.create(MEDIA_TYPE_JSON, parValues);
    }

    public static aa createJsonRequestFromList(List<Map<String, Object>> parameter) {
        Gson gson = new Gson();
        String parValues = gson.toJson(parameter);
        return aa.create(MEDIA_TYPE_JSON, parValues);
    }

    public static aa createRequest(HashMap<String, Object> parameter) {
        q.a_2 builder = new q.a_2()
                .a("type", "2");
        return builder.a();
    }
}
