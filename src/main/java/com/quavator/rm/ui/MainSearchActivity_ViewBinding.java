/*
 * Binds the search screen's views into the fields of a MainSearchActivity and later clears them.
 * The constructor looks up each view by its resource id and casts it to the field's type, and
 * unbind() sets those same fields back to null. Each instance is tied to one target, so binding
 * happens once at construction and unbind() can succeed only once.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quavator.rm.R;
import com.quavator.rm.view.MyGridView;

/**
 * Holds the target between binding and unbinding; a null target means unbind() has already run.
 */
public class MainSearchActivity_ViewBinding implements Unbinder {
    private MainSearchActivity target;

    /**
     * Uses the window's decor view as the search root, so every id must be somewhere in the
     * activity's full view tree.
     */
    public MainSearchActivity_ViewBinding(MainSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: if an id is missing or its view has a different type, Butter Knife
     * throws, and the description string names the field in that error.
     */
    public MainSearchActivity_ViewBinding(MainSearchActivity target, View source) {
        this.target = target;
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llMainSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_main_search_bar, "field 'llMainSearchBar'", LinearLayout.class);
        target.gvMainSearchClassify = Utils.findRequiredViewAsType(source, R.id.gv_main_search_classify, "field 'gvMainSearchClassify'", MyGridView.class);
        target.llMainSearchClassify = Utils.findRequiredViewAsType(source, R.id.ll_main_search_classify, "field 'llMainSearchClassify'", LinearLayout.class);
        target.tvRecentClear = Utils.findRequiredViewAsType(source, R.id.tv_recent_clear, "field 'tvRecentClear'", TextView.class);
        target.rvRecentSearch = Utils.findRequiredViewAsType(source, R.id.rv_recent_search, "field 'rvRecentSearch'", RecyclerView.class);
        target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
        target.vpMainSearch = Utils.findRequiredViewAsType(source, R.id.vp_main_search, "field 'vpMainSearch'", ViewPager.class);
        target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
        target.llMainSearchNormal = Utils.findRequiredViewAsType(source, R.id.ll_main_search_normal, "field 'llMainSearchNormal'", LinearLayout.class);
        target.rlRecentData = Utils.findRequiredViewAsType(source, R.id.rl_recent_data, "field 'rlRecentData'", RelativeLayout.class);
        target.llRecentData = Utils.findRequiredViewAsType(source, R.id.ll_recent_data, "field 'llRecentData'", LinearLayout.class);
    }

    /**
     * Nulls each field assigned in the constructor, so the activity no longer holds its views
     * after unbinding.
     */
    @Override
    public void unbind() {
        MainSearchActivity target = this.target;
        if (target == null) {
            // A second unbind() call fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a later call always takes the exception path above.
        this.target = null;
        target.ivSearch = null;
        target.etSearch = null;
        target.ivClear = null;
        target.tvSearch = null;
        target.llMainSearchBar = null;
        target.gvMainSearchClassify = null;
        target.llMainSearchClassify = null;
        target.tvRecentClear = null;
        target.rvRecentSearch = null;
        target.tbLayout = null;
        target.vpMainSearch = null;
        target.llSearchResult = null;
        target.llMainSearchNormal = null;
        target.rlRecentData = null;
        target.llRecentData = null;
    }
}
