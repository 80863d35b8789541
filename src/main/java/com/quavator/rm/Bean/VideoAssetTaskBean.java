/*
 * Read in three levels, data → DataBean → assetInfo, where url is the video and coverImg its cover
 * picture. There are getters only, so values stay as the reply gave them, and any level can be
 * null when the reply leaves it out.
 */
package com.quavator.rm.Bean;

import java.util.List;

/**
 * Reply of /mixmedia/mobile/rest/assetTask/list/toPalm: the video of a video manuscript.
 */
public class VideoAssetTaskBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private AssetInfoBean assetInfo;

        public AssetInfoBean getAssetInfo() {
            return assetInfo;
        }

        public static class AssetInfoBean {
            private String url;
            private String coverImg;

            public String getUrl() {
                return url;
            }

            public String getCoverImg() {
                return coverImg;
            }
        }
    }
}
