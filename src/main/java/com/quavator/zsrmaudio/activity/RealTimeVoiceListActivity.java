/*
 * Lists the user's real-time audio recordings by merging upload records stored locally in MMKV
 * (only entries flagged isRealTimeTask == 1) with pages fetched from the server. The view runs in
 * one of two modes held in loadDataTag. In list mode it shows allData. In search mode it shows
 * searchData, where the query is wrapped in a red font tag. Pull-to-refresh restarts the active
 * mode at page 0, while load-more advances that mode's page counter. Upload progress arrives on
 * the main thread as UploadFileBean events from EventBus, which patch or prepend rows in allData.
 * Item actions start chains of signed requests: retry runs save-record, then submit, then reload;
 * the record button runs business update, then token, then RealTimeAudioActivity; delete is
 * local-only or goes through the server. Every position-based edit indexes the list chosen by
 * loadDataTag, so that flag must always match the list last handed to the adapter.
 */
package com.quavator.zsrmaudio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.common.ModuleBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen reachable through the ARouter path or start(); the fields below hold the shared list,
 * paging and mode state that the refresh, search, event and dialog callbacks all read and write.
 */
@Route(path = "/audio/RealTimeVoiceListActivity")
public class RealTimeVoiceListActivity extends ModuleBaseActivity implements View.OnClickListener {
    ImageView ivTitleBarBack;
    TextView tvTitleBarTitle;
    TextView searchCancelTv;
    SwipeRecyclerView voiceRv;
    /**
     * Assigned to the default MMKV instance at the very start of onCreate; every request reads the
     * user and tenant ids through it, so no request may run before that assignment.
     */
    private MMKV mmkv = null;
    private VoiceAdapter voiceAdapter;
    Button uploadBtn;
    EditText searchEt;
    ImageView searchClearIv;
    SmartRefreshLayout refreshLayout;
    LinearLayout ll_empty_view;
    /**
     * Rows for list mode: local real-time records first, then server pages appended in order;
     * EventBus updates also patch and prepend here.
     */
    private List<UploadFileBean> allData = new ArrayList<>();
    private int listPage = 0; // 列表页码
    private int searchPage = 0; // 搜索结果页码
    /**
     * Also the short-page threshold: a server page with fewer items than this marks the list as
     * having no more data.
     */
    private int pageSize = 10; // 每页数据条数
    /**
     * Every upload record decoded from MMKV, real-time or not; saveLocalData removes entries from
     * it and writes the remainder back under the same key.
     */
    private List<UploadFileBean> localData = new ArrayList<>();
    /**
     * The subset of localData whose isRealTimeTask is 1; only these local records are shown or
     * searched on this screen.
     */
    private List<UploadFileBean> adapterLocalData = new ArrayList<>();
    /**
     * Rows for search mode; file names here carry the highlight markup, and local entries are
     * separate copies, not the beans held in allData.
     */
    private List<UploadFileBean> searchData = new ArrayList<>();
    /**
     * Also selects which list swipe-delete, detail results and removals index by position.
     */
    private int loadDataTag = 0;//0 列表加载  1  搜索加载
    private CommonDialog deleteDialog;
    private RxPermissions mRxPermission;
    private Gson gson;
    /**
     * Log tag shared by the WgLog calls in this screen.
     */
    private static final String TAG = "UploadVoiceActivity";

    /**
     * Jump-to-top button, shown only while the first visible row is past index 0.
     */
    private ImageView topIv;
    private static final int requestAudio = 1;
    /**
     * Request code for the detail screen; onActivityResult reacts only to this code with
     * RESULT_OK.
     */
    private static final int toDetail = 2;

    /**
     * Launches this screen directly from another activity without going through the router path.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RealTimeVoiceListActivity.class));
    }

    /**
     * Binds views and registers listeners for refresh, load-more, scrolling, swipe delete and the
     * search box; the adapter itself is created later in initData.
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
        refreshLayout = findViewById(R.id.refresh_layout);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        topIv = findViewById(R.id.top_iv);
        topIv.setOnClickListener(this);
        searchClearIv.setOnClickListener(this);
        searchCancelTv.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        tvTitleBarTitle.setText("记者采访");

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network the refresh spinner must be finished by hand, or it would keep
                // spinning; otherwise page 0 of the active mode is reloaded.
                if (!Utils.isNetworkAvalible(RealTimeVoiceListActivity.this)) {
                    Toast.makeText(RealTimeVoiceListActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishRefresh();
                    return;
                }
                audioTextSelectAudioList(false);
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                WgLog.i(TAG, "加载更多");
                if (!Utils.isNetworkAvalible(RealTimeVoiceListActivity.this)) {
                    Toast.makeText(RealTimeVoiceListActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Only the active mode's counter moves, and it moves before the request; the error
                // callback decrements it again so a failed page is asked for again. For example,
                // listPage 1 becomes 2 here and goes back to 1 on failure.
                if (loadDataTag == 0) {
                    listPage++;
                } else {
                    searchPage++;
                }
                audioTextSelectAudioList(true);
            }
        });

        // Toggles the jump-to-top button; this runs only when the scroll state changes, not on
        // every scrolled pixel.
        voiceRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    linearLayoutManager.findLastVisibleItemPosition();
                    // For example, first visible index 3 shows the button, and index 0 hides it;
                    // index -1 (no rows) also hides it.
                    if (firstVisibleItemPosition > 0) {
                        topIv.setVisibility(View.VISIBLE);
                    } else {
                        topIv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Each row gets a single right-side menu item, the delete action.
        voiceRv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(RealTimeVoiceListActivity.this)
                        .setBackgroundColor(RealTimeVoiceListActivity.this.getResources().getColor(R.color.color_orange_shadow_end))
                        .setTextColor(RealTimeVoiceListActivity.this.getResources().getColor(R.color.white))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("    " + "删除" + "    ");
                rightMenu.addMenuItem(swipeMenuItem);// RightMenu
            }
        });

        voiceRv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                WgLog.i(TAG, "direction:" + direction + "--menuPosition:" + menuPosition);
                // Only the right menu opens the delete dialog; position is read from whichever
                // list the current mode shows, matching the adapter's rows.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    showDialog((loadDataTag == 0 ? allData : searchData).get(position), position);
                }
            }
        });
        // Paging is driven only by the refresh layout's load-more callback, not by the recycler's
        // own auto load.
        voiceRv.setAutoLoadMore(false);
        //soft 'search'
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search. An empty query does nothing; a
                // non-empty one switches to search mode and restarts at page 0. Returning false
                // lets the EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    ((InputMethodManager) RealTimeVoiceListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(RealTimeVoiceListActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether the text is empty, but the cancel button is only
                // ever shown here; it is hidden again only by the cancel click.
                if (TextUtils.isEmpty(s)) {
                    searchClearIv.setVisibility(View.GONE);
                } else {
                    searchClearIv.setVisibility(View.VISIBLE);
                    //取消按钮出现
                    searchCancelTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 删除弹窗
     *
     * @param bean
     * @param postion
     */
    private void showDialog(UploadFileBean bean, int postion) {
        // Any earlier dialog is dismissed and dropped, so a fresh one is always built that
        // captures the current bean and position; the null check that follows therefore always
        // passes.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (null == deleteDialog) {
            deleteDialog = new com.quavator.zsrmaudio.view.CommonDialog(this);
            // Not cancelable, so the dialog closes only through one of its buttons.
            deleteDialog.setCancelable(false);
            deleteDialog.setTitle("删除文件?");
            deleteDialog.setContent("删除后音频及转写结果不可恢复");
            deleteDialog.setPositive("删除");
            deleteDialog.setPositiveColor(getResources().getColor(R.color.delete_bg));
            deleteDialog.setNegtive("取消");
            deleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick(String badge) {
                    // This variant with a badge argument only closes the dialog and deletes
                    // nothing.
                    deleteDialog.dismiss();
                }

                @Override
                public void onPositiveClick() {
                    // Dismisses first, then runs the delete with the bean and position captured
                    // when the dialog was built.
                    deleteDialog.dismiss();
                    audioTextDelet(bean, postion);
                }

                @Override
                public void onNegtiveClick() {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
    }

    @Override
    public void initData() {
        MMKV.defaultMMKV().decodeString("userinfo_mz");
        gson = new Gson();
        // The adapter is created and given allData before it is attached, so the screen starts in
        // list mode.
        voiceAdapter = new VoiceAdapter(this);
        voiceRv.setLayoutManager(new LinearLayoutManager(this));
        voiceAdapter.addData(allData);
        voiceRv.setAdapter(voiceAdapter);
        voiceAdapter.setOnItemClickListener(new VoiceAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int postion, UploadFileBean voiceBean) {//item点击事件
                // Marks the bean as real-time before handing it to the detail screen; the position
                // comes back with a possibly renamed file in onActivityResult.
                voiceBean.setIsRealTimeTask(1);
                Intent intent = new Intent(RealTimeVoiceListActivity.this, AudioDetailActivity.class);
                intent.putExtra("position", postion);
                intent.putExtra("data", voiceBean);
                startActivityForResult(intent, toDetail);
            }

            @Override
            public void itemRetry(int postion, UploadFileBean mLatestBean) {
                // Retry has three cases: the task was already submitted, so only submit again;
                // there is no URL, so the upload restarts; or there is a URL but no saved record,
                // so the record is saved and then submitted.
                if (mLatestBean.isTask()) {//已经调用录音访问的提交接口
                    audioTextSubmit(mLatestBean);
                } else {//是否保存到记录采访表
                    if (TextUtils.isEmpty(mLatestBean.getUrl())) {//重新上传
                        JSONObject object = new JSONObject();
                        try {
                            // The upload service receives the relative file path and duration;
                            // startUpdataService adds the real-time flag to this payload.
                            object.put("filePath", mLatestBean.getRelativePath());
                            object.put("voiceTime", mLatestBean.getvTime());
                            startUpdataService(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {//有url未成功：保存录音记录到记录采访表
                        // On success audioTextSaveRecord removes the local record and then calls
                        // submit, which reloads the list.
                        audioTextSaveRecord(mLatestBean);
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
     * MMKV中取本地数据
     */
    private void initListData() {
        // Local records live in MMKV under the user id followed by "audioUpDataFile" as a JSON
        // array. This runs only after a first-page response, once the active list has been
        // cleared, so local rows end up ahead of the server rows that the caller appends next.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(mmkv.decodeString("cbuserid") + "audioUpDataFile"))) {
            String audioData = MMKV.defaultMMKV().decodeString(mmkv.decodeString("cbuserid") + "audioUpDataFile");
            localData = new Gson().fromJson(audioData, new TypeToken<List<UploadFileBean>>() {
            }.getType());
            adapterLocalData.clear();
            for (UploadFileBean item : localData) {
                if (item.getIsRealTimeTask() == 1) {
                    adapterLocalData.add(item);
                }
            }
        } else {
            // When nothing is stored, both local lists are emptied or replaced with new empty
            // lists, so the loops below see no entries.
            if (localData != null && localData.size() > 0) {
                localData.clear();
                adapterLocalData.clear();
            } else {
                localData = new ArrayList<>();
                adapterLocalData = new ArrayList<>();
            }
        }
        // In list mode the local real-time rows become the head of allData; the server page is
        // appended after this returns.
        if (loadDataTag == 0) {//列表加载时把数据先添加本地的
            allData.clear();
            voiceAdapter.addData(allData);
            allData.addAll(adapterLocalData);
        } else if (loadDataTag == 1) {//搜索加载本地的

            // In search mode, only local file names that contain the query are kept. Each match is
            // copied through a Gson round trip so the highlight markup does not alter the bean
            // shared with allData. For example, query "ab" turns "lab.m4a" into "l<font
            // color=red>ab</font>.m4a".
            String searchFileWord = searchEt.getText().toString();
            searchData.clear();
            voiceAdapter.addData(searchData);
            if (adapterLocalData != null && adapterLocalData.size() > 0) {
                for (UploadFileBean bean : adapterLocalData) {
                    if (bean.getFilename() != null && bean.getFilename().contains(searchFileWord)) {
                        String filename = bean.getFilename() == null ? "" : bean.getFilename();
                        filename = filename.replace(searchEt.getText().toString(), "<font color=red>" + searchEt.getText().toString() + "</font>");
                        UploadFileBean copy = gson.fromJson(gson.toJson(bean), UploadFileBean.class);
                        copy.setFilename(filename);
                        searchData.add(copy);
                    }
                }

            }
        }

    }


    /**
     * Before the base onCreate runs, and only if UploadService is not running, stored records with
     * status 1 or 0 are rewritten to 4. The activity then registers on EventBus and requests the
     * first page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mmkv = MMKV.defaultMMKV();
        // The service is looked up by its full class name, so this string must match
        // UploadService's actual name.
        if (!ServiceUtil.isServiceWork(this, "com.quavator.zsrmaudio.service.UploadService")) {
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile"))) {
                String audioData = MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile");
                localData = new Gson().fromJson(audioData, new TypeToken<List<UploadFileBean>>() {
                }.getType());
                if (localData != null && localData.size() > 0) {
                    for (UploadFileBean bean : localData) {
                        // 服务未运行时，上传中或等待中的任务标记为失败
                        if (bean.getStatus() == 1 || bean.getStatus() == 0) {
                            bean.setStatus(4);
                        }
                    }
                    // Writing the rewritten list back means later reads, including initListData,
                    // see the new statuses.
                    MMKV.defaultMMKV().encode(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile", new Gson().toJson(localData));
                }
            }
            WgLog.i(TAG, "service没有运行");
        } else {
            WgLog.i(TAG, "service在运行");
        }
        super.onCreate(savedInstanceState);
        mRxPermission = new RxPermissions(this);
        WgLog.i("hyy", MMKV.defaultMMKV().decodeString("userinfo_mz"));
        // 1.注册
        EventBus.getDefault().register(this);
        //请求网络记录
        audioTextSelectAudioList(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering upload events to the destroyed
        // activity.
        super.onDestroy();
        // 2.取消注册
        EventBus.getDefault().unregister(this);
    }

    // 3.创建在UI主线程运行的订阅者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadFileBean createdTaskEvent) {
        // UI updates must run on MainThread
        WgLog.i("hyy", createdTaskEvent.getFilename() + "上传状态：" + createdTaskEvent.getStatus());
        // Only real-time upload events concern this screen; all others are dropped.
        if (createdTaskEvent.getIsRealTimeTask() != 1) {
            return;
        }
        // Matches the event to a row by identifier and updates its status and progress in place.
        // The row is redrawn only in list mode, since search rows are separate copies and stay
        // unchanged.
        boolean taskHas = false;
        for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).getIdentifier() != null && allData.get(i).getIdentifier().equals(createdTaskEvent.getIdentifier())) {
                taskHas = true;
                allData.get(i).setStatus(createdTaskEvent.getStatus());
                allData.get(i).setProgress(createdTaskEvent.getProgress());
                if (loadDataTag == 0) {
                    voiceAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
        // An unknown identifier is a new task: it is added to both local lists and put at index 0
        // of allData, so the newest upload shows first.
        if (!taskHas) {
            localData.add(createdTaskEvent);
            adapterLocalData.add(createdTaskEvent);
            allData.add(0, createdTaskEvent);
            if (loadDataTag == 0) {
                voiceAdapter.addData(allData);

            }
        }

        // Status 6 triggers a full first-page reload of the active mode.
        if (createdTaskEvent.getStatus() == 6) {
            //刷新列表
            audioTextSelectAudioList(false);
        }
    }

    /**
     * 请求录音列表
     */
    private void audioTextSelectAudioList(boolean isLoadMore) {
        // A fresh load clears the no-more-data flag, resets the active page to 0 and empties the
        // active list before the request, so stale rows never mix with the new page.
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

            if (topIv != null) {
                topIv.setVisibility(View.GONE);
            }
        }
        // Every request in this screen is signed the same way: DesUtil.encode over the timestamp
        // followed by "export". An exception here is only logged, so the request is still sent
        // with whichever entries were already put.
        Map<String, String> map = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            map.put("userId", mmkv.decodeString("cbuserid"));
            map.put("tenentId", mmkv.decodeString("ssotenantid"));
            map.put("timeStamp", timeStamp);
            // Pages are 0-based, and the counter sent is the one for the active mode.
            map.put("page", String.valueOf(loadDataTag == 0 ? listPage : searchPage));
            map.put("size", String.valueOf(pageSize));
            // An empty fileName asks for the unfiltered list; search mode sends the current query.
            map.put("fileName", loadDataTag == 0 ? "" : searchEt.getText().toString());
            map.put("key", "export");
            map.put("signatures", DesUtil.encode("DES_KEY_PLACEHOLDER", timeStamp + "export"));
        } catch (Exception e) {
            WgLog.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        NetworkUtil.getInstance().post(this, "http://media-service.example/mixmedia/mobile/rest/audio/getRealAudioList/toPalm", map, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                WgLog.i("hyy", "audioTextSelectAudioList接口调用成功:" + result);
                // A null parse result skips all handling, including finishing the refresh.
                VoiceResult voiceResult = gson.fromJson(result, VoiceResult.class);
                if (voiceResult != null) {
                    List<UploadFileBean> listData = new ArrayList<>();
                    List<VoiceResult.ContentBean> contentBeans = voiceResult.getContent();
                    if (contentBeans != null && contentBeans.size() > 0) {
                        for (VoiceResult.ContentBean item : contentBeans) {
                            UploadFileBean voiceBean = new UploadFileBean();
                            voiceBean.setTask(true);
                            voiceBean.setAssetId(item.getAssetId());
                            voiceBean.setId(String.valueOf(item.getId()));
                            voiceBean.setTaskId(item.getTaskId());
                            voiceBean.setResult(item.getResult());
                            // The display name is the item's message when it is non-null,
                            // otherwise its name; in search mode the query is highlighted the same
                            // way as local matches.
                            if (loadDataTag == 1) {
                                String filename = item.getMessage() == null ? item.getName() : item.getMessage();
                                if (TextUtils.isEmpty(filename)) {
                                    filename = "";
                                }
                                filename = filename.replace(searchEt.getText().toString(), "<font color=red>" + searchEt.getText().toString() + "</font>");
                                voiceBean.setFilename(filename);
                            } else {
                                voiceBean.setFilename(item.getMessage() == null ? item.getName() : item.getMessage());
                            }
                            voiceBean.setTaskStatus(item.getStatus());
                            voiceBean.setCreateTime(item.getCreateTime());
                            voiceBean.setUrl(item.getUrl());
                            voiceBean.setIsRealTimeTask(1);
                            voiceBean.setFileType(item.getFormat());
                            // Size and duration arrive as strings; empty strings become 0, and an
                            // unparsable value leaves the 0 defaults through the catch. Duration
                            // is formatted by TimeUtils.ms2HMS for display and kept raw in vTime.
                            long size = 0;
                            long duration = 0;
                            try {
                                size = Long.valueOf(TextUtils.isEmpty(item.getSize()) ? "0" : item.getSize());
                                duration = Long.valueOf(TextUtils.isEmpty(item.getDuration()) ? "0" : item.getDuration());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            voiceBean.setVoiceTime(TimeUtils.ms2HMS(duration));
                            voiceBean.setTotalSize(size);
                            voiceBean.setFileSize(FileUtil.FormetFileSize(size));
                            voiceBean.setvTime(duration);
                            listData.add(voiceBean);
                        }
                        // With pageSize 10, a page of 7 ends paging. A full page of 10 keeps
                        // load-more open; if the next page is empty, the empty branch below ends
                        // paging instead.
                        if (listData.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Only a first-page load finishes the refresh and merges in local rows,
                        // which places them ahead of the server rows appended below.
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                            initListData();
                        }

                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh();
                            initListData();
                        }
                    }
                    // Server rows are appended to the active list, the adapter is pointed at it
                    // again, and the empty view follows whether that list has rows.
                    if (loadDataTag == 0) {
                        allData.addAll(listData);
                        voiceAdapter.addData(allData);
                        if (allData.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }

                    } else {
                        searchData.addAll(listData);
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
                // Both spinners are stopped. On a failed load-more the page counter bumped in
                // onLoadMore is rolled back, so the next attempt asks for the same page.
                refreshLayout.finishRefresh();
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                    if (loadDataTag == 0) {
                        listPage--;
                    } else {
                        searchPage--;
                    }
                }
                ToastUtil.toastShort(RealTimeVoiceListActivity.this, "请求失败");
                WgLog.e("hyy", "接口调用失败:" + error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rename from the detail screen is applied to the row at the returned position in the
        // active list; -1 means no position came back.
        if (requestCode == toDetail && resultCode == RESULT_OK) {
            if (data != null) {
                int postion = data.getIntExtra("position", -1);
                String filename = data.getStringExtra("fileName");
                if (postion != -1 && !TextUtils.isEmpty(filename)) {
                    (loadDataTag == 0 ? allData : searchData).get(postion).setFilename(filename);
                    voiceAdapter.notifyItemChanged(postion);
                }
            }

        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_real_time_voice_list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar_back) {
            onBackPressed();
        } else if (id == R.id.upload_btn) {
            // Asks for microphone and storage access together; the callback receives true only
            // when all three are granted, and only then starts the business update with duration
            // 0.
            mRxPermission.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (result) {
                                upDataBusiness(0);
                            } else {
                                Toast.makeText(RealTimeVoiceListActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else if (id == R.id.search_clear_iv) {
            // Only empties the box; the screen stays in search mode with its current results.
            searchEt.setText("");
            searchClearIv.setVisibility(View.GONE);
        } else if (id == R.id.search_cancel) {
            // Returns to list mode without a new request: the adapter gets the existing allData
            // back, and searchData keeps its rows until the next search.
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
     * 获取用户可用额度
     */
    private void upDataBusiness(long duration) {
        // Sends the signed user form and a business block (duration, taskStatus "2", empty text)
        // as nested JSON. A true success flag moves on to the token request; otherwise the server
        // message is shown, with a default text when it is absent.
        Log.i("tagg", "upDataBusiness========" + duration);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The loading indicator is closed in both callbacks, and requestAliToken opens its own.
        loading();
        JSONObject encrypteFormJson = new JSONObject();
        try {
            encrypteFormJson.put("userId", mmkv.decodeString("cbuserid"));
            encrypteFormJson.put("tenentId", mmkv.decodeString("ssotenantid"));
            encrypteFormJson.put("timeStamp", timeStamp);
            encrypteFormJson.put("key", "export");
            encrypteFormJson.put("signatures", DesUtil.encode("DES_KEY_PLACEHOLDER", timeStamp + "export"));
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        JSONObject businessJson = new JSONObject();
        try {
            businessJson.put("durationNum", duration + "");
            businessJson.put("taskStatus", "2");//转写状态
            businessJson.put("text", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("encrypteForm", encrypteFormJson);
            paramJson.put("userBusinessParam", businessJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson(this, "http://media-service.example/mixmedia/mobile/rest/audio/business/update/toPalm",
                paramJson, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String result) {
                        closeLoading();
                        Log.i("hyy", "接口upDataBusiness调用成功:" + result);
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String message = resultJson.optString("message", "操作失败");
                            if (resultJson.optBoolean("success")) {
                                requestAliToken();
                            } else {
                                Toast.makeText(RealTimeVoiceListActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String error) {
                        Log.e("hyy", "接口upDataBusiness调用失败:" + error);
                        closeLoading();
                        Toast.makeText(RealTimeVoiceListActivity.this, "获取可用时长失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * 请求阿里Token
     */
    private void requestAliToken() {
        // On code 200 with a non-empty data string, the token is passed in a Bundle under "token"
        // to RealTimeAudioActivity; any other outcome shows the same failure toast.
        loading();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", mmkv.decodeString("cbuserid"));
            map.put("tenentId", mmkv.decodeString("ssotenantid"));
            map.put("timeStamp", timeStamp);
            map.put("key", "export");
            map.put("signatures", DesUtil.encode("DES_KEY_PLACEHOLDER", timeStamp + "export"));
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        NetworkUtil.getInstance().post(this, "http://media-service.example/mixmedia/mobile/rest/audio/getToken/toPalm", map,
                new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String result) {
                        closeLoading();
                        Log.i("hyy", "接口getAliToken调用成功");
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            int code = resultJson.optInt("code");
                            if (code == 200) {
                                String token = resultJson.optString("data", "");
                                if (!TextUtils.isEmpty(token)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("token", token);
                                    RealTimeAudioActivity.start(RealTimeVoiceListActivity.this, bundle);
                                } else {
                                    Toast.makeText(RealTimeVoiceListActivity.this, "获取token失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RealTimeVoiceListActivity.this, "获取token失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String error) {
                        closeLoading();
                        Log.e("hyy", "接口getAliToken调用失败:" + error);
                        Toast.makeText(RealTimeVoiceListActivity.this, "获取token失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds isRealTimeTask 1 to the caller's own JSON object and passes it as the string extra
     * "data". A null object starts the service with no extra.
     */
    private void startUpdataService(JSONObject object) {
        WgLog.e("hyy", "启动服务事件");
        Intent intent = new Intent(this, UploadService.class);
        if (object != null) {
            try {
                object.put("isRealTimeTask", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", object.toString());
        }

        startService(intent);
    }

    /**
     * 从本地数据中删除该条记录
     *
     * @param bean
     */

    protected void saveLocalData(UploadFileBean bean) {
        // Despite its name, this removes the first local record whose identifier matches, then
        // saves the rest, or deletes the key once the list is empty. adapterLocalData and the
        // shown lists are left untouched.
        for (int i = 0; i < localData.size(); i++) {
            if (localData.get(i).getIdentifier().equals(bean.getIdentifier())) {
                localData.remove(i);
                try {
                    if (localData.size() == 0) {
                        MMKV.defaultMMKV().remove(mmkv.decodeString("cbuserid") + "audioUpDataFile");
                    } else {
                        MMKV.defaultMMKV().encode(mmkv.decodeString("cbuserid") + "audioUpDataFile", new Gson().toJson(localData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 保存录音到转写记录条目  加入记录采访表
     */
    private void audioTextSaveRecord(UploadFileBean voiceBean) {
        // Sends the uploaded file's URL, asset id, duration, size and format. On code 200 it drops
        // the local record and submits it; failures are only logged.
        Map<String, String> map = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            map.put("userId", mmkv.decodeString("cbuserid"));
            map.put("tenentId", mmkv.decodeString("ssotenantid"));
            map.put("timeStamp", timeStamp);
            map.put("key", "export");
            map.put("url", voiceBean.getUrl());
            map.put("assetId", voiceBean.getAssetId() + "");
            map.put("duration", voiceBean.getvTime() + "");
            map.put("size", voiceBean.getTotalSize() + "");
            String filename = voiceBean.getFilename();
            // The format is taken after the last dot: "clip.m4a" gives "m4a", and a name with no
            // dot gives the whole name, since lastIndexOf returns -1.
            String format = filename.substring(voiceBean.getFilename().lastIndexOf(".") + 1);
            map.put("format", format);
            map.put("signatures", DesUtil.encode("DES_KEY_PLACEHOLDER", timeStamp + "export"));
        } catch (Exception e) {
            WgLog.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        NetworkUtil.getInstance().post(this, "http://media-service.example/mixmedia/mobile/rest/audio/audioText/saveRecord/toPalm",
                map, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String result) {
                        WgLog.i("hyy", "audioTextSaveRecord接口调用成功:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    saveLocalData(voiceBean);
                                    audioTextSubmit(voiceBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        WgLog.i("hyy", "audioTextSaveRecord接口调用失败:" + error);
                    }
                });

    }

    /**
     * 提交接口获取分析结果
     */
    private void audioTextSubmit(UploadFileBean voiceBean) {
        // Asks the server to process an uploaded file. Code 200 with data.success true reloads the
        // list; a false flag shows data.message. A transport error still reloads, so row states
        // are refreshed from the server.
        Map<String, String> map = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            map.put("userId", mmkv.decodeString("cbuserid"));
            map.put("tenentId", mmkv.decodeString("ssotenantid"));
            map.put("timeStamp", timeStamp);
            map.put("key", "export");
            map.put("url", voiceBean.getUrl());
            map.put("assetId", voiceBean.getAssetId() + "");
            map.put("signatures", DesUtil.encode("DES_KEY_PLACEHOLDER", timeStamp + "export"));
        } catch (Exception e) {
            WgLog.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        NetworkUtil.getInstance().post(this, "http://media-service.example/mixmedia/mobile/rest/audio/audioText/submit/toPalm", map,
                new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String result) {
                        WgLog.i("hyy", "接口submit调用成功:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    jsonObject = jsonObject.optJSONObject("data");
                                    if (jsonObject.optBoolean("success")) {
                                        audioTextSelectAudioList(false);
                                    } else {
                                        ToastUtil.toastShort(RealTimeVoiceListActivity.this, jsonObject.optString("message"));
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
                        WgLog.i("hyy", "aaudioTextSubmit接口调用失败:" + error);
                    }
                });

    }

    /**
     * 删除记录
     */
    private void audioTextDelet(UploadFileBean uploadBean, int position) {
        // A record with no server id exists only locally. If its status is 1, the upload service
        // is sent its identifier with workType -1; then the record is removed from MMKV and its
        // row from the active list immediately.
        if (TextUtils.isEmpty(uploadBean.getId())) {
            if (uploadBean.getStatus() == 1) {
                JSONObject object = new JSONObject();
                try {
                    object.put("filePath", uploadBean.getRelativePath());
                    object.put("voiceTime", uploadBean.getvTime());
                    object.put("identifier", uploadBean.getIdentifier());
                    object.put("workType", -1);
                    startUpdataService(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            saveLocalData(uploadBean);//在MMKV中删除该条数据
            (loadDataTag == 0 ? allData : searchData).remove(position);
            voiceAdapter.notifyItemRemoved(position);
        } else {
            // Records with a server id are removed through the delete endpoint, and the row goes
            // away only after a code 200 reply; other codes leave it in place without a message.
            Map<String, String> map = new HashMap<>();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            try {
                map.put("userId", mmkv.decodeString("cbuserid"));
                map.put("cbUserId", mmkv.decodeString("cbuserid"));
                map.put("tenentId", mmkv.decodeString("ssotenantid"));
                map.put("timeStamp", timeStamp);
                map.put("key", "export");
                map.put("source", "3");
                map.put("id", uploadBean.getId());
                map.put("signatures", DesUtil.encode("DES_KEY_PLACEHOLDER", timeStamp + "export"));
            } catch (Exception e) {
                WgLog.d("helper", "decode error= " + e.toString());
                e.printStackTrace();
            }
            NetworkUtil.getInstance().post(this, "http://media-service.example/mixmedia/mobile/rest/audio/deleteRecord/toPalm", map,
                    new NetworkUtil.RequestResponse() {
                        @Override
                        public void success(String result) {
                            WgLog.i("hyy", "接口deleteRecord调用成功:" + result);
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(result);
                                    int code = jsonObject.optInt("code");
                                    if (code == 200) {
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
                            ToastUtil.toastShort(RealTimeVoiceListActivity.this, "删除失败");
                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then hides the soft keyboard tied to the search box.
        super.onBackPressed();
        hideKeyboard(searchEt);
    }

}
