package com.quavator.rm.Bean;

import java.util.List;

/**
 * One link-article draft as getDraftInfo returns it. A new DraftBean (no draft on the server)
 * reads null, 0 and false everywhere, which the draft screen shows as an empty form.
 */
public class DraftBean {
    private String title;
    private String linkUrl;
    private String targetType;
    private List<String> keywords;
    private String comment;
    private String signature;
    private int coverType;
    private List<CoverListBean> coverList;
    private String summary;
    private String origination;
    private String topic;
    private String topicName;
    private int level;
    private PropertiesBean properties;
    private boolean canComment;
    private String shareCover;

    public DraftBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getComment() {
        return comment;
    }

    public String getSignature() {
        return signature;
    }

    public int getCoverType() {
        return coverType;
    }

    public List<CoverListBean> getCoverList() {
        return coverList;
    }

    public String getSummary() {
        return summary;
    }

    public String getOrigination() {
        return origination;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getLevel() {
        return level;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public boolean getCanComment() {
        return canComment;
    }

    public String getShareCover() {
        return shareCover;
    }

    /**
     * A cover image file; name is the file name under the story's folder.
     */
    public static class CoverListBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * watermark is "1" when the draft's images carry the watermark.
     */
    public static class PropertiesBean {
        private String watermark;

        public String getWatermark() {
            return watermark;
        }
    }
}
