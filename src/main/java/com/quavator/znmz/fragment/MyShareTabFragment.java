/*
 * Shows one of three user file lists, chosen by parentType, either as a two-column preview with a
 * "more" link (type 0) or as a full paged list with a title bar and pull-to-refresh and load-more.
 * onViewCreated binds the views, builds the adapter, attaches the view-model observers in
 * initModel and then makes the first request. requestListData picks a view-model call by
 * parentType, and the matching observer fills listData and advances page_no. Tapping a row either
 * previews it, opens its detail or toggles selection; checkDataEvent then rebuilds checkedListData
 * and slides the bottom bar in or out, and cancelData confirms and sends a cancel request whose
 * observer reloads page one and posts RefreshMineDataEvent. The fragment registers with EventBus
 * for each created view and unregisters when that view is destroyed.
 */
package com.quavator.znmz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quavator.znmz.R;
import com.quavator.znmz.activity.MyShareActivity;
import com.quavator.znmz.activity.PreviewPhotoVideoActivity;
import com.quavator.znmz.activity.ToShareDetailActivity;
import com.quavator.znmz.adapter.MyAssetAboutAdapter;
import com.quavator.znmz.adapter.MyShareAdapter;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.bean.MyShareBean;
import com.quavator.znmz.event.RefreshIndexData;
import com.quavator.znmz.event.RefreshMineDataEvent;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The MyShareAdapter click callbacks are given empty bodies; row clicks are handled by the
 * listener set on MyAssetAboutAdapter in onViewCreated.
 */
public class MyShareTabFragment extends BaseFragment implements MyShareAdapter.OnItemClickListener {

    private RecyclerView rv;
    /**
     * Renders listData; it is handed the list again through setData after every change.
     */
    private MyAssetAboutAdapter shareAdapter;
    private AppViewModel appViewModel;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows currently shown. A first page or refresh replaces it and load-more appends to it. Click
     * handlers index it with adapter positions, so it must match what the adapter shows.
     */
    private List<MyShareBean> listData = new ArrayList<>();
    private TextView tvNum;
    private TextView tvMore, tvTitle;
    private LinearLayout llEmpty;
    private RelativeLayout rlMore;
    private LinearLayout llBar;//标题栏
    private ImageView ivBack;//返回按钮
    private int type = 0;//0-网格预览 其他-完整列表
    private int parentType = 0;//0-我的分享 1-@我的素材 2-我的收藏
    /**
     * Kind of request in flight. It is set in requestListData before the async call so the shared
     * observers know whether to append or to replace.
     */
    private boolean refreshData = false;
    private boolean loadMoreData = false;
    /**
     * Next page to request, 1-based. Example: the first load sends pageNum 1, the observer raises
     * it to 2, and load-more then sends pageNum 2. Refresh and a successful cancel reset it to 1.
     */
    private int page_no = 1;
    private int page_size = 20;
    /**
     * True while at least one row is selected; refresh and load-more are disabled while it holds.
     */
    private boolean checked = false;
    private LinearLayout llBottomBtn;
    private LinearLayout llBottomCollect;
    private TextView tvCollect;
    private ImageView ivCollect;
    /**
     * Selected rows, rebuilt from listData on each toggle; it stays null until the first toggle.
     */
    private List<MyShareBean> checkedListData;
    private int mPosition;//点击item position
    private View v_divider;

    /**
     * Both selectors go into the arguments so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static MyShareTabFragment newInstance(int parentType, int type) {
        Bundle args = new Bundle();
        args.putInt("parentType", parentType);
        args.putInt("type", type);
        MyShareTabFragment fragment = new MyShareTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both stay 0, so the fragment becomes a grid preview of my shares.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            this.parentType = getArguments().getInt("parentType", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_share_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so each created view registers once and each
        // destroyed view unregisters once.
        EventBus.getDefault().register(this);
        rv = view.findViewById(R.id.my_share_gv);
        tvNum = view.findViewById(R.id.tv_data_num);
        tvMore = view.findViewById(R.id.tv_data_more);
        // Starts the full list from the host activity with request code 0x012c, so the result goes
        // to the activity rather than to this fragment.
        tvMore.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MyShareActivity.class);
            intent.putExtra("tag", parentType);
            getActivity().startActivityForResult(intent, 0x012c);
        });
        rlMore = view.findViewById(R.id.rl_share_more);
        llBar = view.findViewById(R.id.ll_title_bar);
        // Preview mode shows the "more" row and hides the title bar; full mode does the reverse.
        rlMore.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        llBar.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        ivBack = view.findViewById(R.id.iv_title_bar_back);
        tvTitle = view.findViewById(R.id.tv_title_bar_title);
        llEmpty = view.findViewById(R.id.ll_empty_view);
        llEmpty.setGravity(Gravity.CENTER);
        llBottomBtn = view.findViewById(R.id.ll_main_bottom_btn);
        llBottomCollect = view.findViewById(R.id.linear_main_collect);
        tvCollect = view.findViewById(R.id.tv_share_collect);
        ivCollect = view.findViewById(R.id.iv_share_collect);
        v_divider = view.findViewById(R.id.v_divider);

        String title = "";
        // parentType sets the title and the bottom button's label and icon; for 1 the button keeps
        // its layout defaults.
        if (parentType == 0) {
            title = "我的分享";
            tvCollect.setText("取消分享");
            ivCollect.setImageResource(R.mipmap.icon_unshare_black);
        } else if (parentType == 1) {
            title = "@我的素材";
        } else if (parentType == 2) {
            title = "我的收藏";
            tvCollect.setText("取消收藏");
            ivCollect.setImageResource(R.mipmap.icon_collection_no);
        }
        tvTitle.setText(title);

        ivBack.setOnClickListener(v -> getActivity().onBackPressed());
        // The bottom button acts on the rows gathered in checkedListData.
        llBottomCollect.setOnClickListener(v -> {
            cancelData();
        });
        // The adapter receives both selectors so it can choose its own item layouts.
        shareAdapter = new MyAssetAboutAdapter(getActivity(),parentType,type);
        shareAdapter.OnAdapterItemClickListener(new MyAssetAboutAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int pos, int section, int action) {
                mPosition = pos;
                if (section == 0){
                    if (action == 0){
                        // Row type 0 only shows the toast; types 1 to 3 open the preview, and any
                        // other type does nothing.
                        if (listData.get(pos).getType() == 0){
                            Toast.makeText(getActivity(),"已删除文件无法预览",Toast.LENGTH_SHORT).show();
                        }else if (listData.get(pos).getType() == 1 || listData.get(pos).getType() == 2 || listData.get(pos).getType() == 3){
                            AssetLibraryBean bean = new AssetLibraryBean(listData.get(pos).getMediaName(),listData.get(pos).getType(),listData.get(pos).getUrl(),"");
                            bean.setClassifyType(3);
                            PreviewPhotoVideoActivity.start(getActivity(), 1, bean);
                        }
                    }else if (action == 2){
                        // 多选状态
                        int i = Math.abs(listData.get(pos).getChecked() - 1);
                        // Flips the flag with |c - 1|: 0 gives 1 and 1 gives 0. checkDataEvent
                        // then rescans every row rather than tracking this one.
                        listData.get(pos).setChecked(i);
                        shareAdapter.notifyItemChanged(pos);
                        checkDataEvent(true);
                    }
                }else if (section == 2){
                    if (action == 0){
                        if (listData.get(pos).getType() == 0){
                            Toast.makeText(getActivity(),"已删除文件无法预览",Toast.LENGTH_SHORT).show();
                        }else if (listData.get(pos).getType() == 1 || listData.get(pos).getType() == 2 || listData.get(pos).getType() == 3){
                            AssetLibraryBean bean = new AssetLibraryBean(listData.get(pos).getMediaName(),listData.get(pos).getType(),listData.get(pos).getUrl(),"");
                            bean.setClassifyType(3);
                            PreviewPhotoVideoActivity.start(getActivity(), 1, bean);
                        }
                    }else if (action == 2){
                        // 多选状态
                        int i = Math.abs(listData.get(pos).getChecked() - 1);
                        listData.get(pos).setChecked(i);
                        shareAdapter.notifyItemChanged(pos);
                        checkDataEvent(true);
                    }
                }else {
                    // Reached for every section other than 0 and 2, whatever the action.
                    ToShareDetailActivity.start(getActivity(), listData.get(pos));
                }
            }
        });
        rv.setAdapter(shareAdapter);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Load-more exists only in full mode; preview shows just the first page.
        refreshLayout.setEnableLoadMore(type == 0 ? false : true);
        // Pull-down reloads page 1 and pull-up asks for page_no; the flags passed tell the
        // observers which one finished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestListData(true, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestListData(false, true);
            }
        });
        // initModel must run before requestListData because it creates appViewModel, which
        // requestListData uses straight away.
        initModel();
        initLayout();
        // The first load passes neither flag, so the observers replace the list without finishing
        // any refresh or load-more animation.
        requestListData(false, false);
    }

    /**
     * Confirms first, then sends the request only for parentType 0 or 2; for any other parentType
     * the button does nothing.
     */
    private void cancelData() {
        if (parentType == 0) {
            Utils.twoDialogTips(getActivity(), "提示", "你确定要取消分享？", getResources().getString(R.string.txt_cancel), getResources().getString(R.string.txt_sure), new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<>();
                    StringBuffer buffer = new StringBuffer();
                    // Joins share ids with commas and no trailing comma; ids a, b and c become
                    // "a,b,c".
                    for (int i = 0; i < checkedListData.size(); i++) {
                        buffer.append(checkedListData.get(i).getShareId());
                        if (i != checkedListData.size() - 1) {
                            buffer.append(",");
                        }
                    }
                    map.put("shareIds", buffer.toString());
                    map.put("tenantId", getUserInfo().getTenantId());
                    map.put("userId", getUserInfo().getUserId());
                    Utils.showWebProgressDialog(getActivity());
                    appViewModel.cancelShare(map);
                }
            });
        } else if (parentType == 2) {
            Utils.twoDialogTips(getActivity(), "提示", "你确定要取消收藏？", getResources().getString(R.string.txt_cancel), getResources().getString(R.string.txt_sure), new Runnable() {
                @Override
                public void run() {
                    // Collection removal sends the asset ids as a list instead of a joined string.
                    List<String> list = new ArrayList<>();
                    for (MyShareBean bean : checkedListData) {
                        list.add(bean.getAssetId());
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    // permId comes from the row tapped last (mPosition), not from each selected
                    // row.
                    map.put("permId", listData.get(mPosition).getPermId());
                    map.put("collectIds", list);
                    map.put("tenantId", UserInfoManager.getTenantId());
                    map.put("userId", UserInfoManager.getUserId());
                    Utils.showWebProgressDialog(getActivity());
                    appViewModel.delUserCollect(map);
                }
            });
        }
    }

    /**
     * Preview uses a 2-column grid with 11dp side padding, and full mode uses a plain vertical
     * list with no padding. setLayoutType(true) tells the adapter it is in grid mode.
     */
    private void initLayout() {
        if (type == 0) {
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rv.setPadding(Utils.dp2px(11), 0, Utils.dp2px(11), 0);
        } else {
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setPadding(0, 0, 0, 0);
        }
        shareAdapter.setLayoutType(type == 0 ? true : false);
    }

    /**
     * Every branch sends page size, page number, tenant and user. Collections add fixed filters:
     * empty strings for unused ones, sorted by update_time descending.
     */
    private void requestListData(boolean refreshData, boolean loadMoreData) {
        // A refresh restarts at page 1 and re-enables load-more, which an earlier short page may
        // have turned off.
        if (refreshData) {
            this.page_no = 1;
            refreshLayout.setNoMoreData(false);
        }
        // Stored in fields because the result arrives later in an observer that has no access to
        // these arguments.
        this.refreshData = refreshData;
        this.loadMoreData = loadMoreData;
        if (parentType == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("pageSize", page_size);
            map.put("pageNum", page_no);
            map.put("tenantId", getUserInfo().getTenantId());
            map.put("userId", getUserInfo().getUserId());
            appViewModel.getMyShareUserInfoList(map);
        } else if (parentType == 1) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("pageSize", page_size);
            map.put("pageNum", page_no);
            map.put("tenantId", getUserInfo().getTenantId());
            map.put("userId", getUserInfo().getUserId());
            appViewModel.getShareUserInfoByParam(map);
        } else if (parentType == 2) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("pageSize", page_size);
            map.put("pageNum", page_no);
            map.put("tenantId", getUserInfo().getTenantId());
            map.put("userId", getUserInfo().getUserId());
            map.put("endTime", "");
            map.put("isOriginal", true);
            map.put("mediaName", "");
            map.put("sortParam", "update_time");
            map.put("sortType", "desc");
            map.put("startTime", "");
            map.put("storyType", "");
            map.put("type", "0");
            appViewModel.getUserCollect(map);
        }
    }

    private void initModel() {
        // All observers are tied to the fragment view's lifecycle.
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        // Result for parentType 0. A page with fewer rows than page_size ends paging; for example,
        // 7 rows against 20 marks no more data.
        appViewModel.getMyShareResult().observe(getViewLifecycleOwner(), resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                // The load-more branch returns early, so the empty view and the count text keep
                // the values from the first page.
                if (loadMoreData) {
                    listData.addAll(resource.data);
                    shareAdapter.setData(listData);
                    refreshLayout.finishLoadMore();
                    if (resource.data.size() < page_size) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    Utils.dismissWebProgressDialog();
                    page_no++;
                    return;
                }
                if (refreshData) {
                    refreshLayout.finishRefresh();
                }
                // listData now refers to the returned list itself, so later load-more calls append
                // to that list.
                listData = resource.data;
                if (listData.size() < page_size) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                shareAdapter.setData(listData);
                showEmptyView(listData.size() == 0 ? true : false);
                // The total from the response is shown inside an HTML font tag so the number
                // appears in the highlight colour.
                String number = "共&nbsp;<font color=\"#FE9540\">" + resource.total + "</font>&nbsp;个相关文件";
                tvNum.setText(Html.fromHtml(number));
                Utils.dismissWebProgressDialog();
                page_no++;
            } else if (resource.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                if (refreshData) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Result for parentType 1. Unlike the other list observers, every emission that is not
        // load-more dismisses the dialog, advances page_no and rewrites the count, including
        // emissions that are not successful.
        appViewModel.getToShareResult().observe(getViewLifecycleOwner(), resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                if (loadMoreData) {
                    listData.addAll(resource.data);
                    shareAdapter.setData(listData);
                    refreshLayout.finishLoadMore();
                    if (resource.data.size() < page_size) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    Utils.dismissWebProgressDialog();
                    page_no++;
                    return;
                }
                if (refreshData) {
                    refreshLayout.finishRefresh();
                }
                listData = resource.data;
                if (listData.size() < page_size) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                shareAdapter.setData(listData);
                showEmptyView(listData.size() == 0 ? true : false);
            } else {
                if (refreshData && resource.status == Status.ERROR) refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            Utils.dismissWebProgressDialog();
            page_no++;
            String number = "共&nbsp;<font color=\"#FE9540\">" + resource.total + "</font>&nbsp;个相关文件";
            tvNum.setText(Html.fromHtml(number));
        });
        // After a successful cancel it reloads page one as a plain load, shows the server message,
        // tells other instances with the same parentType to reload, and clears the selection.
        appViewModel.getCancelShareResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Utils.dismissWebProgressDialog();
                    page_no = 1;
                    // Re-enables load-more and clears the no-more flag, because the fresh first
                    // page decides again whether more pages exist.
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    requestListData(false, false);
                    Toast.makeText(getActivity(), listResource.msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshMineDataEvent(parentType));
                    // Passing false only resets the flag and the bar; the stale selections are
                    // dropped when the reload replaces listData.
                    checkDataEvent(false);
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });
        // Result for parentType 2. The rows sit inside the first element's media list, and a null
        // list only marks no more data.
        appViewModel.getCollectDetailResult().observe(getViewLifecycleOwner(), resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                if (resource.data.get(0).getMediaResultWrapperDTOS() != null) {
                    if (loadMoreData) {
                        listData.addAll(resource.data.get(0).getMediaResultWrapperDTOS());
                        shareAdapter.setData(listData);
                        refreshLayout.finishLoadMore();
                        if (resource.data.get(0).getMediaResultWrapperDTOS().size() < page_size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        Utils.dismissWebProgressDialog();
                        page_no++;
                        return;
                    }
                    if (refreshData) {
                        refreshLayout.finishRefresh();
                    }
                    listData = resource.data.get(0).getMediaResultWrapperDTOS();
                    if (listData.size() < page_size) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    shareAdapter.setData(listData);
                    showEmptyView(listData.size() == 0 ? true : false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                Utils.dismissWebProgressDialog();
                page_no++;
                String number = "共&nbsp;<font color=\"#FE9540\">" + resource.total + "</font>&nbsp;个相关文件";
                tvNum.setText(Html.fromHtml(number));
                // Every successful collection result also posts RefreshIndexData for other
                // subscribers.
                EventBus.getDefault().post(new RefreshIndexData());
            } else if (resource.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                if (refreshData) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Same as the cancel-share observer, and it also posts RefreshIndexData because the
        // collection changed.
        appViewModel.getDelCollectResultResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Utils.dismissWebProgressDialog();
                    page_no = 1;
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    requestListData(false, false);
                    Toast.makeText(getActivity(), listResource.msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshMineDataEvent(parentType));
                    checkDataEvent(false);
                    EventBus.getDefault().post(new RefreshIndexData());
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });
    }

    private void showEmptyView(boolean show) {
        llEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void itemClick(int pos) {

    }

    @Override
    public void itemCancleClick(int pos) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view does not register a
        // second time.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With useList true it rescans listData and collects every row whose flag is 1; with false it
     * only clears checked and keeps checkedListData as it is. The bar then animates only when its
     * visibility actually changes.
     */
    private void checkDataEvent(boolean useList) {
        if (useList) {
            checked = false;
            if (checkedListData != null) {
                checkedListData.clear();
            }else {
                checkedListData = new ArrayList<>();
            }
            if (listData != null && listData.size() > 0) {
                for (MyShareBean bean : listData) {
                    if (bean.getChecked() == 1) {
                        checked = true;
                        checkedListData.add(bean);
                    }
                }
            }
        }else {
            checked = false;
        }
        if (checked){
            if (llBottomBtn.getVisibility() != View.VISIBLE){
                // Slides in from one own height below (fromY 1 to 0) over 500 ms; the visibility
                // check stops the animation replaying on every toggle.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(500);
                llBottomBtn.startAnimation(animation);
                llBottomBtn.setVisibility(View.VISIBLE);
            }
        }else {
            if (llBottomBtn.getVisibility() != View.GONE){
                // Slides down by its own height (0 to 1) before being hidden.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(500);
                llBottomBtn.startAnimation(animation);
                llBottomBtn.setVisibility(View.GONE);
            }
        }
        v_divider.setVisibility(checked ? View.VISIBLE : View.GONE);
        setLayoutCheckedable();
    }

    /**
     * Both gestures stay off while rows are selected, so no refresh or load-more replaces listData
     * in the middle of a selection. Clearing the selection turns both gestures on again.
     */
    private void setLayoutCheckedable() {
        refreshLayout.setEnableLoadMore(!checked);
        refreshLayout.setEnableRefresh(!checked);
    }

    /**
     * Only preview instances (type 0) with the same parentType reload. Load-more is kept off to
     * match preview mode, and page_no restarts at 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrshListData(RefreshMineDataEvent event) {
        if (parentType == event.getNav() && type == 0) {
            page_no = 1;
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setNoMoreData(false);
            requestListData(false, false);
        }
    }
}
