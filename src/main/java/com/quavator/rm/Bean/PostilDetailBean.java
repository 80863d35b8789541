package com.quavator.rm.Bean;

import java.util.List;

/**
 * The postils (comments) of a manuscript: data[0].signs groups them, each group's signs being the
 * postils themselves. errorCode is "0" on success.
 */
public class PostilDetailBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<SignsBeanX> signs;

        public List<SignsBeanX> getSigns() {
            return signs;
        }

        public static class SignsBeanX {
            private List<SignsBean> signs;

            public List<SignsBean> getSigns() {
                return signs;
            }

            /**
             * One postil. signType: 1 text, 2 image (signMeta holds its JSON with the template URL), 3 voice
             * (comment is the audio URL); content is the text it was made on, uuid its key in the page.
             */
            public static class SignsBean {
                private String signId;
                private String uuid;
                private int signType;
                private String comment;
                private String content;
                private String created;
                private String signMeta;
                private String releaseId;
                private Object properties;
                private ActorBean actor;

                public String getSignId() {
                    return signId;
                }

                public String getUuid() {
                    return uuid;
                }

                public int getSignType() {
                    return signType;
                }

                public String getComment() {
                    return comment;
                }

                public String getContent() {
                    return content;
                }

                public String getCreated() {
                    return created;
                }

                public String getSignMeta() {
                    return signMeta;
                }

                public String getReleaseId() {
                    return releaseId;
                }

                public Object getProperties() {
                    return properties;
                }

                public ActorBean getActor() {
                    return actor;
                }

                /**
                 * The author of the postil.
                 */
                public static class ActorBean {
                    private String userId;
                    private String nickName;

                    public String getUserId() {
                        return userId;
                    }

                    public String getNickName() {
                        return nickName;
                    }
                }
            }
        }
    }
}
