/*
 * Immutable value sent to UI observers, holding a Status, the data, a numeric code, a message and
 * a total, and built through success, error and loading. success and loading take their code from
 * ErrorCode.NONE_ERROR, and only success carries a total. Equality and hashing use status and data
 * alone, which NetworkBoundResource relies on to skip repeated values.
 */
package com.base.common.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavator.znmz.common.ErrorCode;

public class Resource<T> {

    public final Status status;
    //服务器返回的数据，泛型
    public final T data;
    //服务器返回的code
    public final int code;
    //分页或者其他
    public final int total;
    //服务器返回的msg
    public final String msg;

    public Resource(Status status, @Nullable T data, int code, @Nullable String msg, int total) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.total = total;
        this.msg = msg;
    }

    /**
     * 网络加载成功的时候调用
     *
     * @param data 真实从服务器返回的数据
     */
    public static <T> Resource<T> success(@NonNull T data, String msg, int totalPage) {
        // totalPage is stored in total; NetworkBoundResource passes 0.
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode(), msg, totalPage);
    }

    /**
     * 网络加载失败或者服务器报错的时候调用
     *
     * @param data 从数据库查询到的数据
     */
    public static <T> Resource<T> error(int code, @NonNull T data, @Nullable String msg) {
        return new Resource<>(Status.ERROR, data, code, msg, 0);
    }

    /**
     * 从网络开始获取数据的时候调用
     *
     * @param data 从数据库查询到的数据
     */
    public static <T> Resource<T> loading(@Nullable T data) {
        // The message is the empty string rather than null.
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode(), "", 0);
    }

    /**
     * code, msg and total are ignored here: error(1, x, "a") equals error(2, x, "b").
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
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
