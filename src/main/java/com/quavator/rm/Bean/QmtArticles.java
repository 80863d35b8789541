/*
 * Three-level reply shape: the outer data list wraps DataBeanX pages, and each page wraps DataBean
 * rows carrying the story id, title, last update time, updater and review status.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of /shuozMini/manuscript/mixSprint/storyInfoList: data[0] holds one page of manuscripts.
 */
public class QmtArticles {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * total counts every manuscript of the query, as text.
     */
    public static class DataBeanX {
        /**
         * Text, so paging arithmetic needs a parse first, e.g. "37" becomes 37 through
         * Integer.parseInt.
         */
        private String total;
        private List<DataBean> data;

        public String getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * approveStatus: 0 rejected, 1 under review, 2 passed.
         */
        public static class DataBean {
            private String storyId;
            private String title;
            private String updateTime;
            private String updateUserName;
            /**
             * If the reply leaves this field out, it stays at its default 0, which reads the same
             * as rejected.
             */
            private int approveStatus;

            public String getStoryId() {
                return storyId;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdateUserName() {
                return updateUserName;
            }

            public int getApproveStatus() {
                return approveStatus;
            }
        }
    }
}
