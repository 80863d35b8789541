package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of /zsrm/draft/getDraftInfo: data holds the draft, the first entry being the one asked for.
 */
public class ArticleDetailBean {
    private List<DraftBean> data;

    public List<DraftBean> getData() {
        return data;
    }
}
