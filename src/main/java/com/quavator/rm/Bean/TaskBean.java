/*
 * Holds one page of the task list: pageinfo gives the total and the page number and size, and data
 * gives the rows. Each row extends BaseTaskDataBean and adds the task id, title, progress,
 * creation time, media name and creators, all read-only here.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * A page of the command system's task list (task/queryTaskList).
 */
public class TaskBean {
    private PageinfoBean pageinfo;
    private List<DataBean> data;

    public PageinfoBean getPageinfo() {
        return pageinfo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PageinfoBean {
        private int total;
        /**
         * With total 45 and page_size 20 the rows fill three pages, the last holding 5.
         */
        private int page_num;
        private int page_size;

        public int getTotal() {
            return total;
        }

        public int getPage_num() {
            return page_num;
        }

        public int getPage_size() {
            return page_size;
        }
    }

    /**
     * task_progress is a percentage as text, such as "40.0".
     */
    public static class DataBean extends BaseTaskDataBean {
        /**
         * A long, so task ids above the int range still fit.
         */
        private long t_id;
        private String task_title;
        /**
         * Parse as a float, not an int: Integer.parseInt("40.0") throws because of the decimal
         * point.
         */
        private String task_progress;
        private String create_time;
        private String mediaName;
        private List<TaskCreatorBean> task_creator;

        public long getT_id() {
            return t_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getTask_progress() {
            return task_progress;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMediaName() {
            return mediaName;
        }

        public List<TaskCreatorBean> getTask_creator() {
            return task_creator;
        }

        public static class TaskCreatorBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}
