/*
 * Keeps the caller's fragment and title lists as given. The page count comes from the fragment
 * list alone, so the title list needs at least as many entries; the context argument is not
 * stored.
 */
package com.quavator.znmz.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页签与页面一一对应的 Fragment 分页适配器，标题供 TabLayout 显示
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        // In this mode the current page is reported through setUserVisibleHint, and pages off
        // screen are still resumed.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager has no fragment for the position
        // yet, and then uses the instance from the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title list; fewer titles than fragments throws IndexOutOfBoundsException
        // here.
        return mTitles.get(position);
    }
}
