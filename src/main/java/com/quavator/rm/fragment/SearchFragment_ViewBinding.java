package com.quavator.rm.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.quavator.rm.R;

/**
 * The constructor assigns eleven view fields of SearchFragment from source by resource id. unbind
 * clears exactly the same eleven fields, so a new binding needs a line in both.
 */
public class SearchFragment_ViewBinding implements Unbinder {

    private SearchFragment target;

    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        target.ivSearch = b_2.a(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.etSearch = b_2.a(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClear = b_2.a(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvSearch = b_2.a(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llMainSearchBar = b_2.a(source, R.id.ll_main_search_bar, "field 'llMainSearchBar'", LinearLayout.class);
        target.tvRecentClear = b_2.a(source, R.id.tv_recent_clear, "field 'tvRecentClear'", TextView.class);
        target.rvRecentSearch = b_2.a(source, R.id.rv_recent_search, "field 'rvRecentSearch'", RecyclerView.class);
        target.llSearchRecent = b_2.a(source, R.id.ll_search_recent, "field 'llSearchRecent'", LinearLayout.class);
        target.rvSearch = b_2.a(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.ivRefreshView = b_2.a(source, R.id.iv_refresh_view, "field 'ivRefreshView'", ImageView.class);
        target.llEmptyView = b_2.a(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // The first unbind drops the target; a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the view hierarchy held through the fragment.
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
