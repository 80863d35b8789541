/*
 * Each query call starts a new thread, and the shared instance's album list is swapped on the main
 * thread, so reads see the previous albums until the callback runs; queryAlbums gathers rows
 * through queryMedia, keeps folder names in an identity map beside them, then groups them.
 */
package com.huantansheng.easyphotos.models.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for EasyPhotos 3.x's AlbumModel: reads the device's images (and videos when
 * {@link Setting#showVideo}) from the MediaStore, newest first, into albums: all media first, then
 * one album per folder. No media, no albums.
 */
public class AlbumModel {
    private static AlbumModel instance;

    private final ArrayList<AlbumItem> albumItems = new ArrayList<>();

    public interface CallBack {
        void onAlbumWorkedCallBack();
    }

    public static synchronized AlbumModel getInstance() {
        if (instance == null) {
            instance = new AlbumModel();
        }
        return instance;
    }

    /** Queries on a worker thread; the albums are replaced and callBack runs on the main thread. */
    public void query(Context context, CallBack callBack) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        new Thread(() -> {
            ArrayList<AlbumItem> items = queryAlbums(resolver);
            new Handler(Looper.getMainLooper()).post(() -> {
                albumItems.clear();
                albumItems.addAll(items);
                callBack.onAlbumWorkedCallBack();
            });
        }, "AlbumModel").start();
    }

    public ArrayList<AlbumItem> getAlbumItems() {
        return albumItems;
    }

    public ArrayList<Photo> getCurrAlbumItemPhotos(int currAlbumItemIndex) {
        // With no media the list is empty, so any index throws IndexOutOfBoundsException.
        return albumItems.get(currAlbumItemIndex).photos;
    }

    private static ArrayList<AlbumItem> queryAlbums(ContentResolver resolver) {
        List<Photo> photos = new ArrayList<>();
        Map<Photo, String> folderOf = new IdentityHashMap<>();
        queryMedia(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.ImageColumns.ORIENTATION, photos, folderOf);
        if (Setting.showVideo) {
            queryMedia(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.VideoColumns.DURATION, photos, folderOf);
        }
        photos.sort((a, b) -> Long.compare(b.time, a.time));

        ArrayList<AlbumItem> items = new ArrayList<>();
        if (photos.isEmpty()) {
            return items;
        }
        AlbumItem all = new AlbumItem("all");
        items.add(all);
        Map<String, AlbumItem> folders = new LinkedHashMap<>();
        for (Photo photo : photos) {
            all.photos.add(photo);
            // A row with no folder name gets an album named "null" by String.valueOf.
            String folder = String.valueOf(folderOf.get(photo));
            AlbumItem album = folders.get(folder);
            if (album == null) {
                album = new AlbumItem(folder);
                folders.put(folder, album);
            }
            album.photos.add(photo);
        }
        items.addAll(folders.values());
        return items;
    }

    /**
     * Adds the rows of one collection that pass {@link Setting#filterTypes} to photos, with each
     * one's folder name in folderOf. extraColumn is the orientation of images or the duration of
     * videos.
     */
    private static void queryMedia(ContentResolver resolver, Uri collection, String extraColumn,
                                   List<Photo> photos, Map<Photo, String> folderOf) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, extraColumn,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        boolean video = MediaStore.Video.VideoColumns.DURATION.equals(extraColumn);
        try (Cursor cursor = resolver.query(collection, projection, null, null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String type = cursor.getString(8);
                if (type == null || !passesFilter(type)) {
                    continue;
                }
                long extra = cursor.getLong(6);
                Photo photo = new Photo(cursor.getString(1),
                        ContentUris.withAppendedId(collection, cursor.getLong(0)),
                        cursor.getString(2), cursor.getLong(3) * 1000,
                        Setting.useWidth ? cursor.getInt(4) : 0, Setting.useWidth ? cursor.getInt(5) : 0,
                        video ? 0 : (int) extra, cursor.getLong(7), video ? extra : 0, type);
                photos.add(photo);
                folderOf.put(photo, cursor.getString(9));
            }
        }
    }

    private static boolean passesFilter(String type) {
        if (Setting.filterTypes == null || Setting.filterTypes.isEmpty()) {
            return true;
        }
        for (String filter : Setting.filterTypes) {
            if (type.contains(filter)) {
                return true;
            }
        }
        return false;
    }
}
