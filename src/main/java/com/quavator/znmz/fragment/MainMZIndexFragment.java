/*
 * Hosts a tab pager of up to three AssetLibraryFragment pages, one for each permission the user
 * holds, above a search box, a row of hot-word chips and a media-type filter. A search sends the
 * keyword and the filter to the pages as a sticky RefreshSearch event on EventBus.
 * FilesSelectEvent from the pages switches the header into a selection bar and locks paging. The
 * select-all button sends FilesSelectActionEvent back to the pages. Hot words load through
 * AppViewModel and show only on the asset-pool tab. The "type" argument decides whether the back
 * button shows and whether the search panel or the pager is visible at first.
 */
package com.quavator.znmz.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavator.znmz.R;
import com.quavator.znmz.adapter.MyPagerAdapter;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.znmz.bean.SearchHotBean;
import com.quavator.znmz.event.FilesSelectActionEvent;
import com.quavator.znmz.event.FilesSelectEvent;
import com.quavator.znmz.event.RefreshSearch;
import com.quavator.znmz.event.UseSearch;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.BottomSelectDialog;
import com.quavator.znmz.view.NoScrollViewPager;
import com.quavator.znmz.view.WarpLinearLayout;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MediaTypeCallBack so each page can push its current media type back here through
 * upMediaType.
 */
public class MainMZIndexFragment extends BaseFragment implements AssetLibraryFragment.MediaTypeCallBack {
    private NoScrollViewPager vpMainIndex;
    private TabLayout tbLayout;
    private MyPagerAdapter mPageAdapter;
    private BottomSelectDialog bottomDialog;

    //页面的集合
    private List<Fragment> mPageList = new ArrayList<>();
    /**
     * Runs parallel to mPageList, so index i holds the title of page i. onPageSelected and the
     * initial hot-word visibility look titles up by page index.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Comes from the "type" argument. 1 shows the back button and the search panel and hides the
     * pager. 0 hides the search panel.
     */
    private int mType = 0;

    WarpLinearLayout wllHot;
    EditText etSearch;

    private ImageView ivBack, ivClear, ivClose;
    private TextView tvTitle, tvSelectAll, tvClassify, tvSearch, tvHot;
    private LinearLayout llSearch, llTopNormal;
    private RelativeLayout llTop, rltopAction;
    /**
     * Set by the search button and by hot-word chips. The keyboard search action reads the box
     * directly and leaves this unchanged.
     */
    String keyWork = "";
    private List<BottomDataBean> bottomDialogData;
    private int mediaType = 0;//0全部，1图片，2音频，3视频，4文档，5其他
    private boolean isSearch;
    /**
     * Starts from the "pos" argument and then follows page selection. It must be less than the
     * number of pages granted, because it indexes titleList when the view is built.
     */
    private int currentItem;
    private AppViewModel appViewModel;

    public static MainMZIndexFragment newInstance(int param1) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", param1);
        MainMZIndexFragment mainMZIndexFragment = new MainMZIndexFragment();
        mainMZIndexFragment.setArguments(bundle);
        return mainMZIndexFragment;
    }

    /**
     * Passes the page to open first as "pos". The one-argument factory leaves it out, so onCreate
     * falls back to 0.
     */
    public static MainMZIndexFragment newInstance(int param1, int currentItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", param1);
        bundle.putInt("pos", currentItem);
        MainMZIndexFragment mainMZIndexFragment = new MainMZIndexFragment();
        mainMZIndexFragment.setArguments(bundle);
        return mainMZIndexFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            currentItem = getArguments().getInt("pos", 0);
        }

        // Registered here, but onDestroyView unregisters. onViewCreated therefore registers again
        // when the view is rebuilt while the fragment stays alive.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mz_main_index, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tbLayout = view.findViewById(R.id.tb_layout);
        vpMainIndex = view.findViewById(R.id.vp_main_index);
        ivBack = view.findViewById(R.id.iv_index_back);
        ivClear = view.findViewById(R.id.iv_index_clear);
        llTop = view.findViewById(R.id.ll_index_top);
        // Called again after the adapter is set, so the tabs end up matching the pages.
        tbLayout.setupWithViewPager(vpMainIndex);
        // Top padding is the status bar height plus 6dp, so the header sits below the status bar.
        llTop.setPadding(0, Utils.getStatusBarHeight(getContext()) + Utils.dp2px(6), 0, 0);
        rltopAction = view.findViewById(R.id.rl_index_top_action);
        llTopNormal = view.findViewById(R.id.ll_index_top_normal);
        ivClose = view.findViewById(R.id.iv_index_top_action_left);
        tvTitle = view.findViewById(R.id.tv_index_top_action_title);
        tvSelectAll = view.findViewById(R.id.tv_index_top_action_right);
        ivBack.setOnClickListener(v -> getActivity().finish());
        ivBack.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        vpMainIndex.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        wllHot = view.findViewById(R.id.wll_hot_word);
        wllHot.setVertical_Space(Utils.dp2px(10));
        tvClassify = view.findViewById(R.id.tv_index_classify);
        llSearch = view.findViewById(R.id.ll_index_search);
        llSearch.setVisibility(mType != 0 ? View.VISIBLE : View.GONE);
        tvSearch = view.findViewById(R.id.tv_index_search);
        etSearch = view.findViewById(R.id.et_index_search);
        tvHot = view.findViewById(R.id.tv_hot_word);
        // Overwritten below with the page count once the pages exist.
        vpMainIndex.setOffscreenPageLimit(2);
        etSearch.setOnEditorActionListener(eidtActionListener);
        tvClassify.setOnClickListener(v -> showBottomDialog());
        // Posts FilesSelectEvent(false). This fragment receives that event itself in
        // refreshSearch, which restores the normal header and unlocks paging.
        ivClose.setOnClickListener(v -> EventBus.getDefault().post(new FilesSelectEvent(false)));
        // Posts action code 7 together with the current page and the search flag.
        tvSelectAll.setOnClickListener(v -> btnHandle(7));
        // Keeps the search panel and the pager mutually exclusive. Focus shows the panel, and
        // losing focus shows the pager again.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llSearch.setVisibility(View.VISIBLE);
                    vpMainIndex.setVisibility(View.GONE);
                } else {
                    llSearch.setVisibility(View.GONE);
                    vpMainIndex.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the box has text. The visibility checks skip
                // redundant updates on every keystroke.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (ivClear.getVisibility() != View.VISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivClear.getVisibility() != View.GONE) {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSearch.setOnClickListener(v -> {//点搜索按钮搜索
            keyWork = etSearch.getText().toString();
            searchText(keyWork);
        });
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        tbLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swaps in a bold custom TextView for the selected tab. The unselected handler
                // removes it, so the tab falls back to the default style. A pixel unit makes
                // applyDimension return 16 unchanged, so the text is 16sp.
                TextView textView = new TextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (float) 16.0, getResources().getDisplayMetrics()));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getResources().getColor(R.color.txt_main_color));
                textView.setText(tab.getText());
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //初始化数据
        initPageData();
        // The pages must be built first, because the adapter receives the same lists.
        mPageAdapter = new MyPagerAdapter(getChildFragmentManager(), getActivity(), mPageList, titleList);
        vpMainIndex.setAdapter(mPageAdapter);
        // Keeps every page alive. With three pages the limit is 3, so no page is destroyed while
        // swiping.
        vpMainIndex.setOffscreenPageLimit(mPageList.size());
        tbLayout.setupWithViewPager(vpMainIndex);
        vpMainIndex.setNoScroll(false);//默认可滑动
        //分类数据=全部	图片	音频	视频	文档	其他
        bottomDialogData = new ArrayList<>();
        bottomDialogData.add(new BottomDataBean("全部", 0));
        bottomDialogData.add(new BottomDataBean("图片", 1));
        bottomDialogData.add(new BottomDataBean("音频", 2));
        bottomDialogData.add(new BottomDataBean("视频", 3));
        bottomDialogData.add(new BottomDataBean("文档", 4));
        bottomDialogData.add(new BottomDataBean("其他", 5));

        // Must run before requestHotWord, which uses appViewModel.
        initModel();

        vpMainIndex.setCurrentItem(currentItem);


        vpMainIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // Only the page titled "资产库" (asset pool) shows the hot-word label and chips.
                // INVISIBLE keeps their space in the layout, so the page does not jump.
                tvHot.setVisibility("资产库".equals(titleList.get(position)) ? View.VISIBLE : View.INVISIBLE);
                wllHot.setVisibility(!"资产库".equals(titleList.get(position)) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Same rule for the initial page. The empty check covers a user with no library
        // permissions, where no page exists.
        tvHot.setVisibility(!titleList.isEmpty() && "资产库".equals(titleList.get(currentItem)) ? View.VISIBLE : View.INVISIBLE);
        wllHot.setVisibility(titleList.isEmpty() || !"资产库".equals(titleList.get(currentItem)) ? View.INVISIBLE : View.VISIBLE);

        requestHotWord();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void btnHandle(int type) {
        // Sends the action type, the current page index and the search flag (1 while searching,
        // else 0).
        EventBus.getDefault().post(new FilesSelectActionEvent(type, vpMainIndex.getCurrentItem(), isSearch ? 1 : 0));
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    private void requestHotWord() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for five hot words for the tenant. The result arrives through the observer set up
        // in initModel.
        map.put("pageSize", 5);
        map.put("tenantId", UserInfoManager.getTenantId());
        appViewModel.getWordCloud(map);
    }

    private void initModel() {
        // The ViewModel is scoped to this fragment. The observer is bound to the view lifecycle,
        // so it is dropped when the view is destroyed.
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        appViewModel.getSearchHotResult().observe(getViewLifecycleOwner(), listResource -> {
            if (listResource.status == Status.SUCCESS && listResource.data != null) {
                Utils.dismissWebProgressDialog();
                // Clearing first stops repeated results from stacking duplicate chips.
                wllHot.removeAllViews();
                List<SearchHotBean> searchHotBeans = listResource.data;
                for (SearchHotBean searchHotBean : searchHotBeans) {
                    TextView textView = new TextView(getActivity());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (float) 16.0, getResources().getDisplayMetrics()));
                    textView.setTextColor(getResources().getColor(R.color.txt_main_color));
                    textView.setText(searchHotBean.getSearchName());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dp2px(29));
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(Utils.dp2px(12), 0, Utils.dp2px(12), 0);
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_warp_text));
                    textView.setLayoutParams(layoutParams);
                    // Tapping a chip copies its word into the box and runs the search at once.
                    textView.setOnClickListener(v -> {
                        Log.i("tagg", textView.getText().toString());
                        keyWork = textView.getText().toString();
                        etSearch.setText(keyWork);
                        searchText(keyWork);
                    });
                    wllHot.addView(textView);
                }
            } else if (listResource.status == Status.ERROR) {
                // An error also closes the progress dialog. Results in any other status leave it
                // as is.
                Utils.dismissWebProgressDialog();
            }
        });
    }

    /**
     * Pages are added in a fixed order: public, asset pool, personal. Each gets its library index
     * 0, 1 or 2, so tab index and library index can differ. Without ShareMaterialIndex, the asset
     * pool is tab 0 but is created with 1.
     */
    private void initPageData() {
        if (UserInfoManager.havePerm("ShareMaterialIndex")) {
            titleList.add("公共库");
            AssetLibraryFragment assetLibraryFragment = AssetLibraryFragment.newInstance(mType, 0);
            assetLibraryFragment.setOnCallBack(this);
            mPageList.add(assetLibraryFragment);
        }
        if (UserInfoManager.havePerm("AssetPoolIndex")) {
            titleList.add("资产库");
            AssetLibraryFragment assetLibraryFragment1 = AssetLibraryFragment.newInstance(mType, 1);
            assetLibraryFragment1.setOnCallBack(this);
            mPageList.add(assetLibraryFragment1);
        }
        if (UserInfoManager.havePerm("MyMaterialIndex")) {
            titleList.add("个人库");
            AssetLibraryFragment assetLibraryFragment2 = AssetLibraryFragment.newInstance(mType, 2);
            assetLibraryFragment2.setOnCallBack(this);
            mPageList.add(assetLibraryFragment2);
        }
    }

    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // clearFocus fires the focus listener, which hides the search panel. Returning false
            // lets the default editor handling continue.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus();
                searchText(etSearch.getText().toString());
            }
            return false;
        }
    };

    /**
     * Hides the keyboard and brings the pager back. The sticky post lets pages that subscribe
     * later still get the latest search with the current mediaType.
     */
    final void searchText(String keyWork) {
        Utils.hideKeyboard(etSearch);//收起键盘
        vpMainIndex.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        EventBus.getDefault().postSticky(new RefreshSearch(mediaType, keyWork));

    }

    /**
     * 底部弹出
     */
    private void showBottomDialog() {
        // The dialog is built once. The sure listener writes the chosen filter straight into
        // mediaType and the classify label.
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(getActivity(), false, 1);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String content, int position) {

                }
            });
            bottomDialog.setBottomDialogSureClickListener(new BottomSelectDialog.bottomDialogSureClickListener() {
                @Override
                public void onClicked(int boxSelectedPo) {
                    // Position 0 shows "全部类型" (all types) instead of the list's "全部". Other
                    // positions show the list text. mediaType takes the item id, which matches the
                    // position here.
                    tvClassify.setText(boxSelectedPo == 0 ? "全部类型" : bottomDialogData.get(boxSelectedPo).getContent());
                    mediaType = bottomDialogData.get(boxSelectedPo).getId();
                }
            });
        }
        // Re-syncs the selection on every show, because pages can change mediaType through
        // upMediaType.
        bottomDialog.setSelect(mediaType);
        bottomDialog.myShow();
    }

    /**
     * In selection mode the normal header turns INVISIBLE, not GONE, so it keeps its space under
     * the action bar. The pager is locked for the same period.
     */
    public void reSetLayoutVisibility(boolean isSelect) {
        if (isSelect) {
            rltopAction.setVisibility(View.VISIBLE);
            llTopNormal.setVisibility(View.INVISIBLE);
        } else {
            rltopAction.setVisibility(View.GONE);
            llTopNormal.setVisibility(View.VISIBLE);
        }
        //是否在管理状态下禁止滑动
        vpMainIndex.setNoScroll(isSelect);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearch(FilesSelectEvent event) {
        // The event's flags are read before its null check, so only the selected-file count is
        // guarded. The title shows that count, for example "已选择3个文件" (3 files selected).
        isSearch = event.isSearch();
        reSetLayoutVisibility(event.isSelect());
        if (event != null && event.getCheckedListData() != null) {
            tvTitle.setText("已选择" + event.getCheckedListData().size() + "个文件");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void useSearchKeyWord(UseSearch event) {
        // Acts only in search mode. Requesting focus opens the search panel through the focus
        // listener. The label comes from the list item text, so 0 shows "全部" here.
        if (mType == 1) {
            etSearch.requestFocus();
            tvClassify.setText(bottomDialogData.get(mediaType).getContent());
        }
    }

    /**
     * 返回当前是第几个fragment
     */
    public int isCurrent() {
        // Returns 0 before the view exists.
        if (vpMainIndex != null)
            return vpMainIndex.getCurrentItem();
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so events are not delivered to the destroyed views. Dismisses the dialog so
        // it does not outlive the view.
        EventBus.getDefault().unregister(this);
        if (bottomDialog != null) {
            bottomDialog.myDismiss();
        }
    }

    @Override
    public void upMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
