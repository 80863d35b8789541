/*
 * Carries one audio file through upload and recognition as a mutable, serializable bean. The
 * Builder fills the fields of a new local upload, and the public setters let later code change
 * status, progress, chunk position and result, or copy in a server record. Size and duration each
 * appear twice: as numbers (totalSize, vTime) and as display strings (fileSize, voiceTime). Fields
 * without a setter (identifier, parentPath, source, userId, tenantId, relativePath, chunkSize,
 * totalChunks, chunkOfSize) can only be set through the Builder or by deserialization.
 */
package com.quavator.zsrmaudio.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 一个待上传或已识别的音频文件。上传中的文件由 UploadService 分块上传，整表以 Gson 存在 MMKV
 * （键 cbuserid + "audioUpDataFile"），状态变化经 EventBus 发给列表页；服务端记录由列表接口转成本类显示。
 * status：0 等待上传，1 上传中，3 已删除，4 上传失败，5 保存记录失败，6 已保存记录，200 上传成功；
 * task 为 true 时是服务端的识别记录，taskStatus：0 识别成功，1 失败，2 识别中。
 */
public class UploadFileBean implements Serializable {
    private String id;
    private String identifier;
    private String filename;
    private String relativePath;
    private String parentPath;
    private String source;
    private String userId;
    private String tenantId;
    private String url;
    private String thumbPath;
    private String assetId;
    private String taskId;
    private String fileType;
    /**
     * Text form of the size, kept apart from the numeric totalSize; setting one does not update
     * the other.
     */
    private String fileSize;
    private String voiceTime;
    private String result;
    /**
     * A bean built without Builder.status keeps the int default 0.
     */
    private int status;
    private int progress;
    private int chunkNumber;
    /**
     * Has no getter, so once the Builder sets it, code outside this class cannot read it back.
     */
    private int chunkSize;
    /**
     * Set only by the Builder; there is no setter to change the chunk count after build.
     */
    private int totalChunks;
    private long totalSize;
    private long upOverSize;
    /**
     * Accessors are named getvTime and setvTime, so any name-based mapping must use that exact
     * form.
     */
    private long vTime;
    private long createTime;
    private int taskStatus;
    /**
     * An int flag, not a boolean, unlike task; the code does not restrict its values.
     */
    private int isRealTimeTask;
    /**
     * Read through isTask, so the bean property name is task.
     */
    private boolean task;
    /**
     * The Builder stores the map it is given, and getChunkOfSize returns that same reference, so
     * changes made through either one show up in the bean; it stays null if never set.
     */
    private Map<Integer, Long> chunkOfSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getChunkNumber() {
        return chunkNumber;
    }

    public void setChunkNumber(int chunkNumber) {
        this.chunkNumber = chunkNumber;
    }

    public int getTotalChunks() {
        return totalChunks;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpOverSize(long upOverSize) {
        this.upOverSize = upOverSize;
    }

    public long getvTime() {
        return vTime;
    }

    public void setvTime(long vTime) {
        this.vTime = vTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getIsRealTimeTask() {
        return isRealTimeTask;
    }

    public void setIsRealTimeTask(int isRealTimeTask) {
        this.isRealTimeTask = isRealTimeTask;
    }

    public boolean isTask() {
        return task;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public Map<Integer, Long> getChunkOfSize() {
        return chunkOfSize;
    }

    /**
     * 新的本地上传任务：filePath 为本地文件，fileFormat 为其格式（显示为文件类型）。
     */
    public static class Builder {
        /**
         * One bean per Builder: every setter writes straight into it, and build hands out this
         * same object.
         */
        private final UploadFileBean bean = new UploadFileBean();

        /**
         * relativePath starts as filePath; a later relativePath(...) call replaces it.
         */
        public Builder(String filePath, String fileFormat) {
            bean.relativePath = filePath;
            bean.fileType = fileFormat;
        }

        public Builder progress(int progress) {
            bean.progress = progress;
            return this;
        }

        public Builder filename(String filename) {
            bean.filename = filename;
            return this;
        }

        public Builder chunkNumber(int chunkNumber) {
            bean.chunkNumber = chunkNumber;
            return this;
        }

        public Builder chunkSize(int chunkSize) {
            bean.chunkSize = chunkSize;
            return this;
        }

        public Builder identifier(String identifier) {
            bean.identifier = identifier;
            return this;
        }

        public Builder parentPath(String parentPath) {
            bean.parentPath = parentPath;
            return this;
        }

        /**
         * Overwrites the path set by the constructor.
         */
        public Builder relativePath(String relativePath) {
            bean.relativePath = relativePath;
            return this;
        }

        public Builder source(String source) {
            bean.source = source;
            return this;
        }

        public Builder status(int status) {
            bean.status = status;
            return this;
        }

        public Builder tenantId(String tenantId) {
            bean.tenantId = tenantId;
            return this;
        }

        public Builder totalChunks(int totalChunks) {
            bean.totalChunks = totalChunks;
            return this;
        }

        public Builder userId(String userId) {
            bean.userId = userId;
            return this;
        }

        public Builder totalSize(long totalSize) {
            bean.totalSize = totalSize;
            return this;
        }

        public Builder upOverSize(long upOverSize) {
            bean.upOverSize = upOverSize;
            return this;
        }

        public Builder fileSize(String fileSize) {
            bean.fileSize = fileSize;
            return this;
        }

        public Builder chunkOfSize(Map<Integer, Long> chunkOfSize) {
            bean.chunkOfSize = chunkOfSize;
            return this;
        }

        public Builder voiceTime(String voiceTime) {
            bean.voiceTime = voiceTime;
            return this;
        }

        public Builder vTime(long vTime) {
            bean.vTime = vTime;
            return this;
        }

        public Builder createTime(long createTime) {
            bean.createTime = createTime;
            return this;
        }

        /**
         * No checks are made: unset fields keep null, 0 or false. Calling a setter after build
         * still changes the returned bean, and calling build twice returns the same instance.
         */
        public UploadFileBean build() {
            return bean;
        }
    }
}
