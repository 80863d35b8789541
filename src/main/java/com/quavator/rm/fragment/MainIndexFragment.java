/*
 * Drives a home screen built from locally stored permission rows: a four-column grid of shortcut
 * entries, a row of category tabs, and a second tab strip backed by a ViewPager of sub-pages, plus
 * the user's avatar. Database reads run on a worker thread, and the results are swapped into
 * cubeData and navDatas on the UI thread. Selecting a category tab sets navPos and rebuilds
 * titleDatas and the pager adapter, and the adapter reads those three fields each time it is
 * called. Some grid ids open permission-gated video tools or start an SSO login chain whose
 * view-model observers route by childId. EventBus events reload the grid and categories, update
 * page titles with totals, and reload the avatar.
 */
package com.quavator.rm.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.common.BaseApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavator.rm.Bean.MainIndexNavBean;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.TestActivity;
import com.quavator.rm.adapter.MainIndexCubeAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.event.RefreshAddDataEvent;
import com.quavator.rm.event.RefreshIndexCube;
import com.quavator.rm.event.RefreshIndexNav;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.ui.EditLightAppActivity;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ThirdVideoUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.znmz.bean.UserPerm;
import com.quavator.znmz.event.LoginEvent;
import com.quavator.znmz.fragment.WebViewFragment;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.net.HttpClientManager;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.viewmodel.AppViewModel;
import com.quavator.zsrmaudio.utils.DesUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainIndexFragment extends BaseFragment {

    @BindView(R.id.app_bar_index_layout)
    AppBarLayout appBarIndexLayout;
    @BindView(R.id.iv_index_user)
    ImageView ivIndexUser;
    /**
     * Held only in this field and not in the arguments Bundle; the avatar click handler checks it
     * for null before calling it.
     */
    private onUserClickListener mListener;
    Unbinder unbinder;
    @BindView(R.id.iv_index_voice)
    ImageView ivIndexVoice;
    @BindView(R.id.iv_index_scan)
    ImageView ivIndexScan;
    @BindView(R.id.ll_index_search)
    LinearLayout llIndexSearch;
    @BindView(R.id.tb_layout)
    TabLayout tbLayout;
    @BindView(R.id.vp_main_index)
    ViewPager vpMainIndex;
    @BindView(R.id.rv_main_index_cube)
    RecyclerView rvMainIndexCube;
    /**
     * Grid entries currently shown, ending with the appended entry whose id is "0"; stays null
     * until the first cache load reaches the UI thread, which the click handler and the timer both
     * check.
     */
    List<UserLimit> cubeData;
    @BindView(R.id.v_main_index_cube_bg)
    View vMainIndexCubeBg;
    private static final String TAG = "MainIndexFragment";
    @BindView(R.id.tv_main_index_nav_one)
    TextView tvMainIndexNavOne;
    @BindView(R.id.tv_main_index_nav_two)
    TextView tvMainIndexNavTwo;
    @BindView(R.id.tv_main_index_nav_three)
    TextView tvMainIndexNavThree;
    @BindView(R.id.tb_layout_nav)
    TabLayout tbLayoutNav;

    /**
     * Page titles for the ViewPager; the adapter's count and titles come from this list, so it has
     * to be updated before notifyDataSetChanged or a new adapter is set.
     */
    private List<String> titleDatas = new ArrayList<>();
    /**
     * One bean per category that has rows, added in the order of ids 0, 2 and 1, so a tab index is
     * not the category id; the whole list is replaced on the UI thread.
     */
    private List<MainIndexNavBean> navDatas = new ArrayList<>();
    private MainIndexCubeAdapter cubeAdapter;
    @BindView(R.id.ll_main_index_nav)
    LinearLayout llMainIndexNav;
    private DbManager dbManager;
    private UserLimitDao userLimitDao;
    @BindView(R.id.ll_index_top_search)
    LinearLayout llIndexTopSearch;
    /**
     * Index into navDatas of the selected category tab, read by the pager adapter and by
     * refreshIndexNavData.
     */
    private int navPos;

    /**
     * The arguments Bundle is empty; the listener is handed straight to the new instance.
     */
    public static MainIndexFragment newInstance(onUserClickListener listener) {
        Bundle args = new Bundle();
        MainIndexFragment fragment = new MainIndexFragment();
        fragment.setArguments(args);
        fragment.onUserInfoClickListener(listener);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_index, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so each created view is registered exactly
        // once.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        //获取到MMKV对象
        mmkv = MMKV.defaultMMKV();
        // Top padding is the status bar height plus 6dp, which keeps the search row below the
        // status bar.
        llIndexTopSearch.setPadding(0, Utils.getStatusBarHeight(getContext()) + Utils.dp2px(6), 0, Utils.dp2px(8));
        cubeAdapter = new MainIndexCubeAdapter(getActivity());
        llIndexSearch.setOnClickListener(v -> MainSearchActivity.start(getActivity()));
        // Scan and voice buttons are hidden, so their click listeners below cannot be reached
        // while the visibility stays GONE.
        ivIndexScan.setVisibility(View.GONE);
        ivIndexScan.setOnClickListener(v -> {
            ToastUtil.showToast("此处用于H5测试");
            TestActivity.start(getActivity());
        });
        ivIndexVoice.setVisibility(View.GONE);
        ivIndexVoice.setOnClickListener(v -> ToastUtil.showToast("此处用于语音转文字测试"));
        // Four columns per row; loadCubeCache relies on this when it treats four or fewer entries
        // as a single row.
        rvMainIndexCube.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMainIndexCube.setAdapter(cubeAdapter);
        cubeAdapter.OnAdapterItemClickListener(new MainIndexCubeAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // Clicks that arrive before the first load finishes are ignored.
                if (cubeData == null)
                    return;
                // Id "0" is the entry appended by loadCubeCache and opens the editor for the
                // shortcut list.
                if ("0".equals(cubeData.get(position).getId())) {
                    EditLightAppActivity.startActivity(getActivity());
                } else if ("35".equals(cubeData.get(position).getId()) || "74".equals(cubeData.get(position).getId()) || "172".equals(cubeData.get(position).getId())) {
                    //录视频
                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((Consumer<Boolean>) granted -> {
                        // RxPermissions emits true here only when all three requested permissions
                        // are granted.
                        if (granted) {
                            ThirdVideoUtil.videoRecord(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if ("36".equals(cubeData.get(position).getId()) || "75".equals(cubeData.get(position).getId()) || "175".equals(cubeData.get(position).getId())) {
                    //编辑视频
                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((Consumer<Boolean>) granted -> {
                        // Same permission set as the recording branch, but opens the video editor.
                        if (granted) {
                            ThirdVideoUtil.videoEdit(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if ("37".equals(cubeData.get(position).getId()) || "76".equals(cubeData.get(position).getId())) {
                    //编辑视频
                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE).subscribe((Consumer<Boolean>) granted -> {
                        // These ids lead to the same editor as the previous branch.
                        if (granted) {
                            ThirdVideoUtil.videoEdit(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if ((cubeData.get(position).getId()).equals("100") || (cubeData.get(position).getId()).equals("142")
                        || "118".equals(cubeData.get(position).getId()) || "124".equals(cubeData.get(position).getId())) {

                    // childId is recorded before the asynchronous login starts, because the
                    // observers in initViewModel choose the destination from it once the result
                    // arrives.
                    HttpClientManager.getInstance(getActivity()).clearRequestCache();
                    childId = cubeData.get(position).getId();//记下这个id
                    if (com.quavator.znmz.util.Utils.isNetworkAvalible(getActivity())) {
                        // The SSO user id is read from the default MMKV store under the key
                        // "mzUserId".
                        appViewModel.ssoLogin(mmkv.decodeString("mzUserId"));
                    } else {
                        Toast.makeText(getActivity(), "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Every other id opens a web view on the entry's permission URL.
                    WebViewMainActivity.start(getContext(), cubeData.get(position).getPermUrl());
                }
            }
        });
        tbLayoutNav.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // navPos is updated before initTab runs, so the adapter that initTab creates reads
                // the newly chosen category.
                navPos = tab.getPosition();
                WgLog.i(TAG, "MainIndexFragment.onTabSelected(MainIndexFragment.java:130):" + "navPos=" + navPos);
                initTab(navDatas.get(navPos).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tbLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a bold custom TextView that copies its text;
                // onTabUnselected clears the custom view, so only one tab is bold at a time.
                TextView view = new TextView(getActivity());
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setTextColor(getResources().getColor(R.color.txt_main_color));
                view.setText(tab.getText());
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(view);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // At this point titleDatas is still empty, so the adapter reports zero pages and ViewPager
        // raises an offscreen limit of 0 to its minimum of 1.
        vpMainIndex.setAdapter(new NavFragmentAdapter(getChildFragmentManager()));
        vpMainIndex.setOffscreenPageLimit(titleDatas.size());
        // After this call, tbLayout takes its tabs from the adapter's page titles whenever the
        // adapter or its data changes.
        tbLayout.setupWithViewPager(vpMainIndex);
        ivIndexUser.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickInfo();
            }
        });
        //初始化UI监听
        initViewModel();
        initData();
        //3秒后还没有数据在初始化
        mCustomCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (cubeData == null || cubeData.size() == 0) {
                    WgLog.i(TAG, "MainIndexFragment.onFinish(MainIndexFragment.java:258):");
                    loadCubeCache();
                    loadNavData();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshAddDataEvent());
                }
            }
        };
        mCustomCountDownTimer.start();
    }

    /**
     * Cancelled in onDestroyView, so onFinish cannot run against views that have been unbound.
     */
    CountDownTimer mCustomCountDownTimer = null;

    /**
     * Id of the last grid entry that started the SSO chain; starts as "" and is read by both
     * observers and by requestDecideResult.
     */
    String childId = "";
    AppViewModel appViewModel;
    MMKV mmkv;

    /**
     * Two-step chain: a successful ssoLogin with data triggers userInfo, and a successful userInfo
     * stores the first permission record and routes by childId; each ERROR dismisses the progress
     * dialog and shows a toast.
     */
    private void initViewModel() {
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        appViewModel.getSSOLoginResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<String>>>() {
            @Override
            public void onChanged(Resource<List<String>> response) {
                // Statuses other than SUCCESS-with-data and ERROR are ignored by this observer.
                if (response.status == Status.SUCCESS && response.data != null) {
                    appViewModel.userInfo();
                } else if (response.status == Status.ERROR) {
                    com.quavator.znmz.util.Utils.dismissWebProgressDialog();
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        appViewModel.getUserInfo().observe(getViewLifecycleOwner(), new Observer<Resource<List<UserPerm>>>() {
            @Override
            public void onChanged(Resource<List<UserPerm>> response) {
                // At least one element is required because only element 0 is stored as the current
                // user.
                if (response.status == Status.SUCCESS && response.data != null && response.data.size() >= 1) {
                    com.quavator.znmz.util.Utils.dismissWebProgressDialog();
                    UserInfoManager.setsUser(getActivity(), response.data.get(0));
                    // Ids 100 and 142 open the main page route and post LoginEvent; 124 and 118
                    // first ask the server for access, passing type "1" or "2".
                    if ("100".equals(childId) || "142".equals(childId)) {
                        ARouter.getInstance().build("/mz/MainPageActivity")
                                .navigation();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
                    } else if (childId.equals("124") || childId.equals("118")) {
                        if (childId.equals("124")) {
                            requestDecideResult("1");
                        } else if (childId.equals("118")) {
                            requestDecideResult("2");
                        }
                    }
                } else if (response.status == Status.ERROR) {
                    com.quavator.znmz.util.Utils.dismissWebProgressDialog();
                    Toast.makeText(getActivity(), "获取用户权限失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a signed parameter map, posts it with a progress dialog showing, and on a positive
     * answer opens the audio screen matching childId.
     */
    private void requestDecideResult(String share) {
        Utils.showWebProgressDialog(getActivity());
        // One timestamp string is used both as timeStamp and, followed by "export", as the
        // signature input, so the two values stay consistent.
        String currentTime = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        // If any put or the encoding throws, the exception is only logged and the request is still
        // sent with the parameters added before the failure.
        try {
            params.put("cbUserId", com.quavator.rm.util.UserInfoManager.getCbUserId());
            params.put("userId", com.quavator.rm.util.UserInfoManager.getCbUserId());
            params.put("tenentId", com.quavator.rm.util.UserInfoManager.getSSOTenantId());
            params.put("timeStamp", currentTime);
            params.put("key", "export");
            params.put("signatures", DesUtil.encode("YOUR_DES_KEY", currentTime + "export"));
            params.put("source", "3");
            params.put("type",share);
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        networkUtil.post("http://api.newsroom.example/mixmedia/mobile/rest/audioText/decideResult/toPalm", params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                Utils.dismissWebProgressDialog();
                Log.i("hyy", "接口requestDecideResult调用成功:" + data);
                try {
                    JSONObject dataobj = new JSONObject(data);
                    // optInt gives 0 for a missing code and optBoolean defaults to false, so a
                    // missing field counts as no access and shows the same toast.
                    if (dataobj.optInt("code") == 200) {
                        boolean bdata = dataobj.optBoolean("data", false);
                        if (bdata) {//有权限
                            if (childId.equals("124")) {
                                ARouter.getInstance().build("/audio/UploadVoiceActivity").navigation();
                            } else if (childId.equals("118")) {
                                Bundle bundle = new Bundle();
                                // The real-time list screen receives an empty token.
                                bundle.putString("token", "");
                                ARouter.getInstance().build("/audio/RealTimeVoiceListActivity")
                                        .with(bundle).navigation();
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
            public void error(String error) {
                // Network failure shows the same message as a refusal.
                com.quavator.znmz.util.Utils.dismissWebProgressDialog();
                ToastUtil.showToast("需联系超级管理员开通当前应用");
            }
        });
    }

    /**
     * Adds one tab per entry in titleDatas, tagging each tab with its index.
     */
    private void initTab() {
        for (int i = 0; i < titleDatas.size(); i++) {
            TabLayout.Tab tab = tbLayout.newTab();
            tab.setTag(i);
            tab.setText(titleDatas.get(i));
            tbLayout.addTab(tab);
        }

    }

    /**
     * Rebuilds the page titles for the category whose id is navId, taking its subTitles from
     * navDatas; if several beans share the id, the last one wins.
     */
    private void initTab(int navId) {
        // Titles are cleared before the lookup, so when no category matches, titleDatas is left
        // empty and the method returns with the old tabs still in place.
        if (titleDatas != null) titleDatas.clear();
        List<UserLimit> subTitles = null;
        for (MainIndexNavBean navDatas : this.navDatas) {
            if (navDatas.getId() == navId) {
                subTitles = navDatas.getSubTitles();
            }
        }
        if (subTitles == null) return;
        tbLayout.removeAllTabs();
        for (int i = 0; i < subTitles.size(); i++) {
            TabLayout.Tab tab = tbLayout.newTab();
            tab.setTag(i);
            // The category id picks which name field becomes the tab text: 0 uses the stay-detail
            // name, 2 the done name, and 1 the stay-hair name.
            if (navId == 0) {
                tab.setText(subTitles.get(i).getStayDetailName());
            } else if (navId == 2) {
//                已发布view隐藏
                if (subTitles.get(i).getId().equals("142")) {
                    continue;
                }
                tab.setText(subTitles.get(i).getDoneName());
            } else if (navId == 1) {
                tab.setText(subTitles.get(i).getStayHairName());
            }
            tbLayout.addTab(tab);
            // An empty tab text is stored as "", which keeps titleDatas aligned one-to-one with
            // the tabs that were added.
            titleDatas.add(TextUtils.isEmpty(tab.getText())?"":tab.getText().toString());
            vpMainIndex.getAdapter().notifyDataSetChanged();
        }
        WgLog.i(TAG, "MainIndexFragment.initTab(MainIndexFragment.java:191):" + titleDatas.toString());
        // A fresh adapter drops pages built for the previous category, and the offscreen limit
        // equal to the title count keeps every page of this category alive.
        vpMainIndex.setAdapter(new NavFragmentAdapter(getChildFragmentManager()));
        vpMainIndex.setOffscreenPageLimit(titleDatas.size());
    }

    private void initData() {
        // The DAO is set before the loads start; both loaders return early while userLimitDao is
        // null.
        dbManager = DbManager.getInstance(getContext());
        userLimitDao = dbManager.getUserLimitDao();
        // When no icon is known, an empty string is loaded so that the failure listener and the
        // error image take over.
        Glide.with(getContext())
                .load(com.quavator.rm.util.UserInfoManager.getsUser() != null && com.quavator.rm.util.UserInfoManager.getsUser().getUserIcon() != null ?
                        com.quavator.rm.util.UserInfoManager.getsUser().getUserIcon() : "")
                .placeholder(R.mipmap.icon_user_info)
                .error(R.mipmap.icon_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // On failure, if the user has an id and a nickname, a generated default
                        // avatar is loaded in place of the icon.
                        if (com.quavator.rm.util.UserInfoManager.getsUser() != null && !TextUtils.isEmpty(com.quavator.rm.util.UserInfoManager.getsUser().getUserId())
                                && !TextUtils.isEmpty(com.quavator.rm.util.UserInfoManager.getsUser().getNickName())) {
                            User userInfo = com.quavator.rm.util.UserInfoManager.getsUser();
                            // Posting to the view runs the fallback load on the UI thread after
                            // the current failure callback returns.
                            ivIndexUser.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Falls back to the application context when the fragment is
                                    // no longer attached.
                                    Context context = getContext() == null ? BaseApplication.context : getContext();
                                    String generateDefaultAvatar = RongGenerate.generateDefaultAvatar(context,
                                            String.valueOf(userInfo.getUserId()), userInfo.getNickName());
                                    Drawable drawable = null;
                                    try {
                                        // The local path of the generated avatar becomes the
                                        // placeholder drawable; if none can be made, the
                                        // icon_placeholder resource is used.
                                        String onLinePath = Uri.parse(generateDefaultAvatar).getPath();
                                        if (!TextUtils.isEmpty(onLinePath)) {
                                            drawable = FileUtil.convertImageToDrawable(onLinePath);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (drawable == null) {
                                        drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.mipmap.icon_placeholder);
                                    }
                                    // Loads the generated avatar at 200x200 with the same crop and
                                    // corner transform as the main request.
                                    Glide.with(context)
                                            .load(generateDefaultAvatar)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .override(200, 200)
                                            .placeholder(drawable)
                                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                                            .into(ivIndexUser);
                                }
                            });
                        }
                        // Returning true marks the failure as handled, so Glide does not apply the
                        // error drawable to the target itself.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // False lets Glide place the loaded image into the view as usual.
                        return false;
                    }
                })
                .into(ivIndexUser);
        // The grid and the categories are loaded independently; each one posts its own result to
        // the UI thread.
        loadCubeCache();
        loadNavData();
    }

    /**
     * Reads the three categories on a worker thread and keeps only those with rows, in the order
     * of ids 0, 2 and 1; for example, if category 0 is empty, navDatas[0] holds id 2, which is why
     * callers compare getId() and not navPos.
     */
    private void loadNavData() {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            if (userLimitDao == null) return;
            List<UserLimit> stayDetailData = userLimitDao.loadUserLimitStayDetailWithType(0);
            List<UserLimit> doneData = userLimitDao.loadUserLimitDoneWithType(2);
            List<UserLimit> stayHairData = userLimitDao.loadUserLimitStayHairWithType(1);
            // 在工作线程里只填自己的列表，回到主线程再换上，两次加载不会交叉改同一个列表
            List<MainIndexNavBean> loaded = new ArrayList<>();
            if (stayDetailData != null && stayDetailData.size() > 0) {
                loaded.add(new MainIndexNavBean(getString(R.string.txt_main_index_nav_one), 0, stayDetailData));
            }
            if (doneData != null && doneData.size() > 0) {
                loaded.add(new MainIndexNavBean(getString(R.string.txt_main_index_nav_two), 2, doneData));
            }
            if (stayHairData != null && stayHairData.size() > 0) {
                loaded.add(new MainIndexNavBean(getString(R.string.txt_main_index_nav_three), 1, stayHairData));
            }

            // The swap and the tab rebuild run together on the UI thread; adding the first tab to
            // the emptied TabLayout selects it, which fires onTabSelected and therefore initTab
            // for that category.
            ThreadManager.getInstance().runOnUIThread(() -> {
                navDatas = loaded;
                refreshNavTitle();
            });
        });
    }


    /**
     * Rebuilds the category tabs from navDatas, tagging each tab with its index.
     */
    private void refreshNavTitle() {
        tbLayoutNav.removeAllTabs();
        for (int i = 0; i < navDatas.size(); i++) {
            TabLayout.Tab tab = tbLayoutNav.newTab();
            tab.setTag(i);
            tab.setText(navDatas.get(i).getTitle());
            tbLayoutNav.addTab(tab);
        }

    }

    /**
     * Chooses the grid list on a worker thread: if getUsersWithIndexCube(-1) returns no rows, the
     * base list is used; otherwise the user's own list is used, falling back to the base list when
     * that is null or empty.
     */
    private void loadCubeCache() {
        WgLog.i(TAG, "MainIndexFragment.loadCubeCache(MainIndexFragment.java:350):");
        ThreadManager.getInstance().runOnWorkThread(() -> {
            if (userLimitDao == null) return;
            List<UserLimit> list;
            if (userLimitDao.getUsersWithIndexCube(-1).size() == 0) {
                list = userLimitDao.getUserMainIndexCubeBaseList();
            } else {
                list = userLimitDao.getUserMainIndexCubeList();
            }

            if (list == null || list.size() <= 0) {
                list = userLimitDao.getUserMainIndexCubeBaseList();
            }
            List<UserLimit> loaded = list;
            ThreadManager.getInstance().runOnUIThread(() -> {
                // 两次加载先后返回时，各自只给自己查出的列表加"全部"
                cubeData = loaded;
                UserLimit userLimit = new UserLimit();
                userLimit.setId("0");
                userLimit.setName("全部");
                cubeData.add(userLimit);
                cubeAdapter.setData(cubeData);
                //修改背景
                ViewGroup.LayoutParams layoutParams = vMainIndexCubeBg.getLayoutParams();
                // Four entries or fewer fill one row of the four-column grid, giving the 64dp mini
                // background; for example, three rows from the database plus the appended entry
                // make 4, while four rows make 5 and get the 101dp background.
                if (cubeData.size() <= 4) {
                    layoutParams.height = Utils.dp2px(64);
                    vMainIndexCubeBg.setBackgroundResource(R.mipmap.bg_index_top_mini);
                } else {
                    layoutParams.height = Utils.dp2px(101);
                    vMainIndexCubeBg.setBackgroundResource(R.mipmap.bg_index_top);
                }
                vMainIndexCubeBg.setLayoutParams(layoutParams);
            });
        });

    }

    /**
     * Reloads both the grid and the categories from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIndexCubeData(RefreshIndexCube cube) {
        WgLog.i(TAG, "MainIndexFragment.refreshIndexCubeData(MainIndexFragment.java:440):");
        loadCubeCache();
        loadNavData();
    }

    /**
     * Puts a total into a page title; the event's position must be lower than the selected
     * category's subTitles size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIndexNavData(RefreshIndexNav nav) {
        // With no categories loaded there is no selected category to read, so the event is
        // ignored.
        if (navDatas.size() == 0) return;
//获取当前选中的pos的subTitle的size。在获取到nav的position值，
        if (nav != null && nav.getPos() < navDatas.get(navPos).getSubTitles().size()) {
            WgLog.i(TAG, "MainIndexFragment.refreshIndexNavData(MainIndexFragment.java:366):" + nav.getPos() + "===" + nav.getTotal());
            String ttId = "";
            if (navDatas.get(navPos).getId() == 0) {
                ttId = navDatas.get(navPos).getSubTitles().get(nav.getPos()).getStayDetailName();
            } else if (navDatas.get(navPos).getId() == 2) {
                // In category 2, the page position is first mapped through doneIndex, since
                // entries with id "142" have no page.
                ttId = navDatas.get(navPos).getSubTitles().get(((NavFragmentAdapter) vpMainIndex.getAdapter()).doneIndex(navDatas.get(navPos).getSubTitles(), nav.getPos())).getDoneName();
            } else if (navDatas.get(navPos).getId() == 1) {
                ttId = navDatas.get(navPos).getSubTitles().get(nav.getPos()).getStayHairName();
            }
            // The title becomes the name, a space, and the total; for example, name "A" with total
            // 5 gives "A 5".
            String total = ttId + " " + nav.getTotal();
            // Removing and then inserting at the same index replaces the title in place and keeps
            // the others in order.
            titleDatas.remove(nav.getPos());
            titleDatas.add(nav.getPos(), total);
            vpMainIndex.getAdapter().notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginUserIcon(RefreshLoginUserInfoEvent event) {
        // Reloads the avatar after a login change, without the generated-avatar fallback used in
        // initData.
        Glide.with(getContext())
                .load(com.quavator.rm.util.UserInfoManager.getsUser() != null && com.quavator.rm.util.UserInfoManager.getsUser().getUserIcon() != null ?
                        com.quavator.rm.util.UserInfoManager.getsUser().getUserIcon() : "")
                .placeholder(R.mipmap.icon_user_info)
                .error(R.mipmap.icon_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .into(ivIndexUser);
    }

    /**
     * Stores the callback that the avatar click invokes.
     */
    public void onUserInfoClickListener(onUserClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled first so its fallback load cannot run after the views are
        // unbound.
        if (mCustomCountDownTimer != null) mCustomCountDownTimer.cancel();
        unbinder.unbind();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Reads navDatas, navPos and titleDatas from the fragment each time it is called, so a new
     * instance is set whenever the category changes.
     */
    private class NavFragmentAdapter extends FragmentStatePagerAdapter {

        public NavFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            String url = "";
            Fragment fs = null;
            // In category 0, the entry with id "142" gets a WebViewFragment on its stay-detail
            // URL; every other entry gets a MainIndexNavFragment built from the category id,
            // permission type, page position and URL.
            if (navDatas.get(navPos).getId() == 0) {
                if (navDatas.get(navPos).getSubTitles().get(i).getId().equals("142")) {
                    fs = WebViewFragment.newInstance(navDatas.get(navPos).getSubTitles().get(i).getStayDetailUrl(), "");
                } else {
                    url = navDatas.get(navPos).getSubTitles().get(i).getStayDetailUrl();
                    fs = MainIndexNavFragment.newInstance(navDatas.get(navPos).getId(),
                            navDatas.get(navPos).getSubTitles().get(i).getPermUniqueType(), i, url);
                }
            } else if (navDatas.get(navPos).getId() == 2) {
                // Category 2 pages skip "142" entries, so the page position is mapped to the
                // matching subTitles index before its fields are read.
                int k = doneIndex(navDatas.get(navPos).getSubTitles(), i);
                url = navDatas.get(navPos).getSubTitles().get(k).getDoneUrl();
                fs = MainIndexNavFragment.newInstance(navDatas.get(navPos).getId(),
                        navDatas.get(navPos).getSubTitles().get(k).getPermUniqueType(), i, url);
            } else if (navDatas.get(navPos).getId() == 1) {
                url = navDatas.get(navPos).getSubTitles().get(i).getStayHairUrl();
                fs = MainIndexNavFragment.newInstance(navDatas.get(navPos).getId(),
                        navDatas.get(navPos).getSubTitles().get(i).getPermUniqueType(), i, url);
            }
            WgLog.i("NavFragmentAdapter", "NavFragmentAdapter.getItem(NavFragmentAdapter.java:399):" + url);

            return fs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and page count both come from titleDatas, so tabs and pages share the same
            // positions.
            return titleDatas.get(position);
        }

        @Override
        public int getCount() {
            return titleDatas.size();
        }

        /**
         * Returns the subTitles index of the i-th entry whose id is not "142", or i itself when
         * there are fewer such entries; for example, with ids [142, a, b], i=0 gives 1 and i=1
         * gives 2.
         */
        private int doneIndex(List<UserLimit> subTitles, int i) {
            int n = -1;
            for (int j = 0; j < subTitles.size(); j++) {
                if (!"142".equals(subTitles.get(j).getId()) && ++n == i) return j;
            }
            return i;
        }
    }

    /**
     * Callback the host supplies to handle clicks on the avatar.
     */
    public interface onUserClickListener {
        void clickInfo();
    }
}
