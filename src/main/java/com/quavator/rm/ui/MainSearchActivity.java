/*
 * Builds the search screen in two states. The normal view lists the search categories from a
 * string array and the recent keywords of the all-types search. The result view shows a pager
 * whose first page searches every type and whose next six pages search one type each. Each search
 * rebuilds every page for the new keyword and records it as recent; clearing the input returns to
 * the normal view. CLASSIFY_TYPES, classifyNames and the pager share one index order, with each
 * page index being the type index plus one.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavator.rm.Bean.SearchClassifyBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MainSearchRecentAdapter;
import com.quavator.rm.adapter.SearchClassifyAdapter;
import com.quavator.rm.fragment.SearchFragment;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.Utils;
import com.quavator.rm.view.MyGridView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索。未搜索时显示可指定的搜索内容（进入该类的搜索）和最近搜索；搜索后按“全部”和各类分页显示结果。
 * 启动参数为搜索后先显示的分页：0 全部，1 功能，2 联系人，3 部门，4 我的群组，5 选题群组，6 聊天记录。
 */
public class MainSearchActivity extends BaseActivity {
    /** 各分类分页对应的搜索类型，与 social_search_classify_names 的顺序一致 */
    private static final int[] CLASSIFY_TYPES = {SearchFragment.TYPE_FUNCTION, SearchFragment.TYPE_CONTACTS,
            SearchFragment.TYPE_DEPARTMENT, SearchFragment.TYPE_GROUP, SearchFragment.TYPE_TOPIC_GROUP, SearchFragment.TYPE_CHAT_RECORD};

    /**
     * Not assigned in this class; initView uses every one of them, so they must be set before it
     * runs.
     */
    ImageView ivSearch;
    EditText etSearch;
    ImageView ivClear;
    TextView tvSearch;
    LinearLayout llMainSearchBar;
    MyGridView gvMainSearchClassify;
    LinearLayout llMainSearchClassify;
    TextView tvRecentClear;
    RecyclerView rvRecentSearch;
    TabLayout tbLayout;
    ViewPager vpMainSearch;
    LinearLayout llSearchResult;
    LinearLayout llMainSearchNormal;
    RelativeLayout rlRecentData;
    LinearLayout llRecentData;

    /**
     * Must hold at least as many names as CLASSIFY_TYPES, because search reads classifyNames[i]
     * for every type index and grid positions index CLASSIFY_TYPES.
     */
    private String[] classifyNames;
    /**
     * Rebuilt by every search; the adapter reads pages and titles from these two lists by the same
     * index.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private MainSearchRecentAdapter recentAdapter;
    /**
     * Loaded once in initView and edited in place; each change goes through SearchFragment, then
     * showRecent redraws it.
     */
    private List<String> recent;
    /**
     * Applies to the first search only; later searches keep the tab the user is on.
     */
    private int startTab;

    public static void start(Activity activity) {
        // Tab 0 is the all-types page.
        start(activity, 0);
    }

    public static void start(Activity activity, int tab) {
        Intent intent = new Intent(activity, MainSearchActivity.class);
        intent.putExtra("type", tab);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main_search;
    }

    @Override
    public void initView() {
        startTab = getIntent().getIntExtra("type", 0);
        classifyNames = getResources().getStringArray(R.array.social_search_classify_names);

        List<SearchClassifyBean.DataBean> classify = new ArrayList<>();
        for (String name : classifyNames) {
            try {
                // Each name becomes a bean through a one-field JSON object.
                classify.add(GsonUtil.gson2Bean(new JSONObject().put("name", name).toString(), SearchClassifyBean.DataBean.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SearchClassifyAdapter classifyAdapter = new SearchClassifyAdapter(this);
        gvMainSearchClassify.setAdapter(classifyAdapter);
        classifyAdapter.setData(classify);
        // Grid position i opens the search page for CLASSIFY_TYPES[i]; for example, position 1
        // opens the contacts search.
        gvMainSearchClassify.setOnItemClickListener((parent, view, position, id) ->
                SearchActivity.start(this, CLASSIFY_TYPES[position], true, true, true));

        recent = SearchFragment.loadRecent(SearchFragment.TYPE_ALL);
        recentAdapter = new MainSearchRecentAdapter(this);
        recentAdapter.OnAdapterItemClickListener((position, action) -> {
            // Ignores a stale position after the list has shrunk.
            if (position < 0 || position >= recent.size()) {
                return;
            }
            // Action 0 runs that keyword again; any other action deletes it and saves the shorter
            // list.
            if (action == 0) {
                etSearch.setText(recent.get(position));
                search();
            } else {
                recent.remove(position);
                SearchFragment.saveRecent(SearchFragment.TYPE_ALL, recent);
                showRecent();
            }
        });
        rvRecentSearch.setLayoutManager(new LinearLayoutManager(this));
        rvRecentSearch.setAdapter(recentAdapter);
        tvRecentClear.setOnClickListener(this);
        showRecent();

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so the other result
        // pages are started but never resumed.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop every existing page, so fragments
                // for the previous keyword are replaced rather than reused.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        vpMainSearch.setAdapter(pagerAdapter);
        tbLayout.setupWithViewPager(vpMainSearch);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returning false keeps the default editor-action handling.
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Emptying the text, by hand or with the clear button, returns to the category and
                // recent view.
                if (TextUtils.isEmpty(s)) {
                    showNormal();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // The keyboard is hidden even when the keyword is empty.
        Utils.hideKeyboard(etSearch);
        if (TextUtils.isEmpty(keyword)) {
            showNormal();
            return;
        }
        SearchFragment.addRecent(SearchFragment.TYPE_ALL, recent, keyword);
        showRecent();

        // A hidden result view means this is the first search shown, so the launch tab applies.
        // For example, launching with 2 opens the contacts page, while later searches keep the
        // current page.
        boolean first = llSearchResult.getVisibility() != View.VISIBLE;
        int current = first ? startTab : vpMainSearch.getCurrentItem();
        fragments.clear();
        titles.clear();
        // Page 0 searches every type with all three flags false; the per-type pages below pass
        // true as the first flag.
        fragments.add(SearchFragment.newInstance(keyword, SearchFragment.TYPE_ALL, false, false, false));
        titles.add(getString(R.string.txt_main_search_total));
        for (int i = 0; i < CLASSIFY_TYPES.length; i++) {
            fragments.add(SearchFragment.newInstance(keyword, CLASSIFY_TYPES[i], true, false, false));
            titles.add(classifyNames[i]);
        }
        // Called after both lists are refilled and before setCurrentItem, so the pager already has
        // seven pages when the tab is chosen.
        pagerAdapter.notifyDataSetChanged();
        llMainSearchNormal.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        // A tab past the last page falls back to page 0; for example, a launch tab of 9 with seven
        // pages opens the all-types page.
        vpMainSearch.setCurrentItem(current < fragments.size() ? current : 0, false);
    }

    private void showNormal() {
        llSearchResult.setVisibility(View.GONE);
        llMainSearchNormal.setVisibility(View.VISIBLE);
    }

    private void showRecent() {
        recentAdapter.setData(recent);
        // The whole recent block hides when the list is empty.
        llRecentData.setVisibility(recent.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 切到某类搜索结果的分页（“全部”中点“更多”）
     */
    public void showClassify(int searchType) {
        // The index is offset by one because page 0 is the all-types page, so the type at
        // CLASSIFY_TYPES[2] opens page 3. An unknown type changes nothing.
        for (int i = 0; i < CLASSIFY_TYPES.length; i++) {
            if (CLASSIFY_TYPES[i] == searchType) {
                vpMainSearch.setCurrentItem(i + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the watcher, which hides this button and shows the
                // normal view.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_recent_clear:
                // Empties the list and saves it, so the recent block disappears.
                recent.clear();
                SearchFragment.saveRecent(SearchFragment.TYPE_ALL, recent);
                showRecent();
                break;
        }
    }
}
