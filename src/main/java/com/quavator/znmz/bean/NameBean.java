/*
 * Name and id are set once in the constructor and are then only read.
 */
package com.quavator.znmz.bean;

/**
 * 文件夹导航与新建、重命名文件夹使用的名称和 id
 */
public class NameBean {
    private String name;
    private String id;

    public NameBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
