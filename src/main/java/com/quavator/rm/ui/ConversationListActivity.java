/*
 * Hosts the app's main screen: a four-page view pager driven by a five-item bottom bar, whose
 * middle item opens an add-function dialog instead of a page, plus a left drawer for profile,
 * online status, version check and static pages. The pager's page-change callback and the
 * bottom-bar clicks both go through selectTab, which keeps the title bar, status-bar styling and
 * bottom-bar selection in step with currentItem. Launch payloads arrive through the intent extra,
 * onNewIntent or a sticky EventBus event, and each reaches doAction after a 500 ms delay. Network
 * calls through NetworkUtil change the user's online status, pin conversations and load the
 * tenant's user list, which is stored through DbManager. The add-menu entries are read from the
 * local UserLimitDao on a worker thread and handed back to the UI thread before the dialog uses
 * them.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.StoryTypeBean;
import com.quavator.rm.Bean.User;
import com.quavator.rm.Bean.WGMessageBean;
import com.quavator.rm.R;
import com.quavator.rm.common.LocationService;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.event.NotificationMessageExtraEvent;
import com.quavator.rm.event.RefreshAddDataEvent;
import com.quavator.rm.event.RefreshIndexCube;
import com.quavator.rm.event.RefreshIndexDataWithPosition;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.event.UnReadCount;
import com.quavator.rm.fragment.MainContactsFragment;
import com.quavator.rm.fragment.MainConversationListFragment;
import com.quavator.rm.fragment.MainIndexFragment;
import com.quavator.rm.fragment.WorkbenchFragment;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.ui.dialog.ConversationListLongClickDialog;
import com.quavator.rm.ui.dialog.MorePopWindow;
import com.quavator.rm.util.CharacterParser;
import com.quavator.rm.util.CheckUpdate;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UnreadMsgUtils;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.CreateStoryDialog;
import com.quavator.rm.view.MainAddDialog;
import com.quavator.rm.view.MsgView;
import com.quavator.rm.view.ScrollableControlViewPager;

import io.reactivex.rxjava3.functions.Consumer;
import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pager page-change callbacks keep the bottom bar in step when the user swipes, and the
 * MorePopWindow callbacks handle the items of the top-right pop-up menu shown from addBtn.
 */
public class ConversationListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MorePopWindow.OnPopWindowItemClickListener {

    /**
     * Intent extra key for the payload that doAction interprets: either the literal "3" or content
     * that is turned into a WGMessageBean.
     */
    public static final String EXTRAMAP = "extraMap";
    /**
     * 请求码
     */
    public static final int REQUESTCODE = 10000;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.main_icon)
    ImageView mainIcon;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.add_btn)
    ImageButton addBtn;
    @BindView(R.id.mainActivity_rtvMsgTip)
    MsgView rtvMsgTip;
    @BindView(R.id.ll_main_top_bar)
    LinearLayout llMainTopBar;
    @BindView(R.id.viewpager)
    ScrollableControlViewPager viewpager;
    @BindView(R.id.rdo_main_one)
    TextView rdoMainOne;
    @BindView(R.id.linear_main_one)
    LinearLayout linearMainOne;
    @BindView(R.id.linear_main_two)
    LinearLayout linearMainTwo;
    @BindView(R.id.rdo_main_three)
    TextView rdoMainThree;
    @BindView(R.id.linear_main_three)
    LinearLayout linearMainThree;
    @BindView(R.id.rdo_main_four)
    TextView rdoMainFour;
    @BindView(R.id.linear_main_four)
    RelativeLayout linearMainFour;
    @BindView(R.id.rdo_main_five)
    TextView rdoMainFive;
    @BindView(R.id.linear_main_five)
    LinearLayout linearMainFive;
    @BindView(R.id.ll_main_bottom)
    LinearLayout llMainBottom;
    /**
     * Pages in pager order. The PAGE_* constants index into this list, and it is filled once, in
     * initMainViewPager.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    //Tab index
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    public static final String CURRENT_TAB = "currentTab";
    /**
     * Bundle key under which onSaveInstanceState stores currentItem and onCreate reads it back.
     */
    public static final String CURRENT_ITEM = "currentItem";
    @BindView(R.id.off_line_tv)
    TextView offLineTv;
    @BindView(R.id.on_line_tv)
    TextView onLineTv;
    @BindView(R.id.leftUserIcon_iv)
    ImageView leftUserIconIv;
    @BindView(R.id.leftUsername)
    TextView leftUsername;
    @BindView(R.id.leftDepartment_tv)
    TextView leftDepartmentTv;
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.left_theme_set_tv)
    TextView leftThemeSetTv;
    @BindView(R.id.left_theme_set_layout)
    RelativeLayout leftThemeSetLayout;
    @BindView(R.id.left_current_version_tv)
    TextView leftCurrentVersionTv;
    @BindView(R.id.left_currentVersion)
    TextView leftCurrentVersion;
    @BindView(R.id.left_current_version_layout)
    RelativeLayout leftCurrentVersionLayout;
    @BindView(R.id.left_about_us_layout)
    RelativeLayout leftAboutUsLayout;
    @BindView(R.id.left_about_us_tv)
    TextView leftAboutUsTv;
    @BindView(R.id.left_privacy_statement_layout)
    RelativeLayout leftPrivacyStatementLayout;
    @BindView(R.id.left_privacy_statement_tv)
    TextView leftPrivacyStatementTv;
    @BindView(R.id.left_feedback_layout)
    RelativeLayout leftFeedbackLayout;
    @BindView(R.id.left_feedback_tv)
    TextView leftFeedbackTv;
    @BindView(R.id.left_status_set_tv)
    TextView leftStatusSetTv;
    @BindView(R.id.left_status_layout)
    RelativeLayout leftStatusLayout;
    @BindView(R.id.left_account_set_tv)
    TextView leftAccountSetTv;
    @BindView(R.id.left_account_set_layout)
    RelativeLayout leftAccountSetLayout;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;

    private MorePopWindow morePopWindow;
    private int pageSelect;
    private UserLimitDao userLimitDao;
    /**
     * Last launch payload received. It starts as an empty string, so the isEmpty checks skip
     * doAction until a real payload arrives.
     */
    private String extraMap = "";

    /**
     * NEW_TASK lets callers without an activity context start this screen, and CLEAR_TOP removes
     * any activities stacked above an existing instance; a null or empty extra makes the later
     * isEmpty checks skip doAction.
     */
    public static void start(Context context, String extra) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRAMAP, extra);
        context.startActivity(intent);
    }

    //当前页面选中的tab索引
    private int currentItem = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selected page across recreation; onCreate reads it back with a default of 0.
        outState.putInt(CURRENT_ITEM, currentItem);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Overwrites any earlier payload; the delayed runnable reads the field when it runs, so a
        // newer intent arriving within the delay replaces the payload that both pending runs use.
        extraMap = intent.getStringExtra(EXTRAMAP);
        WgLog.i("ConversationListActivity", "ConversationListActivity.onNewIntent(ConversationListActivity.java:225):" + extraMap);
        if (!TextUtils.isEmpty(extraMap)) {
            // The Handler binds to the main looper, so doAction runs on the UI thread half a
            // second later rather than inside onNewIntent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAction(extraMap);
                }
            }, 500);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to page 0 when no index was saved.
            currentItem = savedInstanceState.getInt(CURRENT_ITEM, 0);
        }

        WgLog.i("ConversationListActivity", "ConversationListActivity.onCreate(ConversationListActivity.java:214):");
        // Records this class name under a fixed key in the private "info" preferences; commit
        // writes synchronously before onCreate returns.
        sharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("ACTIVITIY_ACTION_MAIN", "com.quavator.rm.ui.ConversationListActivity");
        editor.commit();//提交修改

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the IM push notifications in the system tray each time the screen returns to the
        // foreground.
        RongPushClient.clearAllNotifications(this);
        RongCallKit.onViewCreated();
    }

    private void initOther() {
        // Loads the logged-in user first, because initView reads this field for the drawer header
        // and the online-status styling right after this method returns.
        user = UserInfoManager.getUser();
        // Marks the first bar child selected; selectTab then recomputes the selection for the
        // restored currentItem.
        llMainBottom.getChildAt(0).setSelected(true);
        viewpager.setCurrentItem(currentItem);
        selectTab(currentItem);
        // Builds and attaches the four pages after the tab state has been applied.
        initMainViewPager();
    }

    @Override
    public void initData() {

        // Installs the conversation-list listener before the network requests start.
        init();
        // 获取租户下所用人员的列表数据
        requestTenantUserListData();
        // When the server returns the user's limits, the add menu is reloaded from the database
        // and RefreshIndexCube is posted so subscribers can refresh; a failure is ignored.
        Tools.requestUserLimitData(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                loadAddShowData(false);
                EventBus.getDefault().post(new RefreshIndexCube());
            }

            @Override
            public void onFail(String s) {

            }
        }, true);
        // Loads the limits already stored locally, so the add menu has entries before the network
        // request above completes.
        loadAddShowData(false);

        // false marks the silent check at startup; the version row in the drawer passes true.
        checkUpdate(false);
        // Cold-start path for the launch payload; it takes the same 500 ms delayed route to
        // doAction as onNewIntent.
        extraMap = getIntent().getStringExtra(EXTRAMAP);
        WgLog.i("ConversationListActivity", "ConversationListActivity.initData(ConversationListActivity.java:308):" + extraMap);
        if (!TextUtils.isEmpty(extraMap)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAction(extraMap);
                }
            }, 500);
        }
    }

    /**
     * Routes a launch payload: the literal "3" opens the conversation page, and anything else is
     * turned into a message bean whose id decides where the user goes.
     */
    private void doAction(String content) {
        WgLog.i("ConversationListActivity", "ConversationListActivity.doAction(ConversationListActivity.java:326):" + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // PAGE_THREE is 2, which in mFragment holds MainConversationListFragment, so "3" lands on
        // the conversation list with an animated scroll.
        if ("3".equals(content)) {
            currentItem = PAGE_THREE;
            selectTab(currentItem);
            viewpager.setCurrentItem(currentItem, true);
        } else {
            try {
                // The content goes through Utils.Base64EnCode, and the result is what gets parsed
                // as WGMessageBean JSON.
                String Base64UTFContent = Utils.Base64EnCode(content);
                WgLog.i("ConversationListActivity", "ConversationListActivity.doAction(ConversationListActivity.java:330):" + Base64UTFContent);
                WGMessageBean messageBean = GsonUtil.gson2Bean(Base64UTFContent, WGMessageBean.class);
                // Clears the unread state of the private conversation whose target id is the bean
                // id before navigating.
                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, messageBean.getId(), null);
                // An exact id match opens its detail URL, or a fixed page if the URL is empty;
                // other ids containing "WG:" open the detail URL with the bean's front-end JSON;
                // any remaining id falls back to the conversation tab.
                if ("WG:SentimentMsg".equals(messageBean.getId())) {
                    if (!TextUtils.isEmpty(messageBean.getDetailUrl())) {
                        //舆情预警
                        WebViewActivity.start(this, messageBean.getDetailUrl());
                    } else {
                        WebViewActivity.start(this, "http://source.vendor.example/app/zsrm/index.html#/publicOpinionAlarm");
                    }
                } else {
                    if (messageBean.getId().contains("WG:")) {
                        WebViewActivity.start(this, messageBean.getDetailUrl(), messageBean.getFrontEndJson());
                    } else {
                        currentItem = PAGE_THREE;
                        selectTab(currentItem);
                        viewpager.setCurrentItem(currentItem, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动态加载添加使用的工具
     */
    private void loadAddShowData(boolean isShowDialog) {
        // Fetched lazily from dbManager, which initView assigns, in case this runs before initView
        // has set the DAO.
        if (userLimitDao == null) {
            userLimitDao = dbManager.getUserLimitDao();
        }
        // The DAO reads happen on a worker thread; results are handed to the UI thread so
        // userLimits is only mutated on the main thread, where the dialog reads it.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            // The worker thread fills a fresh list and the UI-thread lambda copies from it, so the
            // shared list is never touched off the main thread.
            List<UserLimit> loadedLimits = new ArrayList<>();
            if (userLimitDao != null && userLimitDao.getUserAddLimitList() != null) {
                loadedLimits.addAll(userLimitDao.getUserAddLimitList());
            }
            ThreadManager.getInstance().runOnUIThread(() -> {
                // The existing list is cleared and refilled in place rather than reassigned, so
                // references already held to userLimits see the new entries.
                if (userLimits != null) {
                    userLimits.clear();
                    userLimits.addAll(loadedLimits);
                }
            });
            if (userLimitDao != null) {
                // Looks up one limit record by three fixed keys to find a configured URL.
                UserLimit userLimit = userLimitDao.getSingleLimitData("25", "64", "100");
                String url = "http://center.newsroom.example/mam_v1/h5/index.html#/h5/index";
                // A stored null or the literal string "null" both count as missing; e.g. permUrl
                // "null" keeps the built-in default URL.
                if (userLimit != null && userLimit.getPermUrl() != null && !"null".equals(userLimit.getPermUrl())) {
                    url = userLimit.getPermUrl();
                }
                String finalUrl = url;
                ThreadManager.getInstance().runOnUIThread(() -> {
                    // Stored under the "material_library" key of the default MMKV instance for
                    // code that reads that key.
                    MMKV.defaultMMKV().encode("material_library", finalUrl);
                });

            }
            // Only showBottomAddDialog passes true, when the list was empty; the dialog is shown
            // with whatever was loaded, which can still be an empty list.
            if (isShowDialog) {
                ThreadManager.getInstance().runOnUIThread(() -> {
                    if (addDialog != null) {
                        addDialog.setData(userLimits);
                        addDialog.myShow();
                    }
                });
            }
        });
    }

    /**
     * Asks for coarse and fine location together; RxPermissions emits a single true only when
     * every requested permission is granted, and only then is the location service started.
     */
    private void checkPermission() {
        Activity activity = this;
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe((Consumer<Boolean>) granted -> {
                    if (granted) {
                        startLocationService();
                    } else {
                        Toast.makeText(activity, "未开启定位权限，请手动到设置去开去权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initView() {
        WgLog.i("ConversationListActivity", "ConversationListActivity.initView(ConversationListActivity.java:424):3333333333");
        // Registration must be paired with the unregister in onDestroy; sticky events such as
        // NotificationMessageExtraEvent are delivered as soon as this call runs.
        EventBus.getDefault().register(this);
        WgLog.i("ConversationListActivity", "initView(ConversationListActivity.java:183):" + UserInfoManager.getUserId());
        // Pads the top bar by the status-bar height because selectTab lays the window out behind a
        // transparent status bar.
        llMainTopBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        // Each of these clicks is routed to onClick below, which switches on the view id.
        linearMainOne.setOnClickListener(this);
        linearMainTwo.setOnClickListener(this);
        linearMainThree.setOnClickListener(this);
        linearMainFour.setOnClickListener(this);
        linearMainFive.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        // INVISIBLE hides the icon but keeps its layout space, so the title does not shift.
        mainIcon.setVisibility(View.INVISIBLE);
        leftLayout.setOnClickListener(this::onClick);
        leftAccountSetLayout.setOnClickListener(this::onClick);
        onLineTv.setOnClickListener(this::onClick);
        offLineTv.setOnClickListener(this::onClick);
        leftAboutUsLayout.setOnClickListener(this::onClick);
        leftPrivacyStatementLayout.setOnClickListener(this::onClick);
        leftFeedbackLayout.setOnClickListener(this::onClick);


        initOther();
        // 获取当前app的版本号
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
            String str = info.versionName;
            leftCurrentVersionTv.setText(str);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        leftCurrentVersionLayout.setOnClickListener(this::onClick);
        if (user != null) {
            // Prefers the nickname and falls back to the user name; a null department becomes
            // empty text.
            leftUsername.setText(user.getNickName() == null ? user.getUserName() : user.getNickName());
            leftDepartmentTv.setText(user.getUserDepartment() == null ? "" : user.getUserDepartment());
            loadAvatarImg();
        }
        // dbManager must be assigned before loadAddShowData and requestTenantUserListData use it.
        dbManager = DbManager.getInstance(this);
        userLimitDao = dbManager.getUserLimitDao();
        // 获取用户是否开启在线状态
        if (user == null || user.getUserOnlineStatus() == null || user.getUserOnlineStatus().equals("0")) {
            onLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg2));
            offLineTv.setTextColor(getResources().getColor(R.color.white));
            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg1));
        } else {
            checkPermission();
            onLineTv.setTextColor(getResources().getColor(R.color.white));
            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg1));
            offLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg2));
        }
        // Resets the launcher badge count each time the view is set up.
        clearBadgeStatu();

        // Paired with IMManager.removeUnReadCount in onDestroy.
        IMManager.onMessageUnReadCount();

    }

    /**
     * Only on devices whose manufacturer string matches the checked value, asks that launcher's
     * content provider to set this app's badge to 0.
     */
    private void clearBadgeStatu() {
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            try {
                String packageName = getPackageName();
                // getLaunchIntentForPackage can return null; the resulting NullPointerException is
                // caught by the catch below like any other failure.
                String activityName =
                        getPackageManager().getLaunchIntentForPackage(packageName)
                                .getComponent()
                                .getClassName();

                Bundle extra = new Bundle();
                extra.putString("package", packageName);
                extra.putString("class", activityName);
                extra.putInt("badgenumber", 0);
                // Calls the provider method "change_badge" with package, launcher class and count
                // 0; if the provider is absent, the exception is printed and ignored.
                getContentResolver()
                        .call(
                                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                                "change_badge",
                                null,
                                extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启后台定位service
     */
    private void startLocationService() {
        // Starts the background location service once location permission has been granted.
        WgLog.i("ConversationListActivity", "ConversationListActivity.startLocationService(ConversationListActivity.java:321):");
        Intent backService = new Intent(this, LocationService.class);
        // From Android O a background start must use startForegroundService, and the service is
        // then required to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(backService);
        } else {
            startService(backService);
        }
    }

    /**
     * Called when the server confirms the offline status.
     */
    private void stopLocationService() {
        Intent backService = new Intent(this, LocationService.class);
        stopService(backService);
    }

    /**
     * 改变点击tab时的状态
     *
     * @param currentItem
     */
    private void changeSelectedTabState(int currentItem) {
        // Page 0 hides the top bar entirely; the other pages show it with their own title, and
        // only page 2 shows the more button. A value outside 0 to 3 changes nothing.
        switch (currentItem) {
            case 0:
                llMainTopBar.setVisibility(View.GONE);
                break;
            case 1:
                llMainTopBar.setVisibility(View.VISIBLE);
                mainTitle.setText(getString(R.string.txt_main_bottom_two));
                addBtn.setVisibility(View.GONE);
                break;
            case 2:
                llMainTopBar.setVisibility(View.VISIBLE);
                mainTitle.setText(getString(R.string.txt_main_bottom_four));
                addBtn.setVisibility(View.VISIBLE);
                addBtn.setImageResource(R.mipmap.icon_more_mz);
                break;
            case 3:
                llMainTopBar.setVisibility(View.VISIBLE);
                mainTitle.setText(getString(R.string.txt_main_bottom_five));
                addBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * MainActivity ViewPager
     */
    private void initMainViewPager() {
        // Insertion order fixes page indices: 0 index, 1 workbench, 2 conversations, 3 contacts;
        // the index page gets clickListener so it can open the drawer.
        mFragment.add(MainIndexFragment.newInstance(clickListener));
        mFragment.add(new WorkbenchFragment());
        mFragment.add(MainConversationListFragment.newInstance());
        mFragment.add(MainContactsFragment.newInstance());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {// 仅当前显示的Fragment进入resumed状态
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        // A limit of 4 exceeds the three non-visible pages, so no page is destroyed when swiping
        // between them.
        viewpager.setOffscreenPageLimit(4);
    }

    /**
     * 初始化融云会话列表监听
     */
    private void init() {

        //添加会话列表监听器
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Portrait clicks on conversations whose id contains "WG:" are swallowed; all
                // others use RongIM's default handling.
                if (!TextUtils.isEmpty(s) && s.contains("WG:")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                if (!TextUtils.isEmpty(s) && s.contains("WG:")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                // The dialog and its listener are built once; later long clicks only swap in the
                // new conversation before showing it.
                if (longClickDialog == null) {
                    longClickDialog = new ConversationListLongClickDialog(ConversationListActivity.this);
                    longClickDialog.setPosterDialogOnClickListener(new ConversationListLongClickDialog.onConversationListLongClickListener() {
                        @Override
                        public void onIsTop(boolean isTop, String targetId, Conversation.ConversationType conversationType) {
                            // Private conversations map to type 0 and every other type to 1,
                            // matching the branches in messageIsTopping.
                            messageIsTopping(targetId, isTop, conversationType == Conversation.ConversationType.PRIVATE ? 0 : 1);
                        }

                        @Override
                        public void onClicked(String targetId, Conversation.ConversationType conversationType) {
                            // Removes the conversation and deletes its messages; with null
                            // callbacks, failures are not reported.
                            RongIM.getInstance().removeConversation(conversationType, targetId, null);
                            RongIM.getInstance().deleteMessages(conversationType, targetId, null);
                            longClickDialog.myDismiss();
                        }
                    });
                }
                WgLog.i("ConversationListActivity", "ConversationListActivity.onConversationLongClick(ConversationListActivity.java:388):" + uiConversation.isTop());
                longClickDialog.setUIConversation(uiConversation);
                longClickDialog.myShow();
                return true;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // Anything without a "WG:" sender id returns false so RongIM opens the normal chat
                // screen.
                if (uiConversation == null
                        || TextUtils.isEmpty(uiConversation.getConversationSenderId())
                        || !uiConversation.getConversationSenderId().contains("WG:")) {
                    return false;
                }
                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, uiConversation.getConversationSenderId(), null);
                if ("WG:SentimentMsg".equals(uiConversation.getConversationSenderId())) {
                    // Assumes the latest content is a TextMessage whose extra field holds
                    // WGMessageBean JSON.
                    TextMessage textMessage = (TextMessage) uiConversation.getMessageContent();
                    WGMessageBean messageBean = GsonUtil.gson2Bean(textMessage.getExtra(), WGMessageBean.class);
                    if (!TextUtils.isEmpty(messageBean.getDetailUrl())) {
                        //舆情预警
                        WebViewActivity.start(ConversationListActivity.this, messageBean.getDetailUrl(), messageBean.getFrontEndJson());
                    } else {
                        WebViewActivity.start(ConversationListActivity.this, "http://source.vendor.example/app/zsrm/index.html#/publicOpinionAlarm");
                    }
                } else {
                    // Other "WG:" senders open a message-list screen keyed by sender id and titled
                    // with the conversation title.
                    WGMessageListActivity.start(ConversationListActivity.this, uiConversation.getConversationSenderId(), uiConversation.getUIConversationTitle());
                }
                return true;
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Bar children map to pages as one→0, two→1, four→2 and five→3; child three is the add
        // button and opens a dialog instead of a page.
        switch (v.getId()) {
            case R.id.linear_main_one:
                viewpager.setCurrentItem(PAGE_ONE, false);
                selectTab(PAGE_ONE);
                break;
            case R.id.linear_main_two:
                viewpager.setCurrentItem(PAGE_TWO, false);
                selectTab(PAGE_TWO);
                break;
            case R.id.linear_main_three:
                showBottomAddDialog();
                break;
            case R.id.linear_main_four:
                viewpager.setCurrentItem(PAGE_THREE, false);
                selectTab(PAGE_THREE);
                break;
            case R.id.linear_main_five:
                viewpager.setCurrentItem(PAGE_FOUR, false);
                selectTab(PAGE_FOUR);
                break;
            case R.id.left_account_set_layout:
                Intent intent = new Intent(ConversationListActivity.this, SetActivity.class);
                // Request code 2000 makes onActivityResult refresh the drawer header when settings
                // return OK.
                startActivityForResult(intent, 2000);
                break;
            //在线状态设置
            case R.id.off_line_tv:
                // Already offline (null or "0"), so no request is sent.
                if (user.getUserOnlineStatus() == null || user.getUserOnlineStatus().equals("0")) {
                    return;
                }
                updateUserInfo(0);
                break;
            case R.id.on_line_tv:
                // Already online, so no request is sent; otherwise the status change is requested
                // and location permission is asked for straight away.
                if (user.getUserOnlineStatus() != null && user.getUserOnlineStatus().equals("1")) {
                    return;
                }
                updateUserInfo(1);
                checkPermission();
                break;
            case R.id.left_about_us_layout:
                WebViewMainActivity.start(this, "http://pages.vendor.example/app_static_page/app/zsrm/index.html#/about");
                break;
            case R.id.left_privacy_statement_layout:
                Intent privacyStatementIntent = new Intent(this, AboutUsActivity.class);
                privacyStatementIntent.putExtra("type", 2);
                startActivity(privacyStatementIntent);
                break;
            case R.id.left_feedback_layout:
                Intent startIntent = new Intent(this, FeedbackActivity.class);
                startActivity(startIntent);
                break;
            case R.id.add_btn:
                // The pop-up is created on first use with this activity as its item listener and
                // then reused.
                if (morePopWindow == null) {
                    morePopWindow = new MorePopWindow(this, this);
                }
                morePopWindow.showPopupWindow(addBtn);
                break;
            case R.id.left_current_version_layout:
                // User-initiated check from the version row, passing true.
                checkUpdate(true);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the new online status (0 or 1) and, only after the server answers with errorCode 0,
     * updates the toggle styling, starts or stops location and stores the new status.
     */
    public void updateUserInfo(final int statusValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("userOnlineStatus", statusValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://center.newsroom.example/zsrm/user/old/updateUser", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Any non-zero errorCode shows the server's message and leaves the local
                    // status unchanged.
                    if (jsonObject1.getInt("errorCode") == 0) {
                        if (statusValue == 1) {
                            toast("您的位置将被获取并在大屏端显示");
                            onLineTv.setTextColor(getResources().getColor(R.color.white));
                            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg1));
                            offLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
                            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg2));
                            checkPermission();
                        } else {
                            toast("您的位置不会被获取");
                            stopLocationService();
                            onLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
                            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg2));
                            offLineTv.setTextColor(getResources().getColor(R.color.white));
                            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg1));
                        }
                        // The local user is updated only after confirmation, so the early-return
                        // checks in onClick keep using the old value if the request fails.
                        user.setUserOnlineStatus(String.valueOf(statusValue));
                        UserInfoManager.setsUser(user);
                    } else {
                        toast(jsonObject1.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
                // Transport errors only show a generic retry message.
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    /**
     * 请求接口，查看APP是否有最新版本
     */
    @SuppressLint("CheckResult")
    private void checkUpdate(boolean isShow) {
        // The CheckUpdate helper is created once; its finish listener creates the dialog whatever
        // updateType is reported.
        if (checkUp == null) {
            checkUp = new CheckUpdate(this);
            checkUp.mSetOnUpdateFinishListener(new CheckUpdate.mOnUpdateFinishListener() {
                @Override
                public void mOnFinish(int updateType) {
                    checkUp.creatDialog();
                }
            });
        }
        // isShow is passed through to the helper.
        checkUp.checkUpdate(isShow);

    }

    private void showBottomAddDialog() {
        // Guards a null list before the dialog is created.
        if (userLimits == null) {
            return;
        }
        if (addDialog == null) {
            addDialog = new MainAddDialog(this);
            //集合APP功能点击事件回调
            addDialog.setBottomDialogOnClickListener(new MainAddDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int position) {
                    // An entry with id "145" starts the story-type flow; every other entry opens a
                    // web page.
                    if ("145".equals(userLimits.get(position).getId())) {
                        requestStoryTypeInfo();
                    } else {
                        // The second URL wins unless it is empty or the text "null"; e.g.
                        // permSecondUrl "null" with permUrl "/a" opens "/a".
                        String url = (TextUtils.isEmpty(userLimits.get(position).getPermSecondUrl()) || "null".equals(userLimits.get(position).getPermSecondUrl())) ? userLimits.get(position).getPermUrl() : userLimits.get(position).getPermSecondUrl();
                        WebViewMainActivity.start(ConversationListActivity.this, url);
                    }
                }
            });
        }

        // With no entries loaded yet, the list is reloaded and the dialog shown once the load
        // finishes; otherwise it is shown at once.
        if (userLimits.size() == 0) {
            loadAddShowData(true);
        } else {
            addDialog.setData(userLimits);
            addDialog.myShow();
        }
    }


    /**
     * Fetches story types with an empty JSON body; errors are ignored.
     */
    private void requestStoryTypeInfo() {
        JSONObject jsonObject = new JSONObject();
        NetworkUtil.getInstance().postJson("http://center.newsroom.example/mini/manuscript/mixSprint/mobile/storyTypeInfos", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    JSONObject boj = new JSONObject(response);
                    String errorCode = boj.optString("errorCode");
                    // errorCode is read as a string, so a numeric 0 also matches "0".
                    if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
                        JSONArray jsonArray = boj.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Only the first element of data is used.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            StoryTypeBean storyTypeBean = new Gson().fromJson(jsonObject1.toString(), StoryTypeBean.class);
                            //权限 false代表无权限；true代表有权限
                            if (storyTypeBean.isPermission()) {
                                List<StoryTypeBean.StoryTypeListBean> storyTypeList = storyTypeBean.getStoryTypeList();
                                // With permission but a null type list, nothing is shown.
                                if (storyTypeList != null) {
                                    showStoryTypeDialog(storyTypeList);
                                }
                            } else {
                                ToastUtil.showToast("没有创建稿件的权限");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {

            }
        });
    }

    private void showStoryTypeDialog(List<StoryTypeBean.StoryTypeListBean> storyTypeList) {
        // A new dialog is created on every call and dismissed after a choice.
        CreateStoryDialog createStoryDialog = new CreateStoryDialog();
        createStoryDialog.setData(storyTypeList);
        createStoryDialog.setOnItemClickListener(new CreateStoryDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(StoryTypeBean.StoryTypeListBean bean) {
                //type 2、图文 3、图集 7、电视
                switch (bean.getType()) {
                    case 2:
                    // Types 2 and 3 share EditActivity with request code 0.
                    case 3:
                        String params = assembleParams(bean);
                        EditActivity.startActivityForResult(ConversationListActivity.this, params, 0);
                        break;
                    case 7:
                        String params1 = assembleParams(bean);
                        TvStoryEditActivity.startActivityForResult(ConversationListActivity.this, params1, 0);
                        break;
                    default:
                        // Any other type opens a web page whose URL is the fixed base followed by
                        // "#" and the bean's url.
                        WebViewActivity.startActivityForResult(ConversationListActivity.this, "http://center.newsroom.example/miniApp/#" + bean.getUrl(), "", "", 0);
                        break;
                }
                createStoryDialog.dismiss();
            }
        });
        createStoryDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Maps story type 2 to "13", 3 to "33" and 7 to "43", and any other type to an empty string,
     * then builds the JSON parameter string the editors receive.
     */
    private String assembleParams(StoryTypeBean.StoryTypeListBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            String type = "";
            if (bean.getType() == 2) {
                type = "13";//图文编辑
            } else if (bean.getType() == 3) {
                type = "33";//图集编辑
            } else if (bean.getType() == 7) {
                type = "43";//电视编辑
            }
            jsonObject.put("type", type);
            jsonObject.put("storyId", "");
            jsonObject.put("libraryId", "");
            jsonObject.put("sCallBack", "");
            // Each URL is the fixed base plus "#" plus the bean field; a null field is
            // concatenated as the text "null".
            jsonObject.put("storySignatureUrl", "http://center.newsroom.example/miniApp/#" + bean.getStorySignatureUrl());
            jsonObject.put("preStorySignatureUrl", "http://center.newsroom.example/miniApp/#" + bean.getPreStorySignatureUrl());
            jsonObject.put("previewUrl", "http://center.newsroom.example/miniApp/#" + bean.getPreviewUrl());
            jsonObject.put("selectStoryUrl", "http://center.newsroom.example/miniApp/#" + bean.getSelectStoryUrl());
            jsonObject.put("materialLibraryUrl", "http://center.newsroom.example/miniApp/#" + bean.getMaterialLibraryUrl());
            jsonObject.put("manuscriptRecordUrl", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the JSON built so far even when a put failed, since the JSONException is only
        // logged.
        return jsonObject.toString();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The swipe path; tab clicks set the page and call selectTab themselves.
        currentItem = position;
        selectTab(currentItem);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Applies the tab-specific title bar, status-bar styling and bottom-bar selection for a pager
     * index.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectTab(int position) {
        changeSelectedTabState(position);
        // From API 21 the status bar is made transparent and the layout extends behind it, which
        // is why initView pads the top bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Reads the current flags so the light-status flag can be added or removed without losing
        // the others.
        int option = getWindow().getDecorView().getSystemUiVisibility();
        if (position == 0) {
            // The XOR removes the light flag only when the visibility value is exactly that flag
            // alone; otherwise page 0 leaves the flags as they are.
            if (option == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                getWindow().getDecorView().setSystemUiVisibility(
                        option ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // Every page other than 0 gets the light-status flag.
            getWindow().getDecorView().setSystemUiVisibility(
                    option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 底部栏第三个子项是添加按钮，不对应页面
        if (position > 1) {
            // Skips the add child: page 2 maps to bar child 3 and page 3 to child 4, while pages 0
            // and 1 keep their index.
            position = position + 1;
        }
        for (int i = 0; i < llMainBottom.getChildCount(); i++) {
            ViewGroup childAt = (ViewGroup) llMainBottom.getChildAt(i);
            // Each bar child is a ViewGroup, and the first two child views of each are selected or
            // cleared together.
            if (i == position) {
                childAt.getChildAt(0).setSelected(true);
                childAt.getChildAt(1).setSelected(true);
            } else if (i != PAGE_THREE) {
                childAt.getChildAt(0).setSelected(false);
                childAt.getChildAt(1).setSelected(false);
            }
        }
    }

    /**
     * 添加好友
     */
    @Override
    public void onAddFriendClick() {
    }

    /**
     * 发起群聊
     */
    @Override
    public void onStartChartClick() {
        // Opens the structure picker with -1 and no result expected.
        StructureActivity.start(this, -1);
    }

    /**
     * 创建群组
     */
    @Override
    public void onCreateGroupClick() {
        // The result returns to onActivityResult under REQUEST_START_GROUP.
        StructureActivity.startForResult(this, 1, "", REQUEST_START_GROUP);
    }

    /**
     * 扫一扫
     */
    @Override
    public void onScanClick() {
    }

    /**
     * Distinct from the settings code 2000 and below REQUESTCODE, so the onActivityResult branches
     * do not overlap.
     */
    private final int REQUEST_START_GROUP = 1000;

    /**
     * 返回键：先关闭侧滑菜单，否则将应用退到后台
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press is handled here; repeats from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // An open drawer takes priority, so back first closes it.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }
            // moveTaskToBack(false) only acts when this activity is the root of its task; the key
            // is reported as consumed either way.
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 两次点击返回退出APP
     */
    private long mExitTime;

    /**
     * Two presses within 2000 ms end the app: a press at t=5000 shows the hint and stores 5000,
     * and a second press at t=6500 finishes the activity and exits the process.
     */
    private void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 获取租户下所用人员的列表数据
     */
    private void requestTenantUserListData() {
        // Asks for the whole user list of the current tenant.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("tenantId", UserInfoManager.getTenantId());
        JSONObject jsonObject = new JSONObject(bodyMap);
        NetworkUtil.getInstance().postJson("http://center.newsroom.example/zsrm/user/old/getUserMailList", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // An empty or null response is ignored.
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    List<UserDetail> userDetailList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    // getString also turns a numeric errorCode into text, so 0 and "0" both match.
                    if ("0".equals(jsonObject.getString("errorCode"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserDetail userDetail = new UserDetail();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            long parentId = jsonObject1.optLong("parentId");
                            long id = jsonObject1.optLong("id");
                            String name = jsonObject1.optString("name");
                            String icon = jsonObject1.optString("icon");
                            // type, organizeType and total are required; a missing one throws and
                            // the whole batch is dropped, since the database is written only after
                            // the loop.
                            int type = jsonObject1.getInt("type");
                            int organizeType = jsonObject1.getInt("organizeType");
                            String total = jsonObject1.getString("total");
                            if (type == 0) {
                                // type为0时取响应最外层的total
                                String ids = "" + jsonObject.optInt("total");
                                total = ids;
                            }
                            userDetail.setId("" + id);
                            userDetail.setName(name);
                            // Empty or old-style icons are replaced by a generated default avatar
                            // built from the id and name.
                            if (Utils.isEmptyAndOldHead(icon)) {
                                icon = RongGenerate.generateDefaultAvatar(ConversationListActivity.this, String.valueOf(id), name);
                            }
                            userDetail.setPortraitUri(icon);
                            userDetail.setParentId(parentId);
                            userDetail.setType(type);
                            userDetail.setOrganizeType(organizeType);
                            // Stores full and initial search strings for the name so lookups can
                            // match either.
                            userDetail.setNameSpelling(SearchUtils.fullSearchableString(name));
                            userDetail.setNameSpellingInitial(SearchUtils.initialSearchableString(name));
                            // Empty text or the literal "null" is stored as an empty total.
                            if (TextUtils.isEmpty(total) || "null".equals(total)) {
                                total = "";
                            }
                            userDetail.setTotal(total);
                            if (!TextUtils.isEmpty(name)) {
                                CharacterParser characterParser = CharacterParser.getInstance();
                                userDetail.setOrderSpelling(characterParser.getSpelling(name));
                            }

                            userDetailList.add(userDetail);
                        }

                        // Replaces the stored users on a worker thread by deleting all rows and
                        // then inserting the new list, so a reader in between can see an empty
                        // table.
                        ThreadManager.getInstance().runOnWorkThread(() -> {
                            UserDao userDao = dbManager.getUserDao();
                            if (userDao != null) {
                                userDao.deleteAllUser();
                                userDao.insertUserList(userDetailList);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
            }
        });
    }

    /**
     * 会话置顶功能
     */
    public void messageIsTopping(String targetId, boolean isTopping, int type) {
        // Conversations whose id contains "WG:" cannot be pinned; the dialog is closed and a
        // message shown instead.
        if (!TextUtils.isEmpty(targetId) && targetId.contains("WG:")) {
            if (longClickDialog != null) {
                longClickDialog.myDismiss();
            }
            ToastUtil.showToast("该会话消息不支持置顶");
            return;
        }
        String url = "";
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("loginUserId", UserInfoManager.getUserId());
        // Type 0 pins a private session with targetType 2, and type 1 updates a group; any other
        // type leaves the URL empty.
        if (type == 0) {
            url = "http://center.newsroom.example/zsrm/state/addSessionState";
            bodyMap.put("targetId", targetId);
            bodyMap.put("targetType", 2);
        } else if (type == 1) {
            url = "http://center.newsroom.example/zsrm/group/old/updateGroup";
            bodyMap.put("groupId", targetId);
        }

        // Sends the flag as 1 or 0.
        bodyMap.put("isTopping", isTopping ? 1 : 0);
        JSONObject jsonObject = new JSONObject(bodyMap);
        NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response == null || response.isEmpty()) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("errorCode"))) {
                        // The local pin is changed only after errorCode "0"; any other code leaves
                        // the dialog open without a message.
                        IMManager.getInstance().setConversationToTop(type == 0 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, targetId, isTopping);
                        if (longClickDialog != null) {
                            longClickDialog.myDismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
                // Transport failures report the change as failed.
                ToastUtil.toast(ConversationListActivity.this, "修改失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_START_GROUP) {
                if (data == null) {
                    return;
                }
                ArrayList<Person> ids = data.getParcelableArrayListExtra("ids");
                boolean hasOneself = false;
                for (Person person : ids) {
                    // The current user id is parsed as a long for each comparison.
                    if (person.getId() == Long.parseLong(UserInfoManager.getUserId())) {
                        hasOneself = true;
                    }
                }

                // Three or more people, or two not including the user, create a group; two
                // including the user, or one other person, open a private chat; the user alone, or
                // nobody, does nothing.
                if (ids.size() > 2 || (ids.size() == 2 && !hasOneself)) {
                    Intent intent = new Intent(this, CreateGroupActivity.class);
                    intent.putExtra("ids", ids);
                    startActivity(intent);
                } else if (ids.size() == 2 || (ids.size() == 1 && !hasOneself)) {
                    String targetId = "";
                    String targetName = "";
                    for (Person person : ids) {
                        if (person.getId() != Long.parseLong(UserInfoManager.getUserId())) {
                            targetId = "" + person.getId();
                            targetName = person.getName();
                        }
                    }
                    // No target found means every selected person was the user, so nothing is
                    // opened.
                    if (TextUtils.isEmpty(targetId)) {
                        return;
                    }
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, targetId, targetName, null);
                }
            } else if (requestCode == 2000) {
                // Redraws the drawer header from the user field as it is, without reading it
                // again.
                if (user != null) {
                    leftUsername.setText(user.getNickName() == null ? user.getUserName() : user.getNickName());
                    leftDepartmentTv.setText(user.getUserDepartment() == null ? "" : user.getUserDepartment());
                    loadAvatarImg();
                }
            } else if (requestCode >= REQUESTCODE) {
                WgLog.i("ConversationListActivity", "ConversationListActivity.onActivityResult(ConversationListActivity.java:1204):" + requestCode);
                EventBus.getDefault().post(new RefreshIndexDataWithPosition(requestCode));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the unread-count hook and the EventBus registration made in initView.
        super.onDestroy();
        IMManager.removeUnReadCount();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; updates the unread badge when the view is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUnReadCount(UnReadCount unReadCount) {
        WgLog.i("ConversationListActivity", "ConversationListActivity.refreshUnReadCount(ConversationListActivity.java:1006):" + unReadCount.getUnRead());
        if (rtvMsgTip != null) {
            UnreadMsgUtils.show(rtvMsgTip, unReadCount.getUnRead());
        }
    }

    /**
     * Add-menu entries shared by loadAddShowData and the add dialog; they are only mutated on the
     * UI thread.
     */
    private List<UserLimit> userLimits = new ArrayList<>();
    private int upLoadNum;
    /**
     * dbManager
     */
    DbManager dbManager;

    private SharedPreferences sharedPreferences;


    private CheckUpdate checkUp = null;

    /**
     * Handed to the index page so its user-info click can open the left drawer.
     */
    private MainIndexFragment.onUserClickListener clickListener = new MainIndexFragment.onUserClickListener() {
        @Override
        public void clickInfo() {
            if (drawerLayout == null) return;
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    };

    private MainAddDialog addDialog;
    private ConversationListLongClickDialog longClickDialog;

    /**
     * Sticky, so a payload posted before this activity registered is still delivered when initView
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshSkipEvent(NotificationMessageExtraEvent EXTRAMAPEvent) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doAction(EXTRAMAPEvent.getExtra());
            }
        }, 500);
        // Removing the sticky event stops it being delivered again at a later registration.
        EventBus.getDefault().removeStickyEvent(EXTRAMAPEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddDataEvent(RefreshAddDataEvent refreshAddDataEvent) {
        // Reloads the add-menu entries from the database without showing the dialog.
        loadAddShowData(false);
    }

    /**
     * Pushes the logged-in user's current name and icon into the IM user-info cache; the user name
     * is used when the stored nickname is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginUserIcon(RefreshLoginUserInfoEvent refreshLoginUserInfoEvent) {
        //更新登录用户信息
        IMManager.getInstance().updateUserInfoCache(UserInfoManager.getUserId(), TextUtils.isEmpty(UserInfoManager.getsUser().getNickName()) ? user.getUserName() : user
                        .getNickName(),
                Uri.parse(UserInfoManager.getUser().getUserIcon()));

    }

    private User user;

    /**
     * Loads the drawer avatar with rounded corners; when that fails, a generated default avatar
     * for the user is loaded instead.
     */
    private void loadAvatarImg() {

        Glide.with(this).load(user.getUserIcon()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                .placeholder(R.mipmap.icon_user_info).error(R.mipmap.icon_error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The fallback needs a user id and nickname; without them, nothing more is
                        // loaded.
                        if (user != null && !TextUtils.isEmpty(user.getUserId()) && !TextUtils.isEmpty(user.getNickName())) {
                            User userInfo = UserInfoManager.getsUser();
                            leftUserIconIv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The work is posted onto the image view, so it runs on the
                                    // main thread through the view's queue.
                                    Context context = getApplicationContext();
                                    String defaultImg = RongGenerate.generateDefaultAvatar(context,
                                            String.valueOf(userInfo.getUserId()), userInfo.getNickName());
                                    Drawable createImg = null;
                                    try {
                                        // The generated avatar is a file URI; its path is turned
                                        // into a drawable to use as the placeholder.
                                        String path = Uri.parse(defaultImg).getPath();
                                        if (!TextUtils.isEmpty(path)) {
                                            createImg = FileUtil.convertImageToDrawable(path);
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                    // Falls back to the bundled placeholder when the file could
                                    // not be read.
                                    Drawable placeholder = createImg == null
                                            ? androidx.core.content.ContextCompat.getDrawable(context, R.mipmap.icon_placeholder) : createImg;

                                    // The fallback request caches the decoded resource, scales to
                                    // 200 by 200 and uses smaller corners than the first load.
                                    Glide.with(ConversationListActivity.this)
                                            .load(defaultImg).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .override(200, 200)
                                            .placeholder(placeholder).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                                            .into(leftUserIconIv);

                                }
                            });
                        }

                        // Returning true tells Glide the failure is handled, so the error drawable
                        // is not applied over the fallback.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded image into the view as usual.
                        return false;
                    }
                }).into(leftUserIconIv);

    }


    private List<String> resultPaths = new ArrayList<>();

}
