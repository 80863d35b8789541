/*
 * Made through Builder, whose constructor takes the two required values, relative path and file
 * type. Fields the builder never sets start at 0, null or false. After build, only filename,
 * progress, chunkNumber, identifier, status, upOverSize, thumbPath, url and assetId can change,
 * through their setters; the others are fixed. url and assetId are not in the builder at all, so
 * they stay null until set.
 */
package com.quavator.znmz.bean;

import java.util.Map;

/**
 * 一个上传任务：本地文件、分片上传的参数和进度，以及上传完成后服务器返回的资产信息。
 * 上传列表以 JSON 保存在 MMKV 中，重启后继续显示。
 * status：0 等待，1 上传中，2 暂停，4 失败，200 完成
 */
public class UploadFileBean {
    /**
     * Set from the builder's constructor argument, or by relativePath() if that was called later.
     */
    private String relativePath;
    private int fileType;
    private String filename;
    private int progress;
    private int chunkNumber;
    private int chunkSize;
    private String identifier;
    private String isRelease;
    private String isShare;
    private String parentPath;
    private String source;
    /**
     * Defaults to 0 unless status() was called; setStatus accepts any int.
     */
    private int status;
    private String stringSearchList;
    private String tenantId;
    private int totalChunks;
    private String userId;
    /**
     * A number, kept apart from the text fileSize below; nothing here keeps the two in step.
     */
    private long totalSize;
    private long upOverSize;
    private String fileSize;
    /**
     * 每个分片已发送的字节数，key 为分片序号（从 0 开始）
     */
    private Map<Integer, Long> chunkOfSize;
    private String thumbPath;
    private String fileTag;
    /**
     * Not copied from the builder, so null until setUrl.
     */
    private String url;
    /**
     * Boxed and null until setAssetId; unboxing it to long before then throws
     * NullPointerException.
     */
    private Long assetId;

    /**
     * Public, so it can also be called with a builder directly. Copies every builder field; the
     * builder has no url or assetId.
     */
    public UploadFileBean(Builder builder) {
        relativePath = builder.relativePath;
        fileType = builder.fileType;
        filename = builder.filename;
        progress = builder.progress;
        chunkNumber = builder.chunkNumber;
        chunkSize = builder.chunkSize;
        identifier = builder.identifier;
        isRelease = builder.isRelease;
        isShare = builder.isShare;
        parentPath = builder.parentPath;
        source = builder.source;
        status = builder.status;
        stringSearchList = builder.stringSearchList;
        tenantId = builder.tenantId;
        totalChunks = builder.totalChunks;
        userId = builder.userId;
        totalSize = builder.totalSize;
        upOverSize = builder.upOverSize;
        fileSize = builder.fileSize;
        // Stores the builder's map itself, not a copy: beans built from one builder share one map.
        chunkOfSize = builder.chunkOfSize;
        thumbPath = builder.thumbPath;
        fileTag = builder.fileTag;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * One of the few fields that can change after build.
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No range check here.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getChunkNumber() {
        return chunkNumber;
    }

    public void setChunkNumber(int chunkNumber) {
        this.chunkNumber = chunkNumber;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The new value is stored as is; no check against the states listed above.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStringSearchList() {
        return stringSearchList;
    }

    public String getTenantId() {
        return tenantId;
    }

    public int getTotalChunks() {
        return totalChunks;
    }

    public String getUserId() {
        return userId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getUpOverSize() {
        return upOverSize;
    }

    public void setUpOverSize(long upOverSize) {
        this.upOverSize = upOverSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * Returns the stored map itself, so updates made through it change this bean; null if the
     * builder never got one.
     */
    public Map<Integer, Long> getChunkOfSize() {
        return chunkOfSize;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFileTag() {
        return fileTag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getAssetId() {
        return assetId;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    /**
     * Mirrors the bean's fields except url and assetId. Unset ints are 0, and unset strings and
     * the map are null.
     */
    public static class Builder {
        private String relativePath;
        private int fileType;
        private String filename;
        private int progress;
        private int chunkNumber;
        private int chunkSize;
        private String identifier;
        private String isRelease;
        private String isShare;
        private String parentPath;
        private String source;
        private int status;
        private String stringSearchList;
        private String tenantId;
        private int totalChunks;
        private String userId;
        private long totalSize;
        private long upOverSize;
        private String fileSize;
        private Map<Integer, Long> chunkOfSize;
        private String thumbPath;
        private String fileTag;

        /**
         * The two values every upload needs.
         */
        public Builder(String relativePath, int fileType) {
            this.relativePath = relativePath;
            this.fileType = fileType;
        }

        /**
         * Replaces the value given to the constructor.
         */
        public Builder fileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder filename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder progress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder chunkNumber(int chunkNumber) {
            this.chunkNumber = chunkNumber;
            return this;
        }

        public Builder chunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder identifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder isRelease(String isRelease) {
            this.isRelease = isRelease;
            return this;
        }

        public Builder isShare(String isShare) {
            this.isShare = isShare;
            return this;
        }

        public Builder parentPath(String parentPath) {
            this.parentPath = parentPath;
            return this;
        }

        /**
         * Replaces the value given to the constructor.
         */
        public Builder relativePath(String relativePath) {
            this.relativePath = relativePath;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder stringSearchList(String stringSearchList) {
            this.stringSearchList = stringSearchList;
            return this;
        }

        public Builder tenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder totalChunks(int totalChunks) {
            this.totalChunks = totalChunks;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder totalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public Builder upOverSize(long upOverSize) {
            this.upOverSize = upOverSize;
            return this;
        }

        public Builder fileSize(String fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /**
         * The map is kept by reference and passed on to each built bean.
         */
        public Builder chunkOfSize(Map<Integer, Long> chunkOfSize) {
            this.chunkOfSize = chunkOfSize;
            return this;
        }

        public Builder thumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
            return this;
        }

        public Builder fileTag(String fileTag) {
            this.fileTag = fileTag;
            return this;
        }

        /**
         * Each call makes a new bean, but the beans share this builder's chunkOfSize map.
         */
        public UploadFileBean build() {
            return new UploadFileBean(this);
        }
    }
}
