package com.quavator.rm.Bean;

import java.util.List;

/**
 * A page of internal notices (/zsrm/notice/find-unread and find-by-creatorId); total counts all
 * pages and comes as a string.
 */
public class NoticeBean {
    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * noticeLevel is "1" low, "2" middle or "3" high.
     */
    public static class DataBean {
        private long nid;
        private String noticeName;
        private String createtime;
        private String noticeParticipant;
        private String noticeLevel;

        public long getNid() {
            return nid;
        }

        public String getNoticeName() {
            return noticeName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getNoticeParticipant() {
            return noticeParticipant;
        }

        public String getNoticeLevel() {
            return noticeLevel;
        }
    }
}
