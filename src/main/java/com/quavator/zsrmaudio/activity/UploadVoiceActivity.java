/*
 * Shows a user's audio transcription records, merging server pages with locally cached uploads,
 * and lets the user search, upload, retry and delete them. A fresh load resets the active page
 * counter, and on success initListData puts cached local rows first before the server page is
 * appended. allData backs the normal list and searchData the search list; loadDataTag picks which
 * one the adapter shows and which counter pages. Uploads run in UploadService, whose progress
 * comes back as UploadFileBean events through EventBus. Retry chains saveRecord and submit, and a
 * successful submit reloads from page 0.
 */
package com.quavator.zsrmaudio.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.common.ModuleBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.adapter.VoiceAdapter;
import com.quavator.zsrmaudio.bean.UploadFileBean;
import com.quavator.zsrmaudio.bean.VoiceResult;
import com.quavator.rm.pictureSelect.PictureSelectorUtils;
import com.quavator.zsrmaudio.service.UploadService;
import com.quavator.zsrmaudio.utils.DesUtil;
import com.quavator.zsrmaudio.utils.FileUtil;
import com.quavator.zsrmaudio.utils.NetworkUtil;
import com.quavator.zsrmaudio.utils.ServiceUtil;
import com.quavator.zsrmaudio.utils.TimeUtils;
import com.quavator.zsrmaudio.utils.ToastUtil;
import com.quavator.zsrmaudio.utils.Utils;
import com.quavator.zsrmaudio.utils.WgLog;
import com.quavator.zsrmaudio.view.CommonDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the activity under this router path, so other modules can open it by path instead of
 * by class.
 */
@Route(path = "/audio/UploadVoiceActivity")
public class UploadVoiceActivity extends ModuleBaseActivity implements View.OnClickListener {

    /**
     * Request code for selectAudio; onActivityResult reads the chosen file under this code through
     * PictureSelector.obtainSelectorList.
     */
    private static final int requestAudio = 1;
    /**
     * Request code for AudioDetailActivity; its result carries back the row position and an
     * optional new file name.
     */
    private static final int toDetail = 2;
    ImageView ivTitleBarBack;
    TextView tvTitleBarTitle;
    SwipeRecyclerView voiceRv;
    Button uploadBtn;
    EditText searchEt;
    ImageView searchClearIv;
    TextView searchCancelTv;
    SmartRefreshLayout refreshLayout;
    ImageView topIv;
    LinearLayout ll_empty_view;
    private RxPermissions mRxPermission;
    private VoiceAdapter voiceAdapter;
    /**
     * Normal-mode list: cached local rows first, then server pages in the order they arrived. Its
     * indexes are the adapter positions used for rename and delete while loadDataTag is 0.
     */
    private List<UploadFileBean> allData = new ArrayList<>();
    /**
     * Zero-based page sent to the server in normal mode. Load-more raises it before the request,
     * and the error callback lowers it again, so a failed page is asked for again next time.
     */
    private int listPage = 0;  //加载列表的页数
    /**
     * Search-mode page counter, reset to 0 by each new search and by each fresh load in search
     * mode.
     */
    private int searchPage = 0;
    /**
     * A server page with fewer rows than this ends paging. For example, 7 rows against a size of
     * 10 calls finishLoadMoreWithNoMoreData.
     */
    private int pageSize = 10;  //一页几条数据
    /**
     * Every cached entry parsed from the MMKV JSON list, real-time tasks included. saveLocalData
     * writes the store back from this list, so entries that are not shown are kept as well.
     */
    private List<UploadFileBean> localData = new ArrayList<>();  //本地数据(未上传完成的数据)
    /**
     * The part of localData whose isRealTimeTask is 0; only these local entries are shown in
     * either list.
     */
    private List<UploadFileBean> adapterLocalData = new ArrayList<>();  //本地未显示加载显示的数据
    /**
     * Search-mode list; its file names hold font markup around each match.
     */
    private List<UploadFileBean> searchData = new ArrayList<>();
    /**
     * Set to 1 when Enter is pressed with non-empty search text and back to 0 by the cancel
     * button. Paging, list choice, highlighting and the fileName request parameter all follow it.
     */
    private int loadDataTag = 0;  // 0 加载全部数据  1 加载搜索列表数据
    /**
     * Assigned at the start of onCreate, before the first request reads the user and tenant ids
     * from it.
     */
    private MMKV mmkv = null;
    /**
     * Created in initData; parses list responses and deep-copies local rows for search
     * highlighting.
     */
    private Gson gson;

    private static final String TAG = "UploadVoiceActivity";
    /**
     * Bottom sheet for picking a file; built on first use and reused afterwards.
     */
    private Dialog dialog;
    private View contentView;
    /**
     * Delete confirmation; a new one is built for each swipe delete.
     */
    private CommonDialog deleteDialog;
    /**
     * Accepted extensions. They are compared case-sensitively with the text after the last dot of
     * the path, so "a.mp3" passes and "a.MP3" is rejected.
     */
    private static final String[] AUDIOS = new String[]{"mp3", "wma", "wav", "mod", "ra", "cd", "md", "asf", "aac", "vqf", "ape", "mid", "ogg", "m4a", "vqf"};

    /**
     * Opens this screen from another activity with a plain explicit intent.
     */
    public static void start(Activity cxt) {
        Intent intent = new Intent(cxt, UploadVoiceActivity.class);
        cxt.startActivity(intent);
    }

    /**
     * Adds isRealTimeTask 0 to the given JSON and passes it to UploadService as the "data" string
     * extra. A null argument starts the service with no extra. A JSONException from put is only
     * logged, and the service is still started. Used for new uploads, for retries of failed
     * uploads and, with workType -1, for deletes.
     */
    private void startUpdataService(JSONObject filePath) {
        WgLog.e("voice", "启动服务事件");
        Intent intent = new Intent(this, UploadService.class);
        if (filePath != null) {
            try {
                filePath.put("isRealTimeTask", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", filePath.toString());
        }
        startService(intent);
    }

    /**
     * Binds views and wires the listeners. Pull-to-refresh reloads page 0, load-more fetches the
     * next page of the active mode, scrolling toggles the back-to-top button, the swipe menu
     * offers delete, and Enter starts a search.
     */
    @Override
    public void initView() {
        ivTitleBarBack = findViewById(R.id.iv_title_bar_back);
        ivTitleBarBack.setOnClickListener(this);
        tvTitleBarTitle = findViewById(R.id.tv_title_bar_title);
        voiceRv = findViewById(R.id.voice_rv);
        uploadBtn = findViewById(R.id.upload_btn);
        searchEt = findViewById(R.id.search_et);
        searchClearIv = findViewById(R.id.search_clear_iv);
        searchCancelTv = findViewById(R.id.search_cancel);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        ll_empty_view = (LinearLayout) findViewById(R.id.ll_empty_view);

        searchClearIv.setOnClickListener(this);
        searchCancelTv.setOnClickListener(this);

        uploadBtn.setOnClickListener(this);

        tvTitleBarTitle.setText("录音识别");
        topIv = findViewById(R.id.top_iv);
        topIv.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Without a network the spinner is stopped at once and the current list is left
                // untouched.
                if (!Utils.isNetworkAvalible(UploadVoiceActivity.this)) {
                    Toast.makeText(UploadVoiceActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishRefresh();
                    return;
                }
                audioTextSelectAudioList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (!Utils.isNetworkAvalible(UploadVoiceActivity.this)) {
                    Toast.makeText(UploadVoiceActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMore();
                    return;
                }

                WgLog.i(TAG, "加载更多");
                // Only the counter of the active mode advances; audioTextSelectAudioList(true)
                // then sends it as the page parameter and keeps the rows already loaded.
                if (loadDataTag == 0) {
                    listPage++;
                } else {
                    searchPage++;
                }
                audioTextSelectAudioList(true);
            }
        });

        voiceRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                WgLog.i(TAG, "onScrollStateChanged:" + newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int firstItemPosition = manager.findFirstVisibleItemPosition();
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    WgLog.i(TAG, "firstItemPosition:" + firstItemPosition);
                    WgLog.i(TAG, "lastItemPosition:" + lastItemPosition);
                    // A first visible position above 0 means the top row has scrolled away, so the
                    // back-to-top button shows. Position 0, or -1 for an empty list, hides it.
                    if (firstItemPosition > 0) {
                        topIv.setVisibility(View.VISIBLE);
                    } else {
                        topIv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        voiceRv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one right-side item; clicks on it are handled by the menu listener
                // below.
                rightMenu.addMenuItem(new SwipeMenuItem(UploadVoiceActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.delete_bg))
                        .setTextColor(getResources().getColor(R.color.white)) // 文字颜色。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("    删除    "));
            }
        });

        voiceRv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                //左侧还是右侧菜单。
                int direction = menuBridge.getDirection();
                WgLog.i(TAG, "direction:" + direction + "--menuPosition:" + menuBridge.getPosition());
                // The position indexes the list the adapter currently shows, so the bean comes
                // from allData or searchData depending on loadDataTag. The dialog keeps both the
                // bean and the position for removal after the delete is confirmed.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    showDialog((loadDataTag == 0 ? allData : searchData).get(position), position);
                }
            }
        });

        // Paging comes only from the refresh layout's load-more listener, not from the list
        // reaching its end.
        voiceRv.setAutoLoadMore(false);


        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key-down of Enter only. Empty text is ignored, so the mode does not
                // change. Returning false lets the field still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(UploadVoiceActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                        // Switching to search mode and resetting to page 0 makes
                        // audioTextSelectAudioList clear searchData and request the first page,
                        // with the field text as fileName.
                        loadDataTag = 1;
                        searchPage = 0;
                        audioTextSelectAudioList(false);
                    }
                }
                return false;
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon follows the text. The cancel button appears once text is typed,
                // and only a cancel click hides it again.
                if (TextUtils.isEmpty(charSequence)) {
                    searchClearIv.setVisibility(View.GONE);
                } else {
                    searchClearIv.setVisibility(View.VISIBLE);
                    searchCancelTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Drops any earlier dialog and builds a new non-cancelable confirmation. Only the no-argument
     * positive click deletes; it hands the captured bean and position to audioTextDelet.
     */
    private void showDialog(UploadFileBean uploadFileBean, int position) {

        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(this);
            deleteDialog.setCancelable(false);
            deleteDialog.setTitle("删除文件?");
            deleteDialog.setContent("删除后音频及转写结果不可恢复");
            deleteDialog.setPositive("删除");
            deleteDialog.setPositiveColor(getResources().getColor(R.color.delete_bg));
            deleteDialog.setNegtive("取消");

            deleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick(String content) {
                    // The positive click that carries text only closes the dialog, without
                    // deleting.
                    deleteDialog.dismiss();
                }

                @Override
                public void onPositiveClick() {
                    deleteDialog.dismiss();
                    audioTextDelet(uploadFileBean, position);
                }

                @Override
                public void onNegtiveClick() {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
    }

    /**
     * Creates Gson and the adapter and gives the adapter allData first. Item clicks open the
     * detail screen for a result, and retry clicks choose the next step from the state of the
     * bean.
     */
    @Override
    public void initData() {
        gson = new Gson();
        voiceAdapter = new VoiceAdapter(this);
        voiceRv.setLayoutManager(new LinearLayoutManager(this));
        voiceAdapter.addData(allData);
        voiceRv.setAdapter(voiceAdapter);

        voiceAdapter.setOnItemClickListener(new VoiceAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position, UploadFileBean uploadFileBean) {
                // Marked as a non-real-time task before it is sent to the detail screen.
                uploadFileBean.setIsRealTimeTask(0);
                Intent intent = new Intent(UploadVoiceActivity.this, AudioDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("data", uploadFileBean);
                // The position goes out with the bean so that onActivityResult can rename the same
                // row when the detail screen returns.
                startActivityForResult(intent, toDetail);
            }

            @Override
            public void itemRetry(int position, UploadFileBean uploadFileBean) {
                // Server rows (isTask is true, set while mapping the list response) are submitted
                // again directly. A local row with no url never finished uploading, so its file is
                // handed back to UploadService. A local row with a url goes through saveRecord,
                // which submits after a code-200 reply.
                if (uploadFileBean.isTask()) {
                    audioTextSubmit(uploadFileBean);
                } else {
                    if (TextUtils.isEmpty(uploadFileBean.getUrl())) {   //上传失败
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", uploadFileBean.getRelativePath());
                            jsonObject.put("voiceTime", uploadFileBean.getvTime());
                            startUpdataService(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        audioTextSaveRecord(uploadFileBean);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads cached uploads from MMKV under the stored "cbuserid" value plus "audioUpDataFile"
     * and puts them at the start of the active list. Called only after a fresh load succeeds and
     * before the server page is appended, so local rows come ahead of server rows.
     */
    private void initListData() {

        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile"))) {
            String string = MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile");
            localData = new Gson().fromJson(string, new TypeToken<List<UploadFileBean>>() {
            }.getType());
            adapterLocalData.clear();
            for (UploadFileBean content : localData) {
                // Only non-real-time entries are shown; the rest stay in localData so
                // saveLocalData writes them back.
                if (content.getIsRealTimeTask() == 0) {
                    adapterLocalData.add(content);
                }
            }
        } else {
            // With nothing stored, both local lists are emptied in place, or recreated when
            // localData is null or already empty.
            if (localData != null && localData.size() > 0) {
                localData.clear();
                adapterLocalData.clear();
            } else {
                localData = new ArrayList<>();
                adapterLocalData = new ArrayList<>();
            }
        }

        if (loadDataTag == 0) {
            // The caller appends the server page to allData and passes it to the adapter
            // afterwards, so the local rows added here end up first.
            allData.clear();
            voiceAdapter.addData(allData);

            allData.addAll(adapterLocalData);
        } else if (loadDataTag == 1) {
            String key = searchEt.getText().toString();
            searchData.clear();
            voiceAdapter.addData(searchData);

            if (adapterLocalData != null && adapterLocalData.size() > 0) {
                for (UploadFileBean content : adapterLocalData) {
                    // Local rows are matched by a plain case-sensitive substring test of the raw
                    // search text.
                    if (content.getFilename().contains(key)) {
                        // A Gson round trip gives a separate copy, so the highlight markup changes
                        // only the shown row, while the bean in localData keeps its real name. For
                        // example, "meeting.mp3" searched with "ting" becomes "mee<font
                        // color=red>ting</font>.mp3".
                        UploadFileBean copy = gson.fromJson(gson.toJson(content), UploadFileBean.class);
                        copy.setFilename(content.getFilename().replace(searchEt.getText().toString(), "<font color=red>" + searchEt.getText().toString() + "</font>"));
                        searchData.add(copy);
                    }
                }
            }
        }

    }

    /**
     * Before anything loads, if UploadService is not running, every cached entry at status 0 or 1
     * is set to status 4 and the store is saved again. initListData then reads the changed
     * statuses. A running service leaves the store as it is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mmkv = MMKV.defaultMMKV();

        // The service is looked up by its full class name as a string.
        if (!ServiceUtil.isServiceWork(this, "com.quavator.zsrmaudio.service.UploadService")) {
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile"))) {
                String string = MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile");
                localData = new Gson().fromJson(string, new TypeToken<List<UploadFileBean>>() {
                }.getType());
                if (localData != null && localData.size() > 0) {
                    for (UploadFileBean content : localData) {
                        if (content.getStatus() == 1 || content.getStatus() == 0) {
                            content.setStatus(4);
                        }
                    }
                    MMKV.defaultMMKV().encode(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile", new Gson().toJson(localData));
                }
            }
            WgLog.i(TAG, "service没有运行");
        } else {
            WgLog.i(TAG, "service在运行");
        }

        super.onCreate(savedInstanceState);
        mRxPermission = new RxPermissions(this);
        WgLog.i("voice", MMKV.defaultMMKV().decodeString("userinfo_mz"));
        // Registers for the upload events handled in onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Initial load: page 0 in normal mode.
        audioTextSelectAudioList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Real-time tasks are ignored. A known identifier updates status and
     * progress in place, and the row is redrawn only when the normal list is showing. An unknown
     * identifier counts as a new upload: it is added to both local lists and placed first in
     * allData. Status 6 reloads everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadFileBean content) {

        WgLog.i("voice", content.getFilename() + "上传状态：" + content.getStatus());

        if (content.getIsRealTimeTask() != 0) {
            return;
        }
        boolean isHas = false;
        for (int index = 0; index < allData.size(); index++) {
            // Rows with a null identifier are skipped and can never match.
            if (allData.get(index).getIdentifier() != null && allData.get(index).getIdentifier().equals(content.getIdentifier())) {
                allData.get(index).setStatus(content.getStatus());
                allData.get(index).setProgress(content.getProgress());
                if (loadDataTag == 0) {
                    voiceAdapter.notifyItemChanged(index);
                }
                isHas = true;
                break;
            }
        }

        if (!isHas) {
            // These additions exist only in memory; the MMKV store is not written here.
            localData.add(content);
            adapterLocalData.add(content);
            allData.add(0, content);
            if (loadDataTag == 0) {
                voiceAdapter.addData(allData);
            }
        }
        // A full reload rereads the local store and page 0 from the server.
        if (content.getStatus() == 6) {
            audioTextSelectAudioList(false);
        }
    }


    /**
     * A fresh load resets the active counter, clears the active list, hides the back-to-top button
     * and enables load-more again. A load-more keeps both the rows and the counter. Server rows
     * are mapped to UploadFileBean objects with isTask true and appended to the active list.
     */
    private void audioTextSelectAudioList(boolean isLoadMore) {

        if (!isLoadMore) {
            refreshLayout.setNoMoreData(false);
            if (loadDataTag == 0) {
                listPage = 0;
                if (allData != null) {
                    allData.clear();
                    voiceAdapter.addData(allData);
                }
            } else if (loadDataTag == 1) {
                searchPage = 0;
                if (searchData != null) {
                    searchData.clear();
                    voiceAdapter.addData(searchData);
                }
            }
            if (topIv != null)
                topIv.setVisibility(View.GONE);

        }

        Map<String, String> datas = new HashMap<>();
        // The same timestamp string is sent as timeStamp and used as the signature input, so both
        // describe one moment.
        String date = String.valueOf(System.currentTimeMillis());
        try {
            datas.put("userId", mmkv.decodeString("cbuserid"));
            datas.put("tenentId", mmkv.decodeString("ssotenantid"));
            datas.put("timeStamp", date);
            datas.put("page", loadDataTag == 0 ? String.valueOf(listPage) : String.valueOf(searchPage));
            datas.put("size", String.valueOf(pageSize));
            // Normal mode sends an empty fileName; search mode sends the search text as the
            // filter.
            datas.put("fileName", loadDataTag == 0 ? "" : searchEt.getText().toString());

            datas.put("key", "export");
            // The signature is DesUtil.encode of the timestamp followed by "export".
            datas.put("signatures", DesUtil.encode("YOUR_DES_KEY", date + "export"));

        } catch (Exception e) {
            WgLog.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }


        NetworkUtil.getInstance().post(this, "http://api.example/mixmedia/mobile/rest/audio/audioText/selectAudioList/toPalm", datas, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                WgLog.i("voice", "audioTextSelectAudioList接口调用成功:");
                VoiceResult voiceResult = gson.fromJson(result, VoiceResult.class);
                if (voiceResult != null) {

                    List<UploadFileBean> allData1 = new ArrayList<>();
                    List<VoiceResult.ContentBean> content = voiceResult.getContent();
                    if (content != null && content.size() > 0) {
                        for (VoiceResult.ContentBean contentBean : content) {
                            UploadFileBean uploadFileBean = new UploadFileBean();
                            uploadFileBean.setTask(true);
                            uploadFileBean.setAssetId(contentBean.getAssetId());
                            uploadFileBean.setId(String.valueOf(contentBean.getId()));
                            uploadFileBean.setTaskId(contentBean.getTaskId());
                            uploadFileBean.setResult(contentBean.getResult());
                            if (loadDataTag == 1) {
                                // In search mode each occurrence of the search text in the name is
                                // wrapped in red font markup, the same way as for local rows.
                                uploadFileBean.setFilename(contentBean.getMessage().replace(searchEt.getText().toString(), "<font color=red>" + searchEt.getText().toString() + "</font>"));
                            } else {

                                uploadFileBean.setFilename(contentBean.getMessage());
                            }
                            uploadFileBean.setTaskStatus(contentBean.getStatus());

                            uploadFileBean.setCreateTime(contentBean.getCreateTime());
                            uploadFileBean.setUrl(contentBean.getUrl());
                            uploadFileBean.setIsRealTimeTask(0);
                            uploadFileBean.setFileType(contentBean.getFormat());
                            long size = 0;
                            long duration = 0;
                            try {
                                // Empty size or duration strings count as "0". A value that cannot
                                // be parsed throws inside the try, and whatever was not yet
                                // assigned stays 0. For example, size "2048" with an empty
                                // duration gives 2048 and 0.
                                size = Long.valueOf(TextUtils.isEmpty(contentBean.getSize()) ? "0" : contentBean.getSize());
                                duration = Long.valueOf(TextUtils.isEmpty(contentBean.getDuration()) ? "0" : contentBean.getDuration());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The raw duration is kept in vTime, which saveRecord and the retry
                            // upload send back; the formatted text is only for display.
                            uploadFileBean.setVoiceTime(TimeUtils.ms2HMS(duration));
                            uploadFileBean.setTotalSize(size);
                            uploadFileBean.setFileSize(FileUtil.FormetFileSize(size));
                            uploadFileBean.setvTime(duration);

                            allData1.add(uploadFileBean);
                        }

                        // A full page leaves load-more on; a short page stops it.
                        if (allData1.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // An empty content list also stops paging.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // A fresh load stops the refresh spinner and puts the local rows first before
                    // the server rows are appended below.
                    if (isLoadMore == false) {
                        refreshLayout.finishRefresh();
                        initListData();
                    }

                    // The page goes to the active list, and the empty view shows only when that
                    // list has no rows at all.
                    if (loadDataTag == 0) {
                        allData.addAll(allData1);
                        voiceAdapter.addData(allData);

                        if (allData.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        searchData.addAll(allData1);
                        voiceAdapter.addData(searchData);
                        if (searchData.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                // The spinner always stops. A failed load-more also moves the counter back; for
                // example, listPage raised from 2 to 3 returns to 2. A failed fresh load leaves
                // the list cleared.
                refreshLayout.finishRefresh();
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                    if (loadDataTag == 0) {
                        listPage--;
                    } else {
                        searchPage--;
                    }
                }

                WgLog.e("voice", "接口调用失败:" + error);
            }
        });

    }

    /**
     * For a picked audio file, the first selected item is used, preferring its real path over its
     * path. Its existence and extension are checked, and then its path and duration go to
     * UploadService. A renamed detail row is updated in the active list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestAudio:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList != null && selectList.size() > 0) {
                        String filePath = selectList.get(0).getRealPath();
                        if (TextUtils.isEmpty(filePath)) {
                            filePath = selectList.get(0).getPath();
                        }
                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtil.toastShort(UploadVoiceActivity.this, "文件不存在");
                            return;
                        }

                        if (!FileUtil.isExists(filePath)) {   //判断源文件是否存在
                            ToastUtil.toastShort(UploadVoiceActivity.this, "文件不存在");
                            return;
                        }
                        // The text after the last dot; for example, "/sdcard/a.m4a" gives "m4a". A
                        // path without a dot yields the whole path, which matches no entry.
                        String filecum = filePath.substring(filePath.lastIndexOf(".") + 1);
                        if (!Arrays.asList(AUDIOS).contains(filecum)) {
                            ToastUtil.toastShort(UploadVoiceActivity.this, "不支持的格式");
                            return;
                        }

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("filePath", filePath);
                            jsonObject.put("voiceTime", selectList.get(0).getDuration());
                            startUpdataService(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.toastShort(UploadVoiceActivity.this, "文件不存在");
                    }
                }
                break;
            // Renames the row at the returned position in the active list. A position of -1 or an
            // empty name is ignored.
            case toDetail:
                if (resultCode == RESULT_OK && data != null) {
                    int position = data.getIntExtra("position", -1);
                    String fileName = data.getStringExtra("fileName");
                    if (position != -1 && !TextUtils.isEmpty(fileName)) {
                        (loadDataTag == 0 ? allData : searchData).get(position).setFilename(fileName);
                        voiceAdapter.notifyItemChanged(position);
                    }
                }
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_upload_voice;
    }


    /**
     * Routes the clicks. Upload hides the keyboard and asks for storage permissions, and
     * RxPermissions emits true only when all of them are granted, which opens the selection sheet.
     * The search buttons clear the text or leave search mode, and the top button scrolls back to
     * row 0.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar_back) {
            onBackPressed();
        } else if (id == R.id.upload_btn) {

            hideKeyboard(uploadBtn);

            mRxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                //已授权,执行事件
                                showPopwindow();
                            } else {
                                //未授权,提醒
                                Toast.makeText(UploadVoiceActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else if (id == R.id.search_clear_iv) {
            searchEt.setText("");
            searchClearIv.setVisibility(View.GONE);
        } else if (id == R.id.search_cancel) {
            // Leaving search shows allData again as it is, with no new request; searchData stays
            // until the next search clears it.
            loadDataTag = 0;
            searchEt.setText("");
            searchClearIv.setVisibility(View.GONE);
            searchCancelTv.setVisibility(View.GONE);
            voiceAdapter.addData(allData);
            if (allData.size() > 0) {
                ll_empty_view.setVisibility(View.GONE);
            } else {
                ll_empty_view.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.top_iv) {
            voiceRv.smoothScrollToPosition(0);
        }
    }

    /**
     * Opens the system picker for any audio type under requestAudio. If no app can handle the
     * intent, the exception is caught and nothing opens.
     */
    public void selectAudio() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        try {
            startActivityForResult(intent, requestAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body that nests the signed form under "encrypteForm" and fixed business values
     * under "userBusinessParam". On a reply with success true the selection sheet opens; otherwise
     * the server message is shown, with "操作失败" as the default. Network errors show a toast.
     */
    private void upDataBusiness() {
        loading();

        String date = String.valueOf(System.currentTimeMillis());

        loading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", mmkv.decodeString("cbuserid"));
            jsonObject.put("tenentId", mmkv.decodeString("ssotenantid"));
            jsonObject.put("timeStamp", date);
            jsonObject.put("key", "export");
            jsonObject.put("signatures", DesUtil.encode("YOUR_DES_KEY", date + "export"));
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        // Fixed values sent unchanged on every call.
        JSONObject data = new JSONObject();
        try {
            data.put("durationNum", "0");
            data.put("taskStatus", "2");
            data.put("text", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject verifyJsonObject = new JSONObject();
        try {
            verifyJsonObject.put("encrypteForm", jsonObject);
            verifyJsonObject.put("userBusinessParam", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        NetworkUtil.getInstance().postJson(UploadVoiceActivity.this, "http://api.example/mixmedia/mobile/rest/audio/business/update/toPalm", verifyJsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                closeLoading();
                Log.i("voice", "接口upDataBusiness调用成功:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message", "操作失败");
                    if (jsonObject.optBoolean("success")) {
                        showPopwindow();
                    } else {
                        Toast.makeText(UploadVoiceActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                Log.e("voice", "接口upDataBusiness调用失败:" + error);
                closeLoading();
                Toast.makeText(UploadVoiceActivity.this, "获取可用时长失败，请稍后重试。", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Removes the first localData entry with the same identifier and saves the store: an empty
     * list deletes the key, and any other list is written back as JSON. With no match nothing is
     * written. adapterLocalData and the shown lists are not touched.
     */
    protected void saveLocalData(UploadFileBean content) {
        for (int index = 0; index < localData.size(); index++) {
            if (localData.get(index).getIdentifier().equals(content.getIdentifier())) {
                localData.remove(index);
                try {
                    if (localData.size() == 0) {
                        MMKV.defaultMMKV().remove(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile");
                    } else {
                        MMKV.defaultMMKV().encode(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile", new Gson().toJson(localData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Sends the finished upload's url, asset id, raw duration, total size and format to the
     * server; the format is the text after the last dot of the file name, so "talk.wav" gives
     * "wav". A code-200 reply removes the entry from the local cache and then submits it. Failures
     * are only logged.
     */
    private void audioTextSaveRecord(UploadFileBean uploadFileBean) {
        Map<String, String> datas = new HashMap<>();
        String date = String.valueOf(System.currentTimeMillis());
        try {
            datas.put("userId", mmkv.decodeString("cbuserid"));
            datas.put("tenentId", mmkv.decodeString("ssotenantid"));
            datas.put("timeStamp", date);
            datas.put("key", "export");

            datas.put("url", uploadFileBean.getUrl());
            datas.put("assetId", uploadFileBean.getAssetId() + "");
            datas.put("duration", uploadFileBean.getvTime() + "");
            datas.put("size", uploadFileBean.getTotalSize() + "");
            datas.put("format", uploadFileBean.getFilename().substring(uploadFileBean.getFilename().lastIndexOf(".") + 1));

            datas.put("signatures", DesUtil.encode("YOUR_DES_KEY", date + "export"));

        } catch (Exception e) {
            WgLog.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        NetworkUtil.getInstance().post(this, "http://api.example/mixmedia/mobile/rest/audio/audioText/saveRecord/toPalm", datas, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                WgLog.i("voice", "audioTextSaveRecord接口调用成功:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {  //成功
                            saveLocalData(uploadFileBean);
                            audioTextSubmit(uploadFileBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {
                WgLog.i("voice", "audioTextSaveRecord接口调用失败:" + error);
            }
        });
    }

    /**
     * Submits the uploaded asset. On code 200 the nested data object decides: success reloads the
     * list from page 0, otherwise its message is shown. A network error also reloads, so the list
     * reflects the server either way.
     */
    private void audioTextSubmit(UploadFileBean uploadFileBean) {
        Map<String, String> datas = new HashMap<>();
        String date = String.valueOf(System.currentTimeMillis());
        try {
            datas.put("userId", mmkv.decodeString("cbuserid"));
            datas.put("tenentId", mmkv.decodeString("ssotenantid"));
            datas.put("timeStamp", date);
            datas.put("key", "export");

            datas.put("url", uploadFileBean.getUrl());
            datas.put("assetId", uploadFileBean.getAssetId() + "");

            datas.put("signatures", DesUtil.encode("YOUR_DES_KEY", date + "export"));

        } catch (Exception e) {
            WgLog.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        NetworkUtil.getInstance().post(this, "http://api.example/mixmedia/mobile/rest/audio/audioText/submit/toPalm", datas, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                WgLog.i("voice", "接口submit调用成功:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {  //成功
                            JSONObject data = jsonObject.optJSONObject("data");
                            boolean success = data.optBoolean("success");
                            if (success) {
                                audioTextSelectAudioList(false);
                            } else {
                                ToastUtil.toastShort(UploadVoiceActivity.this, data.optString("message"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {
                audioTextSelectAudioList(false);
                WgLog.i("voice", "aaudioTextSubmit接口调用失败:" + error);
            }
        });
    }

    /**
     * An empty id means the server holds no task for this row. If such a row has status 1,
     * UploadService gets its identifier with workType -1; then the cache entry and the row are
     * removed at once. Rows with an id are deleted on the server with source "3", and the row goes
     * away only after a code-200 reply.
     */
    private void audioTextDelet(UploadFileBean uploadFileBean, int position) {
        if (TextUtils.isEmpty(uploadFileBean.getId())) { //识别任务创建失败
            if (uploadFileBean.getStatus() == 1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("filePath", uploadFileBean.getRelativePath());
                    jsonObject.put("voiceTime", uploadFileBean.getvTime());
                    jsonObject.put("identifier", uploadFileBean.getIdentifier());
                    jsonObject.put("workType", -1);
                    startUpdataService(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //删除本地缓存的文件信息
            saveLocalData(uploadFileBean);
            (loadDataTag == 0 ? allData : searchData).remove(position);
            voiceAdapter.notifyItemRemoved(position);
        } else {  //识别任务创建成功
            Map<String, String> datas = new HashMap<>();
            String date = String.valueOf(System.currentTimeMillis());
            try {
                datas.put("userId", mmkv.decodeString("cbuserid"));
                datas.put("cbUserId", mmkv.decodeString("cbuserid"));
                datas.put("tenentId", mmkv.decodeString("ssotenantid"));
                datas.put("timeStamp", date);
                datas.put("key", "export");
                datas.put("source", "3");
                datas.put("id", uploadFileBean.getId());
                datas.put("signatures", DesUtil.encode("YOUR_DES_KEY", date + "export"));

            } catch (Exception e) {
                WgLog.d("helper", "decode error= " + e.toString());
                e.printStackTrace();
            }

            NetworkUtil.getInstance().post(this, "http://api.example/mixmedia/mobile/rest/audioText/delete/toPalm", datas, new NetworkUtil.RequestResponse() {
                @Override
                public void success(String result) {
                    WgLog.i("voice", "接口submit调用成功:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {  //成功
                                (loadDataTag == 0 ? allData : searchData).remove(position);
                                voiceAdapter.notifyItemRemoved(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void error(String error) {
                    // On failure the row stays and only a toast is shown.
                    ToastUtil.toastShort(UploadVoiceActivity.this, "删除失败");
                }
            });
        }
    }

    /**
     * Inflates the bottom sheet on first use, full width at the bottom of the screen, and reuses
     * it. The close icon dismisses it; the select row opens the audio picker through
     * PictureSelectorUtils and then dismisses.
     */
    private void showPopwindow() {
        if (dialog == null) {

            contentView = LayoutInflater.from(this).inflate(R.layout.select_voice_layout, null);
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

            contentView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            contentView.findViewById(R.id.select_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelectorUtils.pictureSelectAudio(UploadVoiceActivity.this, 2, 1, 1, 1);
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Sets the alpha of the whole activity window and adds the dim-behind flag. For example, 0.5f
     * makes the window half transparent, and 1.0f makes it fully opaque.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard(searchEt);
    }
}
