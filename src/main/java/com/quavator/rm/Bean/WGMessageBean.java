/*
 * Plain holder for one entry of the list named in the comment above, with seven string fields that
 * start null and are read and written only through getters and setters, with no checks or
 * defaults.
 */
package com.quavator.rm.Bean;

//当前可使用的微工作圈列表
public class WGMessageBean {

    private String icon;
    /**
     * Kept as a raw string. Nothing in this class parses or checks it as JSON.
     */
    private String frontEndJson;
    private String id;
    private String name;
    private String realUserName;
    /**
     * The name is realUseId, not realUserId, and the getter and setter use the same spelling. Any
     * mapping by property name has to match it.
     */
    private String realUseId;
    private String detailUrl; //训练。学习模块点击详情部分

    public String getFrontEndJson() {
        return frontEndJson;
    }

    public void setFrontEndJson(String frontEndJson) {
        this.frontEndJson = frontEndJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealUseId() {
        return realUseId;
    }

    public void setRealUseId(String realUseId) {
        this.realUseId = realUseId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
