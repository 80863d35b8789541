package com.base.common.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.aa;
import okhttp3.q;
import okhttp3.v;

public class RetrofitUtil {

    private static final v MEDIA_TYPE_JSON=v.b("application/json;charset=UTF-8");
    private static final v MEDIA_TYPE_BODY=v.b("application/octet-stream;charset=UTF-8");



    /**
     * 通过Map创建RequestBody
     */
    public static aa createJsonRequest(HashMap<String,Object> map){
        // An empty map gives {} and an empty list []; by default Gson omits map entries whose
        // value is null.
        Gson gson= new Gson();
        String jsonStr=gson.toJson(map);
        return aa.create(MEDIA_TYPE_JSON,jsonStr);
    }
    public static aa createJsonRequestFromList(List<Map<String,Object>> list){
        Gson gson= new Gson();
        String jsonStr=gson.toJson(list);
        return aa.create(MEDIA_TYPE_JSON,jsonStr);
    }

    public static aa createRequest(HashMap<String,Object> params){
        q.a_2 requestBody = new q.a_2()
                .a("type","2");//上传的参数，可添加多个，后台获取时跟普通表单提交一样，对应的key获取value
        return requestBody.a();//生成请求体
    }

}
