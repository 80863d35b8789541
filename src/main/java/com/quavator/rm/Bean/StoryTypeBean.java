package com.quavator.rm.Bean;

import java.util.List;

/**
 * data[0] of /mini/manuscript/mixSprint/mobile/storyTypeInfos: whether the user may create
 * manuscripts, and the kinds offered.
 */
public class StoryTypeBean {
    private boolean permission;
    private List<StoryTypeListBean> storyTypeList;

    public boolean isPermission() {
        return permission;
    }

    public List<StoryTypeListBean> getStoryTypeList() {
        return storyTypeList;
    }

    /**
     * type: 2 article, 3 picture set, 7 TV, others open url in the H5 app. The *Url fields are paths
     * inside the H5 app for the editor's signature, pre-signature, preview, story and material pages.
     */
    public static class StoryTypeListBean {
        private int type;
        private String title;
        private String url;
        private String storySignatureUrl;
        private String preStorySignatureUrl;
        private String previewUrl;
        private String selectStoryUrl;
        private String materialLibraryUrl;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getStorySignatureUrl() {
            return storySignatureUrl;
        }

        public String getPreStorySignatureUrl() {
            return preStorySignatureUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getSelectStoryUrl() {
            return selectStoryUrl;
        }

        public String getMaterialLibraryUrl() {
            return materialLibraryUrl;
        }
    }
}
