/*
 * Immutable holder that pairs a payload with a Status, plus a code, message and total, created
 * through the three static factories so each state gets consistent defaults. NetworkBoundResource
 * emits these values, and its duplicate filter relies on equals, which compares only status and
 * data.
 */
package com.quavator.znmz.module;

import com.quavator.znmz.common.ErrorCode;

/**
 * 统一处理网络请求CallBack，主要是为了获取网络请求返回信息(SUCCESS，ERROR，LOADING)
 */
public class Resource<T> {

    //描述网络信息的状态
    public final Status status;
    //返回数据对象
    public final T data;
    //网络状态码
    public final int code;
    //所有数据数量
    public final int total;
    //网络信息
    public final String msg;

    public Resource(Status status, T data, int code, String msg,int total) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.total = total;
        this.msg = msg;
    }

    /**
     * Success takes the NONE_ERROR code from ErrorCode, and total is passed through as given.
     */
    public static <T> Resource<T> success(T data,String msg,int total) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode(),msg,total);
    }

    /**
     * Errors keep whatever data the caller supplies (NetworkBoundResource passes cached data) and
     * always report a total of 0.
     */
    public static <T> Resource<T> error(int code, T data, String msg) {
        return new Resource<>(Status.ERROR, data, code, msg, 0);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode(),"",0);
    }

    /**
     * 重写equals,根据状态和数据判断两个资源对象是否相等
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource resource = (Resource) o;

        // code, msg and total are ignored, so error(-1, d, "a") equals error(500, d, "b").
        if (status != resource.status) return false;
        return data != null ? data.equals(resource.data) : (resource.data == null);
    }

    /**
     * 重写hashCode,根据状态和数据计算散列值
     * @return
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, as 31 * status hash + data hash (0 for null), so
        // equal resources hash alike.
        int result = status.hashCode();
        result *= 31;
        result += data != null ? data.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
