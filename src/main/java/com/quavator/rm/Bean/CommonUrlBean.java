package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of /zsrm/user/old/getUserFirstPage: errorCode "0" on success, data[0] the page URL.
 */
public class CommonUrlBean {
    private String errorCode;
    private List<String> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<String> getData() {
        return data;
    }
}
