/*
 * Pairs a permission flag with a list of AssetLibraryBean entries; the setter stores the list
 * reference as given, so the caller's list is shared, not copied.
 */
package com.quavator.znmz.bean;

import java.util.List;

public class AssetLibraryListBean{
    private boolean havePerm;
    private List<AssetLibraryBean> mediaAssetsList;

    public boolean isHavePerm() {
        return havePerm;
    }

    public void setHavePerm(boolean havePerm) {
        this.havePerm = havePerm;
    }

    public List<AssetLibraryBean> getMediaAssetsList() {
        return mediaAssetsList;
    }

    public void setMediaAssetsList(List<AssetLibraryBean> mediaAssetsList) {
        this.mediaAssetsList = mediaAssetsList;
    }
}
