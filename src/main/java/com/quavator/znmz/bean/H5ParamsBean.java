/*
 * Pairs a data value of any type with a url; create builds one, inferring the type.
 */
package com.quavator.znmz.bean;

public class H5ParamsBean<T> {
    private String url = "";
    protected T data;

    public H5ParamsBean(T data, String url) {
        this.data = data;
        this.url = url;
    }

    public static <K> H5ParamsBean<K> create(K data, String url){
        return new H5ParamsBean<K>(data,url);
    }
}
