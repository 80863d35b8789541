/*
 * Holds the topic list reply in three levels, data → DataBean → RecordsBean. Every class has
 * getters only, so values come from the reply unchanged and nothing here converts or checks them.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of /zsrm/rongce/subjectTopicList: data[0] holds the page and the total.
 */
public class SubjectTopicBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total counts all matching topics while records holds one page, so total can exceed
         * records.size().
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * source is "1", "2" or "3" when sourceName is absent; status is "0", "1" or "3".
         */
        public static class RecordsBean {
            private String id;
            private String name;
            private String creatorNickName;
            private String createTime;
            private String sourceName;
            /**
             * source and status are strings, so a test such as status equal to "1" needs string
             * equality, not an int compare.
             */
            private String source;
            private String status;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCreatorNickName() {
                return creatorNickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getSourceName() {
                return sourceName;
            }

            public String getSource() {
                return source;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
