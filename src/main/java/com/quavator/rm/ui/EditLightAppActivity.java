/*
 * Lets the user edit which app shortcuts appear on the home screen: a top grid of chosen shortcuts
 * and a grouped list of all apps below it. On start it reads the saved shortcuts and the full app
 * list from the local database, and marks each list entry already chosen. In edit mode, list taps
 * fly an icon copy into the grid and append it once the animation ends, and grid taps remove
 * entries. Submitting writes each shortcut's position back to the database and posts a refresh
 * event. Outside edit mode, taps open the matching feature: video tools after a permission
 * request, a single sign-on flow, or a web page.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.quavator.rm.Bean.EditLightListBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.EditLightAppListAdapter;
import com.quavator.rm.adapter.EditLightAppShortcutAdapter;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.event.RefreshIndexCube;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ThirdVideoUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UIHandler;
import com.quavator.znmz.bean.UserPerm;
import com.quavator.znmz.event.LoginEvent;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.net.HttpClientManager;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.viewmodel.AppViewModel;
import com.quavator.zsrmaudio.utils.DesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditLightAppActivity extends BaseActivity {
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.rv_edit_light_app_shortcut)
    SwipeRecyclerView rvEditLightAppShortcut;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_edit_light_app_all)
    TextView tvEditLightAppAll;
    @BindView(R.id.rv_edit_light_app_all)
    RecyclerView rvEditLightAppAll;
    @BindView(R.id.nsv_edit_light_app)
    NestedScrollView nsvEditLightApp;
    @BindView(R.id.tv_edit_light_app_title)
    TextView tvEditLightAppTitle;
    @BindView(R.id.tv_edit_light_app_sub)
    TextView tvEditLightAppSub;

    /**
     * Adapter for the top grid; its type is switched between 0 and 1 as edit mode is left or
     * entered.
     */
    EditLightAppShortcutAdapter shortcutAdapter;
    /**
     * Adapter for the grouped list of all apps; its type is set to 2 in edit mode and back to 0
     * after submit.
     */
    EditLightAppListAdapter listAdapter;
    /**
     * One bean per classify value, each holding the apps of that group; rebuilt by packageListData
     * and shared by reference with listAdapter.
     */
    List<EditLightListBean> listData = new ArrayList<>();

    /**
     * True while shortcuts can be added, removed or reordered; it changes how both adapters' click
     * callbacks behave and what refreshTitleBar shows.
     */
    boolean isEditStatus = false;
    private DbManager dbManager;
    UserLimitDao userLimitDao;
    /**
     * Grid data ending in a placeholder entry with id "0" that loadCubeCache appends; inserts,
     * size limits and move checks all work around that last slot.
     */
    List<UserLimit> shortCutData;
    /**
     * The list entry most recently tapped for adding; together with number it stops a second tap
     * on the same app while its animation is still running.
     */
    UserLimit userLimit;

    /**
     * Count of add animations in flight: raised in onAnimationStart and lowered in onAnimationEnd;
     * reaching 0 triggers the cleanup message.
     */
    int number = 0;
    private int AnimationDuration = 200;// 动画的执行时间
    private ViewGroup animation_viewGroup;// 用来存放动画的布局
    private boolean isClean = false;// 是否需要清屏
    /**
     * Entries waiting to join the grid, in tap order; each finished animation takes the first one,
     * so they are added in the order they were tapped.
     */
    List<UserLimit> animationUserLimits = new ArrayList<>();
    MMKV mmkv;
    AppViewModel appViewModel;

    /**
     * Launches this screen from any activity, without extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, EditLightAppActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs before initData, so adapters, listeners and the DAO exist before loadCubeCache reads
     * from the DAO.
     */
    @Override
    public void initView() {
        mmkv = MMKV.defaultMMKV();
        tvTitleBarTitle.setText(R.string.txt_main_index_my_app);
        tvTitleBarRight.setTextColor(getResources().getColor(R.color.colorOrange));
        tvTitleBarRight.setText(R.string.txt_submit);
        tvTitleBarRight.setOnClickListener(this);
        tvTitleBarBack.setOnClickListener(this);
        ivTitleBarBack.setOnClickListener(this);
        animation_viewGroup = createAnimLayout();

        // Four columns; the last filled cell is the placeholder, which setAnim uses as the
        // animation target.
        rvEditLightAppShortcut.setLayoutManager(new GridLayoutManager(this, 4));
        shortcutAdapter = new EditLightAppShortcutAdapter(this, 0);
        rvEditLightAppShortcut.setAdapter(shortcutAdapter);

        // Slower add and remove animations, so removals from the grid can be seen happening.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        rvEditLightAppShortcut.setItemAnimator(animator);
        // Grid callback: type 1 removes an entry, type 0 enters edit mode, and type 3 opens the
        // app behind the entry.
        shortcutAdapter.OnAdapterItemClickListener(new EditLightAppShortcutAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int index, int type, Bitmap bitmap, int[] startLocation) {
                if (type == 1) {
                    // The size includes the placeholder, so a size of 4 means three real
                    // shortcuts; removal is refused then, which keeps at least three on the home
                    // screen.
                    if (shortCutData.size() <= 4) {
                        ToastUtil.showToast("首页应用不能少于3个");
                        return;
                    }
                    // Clear the list mark before removing, while index still points at the entry
                    // being dropped.
                    recoverListWithIndex(shortCutData.get(index).getId());
                    shortCutData.remove(index);
                    shortcutAdapter.notifyDataSetChanged();
                } else if (type == 0) {
                    if (isEditStatus) {
                        return;
                    }

                    // Same effect as a long press: enter edit mode once, and do nothing more if it
                    // is already on.
                    isEditStatus = true;
                    refreshTitleBar();
                    shortcutAdapter.setType(1);
                    if (listAdapter != null) {
                        listAdapter.setType(2);
                    }

                } else if (type == 3) {
                    // Fixed ids pick the handler: this group and the next two ask for camera and
                    // storage permissions and, once granted, open a video tool; a refusal only
                    // shows a toast.
                    if ("35".equals(shortCutData.get(index).getId())||"74".equals(shortCutData.get(index).getId())||"172".equals(shortCutData.get(index).getId())) {
                        new RxPermissions(EditLightAppActivity.this)
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        videoRecorder();
                                    } else {
                                        Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else if ("36".equals(shortCutData.get(index).getId())||"75".equals(shortCutData.get(index).getId())||"175".equals(shortCutData.get(index).getId())) {
                        new RxPermissions(EditLightAppActivity.this)
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        videoEditor();
                                    } else {
                                        Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }else if ("37".equals(shortCutData.get(index).getId())||"76".equals(shortCutData.get(index).getId())){
                        new RxPermissions(EditLightAppActivity.this)
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        videoCrop();
                                    } else {
                                        Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                    else if ("100".equals(shortCutData.get(index).getId())||"118".equals(shortCutData.get(index).getId()) || "124".equals(shortCutData.get(index).getId())||"142".equals(shortCutData.get(index).getId())) {
                        // Single sign-on ids: the request cache is cleared and the id kept in
                        // childId, so the user info observer can route once login and user info
                        // both succeed.
                        HttpClientManager.getInstance(EditLightAppActivity.this).clearRequestCache();
                        childId = shortCutData.get(index).getId();
                        if (Utils.isNetworkAvalible(EditLightAppActivity.this)) {
                            String userId = mmkv.decodeString("mzUserId");
                            appViewModel.ssoLogin(userId);
                        } else {
                            Toast.makeText(EditLightAppActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other id opens its permUrl in the web view screen.
                        WebViewMainActivity.start(EditLightAppActivity.this, shortCutData.get(index).getPermUrl());
                    }
                }

            }

            // Long press enters edit mode the same way as a type 0 click.
            @Override
            public void onLongClick(int index) {
                if (isEditStatus) {
                    return;
                }

                isEditStatus = true;
                refreshTitleBar();
                shortcutAdapter.setType(1);
                if (listAdapter != null) {
                    listAdapter.setType(2);
                }
            }
        });
        // Long press also starts dragging; onItemMove below decides whether each move is allowed.
        rvEditLightAppShortcut.setLongPressDragEnabled(true);
        rvEditLightAppShortcut.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                // The last position is the placeholder, which stays pinned at the end: any drag
                // from or onto it is refused.
                if (fromPosition == shortCutData.size() - 1 || toPosition == shortCutData.size() - 1) {
                    return false;
                }

                // Swaps neighbours one step at a time so the data order matches notifyItemMoved;
                // moving 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and the items
                // between shift back by one.
                if (fromPosition < toPosition) {
                    // 分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(shortCutData, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(shortCutData, i, i - 1);
                    }
                }

                // Only the moved item is notified, which keeps the drag smooth instead of
                // rebinding the whole grid.
                shortcutAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });

        // List callback: outside edit mode a type 3 tap opens the app; in edit mode type 2 removes
        // it from the grid, and other types try to add it.
        listAdapter = new EditLightAppListAdapter(this);
        listAdapter.OnAdapterItemClickListener(new EditLightAppListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int parentPosition, int childPosition, int type, Bitmap bitmap, int[] startLocation) {
                // parentPosition -1 means no valid group, so the tap is ignored.
                if (parentPosition == -1) {
                    return;
                }

                // Uses the same id groups and actions as the grid's type 3 branch, read from the
                // tapped list item instead.
                if (!isEditStatus && type == 3) {
                    if ("35".equals(listData.get(parentPosition).getList().get(childPosition).getId())||"74".equals(listData.get(parentPosition).getList().get(childPosition).getId())||"172".equals(listData.get(parentPosition).getList().get(childPosition).getId())) {
                        new RxPermissions(EditLightAppActivity.this)
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        videoRecorder();
                                    } else {
                                        Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else if ("36".equals(listData.get(parentPosition).getList().get(childPosition).getId())||"75".equals(listData.get(parentPosition).getList().get(childPosition).getId())||"175".equals(listData.get(parentPosition).getList().get(childPosition).getId())){
                        new RxPermissions(EditLightAppActivity.this)
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        videoEditor();
                                    } else {
                                        Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else if ("37".equals(listData.get(parentPosition).getList().get(childPosition).getId())||"76".equals(listData.get(parentPosition).getList().get(childPosition).getId())){
                        new RxPermissions(EditLightAppActivity.this)
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        //进入视频截取
                                        videoCrop();
                                    } else {
                                        Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                    else if ("100".equals(listData.get(parentPosition).getList().get(childPosition).getId())||"118".equals(listData.get(parentPosition).getList().get(childPosition).getId()) ||"124".equals(listData.get(parentPosition).getList().get(childPosition).getId())||"142".equals(listData.get(parentPosition).getList().get(childPosition).getId())) {
                        //sso登录
                        HttpClientManager.getInstance(EditLightAppActivity.this).clearRequestCache();
                        // Remember which sign-on id was tapped; the user info observer reads it
                        // later.
                        childId = listData.get(parentPosition).getList().get(childPosition).getId();
                        if (Utils.isNetworkAvalible(EditLightAppActivity.this)) {
                            String userId = mmkv.decodeString("mzUserId");
                            appViewModel.ssoLogin(userId);
                        } else {
                            Toast.makeText(EditLightAppActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        WebViewMainActivity.start(EditLightAppActivity.this, listData.get(parentPosition).getList().get(childPosition).getPermUrl());
                    }

                    return;
                }


                // Type 2 unmarks the list entry and drops the shortcut with the same id from the
                // grid.
                if (type == 2) {
                    listData.get(parentPosition).getList().get(childPosition).setIndexCube(-1);
                    listAdapter.notifyItemChanged(parentPosition);

                    removeShortCutDataWithId(listData.get(parentPosition).getList().get(childPosition).getId());
                    return;
                }

                // The size includes the placeholder, so more than 7 means seven real shortcuts; at
                // 7 (six real) one more may still be added.
                if (shortCutData.size() > 7) {
                    ToastUtil.showToast("首页应用已满7个\n无法再添加更多");
                } else {
                    // Blocks a repeat tap on the app just added while an animation is still
                    // running (number non-zero), before it has reached shortCutData.
                    if ((userLimit != null
                            && userLimit.getId().equals(listData.get(parentPosition).getList().get(childPosition).getId()))
                            && number != 0) {
                        ToastUtil.showToast("已添加至首页应用区");
                        return;
                    }

                    userLimit = listData.get(parentPosition).getList().get(childPosition);
                    // Refuses any app whose id is already in the grid.
                    for (int i = 0; i < shortCutData.size(); i++) {
                        if (userLimit.getId().equals(shortCutData.get(i).getId())) {
                            ToastUtil.showToast("已添加至首页应用区");
                            return;
                        }
                    }

                    // Queue the app first; onAnimationEnd takes it from this queue and adds it
                    // once the icon has flown to the grid.
                    animationUserLimits.add(listData.get(parentPosition).getList().get(childPosition));
                    doAnim(bitmap, startLocation);
                }
            }
        });

        // The adapter is set before its layout manager; both must be in place before the data
        // arrives from packageListData.
        rvEditLightAppAll.setAdapter(listAdapter);
        rvEditLightAppAll.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_transparent_16px));
        rvEditLightAppAll.addItemDecoration(itemDecoration);

        // The DAO must exist before initData runs, because loadCubeCache returns early when it is
        // null.
        dbManager = DbManager.getInstance(this);
        userLimitDao = dbManager.getUserLimitDao();

        // The observers are registered here, once, before any sign-on tap can call ssoLogin.
        initViewModel();
    }

    /**
     * Id of the last sign-on item tapped, from either the grid or the list; empty until then, so
     * neither routing branch matches.
     */
    String childId = "";

    /**
     * 初始化ViewModel并监听sso登录和用户权限结果
     */
    private void initViewModel() {

        // Scoped to this activity; both observers stop when it is destroyed.
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        // Step one of sign-on: a successful login with data asks for user info; an error closes
        // the progress dialog and shows the server message.
        appViewModel.getSSOLoginResult().observe(this, new Observer<Resource<List<String>>>() {
            @Override
            public void onChanged(Resource<List<String>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    appViewModel.userInfo();
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(EditLightAppActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Step two: the first permission record is stored as the current user, then childId
        // decides where to go.
        appViewModel.getUserInfo().observe(this, new Observer<Resource<List<UserPerm>>>() {
            @Override
            public void onChanged(Resource<List<UserPerm>> listResource) {
                // Needs at least one record, because only data.get(0) is used.
                if (listResource.status == Status.SUCCESS && listResource.data != null && listResource.data.size() >= 1) {
                    Utils.dismissWebProgressDialog();
                    UserInfoManager.setsUser(EditLightAppActivity.this, listResource.data.get(0));
                    // These two ids open the main page of the other module and post a LoginEvent;
                    // the next two go through the server permission check.
                    if ("100".equals(childId) ||childId.equals("142")) {
                        ARouter.getInstance().build("/mz/MainPageActivity").navigation();
                        EventBus.getDefault().post(new LoginEvent());
                    } else if (childId.equals("124")||childId.equals("118")){
                        // 124 sends type "1" and 118 sends type "2" to requestDecideResult.
                        if (childId.equals("124")){
                            requestDecideResult("1");
                        }else if (childId.equals("118")){
                            requestDecideResult("2");
                        }
                    }
                }else if (listResource.status == Status.ERROR){
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(EditLightAppActivity.this, "获取用户权限失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks the server whether the current user may use the audio app picked by type, then opens
     * its screen; success also needs a JSON code of 200 and a data flag of true.
     */
    private void requestDecideResult(String type) {
        com.quavator.rm.util.Utils.showWebProgressDialog(this);
        // The same timestamp is sent as a field and used in the signature, so the server can
        // rebuild the signature from the request.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> stringMap = new HashMap<>();
        try {
            stringMap.put("cbUserId", com.quavator.rm.util.UserInfoManager.getCbUserId());
            stringMap.put("userId", com.quavator.rm.util.UserInfoManager.getCbUserId());
            stringMap.put("tenentId", com.quavator.rm.util.UserInfoManager.getSSOTenantId());
            stringMap.put("timeStamp", timeStamp);
            stringMap.put("key", "export");
            final String SIGNATURES_KEY = "YOUR_SIGNATURE_KEY";
            // The signature encodes timeStamp followed by "export" with the fixed key; at time
            // 1000 the input is "1000export".
            stringMap.put("signatures", DesUtil.encode(SIGNATURES_KEY, timeStamp + "export"));
            stringMap.put("source", "3");
            stringMap.put("type", type);
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        // If building the map threw, the request still goes out with only the fields added before
        // the failure.
        NetworkUtil.getInstance().post("http://center.example/mixmedia/mobile/rest/audioText/decideResult/toPalm", stringMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                com.quavator.rm.util.Utils.dismissWebProgressDialog();
                Log.i("hyy", "接口requestDecideResult调用成功:" + result);
                try {
                    JSONObject resObj = new JSONObject(result);
                    // A missing or non-number code becomes -1, which falls to the no-permission
                    // toast.
                    int code = resObj.optInt("code", -1);

                    if (code == 200) {
                        // A missing data field counts as false, so the user is told to ask an
                        // administrator.
                        boolean isHavePow = resObj.optBoolean("data", false);
                        if (isHavePow) {
                            if (childId.equals("124")){
                                ARouter.getInstance().build("/audio/UploadVoiceActivity").navigation();
                            }else if (childId.equals("118")){
                                Bundle bundle = new Bundle();
                                bundle.putString("token", "");
                                ARouter.getInstance().build("/audio/RealTimeVoiceListActivity").with(bundle).navigation();
                            }
                        } else {
                            ToastUtil.showToast("需联系超级管理员开通当前应用");
                        }
                    } else {
                        ToastUtil.showToast("需联系超级管理员开通当前应用");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorMsg) {
                // On error the progress dialog is closed and the same no-permission toast is
                // shown.
                Utils.dismissWebProgressDialog();
                ToastUtil.showToast("需联系超级管理员开通当前应用");
            }
        });
    }

    /**
     * Removes grid entries whose id matches, then redraws the whole grid; does nothing if the grid
     * has not loaded yet.
     */
    final void removeShortCutDataWithId(String id) {
        if (shortCutData == null) {
            return;
        }

        // The size is read again on each pass, so removing an entry shortens the loop.
        for (int i = 0; i < shortCutData.size(); i++) {
            if (shortCutData.get(i).getId().equals(id)) {
                shortCutData.remove(i);
            }
        }

        shortcutAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the cancel text and submit button in edit mode, or the back icon alone otherwise, and
     * switches the subtitle to match.
     */
    final void refreshTitleBar() {
        if (isEditStatus) {
            ivTitleBarBack.setVisibility(View.GONE);

            tvTitleBarBack.setText(R.string.txt_cancel);
            tvTitleBarBack.setVisibility(View.VISIBLE);

            tvTitleBarRight.setVisibility(View.VISIBLE);

            tvEditLightAppSub.setText(getString(R.string.txt_main_index_light_app_limit));
        } else {
            ivTitleBarBack.setVisibility(View.VISIBLE);

            tvTitleBarBack.setText(R.string.txt_cancel);
            tvTitleBarBack.setVisibility(View.GONE);

            tvTitleBarRight.setVisibility(View.GONE);

            tvEditLightAppSub.setText(getString(R.string.txt_main_index_light_app_sub));
        }
    }

    /**
     * Inserts before the placeholder so it stays last, then marks the list entries that are now in
     * the grid.
     */
    private void addShortCutData(UserLimit shortcut) {
        shortCutData.add(shortCutData.size() - 1, shortcut);
        shortcutAdapter.setData(shortCutData);

        reSetListWithIndex();
    }


    /**
     * Loading runs in a chain: loadCubeCache fills the grid, then starts loadAllLimitData for the
     * list.
     */
    @Override
    public void initData() {
        loadCubeCache();
    }

    /**
     * Clears the list, then fills it from the database on a worker thread; if the database is
     * empty, it fetches the data first and reads it back.
     */
    private void loadAllLimitData() {
        if (listData != null) {
            listData.clear();
        }

        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<UserLimit> allUserLimits = userLimitDao.getAllUserList();
            // Null or empty local data triggers a fetch through Tools.requestUserLimitData; a
            // failed fetch leaves the list empty.
            if (allUserLimits != null && allUserLimits.size() > 0) {
                packageListData(allUserLimits);
            } else {
                Tools.requestUserLimitData( this, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // After a successful fetch the DAO is read again on a worker thread,
                        // because the response string itself is not used.
                        ThreadManager.getInstance().runOnWorkThread(() -> {
                            if (userLimitDao != null && userLimitDao.getAllUserList() != null) {
                                List<UserLimit> data = userLimitDao.getAllUserList();
                                packageListData(data);
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                }, true);
            }
        });
    }

    /**
     * Groups apps into listData by classify on the UI thread, so listData and the adapter change
     * only on the main thread.
     */
    final void packageListData(List<UserLimit> data) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            for (int i = 0; i < data.size(); i++) {
                // Every app starts unmarked; reSetListWithIndex then marks those already in the
                // grid.
                data.get(i).setIndexCube(-1);
                boolean isExit = false;

                // Adds the app to each bean with a matching classify and notes that one was found;
                // with no match, a new bean is made titled by the app's classify name.
                for (EditLightListBean listBean : listData) {
                    if (listBean.getClassify() == data.get(i).getPermClassify()) {
                        listBean.getList().add(data.get(i));
                        isExit = true;
                    }
                }

                if (!isExit) {
                    EditLightListBean bean = new EditLightListBean();
                    bean.setClassify(data.get(i).getPermClassify());
                    bean.setTitle(data.get(i).getPermClassifyName());
                    List<UserLimit> list = new ArrayList<>();
                    list.add(data.get(i));
                    bean.setList(list);

                    listData.add(bean);
                }
            }

            // Marks grid apps in the new list and hands the list to the adapter.
            reSetListWithIndex();
        });
    }

    /**
     * Chooses the grid source on a worker thread, appends the placeholder, then shows the grid and
     * loads the full list on the UI thread.
     */
    private void loadCubeCache() {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            // Without the DAO nothing loads, and the grid stays empty.
            if (userLimitDao == null) {
                return;
            }

            // No rows with index -1 picks the base list; otherwise the saved order is read.
            List<UserLimit> list = userLimitDao.getUsersWithIndexCube(-1);
            if (list.size() == 0) {
                shortCutData = userLimitDao.getUserMainIndexCubeBaseList();
            } else {
                shortCutData = userLimitDao.getUserMainIndexCubeList();
            }

            // Fallback when the saved list is null or empty, so the grid starts from the base set.
            if (shortCutData == null || shortCutData.size() <= 0) {
                shortCutData = userLimitDao.getUserMainIndexCubeBaseList();
            }
            // Placeholder entry with id "0" and an empty name, kept last; the size checks and move
            // rules above count it.
            UserLimit l = new UserLimit();
            l.setId("0");
            l.setName("");
            shortCutData.add(l);

            ThreadManager.getInstance().runOnUIThread(() -> {
                shortcutAdapter.setData(shortCutData);

                // Started only after shortCutData exists, so reSetListWithIndex in packageListData
                // can mark the grid apps.
                loadAllLimitData();
            });
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_light_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The back icon leaves directly; the cancel text (shown only in edit mode) asks whether to
     * save; the right text saves.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar_back) {
            onBackPressed();
        } else if (id == R.id.tv_title_bar_back) {
            // Save calls submit, which finishes after writing; the other button finishes without
            // writing.
            new AlertDialog.Builder(this).setMessage("是否保存已编辑的内容").setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else if (id == R.id.tv_title_bar_right) {
            submit();
        }
    }

    /**
     * Gives index 0 to every list app whose id is in the grid; entries already set to -1 stay
     * unmarked, and the list is rebound.
     */
    private void reSetListWithIndex() {
        if (shortCutData == null || listData == null) {
            return;
        }

        // The loops scan the list once per shortcut, so the cost is the shortcut count times the
        // app count.
        for (UserLimit shortCut : shortCutData) {
            for (int i = 0; i < listData.size(); i++) {
                for (int j = 0; j < listData.get(i).getList().size(); j++) {
                    if (shortCut.getId().equals(listData.get(i).getList().get(j).getId())) {
                        listData.get(i).getList().get(j).setIndexCube(0);
                    }
                }
            }
        }

        // Rebinds the whole list so the adapter picks up each changed mark.
        listAdapter.setData(listData);
    }

    /**
     * Reverse of reSetListWithIndex for one id: sets it back to -1 so the app can be added again.
     */
    final void recoverListWithIndex(String id) {
        for (int i = 0; i < listData.size(); i++) {
            for (int j = 0; j < listData.get(i).getList().size(); j++) {
                if (id.equals(listData.get(i).getList().get(j).getId())) {
                    listData.get(i).getList().get(j).setIndexCube(-1);
                }
            }
        }

        listAdapter.setData(listData);
    }

    /**
     * Saves the grid order on a worker thread, then, on the UI thread, leaves edit mode, tells
     * other screens through a RefreshIndexCube event and closes.
     */
    private void submit() {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            if (shortCutData == null) {
                return;
            }

            // Every row is set to -1 first, so apps removed from the grid lose their old position.
            userLimitDao.resetUserLimitStatus(-1);
            // The position becomes the stored value: the first shortcut gets 0 and the
            // placeholder, being last, gets the largest number.
            for (int i = 0; i < shortCutData.size(); i++) {
                userLimitDao.updateUserLimitStatus(shortCutData.get(i).getId(), i);
            }

            ThreadManager.getInstance().runOnUIThread(() -> {
                EventBus.getDefault().post(new RefreshIndexCube());
                // Edit state is reset before finish, though the activity closes right after.
                isEditStatus = false;
                refreshTitleBar();
                shortcutAdapter.setType(0);
                if (listAdapter != null) {
                    listAdapter.setType(0);
                }

                ToastUtil.showToast("已保存");
                finish();
            });
        });
    }

    // 把动画效果的这个view添加到动画层【将view加入到动画层FrameLayout中】
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // location is in window pixels, used as margins inside the full-screen animation layer.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        // A fixed 65 by 56 dp frame replaces the bitmap-sized params set by the caller.
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(com.quavator.rm.util.Utils.dp2px(65), com.quavator.rm.util.Utils.dp2px(56));
        lParams.leftMargin = x;
        lParams.topMargin = y;
        view.setLayoutParams(lParams);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        return view;
    }

    // 执行动画并移除动画View
    final void doAnim(Bitmap bitmap, int[] startLocation) {
        // If a cleanup is pending, views left in the layer are removed before the new animation
        // starts.
        if (!isClean) {
            setAnim(bitmap, startLocation);
        } else {
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(bitmap, startLocation);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In this branch isClean ends up true whether or not setAnim threw.
                isClean = true;
            }
        }
    }

    // 把动画添加到动画层并开启动画
    private void setAnim(final Bitmap bitmap, int[] startLocation) {
        // 创建第一个动画
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        // Start and end scales are both 1.0, so this part keeps the size and only holds the end
        // state through setFillAfter.
        scaleAnimation.setDuration(AnimationDuration);
        scaleAnimation.setFillAfter(true);

        // Without grid data there is no target cell, so no animation runs and the queued app is
        // not added.
        if (shortCutData == null || shortCutData.size() == 0) {
            return;
        }

        // 计算位移【得到终点位置的坐标】
        int[] endLocation = new int[2];
        // The cast holds because initView sets a GridLayoutManager on this grid.
        GridLayoutManager mlayoutmanager = (GridLayoutManager) rvEditLightAppShortcut.getLayoutManager();
        // Index size - 1 is the placeholder's cell, where the new shortcut will be inserted.
        final View endChildView = mlayoutmanager.getChildAt(shortCutData.size() - 1); //获取对应目标View，或者子View
        endChildView.getLocationInWindow(endLocation); // 获取动画终点的坐标


        // 生成到动画的view
        ImageView iview = new ImageView(this);
        iview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iview.setImageBitmap(bitmap);
        iview.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        // The copy is drawn in the overlay at the tapped icon's window position and is partly
        // see-through.
        final View view = addViewToAnimLayout(animation_viewGroup, iview, startLocation);// 将imageview添加到动画层
        view.setAlpha(0.6f);

        // 下面代码得到x和y方向的位移：即从起始位置到终点位置
        int endX = endLocation[0] - startLocation[0] + com.quavator.rm.util.Utils.dp2px(15);// 动画位移的x坐标
        // Offset from start to target plus 15 dp: start (100, 900) and target (300, 200) at 3
        // pixels per dp give endX 245 and endY -655.
        int endY = endLocation[1] - startLocation[1] + com.quavator.rm.util.Utils.dp2px(15);// 动画位移的y坐标

        // 创建第二个动画
        Animation translateAnimationX = new TranslateAnimation(0, endX, 0, endY);
        // The move uses the same duration as the scale, so both end together.
        translateAnimationX.setDuration(AnimationDuration);

        // 把两个动画合并
        AnimationSet set = new AnimationSet(false);
        // Keeps the icon at the target after the set ends until the handler clears the layer.
        set.setFillAfter(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationX);

        // 添加动画监听器
        set.setAnimationListener(new Animation.AnimationListener() {
            // Counts each running animation.
            @Override
            public void onAnimationStart(Animation animation) {// 动画开始
                number++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {// 动画结束
                // Each finished flight adds the first queued app, so several quick taps are added
                // in order.
                if (animationUserLimits == null) {
                    return;
                }
                if (!animationUserLimits.isEmpty()) {
                    addShortCutData(animationUserLimits.get(0));
                    animationUserLimits.remove(0);
                }
                // When the last animation ends, cleanup is flagged and the handler clears the
                // overlay and the queue.
                number--;
                if (number == 0) {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }

            }

        });
        // Starting the set triggers onAnimationStart, which raises the count.
        view.startAnimation(set);// 添加动画事件

    }

    /**
     * Handler tied to this activity by the UIHandler base, which supplies ref.
     */
    private static class UIMyHandler extends UIHandler<EditLightAppActivity> {
        public UIMyHandler(EditLightAppActivity activity) {
            super(activity);
        }
    }

    /**
     * Handles message 0 from onAnimationEnd: clears the animation layer and any queued apps.
     */
    @SuppressLint("HandlerLeak")
    @SuppressWarnings({"deprecation", "unchecked"})
    private UIMyHandler myHandler = new UIMyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops if ref gives no activity or the activity is finishing, so nothing is touched
            // after the screen closes.
            EditLightAppActivity activity = ref.get();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // 动画结束后，清空动画View的内容
                    try {
                        // Errors while removing views are ignored; the reset below still runs.
                        animation_viewGroup.removeAllViews();
                    } catch (Exception e) {
                    }
                    // The overlay is empty again, so doAnim need not clear it before the next
                    // animation.
                    isClean = false;
                    if (animationUserLimits != null) {
                        animationUserLimits.clear();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drops the flying icon copies and their bitmaps when memory is low.
     */
    @Override
    public void onLowMemory() {
        isClean = true;
        try {
            animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isClean = false;
        super.onLowMemory();
    }

    // 创建一个用来装载动画View的ViewGroup，并添加到视图的最上层
    // 通过向手机窗口视图添加布局FrameLayout，将该FrameLayout作为所有动画view的父View（AnimLayout）
    private ViewGroup createAnimLayout() {
        // The decor view is the window's root, so a child added here is drawn above the whole
        // layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        animLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        // Added once during initView and reused for every add animation.
        rootView.addView(animLayout);
        return animLayout;
    }

    private void setListenerToRootView() {
    }

    /**
     * Opens the video recording flow through ThirdVideoUtil after the camera and storage
     * permissions have been granted.
     */
    public void videoRecorder() {
        ThirdVideoUtil.videoRecord(this);
    }

    public void videoEditor() {
        ThirdVideoUtil.videoEdit(this);
    }

    public void videoCrop() {
        ThirdVideoUtil.videoEdit(this);
    }

}
