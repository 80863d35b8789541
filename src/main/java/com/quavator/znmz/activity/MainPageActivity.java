/*
 * Hosts the main screen: a view pager with three fragments, switched by a bottom tab bar, and a
 * bottom action bar for files picked inside those pages. Pages post FilesSelectEvent over
 * EventBus. refreshSearch keeps the picked list and mType, slides the action bar in or out, and
 * shows only the buttons that the type, the user's actions and the picked items allow. Taps on
 * those buttons, or on entries of the more dialog, go back out as FilesSelectActionEvent with an
 * action code. initData relies on the view model that initView creates, so initView must run
 * first.
 */
package com.quavator.znmz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.R;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.bean.UploadFileBean;
import com.quavator.znmz.event.ChangeTabEvent;
import com.quavator.znmz.event.FilesSelectActionEvent;
import com.quavator.znmz.event.FilesSelectEvent;
import com.quavator.znmz.fragment.MainMZIndexFragment;
import com.quavator.znmz.fragment.MineMZFragment;
import com.quavator.znmz.fragment.TransmitFragment;
import com.quavator.znmz.fragment.WebViewFragment;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.util.CheckUpdate;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.BottomSelectMoreDialog;
import com.quavator.znmz.view.BottomSelectSureDialog;
import com.quavator.znmz.view.ScrollableControlViewPager;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Reachable through this ARouter path as well as through start().
 */
@Route(path = "/mz/MainPageActivity")
public class MainPageActivity extends BaseActivity implements View.OnClickListener {

    private ScrollableControlViewPager viewPager;
    /**
     * Page shown at startup; it is only read in initView and never changed.
     */
    private int currentItem = 0;
    /**
     * Pager indices, matching the order in which initMainViewPager adds the fragments.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    /**
     * Fragments the pager adapter hands out by position; filled once in initMainViewPager.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private RelativeLayout llMainBottom;
    private LinearLayout llBottomOne;
    private LinearLayout llBottomTwo;
    private LinearLayout llBottomThree;
    private ImageView closeAllIv;
    private LinearLayout llBottomTab, llBottomBtn;
    /**
     * Also stored as the second entry of mFragment, so that upDataFiles can reach it directly.
     */
    private TransmitFragment transmitFragment;

    // 界面元素
    private LinearLayout llBottomMove, llBottomShare, llBottomDownload, llBottomRename, llBottomDel, llBottomMore;

    /**
     * Last non-empty picked list from a FilesSelectEvent, read by the visibility checks and the
     * more dialog; it is not cleared when picking ends.
     */
    private List<AssetLibraryBean> filesData;
    /**
     * Type from the latest select event; it decides which permission checks and buttons apply and
     * is sent with every action event.
     */
    private int mType;
    private AppViewModel appViewModel;
    /**
     * Built lazily by checkUpdate and reused on later calls.
     */
    private CheckUpdate checkUp = null;


    /**
     * CLEAR_TOP removes any activities above an existing instance of this screen in its task
     * instead of stacking another main page on top.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; refreshSearch and filesSelect receive their events
        // on the main thread.
        EventBus.getDefault().register(this);
        closeAllIv = findViewById(R.id.close_all_iv);
        closeAllIv.setOnClickListener(this);
        viewPager = findViewById(R.id.viewpager);
        llMainBottom = findViewById(R.id.ll_main_bottom);
        llBottomOne = findViewById(R.id.linear_main_one);
        llBottomTwo = findViewById(R.id.linear_main_two);
        llBottomThree = findViewById(R.id.linear_main_three);
        llBottomOne.setOnClickListener(this);
        llBottomTwo.setOnClickListener(this);
        llBottomThree.setOnClickListener(this);
        initMainViewPager();
        llBottomTab = findViewById(R.id.ll_main_bottom_tab);
        llBottomBtn = findViewById(R.id.ll_main_bottom_btn);
        // Marks the first tab itself; selectTab below then sets the two inner children of every
        // tab.
        llBottomTab.getChildAt(0).setSelected(true);
        viewPager.setCurrentItem(currentItem);
        // 点击效果设置
        selectTab(currentItem);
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
        llBottomMore.setOnClickListener(this);
        // Runs last, so appViewModel exists before initData asks for upload permissions.
        initViewModel();
    }

    private void initViewModel() {
        appViewModel = ViewModelProviders.of(this)
                .get(AppViewModel.class);
        appViewModel.getAllClassilyResult().observe(this, listResource -> {
            Log.i("tagg", "listResource.data=" + listResource.data.toString());
        });
        // A successful answer is cached in MMKV under uploadPerm as JSON; an error leaves any
        // earlier cached value in place.
        appViewModel.getUploadPermResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                MMKV.defaultMMKV().encode("uploadPerm", new Gson().toJson(resource.data));
            } else if (resource.status == Status.ERROR) {

            }
        });
    }

    /**
     * Makes the status bar transparent with the layout drawn behind it and dark icons, then sets
     * the tab at position and its first two children as selected and clears all the others. Each
     * tab must be a ViewGroup with at least two children, or the cast or getChildAt calls fail.
     * Example: position 1 selects the second tab's children and deselects those of the first and
     * third tabs.
     */
    private void selectTab(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // OR-ing keeps the fullscreen and stable flags set just above and adds the
        // light-status-bar flag, so the status icons draw dark.
        int oldSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int newSystemUiVisibility = oldSystemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(newSystemUiVisibility);
        for (int i = 0; i < llBottomTab.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) llBottomTab.getChildAt(i);
            if (i == position) {
                view.getChildAt(0).setSelected(true);
                view.getChildAt(1).setSelected(true);
            } else {
                view.getChildAt(0).setSelected(false);
                view.getChildAt(1).setSelected(false);
            }
        }
    }


    /**
     * The library's pages open a window through this activity (JsApi.openWindow): the window's
     * answer goes back to the pages, to the JS function that the opener named.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OTHER_WRITING results that carry data are forwarded, to every WebViewFragment in
        // this activity's manager. getFragments does not list fragments nested in a page's child
        // manager.
        if (requestCode == WebViewMainActivity.OTHER_WRITING && data != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WebViewFragment) {
                    ((WebViewFragment) fragment).onActivityResultData(data);
                }
            }
        }
    }

    @Override
    public void initData() {
        Utils.requestAllClassify(this, null);
        //默认的上传权限下载
        HashMap<String, Object> map = new HashMap<>();
        // Asks for upload permission type 1 for the signed-in user; the answer arrives through
        // getUploadPermResult, which is observed in initViewModel.
        map.put("uploadPermType", 1);
        map.put("userId", UserInfoManager.getUserId());
        appViewModel.getUploadPermByUser(map);
    }



    @SuppressLint("CheckResult")
    private void checkUpdate(boolean isShow) {
        if (checkUp == null) {
            checkUp = new CheckUpdate(this);
            checkUp.mSetOnUpdateFinishListener(num -> checkUp.creatDialog());
        }
        checkUp.checkUpdate(isShow);
    }

    /**
     * Queues files on the transfer page's upload part, so transmitFragment must already have its
     * upDateFragment when this is called.
     */
    public void upDataFiles(List<UploadFileBean> lists) {
        Log.i("tagg", "lists.size()" + lists.size());
        transmitFragment.upDateFragment.doUpload(lists);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main_page;
    }

    @Override
    public void onClick(View view) {
        // Tab taps switch pages without animation and restyle the bar. Action taps become codes 0
        // to 4 (move, share, download, rename, delete). More opens the dialog only when something
        // is picked.
        int i = view.getId();
        if (i == R.id.linear_main_one) {
            viewPager.setCurrentItem(PAGE_ONE, false);
            selectTab(PAGE_ONE);
        } else if (i == R.id.linear_main_two) {
            viewPager.setCurrentItem(PAGE_TWO, false);
            selectTab(PAGE_TWO);
        } else if (i == R.id.linear_main_three) {
            viewPager.setCurrentItem(PAGE_THREE, false);
            selectTab(PAGE_THREE);
        } else if (i == R.id.linear_main_move) {
            btnHandle(0);
        } else if (i == R.id.linear_main_share) {
            btnHandle(1);
        } else if (i == R.id.linear_main_download) {
            btnHandle(2);
        } else if (i == R.id.linear_main_rename) {
            btnHandle(3);
        } else if (i == R.id.linear_main_del) {
            btnHandle(4);
        } else if (i == R.id.linear_main_more) {
            if (filesData != null && filesData.size() > 0) {
                // The count sits inside a font tag; for example, three picked files put 3 between
                // the tags.
                showMoreDialog("已选择 <font color=\"#FE9540\">" + filesData.size() + "</font> 个文件");

            }
        } else if (i == R.id.close_all_iv) {
            closeAll();
        }
    }

    /**
     * Broadcasts the action together with the current mType; the last argument is always 0 here,
     * and subscribers to FilesSelectActionEvent carry out the action.
     */
    private void btnHandle(int action) {
        EventBus.getDefault().post(new FilesSelectActionEvent(action, mType, 0));
    }

    /**
     * The adapter returns the stored fragment instances instead of new ones.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed. An offscreen
     * limit of 3 covers all three pages, so no page view is torn down when tabs switch.
     */
    private void initMainViewPager() {
        transmitFragment = TransmitFragment.newInstance();
        mFragment.add(MainMZIndexFragment.newInstance(0));
        mFragment.add(transmitFragment);
        mFragment.add(MineMZFragment.newInstance());
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setOffscreenPageLimit(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearch(FilesSelectEvent event) {
        // Search events are ignored. A select event shows the bar; a deselect hides it and closes
        // the more dialog.
        if (event.isSearch()) {
            return;
        }
        if (event.isSelect()) {
            mType = event.getType();
            // Animates only on a change from hidden to shown, so repeated select events while the
            // bar is up don't restart the slide.
            if (llBottomBtn.getVisibility() != View.VISIBLE) {   // 显示
                // Y moves from 1 (one bar height below) to 0, relative to the bar itself, over 500
                // ms.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(500);
                llBottomBtn.startAnimation(animation);
                llBottomBtn.setVisibility(View.VISIBLE);
            }
            // A null or empty list leaves the previous filesData and the current button states as
            // they are.
            if (event.getCheckedListData() != null && event.getCheckedListData().size() > 0) {
                filesData = event.getCheckedListData();
                // 根据类型、权限和选中的文件控制底部按钮的显示
                llBottomShare.setVisibility(((mType > 2 || UserInfoManager.isHaveAction(mType, "media:shareTo")) && !isHaveFolder() && mType <= 2) ? View.VISIBLE : View.GONE);
                // Types above 2 need no permission, but type 3 is excluded; any picked folder
                // hides the button. Example: mType 4 with two files and no folder shows it.
                llBottomDownload.setVisibility(((mType > 2 || UserInfoManager.isHaveAction(mType, "media:download")) && !isHaveFolder() && mType != 3) ? View.VISIBLE : View.GONE);
                // Needs exactly one picked item, which must be a folder, plus a type above 2 or
                // reName permission.
                llBottomRename.setVisibility(((mType > 2 || UserInfoManager.isHaveAction(mType, "media:reName")) && isOnlyOneFolder()) ? View.VISIBLE : View.GONE);
                // Needs no permission; it is hidden for types 3 and 4 and whenever a folder is
                // picked.
                llBottomMore.setVisibility((!isHaveFolder() && mType != 3 && mType != 4) ? View.VISIBLE : View.GONE);
                // Shows only when at least one picked item is a folder, under the same
                // type-or-permission rule as the others.
                llBottomMove.setVisibility(((mType > 2 || UserInfoManager.isHaveAction(mType, "media:moveTo")) && isHaveFolder()) ? View.VISIBLE : View.GONE);
                //有已发布的媒资时隐藏删除按钮。
                llBottomDel.setVisibility(((mType > 2 || UserInfoManager.isHaveAction(mType, "media:del")) && mType != 1 && !isHaveRelease()) ? View.VISIBLE : View.GONE);
            }
        } else {
            // Mirrors the show path: slides from 0 to one bar height down, and only when the bar
            // is not already gone.
            if (llBottomBtn.getVisibility() != View.GONE) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(500);
                llBottomBtn.startAnimation(animation);
                llBottomBtn.setVisibility(View.GONE);
            }
            // Ensures no more dialog stays open after picking ends.
            if (moreDialog != null) {
                moreDialog.myDismiss();
            }
        }
    }


    /**
     * 判断是否只选中了一个文件夹
     */
    private boolean isOnlyOneFolder() {
        // True only for a one-item list whose item has type 100, the same value isHaveFolder looks
        // for.
        return filesData != null && filesData.size() == 1 && filesData.get(0).getType() == 100;
    }

    private boolean isHaveRelease() {
        // Returns false for any mType other than 0, whatever isRelease holds; for type 0 one
        // released item is enough.
        boolean isHaveRelease = false;
        if (filesData != null && filesData.size() > 0) {
            for (AssetLibraryBean bean : filesData) {
                if (mType == 0 && bean.getIsRelease() == 1) {
                    isHaveRelease = true;
                }
            }
        }
        return isHaveRelease;
    }

    private boolean isHaveFolder() {
        // Stops at the first item of type 100; a null list counts as having no folder.
        if (filesData != null) {
            for (AssetLibraryBean bean : filesData) {
                if (bean.getType() == 100) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Rebuilt on every showMoreDialog call; refreshSearch dismisses it on deselect.
     */
    private BottomSelectMoreDialog moreDialog;

    /**
     * filesData must be non-null here; onClick only calls this with a non-empty list.
     */
    private void showMoreDialog(String title) {
        // Any open dialog is dismissed and dropped, so the new one gets flags computed from the
        // current selection.
        if (moreDialog != null) {
            moreDialog.myDismiss();
            moreDialog = null;
        }
        boolean canCopy = false;
        boolean canCollect = false;
        boolean isHaveReview = false;
        if (filesData.size() > 0) {
            for (AssetLibraryBean bean : filesData) {
                // canCopy is set if any item qualifies: outside type 2, an item with isRelease 0;
                // in type 2, an item whose status is not 3. Example: mType 0 with one released and
                // one unreleased file gives true.
                if (((mType != 2 && bean.getIsRelease() == 0) || (mType == 2 && bean.getStatus() != 3))) {
                    canCopy = true;
                }
                // canCollect is set if any item is not yet collected, and isHaveReview if any item
                // has status 0.
                if (!bean.isCollection()) {
                    canCollect = true;
                }
                if (bean.getStatus() == 0) {
                    isHaveReview = true;
                }
            }
        }
        if (moreDialog == null) {
            moreDialog = new BottomSelectMoreDialog(this);
            moreDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int index, String msg) {
                    // Dialog index 0 keeps the move code 0, while indexes 1 to 5 become codes 8 to
                    // 12, separate from the bar's codes 1 to 4.
                    switch (index) {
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
        // canCopy  true就是显示   false就是不显示
        moreDialog.setData(canCopy, canCollect, isHaveReview, mType);
        moreDialog.setTitle(title);
        moreDialog.myShow();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filesSelect(ChangeTabEvent event) {
        // Any ChangeTabEvent, whatever it holds, moves to page two after 100 ms with the pager's
        // default scroll and restyles the tabs.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(PAGE_TWO);
                selectTab(PAGE_TWO);
            }
        }, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, is consumed. Returning true keeps the
        // activity from finishing, so its pages survive; held-key repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 返回键时将任务移到后台
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
