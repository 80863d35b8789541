package com.quavator.rm.Bean;

import java.util.List;

/**
 * The pre-signature of a manuscript: the third-party channels chosen for it (thirdChannel of the
 * story), each kept as the JSON object the pre-signature page returned.
 */
public class StoryPreSignatureBean {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
