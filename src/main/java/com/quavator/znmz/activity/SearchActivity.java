/*
 * Hosts a MainMZIndexFragment on a search screen and drives a bottom action bar for the files
 * selected in it, talking to the fragment only through EventBus. Incoming FilesSelectEvent posts
 * on the main thread record the selected files and the current type, slide the bar in or out, and
 * choose which buttons show. Button taps and choices in the "more" dialog go back out as
 * FilesSelectActionEvent posts carrying an integer action code. The activity receives events from
 * initView until onDestroy.
 */
package com.quavator.znmz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavator.znmz.R;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.event.FilesSelectActionEvent;
import com.quavator.znmz.event.FilesSelectEvent;
import com.quavator.znmz.fragment.MainMZIndexFragment;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.view.BottomSelectMoreDialog;
import com.quavator.znmz.view.BottomSelectSureDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBottomBtn,llBottomMove, llBottomShare, llBottomDownload, llBottomRename, llBottomDel, llBottomMore;
    private ImageView closeAllIv;
    private BottomSelectMoreDialog moreDialog;
    FrameLayout flFragment;

    /**
     * Starts from the "type" extra and is then replaced by the type of each selecting
     * FilesSelectEvent, so later action posts and button checks use the latest reported type.
     */
    private int mType;
    /**
     * Last non-empty checked list from a FilesSelectEvent; it stays null until the first such
     * event, and every helper below handles that case.
     */
    private List<AssetLibraryBean> filesData;
    private int pos;

    /**
     * Uses startActivityForResult with request code 300, so the caller can recognise this screen's
     * result in its onActivityResult.
     */
    public static void start(Activity context, int type, int pos) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pos", pos);
        context.startActivityForResult(intent, 300);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search_mz;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so refreshSearch only runs while this
        // activity exists.
        EventBus.getDefault().register(this);

        llBottomBtn = findViewById(R.id.ll_main_bottom_btn);
        llBottomMove = findViewById(R.id.linear_main_move11);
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

        closeAllIv = findViewById(R.id.close_all_iv);
        closeAllIv.setOnClickListener(this);

        mType = getIntent().getIntExtra("type", 0);
        pos = getIntent().getIntExtra("pos", 0);
        // The status bar becomes transparent with content laid out under it, which needs the
        // window APIs added in Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        int option = getWindow().getDecorView().getSystemUiVisibility();
        // Adds dark status-bar icons on top of whatever flags are already set, so the flags above
        // are kept; the system applies this flag only on API 23 and later.
        getWindow().getDecorView().setSystemUiVisibility(option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // a new one is added only when the container is empty to avoid stacking two.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment,MainMZIndexFragment.newInstance(1,pos)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_main_move11) {
            btnHandle(0);
        } else if (v.getId() == R.id.linear_main_share) {
            btnHandle(1);
        } else if (v.getId() == R.id.linear_main_download) {
            btnHandle(2);
        } else if (v.getId() == R.id.linear_main_rename) {
            btnHandle(3);
        } else if (v.getId() == R.id.linear_main_del) {
            btnHandle(4);
        } else if (v.getId() == R.id.linear_main_more) {
            // The dialog opens only with a selection; for 3 files the title reads "已选择 3 个文件",
            // with the count in the HTML font colour.
            if (filesData != null && filesData.size() > 0) {
                String title = "已选择 <font color=\"#FE9540\">" + filesData.size() + "</font> 个文件";
                showMoreDialog(title);
            }

        } else if (v.getId() == R.id.close_all_iv) {
            closeAll();
        }
    }

    private void btnHandle(int action) {
        // The fragment or another subscriber carries out the action; this activity only reports
        // the action code and the current type.
        EventBus.getDefault().post(new FilesSelectActionEvent(action, mType, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearch(FilesSelectEvent event) {

        // A selecting event slides the bar up from one own-height below to its place (Y from 1 to
        // 0 relative to itself) and refreshes the buttons; a clearing event slides it down and
        // closes the more dialog.
        if (event.isSelect()) {
            mType = event.getType();
            if (llBottomBtn.getVisibility() != View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(500);
                llBottomBtn.startAnimation(animation);
                llBottomBtn.setVisibility(View.VISIBLE);
            }
            // An empty or null list leaves filesData and button visibility as they were from the
            // previous event.
            if(event.getCheckedListData() != null && event.getCheckedListData().size()>0){
                filesData = event.getCheckedListData();
                // Each button combines a UserInfoManager.isHaveAction check for the current type
                // with rules on the selection, e.g. share and download are hidden as soon as one
                // selected item has type 100.
                llBottomShare.setVisibility(UserInfoManager.isHaveAction(mType, "media:shareTo") && !isHaveFolder() ? View.VISIBLE : View.GONE);
                llBottomDownload.setVisibility(UserInfoManager.isHaveAction(mType, "media:download") && !isHaveFolder() && mType != 3 ? View.VISIBLE : View.GONE);
                llBottomRename.setVisibility(UserInfoManager.isHaveAction(mType, "media:reName") && isOnlyOneFolder() ? View.VISIBLE : View.GONE);
                llBottomMore.setVisibility(!isHaveFolder() && mType != 3 && mType != 4 ? View.VISIBLE : View.GONE);
                llBottomMove.setVisibility(UserInfoManager.isHaveAction(mType, "media:moveTo") && isHaveFolder() ? View.VISIBLE : View.GONE);
                llBottomDel.setVisibility(UserInfoManager.isHaveAction(mType, "media:del") && mType != 1 && !isHaveRelease() ? View.VISIBLE : View.GONE);
            }


        } else {
            if (llBottomBtn.getVisibility() != View.GONE) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(500);
                llBottomBtn.startAnimation(animation);
                llBottomBtn.setVisibility(View.GONE);
            }
            if (moreDialog != null) {
                moreDialog.myDismiss();
            }
        }
    }

    private boolean isOnlyOneFolder() {
        // type 100 marks a folder
        if (filesData != null && filesData.size() == 1 && filesData.get(0).getType() == 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans the whole list and returns true if any item has type 100; a null list gives false.
     */
    private boolean isHaveFolder() {
        boolean isHaveFolder = false;
        if (filesData != null) {
            for (AssetLibraryBean bean : filesData) {
                if (bean.getType() == 100) {
                    isHaveFolder = true;
                }
            }
        }
        return isHaveFolder;
    }


    /**
     * Only type 0 counts release state; for any other mType this returns false, so delete
     * visibility then depends only on permission and mType not being 1.
     */
    private boolean isHaveRelease() {
        boolean isHaveRelease = false;
        if (filesData != null && filesData.size() > 0) {
            for (AssetLibraryBean bean : filesData) {
                if (mType == 0) {
                    if (bean.getIsRelease() == 1) {
                        isHaveRelease = true;
                    }
                }
            }
        }
        return isHaveRelease;
    }

    /**
     * Any dialog already open is dismissed and dropped first, so a new dialog with a fresh
     * listener and fresh flags is built on each call.
     */
    private void showMoreDialog(String dialogTitle) {
        if (moreDialog != null) {
            moreDialog.myDismiss();
            moreDialog = null;
        }

        boolean isHiddenRelease = false;
        boolean isHaveWithoutCollection = false;
        boolean isHaveCheckTodo = false;

        if (filesData.size() > 0) {
            for (AssetLibraryBean bean : filesData) {
                // Because && binds tighter than ||, this means (mType is not 2 and isRelease is 0)
                // or (mType is 2 and status is not 3); e.g. with mType 0 an item with isRelease 0
                // sets the flag, and with mType 2 an item with status 1 sets it.
                if (mType != 2 && bean.getIsRelease() == 0 || mType == 2 && bean.getStatus() != 3) {
                    isHiddenRelease = true;
                }

                if (!bean.isCollection()) {
                    isHaveWithoutCollection = true;
                }

                if (bean.getStatus() == 0) {
                    isHaveCheckTodo = true;
                }
            }
        }

        if (moreDialog == null) {
            moreDialog = new BottomSelectMoreDialog(SearchActivity.this);
            moreDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int position, String string) {
                    // Dialog positions 0 to 5 map to action codes 0, 8, 9, 10, 11 and 12; any
                    // other position posts nothing.
                    switch (position) {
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

        // The three flags are true if at least one selected item meets the condition, and the
        // dialog gets them together with mType before it is shown.
        moreDialog.setData(isHiddenRelease, isHaveWithoutCollection, isHaveCheckTodo, mType);
        moreDialog.setTitle(dialogTitle);
        moreDialog.myShow();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy so no further events reach this activity once it is gone.
        EventBus.getDefault().unregister(this);
    }

}
