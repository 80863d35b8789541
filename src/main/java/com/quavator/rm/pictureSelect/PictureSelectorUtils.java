/*
 * Opens the PictureSelector library's gallery or camera screens for images, video or audio, with
 * fixed or caller-supplied limits on counts, durations, grid columns and file types. Each static
 * method builds its own chain: it reads the app's external files directory, configures the builder
 * step by step and ends with a forResult or forResultActivity call that launches the screen. The
 * trailing int of most methods is a request code, so the picked media comes back to the caller's
 * Activity result handling under that code. pictureSelectCallBack is the exception and delivers
 * its result to a listener. The methods share no mutable state, so calls may come in any order.
 */
package com.quavator.rm.pictureSelect;

import android.app.Activity;

import com.base.common.BaseApplication;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.quavator.zsrmaudio.pictureSelect.GlideEngine;
import com.quavator.zsrmaudio.pictureSelect.ImageFileCompressEngine;
import com.quavator.zsrmaudio.pictureSelect.ImageFileCropEngine;
import com.quavator.zsrmaudio.pictureSelect.MeOnCameraInterceptListener;
import com.quavator.zsrmaudio.pictureSelect.MeOnRecordAudioInterceptListener;

/**
 * Offers only static entry points and two constants, so it is never instantiated. Many overloads
 * take runs of plain ints whose meaning depends on position. For example, pictureSelectVideo(a, 1,
 * 3, code) reads the ints as min, max and request code. pictureSelectVideo(a, 60, 1, 300, code)
 * reads them as record max, filter min, filter max and request code. Adding or dropping one int
 * argument therefore switches to a different overload rather than failing to compile.
 */
public class PictureSelectorUtils {

    /**
     * Fixed request code 100001. A caller can pass it as the last int of a forResult-based
     * launcher and then match it when the result returns; nothing in these methods reads it
     * directly.
     */
    public static final int requestCode= 100001;
    /**
     * Second fixed request code, 100002. It lets a caller tell a video pick apart from a pick
     * tagged with requestCode when both results arrive at the same Activity.
     */
    public static final int requestVideoCode= 100002;

    /**
     * 图片+视频
     */
    public static void pictureSelect(Activity activity, int select, boolean isCrop, int itemCount, boolean isCamera, int minImage, int maxImage, int minVideo, int maxVideo, int recordMinSecond, int recordMaxSecond, int filterMinSecond, int filterMaxSecond, int selectMinSecond, int selectMaxSecond, boolean isGif, boolean isWebp, boolean isBmp, int video) {
        // Resolved again on every call rather than cached. Android returns null from
        // getExternalFilesDir when shared storage is unavailable, and getPath then throws a
        // NullPointerException before the picker opens. The same path is used below for both audio
        // and camera output.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();
        // Most fully parameterised launcher: every count, duration bound, grid width, camera tile
        // and the GIF/WebP/BMP filters come from the caller. Cropping needs isCrop and an
        // image-capable select value, while compression needs only the select value. For example,
        // select = ofVideo with isCrop = true installs neither engine, and select = ofAll with
        // isCrop = false installs compression only. Record, filter and select durations are in
        // seconds. forResult(video) launches the screen, with video acting as the request code for
        // the returned list.
        PictureSelector.create(activity)
                .openGallery(select)
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop && (select == SelectMimeType.ofAll() || select == SelectMimeType.ofImage()) ? new ImageFileCropEngine() : null)//...裁剪
                .setCompressEngine(select == SelectMimeType.ofAll() || select == SelectMimeType.ofImage() ? new ImageFileCompressEngine() : null)//...压缩
                .setImageSpanCount(itemCount)//...图片列表列
                .isDisplayCamera(isCamera)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//....录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(minImage)//...每个图片的最小选择 张数
                .setMaxSelectNum(maxImage)//...每个图片的最大选择 张数
                .setMinVideoSelectNum(minVideo)//...每个视频的最小选择 条数
                .setMaxVideoSelectNum(maxVideo)//...每一个视频的最大选择 条数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(recordMinSecond)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(recordMaxSecond)//...录制视频的最大秒数
                .setFilterVideoMinSecond(filterMinSecond)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(filterMaxSecond)//...过滤选择视频的最大秒数
                .setSelectMinDurationSecond(selectMinSecond)//...选择视频最小时长
                .setSelectMaxDurationSecond(selectMaxSecond)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputAudioDir(outPutDir)
                .setOutputCameraDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(isGif)
                .isWebp(isWebp)
                .isBmp(isBmp)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 纯打开相机
     */
    public static void pictureOpenCamera(Activity activity, int video) {        // 照相

        // Same per-call lookup of the app's external files directory as the gallery launchers,
        // with the same null case when storage is missing.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Goes straight to the camera for a still photo without showing a gallery. No crop or
        // compress engine is set, so the captured file is returned as written to outPutDir. The
        // result is launched with forResultActivity and tagged with the given request code.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//相机的回调
                .setOutputAudioDir(outPutDir)
                .setOutputCameraDir(outPutDir)
                .forResultActivity(video);
    }

    /**
     * 纯打开相机
     */
    public static void pictureOpenCamera(Activity activity, boolean isCrop, boolean isCompress, int video) {        // 照相

        // Per-call directory lookup, the target for the camera capture and any audio output.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Camera-only photo capture like the two-argument overload, but cropping and compression
        // are toggled separately. isCrop = true with isCompress = false crops the shot and returns
        // it uncompressed. Passing false for both behaves like the shorter overload.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(isCrop ? new ImageFileCropEngine() : null)
                .setCompressEngine(isCompress ? new ImageFileCompressEngine() : null)
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//相机的回调
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .forResultActivity(video);
    }

    /**
     * 多选图片
     *
     * @param activity
     * @param video
     */
    public static void pictureSelectImg(Activity activity, int video) {

        // Per-call output directory; it receives photos taken from the camera tile in the grid.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Fixed-preset image picker with no caller limits. It shows four columns with a camera
        // tile, lets the user pick from 1 to 9 images, and always crops and compresses. The video
        // duration settings further down bound recording at 1 to 600 seconds (ten minutes) and
        // selection at 1 to 10000 seconds (about 2.8 hours). They sit in the chain even though the
        // gallery is opened for images only. GIFs are listed, while WebP and BMP files are
        // filtered out.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(new ImageFileCropEngine())//...裁剪
                .setCompressEngine(new ImageFileCompressEngine())//...压缩
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(1)//...每个图片的最小选择 张数
                .setMaxSelectNum(9)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }
    /**
     * 多选图片
     *
     * @param activity
     * @param video
     */
    public static void pictureSelectImg(Activity activity, boolean isCrop, int min, int max, int video) {

        // Per-call output directory for camera captures and audio, resolved exactly as in the
        // other launchers.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Image picker like the two-argument pictureSelectImg, but cropping is optional and the
        // count range is the caller's. Compression is always installed here. With min = 2 and max
        // = 5, confirming is bounded to between two and five images. The caller should keep min no
        // larger than max and both at least zero, since these values are passed through unchecked.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop ? new ImageFileCropEngine() : null)//...裁剪
                .setCompressEngine(new ImageFileCompressEngine())//...压缩
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(min)//...每个图片的最小选择 张数
                .setMaxSelectNum(max)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputAudioDir(outPutDir)
                .setOutputCameraDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 选择视频
     *
     * @param activity
     * @param video
     */
    public static void pictureSelectVideo(Activity activity, int video) {

        // Per-call output directory; recorded videos from the camera tile land here.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Video-only gallery with exactly one pick, because both the minimum and maximum select
        // counts are 1. No crop or compress engine is set, since those apply to images. Recording
        // through the camera tile is bounded at 1 to 600 seconds. Listed videos are kept between 1
        // and 10000 seconds by the filter and select duration bounds.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(1)//...每个图片的最小选择 张数
                .setMaxSelectNum(1)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }
    /**
     * 选择视频
     *  max 最大选择数量
     * @param activity
     * @param min
     * @param max
     * @param video
     */
    public static void pictureSelectVideo(Activity activity, int min,int max,int video) {

        // Per-call output directory for recordings made from the grid's camera tile.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Video-only gallery where the caller chooses how many videos may be picked, through the
        // general select counts. For example, min = 1 and max = 3 allows one to three videos.
        // Duration bounds match the single-video overload: 600 seconds for recording and 1 to
        // 10000 seconds for listed and selectable videos.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(min)//...每个图片的最小选择 张数
                .setMaxSelectNum(max)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 选择视频
     * @param activity
     * @param recordMaxSecond 录制视频的最大秒数
     * @param filterMinSecond 过滤选择视频的最小秒数
     * @param filterMaxSecond 过滤选择视频最大秒数
     * @param video
     */
    public static void pictureSelectVideo(Activity activity,int recordMaxSecond, int filterMinSecond , int filterMaxSecond ,int video) {

        // Per-call output directory, shared by camera and audio output for this launch.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Single-video gallery (min and max select count both 1) whose time limits come from the
        // caller. recordMaxSecond caps in-app recording, and filterMinSecond and filterMaxSecond
        // drop listed videos outside that range, all in seconds. With filterMinSecond = 3 and
        // filterMaxSecond = 60, a two-second clip and a ninety-second clip are both hidden. The
        // select duration stays fixed at 1 to 10000 seconds. Keep filterMinSecond at or below
        // filterMaxSecond, or no video can fall in the range.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(1)//...每个图片的最小选择 张数
                .setMaxSelectNum(1)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(recordMaxSecond)//...录制视频的最大秒数
                .setFilterVideoMinSecond (filterMinSecond )//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(filterMaxSecond )//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputAudioDir(outPutDir)
                .setOutputCameraDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 选择音频
     *  max 最大选择数量
     * @param activity
     * @param min
     * @param max
     * @param audio
     */
    public static void pictureSelectAudio(Activity activity, int min,int max,int audio) {

        // Per-call output directory; recorded audio is written here along with any camera output.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Audio gallery with a caller-chosen count range and a four-column grid. The image engine
        // and image/video options in the chain are carried over from the other launchers. Audio
        // preview is enabled, so the user can listen before confirming. The request code returned
        // with the result is audio.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofAudio())
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(min)//...每个图片的最小选择 张数
                .setMaxSelectNum(max)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(audio);
    }

    /**
     * 选择音频
     *  max 最大选择数量
     * @param activity
     * @param spanCount
     * @param min
     * @param max
     * @param audio
     */
    public static void pictureSelectAudio(Activity activity, int spanCount,int min,int max,int audio) {

        // Per-call output directory; it is the only output location this overload sets, and
        // recorded audio goes there under the name set below.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Audio gallery like the four-argument overload, but the column count is the caller's and
        // recordings get an explicit file name. The name is the current millisecond clock value
        // followed by .aac, computed once when the chain is built, so two launches in the same
        // millisecond would share a name in the same directory. Unlike the other gallery
        // launchers, no camera output directory is set here.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofAudio())
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setImageSpanCount(spanCount)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(min)//...每个图片的最小选择 张数
                .setMaxSelectNum(max)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputAudioDir(outPutDir)
                .setOutputAudioFileName(System.currentTimeMillis()+".aac")
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(audio);
    }

    /**
     * 图片+视频
     */
    public static void pictureSelect(Activity activity,int select,boolean isCrop, int minImage, int maxImage, int minVideo, int maxVideo , int video) {
        // Per-call output directory for camera photos, recorded videos and audio from this picker.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Mixed picker where select decides the media types and separate ranges cap images and
        // videos. For example, select = ofAll with minImage 0, maxImage 9, minVideo 0 and maxVideo
        // 1 allows up to nine images plus one video. Crop and compress follow the same
        // select-based rule as the other mixed launchers. The grid is fixed at four columns, and
        // all duration bounds use the 600-second recording and 10000-second selection presets.
        PictureSelector.create(activity)
                .openGallery(select)
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop && (select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage()) ? new ImageFileCropEngine():null)//...裁剪
                .setCompressEngine(select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage() ? new ImageFileCompressEngine():null)//...压缩
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(minImage)//...每个图片的最小选择 张数
                .setMaxSelectNum(maxImage)//...每个图片的最大选择 张数
                .setMinVideoSelectNum(minVideo )//...每个视频的最小选择 条数
                .setMaxVideoSelectNum(maxVideo)//...每一个视频的最大选择 条数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputAudioDir(outPutDir)
                .setOutputCameraDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 图片+视频
     */
    public static void pictureSelect(Activity activity,int select,boolean isCrop, int itemCount,int minImage, int maxImage, int minVideo, int maxVideo ,int recordMinSecond, int recordMaxSecond, int selectMinSecond, int selectMaxSecond, int video) {
        // Per-call output directory, resolved as in the other launchers.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Mixed picker that adds a caller-set column count plus recording and selection duration
        // ranges in seconds to the image and video count limits. The listing filter stays fixed at
        // 1 to 10000 seconds. A selectMaxSecond above 10000 therefore never admits longer videos,
        // because they are filtered out before they can be chosen.
        PictureSelector.create(activity)
                .openGallery(select)
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop && (select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage()) ? new ImageFileCropEngine():null)//...裁剪
                .setCompressEngine(select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage() ? new ImageFileCompressEngine():null)//...压缩
                .setImageSpanCount(itemCount)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(minImage)//...每个图片的最小选择 张数
                .setMaxSelectNum(maxImage)//...每个图片的最大选择 张数
                .setMinVideoSelectNum(minVideo )//...每个视频的最小选择 条数
                .setMaxVideoSelectNum(maxVideo)//...每一个视频的最大选择 条数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(recordMinSecond)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(recordMaxSecond)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(selectMinSecond)//...选择视频最小时长
                .setSelectMaxDurationSecond(selectMaxSecond)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 图片+视频
     */
    public static void pictureSelectAll(Activity activity,int select,boolean isCrop, int itemCount,int minImage, int maxImage, int recordVideo, int selectMaxVideo, int video) {
        // Per-call output directory for this picker's camera and audio output.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Mixed picker with image counts, column count, a recording cap (recordVideo) and a
        // selection cap (selectMaxVideo), both in seconds. No per-video count range or listing
        // filter duration is set in this chain, so those come from the builder's own defaults. For
        // example, recordVideo = 30 and selectMaxVideo = 60 limits in-app recordings to 30 seconds
        // and picked videos to 60.
        PictureSelector.create(activity)
                .openGallery(select)
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop && (select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage()) ? new ImageFileCropEngine():null)//...裁剪
                .setCompressEngine(select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage() ? new ImageFileCompressEngine():null)//...压缩
                .setImageSpanCount(itemCount)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(minImage)//...每个图片的最小选择 张数
                .setMaxSelectNum(maxImage)//...每个图片的最大选择 张数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(recordVideo)//...录制视频的最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(selectMaxVideo)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputAudioDir(outPutDir)
                .setOutputCameraDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 图片
     */
    public static void pictureSelect(Activity activity,int select,boolean isCrop, int itemCount,int minImage, int maxImage, int minVideo, int maxVideo , int video) {
        // Per-call output directory, the same lookup and null case as the other launchers.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Mixed picker with a caller-set column count and separate image and video count ranges;
        // every duration uses the fixed presets. Despite the image-only Javadoc, select still
        // chooses the media types. Passing ofAll or ofVideo therefore shows videos too, and the
        // video counts then take effect.
        PictureSelector.create(activity)
                .openGallery(select)
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop && (select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage()) ? new ImageFileCropEngine():null)//...裁剪
                .setCompressEngine(select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage() ? new ImageFileCompressEngine():null)//...压缩
                .setImageSpanCount(itemCount)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(minImage)//...每个图片的最小选择 张数
                .setMaxSelectNum(maxImage)//...每个图片的最大选择 张数
                .setMinVideoSelectNum(minVideo )//...每个视频的最小选择 条数
                .setMaxVideoSelectNum(maxVideo)//...每一个视频的最大选择 条数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 图片+视频
     */
    public static void pictureSelect(Activity activity,int select,boolean isCrop, int itemCount,int minImage, int maxImage, int minVideo, int maxVideo ,int recordMinSecond, int recordMaxSecond, int filterMinSecond, int filterMaxSecond, int selectMinSecond, int selectMaxSecond, int video) {
        // Per-call output directory for captures made during this launch.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Mixed picker with the caller setting every count and all three duration ranges:
        // recording, listing filter and selection, each in seconds. It differs from the
        // 19-argument pictureSelect only in that the camera tile is always shown and the
        // GIF/WebP/BMP filters use the fixed presets. For a video to be both listed and
        // selectable, its length has to lie inside both the filter range and the select range. For
        // example, a filter range of 5 to 120 and a select range of 10 to 60 leaves 10 to 60
        // seconds usable.
        PictureSelector.create(activity)
                .openGallery(select)
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop && (select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage()) ? new ImageFileCropEngine():null)//...裁剪
                .setCompressEngine(select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage() ? new ImageFileCompressEngine():null)//...压缩
                .setImageSpanCount(itemCount)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(minImage)//...每个图片的最小选择 张数
                .setMaxSelectNum(maxImage)//...每个图片的最大选择 张数
                .setMinVideoSelectNum(minVideo )//...每个视频的最小选择 条数
                .setMaxVideoSelectNum(maxVideo)//...每一个视频的最大选择 条数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(recordMinSecond)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(recordMaxSecond)//...录制视频的最大秒数
                .setFilterVideoMinSecond(filterMinSecond)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(filterMaxSecond)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(selectMinSecond)//...选择视频最小时长
                .setSelectMaxDurationSecond(selectMaxSecond)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputCameraDir(outPutDir)
                .setOutputAudioDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(video);
    }

    /**
     * 图片，结果通过回调返回
     */
    public static void pictureSelectCallBack(Activity activity,int select,boolean isCrop, int minImage, int maxImage, int minVideo, int maxVideo , OnResultCallbackListener<LocalMedia> listener, int video) {
        // Per-call output directory; it does not depend on how the result is delivered.
        String outPutDir = BaseApplication.getApplication().getExternalFilesDir(null).getPath();

        // Same configuration as the eight-argument pictureSelect, but the chain ends with
        // forResult(listener). The picked LocalMedia list therefore goes to the caller's
        // OnResultCallbackListener instead of the Activity's result handling. The trailing video
        // argument is not read anywhere in this method, so its value has no effect.
        PictureSelector.create(activity)
                .openGallery(select)
                .setSelectorUIStyle(new PictureSelectorStyle())//...UI样式配置
                .setImageEngine(GlideEngine.createGlideEngine())//...图片加载)
                .setCropEngine(isCrop && (select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage()) ? new ImageFileCropEngine():null)//...裁剪
                .setCompressEngine(select==SelectMimeType.ofAll()||select==SelectMimeType.ofImage() ? new ImageFileCompressEngine():null)//...压缩
                .setImageSpanCount(4)//...图片列表列
                .isDisplayCamera(true)//...相机
                .setCameraInterceptListener(new MeOnCameraInterceptListener(activity))//...相机的回调
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())//...录音事件
                .setSelectionMode(SelectModeConfig.MULTIPLE)//...设置PictureConfig.SINGLE 为单选，PictureConfig.MULTIPLE 为多选，默认为多选
                .setMinSelectNum(minImage)//...每个图片的最小选择 张数
                .setMaxSelectNum(maxImage)//...每个图片的最大选择 张数
                .setMinVideoSelectNum(minVideo )//...每个视频的最小选择 条数
                .setMaxVideoSelectNum(maxVideo)//...每一个视频的最大选择 条数
                .isCameraRotateImage(true)
                .isCameraAroundState(true)
                .isCameraForegroundService(false)
                .setRecordAudioInterceptListener(new MeOnRecordAudioInterceptListener())
                .setRecordVideoMinSecond(1)//...录制视频的最小秒数
                .setRecordVideoMaxSecond(600)//...录制视频的最大秒数
                .setFilterVideoMinSecond(1)//...过滤选择视频的最小秒数
                .setFilterVideoMaxSecond(10000)//...过滤选择视频最大秒数
                .setSelectMinDurationSecond(1)//...选择视频最小时长
                .setSelectMaxDurationSecond(10000)//...选择视频最大时长
                .isVideoPauseResumePlay(true)
                .isPreviewAudio(true)
                .isPreviewVideo(true)
                .isPreviewImage(true)
                .setOutputAudioDir(outPutDir)
                .setOutputCameraDir(outPutDir)
                .isPreviewFullScreenMode(true)
                .isWithSelectVideoImage(true)
                .isGif(true)
                .isWebp(false)
                .isBmp(false)
                .isFilterSizeDuration(true)
                .isUseSystemVideoPlayer(false)
                .forResult(listener);
    }

}
