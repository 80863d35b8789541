/*
 * Shows the assets that one user shared as a paged list with pull-to-refresh and load-more; the
 * share comes from the MyShareBean passed in the "bean" extra. requestListData stores whether the
 * call is a refresh or a load-more in fields and asks AppViewModel for a page. The observer in
 * initModel reads those fields back to decide whether to append to listData or replace it, and it
 * advances page_no after each page that carries a media list. Ticking items rebuilds
 * checkedListData, slides the bottom bar in or out, and locks refresh and load-more while anything
 * is ticked. The bottom bar posts the ticked files for download over EventBus, or adds or removes
 * collections; a successful collection change reloads from page 1.
 */
package com.quavator.znmz.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quavator.znmz.R;
import com.quavator.znmz.adapter.MyAssetAboutAdapter;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.bean.MyShareBean;
import com.quavator.znmz.bean.ToShareListBean;
import com.quavator.znmz.bean.ToShareMeBean;
import com.quavator.znmz.download.DownloadInfo;
import com.quavator.znmz.event.DownloadFileEvent;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ToShareDetailActivity extends BaseActivity {
    private LinearLayout llEmpty;
    private TextView tvTitle;
    private ImageView finishIv, closeAllIv;
    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private MyAssetAboutAdapter shareAdapter;
    private List<ToShareMeBean> mData = new ArrayList<>();
    private boolean refreshData = false;
    private boolean loadMoreData = false;
    private int page_no = 1;
    private int page_size = 10;
    private List<MyShareBean> listData = new ArrayList<>();
    private AppViewModel appViewModel;
    private MyShareBean detail;
    private int type = 0;
    private boolean checked = false;
    private List<MyShareBean> checkedListData;
    private LinearLayout llBottomBtn, llBottomShare, llBottomDownload, llBottomCollect;
    private View v_divider;
    private TextView tvCollect;
    private ImageView ivCollect;

    /**
     * Opens the screen with request code 300 and puts the bean under the "bean" extra, which
     * initView reads back.
     */
    public static void start(Activity mActivity, MyShareBean bean) {
        Intent intent = new Intent(mActivity, ToShareDetailActivity.class);
        intent.putExtra("bean", bean);
        mActivity.startActivityForResult(intent, 300);
    }

    @Override
    public void initView() {
        // detail stays null when the extra is missing; the title is then left unset and
        // requestListData returns without loading anything.
        detail = getIntent().getParcelableExtra("bean");
        finishIv = findViewById(R.id.iv_title_bar_back);
        tvTitle = findViewById(R.id.tv_title_bar_title);
        finishIv.setOnClickListener(v -> {
            onBackPressed();
        });
        rv = findViewById(R.id.to_me_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setPadding(0, 0, 0, 0);
        llEmpty = findViewById(R.id.ll_empty_view);
        llEmpty.setGravity(Gravity.CENTER);
        llBottomBtn = findViewById(R.id.ll_main_bottom_btn);//底部显示布局
        llBottomShare = findViewById(R.id.linear_main_share);
        llBottomDownload = findViewById(R.id.linear_main_download);//下载
        llBottomCollect = findViewById(R.id.linear_main_collect);//收藏和取消收藏
        tvCollect = findViewById(R.id.tv_share_collect);
        ivCollect = findViewById(R.id.iv_share_collect);
        closeAllIv = findViewById(R.id.close_all_iv);
        closeAllIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAll();
            }
        });
        v_divider = findViewById(R.id.v_divider);
        if (detail != null) {
            tvTitle.setText(detail.getShareUserName() + "分享的素材");
        }
        // The click callback below acts only when its type argument is 0. Action 0 opens a
        // preview, and only while nothing is ticked. Action 2 toggles the item's tick.
        shareAdapter = new MyAssetAboutAdapter(this, type, 1);
        shareAdapter.setDetail(true);
        shareAdapter.OnAdapterItemClickListener(new MyAssetAboutAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, int type, int action) {
                if (type == 0) {
                    if (action == 0 && !checked) {//打开
                        // Items whose type is 0 are the deleted files named in the toast, so they
                        // are never previewed.
                        if (listData.get(position).getType() == 0) {
                            Toast.makeText(ToShareDetailActivity.this, "已删除文件无法预览", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only types 1, 2 and 3 build a preview bean; any other type ignores the
                        // click.
                        if (listData.get(position).getType() == 1 || listData.get(position).getType() == 2 || listData.get(position).getType() == 3) {
                            AssetLibraryBean bean = new AssetLibraryBean(listData.get(position).getMediaName(), listData.get(position).getType(), listData.get(position).getUrl(), "");
                            bean.setClassifyType(3);
                            PreviewPhotoVideoActivity.start(ToShareDetailActivity.this, 1, bean);
                        }
                    } else if (action == 2) {
                        int isChecked = listData.get(position).getChecked();
                        // Math.abs(isChecked - 1) flips the flag: 0 becomes |0-1| = 1, and 1
                        // becomes |1-1| = 0.
                        listData.get(position).setChecked(Math.abs(isChecked - 1));
                        shareAdapter.notifyItemChanged(position);
                        // Rebuilds the selection from listData after every toggle, so the bar and
                        // its labels follow the current ticks.
                        checkDataEvent();
                    }
                }
            }
        });
        shareAdapter.setLayoutType(false);
        rv.setAdapter(shareAdapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //下拉刷新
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
        llBottomShare.setOnClickListener(v -> {
        });
        llBottomDownload.setOnClickListener(v -> {
            downloadFiles();
        });
        llBottomCollect.setOnClickListener(v -> {
            collectData();
        });

        initModel();
    }

    private void initModel() {
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        appViewModel.getToShareDetailResult().observe(this, toShareListBeanResource -> {
            if (toShareListBeanResource.status == Status.SUCCESS && toShareListBeanResource.data != null) {
                List<ToShareListBean> data = toShareListBeanResource.data;
                if (data.get(0).getMediaResultWrapperDTOS() != null) {
                    // Load-more appends the page and returns early, so the empty view keeps its
                    // state. A page shorter than page_size (for example 7 of 10) marks that there
                    // is no more data.
                    if (loadMoreData) {
                        listData.addAll(toShareListBeanResource.data.get(0).getMediaResultWrapperDTOS());
                        shareAdapter.setData(listData);
                        refreshLayout.finishLoadMore();
                        if (toShareListBeanResource.data.get(0).getMediaResultWrapperDTOS().size() < page_size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//关闭加载更多
                        }
                        Utils.dismissWebProgressDialog();
                        page_no++;
                        return;
                    } else {
                        if (refreshData) {
                            refreshLayout.finishRefresh();
                        }
                    }
                    // On a refresh or a first load, the new page replaces listData. A page of 3
                    // items (fewer than 10) disables further load-more, and an empty page shows
                    // the empty view.
                    listData = toShareListBeanResource.data.get(0).getMediaResultWrapperDTOS();
                    if (listData.size() < page_size) {
                        refreshLayout.finishLoadMoreWithNoMoreData();//关闭加载更多
                    }
                    shareAdapter.setData(listData);
                    showEmptyView((listData.size() == 0));
                    Utils.dismissWebProgressDialog();
                    page_no++;
                } else {
                    // Without a media list, both the refresh and load-more spinners are ended and
                    // page_no is left unchanged.
                    Utils.dismissWebProgressDialog();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();//关闭加载更多
                }
            } else if (toShareListBeanResource.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();//关闭加载更多
            }
        });
        appViewModel.getAddCollectResultResult().observe(this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Utils.dismissWebProgressDialog();
                    // After a successful add, paging restarts at page 1 and load-more is
                    // re-enabled. The first page is requested with both flags false, so the
                    // observer replaces the list with fresh collection flags. hideBottom then
                    // closes the bar.
                    page_no = 1;
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    requestListData(false, false);
                    hideBottom();
                    Toast.makeText(ToShareDetailActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });
        appViewModel.getDelCollectResultResult().observe(this, new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    Utils.dismissWebProgressDialog();
                    // Same reload sequence as after adding a collection, run after removing one.
                    page_no = 1;
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    requestListData(false, false);
                    hideBottom();
                    Toast.makeText(ToShareDetailActivity.this, listResource.msg, Toast.LENGTH_SHORT).show();
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                }
            }
        });
    }

    @Override
    public void initData() {
        requestListData(false, false);
    }

    private void requestListData(boolean refreshData, boolean loadMoreData) {
        if (detail == null) {
            return;
        }
        // A refresh restarts at page 1. A load-more relies on page_no having already been advanced
        // by the observer after the previous page.
        if (refreshData) {
            page_no = 1;
            refreshLayout.setNoMoreData(false);
        }
        // These fields must be set before the request, because the observer reads them when the
        // result arrives to choose between append and replace.
        this.refreshData = refreshData;
        this.loadMoreData = loadMoreData;
        // shareId selects the share, pageNum and pageSize drive paging, and the other filters are
        // sent as empty strings.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("endTime", "");
        paramMap.put("isAssetDelete", "");
        paramMap.put("isOriginal", true);
        paramMap.put("mediaName", "");
        paramMap.put("shareId", detail.getShareId());
        paramMap.put("startTime", "");
        paramMap.put("type", String.valueOf(0));
        paramMap.put("pageSize", page_size);
        paramMap.put("pageNum", page_no);
        paramMap.put("tenantId", 5);
        paramMap.put("userId", UserInfoManager.getUserId());
        Utils.showWebProgressDialog(ToShareDetailActivity.this);
        appViewModel.getShareInfoByParam(paramMap);
    }

    /**
     * If every ticked item is already collected, the collection is removed; otherwise it is added.
     * With 3 ticked items of which 2 are collected, addCollectData runs and sends only the
     * uncollected one. A null or empty selection keeps isAll true and goes to delCollectData,
     * which returns at once.
     */
    private void collectData() {
        boolean isAll = true;//全部收藏
        if (checkedListData != null && checkedListData.size() > 0) {
            for (MyShareBean bean : checkedListData) {
                if (!bean.isCollection()) {
                    isAll = false;
                }
            }
        }
        if (isAll) {
            delCollectData();
        } else {
            addCollectData();
        }
    }

    /***
     * 添加收藏
     */
    private void addCollectData() {
        // Builds one entry per ticked item, skipping deleted (type 0) and already collected items,
        // and sends all entries in a single request.
        if (checkedListData != null && checkedListData.size() != 0) {
            List<Map<String, Object>> paramList = new ArrayList<>();
            for (MyShareBean bean : checkedListData) {
                if (bean.getType() != 0 && !bean.isCollection()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("permId", bean.getPermId());
                    map.put("assetId", bean.getAssetId());
                    map.put("tenantId", UserInfoManager.getTenantId());
                    map.put("userId", UserInfoManager.getUserId());
                    paramList.add(map);
                }
            }
            Utils.showWebProgressDialog(ToShareDetailActivity.this);
            appViewModel.addUserCollect(paramList);
        }
    }

    /***
     * 删除收藏
     */
    private void delCollectData() {
        // Sends one request carrying the permId of the first ticked item and the asset ids of
        // every ticked, collected, non-deleted item.
        if (checkedListData != null && checkedListData.size() != 0) {
            List<Object> assetIdsList = new ArrayList<>();
            for (MyShareBean bean : checkedListData) {
                if (bean.getType() != 0 && bean.isCollection()) {
                    assetIdsList.add(bean.getAssetId());
                }
            }
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("permId", checkedListData.get(0).getPermId());
            paramMap.put("collectIds", assetIdsList);
            paramMap.put("tenantId", UserInfoManager.getTenantId());
            paramMap.put("userId", UserInfoManager.getUserId());
            Utils.showWebProgressDialog(ToShareDetailActivity.this);
            appViewModel.delUserCollect(paramMap);
        }
    }

    /***
     * 判断选择了多少数据
     */
    private void checkDataEvent() {
        // The selection is recomputed from scratch on each call. checkedListData is reused, so it
        // always mirrors the ticks currently in listData.
        checked = false;
        boolean isAllCollection = true;//全部收藏
        boolean isAllDeleted = true;//全部已删除
        if (checkedListData != null) {
            checkedListData.clear();
        } else {
            checkedListData = new ArrayList<>();
        }
        if (listData != null && listData.size() > 0) {
            for (MyShareBean bean : listData) {
                if (bean.getChecked() == 1) {
                    checked = true;
                    checkedListData.add(bean);
                    if (bean.getType() != 0) {
                        isAllDeleted = false;
                    }
                    if (!bean.isCollection()) {
                        isAllCollection = false;
                    }
                }
            }
        }
        // When every ticked item is a deleted file, this returns before the bar, labels and
        // refresh lock are touched. checked is already true here, so open clicks stay blocked.
        if (isAllDeleted && checkedListData.size() > 0) {//全部已经删除的文件  无法再操作
            return;
        }
        if (checked) {
            if (llBottomBtn.getVisibility() != View.VISIBLE) {
                // The bar starts one of its own heights below its place and slides up to it over
                // 500 ms. The hide animation below runs the same path in reverse.
                TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                mShowAction.setDuration(500);
                llBottomBtn.startAnimation(mShowAction);
                llBottomBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (llBottomBtn.getVisibility() != View.GONE) {
                TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                hiddenAction.setDuration(500);
                llBottomBtn.startAnimation(hiddenAction);
                llBottomBtn.setVisibility(View.GONE);
            }
        }
        // The label matches collectData's choice: it shows cancel-collect only when every ticked
        // item is already collected.
        ivCollect.setImageResource(isAllCollection ? R.mipmap.icon_collection_no : R.mipmap.icon_collection);
        tvCollect.setText(isAllCollection ? "取消收藏" : "收藏");
        v_divider.setVisibility(checked ? View.VISIBLE : View.GONE);
        setLayoutCheckedable();
    }

    /**
     * Clears the checked flag and hides the bar, but leaves the items' tick flags as they are;
     * reSetData is what clears those.
     */
    private void hideBottom() {
        checked = false;
        //隐藏底部操作
        if (llBottomBtn.getVisibility() != View.GONE) {
            TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            hiddenAction.setDuration(500);
            llBottomBtn.startAnimation(hiddenAction);
            llBottomBtn.setVisibility(View.GONE);
        }
        setLayoutCheckedable();
    }


    private void setLayoutCheckedable() {
        // While items are ticked, pull-to-refresh and load-more are disabled, so listData cannot
        // be replaced while a selection is open.
        refreshLayout.setEnableLoadMore(!checked);
        refreshLayout.setEnableRefresh(!checked);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_to_share_detail;
    }

    /***
     * 空view的显示和隐藏
     */
    private void showEmptyView(boolean isShow) {
        llEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /***
     * 下载文件
     */
    private void downloadFiles() {
        // checkedListData is created only by checkDataEvent, which runs when an item is ticked.
        if (checkedListData.size() == 0) {
            Toast.makeText(this, "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        List<DownloadInfo> list = new ArrayList<>();
        for (int i = 0; i < checkedListData.size(); i++) {
            // Items with no url, and deleted items, are left out of the download.
            if (TextUtils.isEmpty(checkedListData.get(i).getUrl()) || checkedListData.get(i).getType() == 0) {
                continue;
            }
            // The id is the current time plus the loop index, so ids in one batch differ, for
            // example t, t+1 and t+2.
            DownloadInfo info = new DownloadInfo(checkedListData.get(i).getMediaName(), checkedListData.get(i).getUrl(), checkedListData.get(i).getSize(), "" + (System.currentTimeMillis() + i), checkedListData.get(i).getType());
            // The thumbnail comes from thumbnailUrl, then coverImageUrl, and is an empty string
            // when both are empty.
            info.setThumbPath(!TextUtils.isEmpty(checkedListData.get(i).getThumbnailUrl()) ? checkedListData.get(i).getThumbnailUrl() : (!TextUtils.isEmpty(checkedListData.get(i).getCoverImageUrl()) ? checkedListData.get(i).getCoverImageUrl() : ""));
            list.add(info);
        }
        // The event and the toast go out even when every ticked item was skipped and the list is
        // empty.
        EventBus.getDefault().post(new DownloadFileEvent(list));
        Toast.makeText(this, "已添加至下载列表", Toast.LENGTH_SHORT).show();
        reSetData();
    }

    /***
     * 清空选择状态
     */
    private void reSetData() {
        checked = false;
        // Unticks every loaded item and redraws the list, then hides the bar.
        if (listData != null && listData.size() > 0) {
            for (MyShareBean bean : listData) {
                bean.setChecked(0);
            }
        }
        if (shareAdapter != null) {
            shareAdapter.notifyDataSetChanged();
        }
        setLayoutCheckedable();
        hideBottom();
    }
}
