/*
 * Response envelope parsed from the server, with errorCode held as a string in which "0" marks
 * success. LiveDataCallAdapter and NetworkBoundResource read and rewrite that code to signal
 * failures.
 */
package com.quavator.znmz.net;

public class Result<T> {

    public String errorCode;
    public T data;
    public String message;
    public int total;

    public Result() {
    }

    public Result(String code) {
        this.errorCode = code;
    }

    public String getCode() {
        return errorCode;
    }

    public void setCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public T getResult() {
        return data;
    }

    public void setResult(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Calling equals on the literal "0" means a null errorCode returns false instead of
        // throwing.
        return "0".equals(errorCode);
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
