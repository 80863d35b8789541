/*
 * Mutable response envelope with public fields errorCode, message, data and total. getCode/setCode
 * and getResult/setResult are aliases for errorCode and data. LiveDataCallAdapter and
 * NetworkBoundResource read and overwrite errorCode directly.
 */
package com.base.common.net;

public class Result<T> {
    public String errorCode;
    public String message;
    public T data;
    public int total;

    public Result(String errored) {
        this.errorCode = errored;
    }

    public Result() {
    }

    public String getCode() {
        return errorCode;
    }

    public void setCode(String code) {
        this.errorCode = code;
    }


    public T getResult() {
        return data;
    }

    public void setResult(T result) {
        this.data = result;
    }

    /**
     * A null code gives false.
     */
    public boolean isSuccess() {
        return NetConstant.REQUEST_SUCCESS_CODE.equals(errorCode);
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
