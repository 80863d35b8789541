package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of /shuozMini/topicPlan/submittedTopic/query-web-by-param: total submitted topics, and
 * data[0] the page asked for.
 */
public class ReportingQuestionBean {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * size is the page size of this page; records are its rows.
     */
    public static class DataBean {
        private int size;
        private List<RecordsBean> records;

        public int getSize() {
            return size;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * status: 1 not submitted, 2 and 3 under review and passed, 4 rejected, 6 withdrawn.
         */
        public static class RecordsBean {
            private String id;
            private String processId;
            private String name;
            private String createTime;
            private String creatorName;
            private int status;

            public String getId() {
                return id;
            }

            public String getProcessId() {
                return processId;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
