package com.quavator.rm.Bean;

import java.util.List;

/**
 * The postils of a video manuscript, each with its replies in childList.
 */
public class VideoPostilDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * webInfo is the JSON the page stored with the postil (commentType, cut times); createDate is in
     * milliseconds.
     */
    public static class DataBean {
        private UserInfoBean userInfo;
        private String webInfo;
        private String imgUrl;
        private String textContent;
        private long createDate;
        private List<DataBean> childList;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getWebInfo() {
            return webInfo;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTextContent() {
            return textContent;
        }

        public long getCreateDate() {
            return createDate;
        }

        public List<DataBean> getChildList() {
            return childList;
        }

        public static class UserInfoBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
