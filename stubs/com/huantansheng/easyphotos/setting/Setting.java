package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyPhotos 3.x's Setting: the picker's process-wide settings.
 */
public class Setting {
    /** Most photos that can be selected at once. */
    public static int count = 1;
    /** Whether videos are queried besides images. */
    public static boolean showVideo = false;
    /** Whether width and height are read from the media store (otherwise they stay 0). */
    public static boolean useWidth = false;
    /** Whether the grid starts with a camera tile. */
    public static boolean isShowCamera = false;
    /** When not empty, only media whose type contains one of these words are shown ("video", "gif", ...). */
    public static List<String> filterTypes = new ArrayList<>();
    public static ImageEngine imageEngine = null;

    public static void clear() {
        count = 1;
        showVideo = false;
        useWidth = false;
        isShowCamera = false;
        filterTypes = new ArrayList<>();
        imageEngine = null;
    }
}
