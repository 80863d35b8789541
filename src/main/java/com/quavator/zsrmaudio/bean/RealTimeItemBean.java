/*
 * Read-only shape of one recognition event: there are no setters, so only deserialization fills
 * header and payload, and a part left unfilled makes its getter return null.
 */
package com.quavator.zsrmaudio.bean;

/**
 * 语音引擎发来的一条识别事件：header 带任务 id（每次开始录音一个任务），payload 为该句结果。
 */
public class RealTimeItemBean {
    private HeaderBean header;
    private PayloadBean payload;

    public HeaderBean getHeader() {
        return header;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public static class HeaderBean {
        private String task_id;

        public String getTask_id() {
            return task_id;
        }
    }
}
