package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of the image proofreading (examine/image): one DataBean per image found at fault.
 */
public class ImgCheckBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * url is the image as it stands in the article; result says what is wrong with it.
     */
    public static class DataBean {
        private String url;
        private ResultBean result;

        public String getUrl() {
            return url;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<AggrItemResultVOSBean> aggrItemResultVOS;

            public List<AggrItemResultVOSBean> getAggrItemResultVOS() {
                return aggrItemResultVOS;
            }

            /**
             * label names the kind of fault; labelItemResultVOS detail it.
             */
            public static class AggrItemResultVOSBean {
                private String label;
                private List<LabelItemResultVOSBean> labelItemResultVOS;

                public String getLabel() {
                    return label;
                }

                public List<LabelItemResultVOSBean> getLabelItemResultVOS() {
                    return labelItemResultVOS;
                }

                public static class LabelItemResultVOSBean {
                    private String errorInfo;

                    public String getErrorInfo() {
                        return errorInfo;
                    }
                }
            }
        }
    }
}
