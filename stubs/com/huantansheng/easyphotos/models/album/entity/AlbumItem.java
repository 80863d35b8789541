package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos 3.x's AlbumItem: one album of the picker (all media, or one folder).
 */
public class AlbumItem {
    public final String name;
    public final ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name) {
        this.name = name;
    }
}
