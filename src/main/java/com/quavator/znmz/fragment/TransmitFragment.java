/*
 * Hosts a two-page pager of download and upload lists whose tab switching can be locked while
 * files are being selected. Other screens control it through EventBus. ChangeTabEvent moves the
 * pager to a given page after a short delay, and FilesSelectEvent turns the swipe lock and the
 * click-swallowing overlay on or off. The lock state is kept in canScroll, so a rebuilt view
 * starts in the same state. Storage read and write permissions are requested each time the view is
 * created.
 */
package com.quavator.znmz.fragment;

import android.Manifest;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quavator.znmz.R;
import com.quavator.znmz.adapter.MyPagerAdapter;
import com.quavator.znmz.event.ChangeTabEvent;
import com.quavator.znmz.event.FilesSelectEvent;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.NoScrollViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransmitFragment extends BaseFragment {
    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter myViewPageAdapter;
    NoScrollViewPager vpTask;
    private int taskTab = -1;
    TabLayout tbLayout;
    /**
     * Public so other code can reach the upload page; a new instance replaces it on every view
     * creation.
     */
    public UpDateFragment upDateFragment = null;
    LinearLayout llTop;
    View vTab;
    private RxPermissions mRxPermission;
    /**
     * False while a FilesSelectEvent with select set is in force; it is read back only when the
     * view is built.
     */
    private boolean canScroll = true;

    public static TransmitFragment newInstance() {

        Bundle args = new Bundle();

        TransmitFragment fragment = new TransmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onViewCreated if needed, because onDestroyView unregisters
        // while the fragment itself can live on and build a new view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transmit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tbLayout = (TabLayout) view.findViewById(R.id.tb_layout);
        vpTask = (NoScrollViewPager) view.findViewById(R.id.vp_task);
        llTop = (LinearLayout) view.findViewById(R.id.ll_transmit_top);
        vTab = view.findViewById(R.id.v_tab);

        // The top padding is the status bar height plus 6dp, so the tab row is not covered by the
        // status bar.
        llTop.setPadding(0, Utils.getStatusBarHeight(getContext()) + Utils.dp2px(6.0F), 0, 0);
        mTitles.clear();
        mFragment.clear();
        mTitles.add("下载");
        mTitles.add("上传");
        upDateFragment = new UpDateFragment();
        // Page 0 is downloads and page 1 is uploads, matching the titles; the tab value in a
        // ChangeTabEvent indexes these pages.
        mFragment.add(new DownloadFragment());
        mFragment.add(upDateFragment);
        myViewPageAdapter = new MyPagerAdapter(getParentFragmentManager(), getActivity(), mFragment, mTitles);
        vpTask.setAdapter(myViewPageAdapter);
        tbLayout.setupWithViewPager(vpTask);
        // Applies the saved lock, so a view rebuilt during a selection stays locked.
        vpTask.setNoScroll(!canScroll);
        // swallows clicks so the tabs can't be switched while files are being selected
        vTab.setOnClickListener(v -> {

        });
        tbLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvView = new TextView(getActivity());
                tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                tvView.setTextColor(getResources().getColor(R.color.txt_main_color));
                tvView.setText(tab.getText());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvView.setLayoutParams(layoutParams);
                tab.setCustomView(tvView);
                TransmitFragment.this.taskTab = tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mRxPermission = new RxPermissions(getActivity());

        // The guard skips registering when onCreate has already done it, since EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        multipleDownload();
    }

    public void multipleDownload() {
        // The result arrives once every requested permission has been answered; false means at
        // least one was denied, and only in that case is a toast shown.
        mRxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(getActivity(), "请打开读写权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearch(ChangeTabEvent changeTabEvent) {
        // The page switch is posted to the pager's queue and runs 100 ms later, not at once.
        vpTask.postDelayed(new Runnable() {
            @Override
            public void run() {
                vpTask.setCurrentItem(changeTabEvent.getTab());
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearch(FilesSelectEvent filesSelectEvent) {
        // Events marked as search leave the lock unchanged.
        if (filesSelectEvent.isSearch()) {
            return;
        }
        // Starting a selection disables swiping, shows the overlay over the tabs and records the
        // lock; ending the selection reverses all three.
        vpTask.setNoScroll(filesSelectEvent.isSelect());
        vTab.setVisibility(filesSelectEvent.isSelect() ? View.VISIBLE : View.GONE);
        canScroll = !filesSelectEvent.isSelect();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, because both handlers use vpTask.
        EventBus.getDefault().unregister(this);
    }
}
