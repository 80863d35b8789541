package com.quavator.rm.Bean;

import java.util.List;
import com.quavator.rm.db.model.UserLimit;

/**
 * One category of light apps on the edit screen: the category (permClassify), its title and its apps.
 */
public class EditLightListBean {
    private int classify;
    private String title;
    private List<UserLimit> list;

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

    public List<UserLimit> getList() {
        return list;
    }

    public void setList(List<UserLimit> list) {
        this.list = list;
    }
}
