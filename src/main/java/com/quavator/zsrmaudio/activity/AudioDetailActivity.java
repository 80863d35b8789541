/*
 * Shows one audio file's details, plays it with a live level waveform, and lets the user rename it
 * or turn its recognition result into an HTML draft for the editor screen. initView binds the
 * views and seeds the waveform with 50 zero levels. initData reads the UploadFileBean from the
 * launching intent, fills the labels, picks a result adapter by the real-time flag, and shows
 * either the parsed results or an empty-state message. Playback goes through the MyMediaPlayer
 * singleton, whose PLAYING state starts the 500 ms progress loop and the Visualizer. The fields
 * playerStatus, mCurrent and isInit are shared by the click, seek, callback and lifecycle code.
 */
package com.quavator.zsrmaudio.activity;

import android.Manifest;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.base.common.ModuleBaseActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.adapter.BaseRecyclerAdapter;
import com.quavator.zsrmaudio.adapter.RealTimeResultAdapter;
import com.quavator.zsrmaudio.adapter.VoiceResultAdapter;
import com.quavator.zsrmaudio.bean.RealTimeResultBean;
import com.quavator.zsrmaudio.bean.UploadFileBean;
import com.quavator.zsrmaudio.bean.VoiceResultBean;
import com.quavator.zsrmaudio.player.AudioVisualConverter;
import com.quavator.zsrmaudio.player.MyMediaPlayer;
import com.quavator.zsrmaudio.utils.DesUtil;
import com.quavator.zsrmaudio.utils.NetworkUtil;
import com.quavator.zsrmaudio.utils.TimeUtils;
import com.quavator.zsrmaudio.utils.ToastUtil;
import com.quavator.zsrmaudio.utils.WgLog;
import com.quavator.zsrmaudio.view.AudioView;
import com.quavator.zsrmaudio.view.CommonDialog;
import com.quavator.zsrmaudio.view.MySeekBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDetailActivity extends ModuleBaseActivity implements View.OnClickListener{
    public static final String TAG = "AudioDetailActivity";
    private ImageView finish_iv, edit_title_iv,ivEmpty;
    private TextView file_name_tv, file_format_tv, file_size_tv, file_create_tv, tv_submit,tvEmpty,retryTv;
    private RecyclerView rv_realtime_content;
    private LinearLayout ll_empty_view;
    private MMKV mmkv=null;
    private MySeekBar my_seek_bar;

    private BaseRecyclerAdapter adapter;
    private AudioView audio_view;
    private CommonDialog updateDialog;
    private Gson gson;
    /**
     * duration stays 0 until runnable2 first reads it from the player. position defaults to -1
     * when the intent has no "position" extra, and is echoed back unchanged in onBack.
     */
    private int duration=0,position=-1;
    private UploadFileBean uploadFileBean;  // 音频文件对象
    private Intent intent=null;
    private Visualizer visualizer;
    /**
     * isInit guards initVisualizer against building a second Visualizer. play() and onResume reset
     * it to false, so the next PLAYING state sets up a fresh one.
     */
    private boolean isInit=false;

    private AudioVisualConverter audioVisualConverter;
    /**
     * Levels drawn by audio_view. The list starts with 50 zeros, and each FFT capture taken while
     * playerStatus is 1 appends one more value.
     */
    private List< Integer> dbList=new ArrayList<>();

    private ImageView voice_play_iv;
    /**
     * Starts at 0, before any playback. runnable2 sets it to 1 while the player is playing, and
     * pausing or reaching the end sets it to 2, which makes the next tap resume instead of
     * restarting.
     */
    private int playerStatus=0;  // 播放状态
    private RxPermissions mRxPermission;
    private MyMediaPlayer mediaPlayer;

    private  Handler handler=null;
    @Override
    public void initView() {
        finish_iv=findViewById(R.id.finish_iv);
        file_name_tv=findViewById(R.id.file_name_tv);
        file_format_tv=findViewById(R.id.file_format_tv);
        file_size_tv=findViewById(R.id.file_size_tv);
        file_create_tv=findViewById(R.id.file_create_tv);
        edit_title_iv=findViewById(R.id.edit_title_iv);
        edit_title_iv.setOnClickListener(this);
        finish_iv.setOnClickListener(this);
        rv_realtime_content=findViewById(R.id.rv_realtime_content);
        ll_empty_view=findViewById(R.id.ll_empty_view);
        my_seek_bar=findViewById(R.id.my_seek_bar);
        audio_view=findViewById(R.id.audio_view);
        voice_play_iv=findViewById(R.id.voice_play_iv);
        voice_play_iv.setOnClickListener(this);
        tv_submit=findViewById(R.id.submit_tv);
        tv_submit.setOnClickListener(this);
        ivEmpty=findViewById(R.id.iv_refresh_view);
        tvEmpty=findViewById(R.id.tv_emptyview);
        retryTv=findViewById(R.id.retry_tv);
        retryTv.setOnClickListener(this);

        // Fifty zero levels give the waveform a flat baseline before any audio has been captured.
        for(int i=0;i<50;i++){
            dbList.add(0);
        }
        audio_view.setWaveData(dbList);
        my_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks immediately and also stores the target in mCurrent. The PLAYING listener or
            // runnable2 then applies it once more and clears it, so a seek made before playback
            // starts is not lost.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("tagg","seekBar.getProgress()="+seekBar.getProgress());
                mCurrent=seekBar.getProgress();
                mediaPlayer.seekTo(seekBar.getProgress());
                // The label is formatted by ms2HMS1 from the same value the bar's max comes from,
                // which is vTime or the player duration.
                my_seek_bar.setValue(TimeUtils.ms2HMS1 (seekBar.getProgress()));
            }
        });




    }

    /**
     * Toggles playback. When the player is playing it pauses and shows the play icon. Otherwise it
     * resumes a paused session or starts the URL from the beginning, then shows the pause icon.
     * isInit is cleared so that the next PLAYING state rebuilds the visualizer.
     */
    private void play(){
        if(TextUtils.isEmpty(uploadFileBean.getUrl())){
            ToastUtil.toastShort(this,"播放路径不存在");
        }else{
            if(mediaPlayer==null){
                mediaPlayer = MyMediaPlayer.getInstance();
            }

            isInit=false;
            if (mediaPlayer.isPlay()){
                mediaPlayer.pause();
                playerStatus=2;
                voice_play_iv.setImageResource(R.mipmap.voice_play);
            }else {
                try {
                    // Only status 2 resumes. Status 0 starts a fresh play of the URL, and status 2
                    // is also what runnable2 sets after playback ends.
                    if(playerStatus==2) {
                        mediaPlayer.resume();
                    }else{
                        mediaPlayer.play(Uri.parse(uploadFileBean.getUrl()));
                    }
                    voice_play_iv.setImageResource(R.mipmap.voice_pause);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    /**
     * 当前位置
     */
    private  int mCurrent = 0;

    @Override
    public void initData() {
        mmkv= MMKV.defaultMMKV();
        gson=new Gson();
        // The handler only schedules runnable2 on the main thread; it adds no message handling of
        // its own.
        handler=new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
            }
        };
        intent=getIntent();
        position=intent.getIntExtra("position",-1);
        uploadFileBean= (UploadFileBean) intent.getSerializableExtra("data");
        // Without the "data" extra, initData returns here, leaving the labels empty and no
        // play-state listener registered.
        if(uploadFileBean==null){
            return;
        }
        // The rename pencil is shown only for task files.
        if(uploadFileBean.isTask()){
            edit_title_iv.setVisibility(View.VISIBLE);
        }else{
            edit_title_iv.setVisibility(View.GONE);
        }


        file_size_tv.setText("大小:"+(TextUtils.isEmpty(uploadFileBean.getFileSize()) ? "0" :uploadFileBean.getFileSize()));


        String fileType=null;
        // When no type is stored, the URL's extension is used, including the dot. For example, a
        // URL ending in "/a.mp3" gives ".mp3".
        if(TextUtils.isEmpty(uploadFileBean.getFileType())&&!TextUtils.isEmpty(uploadFileBean.getUrl())){
            fileType = uploadFileBean.getUrl().substring(uploadFileBean.getUrl().lastIndexOf("."));
        }else if(!TextUtils.isEmpty(uploadFileBean.getFileType())){
            fileType=uploadFileBean.getFileType();
        }
        //文件格式
        file_format_tv.setText(TextUtils.isEmpty(fileType)?"格式:未知":"格式："+fileType);

        file_create_tv.setText(TimeUtils.timetodate(uploadFileBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // A known vTime sets the bar's range up front. The duration field is still 0 at this
        // point, so runnable2 later replaces the max with the player's own duration once.
        if(uploadFileBean.getvTime()>0){
            Log.i("tagg","uploadFileBean.getvTime()==="+uploadFileBean.getvTime());
                my_seek_bar.setMax((int)uploadFileBean.getvTime());
                my_seek_bar.setTotal(TimeUtils.ms2HMS1(uploadFileBean.getvTime()));
        }
        file_name_tv.setText(TextUtils.isEmpty(uploadFileBean.getFilename()) ? "未知" :uploadFileBean.getFilename());

        // The submit button is only dimmed and made unclickable here; onClick checks the result
        // again before building a draft.
        if(TextUtils.isEmpty(uploadFileBean.getResult())){
            tv_submit.setClickable(false);
            tv_submit.setAlpha(0.7f);
        }else{
            tv_submit.setClickable(true);
            tv_submit.setAlpha(1.0f);
        }

        // The adapter is chosen by the real-time flag, 0 or 1. Any other value leaves the adapter
        // null.
        if(uploadFileBean.getIsRealTimeTask()==0){
            adapter=new VoiceResultAdapter(this);
        }else if(uploadFileBean.getIsRealTimeTask()==1){
            adapter=new RealTimeResultAdapter(this);
        }
        rv_realtime_content.setLayoutManager(new LinearLayoutManager(this));
        ivEmpty.setImageResource(R.mipmap.icon_yuyin_empty);

        List list=null;
        // Tasks with status 1 show a failure message, and status 2 shows an in-progress message.
        // Any other status parses the stored result JSON into beans of the adapter's type.
        if(uploadFileBean.isTask()){
            if(uploadFileBean.getTaskStatus()==1){
                ll_empty_view.setVisibility(View.VISIBLE);
                tvEmpty.setText("录音识别失败");
            }else if(uploadFileBean.getTaskStatus()==2){
                ll_empty_view.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setText("正在识别中");
            }else{
                try {
                    if(uploadFileBean.getIsRealTimeTask()==0){
                        list= JSON.parseArray(uploadFileBean.getResult(), VoiceResultBean.class);
                    }else if(uploadFileBean.getIsRealTimeTask()==1){
                        list= JSON.parseArray(uploadFileBean.getResult(), RealTimeResultBean.class);
                    }

                    // The adapter is attached only when at least one item parsed. An empty or null
                    // list shows the "nothing recognised" text instead.
                    if(list!=null&&list.size()>0){
                        adapter.addData(list);
                        rv_realtime_content.setAdapter(adapter);
                    }else{
                        ll_empty_view.setVisibility(View.VISIBLE);
                        ivEmpty.setVisibility(View.GONE);
                        tvEmpty.setText("未识别到内容");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // Non-task files show the empty view only for upload status 4. Every other status
            // hides the retry text.
            if(uploadFileBean.getStatus()==4){
                ll_empty_view.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setText("文件上传失败");
            }else{
                retryTv.setVisibility(View.GONE);
            }
        }

        // Registers on the shared player. Each PLAYING event applies any pending seek from
        // mCurrent, starts the progress loop and sets up the visualizer, which runs only once
        // while isInit is true.
        mediaPlayer = MyMediaPlayer.getInstance();
        mediaPlayer.setPlayStateListener(new MyMediaPlayer.PlayStateListener() {
            @Override
            public void onStateChange(MyMediaPlayer.PlayState state) {
                if (state == MyMediaPlayer.PlayState.STATE_PLAYING) {
                    if (mCurrent > 0) {
                        mediaPlayer.seekTo(mCurrent);
                        mCurrent = 0;
                    }
                    handler.postDelayed(runnable2, 500);
                    initVisualizer();
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_audio_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setSteepStatusBar(true);
        super.onCreate(savedInstanceState);
        // The permission helper is created here and used when the play icon is tapped.
        mRxPermission = new RxPermissions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, any audio still playing is paused and marked as status 2, so the icon
        // and state match. isInit is cleared so the visualizer is rebuilt on the next play.
        isInit=false;
        if(mediaPlayer!=null&&mediaPlayer.isPlay()){
            mediaPlayer.pause();
            playerStatus=2;
            voice_play_iv.setImageResource(R.mipmap.voice_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The visualizer is released before the shared player is stopped and released, because it
        // is attached to that player's audio session.
        if(visualizer!=null){
            visualizer.release();
        }
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * The Visualizer callbacks post their work through audio_view.post, so dbList and the view are
     * only touched on the UI thread. The waveform callback posts an empty task.
     */
    private Visualizer.OnDataCaptureListener dataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(final Visualizer visualizer, final byte[] waveform, final int samplingRate) {
            audio_view.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onFftDataCapture(final Visualizer visualizer, final byte[] fft, final int samplingRate) {
            audio_view.post(new Runnable() {
                @Override
                public void run() {
                    // A level is appended only while playerStatus is 1. The log line below runs on
                    // every capture, even when paused.
                    if(playerStatus==1){
                        dbList.add(audioVisualConverter.getVoiceSize(fft));
                        audio_view.setWaveData(dbList);
                    }
                    //分贝大小
                    WgLog.i(TAG, String.format(Locale.getDefault(), "当前分贝: %s db", audioVisualConverter.getVoiceSize(fft)));
                }
            });
        }
    };

    //更新进度条
     private Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                // Progress loop. While the player is playing it marks status 1, applies any
                // pending seek, moves the bar, and reposts itself every 500 ms. Once playback
                // stops, the loop is not reposted.
                if (mediaPlayer != null) {
                    WgLog.i(TAG,"更新进度:"+mediaPlayer.getProgress()+"//"+mediaPlayer.getDuration());
                    // The duration is read only once, while the field is still 0, and then sets
                    // the bar's max and total label.
                    if(duration==0){
                        duration=mediaPlayer.getDuration();
                        my_seek_bar.setMax(duration);
                        my_seek_bar.setTotal(TimeUtils.ms2HMS1(duration));
                    }
                    if (mediaPlayer.isPlay()) {
                        playerStatus=1;

                        if (mCurrent > 0) {
                            mediaPlayer.seekTo(mCurrent);
                            mCurrent = 0;
                        }

                        int progress=mediaPlayer.getProgress();
                        my_seek_bar.setProgress(progress);
                        my_seek_bar.setValue(TimeUtils.ms2HMS1(progress));
                        handler.postDelayed(runnable2, 500);
                    }else {
                        voice_play_iv.setImageResource(R.mipmap.voice_play);
                        playerStatus=2;
                        // At the end of playback the bar is snapped to the end. For example, with
                        // a duration of 65000 and progress reaching 65000, the bar goes to max and
                        // the label shows ms2HMS1(65000).
                        if(mediaPlayer.getProgress() >= mediaPlayer.getDuration()){
                            my_seek_bar.setProgress(mediaPlayer.getDuration());
                            my_seek_bar.setValue(TimeUtils.ms2HMS1(duration));
                        }
                    }
                }
            }
        };


    /**
     * 初始化音频可视化
     */
    private void initVisualizer() {
        // A second call while isInit is true does nothing. The flag is set before setup so that a
        // failure below can clear it again.
        if(isInit){
            return;
        }else{
            isInit=true;
        }
        audioVisualConverter=new AudioVisualConverter();
        WgLog.d(TAG, "initVisualizer()");
        try {
            // The Visualizer attaches to the audio session of the singleton player, so the player
            // must already exist.
            int mediaPlayerId = MyMediaPlayer.getInstance().getMediaPlayerId();
            WgLog.i("AudioDetailActivity","mediaPlayerId: "+mediaPlayerId);
            if (visualizer != null) {
                visualizer.release();
            }
            visualizer = new Visualizer(mediaPlayerId);
            // 检测当前采样大小  和  采样速率
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() * 3 / 4;
            WgLog.d(TAG, "精度: " + captureSize);
            WgLog.d(TAG, "刷新频率: " + captureRate);

            visualizer.setCaptureSize(captureSize); //添加采样点，精度
            // Both waveform and FFT capture are enabled, but only the FFT callback feeds the
            // levels.
            visualizer.setDataCaptureListener(dataCaptureListener, captureRate, true, true);
            visualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
            visualizer.setEnabled(true);
        } catch (Exception e) {
            WgLog.e(TAG,"请检查录音权限");
            isInit=false;
        }

    }

    /**
     * The dialog is built once and reused. Each time it opens it is refilled with the current
     * filename, or "未知" when there is none.
     */
    private void showDialog(){
        if(updateDialog==null){
            updateDialog=new CommonDialog(this);
            updateDialog.setCancelable(false);
            updateDialog.setTitle("重命名");
            updateDialog.setPositive("确定");
            updateDialog.setNegtive("取消");
            updateDialog.setShowType(1);
            updateDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick(String context) {
                    // The dialog stays open until the server reports success, when rename's
                    // callback dismisses it.
                    rename(context);
                }

                @Override
                public void onPositiveClick() {
                    updateDialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    updateDialog.dismiss();
                }
            });
        }

        updateDialog.setEtText(uploadFileBean.getFilename()==null?"未知":uploadFileBean.getFilename());
        updateDialog.show();
    }

    /**
     * Posts a rename request built from the user and tenant ids stored in MMKV, a timestamp, the
     * new name and the file id. The signature is DesUtil.encode of the timestamp plus "export",
     * using the literal key string.
     */
    private void rename(String upName){
        Map params = new HashMap<>();
        String timeStamp=String.valueOf(System.currentTimeMillis());
        String token="";
        try{
            params.put("userId",mmkv.decodeString("cbuserid"));
            params.put("tenentId",mmkv.decodeString("ssotenantid"));
            params.put("timeStamp",timeStamp);
            params.put("fileName",upName);
            params.put("id",uploadFileBean.getId());

            params.put("key","export");
            String viLoad="YOUR_DES_KEY";
            String value=timeStamp+"export";
            token = DesUtil.encode(viLoad,value);
            params.put("signatures",token);

        }catch (Exception e){
            Log.d("helper","decode error= "+e.toString());
            e.printStackTrace();
        }

        String url="";
        // The endpoint is chosen by the real-time flag: 1 uses the record update path, and
        // anything else uses the audioText update path.
        if(uploadFileBean!=null){
            if(uploadFileBean.getIsRealTimeTask()==1){
                url= "http://api.example/mixmedia/mobile/rest/audio/updateRecord/toPalm";
            }else{
                url= "http://api.example/mixmedia/mobile/rest/audioText/update/toPalm";
            }

        }

        NetworkUtil.getInstance().post(this,url, params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String str) {
                WgLog.i("接口audioTextUpdate成功回调:"+str);
                if(!TextUtils.isEmpty(str)){
                    try {
                        JSONObject jsonObject=new JSONObject(str);
                        int code=jsonObject.optInt("code");
                        // Only code 200 updates the bean and the label, which lets onBack return
                        // the new name. Other codes show the server's msg. A body that is not
                        // valid JSON is only logged.
                        if(code==200){
                            updateDialog.dismiss();
                            uploadFileBean.setFilename(upName);
                            file_name_tv.setText(upName);
                            ToastUtil.toastShort(AudioDetailActivity.this,"重命名成功");
                        }else{
                            ToastUtil.toastShort(AudioDetailActivity.this,jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String str) {
                WgLog.e("接口audioTextUpdate失败回调:"+str);
                ToastUtil.toastShort(AudioDetailActivity.this,"更新失败，请重试");
            }
        });

    }

    /**
     * Reuses the launching intent, which still carries its original extras, and adds the position
     * and current filename before returning RESULT_OK.
     */
    private void onBack(){
        if(intent==null){
            intent=new Intent();
        }
        intent.putExtra("position",position);
        intent.putExtra("fileName",uploadFileBean.getFilename());
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        WgLog.i(TAG,"返回键");
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        onBack();
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.finish_iv){
            onBack();
        }else if(view.getId()==R.id.file_name_tv){

        }else if(view.getId()==R.id.edit_title_iv){
            showDialog();
        }else if(view.getId()==R.id.voice_play_iv){
            // The permission request is answered asynchronously. play() below runs straight after
            // the request is issued, not after the answer, and a grant sets up the visualizer.
            mRxPermission.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if(aBoolean){
                        initVisualizer();
                    }else{
                        Toast.makeText(AudioDetailActivity.this,"请打开录音权限",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            play();
        }else if(view.getId()==R.id.submit_tv){
            // Builds HTML from the stored result, wrapping each item's text in a paragraph, then
            // appends an audio tag pointing at the file URL.
            if(!TextUtils.isEmpty(uploadFileBean.getResult())){
                StringBuffer stringBuffer=new StringBuffer();
                try {
                if(uploadFileBean.getIsRealTimeTask()==0){
                    List<VoiceResultBean> voiceList=JSON.parseArray(uploadFileBean.getResult(),VoiceResultBean.class);
                    for(VoiceResultBean bean:voiceList){
                        stringBuffer.append("<p>");
                        stringBuffer.append(bean.getText());
                        stringBuffer.append("</p>");
                    }
                }else if (uploadFileBean.getIsRealTimeTask()==1){
                    List<RealTimeResultBean> noteContentList=JSON.parseArray(uploadFileBean.getResult(),RealTimeResultBean.class);
                    for(RealTimeResultBean bean:noteContentList){
                        stringBuffer.append("<p>");
                        stringBuffer.append(bean.getResult());
                        stringBuffer.append("</p>");
                    }
                }
                } catch (Exception e) {
                    // If the result cannot be parsed, no draft is created and the user is told
                    // there is no recognition result.
                    e.printStackTrace();
                    Toast.makeText(this,"无识别结果，无法创建稿件",Toast.LENGTH_SHORT).show();
                    return;
                }

                stringBuffer.append("<audio src='");
                stringBuffer.append(uploadFileBean.getUrl());
                stringBuffer.append("' controls=\"controls\"></audio><br>");

                if(!TextUtils.isEmpty(stringBuffer.toString())){
                    JSONObject jsonObject=new JSONObject();
                    JSONObject htmlObje=new JSONObject();
                    try {
                        // The editor payload holds fixed values plus an insertContent object with
                        // the title (or empty) and the built HTML.
                        jsonObject.put("type",13);
                        jsonObject.put("storyId","");
                        jsonObject.put("libraryId","");
                        jsonObject.put("diffBack",true);
                        htmlObje.put("title",!TextUtils.isEmpty(uploadFileBean.getFilename())?uploadFileBean.getFilename():"");
                        htmlObje.put("htmlContent",stringBuffer.toString());
                        jsonObject.put("insertContent",htmlObje);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The payload is passed as a JSON string under "data" to the
                    // /main/EditActivity route.
                    ARouter.getInstance().build("/main/EditActivity").withString("data",jsonObject.toString()).navigation();
                }

            }else{
                Toast.makeText(this,"无识别结果，无法创建稿件",Toast.LENGTH_SHORT).show();
            }

        }else if(view.getId()==R.id.retry_tv){
        }
    }


}
