/*
 * Helpers that turn Java collections into OkHttp request bodies. The JSON variants serialise with
 * a new Gson on each call and label the body application/json with UTF-8.
 */
package com.base.common.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtil {

    private static final MediaType MEDIA_TYPE_JSON=MediaType.parse("application/json;charset=UTF-8");
    private static final MediaType MEDIA_TYPE_BODY=MediaType.parse("application/octet-stream;charset=UTF-8");



    /**
     * 通过Map创建RequestBody
     */
    public static RequestBody createJsonRequest(HashMap<String,Object> map){
        Gson gson= new Gson();
        // Example: a map holding id → 1 becomes {"id":1}; a default Gson omits entries whose value
        // is null.
        String jsonStr=gson.toJson(map);
        return RequestBody.create(MEDIA_TYPE_JSON,jsonStr);
    }
    public static RequestBody createJsonRequestFromList(List<Map<String,Object>> list){
        Gson gson= new Gson();
        // A list of maps becomes a JSON array of objects.
        String jsonStr=gson.toJson(list);
        return RequestBody.create(MEDIA_TYPE_JSON,jsonStr);
    }

    public static RequestBody createRequest(HashMap<String,Object> params){
        FormBody.Builder requestBody = new FormBody.Builder()
                .add("type","2");//上传的参数，可添加多个，后台获取时跟普通表单提交一样，对应的key获取value
        return requestBody.build();//生成请求体
    }

}
