/*
 * Drives a live speech-transcription screen: tapping the record button starts or stops an
 * AudioRecordBase engine obtained from AudioRecordFactory, and the engine reports back through an
 * AudioRecordHelper callback. Recognition results arrive as JSON, are merged into listData by
 * sentence index and task id, and are shown through RealTimeAdapter. Saving tells the engine to
 * finish and waits for completeRecord, which packs the file path, duration and results into JSON
 * for UploadService and then leaves the screen. Network events from NetStateChangeReceiver block
 * new recordings and stop a running one when the connection drops.
 */
package com.quavator.zsrmaudio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.common.ModuleBaseActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.adapter.RealTimeAdapter;
import com.quavator.zsrmaudio.audio.AudioRecordBase;
import com.quavator.zsrmaudio.audio.AudioRecordFactory;
import com.quavator.zsrmaudio.audio.AudioRecordHelper;
import com.quavator.zsrmaudio.bean.PayloadBean;
import com.quavator.zsrmaudio.bean.RealTimeItemBean;
import com.quavator.zsrmaudio.service.NetStateChangeObserver;
import com.quavator.zsrmaudio.service.NetStateChangeReceiver;
import com.quavator.zsrmaudio.service.NetworkType;
import com.quavator.zsrmaudio.service.UploadService;
import com.quavator.zsrmaudio.utils.DateTimeUtil;
import com.quavator.zsrmaudio.utils.FileUtil;
import com.quavator.zsrmaudio.view.VoiceRecordView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/audio/RealTimeAudioActivity")
public class RealTimeAudioActivity extends ModuleBaseActivity implements NetStateChangeObserver {
    public static final int SAMPLE_RATE = 16000;
    private ImageView ivEmpty, ivBack;
    private TextView tvEmpty, tvRealTimeTitle, tvSubmit, tvTitle;
    private RecyclerView rv_content;
    private LinearLayout llEmpty, llBottom;
    private TextView btStart;
    private TextView btStop;
    private RxPermissions mRxPermission;
    private VoiceRecordView voiceRecordView;
    private HandlerThread mHanderThread;
    private Handler mHandler;
    private AudioRecordBase audioRecordBase;
    private ImageView iv_audio;
    private SharedPreferences sharedPreferences;
    private JSONObject userInfo;
    private RealTimeAdapter realTimeAdapter;
    /**
     * One PayloadBean per recognized sentence, in display order; entries are replaced in place
     * while a sentence is still being refined.
     */
    private List<PayloadBean> listData;
    private List<RealTimeItemBean> upData;
    static final int WAVE_FRAM_SIZE = 640;// buff缓冲区大小（数据缓冲区大小）
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    private boolean mInit = false;
    private String TAG = "tagg";
    /**
     * True while recording; set by the button, and reset by the engine's STATE_STOPPED callback,
     * network loss and onDestroy.
     */
    private boolean audioStatus = false;
    /**
     * Becomes true only when the RxPermissions request reports that every requested permission was
     * granted; the record button refuses to act until then.
     */
    private boolean permissionGranted = false;
    /**
     * Offset in listData where the current recognition task's sentences begin; payload indexes
     * count from 1 relative to this offset.
     */
    private int segment = 0;
    private String mToken = "";
    private String audioUrl = "";
    /**
     * Task id of the results currently arriving; a different id marks a new task whose sentences
     * must be appended after the existing ones.
     */
    private String task_id = "";


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RealTimeAudioActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The bundle may carry a "token" extra, which initView reads and doInit hands to the engine.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, RealTimeAudioActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_realtime;
    }

    @Override
    public void initView() {
        // Keeps the display on while this window is shown, so the screen does not time out during
        // a long recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (null != b){
                // Missing token falls back to an empty string, which is still passed to
                // initBaseData.
                mToken = b.getString("token","");
            }

        }
        iv_audio = findViewById(R.id.iv_audio_start);
        voiceRecordView = findViewById(R.id.v_realtime_voiceview);
        rv_content = findViewById(R.id.rv_realtime_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        tvTitle = findViewById(R.id.tv_realtime_title);
        ivBack = findViewById(R.id.iv_title_bar_back);
        ivBack.setOnClickListener(v -> onBackPressed());
        tvRealTimeTitle = findViewById(R.id.tv_title_bar_title);
        tvSubmit = findViewById(R.id.tv_title_bar_right);
        tvRealTimeTitle.setText("实时转录");
        ivEmpty = findViewById(R.id.iv_refresh_view);
        tvEmpty = findViewById(R.id.tv_emptyview);
        ivEmpty.setImageResource(R.mipmap.icon_yuyin_empty);
        tvEmpty.setText("按下录制按钮，开始录制你的第一段音频吧~");
        llEmpty = findViewById(R.id.ll_empty_view);
        tvSubmit.setText("保存");
        tvSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setTextColor(getResources().getColor(R.color.color_orange));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        llBottom = findViewById(R.id.ll_realtime_bottom);
        iv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: permission, then network; only after both pass is the
                // recording UI revealed and the state toggled.
                if (!permissionGranted) {
                    Toast.makeText(RealTimeAudioActivity.this, "请申请权限后再试", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!haveNet){
                    Toast.makeText(RealTimeAudioActivity.this, "暂无网络", Toast.LENGTH_LONG).show();
                    return;
                }
                if (llEmpty.getVisibility() == View.VISIBLE) {
                    llEmpty.setVisibility(View.GONE);
                }
                if (voiceRecordView.getVisibility() == View.GONE) {
                    voiceRecordView.setVisibility(View.VISIBLE);
                }
                llBottom.setBackgroundColor(getResources().getColor(R.color.white));
                if (tvTitle.getVisibility() == View.GONE) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                // The icon shows the action the next tap will perform: the start icon while idle
                // and the stop icon while recording.
                if (audioStatus) {
                    audioRecordBase.stopRecord();
                    iv_audio.setImageResource(R.mipmap.icon_start_audio);
                    audioStatus = false;
                    Log.i(TAG, "btStop============");
                } else {
                    iv_audio.setImageResource(R.mipmap.icon_stop_audio);
                    audioStatus = true;
                    audioRecordBase.startRecord();
                    Log.i(TAG, "btStart============");
                }
            }
        });

        mRxPermission = new RxPermissions(this);
        // RxPermissions emits a single combined boolean here, so denying any one of the three
        // permissions leaves permissionGranted false.
        mRxPermission.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Log.i(TAG, "文件读写权限已获取");
                    permissionGranted = true;
                } else {
                    Toast.makeText(RealTimeAudioActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void submitData() {
        // Saving is refused while recording; the user must stop first so the engine can close its
        // file.
        if (audioStatus) {
            Toast.makeText(this, "请先结束实时转录", Toast.LENGTH_LONG).show();
            return;
        }
        loading();
        // The loading indicator shown here is closed only later, in completeRecord's delayed task
        // or in startUpdataService.
        audioRecordBase.setAudioRecordStatus(0);
    }

    /**
     * Hands the collected data to UploadService as the string extra "data", then closes the
     * loading indicator and leaves the screen; the upload itself is left to the service.
     */
    private void startUpdataService(JSONObject jsonObject) {
        Log.e("hyy", "启动服务事件");
        Intent intent = new Intent(this, UploadService.class);
        if (null != jsonObject){
            intent.putExtra("data",jsonObject.toString());
        }
        startService(intent);
        closeLoading();
        onBackPressed();
    }

    @Override
    public void initData() {

        sharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
        // A parse failure is only logged, leaving userInfo null.
        String userInfoStr = MMKV.defaultMMKV().decodeString("userinfo_mz");
        if (!TextUtils.isEmpty(userInfoStr)) {
            try {

                userInfo = new JSONObject(userInfoStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listData = new ArrayList<>();
        upData = new ArrayList<>();
        // On API 23 and above, this asks again for microphone access alone if it is not yet held,
        // using request code 321.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {//权限未允许
                requestPermissions(permissions, 321);
            }
        }
        realTimeAdapter = new RealTimeAdapter(this, 0);
        rv_content.setAdapter(realTimeAdapter);
        realTimeAdapter.setData(listData);
        // The title is today's date in the yyyy_M_d format followed by the word for recording.
        tvTitle.setText(DateTimeUtil.format(DateTimeUtil.currentTimeMillis(), DateTimeUtil.sdf_yyyy_M_d) + "录音");
        // listData is still empty here, so the empty view shows and the waveform and title stay
        // hidden until the first recording tap.
        llEmpty.setVisibility(listData.size() > 0 ? View.GONE : View.VISIBLE);
        voiceRecordView.setVisibility(listData.size() > 0 ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(listData.size() > 0 ? View.VISIBLE : View.GONE);
        llBottom.setBackgroundColor(getResources().getColor(R.color.background));
        // The receiver is registered once here, while the observer is added in onResume and
        // removed in onDestroy.
        NetStateChangeReceiver.registerReceiver(this);
        doInit();

    }

    @Override
    public void onResume() {
        super.onResume();
        NetStateChangeReceiver.registerObserver(this);
    }


    private void doInit() {
        audioRecordBase = AudioRecordFactory.AudioRecordFactory(this, "alibaba");
        // Must run before any tap reaches the record button, since the click handler calls
        // audioRecordBase without a null check.
        audioRecordBase.initBaseData(mToken);
        audioRecordBase.setOnHelper(new AudioRecordHelper() {
            @Override
            public void willCancelRecord() {

            }

            @Override
            public void audioAsrResult(String result) {
                // List changes and adapter updates are posted to the UI thread because the
                // engine's callback thread is not guaranteed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(result)) {
                            if (listData == null) {
                                listData = new ArrayList<>();
                            }

                            Log.i("tagg", "str===" + result);
                            // Each result carries a header with a task id and a payload whose
                            // index numbers the sentence within that task.
                            RealTimeItemBean bean = new Gson().fromJson(result, RealTimeItemBean.class);

                            // Example: segment 3 and four items. Index 1 gives 4 ≥ 4, so position
                            // 3 is overwritten with the refined text. Index 2 gives 4 ≥ 5 false,
                            // so a new item is appended at position 4.
                            if (listData.size() == 0) {
                                listData.add(bean.getPayload());
                                task_id = ((RealTimeItemBean) bean).getHeader().getTask_id();
                            } else {

                                //不断开链接的时候需要做处理
                                if (!TextUtils.isEmpty(task_id) && !task_id.equals(((RealTimeItemBean) bean).getHeader().getTask_id())) {
                                    task_id = ((RealTimeItemBean) bean).getHeader().getTask_id();
                                    // A new task starts its sentences after every existing item,
                                    // so earlier transcripts are kept rather than overwritten.
                                    segment = listData.size();
                                }
                                if (listData.size() >= segment + bean.getPayload().getIndex()) {
                                    listData.set(segment + bean.getPayload().getIndex()  - 1, bean.getPayload());
                                } else {
                                    listData.add(bean.getPayload());
                                }
                            }
                            realTimeAdapter.setData(listData);
                            // Keeps the newest sentence visible.
                            rv_content.scrollToPosition(listData.size() - 1);
                        }
                    }
                });
            }

            @Override
            public void AudioRMSChanged(int rmsdB) {
                Log.i("tagg", "db====" + rmsdB);
                // Each reported level adds a point to the waveform view.
                voiceRecordView.newRefreshElement(rmsdB);
            }

            @Override
            public void needAudioDate(byte[] audioData, int length) {
            }

            @Override
            public void stateChanged(int changeState) {
                // A stop reported by the engine resets the button state and icon, keeping the UI
                // in sync even when the user did not tap stop.
                if (changeState == AudioRecordBase.STATE_STOPPED) {
                    audioStatus = false;
                    iv_audio.setImageResource(R.mipmap.icon_start_audio);
                }
            }

            @Override
            public void startRecord() {

            }


            @Override
            public void continueRecord() {

            }

            @Override
            public void stopRecord() {

            }

            @Override
            public void completeRecord(String path) {
                // The path is stored in a field, and the remaining work runs 500 ms later on a
                // Handler bound to the looper of the thread that delivered this callback.
                audioUrl = path;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //execute the task
                        Log.d(TAG, "audioUrl:" + audioUrl);
                        // An empty path means nothing was recorded, so the loading indicator is
                        // closed and the user is prompted to record first.
                        if (TextUtils.isEmpty(audioUrl)) {
                            closeLoading();
                            Toast.makeText(RealTimeAudioActivity.this, "请先录制音频文件", Toast.LENGTH_LONG).show();
                            return;
                        }

                        long vTime = 0;
                        // A missing file is created and its duration stays 0; only an existing
                        // file is measured.
                        if (!FileUtil.isExists(audioUrl)) {
                            FileUtil.createFile(audioUrl);
                            Log.i("tagg", "文件不存在");
                        } else {
                            vTime = FileUtil.getAudioFileVoiceTime(audioUrl);
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", audioUrl);
                            jsonObject.put("voiceTime", vTime);
                            jsonObject.put("isRealTimeTask", 1);
                            // The result list is stored as a JSON string inside the object, not as
                            // a nested array.
                            jsonObject.put("result", new Gson().toJson(listData));
                            startUpdataService(jsonObject);
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                            closeLoading();
                        }
                    }
                }, 500);

            }

            @Override
            public void evenCallBack(int type, int arg1, int arg2, String result, String param2) {

            }


        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An active recording is stopped before the engine is cancelled.
        if (audioStatus) {
            audioRecordBase.stopRecord();
            audioStatus = false;
        }
        if (audioRecordBase != null) {
            audioRecordBase.cancelRecord();
        }
        NetStateChangeReceiver.unRegisterObserver(this);

    }

    /**
     * Starts true, so recording is allowed until the network observer reports a disconnect.
     */
    private  boolean haveNet = true;

    @Override
    public void onNetDisconnected() {
        // Losing the network ends a running transcription and resets the button, because the
        // button refuses to start again until onNetConnected runs.
        haveNet = false;
        if (audioStatus) {
            audioRecordBase.stopRecord();
            iv_audio.setImageResource(R.mipmap.icon_start_audio);
            audioStatus = false;
            Toast.makeText(this,"网络已断开，实时转录结束",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,"网络已断开",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        haveNet = true;

    }

}
