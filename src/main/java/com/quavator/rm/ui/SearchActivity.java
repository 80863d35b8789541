/*
 * Hosts a SearchFragment inside fl_fragment, configured entirely by intent extras. The static
 * start methods write those extras. initView reads them back with defaults and passes them to
 * SearchFragment.newInstance before adding the fragment.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.quavator.rm.R;
import com.quavator.rm.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {

	public FragmentManager mManager;
	@BindView(R.id.fl_fragment)
	FrameLayout flFragment;

	/**
	 * Keys are mapped as follows: showRcentSearch goes to "showRecent", showType to "showAll" and
	 * showDate to "showSearch". No "match" extra is written, so the fragment receives a null key.
	 */
	public static void start(Activity context, int type, boolean showRcentSearch,
	                                        boolean showType, boolean showDate) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("showRecent", showRcentSearch);
		intent.putExtra("showAll", showType);
		intent.putExtra("showSearch", showDate);
		context.startActivity(intent);
	}

	/**
	 * Same as the other start method, plus a search key stored under "match".
	 */
	public static void start(Activity context, int type, boolean showRcentSearch,String key,
	                                        boolean showType, boolean showDate) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("showRecent", showRcentSearch);
		intent.putExtra("match", key);
		intent.putExtra("showAll", showType);
		intent.putExtra("showSearch", showDate);
		context.startActivity(intent);
	}


	@Override
	protected int initLayout() {
		return R.layout.activity_search;
	}

	@Override
	public void initView() {
		int type = getIntent().getIntExtra("type",0);
		// These defaults apply when an extra is absent: type 0, showAll true, and showRecent and
		// showSearch false.
		boolean showAll = getIntent().getBooleanExtra("showAll",true);
		boolean showRecent = getIntent().getBooleanExtra("showRecent",false);
		boolean showSearch = getIntent().getBooleanExtra("showSearch",false);
		SearchFragment searchFragment = SearchFragment
				.newInstance(getIntent().getStringExtra("match"),type,showAll,showRecent,showSearch);
		mManager = getSupportFragmentManager();
		mManager.beginTransaction().add(R.id.fl_fragment,searchFragment).commit();
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}



}
