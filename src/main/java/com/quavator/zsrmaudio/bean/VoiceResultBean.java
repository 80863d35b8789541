/*
 * Mutable pair of a recognized sentence's end time and text; unset fields stay 0 and null.
 */
package com.quavator.zsrmaudio.bean;

/**
 * 录音文件识别结果中的一句（fastjson 从记录的 result 读出）：endTime 为句末毫秒数，text 为文本。
 */
public class VoiceResultBean {
    private long endTime;
    private String text;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
