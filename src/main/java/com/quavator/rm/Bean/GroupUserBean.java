package com.quavator.rm.Bean;

/**
 * The members of a group as the member grid shows them.
 */
public class GroupUserBean {

    public static class DataBean {

        /**
         * nickName is the name in the group and wins over userName when set.
         */
        public static class UsersBean {
            private String nickName;
            private String userName;
            private String userIcon;

            public String getNickName() {
                return nickName;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserIcon() {
                return userIcon;
            }
        }
    }
}
