package com.quavator.rm.Bean;

/**
 * A friend list row; sortLetters is the letter its section is filed under.
 */
public class FriendBean {

    public static class DataBean {
        private String nickName;
        private String userIcon;
        private String sortLetters;

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getSortLetters() {
            return sortLetters;
        }
    }
}
