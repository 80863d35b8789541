/*
 * Runs a screen of five collapsible sections: downloads in progress, finished downloads, and
 * server review records split into pending, approved and rejected. The download entries are stored
 * in MMKV as a JSON list under the user id plus Constant.MZDownload. They are split into the two
 * local lists when the view is created, kept current by DownloadInfo events from DownloadManager,
 * and written back on pause and after each removal. The review sections are rebuilt whenever the
 * AppViewModel query started by initData returns, through workData. Bulk actions are two-step:
 * onClick or filesActionHandle stores a tag in clickTag and shows the confirm dialog, then
 * onClicked performs the tagged action. Selecting finished items sets the checked flag, posts
 * FilesSelectEvent and disables the other controls until a FilesSelectEvent(false) resets the
 * selection.
 */
package com.quavator.znmz.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.R;
import com.quavator.znmz.activity.PreviewPhotoVideoActivity;
import com.quavator.znmz.adapter.DownloadAdapter;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.bean.AuditFileBean;
import com.base.common.ThreadManager;
import com.quavator.znmz.download.DownloadInfo;
import com.quavator.znmz.download.DownloadManager;
import com.quavator.znmz.event.DownloadFileEvent;
import com.quavator.znmz.event.FilesSelectActionEvent;
import com.quavator.znmz.event.FilesSelectEvent;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.util.Constant;
import com.quavator.znmz.util.FileUtil;
import com.quavator.znmz.util.FullyLinearLayoutManager;
import com.quavator.znmz.util.SaveFileUtil;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.BottomSelectSureDialog;
import com.quavator.znmz.view.ShareFilesDialogFragment;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载列表
 */
public class DownloadFragment extends BaseFragment implements View.OnClickListener, BottomSelectSureDialog.bottomDialogOnClickListener {

    /**
     * Kept so that a second share request can dismiss the old dialog first, and so the
     * share-result observer can close it on success.
     */
    private ShareFilesDialogFragment shareFilesDialogFragment;

    /**
     * The full persisted download list, decoded from MMKV and encoded back to it. downloadIngData
     * and finishData hold the same DownloadInfo objects, so a status change made through one of
     * them shows up here when the list is saved.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    /**
     * Entries whose status is anything but "over" (wait, download, pause, error and so on). It
     * backs downLoadIngAdapter whenever that section is expanded.
     */
    private List<DownloadInfo> downloadIngData = new ArrayList<>();
    /**
     * Entries with status "over", plus the objects that refreshData moves here when a download
     * completes.
     */
    private List<DownloadInfo> finishData = new ArrayList<>();
    /**
     * All three review lists are cleared and refilled by workData from server AuditFileBean
     * records, each converted into a DownloadInfo whose fileMD5 field carries the asset id.
     */
    private List<DownloadInfo> inReviewData = new ArrayList<>(); // 提交审核
    private List<DownloadInfo> reviewedData = new ArrayList<>(); // 审核通过
    private List<DownloadInfo> rejectData = new ArrayList<>(); // 被拒绝

    /**
     * Selection map from the finished-list adapter, keyed by fileMD5 strings. While it is
     * non-empty, a tap on a finished item does not open a preview, and onClicked uses its keys to
     * remove single records.
     */
    private Map<String, Boolean> clickChecked = null;

    /**
     * The int passed to each DownloadAdapter (1 to 5) is that section's mode: downloading,
     * finished, in review, approved, rejected.
     */
    private DownloadAdapter downLoadFinishedAdapter, downLoadIngAdapter, inReviewAdapter,
            reviewedAdapter, rejectAdapter;

    private RecyclerView rvDownloading;
    private RecyclerView rvDownloadComplete;
    private RecyclerView inReviewRv;
    private RecyclerView reviewedRv;
    private RecyclerView rejectRv;
    private TextView clearTv;
    private TextView allPauseTv;
    private TextView finishNumTv;
    private TextView downloadNumTv;
    private TextView downloadTitleTv;
    private TextView inReviewNumTv;
    private TextView inReviewCancleTv;
    private TextView reviewedNumTv;
    private TextView reviewedAllDownloadTv;
    private TextView rejectNumTv;
    private TextView allReviewTv;
    private ImageView inReviewShowIv;
    private ImageView reviewedShowIv;
    private ImageView rejectShowIv;
    private ImageView downloadShowIv;
    private ImageView finishShowIv;
    private RelativeLayout inReviewLayout;
    private RelativeLayout reviewedLayout;
    private RelativeLayout rejectLayout;
    private RelativeLayout downloadIngLayout;
    private RelativeLayout downloadFinishedLayout;
    private List<DownloadInfo> emptyList = new ArrayList<>(); // 用来作为折叠时传入数据时

    /**
     * Collapse state per section. The review sections start collapsed, but workData opens them
     * after each successful load. The downloading and finished sections start open.
     */
    private boolean inReviewShow = false;
    private boolean reviewedShow = false;
    private boolean rejectShow = false;
    private boolean doawnloadIngShow = true;
    private boolean finishedShow = true;

    /**
     * Raw server records kept alongside inReviewData and rejectData, because cancelling or
     * resubmitting a review needs fields such as approveId and historyId that the DownloadInfo
     * copies do not carry.
     */
    private List<AuditFileBean> inReviewList = new ArrayList<>();
    private List<AuditFileBean> rejectList = new ArrayList<>();

    /**
     * Names the action waiting for confirmation. onClicked does nothing while it is empty and
     * resets it to "" after every dialog click, so each confirmation runs at most one action.
     */
    private String clickTag = "";
    /**
     * Values stored in clickTag. onClicked compares against them with equals, so the strings only
     * need to be distinct.
     */
    public static final String CLEAR = "clear";
    public static final String CLEAR_ITEM = "clearItem";
    public static final String ALL_DOWNLOAD = "allDoanload";
    public static final String CANCLE = "cancle";
    public static final String ALL_REVIEW = "allReview";
    public static final String ALL_PAUSE = "allPause";
    public static final String ALL_START = "allStart";

    private SmartRefreshLayout refreshLayout;

    private AppViewModel appViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false); // 禁用上拉加载
            // Pull-to-refresh only re-queries the review records. The local download lists are not
            // reloaded, and the spinner is stopped by the select-result observer in initModel.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() { // 下拉刷新
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    Log.i("hyy", "下拉刷新");
                    initData();
                }
            });
        rvDownloading = view.findViewById(R.id.recycler_view);
        rvDownloadComplete = view.findViewById(R.id.recycler_view1);
            inReviewRv = view.findViewById(R.id.in_review_rv);
            reviewedRv = view.findViewById(R.id.reviewed_rv);
        clearTv = view.findViewById(R.id.download_finished_clear_tv);
        finishNumTv = view.findViewById(R.id.download_finish_num_tv);
        downloadNumTv = view.findViewById(R.id.download_num_tv);
        downloadTitleTv = view.findViewById(R.id.download_title_tv);
        allPauseTv = view.findViewById(R.id.download_all_pause_tv);
            inReviewNumTv = view.findViewById(R.id.in_review_num_tv);
            inReviewCancleTv = view.findViewById(R.id.in_review_cancle_tv);
            reviewedNumTv = view.findViewById(R.id.reviewed_num_tv);
            reviewedAllDownloadTv = view.findViewById(R.id.reviewed_all_download_tv);
            rejectNumTv = view.findViewById(R.id.reject_num_tv);
            allReviewTv = view.findViewById(R.id.reject_review_tv);
            rejectRv = view.findViewById(R.id.reject_rv);
            inReviewShowIv = view.findViewById(R.id.in_review_iv);
            reviewedShowIv = view.findViewById(R.id.reviewed_iv);
            rejectShowIv = view.findViewById(R.id.reject_iv);
        downloadShowIv = view.findViewById(R.id.download_iv);
        finishShowIv = view.findViewById(R.id.finished_iv);
            inReviewLayout = view.findViewById(R.id.in_review_layout);
            reviewedLayout = view.findViewById(R.id.reviewed_layout);
            rejectLayout = view.findViewById(R.id.reject_layout);
        downloadIngLayout = view.findViewById(R.id.downloading_layout);
        downloadFinishedLayout = view.findViewById(R.id.download_finished_layout);
            inReviewLayout.setOnClickListener(this);
            reviewedLayout.setOnClickListener(this);
            rejectLayout.setOnClickListener(this);
        downloadIngLayout.setOnClickListener(this);
        downloadFinishedLayout.setOnClickListener(this);
            clearTv.setOnClickListener(this);
            allPauseTv.setOnClickListener(this);
            inReviewCancleTv.setOnClickListener(this);
            reviewedAllDownloadTv.setOnClickListener(this);
            allReviewTv.setOnClickListener(this);
        // Each user id gets its own stored list. If the stored string is empty, mData keeps its
        // initial empty ArrayList, so the later code never sees null from this path.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(UserInfoManager.getUserId() + Constant
                .MZDownload))) {
            String dataStr = MMKV.defaultMMKV().decodeString(UserInfoManager.getUserId() + Constant
                    .MZDownload);
            Log.i("tagg", dataStr);
            // Gson needs the TypeToken to build List<DownloadInfo> rather than a list of maps.
            // Each decoded entry then goes to finishData when its status is "over" and to
            // downloadIngData otherwise.
            mData = new Gson().fromJson(dataStr, new TypeToken<List<DownloadInfo>>() {
            }.getType());
            if (mData != null && mData.size() > 0) {
                for (DownloadInfo downloadInfo : mData) {
                    if (downloadInfo.getDownloadStatus().equals("over")) {
                        finishData.add(downloadInfo);
                    } else {
                        downloadIngData.add(downloadInfo);
                    }
                }
            }

        }

        // The three review adapters start on emptyList, which shows them collapsed until workData
        // supplies real data.
        downLoadIngAdapter = new DownloadAdapter(downloadIngData, 1);
        downLoadFinishedAdapter = new DownloadAdapter(finishData, 2);
        inReviewAdapter = new DownloadAdapter(emptyList, 3);
        reviewedAdapter = new DownloadAdapter(emptyList, 4);
        rejectAdapter = new DownloadAdapter(emptyList, 5);

        // Counts are shown as "(n)". "Clear" and "pause all" appear only when their list has at
        // least one entry, and this same pattern is repeated wherever the lists change.
        finishNumTv.setText("(" + finishData.size() + ")");
        if (finishData.size() > 0) {
            clearTv.setVisibility(View.VISIBLE);
        } else {
            clearTv.setVisibility(View.GONE);
        }
        downloadNumTv.setText("(" + downloadIngData.size() + ")");
        if (downloadIngData.size() > 0) {
            allPauseTv.setVisibility(View.VISIBLE);
        } else {
            allPauseTv.setVisibility(View.GONE);
        }

            // The default item animator's change animation is turned off on these lists, so
            // in-place item updates redraw without a cross-fade.
            inReviewRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            inReviewRv.setAdapter(inReviewAdapter);
            ((SimpleItemAnimator) inReviewRv.getItemAnimator()).setSupportsChangeAnimations(false);
            reviewedRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            reviewedRv.setAdapter(reviewedAdapter);
            ((SimpleItemAnimator) reviewedRv.getItemAnimator()).setSupportsChangeAnimations(false);
            rejectRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rejectRv.setAdapter(rejectAdapter);
            ((SimpleItemAnimator) rejectRv.getItemAnimator()).setSupportsChangeAnimations(false);

        // With reverse layout stacked from the end, index 0 sits at the bottom and the last
        // element appended to the list is drawn at the top. Newly added downloads therefore appear
        // first.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity());
        // 设置从底部开始布局
        mLayoutManager.setStackFromEnd(true);
        // 设置反向布局（条目从底部往上开始填充）
        mLayoutManager.setReverseLayout(true);

        rvDownloading.setLayoutManager(mLayoutManager);
        rvDownloading.setAdapter(downLoadIngAdapter);

        FullyLinearLayoutManager mLayoutManager1 = new FullyLinearLayoutManager(getActivity());
        // 设置从底部开始布局
        mLayoutManager1.setStackFromEnd(true);
        // 设置反向布局（条目从底部往上开始填充）
        mLayoutManager1.setReverseLayout(true);

        rvDownloadComplete.setLayoutManager(mLayoutManager1);
        rvDownloadComplete.setAdapter(downLoadFinishedAdapter);
        ((SimpleItemAnimator) rvDownloading.getItemAnimator()).setSupportsChangeAnimations(false);
        //已经下载完成适配器
        downLoadFinishedAdapter.setOnListHolderClickListener(new DownloadAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // Once anything is selected, taps are left to the adapter's selection handling and
                // no preview opens.
                if (clickChecked != null && clickChecked.size() > 0) {
                    return;
                }
                // Finished files are read from Constant.FILE_PATH plus the file name. Type 1
                // (image) and type 3 (video) open from the local file through a Photo built with
                // the file's size. Every other type opens through its remote URL as an
                // AssetLibraryBean with classify type 3.
                String path = Constant.FILE_PATH + finishData.get(position).getFileName();
                if (finishData.get(position).getFileType() == 1) { // 图片就直接打开
                    File file = new File(path);
                    Photo photo = new Photo(finishData.get(position).getFileName(), Uri.fromFile(file), path,
                            0L, 0, 0, 0, file.length(), 0L, "img");
                    PreviewPhotoVideoActivity.start(getActivity(), 2, photo);
                } else if (finishData.get(position).getFileType() == 3) { // 视频就直接打开
                    File file = new File(path);
                    Photo photo = new Photo(finishData.get(position).getFileName(), Uri.fromFile(file), path,
                            0L, 0, 0, 0, file.length(), 0L, "video");
                    PreviewPhotoVideoActivity.start(getActivity(), 2, photo);
                } else {
                    AssetLibraryBean assetLibraryBean = new
                            AssetLibraryBean(finishData.get(position).getFileName(), finishData.get(position).getFileType(), finishData.get(position).getUrl(), "");
                    assetLibraryBean.setClassifyType(3);
                    PreviewPhotoVideoActivity.start(getActivity(), 1, assetLibraryBean);
                }
            }

            @Override
            public void onChecked(Map<String, Boolean> checked) {
                Log.i("hyy", "checked.size() = " + checked.size());
                clickChecked = checked;
                checkDataEvent();
            }

            @Override
            public void onListItemClick(int position, int subPosition) {
            }
        });
        //下载中适配
        downLoadIngAdapter.setOnListHolderClickListener(new DownloadAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // The click cancels the download. It then drops the first mData entry with the
                // same file name and the row at this position, and persists the shortened list.
                // The loop removes from mData while iterating but breaks immediately, so the
                // iterator is never advanced after the change.
                DownloadManager.getInstance().cancelDownload(downloadIngData.get(position));
                if (mData != null) {
                    for (DownloadInfo downloadInfo : mData) {
                        if (downloadInfo.getFileName().equals(downloadIngData.get(position).getFileName())) {
                            mData.remove(downloadInfo);
                            break;
                        }
                    }
                    downloadIngData.remove(position);
                    downLoadIngAdapter.setData(downloadIngData);
                }

                if (downloadIngData.size() > 0) {
                    allPauseTv.setVisibility(View.VISIBLE);
                } else {
                    allPauseTv.setVisibility(View.GONE);
                }
                downloadNumTv.setText("(" + downloadIngData.size() + ")");
                MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZDownload, new Gson().toJson(mData));
            }

            @Override
            public void onListItemClick(int position, int subPosition) {
                // Only re-saves mData. Whatever the adapter changed on the shared DownloadInfo
                // objects for this secondary click reaches storage this way.
                MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZDownload, new Gson().toJson(mData));
            }

            @Override
            public void onChecked(Map<String, Boolean> checked) {
            }
        });
        //已审核
        reviewedAdapter.setOnListHolderClickListener(new DownloadAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // Approved records are previewed from their remote URL. They are never opened from
                // a local file here.
                AssetLibraryBean assetLibraryBean = new
                        AssetLibraryBean(reviewedData.get(position).getFileName(), reviewedData.get(position).getFileType(), reviewedData.get(position).getUrl(), "");
                assetLibraryBean.setClassifyType(3);
                PreviewPhotoVideoActivity.start(getActivity(), 1, assetLibraryBean);
            }

            @Override
            public void onListItemClick(int position, int subPosition) {
                // 添加到下载列表
                DownloadInfo downloadInfo = new
                        DownloadInfo(reviewedData.get(position).getFileName(), reviewedData.get(position).getUrl(), reviewedData.get(position).getTotal(), reviewedData.get(position).getFileMD5(), reviewedData.get(position).getFileType());
                downloadInfo.setThumbPath(reviewedData.get(position).getThumbPath());
                newDownload(downloadInfo);
                ToastUtil.toastShort(getActivity(), "已添加到下载列表");
                reviewedNumTv.setText("(" + reviewedData.size() + ")");
                if (reviewedData.size() > 0) {
                    reviewedAllDownloadTv.setVisibility(View.VISIBLE);
                } else {
                    reviewedAllDownloadTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChecked(Map<String, Boolean> checked) {
            }
        });
        //提交通审核中
        inReviewAdapter.setOnListHolderClickListener(new DownloadAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // While pending items are selected, taps do not open a preview.
                if (inReviewChecked != null && inReviewChecked.size() > 0) {
                    return;
                }
                AssetLibraryBean assetLibraryBean = new
                        AssetLibraryBean(inReviewData.get(position).getFileName(), inReviewData.get(position).getFileType(), inReviewData.get(position).getUrl(), "");
                assetLibraryBean.setClassifyType(3);
                PreviewPhotoVideoActivity.start(getActivity(), 1, assetLibraryBean);
            }

            @Override
            public void onChecked(Map<String, Boolean> checked) {
                // The adapter's map becomes the fragment's selection. The cancel-review button
                // checks its size, and onClicked matches its keys against inReviewList asset ids.
                inReviewChecked = checked;
            }

            @Override
            public void onListItemClick(int position, int subPosition) {
            }
        });
        //拒绝
        rejectAdapter.setOnListHolderClickListener(new DownloadAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(int position) {
                // Rejected records also open through their remote URL with classify type 3.
                AssetLibraryBean assetLibraryBean = new
                        AssetLibraryBean(rejectData.get(position).getFileName(), rejectData.get(position).getFileType(), rejectData.get(position).getUrl(), "");
                assetLibraryBean.setClassifyType(3);
                PreviewPhotoVideoActivity.start(getActivity(), 1, assetLibraryBean);
            }

            @Override
            public void onChecked(Map<String, Boolean> checked) {

            }

            @Override
            public void onListItemClick(int position, int subPosition) {

            }
        });

        // initModel must run first: it assigns appViewModel and attaches the observers that
        // initData's request result is delivered to.
        initModel();
        initData();
    }

    /**
     * 刷新下载中和下载完成
     */
    protected void refreshData(DownloadInfo progress) {
        // Matches by URL and moves only the first match, adding the event's own object to
        // finishData rather than the list entry. If no URL matches, only the counts and adapters
        // are refreshed.
        for (int i = 0; i < downloadIngData.size(); i++) {
            if (progress.getUrl().equals(downloadIngData.get(i).getUrl())) {
                downloadIngData.remove(i);
                finishData.add(progress);
                break;
            }
        }

        downLoadIngAdapter.notifyDataSetChanged();
        if (downloadIngData.size() > 0) {
            allPauseTv.setVisibility(View.VISIBLE);
        } else {
            allPauseTv.setVisibility(View.GONE);
        }
        downloadNumTv.setText("(" + downloadIngData.size() + ")");
        downLoadFinishedAdapter.notifyDataSetChanged();
        finishNumTv.setText("(" + finishData.size() + ")");
        if (finishData.size() > 0) {
            clearTv.setVisibility(View.VISIBLE);
        } else {
            clearTv.setVisibility(View.GONE);
        }
    }

    /**
     * 主线程处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(DownloadInfo progress) {
        // Dispatches on the event's status string. "download" updates progress for an entry that
        // mData already has (same URL and file name); otherwise the event object is appended to
        // mData and the adapter is redrawn.
        if ("download".equals(progress.getDownloadStatus())) {
            boolean iscontain = false;
            for (DownloadInfo downloadInfo : mData) {
                if (downloadInfo.getUrl().equals(progress.getUrl()) && downloadInfo.getFileName().equals(progress.getFileName())) {
                    iscontain = true;
                }
            }
            if (iscontain) {
                //更新进度
                downLoadIngAdapter.updateProgress(progress);
            } else {
                mData.add(progress);
                downLoadIngAdapter.notifyDataSetChanged();
            }
            // A running download means the bulk button must offer pausing again, even if it was
            // left on "start all".
            if (!"全部暂停".equals(allPauseTv.getText().toString())) {
                allPauseTv.setText("全部暂停");
            }
        } else if ("over".equals(progress.getDownloadStatus())) {
            //更新进度
            downLoadIngAdapter.updateProgress(progress);
            progress.setTime(System.currentTimeMillis());
            String path = Constant.FILE_PATH + progress.getFileName();
            fileToGallery(getActivity(), path, progress.getFileType());
            refreshData(progress);
            downLoadIngAdapter.notifyDataSetChanged();
        } else if ("pause".equals(progress.getDownloadStatus())) {
            progress.setDownloadStatus("pause");
            downLoadIngAdapter.notifyDataSetChanged();
        } else if ("cancel".equals(progress.getDownloadStatus())) {
            //更新进度
            downLoadIngAdapter.updateProgress(progress);
            progress.setDownloadStatus("cancel");
        } else if ("error".equals(progress.getDownloadStatus())) {
            progress.setDownloadStatus("error");
            Toast.makeText(getActivity(), "下载出错", Toast.LENGTH_SHORT).show();
            downLoadIngAdapter.notifyDataSetChanged();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newDownload(DownloadFileEvent event) {
        // Ignores events with a null or empty list, so the list overload always receives at least
        // one item from here.
        if (event != null && event.getListData() != null) {
            if (event.getListData().size() > 0) {
                newDownload(event.getListData());
            }
        }

    }

    /**
     * Each model gets a readable size string from its byte total and status "wait" before
     * DownloadManager queues it. The whole batch is then appended to downloadIngData, and the
     * counter and pause button are refreshed.
     */
    public void newDownload(List<DownloadInfo> models) {
        if (models != null && mData != null && downLoadIngAdapter != null) {
            for (DownloadInfo model : models) {
                model.setTotalSize(FileUtil.FormetFileSize(model.getTotal()));
                model.setDownloadStatus("wait");
                DownloadManager.getInstance().download(model);
            }
        }

        downloadIngData.addAll(models);
        downLoadIngAdapter.notifyDataSetChanged();

        if (downloadIngData.size() > 0) {
            allPauseTv.setVisibility(View.VISIBLE);
        } else {
            allPauseTv.setVisibility(View.GONE);
        }
        downloadNumTv.setText("(" + downloadIngData.size() + ")");
    }

    /**
     * Single-item form used by the approved section's download action. It does the same
     * preparation and list update without the null checks.
     */
    public void newDownload(DownloadInfo model) {
        model.setTotalSize(FileUtil.FormetFileSize(model.getTotal()));
        model.setDownloadStatus("wait");
        DownloadManager.getInstance().download(model);
        downloadIngData.add(model);
        downLoadIngAdapter.notifyDataSetChanged();
        if (downloadIngData.size() > 0) {
            allPauseTv.setVisibility(View.VISIBLE);
        } else {
            allPauseTv.setVisibility(View.GONE);
        }
        downloadNumTv.setText("(" + downloadIngData.size() + ")");
    }

    /**
     * Static, so it needs only the Activity passed in. The copy into the system album runs on
     * ThreadManager's worker thread, and any exception is printed and swallowed, so a failed copy
     * leaves the finished entry and the UI unchanged.
     */
    public static void fileToGallery(Activity context, String path, int fileType) {
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SaveFileUtil.saveMediaFileToSystemAlbum(context, path, fileType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saving on pause keeps the stored list, including entries added by update() and their current
     * statuses, in step with what was shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant
                .MZDownload, new Gson().toJson(mData));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. Both stay tied to the view lifecycle because
        // the event handlers touch views.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The confirm dialog is created lazily with this fragment as its listener. Each branch
        // only sets the title and clickTag; nothing runs until onClicked.
        if (sureDialog == null) {
            initSureDialog("", this);
        }
        int id = v.getId();
        if (id == R.id.download_finished_clear_tv) {
            sureDialog.setTitle(getString(R.string.clear_tips1));
            sureDialog.myShow();
            clickTag = CLEAR;
        } else if (id == R.id.download_all_pause_tv) {
            // The button's current text decides which action is offered. If the text is neither
            // label, no dialog is shown.
            if ("全部开始".equals(allPauseTv.getText().toString())) {
                sureDialog.setTitle("是否全部开始");
                sureDialog.myShow();
                clickTag = ALL_START;
            } else if ("全部暂停".equals(allPauseTv.getText().toString())) {
                sureDialog.setTitle("是否全部暂停");
                sureDialog.myShow();
                clickTag = ALL_PAUSE;
            }
        } else if (id == R.id.in_review_cancle_tv) {
            // Cancelling a review needs at least one selected pending item; with none, the user
            // gets a toast and no dialog.
            if (inReviewChecked.size() > 0) {
                sureDialog.setTitle("是否取消审核");
                sureDialog.myShow();
                clickTag = CANCLE;
            } else {
                ToastUtil.toastShort(getActivity(), "请选择文件");
            }
        } else if (id == R.id.reviewed_all_download_tv) {
            sureDialog.setTitle("是否全部下载");
            sureDialog.myShow();
            clickTag = ALL_DOWNLOAD;
        } else if (id == R.id.reject_review_tv) {
            sureDialog.setTitle("是否全部审核");
            sureDialog.myShow();
            clickTag = ALL_REVIEW;
        } else if (id == R.id.in_review_layout) {
            // Collapsing swaps in emptyList, so the real list is kept and comes back unchanged
            // when expanded. The flag is flipped after the swap.
            if (inReviewShow) {
                inReviewAdapter.setData(emptyList);
                inReviewShowIv.setImageResource(R.mipmap.ico_next);
            } else {
                inReviewShowIv.setImageResource(R.mipmap.ico_open);
                inReviewAdapter.setData(inReviewData);
            }
            inReviewShow = !inReviewShow;
        } else if (id == R.id.reviewed_layout) {
            if (reviewedShow) {
                reviewedAdapter.setData(emptyList);
                reviewedShowIv.setImageResource(R.mipmap.ico_next);
            } else {
                reviewedShowIv.setImageResource(R.mipmap.ico_open);
                reviewedAdapter.setData(reviewedData);
            }
            reviewedShow = !reviewedShow;
        } else if (id == R.id.reject_layout) {
            if (rejectShow) {
                rejectAdapter.setData(emptyList);
                rejectShowIv.setImageResource(R.mipmap.ico_next);
            } else {
                rejectShowIv.setImageResource(R.mipmap.ico_open);
                rejectAdapter.setData(rejectData);
            }
            rejectShow = !rejectShow;
        } else if (id == R.id.downloading_layout) {
            if (doawnloadIngShow) {
                downLoadIngAdapter.setData(emptyList);
                downloadShowIv.setImageResource(R.mipmap.ico_next);
            } else {
                downloadShowIv.setImageResource(R.mipmap.ico_open);
                downLoadIngAdapter.setData(downloadIngData);
            }
            doawnloadIngShow = !doawnloadIngShow;
        } else if (id == R.id.download_finished_layout) {
            if (finishedShow) {
                downLoadFinishedAdapter.setData(emptyList);
                finishShowIv.setImageResource(R.mipmap.ico_next);
            } else {
                finishShowIv.setImageResource(R.mipmap.ico_open);
                downLoadFinishedAdapter.setData(finishData);
            }
            finishedShow = !finishedShow;
        }

    }

    /**
     * Requests only page 1 with up to 200 records, with every filter blank except the fixed type
     * fields. Records beyond that page are never fetched. The result goes to the select observer
     * and then to workData.
     */
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", 200);
        map.put("pageNum", 1);
        map.put("tenantId", getUserInfo().getTenantId());
        map.put("userId", getUserInfo().getUserId());
        map.put("applyEndTime", "");
        map.put("applyStartTime", "");
        map.put("applyType", "2");
        map.put("approveStatus", "");
        map.put("approveUserName", "");
        map.put("mediaName", "");
        map.put("operation", "");
        map.put("selectType", "1");
        map.put("type", "");
        appViewModel.selectWorkflowApproveInfoResult(map);
    }

    /**
     * Builds one request map per record, each with operation "3", and sends them all in a single
     * batch call. The batch-result observer clears the selections and reloads the review lists.
     */
    public void removeTask(List<AuditFileBean> dataBean) {
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (AuditFileBean dataBean1 : dataBean) {
            Map<String, Object> map = new HashMap<>();
            map.put("applyType", dataBean1.getApplyType());
            map.put("approveId", dataBean1.getApproveId());
            map.put("assetId", dataBean1.getAssetId());
            map.put("historyId", dataBean1.getHistoryId());
            map.put("isShare", dataBean1.getIsShare());
            map.put("node", dataBean1.getNode());
            map.put("operation", "3");
            map.put("tenantId", dataBean1.getTenantId());
            map.put("userId", getUserInfo().getUserId());
            mapList.add(map);
        }
        appViewModel.approveWorkFlowBatch(mapList);
    }

    public void initWorkFlow() {
        // Returning on an empty list also keeps the substring below from getting an end index of
        // -1.
        if (rejectList.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("applyRemark", "");
        map.put("applyType", 2);
        map.put("tenantId", UserInfoManager.getTenantId());
        map.put("userId", getUserInfo().getUserId());
        StringBuilder assetId = new StringBuilder();
        // Joins asset ids with a trailing comma, then cuts the last character. For ids 5 and 9,
        // "5,9," becomes "5,9".
        for (AuditFileBean bean : rejectList) {
            assetId.append(bean.getAssetId() + ",");
        }
        assetId = new StringBuilder(assetId.toString().substring(0, assetId.toString().length() - 1));
        map.put("assetIds", assetId.toString());
        appViewModel.initWorkFlow(map);
    }

    private void initModel() {
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        // The observers are bound to the view's lifecycle. A successful result, even an empty
        // list, rebuilds the review sections through workData.
        appViewModel.selectWorkflowApproveInfoResult().observe(getViewLifecycleOwner(), resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                workData(resource.data);
            } else if (resource.status == Status.ERROR) {
            }
            if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                refreshLayout.finishRefresh();
            }
        });
        // On success both the fragment's and the adapter's pending selections are cleared before
        // reloading, so no key refers to a record the reload no longer returns.
        appViewModel.approveWorkFlowBatchResult().observe(getViewLifecycleOwner(), resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                ToastUtil.toastShort(getActivity(), resource.msg);
                inReviewChecked.clear();
                inReviewAdapter.inReviewChecked.clear();
                initData();
            } else if (resource.status == Status.ERROR) {
            }
        });
        // A successful resubmission reloads the records so the moved items change section.
        appViewModel.initWorkFlowResult().observe(getViewLifecycleOwner(), resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                ToastUtil.toastShort(getActivity(), resource.msg);
                initData();
            } else if (resource.status == Status.ERROR) {
            }
        });

        // On a successful share, the dialog and progress indicator close and
        // FilesSelectEvent(false) ends selection mode. EventBus delivers MAIN-mode events directly
        // when posted from the main thread, so this fragment's reSetData has already cleared
        // checked before setLayoutCheckedable re-enables the controls.
        appViewModel.getShareResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                if (listResource.status == Status.SUCCESS && listResource.data != null) {
                    if (shareFilesDialogFragment != null)
                        shareFilesDialogFragment.dismiss();
                    Utils.dismissWebProgressDialog();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilesSelectEvent(false));
                    setLayoutCheckedable();
                    Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(getActivity(), listResource.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * All five review collections are emptied first, so a reload replaces the sections instead of
     * adding to them. An empty result simply leaves them empty.
     */
    private void workData(List<AuditFileBean> dataBeans) {
        inReviewList.clear();
        rejectList.clear();
        inReviewData.clear();
        reviewedData.clear();
        rejectData.clear();

        for (AuditFileBean dataBean : dataBeans) {
            // The asset id goes into the fileMD5 slot as a string. Selection keys, the
            // cancel-review match and the assetId parse in checkDataEvent all depend on that. The
            // size is set after construction from the record's byte count.
            DownloadInfo data = new DownloadInfo(dataBean.getMediaName(), dataBean.getUrl(), 0L, String.valueOf(dataBean.getAssetId()), dataBean.getType());
            data.setTotal(dataBean.getSize());
            data.setTotalSize(FileUtil.FormetFileSize(dataBean.getSize()));
            if (dataBean.getType() == 1 || dataBean.getType() == 3) {
                data.setThumbPath(!TextUtils.isEmpty(dataBean.getCoverImg()) ? dataBean.getCoverImg() :
                        dataBean.getUrl()); // 有封面就用封面图片，没有就用原图
            }
            // Approve status 0 goes to pending, 1 to approved and 2 to rejected. Records with any
            // other status are not shown. Only pending and rejected records keep their raw bean,
            // for later server calls.
            if (dataBean.getApproveStatus() == 0) {
                data.setDownloadStatus("review");
                inReviewData.add(data);
                inReviewList.add(dataBean);
            } else if (dataBean.getApproveStatus() == 1) {
                data.setDownloadStatus("reviewed");
                reviewedData.add(data);
            } else if (dataBean.getApproveStatus() == 2) {
                data.setDownloadStatus("reject");
                rejectData.add(data);
                rejectList.add(dataBean);
            }
        }
        // Every section is opened after a reload, and its collapsed flag is set to match.
        if (inReviewAdapter != null) {
            inReviewShowIv.setImageResource(R.mipmap.ico_open);
            inReviewAdapter.setData(inReviewData);
            inReviewShow = true;
        }
        if (reviewedAdapter != null) {
            reviewedShowIv.setImageResource(R.mipmap.ico_open);
            reviewedAdapter.setData(reviewedData);
            reviewedShow = true;
        }
        if (rejectAdapter != null) {
            rejectShowIv.setImageResource(R.mipmap.ico_open);
            rejectAdapter.setData(rejectData);
            rejectShow = true;
        }
        // Counts always show the full list size, even when a section would be collapsed. Cancel
        // and download-all buttons appear only for non-empty sections.
        inReviewNumTv.setText("(" + inReviewData.size() + ")");
        reviewedNumTv.setText("(" + reviewedData.size() + ")");
        rejectNumTv.setText("(" + rejectData.size() + ")");
        if (inReviewData.size() > 0) {
            inReviewCancleTv.setVisibility(View.VISIBLE);
        } else {
            inReviewCancleTv.setVisibility(View.GONE);
        }
        if (reviewedData.size() > 0) {
            reviewedAllDownloadTv.setVisibility(View.VISIBLE);
        } else {
            reviewedAllDownloadTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClicked(int which, String flag) {
        if (!clickTag.isEmpty()) {
            // Only which == 1 runs the tagged action; any other value just dismisses the dialog
            // below.
            if (which == 1) {
                if (clickTag.equals(CANCLE)) { // 取消审核
                    if (inReviewChecked != null && inReviewChecked.size() > 0) {
                        // Each selected key is matched to the first pending record whose asset id
                        // has the same string form. Keys with no match are skipped.
                        List<AuditFileBean> auditFileBeans = new ArrayList<>();
                        for (Object key : inReviewChecked.keySet()) {
                            for (int i = 0; i < inReviewList.size(); i++) {
                                if (key.equals(String.valueOf(inReviewList.get(i).getAssetId()))) {
                                    auditFileBeans.add(inReviewList.get(i));
                                    break;
                                }
                            }
                        }
                        removeTask(auditFileBeans);
                    }
                } else if (clickTag.equals(ALL_DOWNLOAD)) { // 全部下载
                    // Copies keep the approved status and thumbnail; newDownload then resets them
                    // to "wait" and queues them. The approved list itself stays unchanged.
                    if (reviewedData != null && reviewedData.size() > 0) {
                        List<DownloadInfo> downloadInfos = new ArrayList<>();
                        for (DownloadInfo downloadInfo : reviewedData) {
                            DownloadInfo newDownloadInfo = new DownloadInfo(downloadInfo.getFileName(),
                                    downloadInfo.getUrl(), downloadInfo.getTotal(),
                                    downloadInfo.getFileMD5(), downloadInfo.getFileType());
                            newDownloadInfo.setDownloadStatus(downloadInfo.getDownloadStatus());
                            newDownloadInfo.setThumbPath(downloadInfo.getThumbPath());
                            downloadInfos.add(newDownloadInfo);
                        }
                        newDownload(downloadInfos);
                    }
                } else if (clickTag.equals(ALL_REVIEW)) { // 全部审核
                    initWorkFlow();
                } else if (clickTag.equals(ALL_PAUSE)) { // 全部暂停
                    // The label flips before the loop, so the button offers the opposite action.
                    // Each entry is paused by its URL.
                    allPauseTv.setText("全部开始");
                    for (DownloadInfo downloadInfo : downloadIngData) {
                        DownloadManager.getInstance().pauseDownload(downloadInfo.getUrl());

                    }
                } else if (clickTag.equals(ALL_START)) { // 全部开始
                    allPauseTv.setText("全部暂停");
                    // Restarting sets status "download" on each entry and hands it back to
                    // DownloadManager.
                    for (DownloadInfo downloadInfo : downloadIngData) {
                        downloadInfo.setDownloadStatus("download");
                        DownloadManager.getInstance().download(downloadInfo);
                    }
                } else if (clickTag.equals(CLEAR)) { // 完成下载列表 清空
                    sureDialog.myDismiss();
                    // The backward loop keeps indices valid while removing. With three entries
                    // where indices 2 and 1 are "over", removing 2 and then 1 leaves index 0
                    // untouched. Only finished entries are dropped before the list is saved.
                    for (int i = mData.size() - 1; i >= 0; i--) {
                        if (mData.get(i).getDownloadStatus().equals("over")) {
                            mData.remove(i);
                        }
                    }
                    MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZDownload, new Gson().toJson(mData));
                    finishData.clear();
                    finishNumTv.setText("(0)");
                    downLoadFinishedAdapter.notifyDataSetChanged();
                    clearTv.setVisibility(View.GONE);
                } else {
                    String mMode = clickTag;
                    clickTag = CLEAR_ITEM;
                    // Each selected fileMD5 key removes the first matching entry from mData and
                    // from finishData. Only records change, as the dialog text states; the files
                    // stay on disk.
                    if (mMode.equals(CLEAR_ITEM)) {
                        if (clickChecked != null && clickChecked.size() > 0) {
                            for (Object key : clickChecked.keySet()) {
                                for (int i = 0; i < mData.size(); i++) {
                                    String fileId = mData.get(i).getFileMD5();
                                    if (key.equals(fileId)) {
                                        mData.remove(i);
                                        break;
                                    }
                                }
                                for (int j = 0; j < finishData.size(); j++) {
                                    String fileId = finishData.get(j).getFileMD5();
                                    if (key.equals(fileId)) {
                                        finishData.remove(j);
                                        break;
                                    }
                                }
                            }
                            MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZDownload, new Gson().toJson(mData));
                            downLoadFinishedAdapter.notifyDataSetChanged();
                            downLoadFinishedAdapter.checked.clear();
                            finishNumTv.setText("(" + finishData.size() + ")");
                            if (finishData.size() > 0) {
                                clearTv.setVisibility(View.VISIBLE);
                            } else {
                                clearTv.setVisibility(View.GONE);
                            }
                            clickChecked.clear();
                        }
                        // Ending selection mode is broadcast even when nothing matched, so any
                        // view listening for FilesSelectEvent leaves selection as well.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FilesSelectEvent(false));
                        setLayoutCheckedable();
                    }
                }

            }
            sureDialog.myDismiss();
        }
        // Cleared after every dialog click, confirmed or not, so a later click without a new tag
        // does nothing.
        clickTag = "";
    }

    /**
     * Rebuilds the shared selection from scratch. For each key, the first finished entry with that
     * fileMD5 becomes an AssetLibraryBean whose assetId is parsed from it, so key "1024" yields
     * assetId 1024.
     */
    private void checkDataEvent() {
        checked = false;
        if (checkedListData != null) {
            checkedListData.clear();
        } else {
            checkedListData = new ArrayList<>();
        }
        if (clickChecked != null && clickChecked.size() > 0) {
            checked = true;
            for (Object key : clickChecked.keySet()) {
                for (int j = 0; j < finishData.size(); j++) {
                    String fileId = finishData.get(j).getFileMD5();
                    if (key.equals(fileId)) {
                        AssetLibraryBean assetLibraryBean = new AssetLibraryBean(finishData.get(j).getFileName(),
                                finishData.get(j).getFileType(), finishData.get(j).getUrl(), "");
                        if (!TextUtils.isEmpty(finishData.get(j).getFileMD5())) {
                            assetLibraryBean.setAssetId(Long.parseLong(finishData.get(j).getFileMD5()));
                        }
                        checkedListData.add(assetLibraryBean);
                        break;
                    }
                }
            }
        }
        // Type 3 marks the event as coming from this screen; filesActionHandle only responds to
        // actions carrying type 3.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FilesSelectEvent(checked, checkedListData, 3));
        setLayoutCheckedable();
    }

    /**
     * Created on the first checkDataEvent and cleared and refilled on each later one. The share
     * and clear actions read its size and ids.
     */
    private List<AssetLibraryBean> checkedListData;

    /**
     * While checked is true, the bulk buttons and the other lists are disabled. The finished list
     * itself stays enabled so the selection can still change.
     */
    private void setLayoutCheckedable() {
        reviewedAllDownloadTv.setEnabled(!checked);
        allReviewTv.setEnabled(!checked);
        clearTv.setEnabled(!checked);
        rvDownloading.setEnabled(!checked);
        inReviewRv.setEnabled(!checked);
        reviewedRv.setEnabled(!checked);
        rejectRv.setEnabled(!checked);
    }

    /**
     * True only while the finished-list selection map has at least one key; reSetData sets it back
     * to false.
     */
    private boolean checked = false;
    /**
     * Starts as an empty map so size checks work before any selection. onChecked then replaces it
     * with the adapter's map.
     */
    private Map<String, Boolean> inReviewChecked = new HashMap<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filesActionHandle(FilesSelectActionEvent event) {
        // Button 1 opens sharing for the current selection. Button 4 asks to remove the selected
        // finished records, showing the selected count in the dialog title.
        if (event.getmType() > 0 && event.getmType() == 3) {
            int i = event.getBtnHandle();
            if (i == 1) {// 分享
                shareFilesFragment();
            } else if (i == 4) {// 清除
                String string = "已选择 <font color=\"#FE9540\">" + checkedListData.size() + "</font> 个文件" + ",仅移除下载记录，不删除下载文件";
                if (sureDialog == null) {
                    initSureDialog("", this);
                }
                sureDialog.setTitle(string);
                sureDialog.myShow();
                clickTag = CLEAR_ITEM;
            }
        }
    }

    private void shareFilesFragment() {// 显示分享弹窗
        // Sharing needs at least one selected file. Any open dialog is dismissed and dropped so
        // only one instance is shown.
        if (checkedListData.size() == 0) {
            Toast.makeText(getActivity(), "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareFilesDialogFragment != null) {
            shareFilesDialogFragment.dismiss();
            shareFilesDialogFragment = null;
        }
        shareFilesDialogFragment = ShareFilesDialogFragment.newInstance(3);
        shareFilesDialogFragment.sendToBottomClickListener(new ShareFilesDialogFragment.sendToClickListener() {
            @Override
            public void click(String userId) {
                // The ids are joined again when the user picks a recipient, with commas between
                // items and none at the end (three ids give "1,2,3"). A progress dialog stays up
                // until the share-result observer closes it.
                HashMap<String, Object> map = new HashMap<>();
                StringBuffer ids = new StringBuffer();
                for (int i = 0; i < checkedListData.size(); i++) {
                    ids.append(checkedListData.get(i).getAssetId());
                    if (i != checkedListData.size() - 1) {
                        ids.append(",");
                    }
                }
                map.put("assetIds", ids.toString());
                map.put("permId", UserInfoManager.getPermId(2));
                map.put("tenantId", UserInfoManager.getTenantId());
                map.put("userId", UserInfoManager.getUserId());
                map.put("receiveUserIds", userId);
                Utils.showWebProgressDialog(getActivity());
                appViewModel.addShareInfo(map);
            }
        });
        // The same comma-joined id string is handed to the dialog before it is shown.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < checkedListData.size(); i++) {
            stringBuffer.append(checkedListData.get(i).getAssetId());
            if (i != checkedListData.size() - 1) {
                stringBuffer.append(",");
            }
        }
        shareFilesDialogFragment.setIds(stringBuffer.toString());
        shareFilesDialogFragment.show(getChildFragmentManager(), "Dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reSetData(FilesSelectEvent filesSelectEvent) {
        // Search-related selection events are ignored. Otherwise false clears the finished-list
        // selection, and true only re-applies the enabled states.
        if (filesSelectEvent.isSearch()) {
            return;
        }
        if (!filesSelectEvent.isSelect()) {
            reSetData();
        } else {
            setLayoutCheckedable();
        }
    }

    private void reSetData() {
        // Clears the adapter's checks and redraws the list; clickChecked is replaced the next time
        // the adapter calls onChecked.
        checked = false;
        if (downLoadFinishedAdapter != null) {
            downLoadFinishedAdapter.clearChecked();
            downLoadFinishedAdapter.notifyDataSetChanged();
        }
        setLayoutCheckedable();
    }
}
