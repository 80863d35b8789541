/*
 * Runs a screen that lists pending and finished chunked uploads, sends local files to a media
 * server in fixed-size pieces, and lets the user pause, retry, remove, share or download finished
 * items. doUpload builds one bean per file and hashes it on a worker thread. getRequest then asks
 * the server whether that file is already stored, and if not, start loops doUpload1, which posts
 * one chunk built by generateRequest1 and returns a whole-file, chunk or failure code. Worker
 * threads change bean fields and hand list moves and redraws to the main-thread handler through
 * posted runnables and messages 100, 200 and 201. mData holds the same bean objects as the pending
 * and finished lists and is written as JSON to MMKV under a per-user key, then read back when the
 * view is created.
 */
package com.quavator.znmz.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.R;
import com.quavator.znmz.activity.PreviewPhotoVideoActivity;
import com.quavator.znmz.adapter.FinishedAdapter;
import com.quavator.znmz.adapter.UploadAdapter;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.bean.UploadFileBean;
import com.quavator.znmz.download.DownloadInfo;
import com.quavator.znmz.event.DownloadFileEvent;
import com.quavator.znmz.event.FilesSelectActionEvent;
import com.quavator.znmz.event.FilesSelectEvent;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.net.RetrofitClient;
import com.quavator.znmz.upload.FileProgressRequestBody;
import com.quavator.znmz.upload.MDProgressRequestBody;
import com.quavator.znmz.util.Constant;
import com.quavator.znmz.util.FileUtil;
import com.quavator.znmz.util.FullyLinearLayoutManager;
import com.base.common.ThreadManager;
import com.quavator.znmz.util.ToastUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.view.BottomSelectSureDialog;
import com.quavator.znmz.view.ShareFilesDialogFragment;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 上传
 */
public class UpDateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag given to the shared confirm dialog so its click listener knows the confirmation is for
     * removing the selected finished records.
     */
    public static final String CLEAR_ITEM = "clearItem";
    private RecyclerView uploadRecyclerView;
    private RecyclerView finishedRecyclerView;
    private TextView finishedClearTv;
    private TextView allPauseTv;
    private UploadAdapter uploadAdapter;
    /**
     * Master list written to MMKV. It holds the same bean objects as toBeUpData and finishedData,
     * so a status set through either of those lists is saved whenever mData is serialized.
     */
    private List<UploadFileBean> mData = new ArrayList<>();
    private List<UploadFileBean> finishedData = new ArrayList<>();//上传完成数据
    private List<UploadFileBean> toBeUpData = new ArrayList<>();//待传列表数据
    /**
     * Swapped into an adapter to collapse its section on screen without emptying the real list
     * behind it.
     */
    private List<UploadFileBean> emptyList = new ArrayList<>();
    /**
     * Sent to the server as chunkSize on every request and passed to FileUtil, both to count a
     * file's chunks and to read each block.
     */
    private int CHUNK_SIZE = 5 * 1024 * 1024;// 每个分片的大小5M
    public static String LOG_TAG = "hyy";
    public static int STATUS_SUCCESS = 200;          // 整个文件传输成功
    public static int CHUNK_STATUS_SUCCESS = 202;    // 文件的一个块传输成功
    /**
     * doUpload1 also returns 4 when no request could be built, and start treats every value other
     * than 200 and 202 as a failure.
     */
    public static int STATUS_FAILED_EXIT = 201;      // 请求失败(网络等原因)
    /**
     * Created in onViewCreated on the main thread. Upload threads send it messages and post
     * runnables to it, so list and view changes happen on the main thread.
     */
    private Handler handler;
    /**
     * Map received from the finished adapter; only its keys, which are fileTags, are read.
     */
    private Map<String, Boolean> clickChecked = null;//选中的已完成任务
    private FinishedAdapter finishedAdapter;//已完成列表适配器
    private TextView uploadNumTv;
    private TextView finishNumTv;
    /**
     * Reused one-element list through which againUpload hands a single bean to doUpload.
     */
    private List<UploadFileBean> againList = new ArrayList<>();
    private RelativeLayout updataLayout;//展开/收起待传列表
    private RelativeLayout finishedLayout;//展开/收起已完成列表
    /**
     * True while the pending section is expanded; flipped on each click of its header.
     */
    private boolean uploadShow = true;
    private boolean finishedShow = true;
    private ImageView downloadIv;
    private ImageView uploadIv;
    /**
     * True while at least one finished item is selected. It disables the pause/upload-all button
     * and stops row taps from opening the preview.
     */
    private boolean checked = false;

    private ShareFilesDialogFragment shareFilesDialogFragment;
    private AppViewModel appViewModel;
    /**
     * Rebuilt by checkDataEvent from the current selection and read by the remove, share and
     * download actions; null until the first selection event.
     */
    private List<AssetLibraryBean> checkedListData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload, container, false);
    }

    /**
     * Saves mData when the screen is left, so statuses and chunk positions survive until
     * onViewCreated reads them back.
     */
    @Override
    public void onPause() {
        super.onPause();
        MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
    }

    /**
     * Saves again at teardown so changes made between onPause and destruction are stored as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration starts here so events are received from creation onward.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onDestroyView unregisters, and onCreate does not run again when only the view is
        // rebuilt, so a recreated view must register once more.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("/storage/emulated/0/DCIM/Camera/" + "v7" + ".mp4");
            }
        });

        // Builds beans for video files 41.mp4 to 45.mp4 in the camera folder with type 3 and
        // passes them to doUpload, just as a user selection would be.
        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UploadFileBean> uploadFileBeanList = new ArrayList<>();
                for (int i = 41; i <= 45; i++) {
                    UploadFileBean uploadFileBean = new UploadFileBean.Builder("/storage/emulated/0/DCIM/Camera/" + i + ".mp4", 3)
                            .relativePath("/storage/emulated/0/DCIM/Camera/" + i + ".mp4")
                            .isShare("0")
                            .parentPath("/")
                            .build();
                    uploadFileBeanList.add(uploadFileBean);
                }
                doUpload(uploadFileBeanList);
            }
        });

        uploadRecyclerView = (RecyclerView) view.findViewById(R.id.upload_rv);
        // Nested scrolling is off for both lists so they move with their scrolling container
        // rather than scrolling on their own.
        uploadRecyclerView.setNestedScrollingEnabled(false);
        finishedRecyclerView = (RecyclerView) view.findViewById(R.id.finish_rv);
        finishedRecyclerView.setNestedScrollingEnabled(false);
        finishedClearTv = (TextView) view.findViewById(R.id.finished_clear_tv);
        allPauseTv = (TextView) view.findViewById(R.id.all_pause_tv);
        uploadNumTv = (TextView) view.findViewById(R.id.upload_num_tv);
        finishNumTv = (TextView) view.findViewById(R.id.finish_num_tv);
        updataLayout = (RelativeLayout) view.findViewById(R.id.updata_layout);
        finishedLayout = (RelativeLayout) view.findViewById(R.id.finished_layout);
        downloadIv = (ImageView) view.findViewById(R.id.download_iv);
        uploadIv = (ImageView) view.findViewById(R.id.upload_iv);

        updataLayout.setOnClickListener(this);
        finishedLayout.setOnClickListener(this);

        //清除已完成列表
        finishedClearTv.setOnClickListener(this);
        //全部暂停
        allPauseTv.setOnClickListener(this);

        //查询mmkv是否存有本地上传数据
        String mmkvUpDataFile = MMKV.defaultMMKV().decodeString(UserInfoManager.getUserId() + Constant.MZUpDataFile);
        // Restores saved beans: status 200 goes to the finished list and every other status goes
        // to the pending list.
        if (!TextUtils.isEmpty(mmkvUpDataFile)) {
            Log.i("tagg", mmkvUpDataFile);
            // Gson rebuilds new bean objects here, and the pending and finished lists below share
            // them with mData.
            mData = new Gson().fromJson(mmkvUpDataFile, new TypeToken<List<UploadFileBean>>() {
            }.getType());
            if (mData != null && mData.size() > 0) {
                for (UploadFileBean upFile : mData) {
                    if (upFile.getStatus() == 200) {
                        finishedData.add(upFile);
                    } else {
                        // After a restart no upload thread runs for a restored bean, so anything
                        // not failed (4) is shown as paused (2). Both 2 and 4 are picked up again
                        // by the upload-all button.
                        if(upFile.getStatus()!=4){
                            upFile.setStatus(2);
                        }
                        toBeUpData.add(upFile);
                    }
                }
            }
        }

        //待传列表适配器

        uploadAdapter = new UploadAdapter(toBeUpData, getContext());
        // A row's retry button sends its bean to againUpload.
        uploadAdapter.setViewClickListener(new UploadAdapter.ViewClickListener() {
            @Override
            public void againUpData(UploadFileBean uploadFileBean) {
                againUpload(uploadFileBean);
            }
        });
        // A row's delete button sends its bean to delUpload.
        uploadAdapter.setViewOnItemClickListener(new UploadAdapter.ViewOnItemClickListener() {
            @Override
            public void delUpData(UploadFileBean uploadFileBean) {
                delUpload(uploadFileBean);
            }
        });

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        // With reverse layout the last element of the list is drawn first, so the most recently
        // added upload appears at the head of the section.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        uploadRecyclerView.setLayoutManager(layoutManager);
        uploadRecyclerView.setAdapter(uploadAdapter);
        // The count label and the visibility of the pause button follow the pending list size; the
        // same update is repeated after uploads start and finish.
        uploadNumTv.setText("(" + toBeUpData.size() + ")");//待传数量
        if (toBeUpData.size() > 0) {
            allPauseTv.setVisibility(View.VISIBLE);
        } else {
            allPauseTv.setVisibility(View.GONE);
        }
        finishNumTv.setText("(" + finishedData.size() + ")");//完成数量
        if (finishedData.size() > 0) {
            finishedClearTv.setVisibility(View.VISIBLE);
        } else {
            finishedClearTv.setVisibility(View.GONE);
        }

        ((SimpleItemAnimator) uploadRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        //已完成列表适配器
        finishedAdapter = new FinishedAdapter(finishedData, getContext());
        // A null bean means the selection changed, and the map is kept for checkDataEvent. A
        // non-null bean is a row tap, which opens the local file in the preview only when nothing
        // is selected.
        finishedAdapter.setOnItemClickListener((checkedMap, uploadFileBean) -> {
            Log.i(LOG_TAG, "选择已完成任务：" + checkedMap.size());
            if (uploadFileBean == null) {
                clickChecked = checkedMap;
                checkDataEvent();
            } else {
                if (!checked) {
                    String path = uploadFileBean.getRelativePath();
                    Photo photos = null;
                    //type 1=图片 2=语音 3=视频 4=其他
                    if (uploadFileBean.getFileType() == 1) {
                        // Builds a Photo from the local path with its size taken from the file
                        // length; types 1, 3 and 4 map to the kinds "img", "video" and "file".
                        File file2 = new File(path);
                        Uri uri2 = Uri.fromFile(file2);
                        photos = new Photo(uploadFileBean.getFilename(), uri2, path, 0, 0, 0, 0, file2.length(), 0, "img");
                    } else if (uploadFileBean.getFileType() == 3) {
                        File file2 = new File(path);
                        Uri uri2 = Uri.fromFile(file2);
                        photos = new Photo(uploadFileBean.getFilename(), uri2, path, 0, 0, 0, 0, file2.length(), 0, "video");
                    } else if (uploadFileBean.getFileType() == 4) {
                        File file2 = new File(path);
                        Uri uri2 = Uri.fromFile(file2);
                        photos = new Photo(uploadFileBean.getFilename(), uri2, path, 0, 0, 0, 0, file2.length(), 0, "file");
                    }
                    PreviewPhotoVideoActivity.start(getActivity(), 2, photos);
                }
            }
        });

        FullyLinearLayoutManager layoutManager1 = new FullyLinearLayoutManager(getActivity());
        layoutManager1.setStackFromEnd(true);
        layoutManager1.setReverseLayout(true);
        finishedRecyclerView.setLayoutManager(layoutManager1);
        finishedRecyclerView.setAdapter(finishedAdapter);

        ((SimpleItemAnimator) finishedRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The no-argument Handler binds to the thread that creates it, here the main thread.
        // Message 100 refreshes one row's progress, 200 redraws both lists and counts, and 201
        // redraws only the pending list, since a failure does not change the finished list.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        //刷新待传进度
                        uploadAdapter.updateProgress(msg.obj.toString());
                        break;
                    case 200:
                        //刷新待传已完成列表
                        uploadAdapter.notifyDataSetChanged();
                        uploadNumTv.setText("(" + toBeUpData.size() + ")");//待传数量
                        if (toBeUpData.size() > 0) {
                            allPauseTv.setVisibility(View.VISIBLE);
                        } else {
                            allPauseTv.setVisibility(View.GONE);
                        }

                        //刷新完成列表
                        finishedAdapter.notifyDataSetChanged();
                        finishNumTv.setText("(" + finishedData.size() + ")");//完成数量
                        if (finishedData.size() > 0) {
                            finishedClearTv.setVisibility(View.VISIBLE);
                        } else {
                            finishedClearTv.setVisibility(View.GONE);
                        }
                        break;
                    case 201:
                        //刷新失败
                        uploadAdapter.notifyDataSetChanged();
                        uploadNumTv.setText("(" + toBeUpData.size() + ")");//待传数量
                        if (toBeUpData.size() > 0) {
                            allPauseTv.setVisibility(View.VISIBLE);
                        } else {
                            allPauseTv.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        // Runs last because the observer is tied to getViewLifecycleOwner, which exists only once
        // the view is created.
        initModel();
    }

    private void initModel() {
        // The ViewModel is scoped to this fragment, and the share result is observed with the
        // view's lifecycle, so updates stop when the view is destroyed.
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        appViewModel.getShareResult().observe(getViewLifecycleOwner(), new Observer<Resource<List<Void>>>() {
            @Override
            public void onChanged(Resource<List<Void>> listResource) {
                // On success with data the share dialog and spinner close, and
                // FilesSelectEvent(false) ends selection mode (reSetData clears the checks). On
                // error only the spinner closes and the server message is shown. Any other status
                // is ignored.
                if (listResource.status == Status.SUCCESS) {
                    if (listResource.data != null) {
                        if (shareFilesDialogFragment != null) {
                            shareFilesDialogFragment.dismiss();
                        }
                        Utils.dismissWebProgressDialog();
                        EventBus.getDefault().post(new FilesSelectEvent(false));
                        setLayoutCheckedable();
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                    }
                } else if (listResource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(getActivity(), listResource.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 删除未上传完成的项。
     */
    private void removeData(String relativePath) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getRelativePath().equals(relativePath)) {
                if (mData.get(i).getStatus() != 200) {
                    mData.remove(i);
                    break;
                }
            }
        }
        MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
    }

    /**
     * 保存已上传记录。
     *
     * @param uploadFileBean uploadFileBean 传输中任务
     */
    private void saveData(UploadFileBean uploadFileBean) {
        // mData usually holds this very object, so setting status here repeats the caller's
        // change. The write that follows is what persists the server name, url and thumbnail set
        // just before.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFileTag().equals(uploadFileBean.getFileTag())) {
                mData.get(i).setStatus(200);
                break;
            }
        }
        // An exception while encoding is printed and swallowed, so refreshData, which follows in
        // the same runnable, still runs.
        try {
            MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新上传。
     */
    public void againUpload(UploadFileBean uploadFileBean) {
        // Drops the saved entry with the same fileTag. doUpload then builds a new bean that keeps
        // this fileTag and adds it to both lists, starting from chunk 0 with a new server file
        // name.
        for (int i = 0; i < mData.size(); i++) {
            if (uploadFileBean.getFileTag().equals(mData.get(i).getFileTag())) {
                mData.remove(i);
                break;
            }
        }
        againList.clear();
        againList.add(uploadFileBean);
        doUpload(againList);
    }

    /**
     * 移除上传。
     */
    public void delUpload(UploadFileBean uploadFileBean) {
        // Stops its upload thread after the chunk in flight.
        uploadFileBean.setStatus(2);
        // Only the first entry matching the fileTag is removed from mData and from the pending
        // list. The adapter gets the list again and the count is updated before saving.
        for (int i = 0; i < mData.size(); i++) {
            if (uploadFileBean.getFileTag().equals(mData.get(i).getFileTag())) {
                mData.remove(i);
                break;
            }
        }
        for (int i = 0; i < toBeUpData.size(); i++) {
            if (uploadFileBean.getFileTag().equals(toBeUpData.get(i).getFileTag())) {
                toBeUpData.remove(i);
                break;
            }
        }
        if (uploadAdapter != null) {
            uploadAdapter.setData(toBeUpData);
        }
        uploadNumTv.setText("(" + toBeUpData.size() + ")");
        MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
    }

    /**
     * 执行上传。
     *
     * @param paths 路径
     */
    public void doUpload(List<UploadFileBean> paths) {
        // Each input file is checked for existence, and a missing file produces a toast and is
        // skipped without stopping the others. The adapter refresh, count update and save below
        // run once after the loop.
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i).getRelativePath();
            //判断本地路径是否存在
            if (!FileUtil.isExists(path)) {
                ToastUtil.toastShort(getActivity(), path + "不存在");
            } else {
                // The server file name is the user name, "_", the current millis and the
                // extension, e.g. "name_1234.mp4". A file name without a dot gets no extension.
                File file = new File(path);
                //自定义文件名，用用户名_时间
                int dotIndex = file.getName().lastIndexOf(".");
                String fileName = UserInfoManager.getUserName() + "_" + System.currentTimeMillis() + (dotIndex >= 0 ? file.getName().substring(dotIndex) : "");
                //上传文件的基础信息
                UploadFileBean fileBean = new UploadFileBean.Builder(path, paths.get(i).getFileType())
                        .progress(0)
                        .filename(fileName)
                        .chunkNumber(0)
                        .chunkSize(CHUNK_SIZE)
                        .isRelease(paths.get(i).getIsRelease() == null ? "0" : paths.get(i).getIsRelease())
                        .isShare(paths.get(i).getIsShare() == null ? "0" : paths.get(i).getIsShare())
                        .parentPath(paths.get(i).getParentPath() == null ? "/" : paths.get(i).getParentPath())
                        .relativePath(path)
                        .source("1")
                        .status(0)
                        .stringSearchList(new Gson().toJson(UserInfoManager.getDepolyList()))
                        .tenantId(UserInfoManager.getTenantId() + "")
                        .totalChunks(FileUtil.getTotalChunks(path, CHUNK_SIZE))
                        .userId(UserInfoManager.getUserId())
                        .totalSize(FileUtil.getFileOrFilesSize(path))
                        .upOverSize(0L)
                        .fileSize(FileUtil.FormetFileSize(FileUtil.getFileOrFilesSize(path)))
                        .chunkOfSize(new HashMap<>())
                        .thumbPath(paths.get(i).getThumbPath())
                        .fileTag(paths.get(i).getFileTag() == null ? String.valueOf(System.currentTimeMillis()) + i : paths.get(i).getFileTag())
                        .build();
                // The same object goes into both lists, so progress and status changes made by the
                // upload thread are also what gets saved.
                toBeUpData.add(fileBean);
                mData.add(fileBean);
                // Hashing reads the whole file, so it runs on a worker thread before the check.
                ThreadManager.THREAD_POOL_EXECUTOR.execute(() -> {
                    // The identifier must be set before getRequest, because the existence check
                    // sends it to the server.
                    fileBean.setIdentifier(FileUtil.getFileMD5s(file, 16));
                    getRequest(fileBean);
                });
            }
        }
        uploadAdapter.notifyDataSetChanged();
        uploadNumTv.setText("(" + toBeUpData.size() + ")");
        if (toBeUpData.size() > 0) {
            allPauseTv.setVisibility(View.VISIBLE);
        } else {
            allPauseTv.setVisibility(View.GONE);
        }
        MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
    }

    /**
     * 检查文件是否为秒传
     */
    public void getRequest(UploadFileBean uploadFileBean) {
        // http地址
        String url = "https://center.newsportal.example/mam/api/media/multipart/upload?" +
                String.format("name=%s&chunkNumber=%s&chunkSize=%s&totalSize=%s&identifier=%s&filename=%s&relativePath=%s&totalChunks=%s&userId=%s&tenantId=%s&source=%s&isRelease=%s&isShare=%s&parentPath=%s",
                        "file", uploadFileBean.getChunkNumber() + 1, CHUNK_SIZE, uploadFileBean.getTotalSize(), uploadFileBean.getIdentifier(), Uri.encode(uploadFileBean.getFilename()), Uri.encode(uploadFileBean.getFilename()), uploadFileBean.getTotalChunks(), uploadFileBean.getUserId(), uploadFileBean.getTenantId(), uploadFileBean.getSource(), uploadFileBean.getIsRelease(), uploadFileBean.getIsShare(), Uri.encode(uploadFileBean.getParentPath()));
        // 创建一个Request
        final Request request = new Request.Builder().get().url(url).addHeader("Content-Type", "text/plain").build();
        // The query asks the server whether a file with this identifier is already stored. On a
        // network failure or an unreadable reply the bean is marked failed with status 4.
        Call call = RetrofitClient.getOkHttpClient(getContext()).newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e(LOG_TAG, "请求异常：" + e);
                uploadFileBean.setStatus(4);
                Message msg = Message.obtain();
                msg.what = 201;
                msg.obj = uploadFileBean.getFileTag();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a string for parsing and
                // logging.
                final String flagBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(flagBody);
                    if (jsonObject.getBoolean("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first element of data is read. A missing or empty array throws
                        // JSONException and ends in status 4 below.
                        JSONObject obj = jsonArray.getJSONObject(0);
                        boolean skipUpload = obj.getBoolean("skipUpload");
                        // When the server does not hold the file, the chunk loop starts on a new
                        // pool thread.
                        if (!skipUpload) {
                            Log.i(LOG_TAG, flagBody + "=body");
                            Log.i(LOG_TAG, uploadFileBean.getFilename() + "开始上传");
                            start(uploadFileBean);
                        } else {
                            // Order matters here. Fields are set on the bean before saveData
                            // writes the list, and refreshData moves the bean before message 200
                            // redraws the lists. The lists are touched on the main thread only.
                            uploadFileBean.setStatus(200);
                            JSONObject object = obj.getJSONObject("mediaAssets");
                            String url = object.getString("url");
                            String imagePath = object.getString("thumbnailUrl");
                            String filename = object.getString("mediaName");
                            // optLong gives 0 when assetId is absent, and the other getString
                            // calls throw, which leads to the failure branch.
                            Long assetId=object.optLong("assetId");
                            Log.i(LOG_TAG, uploadFileBean.getFilename() + "文件在服务器已存在:" + url);
                            uploadFileBean.setFilename(filename);
                            uploadFileBean.setUrl(url);
                            uploadFileBean.setThumbPath(imagePath);
                            uploadFileBean.setAssetId(assetId);
                            handler.post(() -> {
                                saveData(uploadFileBean);
                                refreshData(uploadFileBean);
                            });
                            Message msg = Message.obtain();
                            msg.obj = uploadFileBean.getFileTag();
                            msg.what = 200;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Log.e(LOG_TAG, "接口返回异常：" + flagBody);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadFileBean.setStatus(4);
                    Message msg = Message.obtain();
                    msg.what = 201;
                    msg.obj = uploadFileBean.getFileTag();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Runs on the main thread through handler.post. It moves the first pending bean with the same
     * fileTag into the finished list; if the bean is no longer pending, for example after
     * delUpload, the finished list is left unchanged.
     */
    protected void refreshData(UploadFileBean uploadFileBean) {
        for (int i = 0; i < toBeUpData.size(); i++) {
            if (toBeUpData.get(i).getFileTag().equals(uploadFileBean.getFileTag())) {
                toBeUpData.remove(i);
                finishedData.add(uploadFileBean);
                break;
            }
        }
    }

    //开始上传
    protected void start(UploadFileBean fileBean) {
        // Each file gets its own pool thread. The loop runs while chunkNumber is below
        // totalChunks, and doUpload1 advances chunkNumber on every accepted chunk, so when
        // totalChunks is 0 nothing is sent and the status is left unchanged.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (fileBean.getChunkNumber() < fileBean.getTotalChunks()) {
                    // Status is set to 1 on every pass, so it reads 1 while a chunk is in flight
                    // and any pause is seen only after doUpload1 returns.
                    fileBean.setStatus(1);
                    int ret = doUpload1(fileBean);
                    // A pause stops the loop after the current chunk. A whole-file success still
                    // goes through, so a finished upload is recorded even if pause was pressed
                    // during its last chunk.
                    if(fileBean.getStatus()==2 && ret != STATUS_SUCCESS){
                        //暂停
                        break;
                    }
                    if (ret == STATUS_SUCCESS) {
                        //上传完成
                        fileBean.setStatus(200);
                        // The save-and-move runnable is queued on the same handler before message
                        // 200, so the finished list already holds the bean when the redraw runs.
                        handler.post(() -> {
                            //上传完成后保存上传列表集合数据
                            MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
                            //移入已完成列表
                            refreshData(fileBean);
                        });
                        // 该处通知UI到的进度100%;
                        Message msg = Message.obtain();
                        msg.what = 200;
                        msg.obj = fileBean.getFileTag();
                        handler.sendMessage(msg);
                    } else if (ret == CHUNK_STATUS_SUCCESS) {
                        //上传保存，刷新进度
                        handler.post(() -> MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData)));
                        // 该处通知UI到的进度;
                        Message msg = Message.obtain();
                        msg.what = 100;
                        msg.obj = fileBean.getFileTag();
                        handler.sendMessage(msg);

                    } else {
                        // 请求失败,退出
                        fileBean.setStatus(4);
                        //上传保存，记录失败状态
                        handler.post(() -> MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData)));
                        // 该处通知UI到的进度;
                        Message msg = Message.obtain();
                        msg.what = 201;
                        msg.obj = fileBean.getFileTag();
                        handler.sendMessage(msg);
                        break;
                    }
                }
            }
        };
        //执行
        ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * 上传单独一个文件块实现断点传输，所有的返回结果为STATUS_FAILED_EXIT则直接退出
     */
    protected int doUpload1(UploadFileBean bean) {
        try {
            OkHttpClient httpClient = RetrofitClient.getOkHttpClient(getContext());
            Request request = generateRequest1(bean);
            if (request == null) {
                //上传时文件未找到
                return 4;
            }
            // 执行请求
            Call call = httpClient.newCall(request);
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                return STATUS_FAILED_EXIT;
            }
            // 响应的字符串
            String flagBody = response.body().string();
            JSONObject object = new JSONObject(flagBody);
            if (object.getBoolean("success")) {
                JSONArray jsonArray = object.getJSONArray("data");
                // chunkNumber advances on any reply that reports success, before the data is
                // inspected, so both 200 and 202 leave the bean pointing at the next chunk. For a
                // three-chunk file the third accepted reply sets it to 3, which ends the loop in
                // start.
                bean.setChunkNumber(bean.getChunkNumber() + 1);
                // A non-empty data array is taken as the final reply carrying the stored asset. An
                // empty one means the server accepted the chunk and expects more.
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject obj = jsonArray.getJSONObject(0);
                    if (obj != null) {
                        Log.i(LOG_TAG, "整体上传完成：最后一块儿是：" + bean.getChunkNumber());
                        Log.i(LOG_TAG, "总块儿数：" + bean.getTotalChunks());
                        Log.i(LOG_TAG, "总大小：" + bean.getTotalSize());
                        // Each asset field is copied only if present. mediaName replaces the
                        // generated file name with the server's name.
                        JSONObject map = obj.getJSONObject("mediaAssets");
                        if(map.has("thumbnailUrl")){
                            String imagePath = map.getString("thumbnailUrl");
                            bean.setThumbPath(imagePath);
                        }
                        if(map.has("url")){
                            String url = map.getString("url");
                            bean.setUrl(url);
                        }
                        if(map.has("mediaName")){
                            String url = map.getString("mediaName");
                            bean.setFilename(url);
                        }
                        if(map.has("assetId")){
                            bean.setAssetId(map.optLong("assetId"));
                        }

                        Log.i(LOG_TAG, flagBody + "上传完成,线上地址：" + map.getString("url"));
                        return STATUS_SUCCESS;
                    }
                } else {
                    Log.i(LOG_TAG, bean.getFilename() + "的第" + (bean.getChunkNumber()) + "块上传完成：" + flagBody);
                    return CHUNK_STATUS_SUCCESS;
                }
            } else {
                Log.i(LOG_TAG, bean.getFilename() + "的第" + (bean.getChunkNumber()) + "块上传失败：" + flagBody);
            }
        } catch (IOException | JSONException e) {
            // Network and JSON errors are logged and also end in STATUS_FAILED_EXIT, which start
            // turns into status 4.
            Log.e(LOG_TAG, "exception occurs while uploading file!", e);
        }
        return STATUS_FAILED_EXIT;
    }

    /**
     * 通过offset 创建 request
     */
    protected Request generateRequest1(UploadFileBean fileBean) {

        try {
            // Reads the block at the bean's current chunkNumber from the local file. A null block
            // throws inside the try, the catch returns null, and doUpload1 then reports 4.
            byte[] data1 = FileUtil.getBlock(fileBean.getChunkNumber(), new File(fileBean.getRelativePath()), CHUNK_SIZE);
            if (null == data1) {
                throw new RuntimeException(String.format("upload file get blockData faild，filePath:%s , offest:%d", fileBean.getRelativePath(), fileBean.getChunkNumber()));
            }
            // 表单req参数信息
            String headerss = String.format("form-data;name=%s;chunkNumber=%s; chunkSize=%s;totalSize=%s;identifier=%s;filename=%s;relativePath=%s;totalChunks=%s;userId=%s;tenantId=%s;source=%s;isRelease=%s;isShare=%s;parentPath=%s;stringSearchList=%s",
                    "file", fileBean.getChunkNumber() + 1, CHUNK_SIZE, fileBean.getTotalSize(), fileBean.getIdentifier(), URLEncoder.encode(fileBean.getFilename(),"utf-8"), URLEncoder.encode(fileBean.getFilename(),"utf-8"), fileBean.getTotalChunks(), fileBean.getUserId(), fileBean.getTenantId(), fileBean.getSource(),fileBean.getIsRelease(),fileBean.getIsShare(),URLEncoder.encode(fileBean.getParentPath(),"utf-8"),fileBean.getStringSearchList());
            Log.i("tagg","formData="+headerss);
            // 表单体信息
            RequestBody bytesRequest = new MDProgressRequestBody(data1, "application/octet-stream", new FileProgressRequestBody.ProgressListener() {
                @Override
                public void transferred(long num) {

                    // Stores the latest reported count for this chunk index, replacing any earlier
                    // value for the same index, then sums all chunks to get the bytes sent for the
                    // whole file.
                    fileBean.getChunkOfSize().put(fileBean.getChunkNumber(), num);

                    long upOverSize = 0;
                    for (Long size : fileBean.getChunkOfSize().values()) {
                        upOverSize = upOverSize + size;
                    }
                    fileBean.setUpOverSize(upOverSize);

                    // The multiplication is done in long before the cast to int. For example,
                    // 9,000,000 bytes sent of 12,000,000 gives 900,000,000 / 12,000,000 = 75
                    // percent.
                    int p = (int) ((upOverSize) * 100 / fileBean.getTotalSize());
                    fileBean.setProgress(p);
                }
            });
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addPart(Headers.of("Content-Disposition", headerss), bytesRequest)
                    .addFormDataPart("name", "file")
                    .addFormDataPart("chunkNumber", String.valueOf(fileBean.getChunkNumber() + 1))
                    .addFormDataPart("chunkSize", String.valueOf(CHUNK_SIZE))
                    .addFormDataPart("totalSize", String.valueOf(fileBean.getTotalSize()))
                    .addFormDataPart("identifier", fileBean.getIdentifier())
                    .addFormDataPart("filename", fileBean.getFilename())
                    .addFormDataPart("relativePath", fileBean.getFilename())
                    .addFormDataPart("totalChunks", String.valueOf(fileBean.getTotalChunks()))
                    .addFormDataPart("userId", fileBean.getUserId())
                    .addFormDataPart("tenantId", fileBean.getTenantId())
                    .addFormDataPart("source", fileBean.getSource())
                    .addFormDataPart("isRelease", fileBean.getIsRelease())
                    .addFormDataPart("isShare", fileBean.getIsShare())
                    .addFormDataPart("parentPath", fileBean.getParentPath())
                    .addFormDataPart("stringSearchList",fileBean.getStringSearchList())
                    .build();

            // 创建 Request 对象
            return new Request.Builder()
                    .url("https://center.newsportal.example/mam/api/media/multipart/upload")
                    .post(requestBody)
                    .build();

        } catch (Exception e) {
            // Any exception while building the request yields null, which doUpload1 reports as
            // code 4.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the clear-finished label, the pause/upload-all label, and the two section
        // headers.
        switch (v.getId()) {
            case R.id.finished_clear_tv:
                //清除已完成列表
                showSureDialog(getString(R.string.clear_tips), new BottomSelectSureDialog.bottomDialogOnClickListener() {
                    @Override
                    public void onClicked(int id, String backData) {
                        sureDialog.myDismiss();
                        if (id == 1 && "clear".equals(backData)) {
                            // Walks backwards so a removal does not shift entries not yet visited.
                            // For statuses [200, 200, 1] it checks indices 2, 1 and 0, removes 1
                            // and then 0, and keeps the pending one.
                            for (int i = mData.size() - 1; i >= 0; i--) {
                                if (mData.get(i).getStatus() == 200) {
                                    mData.remove(i);
                                }
                            }
                            MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
                            // The finished list is emptied to match mData, and the count is set
                            // directly to zero.
                            finishedData.clear();
                            finishedAdapter.notifyDataSetChanged();
                            finishNumTv.setText("(0)");
                            finishedClearTv.setVisibility(View.GONE);
                        }
                    }
                });
                if (sureDialog != null) {
                    sureDialog.setBackData("clear");
                }
                break;
            case R.id.all_pause_tv:
                //全部暂停/全部上传
                if (allPauseTv.getText().equals("全部暂停")) {
                    for (UploadFileBean uploadFileBean : toBeUpData) {
                        uploadFileBean.setStatus(2);
                    }
                    allPauseTv.setText("全部上传");
                } else {
                    //开始上传
                    List<UploadFileBean> fileBeans = new ArrayList<>();
                    List<UploadFileBean> remainingBeans = new ArrayList<>();
                    // Paused and failed beans leave the pending and saved lists because doUpload
                    // adds a fresh bean for each one; leaving them in would list each file twice.
                    // Entries with status 0 or 1 stay as they are.
                    for (int i = 0; i < toBeUpData.size(); i++) {
                        if(toBeUpData.get(i).getStatus() ==2 ||toBeUpData.get(i).getStatus() ==4) {
                            fileBeans.add(toBeUpData.get(i));
                            mData.remove(toBeUpData.get(i));
                        }else{
                            remainingBeans.add(toBeUpData.get(i));
                        }
                    }
                    toBeUpData.clear();
                    toBeUpData.addAll(remainingBeans);
                    uploadAdapter.setData(toBeUpData);
                    uploadAdapter.notifyDataSetChanged();
                    // doUpload builds new beans from the removed ones. Each keeps its fileTag,
                    // type, flags and thumbnail and starts again from chunk 0 under a new server
                    // file name.
                    doUpload(fileBeans);
                    allPauseTv.setText("全部暂停");
                }
                // Redraws after either branch so the new statuses appear in the rows.
                uploadAdapter.notifyDataSetChanged();
                break;

            case R.id.updata_layout:
                // Collapsing swaps in emptyList and leaves toBeUpData untouched, so uploads
                // continue, and expanding hands the real list back.
                if (uploadShow) {
                    uploadAdapter.setData(emptyList);
                    uploadIv.setImageResource(R.mipmap.ico_next);
                } else {
                    uploadAdapter.setData(toBeUpData);
                    uploadIv.setImageResource(R.mipmap.ico_open);
                }
                uploadShow = !uploadShow;
                break;
            case R.id.finished_layout:
                // Same collapse and expand for the finished section, with its own flag and arrow
                // icon.
                if (finishedShow) {
                    finishedAdapter.setData(emptyList);
                    downloadIv.setImageResource(R.mipmap.ico_next);
                } else {
                    finishedAdapter.setData(finishedData);
                    downloadIv.setImageResource(R.mipmap.ico_open);
                }
                finishedShow = !finishedShow;

                break;
        }


    }

    private void checkDataEvent() {
        // Rebuilds the selection from scratch: each selected fileTag is matched to a finished
        // bean, and tags with no match are skipped. An empty or null map leaves checked false and
        // posts an empty list.
        checked = false;
        if (checkedListData != null) {
            checkedListData.clear();
        } else {
            checkedListData = new ArrayList<>();
        }
        if (clickChecked != null && clickChecked.size() > 0) {
            checked = true;
            for (Object key : clickChecked.keySet()) {
                for (int i = 0; i < finishedData.size(); i++) {
                    if (key.equals(finishedData.get(i).getFileTag())) {
                        AssetLibraryBean bean = new AssetLibraryBean(finishedData.get(i).getFilename(), finishedData.get(i).getFileType(), finishedData.get(i).getUrl(), "");
                        bean.setAssetId(finishedData.get(i).getAssetId());
                        bean.setThumbnailUrl(finishedData.get(i).getThumbPath());
                        bean.setSize(finishedData.get(i).getTotalSize());
                        checkedListData.add(bean);
                        break;
                    }
                }

            }
        }
        // Type 4 marks these events as coming from this screen; filesActionHandle acts only on
        // actions carrying the same type.
        EventBus.getDefault().post(new FilesSelectEvent(checked, checkedListData, 4));
        setLayoutCheckedable();
    }

    //设置布局是否可用
    private void setLayoutCheckedable() {
        // The pause/upload-all button stays disabled while finished items are selected.
        allPauseTv.setEnabled(!checked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filesActionHandle(FilesSelectActionEvent filesSelectActionEvent) {
        // Runs on the main thread and only for type 4. Action 4 asks to remove records, 1 opens
        // sharing, 2 queues downloads, and any other value is ignored.
        if (filesSelectActionEvent.getmType() > 0 && filesSelectActionEvent.getmType() == 4) {
            int btnHandle = filesSelectActionEvent.getBtnHandle();
            switch (btnHandle) {
                case 4:
                    //移除
                    showSureDialog("已选择 <font color=\"#FE9540\">" + checkedListData.size() + "</font> 个文件,仅移除上传记录，不删除上传文件", CLEAR_ITEM);
                    break;
                case 1:
                    shareFilesFragment();
                    break;
                case 2:
                    downloadFiles();
                    break;
            }
        }
    }

    private void showSureDialog(String title, String tag) {
        // The dialog and its listener are created once and reused, while the tag and title are set
        // again on each show. Id 0 only closes the dialog.
        if (sureDialog1 == null) {
            sureDialog1 = new BottomSelectSureDialog(getActivity(), 0);
            sureDialog1.setBottomDialogOnClickListener(new BottomSelectSureDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int id, String backData) {
                    if (id == 0) {
                        sureDialog1.myDismiss();
                    } else if (id == 1) {
                        if (CLEAR_ITEM.equals(backData)) {
                            //弹窗选择“保留”
                            if (sureDialog1 != null) {
                                sureDialog1.myDismiss();
                            }
                            // Removes each selected fileTag from mData and from the finished list,
                            // first match in each. Pending uploads and the files already on the
                            // server are left alone.
                            if (clickChecked != null && clickChecked.size() > 0) {
                                for (Object key : clickChecked.keySet()) {
                                    for (int i = 0; i < mData.size(); i++) {
                                        if (key.equals(mData.get(i).getFileTag())) {
                                            mData.remove(i);
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < finishedData.size(); i++) {
                                        if (key.equals(finishedData.get(i).getFileTag())) {
                                            finishedData.remove(i);
                                            break;
                                        }
                                    }
                                }
                                //上传保存
                                MMKV.defaultMMKV().encode(UserInfoManager.getUserId() + Constant.MZUpDataFile, new Gson().toJson(mData));
                                finishedAdapter.notifyDataSetChanged();
                                finishNumTv.setText("(" + finishedData.size() + ")");//完成数量
                                if (finishedData.size() > 0) {
                                    finishedClearTv.setVisibility(View.VISIBLE);
                                } else {
                                    finishedClearTv.setVisibility(View.GONE);
                                }
                                // Clears both the adapter's checked map and the map last received,
                                // so the next selection starts empty.
                                finishedAdapter.checked.clear();
                                clickChecked.clear();
                            }
                            // Posted even when nothing was removed, so listening screens leave
                            // selection mode; reSetData here clears the checks as well.
                            EventBus.getDefault().post(new FilesSelectEvent(false));
                            setLayoutCheckedable();
                        }
                    }
                }

            });
        }
        sureDialog1.setBackData(tag);
        sureDialog1.setTitle(title);
        sureDialog1.myShow();
    }

    /*下载*/
    private void downloadFiles() {
        // Needs at least one selected item. Entries without a url are skipped, the asset id is
        // passed as a string, and the thumbnail falls back from thumbnailUrl to coverImageUrl to
        // "".
        if (checkedListData.size() == 0) {
            Toast.makeText(getActivity(), "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        List<DownloadInfo> listData = new ArrayList<>();
        for (int i = 0; i < checkedListData.size(); i++) {
            if (!TextUtils.isEmpty(checkedListData.get(i).getUrl())) {
                DownloadInfo bean = new DownloadInfo(checkedListData.get(i).getMediaName(), checkedListData.get(i).getUrl(), checkedListData.get(i).getSize(), checkedListData.get(i).getAssetId() + "", checkedListData.get(i).getType());
                bean.setThumbPath(!TextUtils.isEmpty(checkedListData.get(i).getThumbnailUrl()) ? checkedListData.get(i).getThumbnailUrl() :
                        !TextUtils.isEmpty(checkedListData.get(i).getCoverImageUrl()) ? checkedListData.get(i).getCoverImageUrl() : "");
                listData.add(bean);
            }
        }
        // Another subscriber receives the DownloadFileEvent, and this screen then ends selection
        // mode.
        EventBus.getDefault().post(new DownloadFileEvent(listData));
        EventBus.getDefault().post(new FilesSelectEvent(false));
        setLayoutCheckedable();
        Toast.makeText(getActivity(), "已添加至下载列表", Toast.LENGTH_SHORT).show();
    }

    private void shareFilesFragment() {
        // Needs a selection. Any open share dialog is closed before a new one is created.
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
            public void click(String userIds) {
                HashMap<String, Object> params = new HashMap<>();
                // Joins the selected asset ids with commas, for example 11, 12 and 13 become
                // "11,12,13".
                StringBuffer assetIds = new StringBuffer();
                for (int i = 0; i < checkedListData.size(); i++) {
                    assetIds.append(checkedListData.get(i).getAssetId());
                    if (i != checkedListData.size() - 1) {
                        assetIds.append(",");
                    }
                }
                params.put("assetIds", assetIds.toString());
                params.put("permId", UserInfoManager.getPermId(2));
                params.put("tenantId", UserInfoManager.getTenantId());
                params.put("userId", UserInfoManager.getUserId());
                params.put("receiveUserIds", userIds);
                Utils.showWebProgressDialog(getActivity());
                // The result comes back through the share observer set up in initModel, which
                // closes the dialog and spinner.
                appViewModel.addShareInfo(params);
            }
        });
        StringBuffer assetIds = new StringBuffer();
        for (int i = 0; i < checkedListData.size(); i++) {
            assetIds.append(checkedListData.get(i).getAssetId());
            if (i != checkedListData.size() - 1) {
                assetIds.append(",");
            }
        }
        shareFilesDialogFragment.setIds(assetIds.toString());
        shareFilesDialogFragment.show(getChildFragmentManager(), "Dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reSetData(FilesSelectEvent selectEvent) {
        // Search events are ignored. A deselect event clears all checks, and a select event only
        // updates the button state.
        if (selectEvent.isSearch()) return;
        if (!selectEvent.isSelect()) {
            reSetData();
        } else setLayoutCheckedable();
    }


    private void reSetData() {
        // Resets the flag and the adapter's checks. checkedListData is left as is and is rebuilt
        // by the next checkDataEvent.
        checked = false;
        if (finishedAdapter != null) {
            finishedAdapter.clearChecked();
            finishedAdapter.notifyDataSetChanged();
        }
        setLayoutCheckedable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops events from reaching a screen without views; onViewCreated registers again when
        // the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
