/*
 * Read-only: there are only getters, and their names keep the fields' m prefix, as in
 * getmParentId.
 */
package com.quavator.znmz.bean;

/**
 * classify/getAllClassifyAndCount 的一项：分类（组织）树中的一个节点，mParentId 为上级节点的 mId
 */
public class ClassifyModel {
    private String mId;
    private String mParentId;
    private String mName;

    public String getmId() {
        return mId;
    }

    public String getmParentId() {
        return mParentId;
    }

    public String getmName() {
        return mName;
    }
}
