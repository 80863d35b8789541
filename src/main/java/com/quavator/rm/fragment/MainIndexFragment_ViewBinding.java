/*
 * Links MainIndexFragment to fifteen views in its layout. The constructor finds each one by id and
 * assigns it to the fragment field of the same name, and unbind sets those fields back to null. A
 * binding object can be unbound once; a second unbind throws.
 */
package com.quavator.rm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quavator.rm.R;

public class MainIndexFragment_ViewBinding implements Unbinder {

    private MainIndexFragment target;

    /**
     * Each lookup throws, naming the field, if the id is missing from source or, for typed
     * lookups, the view has another class, so the layout must contain every one of these ids.
     */
    public MainIndexFragment_ViewBinding(MainIndexFragment target, View source) {
        this.target = target;

        target.ivIndexUser = Utils.findRequiredViewAsType(source, R.id.iv_index_user, "field 'ivIndexUser'", ImageView.class);
        target.llIndexSearch = Utils.findRequiredViewAsType(source, R.id.ll_index_search, "field 'llIndexSearch'", LinearLayout.class);
        target.llIndexTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_index_top_search, "field 'llIndexTopSearch'", LinearLayout.class);
        target.rvMainIndexCube = Utils.findRequiredViewAsType(source, R.id.rv_main_index_cube, "field 'rvMainIndexCube'", RecyclerView.class);
        target.appBarIndexLayout = Utils.findRequiredViewAsType(source, R.id.appBar_index_Layout, "field 'appBarIndexLayout'", AppBarLayout.class);
        target.vpMainIndex = Utils.findRequiredViewAsType(source, R.id.vp_main_index, "field 'vpMainIndex'", ViewPager.class);
        target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
        target.tvMainIndexNavOne = Utils.findRequiredViewAsType(source, R.id.tv_main_index_nav_one, "field 'tvMainIndexNavOne'", TextView.class);
        target.tvMainIndexNavTwo = Utils.findRequiredViewAsType(source, R.id.tv_main_index_nav_two, "field 'tvMainIndexNavTwo'", TextView.class);
        target.tvMainIndexNavThree = Utils.findRequiredViewAsType(source, R.id.tv_main_index_nav_three, "field 'tvMainIndexNavThree'", TextView.class);
        target.llMainIndexNav = Utils.findRequiredViewAsType(source, R.id.ll_main_index_nav, "field 'llMainIndexNav'", LinearLayout.class);
        target.tbLayoutNav = Utils.findRequiredViewAsType(source, R.id.tb_layout_nav, "field 'tbLayoutNav'", TabLayout.class);
        // Looked up without a class check, so any View type is accepted for this field.
        target.vMainIndexCubeBg = Utils.findRequiredView(source, R.id.v_main_index_cube_bg, "field 'vMainIndexCubeBg'");
        target.ivIndexScan = Utils.findRequiredViewAsType(source, R.id.iv_index_scan, "field 'ivIndexScan'", ImageView.class);
        target.ivIndexVoice = Utils.findRequiredViewAsType(source, R.id.iv_index_voice, "field 'ivIndexVoice'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainIndexFragment target = this.target;
        // A null target means unbind has already run; the field is cleared before the views are
        // nulled, so a repeated call stops here without touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the fragment's references to the old views, so fragment code that reads these
        // fields after unbind gets null.
        target.ivIndexUser = null;
        target.llIndexSearch = null;
        target.llIndexTopSearch = null;
        target.rvMainIndexCube = null;
        target.appBarIndexLayout = null;
        target.vpMainIndex = null;
        target.tbLayout = null;
        target.tvMainIndexNavOne = null;
        target.tvMainIndexNavTwo = null;
        target.tvMainIndexNavThree = null;
        target.llMainIndexNav = null;
        target.tbLayoutNav = null;
        target.vMainIndexCubeBg = null;
        target.ivIndexScan = null;
        target.ivIndexVoice = null;
    }
}
