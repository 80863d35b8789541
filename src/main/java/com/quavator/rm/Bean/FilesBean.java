package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of the file upload (/mam_v1/api/file/getUrl): data holds the URLs of the stored files.
 */
public class FilesBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
