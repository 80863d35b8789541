/*
 * Gives read-only access to one page of recording records from a list response. Neither the page
 * nor its ContentBean records have setters, so every field is filled only by deserialization and
 * read through getters.
 */
package com.quavator.zsrmaudio.bean;

import java.util.List;

/**
 * 录音记录列表接口（selectAudioList / getRealAudioList）的应答：content 为当前页的记录。
 */
public class VoiceResult {
    /**
     * Stays null when nothing fills it, so callers must check before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一条录音记录。message 为文件识别记录的名称，name 为实时录音记录的名称；status 为识别状态
     * （0 成功，1 失败，2 识别中）；size 字节数与 duration 毫秒数以字符串给出；result 为识别结果 JSON。
     */
    public static class ContentBean {
        /**
         * Identifiers and url are plain strings with getters only, so a parsed record cannot be
         * changed in place.
         */
        private String id;
        private String assetId;
        private String taskId;
        private String result;
        private String message;
        private String name;
        private int status;
        private long createTime;
        private String url;
        private String format;
        private String size;
        private String duration;

        public String getId() {
            return id;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getUrl() {
            return url;
        }

        public String getFormat() {
            return format;
        }

        public String getSize() {
            return size;
        }

        public String getDuration() {
            return duration;
        }
    }
}
