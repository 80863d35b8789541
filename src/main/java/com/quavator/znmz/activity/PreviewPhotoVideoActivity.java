/*
 * Shows one item full screen, chosen by the "flag" extra: a locally picked Photo (flag 0 or 2) or
 * a library asset (flag 1). The item is shown as a video, a zoomable or long image, a GIF, an
 * audio player with a seek bar, or a TbsReaderView file. initView wires the controls and registers
 * the AppViewModel observers, and initData picks the viewer. For assets, the bottom buttons start
 * the move, share, download, delete, collect, release and open actions. Each action builds a
 * parameter map, shows the progress dialog and calls AppViewModel; the matching observer closes
 * dialogs, posts RefreshIndexData and sometimes closes the screen. Fields such as previewBean,
 * parentPath and applyType carry values from a button press to its result.
 */
package com.quavator.znmz.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import com.tencent.smtt.sdk.TbsReaderView;
import com.quavator.znmz.R;
import com.quavator.znmz.bean.ApproveBean;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.bean.NameBean;
import com.quavator.znmz.common.MyMZApp;
import com.quavator.znmz.download.DownloadInfo;
import com.quavator.znmz.event.DownloadFileEvent;
import com.quavator.znmz.event.RefreshIndexData;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.net.RetrofitClient;
import com.quavator.znmz.util.Constant;
import com.quavator.znmz.util.DownloadFileUtils;
import com.quavator.znmz.util.FileUtil;
import com.quavator.znmz.util.StatusBarUtil;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.BottomNewFolderDialog;
import com.quavator.znmz.view.BottomSelectMoreDialog;
import com.quavator.znmz.view.BottomSelectSpeedDialog;
import com.quavator.znmz.view.BottomSelectSureDialog;
import com.quavator.znmz.view.MySeekBar;
import com.quavator.znmz.view.SelectFolderFragment;
import com.quavator.znmz.view.ShareFilesDialogFragment;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Acts as the click listener for the bottom buttons registered in initView. onClick turns each
 * view id into a btnHandle option.
 */
public class PreviewPhotoVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The preview mode read from the intent: 0 and 2 take a Photo, and 1 takes an
     * AssetLibraryBean. When the extra is absent the value is -1, no branch in initData matches,
     * and nothing is loaded.
     */
    private int flag = 0;
    private PhotoView ivPhotoView;
    private ImageView ivBack;
    private TextView tvTitle;
    private VideoView videoView;
    public SubsamplingScaleImageView ivLongPhoto;
    private Photo photo;
    /**
     * This is set only in flag 1 mode and is read by the bottom-button actions. The observers
     * update its release flag, status, collection flag and parent path, so the next dialog built
     * from it reflects the change.
     */
    private AssetLibraryBean previewBean;
    private ShareFilesDialogFragment shareFilesDialogFragment;
    private LinearLayout llTop;
    private LinearLayout llBottomTab;
    private LinearLayout llAudio;
    private MySeekBar seekBar2;
    private ImageView ivAudioLeft;
    private ImageView ivAudioRight;
    private ImageView ivAudioPlay;
    private MediaPlayer mediaPlayer;
    /**
     * Set by onPause only when it stopped playing audio. This lets onResume restart playback the
     * user had running without restarting audio the user paused.
     */
    private boolean audioPausedOnPause;
    private TextView videoSpeedTv;
    private LinearLayout llBottomBtn;
    private LinearLayout llBottomMore;
    private LinearLayout llBottomMove;
    private LinearLayout llBottomShare;
    private LinearLayout llBottomDownload;
    private LinearLayout llBottomRename;
    private LinearLayout llBottomDel;
    private LinearLayout llBottomSpeed;
    private BottomSelectSureDialog sureDialog;
    private BottomSelectSureDialog approveDialog;
    private BottomSelectSpeedDialog speedDialog;
    private BottomSelectMoreDialog moreDialog;
    private ImageView closeAllIv;
    private RelativeLayout rlRoot;
    /**
     * Created in initData only for reader-type items. openFile dereferences it, and onDestroy
     * stops it when it exists.
     */
    private TbsReaderView tbsReaderView;
    private BottomNewFolderDialog newFolderDialog;
    private SelectFolderFragment selectFolderFragment=null;
    /**
     * The folder path picked in the folder dialog. It is kept between the pick and the move or
     * create-folder result, and both of those observers clear it back to "".
     */
    private String parentPath = "";
    /**
     * A callback that does nothing; TbsReaderView needs one at construction.
     */
    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };
    private AppViewModel appViewModel;

    /**
     * Which approval is being requested: 1 for release, 2 for download. btnHandle sets it before
     * isNeedApprove, and both the approval observer and the approval dialog read it to choose the
     * follow-up.
     */
    private int applyType;
    /**
     * Asset types 4, 5 and 6 open in this activity's reader only when MyMZApp.isX5 is set.
     * Otherwise they are handed to another app, either from the local cache or after a download,
     * and this activity is not started. Every other type starts the activity for a result with
     * request code 300.
     */
    public static void start(Activity activity, int flag, AssetLibraryBean selImg) {
        if (selImg.getType() == 4 || selImg.getType() == 5 || selImg.getType() == 6) {
            //文件预览
            if(MyMZApp.isX5){
                Intent intent = new Intent(activity, PreviewPhotoVideoActivity.class);
                intent.putExtra("data", selImg);
                intent.putExtra("flag", flag);
                activity.startActivityForResult(intent, 300);
            }else{
                // The cache name is the media name plus the url's extension. For example,
                // mediaName "Report" with a url ending in "b.pdf" gives "Report.pdf" under
                // Constant.FILE_PATH, and "pdf" is passed as the file type. The url must contain a
                // dot, because lastIndexOf would return -1 and substring(-1) throws.
                String url = selImg.getUrl();
                String s = selImg.getMediaName() + url.substring(url.lastIndexOf("."));
                String s1 = Constant.FILE_PATH + s;
                boolean isExists = FileUtil.isExists(s1);
                if (isExists) {
                    Log.i("hyy", "文件存在本地");
                    FileUtil.openFileIntent(activity, s1, url.substring(url.lastIndexOf(".") + 1));
                } else {
                    Log.i("hyy", "本地文件没有，需要下载");
                    Utils.showWebProgressDialog(activity);
                    DownloadFileUtils.downloadFile(activity, url, s, new Handler());
                }
            }
        } else {
            Intent intent = new Intent(activity, PreviewPhotoVideoActivity.class);
            intent.putExtra("data", selImg);
            intent.putExtra("flag", flag);
            activity.startActivityForResult(intent, 300);
        }
    }

    /**
     * A Photo always starts the activity. The flag decides how initData treats it: 0 for media
     * only, 2 to also allow file types.
     */
    public static void start(Activity activity, int flag, Photo photo) {
        Intent intent = new Intent(activity, PreviewPhotoVideoActivity.class);
        intent.putExtra("data", photo);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, 300);
    }



    @Override
    public void initView() {
        // Read in initView because every branch of initData depends on it.
        flag = getIntent().getIntExtra("flag", -1);
        StatusBarUtil.setStatusBarMode(PreviewPhotoVideoActivity.this, false, R.color.black);
        rlRoot = findViewById(R.id.rl_root);
        ivLongPhoto = findViewById(R.id.iv_long_photo);
        ivPhotoView = findViewById(R.id.iv_photo_view);
        ivBack = findViewById(R.id.iv_title_bar_back);
        ivBack.setOnClickListener(view -> {
            onBackPressed();
        });

        videoView = findViewById(R.id.video_view);
        tvTitle = findViewById(R.id.tv_title_bar_title);

        llAudio = findViewById(R.id.ll_preview_audio);
        seekBar2 = findViewById(R.id.seekBar2);
        ivAudioLeft = findViewById(R.id.iv_preview_audio_left);
        ivAudioRight = findViewById(R.id.iv_preview_audio_right);
        ivAudioPlay = findViewById(R.id.iv_preview_audio_play);

        llBottomBtn = findViewById(R.id.ll_main_bottom_btn);
        llBottomMove = findViewById(R.id.linear_main_move);
        llBottomMove.setOnClickListener(this);
        llBottomShare = findViewById(R.id.linear_main_share);
        llBottomShare.setOnClickListener(this);
        llBottomDownload = findViewById(R.id.linear_main_download);
        llBottomDownload.setOnClickListener(this);
        llBottomRename = findViewById(R.id.linear_main_rename);
        llBottomRename.setOnClickListener(this);
        llBottomDel = findViewById(R.id.linear_main_del);
        llBottomDel.setOnClickListener(this);
        llBottomMore = findViewById(R.id.linear_main_more);
        llBottomSpeed = findViewById(R.id.linear_main_speed);
        videoSpeedTv = findViewById(R.id.video_speed_tv);
        closeAllIv = findViewById(R.id.close_all_iv);
        closeAllIv.setOnClickListener(this);
        llBottomMore.setOnClickListener(this);
        llBottomSpeed.setOnClickListener(this);


        // Toggles between play and pause. Starting posts runnable2 so the seek bar follows
        // playback. handler is only assigned in initData, so this depends on initData having run
        // before the first tap.
        ivAudioPlay.setOnClickListener(view -> {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // 定时更新进度条的刻度
                handler.postDelayed(runnable2, 500);
                ivAudioPlay.setImageResource(R.mipmap.icon_suspend);
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ivAudioPlay.setImageResource(R.mipmap.icon_audio_play);
            }

        });
        // Jumps back 15 seconds, clamped at 0: from 10000 ms the target is max(-5000, 0) = 0. A
        // playing player is paused around the seek and started again, while a paused one stays
        // paused. The time text and the bar position are both set at once instead of waiting for
        // the next runnable2 tick.
        ivAudioLeft.setOnClickListener(view -> {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    ivAudioPlay.setImageResource(R.mipmap.icon_audio_play);
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.seekTo(Math.max(currentPosition - 15000, 0));
                    seekBar2.setValue(time(Math.max(currentPosition - 15000, 0)));
                    seekBar2.setProgress(Math.max(currentPosition - 15000, 0));
                } else {
                    mediaPlayer.pause();
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.seekTo(Math.max(currentPosition - 15000, 0));
                    seekBar2.setValue(time(Math.max(currentPosition - 15000, 0)));
                    seekBar2.setProgress(Math.max(currentPosition - 15000, 0));
                    mediaPlayer.start();
                    ivAudioPlay.setImageResource(R.mipmap.icon_suspend);
                }
            }

        });
        // Jumps forward 15 seconds, clamped at the duration: at 190000 ms of 200000 the target is
        // min(205000, 200000) = 200000. It uses the same pause, seek and restart pattern as the
        // back button.
        ivAudioRight.setOnClickListener(view -> {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    ivAudioPlay.setImageResource(R.mipmap.icon_audio_play);
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.seekTo(Math.min(currentPosition + 15000, mediaPlayer.getDuration()));
                    seekBar2.setValue(time(Math.min(currentPosition + 15000, mediaPlayer.getDuration())));
                    seekBar2.setProgress(Math.min(currentPosition + 15000, mediaPlayer.getDuration()));
                } else {
                    mediaPlayer.pause();
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.seekTo(Math.min(currentPosition + 15000, mediaPlayer.getDuration()));
                    seekBar2.setValue(time(Math.min(currentPosition + 15000, mediaPlayer.getDuration())));
                    seekBar2.setProgress(Math.min(currentPosition + 15000, mediaPlayer.getDuration()));
                    mediaPlayer.start();
                    ivAudioPlay.setImageResource(R.mipmap.icon_suspend);
                }
            }

        });

        // The observers are registered once here and are bound to this activity's lifecycle, so
        // results arriving after destruction are not delivered.
        initViewModel();
    }


    @Override
    public void initData() {
        // Created before any branch so that runnable2, the play button and FileDownloadCallback
        // all have a handler to post to.
        handler = new Handler();
        if (flag == 0) {
            llBottomBtn.setVisibility(View.GONE);
            photo = getIntent().getParcelableExtra("data");//获取被预览当前的资源
            // Without a Photo extra the method returns early, and the views keep their layout
            // defaults.
            if (photo == null) return;

            Uri uri = photo.uri;
            String path = photo.path;
            String type = photo.type;
            // The ratio is height over width as a double. A photo 1000 wide and 2500 high gives
            // 2.5, which is above 2.3, so it goes to the subsampling long-image view. A width of 0
            // gives Infinity, which counts as long; a height of 0 as well gives NaN, which fails
            // the test.
            double i = photo.height / (photo.width * 1.0);

            // Both image views are hidden first, so only the branch below decides which one is
            // shown.
            ivPhotoView.setVisibility(View.GONE);
            ivLongPhoto.setVisibility(View.GONE);
            llBottomSpeed.setVisibility(View.VISIBLE);
            tvTitle.setText(photo.name);
            // For video, the photo view is loaded from the uri and the player plays from path.
            if (type.contains("video")) {
                ivPhotoView.setVisibility(View.VISIBLE);
                Setting.imageEngine.loadPhoto(ivPhotoView.getContext(), uri, ivPhotoView);
                videoView.setVisibility(View.VISIBLE);
                String name = photo.name;
                videoView.setUrl(path);
                StandardVideoController controller = new StandardVideoController(this);
                controller.addDefaultControlComponent(name, false);//播放器显示标题
                videoView.setVideoController(controller);
                //播放
                videoView.start();
            } else if (path.endsWith("gif") || type.endsWith("gif")) {
                ivPhotoView.setVisibility(View.VISIBLE);
                Setting.imageEngine.loadGif(ivPhotoView.getContext(), uri, ivPhotoView);
            } else if (i > 2.3) {//比例大于2.3认为是长图
                ivLongPhoto.setVisibility(View.VISIBLE);
                ivLongPhoto.setImage(ImageSource.uri(path));
            } else {
                ivPhotoView.setVisibility(View.VISIBLE);
                Setting.imageEngine.loadPhoto(ivPhotoView.getContext(), uri, ivPhotoView);
            }
            // Resets any zoom on the photo view, whichever branch ran.
            ivPhotoView.setScale(1);
        } else if (flag == 1) {
            previewBean = getIntent().getParcelableExtra("data");
            if (previewBean == null) return;
            // Delete shows when classifyType is above 2 or the user has media:del for it, and then
            // only if classifyType is not 1 and the item is not released. For example,
            // classifyType 0 with the permission and isRelease 0 gives VISIBLE, while the same
            // item with isRelease 1 gives GONE.
            llBottomDel.setVisibility((previewBean.getClassifyType() > 2 || UserInfoManager.isHaveAction(previewBean.getClassifyType(), "media:del")) ? (previewBean.getClassifyType() == 1 ? View.GONE : (previewBean.getIsRelease() == 1 ? View.GONE : View.VISIBLE)) : View.GONE);
            // Share and download use the same first test, classifyType above 2 or the matching
            // action, without the extra checks that delete has.
            llBottomShare.setVisibility((previewBean.getClassifyType() > 2 || UserInfoManager.isHaveAction(previewBean.getClassifyType(), "media:shareTo")) ? View.VISIBLE : View.GONE);
            llBottomDownload.setVisibility((previewBean.getClassifyType() > 2 || UserInfoManager.isHaveAction(previewBean.getClassifyType(), "media:download")) ? View.VISIBLE : View.GONE);
            // classifyType 3 hides the whole bottom bar, whatever the button checks above decided.
            llBottomBtn.setVisibility(previewBean.getClassifyType() == 3 ? View.GONE : View.VISIBLE);
            tvTitle.setText(previewBean.getMediaName());

            if (previewBean.getType() == 3) {
                videoView.setVisibility(View.VISIBLE);
                llBottomSpeed.setVisibility(View.VISIBLE);
                String name = previewBean.getMediaName();
                // A non-empty showUrl is preferred over url for playback.
                videoView.setUrl(TextUtils.isEmpty(previewBean.getShowUrl()) ? previewBean.getUrl() : previewBean.getShowUrl());
                StandardVideoController controller = new StandardVideoController(this);
                controller.addDefaultControlComponent(name, false);//播放器显示标题
                videoView.setVideoController(controller);
                //播放
                videoView.start();
            } else if (previewBean.getType() == 4 || previewBean.getType() == 5 || previewBean.getType() == 6) {
                videoView.setVisibility(View.GONE);
                ivPhotoView.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                ivLongPhoto.setVisibility(View.GONE);
                rlRoot.setVisibility(View.VISIBLE);
                // The reader view is created in code and fills rlRoot. It must exist before
                // openFile runs, whether openFile is called here or from FileDownloadCallback.
                tbsReaderView = new TbsReaderView(this, readerCallback);
                rlRoot.addView(tbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                String url = previewBean.getUrl();
                // The cache name is built the same way as in start. FileDownloadCallback writes to
                // that same name, so a later visit opens the stored copy instead of downloading
                // again.
                String s = previewBean.getMediaName() + url.substring(url.lastIndexOf("."));
                String s1 = Constant.FILE_PATH + s;
                boolean isExists = FileUtil.isExists(s1);
                if (isExists) {
                    Log.i("hyy", "文件存在本地");
                    openFile(s1);
                } else {
                    Log.i("hyy", "本地文件没有，需要下载");
                    downloadFile(previewBean);
                }
            } else if (previewBean.getType() == 1) {
                videoView.setVisibility(View.GONE);
                ivPhotoView.setVisibility(View.VISIBLE);
                Glide.with(this).load(previewBean.getUrl()).into(ivPhotoView);
            } else if (previewBean.getType() == 2) {
                llAudio.setVisibility(View.VISIBLE);
                // Each audio preview gets a new MediaPlayer, which onDestroy stops and releases.
                mediaPlayer = new MediaPlayer();
                //设置播放完成后音频监听(可选)
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }
                });
                try {
                    //设置播放音频数据
                    mediaPlayer.setDataSource(previewBean.getUrl());
                    //定义播放类型
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    //准备(因为上面设置完数据,现在需要播放器解析音频文件)
                    mediaPlayer.prepareAsync();
                    //设置准备监听(准备完成后可以立刻让音频播放)
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        // Runs when the asynchronous preparation finishes. Playback starts, and
                        // the bar's maximum is set to the duration in milliseconds, so bar
                        // progress and player position use the same units; runnable2 then starts
                        // polling.
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            //开始播放音频
                            mediaPlayer.start();
                            Log.i("tagg", "mediaPlayer.getDuration()=" + mediaPlayer.getDuration());
                            // 更新SeekBar的长度
                            seekBar2.setMax(mediaPlayer.getDuration());

                            // 格式化总时长
                            seekBar2.setTotal(time(mediaPlayer.getDuration()));

                            // The player seeks only when the user lifts the finger. Dragging moves
                            // the bar without seeking, and while audio plays runnable2 keeps
                            // setting the progress.
                            seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar arg0) {
                                    mediaPlayer.seekTo(arg0.getProgress());
                                    seekBar2.setValue(time(arg0.getProgress()));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

                                }
                            });
                            ivAudioPlay.setImageResource(R.mipmap.icon_suspend);
                            // 定时更新进度条的刻度
                            handler.postDelayed(runnable2, 500);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else if (flag == 2) {
            // Like flag 0, this mode hides the action bar and shows a Photo. It also handles items
            // whose type contains "file", which open in the reader directly from path with no
            // download.
            llBottomBtn.setVisibility(View.GONE);
            photo = getIntent().getParcelableExtra("data");//获取被预览当前的资源
            if (photo == null) return;

            Uri uri = photo.uri;
            String path = photo.path;
            String type = photo.type;
            double i = photo.height / (photo.width * 1.0);

            ivPhotoView.setVisibility(View.GONE);
            ivLongPhoto.setVisibility(View.GONE);
            llBottomSpeed.setVisibility(View.VISIBLE);
            tvTitle.setText(photo.name);
            if (type.contains("video")) {
                ivPhotoView.setVisibility(View.VISIBLE);

                videoView.setVisibility(View.VISIBLE);
                String name = photo.name;
                videoView.setUrl(path);
                StandardVideoController controller = new StandardVideoController(this);
                controller.addDefaultControlComponent(name, false);//播放器显示标题
                videoView.setVideoController(controller);
                //播放
                videoView.start();
            } else if (type.contains("file")) {
                videoView.setVisibility(View.GONE);
                ivPhotoView.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                ivLongPhoto.setVisibility(View.GONE);
                rlRoot.setVisibility(View.VISIBLE);
                tbsReaderView = new TbsReaderView(this, readerCallback);
                rlRoot.addView(tbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                openFile(path);
            } else if (!path.endsWith("gif") && !type.endsWith("gif") && !(i > 2.3)) {
                ivPhotoView.setVisibility(View.VISIBLE);
                Glide.with(this).load(path).into(ivPhotoView);
            } else if (path.endsWith("gif") || type.endsWith("gif")) {
                ivPhotoView.setVisibility(View.VISIBLE);
                Setting.imageEngine.loadGif(ivPhotoView.getContext(), uri, ivPhotoView);
            } else if (i > 2.3) {
                ivLongPhoto.setVisibility(View.VISIBLE);
                ivLongPhoto.setImage(ImageSource.uri(path));
            }
            ivPhotoView.setScale(1);
        }
    }

    /**
     * Every observer treats SUCCESS with non-null data as success. ERROR dismisses the progress
     * dialog and sometimes toasts the message, and any other status leaves the screen as it is.
     */
    private void initViewModel() {

        appViewModel = ViewModelProviders.of(PreviewPhotoVideoActivity.this).get(AppViewModel.class);
        // On a successful delete, the confirm dialog closes, other screens are told to reload
        // through RefreshIndexData, and this screen closes 1000 ms later through onBackPressed.
        appViewModel.getDelUsersFilesResult().observe(this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Utils.dismissWebProgressDialog();
                    if (sureDialog != null) sureDialog.myDismiss();
                    EventBus.getDefault().post(new RefreshIndexData());
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 1000);
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });
        // Handles the other delete request the same way as the user-file delete above.
        appViewModel.getDelFilesResult().observe(this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Utils.dismissWebProgressDialog();
                    if (sureDialog != null)
                        sureDialog.myDismiss();
                    EventBus.getDefault().post(new RefreshIndexData());
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 1000);
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });

        //分享结果
        appViewModel.getShareResult().observe(PreviewPhotoVideoActivity.this, new Observer<Resource<List<Void>>>() {
            // A successful share closes the share fragment, and the screen stays open.
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    if (shareFilesDialogFragment != null) {
                        shareFilesDialogFragment.dismiss();
                    }
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(PreviewPhotoVideoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

        //移动结果
        appViewModel.getMoveResult().observe(PreviewPhotoVideoActivity.this, new Observer<com.quavator.znmz.module.Resource<List<Void>>>() {
            @Override
            public void onChanged(com.quavator.znmz.module.Resource<List<Void>> listResource) {
                // The picked folder is stored on previewBean before parentPath is cleared, so the
                // bean carries its new location. The screen then closes after 1000 ms.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    if (selectFolderFragment != null) {
                        selectFolderFragment.myDismiss();
                    }
                    if (previewBean != null) {
                        previewBean.setParentPath(parentPath);
                        parentPath = "";
                    }
                    if (moreDialog != null) moreDialog.myDismiss();
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshIndexData());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 1000);
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }

            }

        });
        //收藏
        appViewModel.getAddCollectResultResult().observe(PreviewPhotoVideoActivity.this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                // Collect and uncollect set previewBean's collection flag, so the next more dialog
                // offers the opposite action and addUserCollect's check stays accurate.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    if (moreDialog != null) moreDialog.myDismiss();
                    Utils.dismissWebProgressDialog();
                    if (previewBean != null) previewBean.setCollection(true);
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshIndexData());
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
        //取消收藏
        appViewModel.getDelCollectResultResult().observe(PreviewPhotoVideoActivity.this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    if (moreDialog != null) moreDialog.myDismiss();
                    Utils.dismissWebProgressDialog();
                    if (previewBean != null) previewBean.setCollection(false);
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshIndexData());
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }

            }
        });
        //是否需要申请才能发布和下载文件
        appViewModel.getIsNeedApproveResult().observe(PreviewPhotoVideoActivity.this, new Observer<Resource<List<ApproveBean>>>() {
            @Override
            public void onChanged(Resource<List<ApproveBean>> listResource) {
                // Decides the approval step for a release or a download. If the first list item
                // reports that approval is needed, a dialog collects a remark; otherwise the
                // action runs at once, with applyType 2 queuing the download and 1 sending the
                // release. An empty list counts as no approval needed.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Utils.dismissWebProgressDialog();
                    if (listResource.data.size() > 0 && listResource.data.get(0).isStatus()) {
                        //需要申请
                        String type = "";
                        if (applyType == 2) {
                            type = " 个文件,审核通过后可在传输列表中下载";
                        } else if (applyType == 1) {
                            type = " 个文件,审核通过后可发布";
                        }
                        // The %d is filled with 1 because this screen handles a single asset, and
                        // the font tag colours that count.
                        String content = String.format("已选择 <font color=\"#FE9540\">%d</font>%s", 1, type);
                        showApproveDialog(content);

                    } else {
                        //不需要申请
                        if (applyType == 2) {
                            downloadFiles();
                        } else if (applyType == 1) {
                            assetsReleaseData(1);
                        }

                    }
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                }

            }
        });


        //发布
        appViewModel.getassetsReleaseResult().observe(PreviewPhotoVideoActivity.this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                // The release flag flips by abs(x - 1), so 0 becomes 1 and 1 becomes 0.
                // classifyType 2 items also get status 3, which makes showMoreDialog hide the
                // release entry for them.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    if (sureDialog != null) {
                        sureDialog.myDismiss();
                    }
                    if (moreDialog != null) moreDialog.myDismiss();
                    if (previewBean != null)
                        previewBean.setIsRelease(Math.abs(previewBean.getIsRelease() - 1));
                    if (previewBean.getClassifyType() == 2) {
                        previewBean.setStatus(3);
                    }
                    Utils.dismissWebProgressDialog();
                    EventBus.getDefault().post(new RefreshIndexData());
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 1000);
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                }

            }
        });


        //公开
        appViewModel.getassetsOpenResult().observe(PreviewPhotoVideoActivity.this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                // Status flips by the same abs(x - 1) rule, and showMoreDialog reads status == 0
                // as isOpen.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    if (moreDialog != null) moreDialog.myDismiss();
                    if (previewBean != null) {
                        previewBean.setStatus(Math.abs(previewBean.getStatus() - 1));
                    }
                    if (sureDialog != null) {
                        sureDialog.myDismiss();
                    }
                    Utils.dismissWebProgressDialog();
                    EventBus.getDefault().post(new RefreshIndexData());
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

        //流程申请
        appViewModel.initWorkFlowResult().observe(PreviewPhotoVideoActivity.this, listResource -> {
            // Result of the approval request. On success the approval dialog closes, and the
            // server message is toasted in both outcomes.
            if (listResource.status == Status.SUCCESS && listResource.data != null) {
                if (approveDialog != null) approveDialog.myDismiss();
                Utils.dismissWebProgressDialog();
                ToastUtil.toastShort(PreviewPhotoVideoActivity.this, listResource.msg);

            } else if (listResource.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                ToastUtil.toastShort(PreviewPhotoVideoActivity.this, listResource.msg);
            }

        });

        appViewModel.getCreateDirResult().observe(PreviewPhotoVideoActivity.this, new Observer<com.quavator.znmz.module.Resource<List<Void>>>() {
            @Override
            public void onChanged(com.quavator.znmz.module.Resource<List<Void>> listResource) {
                // After a folder is created, parentPath is cleared and the folder picker reloads
                // so the new folder can be chosen. The screen stays open.
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    parentPath = "";
                    if (newFolderDialog != null) newFolderDialog.myDismiss();
                    if (selectFolderFragment != null)
                        selectFolderFragment.refreshData();
                    Utils.dismissWebProgressDialog();
                    EventBus.getDefault().post(new RefreshIndexData());
                    Toast.makeText(PreviewPhotoVideoActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });
    }

    /**
     * Queues this asset for the transfer list by posting a DownloadFileEvent; whichever subscriber
     * receives it performs the download. The thumbnail falls back from thumbnailUrl to
     * coverImageUrl and then to an empty string. With no previewBean the event still posts,
     * carrying an empty list.
     */
    private void downloadFiles() {
        List<DownloadInfo> downloadInfos = new ArrayList<>();
        if (previewBean != null) {
            DownloadInfo downloadInfo = new DownloadInfo(previewBean.getMediaName(), previewBean.getUrl(), previewBean.getSize(), previewBean.getAssetId() + "", previewBean.getType());
            downloadInfo.setThumbPath(!TextUtils.isEmpty(previewBean.getThumbnailUrl()) ? previewBean.getThumbnailUrl() : (!TextUtils.isEmpty(previewBean.getCoverImageUrl()) ? previewBean.getCoverImageUrl() : ""));
            downloadInfos.add(downloadInfo);
        }
        EventBus.getDefault().post(new DownloadFileEvent(downloadInfos));
        Toast.makeText(this, "已添加至下载列表", Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats milliseconds as minutes and seconds through a Calendar, so 125000 gives "02:05".
     * Hours are not shown, so 3725000 ms also gives "02:05".
     */
    protected String time(long time) {
        SimpleDateFormat time12 = new SimpleDateFormat("mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return time12.format(calendar.getTime());
    }

    /**
     * Assigned in initData and shared by runnable2, the play and skip handlers and
     * FileDownloadCallback.
     */
    Handler handler = null;
    /**
     * Reposts itself every 500 ms while mediaPlayer is set, but moves the bar only while audio
     * plays. Once onDestroy sets mediaPlayer to null, the next run stops the chain.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int current = mediaPlayer.getCurrentPosition();
                    seekBar2.setProgress(current);
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                }
                handler.postDelayed(runnable2, 500);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_preview_photo_video;
    }

    @Override
    public void onClick(View view) {
        // Maps the bottom buttons to btnHandle options: move 0, share 1, download 2, rename 3,
        // delete 4, more 5. Speed and close are handled directly.
        int id = view.getId();
        if (id == R.id.linear_main_move) {
            btnHandle(0);
        } else if (id == R.id.linear_main_share) {
            btnHandle(1);
        } else if (id == R.id.linear_main_download) {
            btnHandle(2);
        } else if (id == R.id.linear_main_rename) {
            btnHandle(3);
        } else if (id == R.id.linear_main_del) {
            btnHandle(4);
        } else if (id == R.id.linear_main_more) {
            btnHandle(5);
        } else if (id == R.id.linear_main_speed) {
            showSpeedDialog();
        } else if (id == R.id.close_all_iv) {
            closeAll();
        }
    }

    /**
     * Options 8 to 12 come from the more dialog: 8 collect, 9 open, 10 release, 11 cancel release,
     * 12 remove from collection. An option with no branch does nothing.
     */
    private void btnHandle(int option) {
        if (option == 2) {
            // classifyType 2 items download without the approval check. Other items ask the server
            // first only when UserInfoManager.approvalPerm(2) is true.
            if (previewBean != null && previewBean.getClassifyType() == 2) {
                downloadFiles();
            } else if (UserInfoManager.approvalPerm(2)) {
                applyType = 2;
                isNeedApprove();
            } else {
                downloadFiles();
            }
        } else if (option == 4) {
            showSureDialog(String.format("已选择 <font color=\"#FE9540\">%d</font> 个文件,删除后将无法恢复", 1));
        } else if (option == 1) {
            shareFilesFragment();
        } else if (option == 5) {
            showMoreDialog(String.format("已选择 <font color=\"#FE9540\">%d</font> 个文件", 1));
        } else if (option == 0) {
            showFolderDialogFragment(1);
        } else if (option == 8) {
            addUserCollect();
        } else if (option == 12) {
            delCollectData();
        } else if (option == 10) {
            // Release asks the server about approval when approvalPerm(1) holds. Otherwise the
            // user confirms in the sure dialog, whose "发布" label leads to assetsReleaseData(1).
            if (UserInfoManager.approvalPerm(1)) {
                applyType = 1;
                isNeedApprove();
            } else {
                showSureDialog(String.format("已选择 <font color=\"#FE9540\">%d</font> 个文件,是否发布素材到资产库？", 1), "发布");
            }
        } else if (option == 11) {
            showSureDialog(String.format("已选择 <font color=\"#FE9540\">%d</font> 个文件,是否从资产库删除该素材？", 1), "取消发布");
        } else if (option == 9) {
            showSureDialog(String.format("已选择 <font color=\"#FE9540\">%d</font> 个文件,是否发布素材到公共素材库？", 1), "公开");
        }
    }

    /**
     * The dialog is built once and reused, with only the title changing. On confirm, which 1, it
     * sends the typed remark with applyType and the asset id read at click time, so a reused
     * dialog always uses the current request type. which 0 only closes it.
     */
    private void showApproveDialog(String title) {
        if (approveDialog == null) {
            approveDialog = new BottomSelectSureDialog(PreviewPhotoVideoActivity.this, 1);
            approveDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int which, String content) {
                    if (which == 0) {
                        approveDialog.myDismiss();
                    } else if (which == 1) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("applyRemark", content);
                        hashMap.put("applyType", applyType);
                        hashMap.put("assetIds", previewBean.getAssetId());
                        hashMap.put("tenantId", UserInfoManager.getTenantId());
                        hashMap.put("userId", UserInfoManager.getUserId());
                        Utils.showWebProgressDialog(PreviewPhotoVideoActivity.this);
                        appViewModel.initWorkFlow(hashMap);
                    }
                }
            });
        }
        approveDialog.setTitle(title);
        approveDialog.myShow();
    }

    /**
     * Any earlier dialog is dismissed and a new one is built, so the listener matches this call.
     * The back data must be one of the three labels compared below.
     */
    private void showSureDialog(String title, String backData) {
        if (sureDialog != null) {
            sureDialog.myDismiss();
            sureDialog = null;
        }
        if (sureDialog == null) {
            sureDialog = new BottomSelectSureDialog(PreviewPhotoVideoActivity.this, 0);
            sureDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int which, String backData) {
                    if (which == 0) {
                        sureDialog.myDismiss();
                    } else if (which == 1) {
                        // These labels match the ones btnHandle passes for options 11, 9 and 10.
                        // Cancel release sends isRelease 0, open sends isShare 1, and release
                        // sends isRelease 1.
                        if ("取消发布".equals(backData)) {
                            assetsReleaseData(0);
                        } else if ("公开".equals(backData)) {
                            assetsOpenData(1);
                        } else if ("发布".equals(backData)) {

                            assetsReleaseData(1);
                        }

                    }
                }
            });
        }
        sureDialog.setBackData(backData);
        sureDialog.setTitle(title);
        sureDialog.myShow();
    }

    /**
     * Sends the asset only when its current state is the opposite of the one requested.
     * abs(isRelease - 1) is 0 for a release (1) and 1 for a cancel (0). An asset already in the
     * requested state leaves the list empty, and no request is sent.
     */
    private void assetsReleaseData(int isRelease) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isRelease", isRelease);
        // position is 1 for classifyType 0 or 1 and 0 for classifyType 2; other types leave it
        // out.
        if (previewBean.getClassifyType() == 0 || previewBean.getClassifyType() == 1) {
            hashMap.put("position", 1);
        } else if (previewBean.getClassifyType() == 2) {
            hashMap.put("position", 0);
        }
        List<Long> ids = new ArrayList<>();
        if (previewBean.getIsRelease() == Math.abs(isRelease - 1)) {
            ids.add(previewBean.getAssetId());
        }
        hashMap.put("mediaAssetsList", ids);
        hashMap.put("userId", UserInfoManager.getUserId());
        if (ids.size() == 0) {
            ToastUtil.toastShort(this, "所选文件已发布");
            return;
        }
        Utils.showWebProgressDialog(this);
        appViewModel.assetsRelease(hashMap);
    }

    /**
     * Uses the same opposite-state test as assetsReleaseData, but on isShare, and always sends
     * parentPath "/".
     */
    private void assetsOpenData(int isShare) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isShare", isShare);
        List<Long> ids = new ArrayList<>();
        if (previewBean.getIsShare() == Math.abs(isShare - 1)) {
            ids.add(previewBean.getAssetId());
        }
        hashMap.put("mediaAssetsList", ids);
        hashMap.put("parentPath", "/");
        hashMap.put("userId", UserInfoManager.getUserId());
        if (ids.size() == 0) {
            ToastUtil.toastShort(this, "所选文件已公开");
            return;
        }
        Utils.showWebProgressDialog(this);
        appViewModel.assetsOpen(hashMap);
    }

    /**
     * applyType must already be set. The answer arrives through the approval observer, which
     * chooses the next step.
     */
    private void isNeedApprove() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("applyType", applyType);
        hashMap.put("userId", UserInfoManager.getUserId());
        hashMap.put("assetIds", previewBean.getAssetId());
        hashMap.put("tenantId", UserInfoManager.getTenantId());
        Utils.showWebProgressDialog(this);
        appViewModel.isNeedStartApprove(hashMap);
    }

    /**
     * A new folder picker is built each time, seeded with the asset's current folder and a file
     * count of 1. which 2 moves the asset into the picked path, and which 1 opens the new-folder
     * dialog under it. The flag argument goes to the picker and shadows the field.
     */
    private void showFolderDialogFragment(int flag) {
        if (selectFolderFragment != null) {
            selectFolderFragment.myDismiss();
            selectFolderFragment = null;
        }
        if (selectFolderFragment == null) {
            selectFolderFragment = new SelectFolderFragment(PreviewPhotoVideoActivity.this, previewBean.getClassifyType());
            selectFolderFragment.setBottomDialogOnClickListener(new SelectFolderFragment.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String path, int which) {
                    Log.i("tagg", "path==" + path);
                    if (which == 2) {
                        parentPath = path;
                        requestMoveData();

                    } else if (which == 1) {
                        parentPath = path;
                        showBottomNewFolderDialog(new NameBean("", ""));
                    }
                }
            });
        }
        selectFolderFragment.setFlag(flag);
        selectFolderFragment.setParentPath(previewBean.getParentPath());
        selectFolderFragment.setFilsNum(1);
        selectFolderFragment.myShow();
    }

    /**
     * Built once and reused. Only a NameBean with an empty id creates a folder, under parentPath.
     * isShare is 1 for classifyType 0 and 0 otherwise.
     */
    private void showBottomNewFolderDialog(NameBean namebean) {
        if (newFolderDialog == null) {
            newFolderDialog = new BottomNewFolderDialog(PreviewPhotoVideoActivity.this);
            newFolderDialog.setBottomDialogOnClickListener(new BottomNewFolderDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(NameBean nameBean) {
                    if (TextUtils.isEmpty(nameBean.getId())) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dirName", nameBean.getName());
                        params.put("isShare", previewBean.getClassifyType() == 0 ? 1 : 0);
                        params.put("parentPath", parentPath);
                        params.put("source", 1);
                        params.put("tenantId", UserInfoManager.getTenantId());
                        params.put("userId", UserInfoManager.getUserId());
                        params.put("searchList", UserInfoManager.getDepolyList());
                        Utils.showWebProgressDialog(PreviewPhotoVideoActivity.this);
                        appViewModel.createDir(params);
                    }
                }
            });
        }
        newFolderDialog.setReNameBean(namebean);
        newFolderDialog.myShow();

    }

    /**
     * The picked path is sent as targetAssetId, together with a list holding this one asset id.
     * The move observer then records the path on previewBean.
     */
    private void requestMoveData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("targetAssetId", parentPath);
        List<Long> keyList = new ArrayList<>();
        keyList.add(previewBean.getAssetId());
        hashMap.put("movedAssetId", keyList);
        Utils.showWebProgressDialog(this);
        appViewModel.dirMove(hashMap);

    }

    /**
     * Rebuilt on each call so its listener runs delete. This replaces any release or open confirm
     * dialog that uses the same sureDialog field.
     */
    private void showSureDialog(String title) {
        if (sureDialog != null) {
            sureDialog.myDismiss();
            sureDialog = null;
        }
        if (sureDialog == null) {
            sureDialog = new BottomSelectSureDialog(PreviewPhotoVideoActivity.this, 0);
            sureDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int which, String backData) {
                    if (which == 0) {
                        sureDialog.myDismiss();
                    } else if (which == 1) {
                        delFiles();

                    }
                }
            });

        }
        sureDialog.setTitle(title);
        sureDialog.myShow();
    }

    /**
     * The list is empty only when previewBean is null. classifyType 0 goes to delFiles with
     * isShare 0 and parentPath "/", classifyType 2 goes to delUsersFiles with an idList, and other
     * types send no request.
     */
    private void delFiles() {
        List<Long> keyList = new ArrayList<>();
        if (previewBean != null) {
            keyList.add(previewBean.getAssetId());
        }
        if (keyList.size() == 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap();
        if (previewBean.getClassifyType() == 0) {
            map.put("isShare", 0);
            map.put("userId", UserInfoManager.getUserId());
            map.put("mediaAssetsList", keyList);
            map.put("parentPath", "/");
            map.put("searchList", new ArrayList<>());
            Utils.showWebProgressDialog(this);
            appViewModel.delFiles(map);
        } else if (previewBean.getClassifyType() == 2) {
            map.put("userId", UserInfoManager.getUserId());
            map.put("idList", keyList);
            Utils.showWebProgressDialog(this);
            appViewModel.delUsersFiles(map);
        }

    }

    /**
     * Built fresh each time. The chosen row's label is shown on the speed button, and its index
     * sets the speed: 0 is 0.5, 1 is 1.0, 2 is 1.5, 3 is 2.0 and 4 is 3.0. Any other index leaves
     * the speed unchanged.
     */
    private void showSpeedDialog() {
        if (speedDialog != null) {
            speedDialog.myDismiss();
            speedDialog = null;
        }
        if (speedDialog == null) {
            speedDialog = new BottomSelectSpeedDialog(PreviewPhotoVideoActivity.this);
            speedDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int which, String backData) {
                    videoSpeedTv.setText(backData);
                    switch (which) {
                        case 0:
                            videoView.setSpeed(0.5f);
                            break;
                        case 1:
                            videoView.setSpeed(1.0f);
                            break;
                        case 2:
                            videoView.setSpeed(1.5f);
                            break;
                        case 3:
                            videoView.setSpeed(2.0f);
                            break;
                        case 4:
                            videoView.setSpeed(3.0f);
                            break;
                    }
                    speedDialog.myDismiss();
                }
            });
        }
        speedDialog.myShow();
    }

    private void showMoreDialog(String title) {
        if (moreDialog != null) {
            moreDialog.myDismiss();
            moreDialog = null;
        }
        // && binds before ||, so the release entry shows when an item that is not classifyType 2
        // is unreleased, or when a classifyType 2 item's status is not 3. For example,
        // classifyType 0 with isRelease 0 gives true, and classifyType 2 with status 3 gives
        // false.
        boolean isShowPublic = previewBean.getClassifyType() != 2 && previewBean.getIsRelease() == 0 || previewBean.getClassifyType() == 2 && previewBean.getStatus() != 3;
        boolean isCollect = !previewBean.isCollection();
        boolean isOpen = previewBean.getStatus() == 0;
        if (moreDialog == null) {
            moreDialog = new BottomSelectMoreDialog(PreviewPhotoVideoActivity.this);
            moreDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int which, String backData) {
                    // Rows map to btnHandle codes: 0 move, 1 collect, 2 open, 3 release, 4 cancel
                    // release, 5 uncollect.
                    switch (which) {
                        case 0:
                            btnHandle(0);
                            break;
                        case 1:
                            btnHandle(8);
                            break;
                        case 2:
                            btnHandle(9);
                            break;
                        case 3:
                            btnHandle(10);
                            break;
                        case 4:
                            btnHandle(11);
                            break;
                        case 5:
                            btnHandle(12);
                            break;
                    }

                }
            });
        }
        moreDialog.setData(isShowPublic, isCollect, isOpen, previewBean.getClassifyType());
        moreDialog.setTitle(title);
        moreDialog.myShow();
    }

    /**
     * Sends one entry only when the asset is not yet collected; otherwise it toasts and sends
     * nothing. permId depends on the asset's classifyType.
     */
    private void addUserCollect() {
        List<java.util.Map<String, Object>> hashMapList = new ArrayList<>();
        if (!previewBean.isCollection()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("permId", UserInfoManager.getPermId(previewBean.getClassifyType()));
            hashMap.put("assetId", previewBean.getAssetId());
            hashMap.put("tenantId", UserInfoManager.getTenantId());
            hashMap.put("userId", UserInfoManager.getUserId());
            hashMapList.add(hashMap);
        }

        if (hashMapList.size() == 0) {
            ToastUtil.toastShort(this, "所选文件已收藏");
            return;
        }
        Utils.showWebProgressDialog(this);
        appViewModel.addUserCollect(hashMapList);
    }

    /**
     * The asset id is sent as the collectIds list. The uncollect observer then clears
     * previewBean's collection flag.
     */
    private void delCollectData() {
        List<Long> idList = new ArrayList<>();
        idList.add(previewBean.getAssetId());
        HashMap<String, Object> params = new HashMap<>();
        params.put("permId", UserInfoManager.getPermId(previewBean.getClassifyType()));
        params.put("collectIds", idList);
        params.put("tenantId", UserInfoManager.getTenantId());
        params.put("userId", UserInfoManager.getUserId());
        Utils.showWebProgressDialog(this);
        appViewModel.delUserCollect(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video view is paused on every pause, and onResume resumes it.
        videoView.pause();
        // A playing player is paused and started again at resume. It is released at destroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            audioPausedOnPause = true;
            ivAudioPlay.setImageResource(R.mipmap.icon_audio_play);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        // Only audio that onPause stopped restarts here; audio the user paused stays paused.
        if (audioPausedOnPause && mediaPlayer != null) {
            mediaPlayer.start();
            ivAudioPlay.setImageResource(R.mipmap.icon_suspend);
        }
        // Cleared on every resume so each pause records its own state.
        audioPausedOnPause = false;
    }

    @Override
    protected void onDestroy() {
        // The reader is stopped before the base teardown, and the video view and audio player are
        // released after it. Setting mediaPlayer to null also ends runnable2's polling.
        if (tbsReaderView != null) tbsReaderView.onStop();
        super.onDestroy();
        videoView.release();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // When the video view handles the back press itself, the activity stays open; otherwise
        // the normal back handling runs. The observers' delayed close also goes through this
        // method.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 素材下载
     */
    private void downloadFile(AssetLibraryBean dataBean) {
        // Uses the app's OkHttp client, and the file name repeats the cache name built in initData
        // so the next visit finds the file. FileDownloadCallback writes the file, opens it and
        // closes the progress dialog shown here.
        Utils.showWebProgressDialog(this);
        try {
            OkHttpClient okHttpClient = RetrofitClient.getOkHttpClient(this);
            String url = dataBean.getUrl();
            String fileName = dataBean.getMediaName() + url.substring(url.lastIndexOf("."));
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            okHttpClient.newCall(request).enqueue(new FileDownloadCallback(PreviewPhotoVideoActivity.this, fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs tbsReaderView, which is created in initData's reader branches. A missing file is
     * toasted, but the open is still attempted. tempPath is the app's external Documents folder.
     * The format is the text after the last dot of the name, so "/x/Report.pdf" gives "pdf", and
     * the file opens only if preOpen accepts that format.
     */
    final void openFile(String filePath) {

        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
        }

        Bundle localBundle = new Bundle();

        localBundle.putString("filePath", filePath);
        localBundle.putString("tempPath", getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath());
        if (tbsReaderView.preOpen(parseFormat(parseName(filePath)), false)) {
            tbsReaderView.openFile(localBundle);
        }
    }

    /**
     * When there is no dot, lastIndexOf returns -1, so the whole name is returned.
     */
    private String parseFormat(String file) {
        return (file.substring(file.lastIndexOf(".") + 1));
    }

    /**
     * Takes the text after the last "/", and a path with no "/" is returned whole. A path ending
     * in "/" gives an empty name, which is replaced by the current time in milliseconds.
     */
    private String parseName(String filePath) {
        String fileName = null;
        try {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());// 时间戳命名
            }
        }
        return fileName;

    }

    /**
     * 分享
     */
    private void shareFilesFragment() {
        // A new fragment replaces any earlier one. Choosing receivers sends the asset id as a
        // string with the permission for its classifyType, and the share observer closes the
        // fragment on success.
        if (shareFilesDialogFragment != null) {
            shareFilesDialogFragment.dismiss();
            shareFilesDialogFragment = null;
        }

        shareFilesDialogFragment = ShareFilesDialogFragment.newInstance(previewBean.getClassifyType());
        shareFilesDialogFragment.sendToBottomClickListener(new ShareFilesDialogFragment.sendToClickListener() {
            @Override
            public void click(String receiveUserIds) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("assetIds", previewBean.getAssetId() + "");
                map.put("permId", UserInfoManager.getPermId(previewBean.getClassifyType()));
                map.put("tenantId", UserInfoManager.getTenantId());
                map.put("userId", UserInfoManager.getUserId());
                map.put("receiveUserIds", receiveUserIds);
                Utils.showWebProgressDialog(PreviewPhotoVideoActivity.this);
                appViewModel.addShareInfo(map);
            }
        });
        shareFilesDialogFragment.setIds(previewBean.getAssetId() + "");
        shareFilesDialogFragment.show(PreviewPhotoVideoActivity.this.getSupportFragmentManager(), "Dialog");
    }
}
