package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of /zsrm/user/old/getUserPermInfo as the workbench reads it: the user's light apps.
 */
public class WorkBean {
    private String errorCode;
    private String message;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One light app: id, name, icon, the page it opens and its category.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String title;
        private String permIcon;
        private String permUrl;
        private int permClassify;
        private String permClassifyName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getPermIcon() {
            return permIcon;
        }

        public String getPermUrl() {
            return permUrl;
        }

        public int getPermClassify() {
            return permClassify;
        }

        public String getPermClassifyName() {
            return permClassifyName;
        }
    }
}
