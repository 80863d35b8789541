/*
 * Builds the account page: a header that shows whether a user is logged in, two shortcut rows that
 * open MyShareActivity, a logout button behind a confirmation dialog, and a tab pager of personal
 * lists. The pages are chosen each time the view is created. Web pages for the audit and
 * application lists appear only when their URLs are stored in MMKV, and three MyShareTabFragment
 * pages always follow them. Login state is read from the MMKV key userinfo_mz. Logout clears that
 * key, so the header and the logout flow depend on the same value.
 */
package com.quavator.znmz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.R;
import com.quavator.znmz.activity.LoginActivity;
import com.quavator.znmz.activity.MyShareActivity;
import com.quavator.znmz.adapter.MyPagerAdapter;
import com.quavator.znmz.common.MyMZApp;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.rm.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class MineMZFragment extends BaseFragment implements View.OnClickListener {
    private TextView userNameTv,userTips;
    private TextView logoutTv;
    /**
     * Created on the first logout click and reused after that; its texts and bottom listener are
     * set again before every show.
     */
    CommonDialog logoutDialog;
    private RelativeLayout shareLayout,materialLayout,reviewLayout;
    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter myViewPageAdapter;
    private ImageView ivHeader;
    ViewPager vpTask;
    TabLayout tbLayout;

    /**
     * The arguments bundle is empty, so the fragment takes no input.
     */
    public static MineMZFragment newInstance() {

        Bundle args = new Bundle();
        MineMZFragment fragment = new MineMZFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mz_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
        userTips = (TextView) view.findViewById(R.id.user_name_tips);
        logoutTv = (TextView) view.findViewById(R.id.logout_tv);
        shareLayout = (RelativeLayout)view.findViewById(R.id.mine_share_layout);
        materialLayout = (RelativeLayout)view.findViewById(R.id.mine_material_layout);
        reviewLayout = (RelativeLayout)view.findViewById(R.id.mine_review_layout);
        ivHeader = (ImageView)view.findViewById(R.id.iv_mine_header);

        // Only these two rows use this fragment as their click listener, so onClick only ever sees
        // their ids.
        shareLayout.setOnClickListener(this);
        materialLayout.setOnClickListener(this);

        //登出
        logoutTv.setOnClickListener(v -> {
            if (logoutDialog == null) {
                logoutDialog = new CommonDialog(getActivity());
            }
            logoutDialog.setCancelable(false);
            logoutDialog.setTitle("是否退出当前账号");
            logoutDialog.setPositive("确定");
            logoutDialog.setNegtive("取消");
            logoutDialog.setMessage("");
            logoutDialog.setSingle(false);
            logoutDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    logoutDialog.dismiss();
                    // Both keys are overwritten with empty strings rather than removed; initData
                    // tests with TextUtils.isEmpty, so an empty value reads as logged out.
                    MMKV.defaultMMKV().encode("userinfo_mz","");
                    MMKV.defaultMMKV().encode("userlogin_mz","");
                    // LoginActivity is started from the app's current activity with NEW_TASK and
                    // CLEAR_TOP, and then the host activity is finished so the account screen does
                    // not stay behind the login screen.
                    MyMZApp.getApplication().currentActivity().startActivity(new Intent(MyMZApp.getApplication().currentActivity(),LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().finish();

                }

                @Override
                public void onNegtiveClick() {
                    logoutDialog.dismiss();

                }
            });
            logoutDialog.show();
        });

        tbLayout = (TabLayout) view.findViewById(R.id.share_layout);
        vpTask = (ViewPager) view.findViewById(R.id.vp_share);
        // Keeps up to two pages on each side of the current one alive, so pages two tabs away are
        // not rebuilt when the user switches back.
        vpTask.setOffscreenPageLimit(2);
        // The lists belong to the fragment instance and outlive its view; without clearing them, a
        // second onViewCreated would add every tab again.
        mTitles.clear();
        mFragment.clear();
        // Titles and fragments are appended in step, so mTitles[i] labels mFragment[i]. Example:
        // with both myAudits and applyFor set there are five tabs and the share tab is at index 2;
        // with neither set it is at index 0.
        if(!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("myAudits"))){
            mTitles.add("我的审核");
            mFragment.add(WebViewFragment.newInstance(MMKV.defaultMMKV().decodeString("myAudits"), ""));
        }
        if(!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("applyFor"))){
            mTitles.add("我的申请");
            mFragment.add(WebViewFragment.newInstance(MMKV.defaultMMKV().decodeString("applyFor"), ""));
        }
        mTitles.add("我的分享");
        mTitles.add("@我的素材");
        mTitles.add("我的收藏");
        // The first argument differs per page, 0, 1 and 2, in the same order as the three titles
        // above.
        mFragment.add(MyShareTabFragment.newInstance(0,0));
        mFragment.add(MyShareTabFragment.newInstance(1,0));
        mFragment.add(MyShareTabFragment.newInstance(2, 0));

        myViewPageAdapter = new MyPagerAdapter(getParentFragmentManager(), getActivity(), mFragment, mTitles);
        vpTask.setAdapter(myViewPageAdapter);
        tbLayout.setupWithViewPager(vpTask);
        tbLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvView = new TextView(getActivity());
                // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so 16 stays 16
                // and the selected tab is drawn at 16sp on any screen density.
                tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                tvView.setTextColor(getResources().getColor(R.color.txt_main_color));
                tvView.setText(tab.getText());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvView.setLayoutParams(layoutParams);
                // Each selection builds a new TextView; onTabUnselected removes it, so unselected
                // tabs go back to the TabLayout's default look.
                tab.setCustomView(tvView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after all views are bound; the header is filled only when the view is created.
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("userinfo_mz"))) {
            userNameTv.setText(UserInfoManager.getUserName());
            userTips.setText("媒资库您的资产管家～");
            ivHeader.setImageResource(R.mipmap.icon_login_default);
        } else {
            userNameTv.setText("立即登录");
            userTips.setText("登录后可查看媒资库所有素材～");
            ivHeader.setImageResource(R.mipmap.icon_loginout_default);
        }
    }

    @Override
    public void onClick(View view) {

        // Both rows open the same activity and the tag extra tells it which list to show: 0 for
        // the share row and 1 for the material row. Any other id would open it with no tag.
        Intent intent = new Intent(getActivity(), MyShareActivity.class);
        switch (view.getId()){
            case R.id.mine_share_layout:
                intent.putExtra("tag",0);
                break;
            case R.id.mine_material_layout:
                intent.putExtra("tag",1);
                break;
        }
        // Started through the host activity, so the result for request code 300 goes to the
        // activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent,300);

    }
}
