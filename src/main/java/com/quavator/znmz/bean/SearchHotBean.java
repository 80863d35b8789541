/*
 * A read-only holder of one search word.
 */
package com.quavator.znmz.bean;

/**
 * operation/getWordCloud 的一项：热搜词
 */
public class SearchHotBean {
    private String searchName;

    public String getSearchName() {
        return searchName;
    }
}
