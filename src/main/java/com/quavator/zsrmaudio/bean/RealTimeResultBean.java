/*
 * Mutable pair of one saved sentence's time and text, each with a getter and setter; unset fields
 * stay 0 and null.
 */
package com.quavator.zsrmaudio.bean;

/**
 * 实时转写记录保存的一句结果（fastjson 从记录的 result 读出，字段同 PayloadBean）。
 */
public class RealTimeResultBean {
    private long time;
    private String result;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
