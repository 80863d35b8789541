package com.huantansheng.easyphotos.result;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos 3.x's Result: the photos selected in the picker, in selection order.
 */
public class Result {
    public static ArrayList<Photo> photos = new ArrayList<>();

    /** Forgets the selection list. */
    public static void clear() {
        photos.clear();
    }

    /** Unselects every selected photo and empties the list. */
    public static void removeAll() {
        for (Photo photo : photos) {
            photo.selected = false;
        }
        photos.clear();
    }

    /**
     * Settles which selected photos are handed on in original size. This picker has no
     * original/compressed switch: every selected photo is handed on as the original file it is.
     */
    public static void processOriginal() {
    }
}
