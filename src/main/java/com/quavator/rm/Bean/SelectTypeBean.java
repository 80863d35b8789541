package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of wflow/process/model/selectByType: data[0].formItems is the signature form, a JSON
 * array of FormItemBean.
 */
public class SelectTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String formItems;

        public String getFormItems() {
            return formItems;
        }
    }
}
