/*
 * Shows one library's media assets as a paged, pull-to-refresh list or grid, and lets the user
 * browse folders, filter by media type, select items and act on the selection. The same fragment
 * serves the browse screen (isSearch 0) and the search results screen (isSearch 1), and type picks
 * which library is queried. Every network action goes through AppViewModel: a request method sends
 * a parameter map, and the LiveData observers set up in initViewModel reload the list, dismiss
 * dialogs and post EventBus events. The selection state is shared with other screens through
 * FilesSelectEvent, and bottom-bar commands arrive back as FilesSelectActionEvent. EventBus
 * registration happens at the end of onViewCreated and is undone in onDestroyView.
 */
package com.quavator.znmz.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quavator.znmz.R;
import com.quavator.znmz.activity.MainPageActivity;
import com.quavator.znmz.activity.PreviewPhotoVideoActivity;
import com.quavator.znmz.activity.SearchActivity;
import com.quavator.znmz.adapter.FolderNavigationAdapter;
import com.quavator.znmz.adapter.MainIndexAssetAdapter;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.znmz.bean.NameBean;
import com.quavator.znmz.bean.UploadFileBean;
import com.quavator.znmz.download.DownloadInfo;
import com.quavator.znmz.event.ChangeTabEvent;
import com.quavator.znmz.event.DownloadFileEvent;
import com.quavator.znmz.event.FilesSelectActionEvent;
import com.quavator.znmz.event.FilesSelectEvent;
import com.quavator.znmz.event.LoginEvent;
import com.quavator.znmz.event.RefreshIndexData;
import com.quavator.znmz.event.RefreshMineDataEvent;
import com.quavator.znmz.event.RefreshSearch;
import com.quavator.znmz.event.UseSearch;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.net.HttpClientManager;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.BottomAddDialog;
import com.quavator.znmz.view.BottomNewFolderDialog;
import com.quavator.znmz.view.BottomSelectDialog;
import com.quavator.znmz.view.BottomSelectSureDialog;
import com.quavator.znmz.view.SelectFileFragment;
import com.quavator.znmz.view.SelectFolderFragment;
import com.quavator.znmz.view.ShareFilesDialogFragment;
import com.quavator.znmz.view.UpdataFilesShowDialog;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the folder path as a stack of NameBean entries, the current page cursor and the checked
 * items. All of these are read by the request builders, so any code that changes the folder or
 * filter must reset page_no before it calls requestListData.
 */
public class AssetLibraryFragment extends BaseFragment {

    private RecyclerView rvIndexNav, rvIndexList;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llEmpty;
    private TextView tvEmpty, tvClassify, tvSearchShow, tvTotal;
    private ImageView ivRefreshView, ivChange, ivAdd;
    /**
     * Library selector taken from the arguments. It picks the root label, the query parameters,
     * the permission id and which delete call is used. It is also compared with the type carried
     * by incoming FilesSelectActionEvent so that only the matching instance reacts.
     */
    private int type;
    /**
     * Either 1 for the search results screen or 0 for the browse screen. It hides the folder bar
     * and the add button, shows the total count, and makes refreshSearch do work only in the
     * search instance.
     */
    private int isSearch;
    /**
     * Next page to request. Every successful list response increments it, so after the first load
     * it is 2 and a load-more asks for page 2. Folder, filter and action handlers set it back to 1
     * before they reload.
     */
    private int page_no = 1;
    /**
     * Page length sent as pageSize. A replace-style response with fewer rows than this, for
     * example 12, marks the list as having no more data.
     */
    private int page_size = 20;
    /**
     * Media type filter sent as a string. It equals the id of the chosen entry in
     * bottomDialogData, and 0 means all types.
     */
    private int mediaType = 0;
    private RelativeLayout rlFilter;
    //分类弹框数据
    private List<BottomDataBean> bottomDialogData;
    private BottomSelectDialog bottomDialog;
    private AppViewModel appViewModel;
    private MainIndexAssetAdapter assetAdapter;
    private FolderNavigationAdapter folderNavigationAdapter;
    /**
     * The two flags copy the arguments of the latest requestListData call. The asset observer
     * reads them to decide whether to append rows or replace them, and whether to close the
     * refresh header.
     */
    private boolean refreshData = false;
    private boolean loadMoreData = false;

    /**
     * When true the list uses a two-column grid, and when false a single column. The adapter is
     * told the same value so that it can pick matching item views.
     */
    private boolean changeLayout = false;
    /**
     * Rows currently shown. Each row's checked field (0 or 1) holds the selection, and
     * checkedListData is rebuilt from it.
     */
    private List<AssetLibraryBean> listData;
    //选中列表
    private List<AssetLibraryBean> checkedListData;
    private ShareFilesDialogFragment shareFilesDialogFragment;

    private List<UploadFileBean> uploadFileBeanList;

    private SelectFileFragment filesDialogFragment = null;
    /**
     * Folder breadcrumb. Index 0 is the library root with an empty id, and every later entry is a
     * folder whose id is its asset id. getFilderPath builds the request path from the entry names.
     */
    private ArrayList<NameBean> folderNavLists = null;

    private SelectFolderFragment selectFolderFragment = null;

    /**
     * Files picked in the file chooser. They are kept here while the user picks a target folder,
     * and upDateFilseToFolder turns them into upload jobs.
     */
    private List<Photo> upDataFiles = new ArrayList<>();
    private UpdataFilesShowDialog showDialog;
    /**
     * Target folder path chosen in the folder chooser. When it is non-empty it overrides the
     * current folder for uploads and new folders, and it is reset to "" after an upload or after a
     * create or move succeeds. For a move it is sent as targetAssetId.
     */
    private String parentPath = "";
    private BottomAddDialog addDialog;
    private String keyWord = "";
    /**
     * True while at least one row is checked. In that state folder navigation and row opening are
     * ignored, and setLayoutCheckedable disables the filter, the search, refresh and load-more.
     */
    private boolean checked = false;
    private BottomNewFolderDialog newFolderDialog;
    /**
     * File type passed to each UploadFileBean. It is set to 1 or 3 depending on which add option
     * was tapped.
     */
    private int selectType = 0;
    private BottomSelectSureDialog sureDialog;

    private BottomSelectSureDialog approveDialog = null;
    /**
     * Either 1 for publishing or 2 for downloading. It is set before isNeedApprove so that the
     * approval observer and the approval dialog know which flow they are finishing.
     */
    private int applyType;

    /**
     * Stores both values in the argument Bundle instead of fields, so onCreate can read them back
     * when the system recreates the fragment.
     */
    public static AssetLibraryFragment newInstance(int isSearch, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("isSearch", isSearch);
        AssetLibraryFragment fragment = new AssetLibraryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A missing Bundle leaves type and isSearch at 0, which is the browse screen of the library
     * whose root label is set for type 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            isSearch = getArguments().getInt("isSearch");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragemnt_assetlibrary, container, false);
    }

    /**
     * The setup order matters. initAdapter must run before initLayout, because initLayout calls
     * assetAdapter.setLayoutType. initViewModel must run before requestListData, which calls
     * appViewModel. EventBus registration comes last, because the sticky subscribers fire during
     * register and already need the views and the view model.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("tagg", "type " + type);
        rvIndexNav = view.findViewById(R.id.rv_main_index_nav);
        rvIndexList = view.findViewById(R.id.rv_main_index_list);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        llEmpty = view.findViewById(R.id.ll_empty_view);
        ivRefreshView = view.findViewById(R.id.iv_empty_logo);
        tvEmpty = view.findViewById(R.id.tv_empty_title);
        tvClassify = view.findViewById(R.id.tv_asset_library_classify);
        ivChange = view.findViewById(R.id.asset_change_img);
        ivAdd = view.findViewById(R.id.iv_asset_library_add);
        llSearch = view.findViewById(R.id.ll_index_search);
        tvSearchShow = view.findViewById(R.id.tv_search_show);
        rlFilter = view.findViewById(R.id.rl_asset_filter);
        tvTotal = view.findViewById(R.id.tv_assset_library_total);

        // Search mode shows the result total and search-specific empty art and text. It hides the
        // add button and the folder bar because results are not browsed by folder.
        tvTotal.setVisibility(isSearch == 1 ? View.VISIBLE : View.GONE);
        ivAdd.setVisibility(isSearch == 1 ? View.GONE : View.VISIBLE);
        ivRefreshView.setImageResource(isSearch == 1 ? R.mipmap.icon_search_empty : R.mipmap.icon_empty_data);
        tvEmpty.setText(isSearch == 1 ? "没有搜索到任何内容，换个关键词试试吧～" : "还没有上传任何内容哦～");
        rvIndexNav.setVisibility(isSearch == 1 ? View.GONE : View.VISIBLE);
        // A tap always posts UseSearch. Only the browse screen also opens SearchActivity, which
        // assumes the parent fragment is a MainMZIndexFragment.
        llSearch.setOnClickListener(v -> {
            EventBus.getDefault().post(new UseSearch());
            if (isSearch == 0)
                SearchActivity.start(getActivity(), type, ((MainMZIndexFragment) getParentFragment()).isCurrent());
        });
        //向下移动空白图和文字
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivRefreshView.getLayoutParams();
        params.setMargins(0, Utils.dp2px(63), 0, 0);
        ivRefreshView.setLayoutParams(params);
        llEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
        listData = new ArrayList<>();
        checkedListData = new ArrayList<>();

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
        // Flipping the layout swaps the icon and rebuilds the layout manager. The data stays, and
        // the adapter is only told the new mode.
        ivChange.setOnClickListener(v -> {
            changeLayout = !changeLayout;
            ivChange.setImageResource(changeLayout ? R.mipmap.btn_list : R.mipmap.btn_thumbnail);
            initLayout();
        });
        tvClassify.setOnClickListener(v -> showBottomDialog());
        if (isSearch == 1) {
            tvSearchShow.setText(keyWord);
        }
        ivAdd.setOnClickListener(v -> showBottomAddDialog());

        // The breadcrumb starts with one root entry whose id is empty. reSetFolderNavData relies
        // on that empty id to keep the root when it removes folders.
        folderNavLists = new ArrayList<>();

        if (type == 0)
            folderNavLists.add(new NameBean("公共库", ""));
        else if (type == 1)
            folderNavLists.add(new NameBean("资产库", ""));
        else if (type == 2)
            folderNavLists.add(new NameBean("个人库", ""));

        uploadFileBeanList = new ArrayList<>();

        // The ids 0 to 5 here are the values stored in mediaType and sent in the query. The filter
        // dialog and refreshSearch map ids back to labels through this list.
        bottomDialogData = new ArrayList<>();
        bottomDialogData.add(new BottomDataBean("全部", 0));
        bottomDialogData.add(new BottomDataBean("图片", 1));
        bottomDialogData.add(new BottomDataBean("音频", 2));
        bottomDialogData.add(new BottomDataBean("视频", 3));
        bottomDialogData.add(new BottomDataBean("文档", 4));
        bottomDialogData.add(new BottomDataBean("其他", 5));

        tvClassify.setText(mediaType == 0 ? "全部类型" : bottomDialogData.get(mediaType).getContent());
        initAdapter();
        initLayout();
        initViewModel();
        requestListData(false, false);
        EventBus.getDefault().register(this);
    }


    /**
     * Grid mode adds 11dp of horizontal padding around the two columns, and list mode removes it.
     * The padding is reset on every switch so the list never keeps grid spacing.
     */
    private void initLayout() {
        if (changeLayout) {
            rvIndexList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rvIndexList.setPadding(Utils.dp2px(11), 0, Utils.dp2px(11), 0);
        } else {
            rvIndexList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvIndexList.setPadding(0, 0, 0, 0);
        }
        assetAdapter.setLayoutType(changeLayout);
    }


    /**
     * Wires the list adapter's click callback, where isChecked is 0 for a normal tap and 1 for a
     * selection toggle. It also builds the horizontal breadcrumb bar.
     */
    private void initAdapter() {
        assetAdapter = new MainIndexAssetAdapter(getActivity(), type);
        assetAdapter.OnAdapterItemClickListener(new MainIndexAssetAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int pos, int isChecked) {
                // A normal tap does nothing while a selection exists. Otherwise a row of type 100
                // is entered as a folder: its name and asset id are pushed onto the breadcrumb and
                // page 1 is loaded for it. Every other row opens in PreviewPhotoVideoActivity.
                if (isChecked == 0 && !checked) {
                    if (listData.get(pos).getType() == 100) {
                        page_no = 1;
                        folderNavLists.add(new NameBean(listData.get(pos).getMediaName(), listData.get(pos).getAssetId() + ""));
                        folderNavigationAdapter.setData(folderNavLists);
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setNoMoreData(false);
                        requestListData(false, false);
                    } else if (listData.get(pos).getType() == 1 || listData.get(pos).getType() == 3 || listData.get(pos).getType() == 2) {
                        AssetLibraryBean bean = listData.get(pos);
                        // The library type is copied onto the bean before it is handed to the
                        // preview screen.
                        bean.setClassifyType(type);
                        PreviewPhotoVideoActivity.start(getActivity(), 1, bean);
                    } else {
                        AssetLibraryBean bean = listData.get(pos);
                        bean.setClassifyType(type);
                        PreviewPhotoVideoActivity.start(getActivity(), 1, bean);
                    }
                } else if (isChecked == 1) {
                    // Math.abs(checked - 1) flips 0 to 1 and 1 to 0, so a second tap on the same
                    // row unchecks it. checkDataEvent then recomputes the whole selection.
                    int cedk = Math.abs(listData.get(pos).getChecked() - 1);
                    listData.get(pos).setChecked(cedk);
                    assetAdapter.notifyItemChanged(pos);
                    checkDataEvent();

                }
            }
        });

        rvIndexList.setAdapter(assetAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndexNav.setLayoutManager(manager);
        folderNavigationAdapter = new FolderNavigationAdapter(getActivity());
        rvIndexNav.setAdapter(folderNavigationAdapter);

        folderNavigationAdapter.OnAdapterItemClickListener(new FolderNavigationAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int pos) {
                if (checked) return;
                // The loop decrements i after each removal so that it does not skip the element
                // that shifts into the removed slot.
                for (int i = 0; i < folderNavLists.size(); i++) {
                    if (i > pos) {
                        folderNavLists.remove(i);
                        i--;
                    }
                }
                folderNavigationAdapter.setData(folderNavLists);
                page_no = 1;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                requestListData(false, false);
            }
        });

        folderNavigationAdapter.setData(folderNavLists);
    }

    /**
     * Rebuilds checkedListData by scanning every row, so select-all and single toggles share one
     * code path. It then broadcasts FilesSelectEvent with the selection, the library type and the
     * search flag so the bottom action bar can update. This fragment is itself subscribed to
     * FilesSelectEvent through reSetData, so it receives the same event.
     */
    private void checkDataEvent() {
        checked = false;
        checkedListData.clear();
        if (listData != null && listData.size() > 0) {
            for (AssetLibraryBean bean : listData) {
                if (bean.getChecked() == 1) {
                    checked = true;
                    checkedListData.add(bean);
                }
            }
        }
        EventBus.getDefault().post(new FilesSelectEvent(checked, checkedListData, type, isSearch == 1 ? true : false));
        setLayoutCheckedable();
    }

    //获取当前目录
    private String getFilderPath() {
        // The root entry at index 0 is skipped, and each later name is prefixed with "/". For
        // example, [root, "A", "B"] gives "/A/B", and a breadcrumb with only the root gives "/".
        StringBuilder folderPath = new StringBuilder();
        for (int i = 0; i < folderNavLists.size(); i++) {
            if (i != 0) {
                folderPath.append("/");
                folderPath.append(folderNavLists.get(i).getName());
            }
        }
        return TextUtils.isEmpty(folderPath.toString()) ? "/" : folderPath.toString();
    }

    //重置目录导航，只保留根目录
    private void reSetFolderNavData() {
        // Only entries with an empty id survive, which in practice is the root, so after a filter
        // change the list goes back to the library root.
        if (folderNavLists != null && folderNavigationAdapter != null) {
            for (int i = 0; i < folderNavLists.size(); i++) {
                if (!TextUtils.isEmpty(folderNavLists.get(i).getId())) {
                    folderNavLists.remove(i);
                    i--;
                }
            }
            folderNavigationAdapter.setData(folderNavLists);
        }

    }

    //获取当前目录文件夹ID
    private String getFilderPathId() {
        String id = "";
        if (folderNavLists != null && folderNavLists.size() > 0)
            id = folderNavLists.get(folderNavLists.size() - 1).getId();
        return id;
    }


    /**
     * Each observer uses getViewLifecycleOwner, so it stops when the view is destroyed. Every
     * observer dismisses the shared progress dialog on success and on error, so a request shown
     * with showWebProgressDialog is always closed by its result.
     */
    private void initViewModel() {
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        appViewModel.getAssetResult().observe(getViewLifecycleOwner(), result -> {
            // Success needs a non-empty data list, and only the first element's media list is
            // used. A null media list is treated as end of data.
            if (result.status == Status.SUCCESS && result.data != null && result.data.size() >= 1) {
                if (result.data.get(0).getMediaAssetsList() != null) {
                    // Load-more appends the page, or if the page is empty it marks no more data.
                    // It then returns early, so the empty view and the total label are left as
                    // they are. page_no still advances in both cases.
                    if (loadMoreData) {
                        if (result.data.get(0).getMediaAssetsList().size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            listData.addAll(result.data.get(0).getMediaAssetsList());
                            assetAdapter.setData(listData, keyWord);
                            refreshLayout.finishLoadMore();
                        }
                        Utils.dismissWebProgressDialog();
                        page_no++;
                        return;
                    }
                    // A first load, a refresh or a reload replaces the rows with the returned
                    // page. It shows the empty placeholder when the page has zero rows.
                    if (refreshData) refreshLayout.finishRefresh();
                    listData = result.data.get(0).getMediaAssetsList();
                    if (listData.size() < page_size)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    assetAdapter.setData(listData, keyWord);
                    showEmptyView(listData.size() == 0 ? true : false);
                } else
                    refreshLayout.finishLoadMoreWithNoMoreData();

                // The total is shown only in search mode, where tvTotal is visible. It is rendered
                // as HTML so the number appears in the highlight colour. For example, a total of
                // 37 gives the highlighted "37" between the fixed words.
                if (tvTotal.getVisibility() == View.VISIBLE) {
                    String content = "共检索到 <font color=\"#FE9540\">" + result.total + "</font> 项";
                    tvTotal.setText(Html.fromHtml(content));
                }
                Utils.dismissWebProgressDialog();
                page_no++;

            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                if (refreshData) refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        // After a folder is created the chosen target path is cleared. The folder chooser, if
        // open, reloads its own list, and this list returns to page 1 so the new folder appears.
        appViewModel.getCreateDirResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                parentPath = "";
                if (newFolderDialog != null) newFolderDialog.myDismiss();
                if (selectFolderFragment != null) selectFolderFragment.refreshData();
                Utils.dismissWebProgressDialog();
                page_no = 1;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                requestListData(false, false);
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
            }
        });
        // After a move, the folder chooser closes and the list reloads from page 1. The posted
        // FilesSelectEvent(false) ends selection mode on every screen that listens for it.
        appViewModel.getMoveResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                parentPath = "";
                if (selectFolderFragment != null) selectFolderFragment.myDismiss();
                Utils.dismissWebProgressDialog();
                page_no = 1;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                requestListData(false, false);
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
            }
        });

        appViewModel.getRenameDirResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                if (newFolderDialog != null) newFolderDialog.myDismiss();
                Utils.dismissWebProgressDialog();
                page_no = 1;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                requestListData(false, false);
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
            }
        });
        // Handles deletes from the type 2 library. After success the list is reloaded here
        // directly. The other delete result below reloads through RefreshIndexData instead.
        appViewModel.getDelUsersFilesResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                if (sureDialog != null) sureDialog.myDismiss();
                Utils.dismissWebProgressDialog();
                page_no = 1;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
                requestListData(false, false);
                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            }
        });
        // This fragment is a sticky subscriber to RefreshIndexData, so posting it reloads this
        // list as well as any other registered screen.
        appViewModel.getDelFilesResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                if (sureDialog != null) sureDialog.myDismiss();
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                EventBus.getDefault().post(new RefreshIndexData());
                setLayoutCheckedable();
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            }
        });
        // Share success also posts RefreshMineDataEvent(0) so that another screen can refresh its
        // data.
        appViewModel.getShareResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                if (shareFilesDialogFragment != null) shareFilesDialogFragment.dismiss();
                Utils.dismissWebProgressDialog();

                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RefreshMineDataEvent(0));
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            }
        });

        // The server decides whether approval is needed. If it is, the approval dialog opens with
        // the selection count and a message that depends on applyType. If it is not, the original
        // action runs at once: a download for applyType 2 or a publish for applyType 1.
        appViewModel.getIsNeedApproveResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                Utils.dismissWebProgressDialog();
                if (result.data.size() > 0 && result.data.get(0).isStatus()) {
                    String type = "";
                    if (applyType == 2)
                        type = " 个文件,审核通过后可在传输列表中下载";
                    else if (applyType == 1)
                        type = " 个文件,审核通过后可发布";
                    String content = String.format("已选择 <font color=\"#FE9540\">%d</font>%s", checkedListData.size(), type);
                    showApproveDialog(content);
                } else {
                    if (applyType == 2)
                        //下载文件直接调用下载方法
                        downloadFiles();
                    else if (applyType == 1)
                        assetsReleaseData(1);
                }
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            }
        });

        // The approval request is sent from the approval dialog. When it succeeds the dialog
        // closes and selection mode ends.
        appViewModel.initWorkFlowResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                if (approveDialog != null) approveDialog.myDismiss();
                Utils.dismissWebProgressDialog();
                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1 ? true : false));
                setLayoutCheckedable();

                ToastUtil.toastShort(getActivity(), result.msg);
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                ToastUtil.toastShort(getActivity(), result.msg);
            }
        });
        // Adding and removing favourites both end selection mode, reload page 1 and post
        // RefreshMineDataEvent(2). The remove observer shows no message on error.
        appViewModel.getAddCollectResultResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {

                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();
                Utils.dismissWebProgressDialog();
                page_no = 1;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                requestListData(false, false);
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RefreshMineDataEvent(2));
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            }
        });
        appViewModel.getDelCollectResultResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {

                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();

                Utils.dismissWebProgressDialog();
                page_no = 1;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                requestListData(false, false);
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();

                EventBus.getDefault().post(new RefreshMineDataEvent(2));
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
            }
        });
        // Publish or unpublish success and the open result below follow the same steps: clear the
        // selection, close the confirm dialog and broadcast RefreshIndexData so the lists reload.
        appViewModel.getassetsReleaseResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();

                if (sureDialog != null) sureDialog.myDismiss();
                EventBus.getDefault().post(new RefreshIndexData());
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            }
        });
        appViewModel.getassetsOpenResult().observe(getViewLifecycleOwner(), result -> {
            if (result.status == Status.SUCCESS && result.data != null) {
                EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
                setLayoutCheckedable();

                if (sureDialog != null) sureDialog.myDismiss();
                EventBus.getDefault().post(new RefreshIndexData());
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            } else if (result.status == Status.ERROR) {
                Utils.dismissWebProgressDialog();
                Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * isRelease is 1 to publish and 0 to unpublish. Every checked asset id is sent. position is 1
     * for libraries 0 and 1 and 0 for library 2, and any other type sends no position.
     */
    private void assetsReleaseData(int isRelease) {
        if (checkedListData.size() == 0) {
            Toast.makeText(getActivity(), "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("isRelease", isRelease);
        if (type == 0 || type == 1)
            params.put("position", 1);
        else if (type == 2)
            params.put("position", 0);
        List<Long> mediaAssetsList = new ArrayList<>();
        for (int i = 0; i < checkedListData.size(); i++) {
            mediaAssetsList.add(checkedListData.get(i).getAssetId());
        }

        params.put("mediaAssetsList", mediaAssetsList);
        params.put("userId", UserInfoManager.getUserId());
        if (mediaAssetsList.size() == 0) {
            ToastUtil.toastShort(getActivity(), "所选文件均已发布");
            return;
        }

        Utils.showWebProgressDialog(getActivity());
        appViewModel.assetsRelease(params);
    }

    /**
     * Only items whose isShare equals 1 - isShare are sent. With isShare 1, an item already at 1
     * is skipped and one at 0 is included. If nothing is left, a message says all items are
     * already open and no request is made.
     */
    private void assetsOpenData(int isShare) {
        if (checkedListData.size() == 0) {
            Toast.makeText(getActivity(), "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("isShare", isShare);
        List<Long> mediaAssetsList = new ArrayList<>();
        for (int i = 0; i < checkedListData.size(); i++) {
            if (checkedListData.get(i).getIsShare() == Math.abs(isShare - 1))
                mediaAssetsList.add(checkedListData.get(i).getAssetId());
        }
        params.put("mediaAssetsList", mediaAssetsList);
        params.put("parentPath", "/");
        params.put("userId", UserInfoManager.getUserId());

        if (mediaAssetsList.size() == 0) {
            ToastUtil.toastShort(getActivity(), "所选文件均已公开");
            return;
        }
        Utils.showWebProgressDialog(getActivity());
        appViewModel.assetsOpen(params);

    }

    /**
     * Builds the shared list query from the current folder, filter, keyword and page. refreshData
     * resets paging here, and both flags are stored for the asset observer. Callers that are not
     * refreshing must reset page_no themselves when they want page 1.
     */
    private void requestListData(boolean refreshData, boolean loadMoreData) {
        if (refreshData) {
            page_no = 1;
            refreshLayout.setNoMoreData(false);
        }
        this.refreshData = refreshData;
        this.loadMoreData = loadMoreData;
        HashMap<String, Object> params = new HashMap<>();
        params.put("createBy", new ArrayList<>());
        params.put("endTime", "");
        params.put("imageUrl", "");
        params.put("isOriginal", true);
        List<String> includeFields = new ArrayList<>();
        includeFields.add("标签");
        params.put("includeFields", includeFields);

        // Library 1 is queried only for published assets under its own permission id and sends no
        // parentPath. The other libraries are queried by folder path.
        if (type == 1) {
            params.put("isRelease", 1);
            params.put("permId", UserInfoManager.getPermId(1));
        } else {
            params.put("isRelease", "");
            // At the root path "/" the path is sent as "" in search mode, or in browse mode when a
            // media type filter is set. Otherwise the real path is sent. For example, browsing
            // "/A" with filter 1 still sends "/A".
            params.put("parentPath", isSearch == 1 && "/".equals(getFilderPath()) ? "" : isSearch == 0 && mediaType != 0 && "/".equals(getFilderPath()) ? "" : getFilderPath());
        }
        params.put("isSearchByImage", false);
        params.put("keyWords", keyWord);
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("mediaType", mediaType + "");
        params.put("pageNum", page_no);
        params.put("pageSize", page_size);
        if (type == 0) {
            params.put("permId", UserInfoManager.getPermId(0));
            params.put("isShare", 1);
            params.put("releaseStatus", "");
        }
        params.put("searchDeployList", new ArrayList<>());
        params.put("sortParam", "update_time");
        params.put("sortType", "desc");
        params.put("startTime", "");
        params.put("storyType", "");
        params.put("tenantId", UserInfoManager.getTenantId());
        params.put("url", "");
        if (type == 2) {
            List<Object> userList = new ArrayList<>();
            userList.add(UserInfoManager.getUserId());

            params.put("userId", userList);
        } else params.put("userId", new ArrayList<>());
        // Only the search screen shows a blocking progress dialog for list loads. The browse
        // screen relies on the refresh layout's own indicators.
        if (isSearch == 1)
            Utils.showWebProgressDialog(getActivity());
        appViewModel.getHighLevelSearchShareAssets(params);
    }


    //展示空白列表占位页面
    private void showEmptyView(boolean isShow) {
        llEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog is created once and reused. setSelect runs on every show so that the highlighted
     * option follows mediaType, including changes made by refreshSearch.
     */
    private void showBottomDialog() {
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(getActivity(), false, 1);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String content, int position) {

                }
            });
            // Confirming a type updates the label and the filter and notifies mCallBack if one is
            // set. It resets the breadcrumb to the root and scrolls to the top, then reloads
            // through the refresh path so that paging and no-more-data are reset.
            bottomDialog.setBottomDialogSureClickListener(new BottomSelectDialog.bottomDialogSureClickListener() {
                @Override
                public void onClicked(int position) {
                    tvClassify.setText(position == 0 ? "全部类型" : bottomDialogData.get(position).getContent());

                    mediaType = bottomDialogData.get(position).getId();

                    if (mCallBack != null)
                        mCallBack.upMediaType(mediaType);
                    reSetFolderNavData();

                    rvIndexList.smoothScrollToPosition(0);
                    requestListData(true, false);
                }
            });
        }
        bottomDialog.setSelect(mediaType);
        bottomDialog.myShow();
    }

    /**
     * Library 1 requires upload permission before the add menu opens. The menu is created lazily,
     * but its type is set again on every show.
     */
    private void showBottomAddDialog() {
        if (type == 1 && !UserInfoManager.isHaveUpLoad(type)) {
            ToastUtil.toastShort(getActivity(), "无操作权限");
            return;
        }

        if (addDialog == null) {

            addDialog = new BottomAddDialog(getActivity());
            addDialog.setBottomDialogOnClickListener(new BottomAddDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int position) {
                    addDialog.myDismiss();
                    // Option 0 and option 1 open the file chooser in different modes with file
                    // types 1 and 3. Option 2 opens the new-folder dialog with an empty NameBean,
                    // so it creates a folder instead of renaming one.
                    if (position == 0) {
                        selectType = 1;
                        showFilesDialogFragment(0);
                    } else if (position == 1) {
                        selectType = 3;
                        showFilesDialogFragment(1);
                    } else if (position == 2) {

                        showBottomNewFolderDialog(new NameBean("", ""));
                    }
                }
            });
        }
        addDialog.setType(type);
        addDialog.myShow();
    }

    /**
     * Any earlier chooser is dismissed and replaced with a new one on every call, so the callback
     * below always belongs to the current instance.
     */
    private void showFilesDialogFragment(int selectDialogType) {
        if (filesDialogFragment != null) {
            filesDialogFragment.myDismiss();
            filesDialogFragment = null;
        }
        if (filesDialogFragment == null) {
            filesDialogFragment = new SelectFileFragment(getActivity(), type);
            filesDialogFragment.setBottomDialogOnClickListener(new SelectFileFragment.bottomDialogOnClickListener() {
                @Override
                public void onClicked(ArrayList<Photo> data, int type) {
                    // The callback's type parameter hides the field of the same name. Mode 0
                    // uploads the picked files at once. Mode 1 keeps them and opens the folder
                    // chooser so the user can pick a target first.
                    if (type == 0) {
                        if (data.size() > 0) {
                            upDataFiles = data;
                            upDateFilseToFolder();
                        }
                    } else if (type == 1) {
                        if (data.size() > 0) {
                            upDataFiles = data;
                        }
                        showFolderDialogFragment(0);
                    }


                }
            });
        }
        filesDialogFragment.setType(selectDialogType);
        // The displayed path is the library root label followed by getFilderPath, for example the
        // root label plus "/A/B".
        String library = "";
        if (type == 0)
            library = "公共库";
        else if (type == 1)
            library = "资产库";
        else if (type == 2)
            library = "个人库";
        Log.i("tagg", "type = " + type);

        filesDialogFragment.setPath(library + getFilderPath());
        filesDialogFragment.myShow();
    }

    //上传文件到文件夹
    private void upDateFilseToFolder() {
        // Builds one upload job per picked file and hands the list to the host activity, which
        // must be a MainPageActivity because of the cast. The progress sheet is shown before the
        // jobs are queued.
        Log.i("tagg", "parentPath = " + parentPath);
        Log.i("tagg", "getFilderPath() = " + getFilderPath());
        Log.i("tagg", "upDataFiles.size() = " + upDataFiles.size());

        if (uploadFileBeanList != null)
            uploadFileBeanList.clear();
        else
            uploadFileBeanList = new ArrayList<>();

        showLookDialog(1);

        if (upDataFiles != null && upDataFiles.size() > 0) {
            for (Photo bean : upDataFiles) {
                // Each job is marked for release when type is 1 and for sharing when type is 0.
                // Its parent path is the chosen target when one was picked, and otherwise the
                // current folder.
                UploadFileBean.Builder builder = new UploadFileBean.Builder(bean.path, -1);
                builder.isRelease(type == 1 ? "1" : "");
                builder.isShare(type == 0 ? "1" : "");
                builder.parentPath(TextUtils.isEmpty(parentPath) ? getFilderPath() : parentPath);
                builder.relativePath(bean.path);
                builder.fileType(selectType);
                UploadFileBean bean2 = new UploadFileBean(builder);
                uploadFileBeanList.add(bean2);
            }
            ((MainPageActivity) getActivity()).upDataFiles(uploadFileBeanList);
        }
        // parentPath is cleared after every upload attempt so that a later upload or folder
        // creation defaults to the current folder again.
        parentPath = "";

        if (filesDialogFragment != null)
            filesDialogFragment.myDismiss();
    }

    /**
     * Bottom sheet shown after an upload (tab 1) or a download (tab 0). Tapping its text posts
     * ChangeTabEvent with that tab, and in search mode it also finishes the search activity so the
     * target tab can be seen.
     */
    private void showLookDialog(int tab) {
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_show_dialog, null);
        TextView tvShow = view.findViewById(R.id.tv_show_dialog);
        tvShow.setOnClickListener(v -> {
            if (showDialog != null)
                showDialog.dismiss();
            EventBus.getDefault().post(new ChangeTabEvent(tab));
            if (isSearch == 1)
                getActivity().finish();
        });
        showDialog = new UpdataFilesShowDialog(getActivity(), R.style.dialog);
        showDialog.setContentView(view);
        showDialog.setCanceledOnTouchOutside(true);
        Window window = showDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        showDialog.show();
    }

    /**
     * A fresh folder chooser is built each time. Its flag tells it what to do: flag 0 picks an
     * upload target and flag 1 is used for moving.
     */
    private void showFolderDialogFragment(int selectType) {
        if (selectFolderFragment != null) {
            selectFolderFragment.myDismiss();
            selectFolderFragment = null;
        }

        if (selectFolderFragment == null) {
            selectFolderFragment = new SelectFolderFragment(getActivity(), type);
            selectFolderFragment.setBottomDialogOnClickListener(new SelectFolderFragment.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String path, int type) {
                    Log.i("tagg", "path==" + path);
                    // The callback's type parameter hides the field, so the library type is read
                    // through AssetLibraryFragment.this. Type 0 stores the target path and shows
                    // it in the file chooser. Type 1 creates a new folder under the path. Type 2
                    // moves the checked items there.
                    if (type == 0) {
                        parentPath = path;
                        String prefix = "";
                        if (AssetLibraryFragment.this.type == 0)
                            prefix = "公共库";
                        else if (AssetLibraryFragment.this.type == 1)
                            prefix = "资产库";
                        else if (AssetLibraryFragment.this.type == 2)
                            prefix = "个人库";
                        Log.i("tagg", "type = " + AssetLibraryFragment.this.type);
                        if (filesDialogFragment != null)
                            filesDialogFragment.setPath(prefix + parentPath);

                        selectFolderFragment.myDismiss();
                    } else if (type == 1) {
                        parentPath = path;
                        showBottomNewFolderDialog(new NameBean("", ""));
                    } else if (type == 2) {
                        parentPath = path;
                        requestMoveData();
                    }
                }
            });
        }
        selectFolderFragment.setFlag(selectType);
        selectFolderFragment.setParentPath(getFilderPath());
        // The count shown is the number of picked files for flag 0 and the number of checked items
        // for any other flag, and it is 0 when the list is null.
        selectFolderFragment.setFilsNum(selectType == 0 ? upDataFiles != null ? upDataFiles.size() : 0 : checkedListData != null ? checkedListData.size() : 0);
        selectFolderFragment.myShow();
    }

    /**
     * One confirm dialog serves several actions. The second argument is stored as the dialog's
     * back data and returned as title on confirm, where it picks delete, unpublish, open or
     * publish. The first argument is the HTML prompt.
     */
    private void showSureDialog(String content, String mTitle) {
        if (sureDialog == null) {
            sureDialog = new BottomSelectSureDialog(getActivity(), 0);
            sureDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int type, String title) {
                    if (type == 0) {
                        sureDialog.myDismiss();
                    } else if (type == 1) {
                        if ("删除".equals(title))
                            delFiles();
                        else if ("取消发布".equals(title))
                            assetsReleaseData(0);
                        else if ("公开".equals(title)) {
                            assetsOpenData(1);
                        } else if ("发布".equals(title)) {
                            assetsReleaseData(1);
                        }
                    }
                }
            });
        }
        sureDialog.setBackData(mTitle);
        sureDialog.setTitle(content);
        sureDialog.myShow();
    }

    /**
     * On confirm, the checked asset ids are joined with commas, so ids 5, 9 and 12 become
     * "5,9,12". They are sent with the user's remark and the current applyType to start the
     * approval workflow.
     */
    private void showApproveDialog(String content) {
        if (approveDialog == null) {
            approveDialog = new BottomSelectSureDialog(getActivity(), 1);
            approveDialog.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int type, String text) {
                    if (type == 0) {
                        approveDialog.myDismiss();
                    } else if (type == 1) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("applyRemark", text);
                        params.put("applyType", applyType);
                        StringBuffer sbuff = new StringBuffer();
                        for (int i = 0; i < checkedListData.size(); i++) {
                            sbuff.append(checkedListData.get(i).getAssetId());
                            if (i != checkedListData.size() - 1)
                                sbuff.append(",");
                        }
                        params.put("assetIds", sbuff.toString());
                        params.put("tenantId", UserInfoManager.getTenantId());
                        params.put("userId", UserInfoManager.getUserId());
                        Utils.showWebProgressDialog(getActivity());
                        appViewModel.initWorkFlow(params);
                    }
                }
            });
        }
        approveDialog.setTitle(content);
        approveDialog.myShow();

    }

    //移动选中文件到目标文件夹
    private void requestMoveData() {
        // The chosen target path is sent as targetAssetId, and every checked asset id is sent in
        // movedAssetId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetAssetId", parentPath);
        List<Long> strings = new ArrayList<>();
        for (AssetLibraryBean moveBean : checkedListData) {
            strings.add(moveBean.getAssetId());
        }
        params.put("movedAssetId", strings);
        Utils.showWebProgressDialog(getActivity());
        appViewModel.dirMove(params);
    }

    /**
     * The same dialog creates and renames. A NameBean with an empty id means create, and one with
     * an id means rename that asset.
     */
    private void showBottomNewFolderDialog(NameBean bean) {
        if (newFolderDialog == null) {
            newFolderDialog = new BottomNewFolderDialog(getActivity());
            newFolderDialog.setBottomDialogOnClickListener(new BottomNewFolderDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(NameBean bean) {
                    if (addDialog != null)
                        addDialog.myDismiss();
                    // A new folder goes under the chosen target path if there is one, and
                    // otherwise under the current breadcrumb path. It is shared when the library
                    // type is 0.
                    if (TextUtils.isEmpty(bean.getId())) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dirName", bean.getName());
                        params.put("isShare", type == 0 ? 1 : 0);
                        params.put("parentPath", TextUtils.isEmpty(parentPath) ? getFilderPath() : parentPath);
                        params.put("source", 1);
                        params.put("tenantId", UserInfoManager.getTenantId());
                        params.put("userId", UserInfoManager.getUserId());
                        params.put("searchList", UserInfoManager.getDepolyList());
                        Utils.showWebProgressDialog(getActivity());
                        appViewModel.createDir(params);
                    } else {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("assetId", bean.getId());
                        params.put("newName", bean.getName());
                        Utils.showWebProgressDialog(getActivity());
                        appViewModel.renameDir(params);
                    }

                }
            });
        }
        newFolderDialog.setReNameBean(bean);
        newFolderDialog.myShow();
    }

    /**
     * Sticky, so a search fired before this screen registered is still delivered when it
     * registers. The browse instance ignores it. Keyword and filter are copied from the event, and
     * the label is looked up by matching the filter against the dialog ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshSearch(RefreshSearch event) {
        if (isSearch == 0) return;
        keyWord = event.getText();
        mediaType = event.getMediaType();
        for (BottomDataBean bean : bottomDialogData) {
            if (bean.getId() == mediaType) {
                tvClassify.setText(mediaType == 0 ? "全部类型" : bean.getContent());
            }
        }
        tvSearchShow.setText(keyWord);

        page_no = 1;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        requestListData(false, false);
    }

    /**
     * Sticky delivery means a RefreshIndexData posted earlier also triggers a page 1 reload as
     * soon as the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshIndexData(RefreshIndexData event) {
        page_no = 1;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        requestListData(false, false);
    }


    /**
     * Commands from the shared bottom action bar, identified by button number. Several library
     * fragments may be registered at once, so a command is acted on only when its type and search
     * flag match this instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filesActionHandle(FilesSelectActionEvent event) {
        if (type != event.getmType() || isSearch != event.isSearch()) return;
        switch (event.getBtnHandle()) {
            case 11:
                //从资产库取消发布
                showSureDialog("已选择 <font color=\"#FE9540\">" + checkedListData.size() + "</font> 个文件,是否从资产库删除该素材？", "取消发布");
                break;
            case 10:
                //发布选中资源
                if (UserInfoManager.approvalPerm(1)) {
                    applyType = 1;
                    isNeedApprove();
                } else {
                    showSureDialog("已选择 <font color=\"#FE9540\">" + checkedListData.size() + "</font> 个文件,是否发布素材到资产库？", "发布");
                }
                break;
            case 9:
                showSureDialog("已选择 <font color=\"#FE9540\">" + checkedListData.size() + "</font> 个文件,是否发布素材到公共素材库？", "公开");
                break;
            case 8:
                addUserCollect();
                break;
            case 7:
                //全选
                selectAllData();
                break;
            case 4:
                showSureDialog("已选择 <font color=\"#FE9540\">" + checkedListData.size() + "</font> 个文件,删除后将无法恢复", "删除");
                break;
            case 3:
                //重命名
                reNameFolder();
                break;
            case 2:
                if (type == 2) {
                    downloadFiles();
                } else {
                    if (UserInfoManager.approvalPerm(2)) {
                        applyType = 2;
                        isNeedApprove();
                    } else {
                        //下载文件
                        downloadFiles();
                    }
                }
                break;
            case 0:
                //移动文件到其他文件夹
                moveFilesToOther();
                break;
            case 12:
                delCollectData();
                break;
            case 1:
                //分享文件
                shareFilesFragment();
                break;
        }
    }

    //加入收藏
    private void addUserCollect() {
        // One request entry is built per item that is not yet a favourite. When every checked item
        // is already a favourite, nothing is sent and a message is shown.
        if (checkedListData == null || checkedListData.size() == 0) return;
        List<java.util.Map<String, Object>> params = new ArrayList<>();
        for (AssetLibraryBean bean : checkedListData) {
            if (!bean.isCollection()) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("permId", UserInfoManager.getPermId(type));
                param.put("assetId", bean.getAssetId());
                param.put("tenantId", UserInfoManager.getTenantId());
                param.put("userId", UserInfoManager.getUserId());
                params.add(param);
            }
        }
        if (params.size() == 0) {
            ToastUtil.toastShort(getActivity(), "所选文件均已收藏");
            return;
        }
        Utils.showWebProgressDialog(getActivity());
        appViewModel.addUserCollect(params);
    }

    //删除收藏
    private void delCollectData() {
        // Sends every checked asset id as collectIds, whether or not the item is currently a
        // favourite.
        if (checkedListData == null || checkedListData.size() == 0) return;
        List<Long> ids = new ArrayList<>();
        for (AssetLibraryBean bean : checkedListData) {
            ids.add(bean.getAssetId());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("permId", UserInfoManager.getPermId(type));
        params.put("collectIds", ids);
        params.put("tenantId", UserInfoManager.getTenantId());
        params.put("userId", UserInfoManager.getUserId());
        Utils.showWebProgressDialog(getActivity());
        appViewModel.delUserCollect(params);
    }

    /**
     * 分享至...
     */
    private void shareFilesFragment() {
        // A new share dialog replaces any open one. The comma-joined ids are built twice: once for
        // the dialog to display and once inside the callback, which reads checkedListData as it is
        // when the user confirms.
        if (checkedListData.size() == 0) {
            Toast.makeText(getActivity(), "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareFilesDialogFragment != null) {
            shareFilesDialogFragment.dismiss();
            shareFilesDialogFragment = null;
        }
        shareFilesDialogFragment = ShareFilesDialogFragment.newInstance(type);
        shareFilesDialogFragment.sendToBottomClickListener(new ShareFilesDialogFragment.sendToClickListener() {
            @Override
            public void click(String sharePeopleIds) {
                HashMap<String, Object> params = new HashMap<>();
                StringBuffer sbuff = new StringBuffer();
                for (int i = 0; i < checkedListData.size(); i++) {
                    sbuff.append(checkedListData.get(i).getAssetId());
                    if (i != checkedListData.size() - 1)
                        sbuff.append(",");
                }
                params.put("assetIds", sbuff.toString());
                params.put("permId", UserInfoManager.getPermId(type));
                params.put("tenantId", UserInfoManager.getTenantId());
                params.put("userId", UserInfoManager.getUserId());
                params.put("receiveUserIds", sharePeopleIds);
                Utils.showWebProgressDialog(getActivity());

                appViewModel.addShareInfo(params);
            }
        });
        StringBuffer sbuff = new StringBuffer();
        for (int i = 0; i < checkedListData.size(); i++) {
            sbuff.append(checkedListData.get(i).getAssetId());
            if (i != checkedListData.size() - 1)
                sbuff.append(",");
        }
        shareFilesDialogFragment.setIds(sbuff.toString());
        shareFilesDialogFragment.show(getChildFragmentManager(), "Dialog");
    }

    /**
     * Library 0 deletes through delFiles with isShare 0 and root path "/", and library 2 through
     * delUsersFiles with an id list. For any other type no request is sent.
     */
    private void delFiles() {
        List<Long> dContent = new ArrayList<>();
        for (AssetLibraryBean bean : checkedListData) {
            dContent.add(bean.getAssetId());
        }
        if (dContent.size() == 0) return;

        HashMap<String, Object> params = new HashMap<>();
        if (type == 0) {
            params.put("isShare", 0);
            params.put("userId", UserInfoManager.getUserId());
            params.put("mediaAssetsList", dContent);
            params.put("parentPath", "/");
            params.put("searchList", UserInfoManager.getDepolyList());
            Utils.showWebProgressDialog(getActivity());

            appViewModel.delFiles(params);
        } else if (type == 2) {
            params.put("userId", UserInfoManager.getUserId());
            params.put("idList", dContent);
            Utils.showWebProgressDialog(getActivity());
            appViewModel.delUsersFiles(params);
        }


    }

    /**
     * Sends the comma-joined ids with the current applyType. The getIsNeedApproveResult observer
     * then continues the flow.
     */
    private void isNeedApprove() {
        if (checkedListData.size() == 0) {
            Toast.makeText(getActivity(), "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer sbuff = new StringBuffer();
        for (int i = 0; i < checkedListData.size(); i++) {
            sbuff.append(checkedListData.get(i).getAssetId());
            if (i != checkedListData.size() - 1)
                sbuff.append(",");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("applyType", applyType);
        params.put("userId", UserInfoManager.getUserId());
        params.put("assetIds", sbuff.toString());
        params.put("tenantId", UserInfoManager.getTenantId());

        Utils.showWebProgressDialog(getActivity());
        appViewModel.isNeedStartApprove(params);
    }

    /**
     * Items without a URL are skipped. The thumbnail falls back from the thumbnail URL to the
     * cover image URL and then to "". The jobs are posted as DownloadFileEvent, selection mode
     * ends and the progress sheet opens on tab 0.
     */
    private void downloadFiles() {
        if (checkedListData.size() == 0) {
            Toast.makeText(getActivity(), "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        List<DownloadInfo> mDownloadBean = new ArrayList<>();
        for (int i = 0; i < checkedListData.size(); i++) {
            if (TextUtils.isEmpty(checkedListData.get(i).getUrl())) continue;
            DownloadInfo bean = new DownloadInfo(checkedListData.get(i).getMediaName(), checkedListData.get(i).getUrl(), checkedListData.get(i).getSize(), checkedListData.get(i).getAssetId() + "", checkedListData.get(i).getType());
            bean.setThumbPath(!TextUtils.isEmpty(checkedListData.get(i).getThumbnailUrl()) ? checkedListData.get(i).getThumbnailUrl() : !TextUtils.isEmpty(checkedListData.get(i).getCoverImageUrl()) ? checkedListData.get(i).getCoverImageUrl() : "");
            mDownloadBean.add(bean);
        }
        EventBus.getDefault().post(new DownloadFileEvent(mDownloadBean));
        EventBus.getDefault().post(new FilesSelectEvent(false, isSearch == 1));
        setLayoutCheckedable();

        showLookDialog(0);


    }

    /**
     * 重命名
     */
    private void reNameFolder() {
        // Renames only the first checked item, passing its name and asset id so the dialog opens
        // in rename mode.
        if (checkedListData.size() > 0)
            showBottomNewFolderDialog(new NameBean(checkedListData.get(0).getMediaName(), checkedListData.get(0).getAssetId() + ""));
    }

    private void moveFilesToOther() {
        Log.i("tagg", "moveFilesToOther=");
        // Rebuilds the selection directly from the rows before moving, and opens the folder
        // chooser only when at least one row is checked.
        if (checkedListData != null)
            checkedListData.clear();
        else
            checkedListData = new ArrayList<>();
        if (listData != null && listData.size() > 0) {
            for (AssetLibraryBean bean : listData) {
                if (bean.getChecked() == 1)
                    checkedListData.add(bean);
            }
        }
        Log.i("tagg", "checkedListData=" + checkedListData.size());

        if (checkedListData.size() > 0) {
            showFolderDialogFragment(1);
        }
    }

    /**
     * Marks every loaded row, redraws the list and then broadcasts through checkDataEvent. Rows on
     * pages not yet loaded are not included.
     */
    private void selectAllData() {
        if (listData != null && listData.size() > 0)
            for (AssetLibraryBean bean : listData) {
                bean.setChecked(1);
            }
        if (assetAdapter != null)
            assetAdapter.notifyDataSetChanged();
        checkDataEvent();
    }

    /**
     * Clears every row's check and the checked flag, then re-enables the controls that were
     * locked. checkedListData itself is left unchanged.
     */
    private void reSetData() {
        checked = false;
        if (listData != null && listData.size() > 0)
            for (AssetLibraryBean bean : listData) {
                bean.setChecked(0);
            }
        if (assetAdapter != null)
            assetAdapter.notifyDataSetChanged();
        setLayoutCheckedable();
    }


    /**
     * Assigned in onViewCreated and read by setLayoutCheckedable.
     */
    private LinearLayout llSearch;

    //选中时禁用类型选择和搜索功能，添加按钮不显示，刷新，加载更多禁用
    private void setLayoutCheckedable() {
        // Refresh and load-more are turned off while selecting, so the rows, and with them the
        // checked state, cannot be replaced until the selection ends.
        llSearch.setEnabled(!checked);

        ivChange.setEnabled(!checked);
        tvClassify.setEnabled(!checked);
        rvIndexNav.setEnabled(!checked);
        ivAdd.setVisibility(isSearch != 1 && !checked ? View.VISIBLE : View.GONE);

        refreshLayout.setEnableLoadMore(!checked);
        refreshLayout.setEnableRefresh(!checked);
    }


    //登录后重建请求并刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogin(LoginEvent loginEvent) {
        // The HTTP client is rebuilt after login. The observers are attached again only if the
        // asset result has none, so a repeated login does not add duplicate observers.
        HttpClientManager.setInstance();
        if (appViewModel == null || !appViewModel.getAssetResult().hasObservers())
            this.initViewModel();
        page_no = 1;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        requestListData(false, false);
    }

    //更新选择状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reSetData(FilesSelectEvent event) {
        // Deselection from any screen clears this list's checks. A selection event only updates
        // which controls are enabled.
        if (!event.isSelect())
            reSetData();
        else
            setLayoutCheckedable();
    }


    /**
     * Unregistering here pairs with the register at the end of onViewCreated, so a rebuilt view
     * registers again without a duplicate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (bottomDialog != null)
            bottomDialog.myDismiss();
    }

    private MediaTypeCallBack mCallBack;

    public void setOnCallBack(MediaTypeCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Lets a host learn the media type id chosen in the filter dialog.
     */
    public interface MediaTypeCallBack {
        void upMediaType(int type);
    }

}
