/*
 * Links SearchFragment to eleven views: the search bar controls, the recent-search list and its
 * container, the result list, and the refresh and empty views. The constructor finds each view by
 * id and checks its class, and unbind nulls every field again.
 */
package com.quavator.rm.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class SearchFragment_ViewBinding implements Unbinder {

    private SearchFragment target;

    /**
     * Each id must be present in source with the listed class, or the lookup throws and names the
     * field.
     */
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llMainSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_main_search_bar, "field 'llMainSearchBar'", LinearLayout.class);
        target.tvRecentClear = Utils.findRequiredViewAsType(source, R.id.tv_recent_clear, "field 'tvRecentClear'", TextView.class);
        target.rvRecentSearch = Utils.findRequiredViewAsType(source, R.id.rv_recent_search, "field 'rvRecentSearch'", RecyclerView.class);
        target.llSearchRecent = Utils.findRequiredViewAsType(source, R.id.ll_search_recent, "field 'llSearchRecent'", LinearLayout.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.ivRefreshView = Utils.findRequiredViewAsType(source, R.id.iv_refresh_view, "field 'ivRefreshView'", ImageView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws, because the first call clears target before it nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, SearchFragment code that reads these fields gets null.
        target.ivSearch = null;
        target.etSearch = null;
        target.ivClear = null;
        target.tvSearch = null;
        target.llMainSearchBar = null;
        target.tvRecentClear = null;
        target.rvRecentSearch = null;
        target.llSearchRecent = null;
        target.rvSearch = null;
        target.ivRefreshView = null;
        target.llEmptyView = null;
    }
}
