/*
 * Deserialization target for one page of meeting notices: a total and a list of entries, each with
 * an id, name, start and end text and place.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * A page of meeting notices (/zsrm/meeting/find-unread and find-by-creatorId); total counts all
 * pages and comes as a string.
 */
public class MeetingBean {
    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The meeting's id, held as a long, unlike total, which is text.
         */
        private long mid;
        private String meetingName;
        /**
         * Start and end dates stay as the strings received; any parsing or formatting is left to
         * the caller.
         */
        private String startDate;
        private String endDate;
        private String meetingPlace;

        public long getMid() {
            return mid;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getMeetingPlace() {
            return meetingPlace;
        }
    }
}
