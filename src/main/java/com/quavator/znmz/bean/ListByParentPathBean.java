/*
 * Holds one item's attributes as plain mutable properties, each a private field with a public
 * getter that returns the field as stored and a setter that replaces it without checks or
 * conversion. Apart from depolyList, the fields fall into three kinds: int fields that read as 0
 * until set, String fields that read as null until set, and Object fields that accept a value of
 * any runtime type. depolyList is a list of nested DepolyListBean entries, each pairing an int id
 * with a String value. No method depends on another, so properties may be set and read in any
 * order.
 */
package com.quavator.znmz.bean;

import java.util.List;

/**
 * Declares no constructor, so the compiler supplies a public no-argument one and every field
 * starts at its default value. equals and hashCode are not overridden, so two instances holding
 * identical values are still unequal unless they are the same object.
 */
public class ListByParentPathBean
{
    /**
     * Read back exactly as assigned. Nothing here trims it, validates it or requires it to be
     * non-null, so callers that key on it must check for null themselves.
     */
    private String assetId;
    /**
     * A primitive int, so an instance that was never given a value reports 0. A 0 set on purpose
     * cannot be told apart from no value at all.
     */
    private int tenantId;
    private String mediaName;
    /**
     * Also a primitive int defaulting to 0. The class gives no meaning to particular numbers and
     * accepts any int, negative ones included.
     */
    private int type;
    /**
     * Declared as Object, so a String, a number or any other instance is accepted and stored
     * unchanged. LoginBean declares its userId as String, so moving a value between the two needs
     * an explicit conversion.
     */
    private Object userId;
    private Object releaseDelete;
    private Object coverImg;
    private Object size;
    private Object url;
    /**
     * Kept as a raw String rather than a date type, so no format is enforced. Ordering two values
     * with compareTo is text ordering, which matches time order only if every value uses the same
     * fixed-width layout.
     */
    private String createTime;
    /**
     * An int flag rather than a boolean, so any int is accepted, not only 0 and 1. Like isShare,
     * userDelete and isDir, it reads as 0 until set.
     */
    private int isRelease;
    private int isShare;
    private int userDelete;
    private Object fileFormat;
    private String updateTime;
    private Object wosName;
    private Object duration;
    private Object md5;
    private Object wosDelete;
    private Object format;
    private Object samplingRate;
    private Object audioChannel;
    private Object fps;
    private Object aspectRatio;
    private Object resolution;
    private Object bitDepth;
    private Object taskId;
    private Object isShow;
    private Object adoptCount;
    private Object downloadCount;
    private Object tag;
    private Object classify;
    private Object classifyIds;
    private Object tagList;
    private Object asrList;
    private Object aiCoverList;
    private Object aiVideoOcrDetail;
    private Object thumbnailUrl;
    /**
     * Another int defaulting to 0, read and written with no range check.
     */
    private int mediaSource;
    private Object aiAudioDetectResults;
    private Object m3u8Url;
    private Object commonTagList;
    private Object sceneList;
    private Object checkResults;
    private Object transcodeStatus;
    private Object bitRate;
    private Object thumbnails;
    private Object faceIdentifyResult;
    private Object labelIdentifyResult;
    private Object camera;
    private Object aperture;
    private Object shutterSpeed;
    private Object isoSpeed;
    private Object focalLength;
    /**
     * Stored verbatim, like mediaName and createBy, so separators, trailing slashes or empty text
     * are whatever the caller supplied.
     */
    private String parentPath;
    private String createBy;
    private int isDir;
    private Object status;
    private Object showUrl;
    private Object aiContentReviewResult;
    private Object aiTencentImageCheckResult;
    private Object fileContent;
    private Object gifUrl;
    private Object photoAiResult;
    private Object aiVideoAliTag;
    private Object aiVideoAliOcr;
    private Object aiVideoAliAsr;
    private Object aiVideoLabelStatus;
    private Object aiVideoCheckStatus;
    private Object aiVideoTencentCheckStatus;
    private Object aiTianhuFaceDetectStatus;
    private Object aiImgLabelStatus;
    private Object aiImgCheckStatus;
    private Object aiAudioDetectStatus;
    private Object relationAsset;
    private Object storyType;
    private Object wordCount;
    private Object content;
    private Object htmlContent;
    private Object keyWords;
    private Object summary;
    private Object coverType;
    private Object coverList;
    private Object sensitiveWords;
    private Object sensitiveWord;
    private Object assetIds;
    private Object attachedFiles;
    private Object fileId;
    private Object firstFrameUrl;
    private Object linkUrl;
    private Object photos;
    private Object storyPublishStatus;
    private Object storyPublishFailMessage;
    private Object origin;
    private Object originalUrl;
    private Object channel;
    private Object recall;
    private Object tagIdentifyResult;
    /**
     * The only collection field. It is null until setDepolyList is called, so iterating
     * getDepolyList() on a fresh instance throws NullPointerException.
     */
    private List<DepolyListBean> depolyList;

    /**
     * Returns the field directly. Every getter in this class follows the same pattern, with no
     * lazy initialisation or default substitution.
     */
    public String getAssetId() {
        return assetId;
    }

    /**
     * Overwrites unconditionally, null included. Setters return void, so calls cannot be chained.
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Returns an int, so the result is never null, unlike the Object getters.
     */
    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The static type is Object, so a caller must test with instanceof or cast before using the
     * value as text or a number. A wrong cast fails with ClassCastException at the caller, not
     * here.
     */
    public Object getUserId() {
        return userId;
    }

    /**
     * Accepts any reference, so a wrong type is not caught when the value is stored, only when it
     * is later cast.
     */
    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getReleaseDelete() {
        return releaseDelete;
    }

    public void setReleaseDelete(Object releaseDelete) {
        this.releaseDelete = releaseDelete;
    }

    public Object getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(Object coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Comes back as Object, so arithmetic needs a cast first. For example, a stored Integer 2048
     * must be read as ((Number) getSize()).longValue() to get 2048L, and a stored String would
     * make that cast fail.
     */
    public Object getSize() {
        return size;
    }

    public void setSize(Object size) {
        this.size = size;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * A get prefix on an is-prefixed name, so JavaBeans-style introspection sees the property as
     * isRelease, not release. Renaming this method changes that property name.
     */
    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getUserDelete() {
        return userDelete;
    }

    public void setUserDelete(int userDelete) {
        this.userDelete = userDelete;
    }

    public Object getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(Object fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getWosName() {
        return wosName;
    }

    public void setWosName(Object wosName) {
        this.wosName = wosName;
    }

    /**
     * Same Object contract as getSize. This class fixes no unit, so any conversion is up to the
     * reader.
     */
    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Object getMd5() {
        return md5;
    }

    public void setMd5(Object md5) {
        this.md5 = md5;
    }

    public Object getWosDelete() {
        return wosDelete;
    }

    public void setWosDelete(Object wosDelete) {
        this.wosDelete = wosDelete;
    }

    public Object getFormat() {
        return format;
    }

    public void setFormat(Object format) {
        this.format = format;
    }

    public Object getSamplingRate() {
        return samplingRate;
    }

    public void setSamplingRate(Object samplingRate) {
        this.samplingRate = samplingRate;
    }

    public Object getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(Object audioChannel) {
        this.audioChannel = audioChannel;
    }

    public Object getFps() {
        return fps;
    }

    public void setFps(Object fps) {
        this.fps = fps;
    }

    public Object getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(Object aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public Object getResolution() {
        return resolution;
    }

    public void setResolution(Object resolution) {
        this.resolution = resolution;
    }

    public Object getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(Object bitDepth) {
        this.bitDepth = bitDepth;
    }

    public Object getTaskId() {
        return taskId;
    }

    public void setTaskId(Object taskId) {
        this.taskId = taskId;
    }

    public Object getIsShow() {
        return isShow;
    }

    public void setIsShow(Object isShow) {
        this.isShow = isShow;
    }

    public Object getAdoptCount() {
        return adoptCount;
    }

    public void setAdoptCount(Object adoptCount) {
        this.adoptCount = adoptCount;
    }

    public Object getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(Object downloadCount) {
        this.downloadCount = downloadCount;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getClassify() {
        return classify;
    }

    public void setClassify(Object classify) {
        this.classify = classify;
    }

    public Object getClassifyIds() {
        return classifyIds;
    }

    public void setClassifyIds(Object classifyIds) {
        this.classifyIds = classifyIds;
    }

    public Object getTagList() {
        return tagList;
    }

    public void setTagList(Object tagList) {
        this.tagList = tagList;
    }

    public Object getAsrList() {
        return asrList;
    }

    public void setAsrList(Object asrList) {
        this.asrList = asrList;
    }

    public Object getAiCoverList() {
        return aiCoverList;
    }

    public void setAiCoverList(Object aiCoverList) {
        this.aiCoverList = aiCoverList;
    }

    public Object getAiVideoOcrDetail() {
        return aiVideoOcrDetail;
    }

    public void setAiVideoOcrDetail(Object aiVideoOcrDetail) {
        this.aiVideoOcrDetail = aiVideoOcrDetail;
    }

    public Object getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(Object thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(int mediaSource) {
        this.mediaSource = mediaSource;
    }

    public Object getAiAudioDetectResults() {
        return aiAudioDetectResults;
    }

    public void setAiAudioDetectResults(Object aiAudioDetectResults) {
        this.aiAudioDetectResults = aiAudioDetectResults;
    }

    /**
     * Returned as Object, so using it as text requires a type check or a cast, as with the other
     * Object getters.
     */
    public Object getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(Object m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public Object getCommonTagList() {
        return commonTagList;
    }

    public void setCommonTagList(Object commonTagList) {
        this.commonTagList = commonTagList;
    }

    public Object getSceneList() {
        return sceneList;
    }

    public void setSceneList(Object sceneList) {
        this.sceneList = sceneList;
    }

    public Object getCheckResults() {
        return checkResults;
    }

    public void setCheckResults(Object checkResults) {
        this.checkResults = checkResults;
    }

    public Object getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(Object transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public Object getBitRate() {
        return bitRate;
    }

    public void setBitRate(Object bitRate) {
        this.bitRate = bitRate;
    }

    public Object getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Object thumbnails) {
        this.thumbnails = thumbnails;
    }

    public Object getFaceIdentifyResult() {
        return faceIdentifyResult;
    }

    public void setFaceIdentifyResult(Object faceIdentifyResult) {
        this.faceIdentifyResult = faceIdentifyResult;
    }

    public Object getLabelIdentifyResult() {
        return labelIdentifyResult;
    }

    public void setLabelIdentifyResult(Object labelIdentifyResult) {
        this.labelIdentifyResult = labelIdentifyResult;
    }

    public Object getCamera() {
        return camera;
    }

    public void setCamera(Object camera) {
        this.camera = camera;
    }

    public Object getAperture() {
        return aperture;
    }

    public void setAperture(Object aperture) {
        this.aperture = aperture;
    }

    public Object getShutterSpeed() {
        return shutterSpeed;
    }

    public void setShutterSpeed(Object shutterSpeed) {
        this.shutterSpeed = shutterSpeed;
    }

    public Object getIsoSpeed() {
        return isoSpeed;
    }

    public void setIsoSpeed(Object isoSpeed) {
        this.isoSpeed = isoSpeed;
    }

    public Object getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(Object focalLength) {
        this.focalLength = focalLength;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Returns the raw int. The class offers no boolean helper, so callers compare the int
     * themselves.
     */
    public int getIsDir() {
        return isDir;
    }

    public void setIsDir(int isDir) {
        this.isDir = isDir;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(Object showUrl) {
        this.showUrl = showUrl;
    }

    public Object getAiContentReviewResult() {
        return aiContentReviewResult;
    }

    public void setAiContentReviewResult(Object aiContentReviewResult) {
        this.aiContentReviewResult = aiContentReviewResult;
    }

    public Object getAiTencentImageCheckResult() {
        return aiTencentImageCheckResult;
    }

    public void setAiTencentImageCheckResult(Object aiTencentImageCheckResult) {
        this.aiTencentImageCheckResult = aiTencentImageCheckResult;
    }

    public Object getFileContent() {
        return fileContent;
    }

    public void setFileContent(Object fileContent) {
        this.fileContent = fileContent;
    }

    public Object getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(Object gifUrl) {
        this.gifUrl = gifUrl;
    }

    public Object getPhotoAiResult() {
        return photoAiResult;
    }

    public void setPhotoAiResult(Object photoAiResult) {
        this.photoAiResult = photoAiResult;
    }

    public Object getAiVideoAliTag() {
        return aiVideoAliTag;
    }

    public void setAiVideoAliTag(Object aiVideoAliTag) {
        this.aiVideoAliTag = aiVideoAliTag;
    }

    public Object getAiVideoAliOcr() {
        return aiVideoAliOcr;
    }

    public void setAiVideoAliOcr(Object aiVideoAliOcr) {
        this.aiVideoAliOcr = aiVideoAliOcr;
    }

    public Object getAiVideoAliAsr() {
        return aiVideoAliAsr;
    }

    public void setAiVideoAliAsr(Object aiVideoAliAsr) {
        this.aiVideoAliAsr = aiVideoAliAsr;
    }

    public Object getAiVideoLabelStatus() {
        return aiVideoLabelStatus;
    }

    public void setAiVideoLabelStatus(Object aiVideoLabelStatus) {
        this.aiVideoLabelStatus = aiVideoLabelStatus;
    }

    public Object getAiVideoCheckStatus() {
        return aiVideoCheckStatus;
    }

    public void setAiVideoCheckStatus(Object aiVideoCheckStatus) {
        this.aiVideoCheckStatus = aiVideoCheckStatus;
    }

    public Object getAiVideoTencentCheckStatus() {
        return aiVideoTencentCheckStatus;
    }

    public void setAiVideoTencentCheckStatus(Object aiVideoTencentCheckStatus) {
        this.aiVideoTencentCheckStatus = aiVideoTencentCheckStatus;
    }

    public Object getAiTianhuFaceDetectStatus() {
        return aiTianhuFaceDetectStatus;
    }

    public void setAiTianhuFaceDetectStatus(Object aiTianhuFaceDetectStatus) {
        this.aiTianhuFaceDetectStatus = aiTianhuFaceDetectStatus;
    }

    public Object getAiImgLabelStatus() {
        return aiImgLabelStatus;
    }

    public void setAiImgLabelStatus(Object aiImgLabelStatus) {
        this.aiImgLabelStatus = aiImgLabelStatus;
    }

    public Object getAiImgCheckStatus() {
        return aiImgCheckStatus;
    }

    public void setAiImgCheckStatus(Object aiImgCheckStatus) {
        this.aiImgCheckStatus = aiImgCheckStatus;
    }

    public Object getAiAudioDetectStatus() {
        return aiAudioDetectStatus;
    }

    public void setAiAudioDetectStatus(Object aiAudioDetectStatus) {
        this.aiAudioDetectStatus = aiAudioDetectStatus;
    }

    public Object getRelationAsset() {
        return relationAsset;
    }

    public void setRelationAsset(Object relationAsset) {
        this.relationAsset = relationAsset;
    }

    public Object getStoryType() {
        return storyType;
    }

    public void setStoryType(Object storyType) {
        this.storyType = storyType;
    }

    public Object getWordCount() {
        return wordCount;
    }

    public void setWordCount(Object wordCount) {
        this.wordCount = wordCount;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(Object htmlContent) {
        this.htmlContent = htmlContent;
    }

    public Object getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(Object keyWords) {
        this.keyWords = keyWords;
    }

    public Object getSummary() {
        return summary;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public Object getCoverType() {
        return coverType;
    }

    public void setCoverType(Object coverType) {
        this.coverType = coverType;
    }

    public Object getCoverList() {
        return coverList;
    }

    public void setCoverList(Object coverList) {
        this.coverList = coverList;
    }

    public Object getSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(Object sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public Object getSensitiveWord() {
        return sensitiveWord;
    }

    public void setSensitiveWord(Object sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
    }

    public Object getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(Object assetIds) {
        this.assetIds = assetIds;
    }

    public Object getAttachedFiles() {
        return attachedFiles;
    }

    public void setAttachedFiles(Object attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public Object getFileId() {
        return fileId;
    }

    public void setFileId(Object fileId) {
        this.fileId = fileId;
    }

    public Object getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(Object firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    public Object getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(Object linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Object getPhotos() {
        return photos;
    }

    public void setPhotos(Object photos) {
        this.photos = photos;
    }

    public Object getStoryPublishStatus() {
        return storyPublishStatus;
    }

    public void setStoryPublishStatus(Object storyPublishStatus) {
        this.storyPublishStatus = storyPublishStatus;
    }

    public Object getStoryPublishFailMessage() {
        return storyPublishFailMessage;
    }

    public void setStoryPublishFailMessage(Object storyPublishFailMessage) {
        this.storyPublishFailMessage = storyPublishFailMessage;
    }

    public Object getOrigin() {
        return origin;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public Object getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(Object originalUrl) {
        this.originalUrl = originalUrl;
    }

    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public Object getRecall() {
        return recall;
    }

    public void setRecall(Object recall) {
        this.recall = recall;
    }

    public Object getTagIdentifyResult() {
        return tagIdentifyResult;
    }

    public void setTagIdentifyResult(Object tagIdentifyResult) {
        this.tagIdentifyResult = tagIdentifyResult;
    }

    /**
     * Hands back the stored list itself, not a copy, so adding or removing entries through the
     * result changes this bean's contents. The result is null if no list was ever set.
     */
    public List<DepolyListBean> getDepolyList() {
        return depolyList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getDepolyList. Pass a fresh list to keep the two apart.
     */
    public void setDepolyList(List<DepolyListBean> depolyList) {
        this.depolyList = depolyList;
    }

    /**
     * A static nested class, so instances are created with new
     * ListByParentPathBean.DepolyListBean() and hold no reference to an enclosing bean. One entry
     * can therefore be placed in several lists.
     */
    public static class DepolyListBean
    {
        /**
         * An int defaulting to 0. Entries in depolyList are not checked for duplicate ids, so two
         * entries may carry the same id.
         */
        private int depolyId;
        /**
         * Null until set. The class links this value to its id only by holding both in one object.
         */
        private String depolyValue;

        /**
         * Like the outer getters, returns the primitive, so the result is never null.
         */
        public int getDepolyId() {
            return depolyId;
        }

        public void setDepolyId(int depolyId) {
            this.depolyId = depolyId;
        }

        public String getDepolyValue() {
            return depolyValue;
        }

        /**
         * Replaces the value with no checks. Changing an entry after it is placed in depolyList
         * changes what the outer bean reports, because the list holds the same object.
         */
        public void setDepolyValue(String depolyValue) {
            this.depolyValue = depolyValue;
        }
    }
}
