package com.quavator.rm.Bean;

/**
 * A group list row: its name and icon URL.
 */
public class GroupBean {

    public static class DataBean {
        private String groupName;
        private String groupIcon;

        public String getGroupName() {
            return groupName;
        }

        public String getGroupIcon() {
            return groupIcon;
        }
    }
}
