/*
 * Unlike WorkBean's read-only rows, this holder is filled by the caller through its setters to
 * bundle the WorkBean.DataBean rows of one category. getList returns the stored list itself, so
 * changing that list changes this category.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * One category of the workbench: its permClassify, title and light apps.
 */
public class WorkListBean {
    private int classify;
    private String title;
    private List<WorkBean.DataBean> list;

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WorkBean.DataBean> getList() {
        return list;
    }

    public void setList(List<WorkBean.DataBean> list) {
        this.list = list;
    }
}
