package com.quavator.rm.Bean;

/**
 * A search category as the category list shows it.
 */
public class SearchClassifyBean {

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
