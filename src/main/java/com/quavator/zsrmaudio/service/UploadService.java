/*
 * Uploads local audio files to a media server in 5 MB chunks as a started Android service, then
 * registers each finished file with record endpoints. onStartCommand reads a JSON "data" extra and
 * either marks a queued entry with status 3 (workType -1) or calls doUpload. doUpload finds or
 * builds an UploadFileBean keyed by the file identifier, and getRequest asks the server whether it
 * already holds the file. If the server does not, start runs a loop on a pool thread that sends
 * each chunk through doUpload1 and generateRequest1 until the server returns the assembled asset.
 * The shared list localVoiceData is persisted to MMKV under a per-user key by saveData, refreshUi
 * and onDestroy, and status changes are posted on EventBus; a successful record call removes the
 * entry from the list.
 */
package com.quavator.zsrmaudio.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.quavator.zsrmaudio.bean.UploadFileBean;
import com.quavator.zsrmaudio.utils.DateTimeUtil;
import com.quavator.zsrmaudio.utils.DesUtil;
import com.quavator.zsrmaudio.utils.FileProgressRequestBody;
import com.quavator.zsrmaudio.utils.FileUtil;
import com.quavator.zsrmaudio.utils.MDProgressRequestBody;
import com.quavator.zsrmaudio.utils.NetworkUtil;
import com.base.common.net.RetrofitClient;
import com.quavator.zsrmaudio.utils.ThreadManager;
import com.quavator.zsrmaudio.utils.TimeUtils;
import com.quavator.zsrmaudio.utils.ToastUtil;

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
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadService extends Service {

    /**
     * Log tag for the chunk upload messages in doUpload1.
     */
    public static String LOG_TAG = "hyy";
    /**
     * doUpload1 returns this on a non-2xx response, on success:false, or on an IO or JSON
     * exception; start treats any result other than 200 and 202 as a failure.
     */
    public static int STATUS_FAILED_EXIT = 201;
    /**
     * Used both as a doUpload1 result meaning the whole file is assembled and as the bean status
     * once the file is on the server.
     */
    public static int STATUS_SUCCESS = 200;
    /**
     * doUpload1 returns this when the server accepts one chunk without returning the asset, so the
     * loop in start moves to the next chunk.
     */
    public static int CHUNK_STATUS_SUCCESS = 202;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the same value sets the chunk count, the block read by
     * FileUtil.getBlock and the chunkSize parameter sent to the server.
     */
    private static final int CHUNK_SIZE = 5 * 1024 * 1024;
    /**
     * Holds pending and recent uploads; it is read and changed from the main thread, OkHttp
     * callback threads and pool threads, and it is restored from MMKV in onCreate.
     */
    private List<UploadFileBean> localVoiceData = new ArrayList<>();
    /**
     * Overwritten by each start intent; only the value -1 changes what onStartCommand does.
     */
    private int workType = 0;
    /**
     * Supplies userName, tenantId and userId for new entries; it stays null when the stored string
     * is empty or cannot be parsed.
     */
    private JSONObject userInfo = null;

    public UploadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the started form is supported; callers drive the service through startService
        // intents, not binding.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // The "info" preferences supply the cbUserId value sent with each record call.
        sharedPreferences = getSharedPreferences("info", MODE_PRIVATE);
        String userString = MMKV.defaultMMKV().decodeString("userinfo_mz");

        if (!TextUtils.isEmpty(userString)) {
            try {
                userInfo = new JSONObject(userString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The queue key is the MMKV "cbuserid" value followed by "audioUpDataFile", so each user
        // has a separate queue; saveData, refreshUi and onDestroy build the same key.
        if ((!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile")))) {
            String json = MMKV.defaultMMKV().decodeString(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile");
            // Restored entries keep the status last written, which is 4 for entries that onDestroy
            // persisted.
            localVoiceData = new Gson().fromJson(json, new TypeToken<List<UploadFileBean>>() {
            }.getType());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra is a JSON string with filePath, voiceTime in milliseconds, isRealTimeTask,
        // result and workType, plus identifier when workType is -1.
        String data = "";
        if (intent != null && intent.getStringExtra("data") != null) {
            data = intent.getStringExtra("data");
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String filePath = jsonObject.optString("filePath");
                long voiceTime = jsonObject.optLong("voiceTime");
                int isRealTimeTask = jsonObject.optInt("isRealTimeTask", 0);
                String result = jsonObject.optString("result", "");
                workType = jsonObject.optInt("workType", 0);
                // Status 3 is set only in memory; the loop in start checks it after each chunk, so
                // the chunk in flight still finishes before the loop breaks.
                if (workType == -1) {
                    String identifier = jsonObject.getString("identifier");
                    for (UploadFileBean fileBean : localVoiceData) {
                        if (fileBean.getIdentifier().equals(identifier)) {
                            fileBean.setStatus(3);
                            break;
                        }
                    }
                } else {
                    doUpload(filePath, voiceTime, isRealTimeTask, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every remaining entry is set to 4 before it is persisted, including entries that were
        // still uploading, so they come back as failed on the next onCreate.
        if (localVoiceData != null && localVoiceData.size() > 0) {
            for (UploadFileBean bean : localVoiceData) {
                bean.setStatus(4);
            }
            MMKV.defaultMMKV().encode(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile", new Gson().toJson(localVoiceData));
        }
    }

    /**
     * EventBus上报进度
     */
    private void postData(UploadFileBean bean) {
        // Subscribers receive the same bean instance that the upload thread keeps changing, so
        // progress and chunkNumber may move while they read it.
        EventBus.getDefault().post(bean);
    }

    public void doUpload(String filePath, long voiceTime, int isRealTimeTask, String result) {
        Log.i("tagg", "doUpload===" + filePath);
        if (!FileUtil.isExists(filePath)) {
            ToastUtil.toastShort(this, filePath + "不存在");
            return;
        }
        File file = new File(filePath);
        // The identifier keys the entry both in localVoiceData and in the server requests, so a
        // file that produces an identifier already queued reuses that entry.
        String identifier = FileUtil.getFileMD5s(file, 16);
        UploadFileBean fileBean = null;

        if (localVoiceData != null && localVoiceData.size() > 0) {

            for (UploadFileBean bean : localVoiceData) {
                if (bean.getIdentifier().equals(identifier)) {
                    //有这个数据
                    fileBean = bean;
                    // A reused entry starts again from chunk 0; getRequest then decides whether
                    // anything has to be sent at all.
                    fileBean.setChunkNumber(0);
                    break;
                }
            }
        }

        if (fileBean == null) {
            // The server file name is userName, an underscore, the current milliseconds and the
            // original extension, for example "userName_123.wav" for a local "rec.wav".
            String fileName = userInfo.optString("userName") + "_" + System.currentTimeMillis() + file.getName().substring(file.getName().lastIndexOf("."));
            // The format is the text after the last dot, so "userName_123.wav" gives "wav".
            String fileFormat = fileName.substring(fileName.lastIndexOf(".") + 1);

            fileBean = new UploadFileBean.Builder(filePath, fileFormat)
                    .progress(0)
                    .filename(fileName)
                    .chunkNumber(0)
                    .chunkSize(CHUNK_SIZE)
                    .identifier(identifier)
                    .parentPath("/")
                    .relativePath(filePath)
                    .source("3")
                    .status(0)
                    .tenantId(userInfo.optString("tenantId"))
                    .totalChunks(FileUtil.getTotalChunks(filePath, CHUNK_SIZE))
                    .userId(userInfo.optString("userId"))
                    .totalSize(FileUtil.getFileOrFilesSize(filePath))
                    .upOverSize(0)
                    .fileSize(FileUtil.FormetFileSize(FileUtil.getFileOrFilesSize(filePath)))
                    .chunkOfSize(new HashMap<Integer, Long>())
                    .voiceTime(TimeUtils.ms2HMS(voiceTime))
                    .vTime(voiceTime)
                    .createTime(System.currentTimeMillis())
                    .build();
            fileBean.setIsRealTimeTask(isRealTimeTask);
            fileBean.setResult(result);
            // The add takes the same lock as saveData, refreshData and refreshUi, which serialize
            // or change the list from other threads.
            synchronized (this) {
                localVoiceData.add(fileBean);
            }
        }
        // Subscribers see the entry as queued before the server check starts.
        postData(fileBean);
        saveData();

        // The check is asynchronous, so doUpload returns before any network reply arrives.
        getRequest(fileBean);   //检查文件MD5是否已存在
    }

    public void getRequest(UploadFileBean fileBean) {
        Log.i("tagg", "getRequest=" + fileBean.getFilename());
        // chunkNumber is sent one-based (an internal 0 goes out as 1), the file name fills both
        // filename and relativePath, and the text values are Uri-encoded.
        String url = "http://media.example/mam/media/multipart/upload?" + String.format("name=file&chunkNumber=%s&chunkSize=%s&totalSize=%s&identifier=%s&filename=%s&relativePath=%s&totalChunks=%s&userId=%s&tenantId=%s&source=%s&parentPath=%s",
                fileBean.getChunkNumber() + 1, CHUNK_SIZE, fileBean.getTotalSize(), fileBean.getIdentifier(),
                Uri.encode(fileBean.getFilename()), Uri.encode(fileBean.getFilename()), fileBean.getTotalChunks(), Uri.encode(fileBean.getUserId()), Uri.encode(fileBean.getTenantId()), Uri.encode(fileBean.getSource()), Uri.encode(fileBean.getParentPath()));

        Request request = new Request.Builder()
                .get()
                .url(url)
                .addHeader("Content-Type", "text/plain")
                .build();

        // enqueue runs these callbacks on OkHttp threads, which is why the list writes they
        // trigger go through synchronized methods.
        RetrofitClient.getOkHttpClient(this).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("hyy", "请求异常：" + e);
                // A network failure marks the entry 4, persists it and reports it; nothing here
                // retries.
                fileBean.setStatus(4);
                saveData();
                postData(fileBean);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once and reused for parsing and
                // logging.
                String body = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);

                    boolean issuccess = jsonObject.getBoolean("success");
                    if (issuccess) {
                        // Only the first element of the data array is inspected.
                        JSONObject bodychild = jsonObject.getJSONArray("data").getJSONObject(0);
                        // skipUpload true means the server already knows this identifier; false
                        // leads to a chunked upload.
                        boolean used = bodychild.getBoolean("skipUpload");

                        if (!used) {
                            Log.i("hyy", body + "=body");
                            Log.i("hyy", fileBean.getFilename() + "开始上传");
                            if (!bodychild.isNull("uploaded")) {
                                //已上传分块，暂不处理
                                JSONArray chunkNumber = bodychild.getJSONArray("uploaded");


                            } else {
                                //首次上传
                                start(fileBean);
                            }
                        } else {
                            //skipUpload在服务器中能找到当前文件
                            if (!bodychild.isNull("mediaAssets")) {
                                String onlyOnline = null;
                                Log.i("tagg", "-----------------");
                                JSONObject mediaAssets = bodychild.getJSONObject("mediaAssets");

                                // A missing or null url leaves onlyOnline null, and the code falls
                                // through to a full upload via start.
                                if (mediaAssets != null && !mediaAssets.isNull("url")) {
                                    onlyOnline = mediaAssets.getString("url");
                                }
                                if (!TextUtils.isEmpty(onlyOnline)) {
                                    //已经在文件服务存在
                                    fileBean.setStatus(STATUS_SUCCESS);
                                    String mediaName = mediaAssets.getString("mediaName");
                                    String assetId = mediaAssets.getString("assetId");
                                    Log.i("hyy", fileBean.getFilename() + "文件在服务器已存在:" + onlyOnline);
                                    fileBean.setFilename(mediaName);
                                    fileBean.setUrl(onlyOnline);
                                    fileBean.setProgress(100);
                                    fileBean.setAssetId(assetId);
                                    postData(fileBean);
                                    saveData();
                                    audioTextSaveRecord(fileBean);

                                } else {
                                    // skipUpload is true but no url came back, so the whole file
                                    // is sent again.
                                    start(fileBean);
                                }
                            } else {
                                Log.i("tagg", "-==============");
                                start(fileBean);
                            }
                        }
                    } else {
                        Log.e("hyy", "接口返回异常：" + body);
                        // success:false gets the same failed handling as a network error.
                        fileBean.setStatus(4);
                        saveData();
                        postData(fileBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fileBean.setStatus(4);
                    saveData();
                    postData(fileBean);
                }
            }
        });
    }

    /**
     * Synchronized on the service, the same lock as the list add, refreshData and refreshUi; an
     * empty list removes the key instead of storing an empty array.
     */
    private synchronized void saveData() {
        try {
            if (localVoiceData.size() == 0) {
                MMKV.defaultMMKV().remove(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile");
            } else {
                MMKV.defaultMMKV().encode(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile", new Gson().toJson(localVoiceData));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pass uploads the chunk at getChunkNumber(), which doUpload1 advances only after the
     * server accepts it; with totalChunks 3, chunks 0, 1 and 2 go out as 1, 2 and 3 and the loop
     * stops when the counter reaches 3.
     */
    protected void start(final UploadFileBean fileBean) {
        //子线程处理
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Status 1 marks the entry as uploading while the loop runs.
                fileBean.setStatus(1);
                while (fileBean.getChunkNumber() < fileBean.getTotalChunks()) {
                    int result = doUpload1(fileBean);
                    // Status 3 comes from a workType -1 intent; the loop stops without a report or
                    // a save.
                    if (fileBean.getStatus() == 3) {
                        break;
                    }

                    // On 200 the record registration starts; its callbacks later set status 6 or
                    // 5.
                    if (result == STATUS_SUCCESS) {
                        //当前文件已上传
                        fileBean.setStatus(STATUS_SUCCESS);
                        saveData();
                        audioTextSaveRecord(fileBean);
                    } else if (result == CHUNK_STATUS_SUCCESS) {
                        saveData();
                    } else {
                        fileBean.setStatus(4);
                        saveData();
                        postData(fileBean); //上报
                        return;
                    }
                    //上报
                    postData(fileBean);
                }
            }
        };
        ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * 从本地列表删除
     */
    protected synchronized void refreshData(UploadFileBean fileBean) {
        // Removes the first entry with the same identifier and persists the list; a later
        // refreshUi for that bean then finds no match.
        for (int i = 0; i < localVoiceData.size(); i++) {
            if (localVoiceData.get(i).getIdentifier().equals(fileBean.getIdentifier())) {
                localVoiceData.remove(i);
                saveData();
                break;
            }
        }
    }

    /**
     * 上传当前分块
     */
    protected int doUpload1(UploadFileBean fileBean) {
        // execute blocks, so this must run on a worker thread, which start provides.
        try {
            OkHttpClient okHttpClient = RetrofitClient.getOkHttpClient(this);
            Request request = generateRequest1(fileBean);
            if (request == null) {
                // 4 means the chunk bytes could not be read or the request could not be built.
                return 4;
            }
            Response response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                // Closing the unsuccessful response releases its connection, since its body is
                // never read.
                response.close();
                return STATUS_FAILED_EXIT;
            }
            String responseBody = response.body().string();
            JSONObject responseJson = new JSONObject(responseBody);
            if (responseJson.getBoolean("success")) {
                JSONArray jsonArray = responseJson.getJSONArray("data");
                // The counter moves only after success:true, so chunkNumber counts the chunks the
                // server accepted in this run.
                fileBean.setChunkNumber(fileBean.getChunkNumber() + 1);
                //data不为空时整体上传结束
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object != null) {
                        Log.i(LOG_TAG, "整体上传完成：最后一块儿是：" + fileBean.getChunkNumber());
                        Log.i(LOG_TAG, "总块儿数：" + fileBean.getTotalChunks());
                        Log.i(LOG_TAG, "总大小：" + fileBean.getTotalSize());
                        // getJSONObject throws when mediaAssets is absent, and the catch below
                        // turns that into 201.
                        JSONObject good = object.getJSONObject("mediaAssets");
                        if (good.has("thumbnailUrl")) {
                            fileBean.setThumbPath(good.getString("thumbnailUrl"));
                        }
                        if (good.has("url")) {
                            fileBean.setUrl(good.getString("url"));
                        }
                        if (good.has("mediaName")) {
                            fileBean.setFilename(good.getString("mediaName"));
                        }
                        if (good.has("assetId")) {
                            fileBean.setAssetId(good.getString("assetId"));
                        }
                        Log.i(LOG_TAG, responseBody + "上传完成,线上地址：" + good.getString("url"));
                        return STATUS_SUCCESS;
                    }
                } else {
                    Log.i(LOG_TAG, fileBean.getFilename() + "的第" + fileBean.getChunkNumber() + "块上传完成：" + responseBody);
                    return CHUNK_STATUS_SUCCESS;
                }
            } else {
                Log.i(LOG_TAG, fileBean.getFilename() + "的第" + fileBean.getChunkNumber() + "块上传失败：" + responseBody);
            }
        } catch (IOException | JSONException e) {
            Log.e("hyy", "exception occurs while uploading file!", e);
        }
        // Reached on success:false, on a caught exception, or when the first data element is null.
        return STATUS_FAILED_EXIT;
    }

    /**
     * 构造请求
     */
    protected Request generateRequest1(final UploadFileBean fileBean) {

        try {
            // The block is picked by the zero-based chunkNumber and CHUNK_SIZE; a null block
            // raises an exception that the catch below turns into a null request.
            byte[] blockBytes = FileUtil.getBlock(fileBean.getChunkNumber(), new File(fileBean.getRelativePath()), CHUNK_SIZE);
            if (blockBytes == null) {
                throw new RuntimeException(String.format("upload file get blockData faild，filePath:%s , offest:%d", fileBean.getRelativePath(), fileBean.getChunkNumber()));
            }

            // The Content-Disposition header repeats the form fields; only filename and parentPath
            // are URL-encoded as UTF-8.
            String blockHead = String.format("form-data;name=file;chunkNumber=%s; chunkSize=%s;totalSize=%s;identifier=%s;filename=%s;relativePath=%s;totalChunks=%s;userId=%s;tenantId=%s;source=%s;parentPath=%s",
                    fileBean.getChunkNumber() + 1, CHUNK_SIZE, fileBean.getTotalSize(), fileBean.getIdentifier(),
                    URLEncoder.encode(fileBean.getFilename(), "utf-8"),
                    URLEncoder.encode(fileBean.getFilename(), "utf-8"), fileBean.getTotalChunks(), fileBean.getUserId(),
                    fileBean.getTenantId(), fileBean.getSource(), URLEncoder.encode(fileBean.getParentPath(), "utf-8"));

            Log.i("tagg", "formData=" + blockHead);

            MDProgressRequestBody blockRequestBody = new MDProgressRequestBody(blockBytes, "application/octet-stream", new FileProgressRequestBody.ProgressListener() {
                @Override
                public void transferred(long num) {
                    // The bytes for the current chunk replace its earlier value, and the total is
                    // summed over all chunks; with totalSize 12,000,000 and 6,242,880 bytes
                    // summed, progress is 624,288,000 / 12,000,000 = 52.
                    fileBean.getChunkOfSize().put(fileBean.getChunkNumber(), num);
                    long oo = 0;
                    for (Long tt : fileBean.getChunkOfSize().values()) {
                        oo = oo + tt;
                    }

                    //计算百分比进度
                    fileBean.setUpOverSize(oo);     //已上传总大小
                    // Multiplying before dividing keeps the long arithmetic exact to a whole
                    // percent before the int cast.
                    int progress = (int) (oo * 100 / fileBean.getTotalSize());
                    fileBean.setProgress(progress);     //设置进度条
                }
            });

            // The binary part goes first, followed by plain form fields with the same values and
            // chunkNumber again one-based.
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addPart(Headers.of("Content-Disposition", blockHead), blockRequestBody)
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
                    .addFormDataPart("parentPath", fileBean.getParentPath())
                    .build();

            // Chunks are posted to the same URL that getRequest queries with GET.
            return new Request.Builder().url("http://media.example/mam/media/multipart/upload")
                    .post(requestBody)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 记录音频文件--
     * 业务中
     */
    private void audioTextSaveRecord(final UploadFileBean uploadFileBean) {
        //实时录音走单独的保存接口
        if (uploadFileBean.getIsRealTimeTask() == 1 && uploadFileBean.getStatus() == STATUS_SUCCESS) {
            saveRealTimeRecord(uploadFileBean);
            return;
        }

        // The signature is built from the same timeStamp string plus "export", so both must come
        // from one time reading.
        Map map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        try {
            map.put("userId", sharedPreferences.getString("cbUserId", ""));
            map.put("tenentId", userInfo.getString("tenantId"));
            map.put("timeStamp", time);
            map.put("key", "export");
            map.put("url", uploadFileBean.getUrl());
            map.put("assetId", uploadFileBean.getAssetId() + "");
            map.put("duration", uploadFileBean.getvTime() + "");
            map.put("size", uploadFileBean.getTotalSize() + "");
            // After a successful upload, filename holds the server mediaName, so the format is
            // taken from the text after its last dot.
            map.put("format", uploadFileBean.getFilename().substring(uploadFileBean.getFilename().lastIndexOf(".") + 1));
            map.put("signatures", DesUtil.encode("YOUR_DES_KEY", time + "export"));
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        NetworkUtil.getInstance().post(this, "http://media.example/mixmedia/mobile/rest/audio/audioText/saveRecord/toPalm", map, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                Log.i("hyy", "接口saveRecord调用成功:" + result);

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // Code 200 sets status 6, removes the entry from the queue and persists
                        // it, then calls audioTextSubmit; any other code sets 5 through refreshUi
                        // and keeps the entry.
                        if (code == 200) {
                            uploadFileBean.setStatus(6);
                            refreshData(uploadFileBean);
                            audioTextSubmit(uploadFileBean);
                        } else {
                            uploadFileBean.setStatus(5);    //保存失败
                            refreshUi(uploadFileBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String result) {
                Log.e("hyy", "接口saveRecord调用失败:" + result);
                // A transport failure sets status 5 and keeps the entry queued.
                uploadFileBean.setStatus(5);
                refreshUi(uploadFileBean);
            }
        });
    }

    /**
     * 记录实时音频文件--
     * 业务中
     */
    private void saveRealTimeRecord(final UploadFileBean uploadFileBean) {

        // The JSON body has two parts: encrypteForm with the same signed fields as the form calls,
        // and realAudioRecord with the record data.
        String time = String.valueOf(System.currentTimeMillis());
        JSONObject form = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONObject dataForm = new JSONObject();
        try {
            form.put("userId", sharedPreferences.getString("cbUserId", ""));
            form.put("tenentId", userInfo != null ? userInfo.optString("tenantId") : "");
            form.put("timeStamp", time);
            form.put("key", "export");

            form.put("signatures", DesUtil.encode("YOUR_DES_KEY", time + "export"));
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        try {
            // The display name is a fixed prefix followed by the entry's createTime formatted by
            // DateTimeUtil.
            dataForm.put("name", "实时录音 " + DateTimeUtil.format(uploadFileBean.getCreateTime(),
                    DateTimeUtil.sdf_MM_dd_HH_mm_ss));
            dataForm.put("url", uploadFileBean.getUrl());
            dataForm.put("assetId", uploadFileBean.getAssetId() + "");
            dataForm.put("result", uploadFileBean.getResult());
            dataForm.put("type", "2");
            dataForm.put("duration", uploadFileBean.getvTime() + "");
            dataForm.put("size", uploadFileBean.getTotalSize() + "");
            dataForm.put("format", uploadFileBean.getFilename()
                    .substring(uploadFileBean.getFilename().lastIndexOf(".") + 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 将表单和数据放入总的json
        try {
            dataObj.put("encrypteForm", form);
            dataObj.put("realAudioRecord", dataForm);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson(this, "http://media.example/mixmedia/mobile/rest/audio/saveRecord/toPalm", dataObj, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                Log.i("hyy", "接口saveRecord调用成功:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // On code 200 the entry leaves the queue, its duration is reported to
                            // the business endpoint, the bean is posted, and a toast confirms the
                            // save.
                            uploadFileBean.setStatus(6);
                            refreshData(uploadFileBean);
                            Log.i("tagg", "uploadFileBean.getvTime()=" + uploadFileBean.getvTime());
                            upDataBusiness(uploadFileBean.getvTime());
                            EventBus.getDefault().post(uploadFileBean);
                            ToastUtil.toastShort(UploadService.this, "录音已保存成功");
                        } else {
                            uploadFileBean.setStatus(5);
                            refreshUi(uploadFileBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String result) {
                Log.e("hyy", "接口saveRecord调用失败:" + result);
                uploadFileBean.setStatus(5);
                refreshUi(uploadFileBean);
            }
        });

    }

    /**
     * 更新业务
     *
     * @param ms 录音时长（毫秒）
     */
    private void upDataBusiness(long ms) {
        Log.i("tagg", "upDataBusiness========" + ms);
        String time = String.valueOf(System.currentTimeMillis());

        JSONObject encrypteForm = new JSONObject();
        try {
            encrypteForm.put("userId", sharedPreferences.getString("cbUserId", ""));
            encrypteForm.put("tenentId", userInfo != null ? userInfo.optString("tenantId") : "");
            encrypteForm.put("timeStamp", time);
            encrypteForm.put("key", "export");

            encrypteForm.put("signatures", DesUtil.encode("YOUR_DES_KEY", time + "export"));
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        JSONObject userBusinessParam = new JSONObject();

        try {
            // The cast applies to ms before the division, so 125,400 ms becomes 125 seconds, with
            // the remainder dropped.
            userBusinessParam.put("durationNum", (int) ms / 1000 + "");
            userBusinessParam.put("taskStatus", "2");
            userBusinessParam.put("text", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("encrypteForm", encrypteForm);
            dataObj.put("userBusinessParam", userBusinessParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson(this, "http://media.example/mixmedia/mobile/rest/audio/business/update/toPalm", dataObj, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                Log.i("hyy", "接口upDataBusiness调用成功:" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message", "操作失败");
                    boolean success = jsonObject.optBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
                Log.e("hyy", "接口upDataBusiness调用失败:" + result);
            }
        });
    }


    /**
     * 记录音频文件--
     * 非业务中
     */
    private void audioTextSubmit(final UploadFileBean uploadFileBean) {
        // Sends the same signed fields as the record call, plus url and assetId.
        Map map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        try {
            map.put("userId", sharedPreferences.getString("cbUserId", ""));
            map.put("tenentId", userInfo.getString("tenantId"));
            map.put("timeStamp", time);
            map.put("key", "export");
            map.put("url", uploadFileBean.getUrl());
            map.put("assetId", uploadFileBean.getAssetId() + "");

            map.put("signatures", DesUtil.encode("YOUR_DES_KEY", time + "export"));
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        NetworkUtil.getInstance().post(this, "http://media.example/mixmedia/mobile/rest/audio/audioText/submit/toPalm", map, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                Log.i("hyy", "接口submit调用成功:" + result);

                if (!TextUtils.isEmpty(result)) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // On code 200 the server message is shown when data.success is false, and
                        // the bean is posted in either case so subscribers refresh.
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (!data.optBoolean("success")) {
                                ToastUtil.toastShort(UploadService.this, data.optString("message"));
                            }
                            EventBus.getDefault().post(uploadFileBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String result) {
                Log.e("hyy", "接口submit调用失败:" + result);
                // The bean is posted even on failure, with its status still 6 from the record
                // call.
                EventBus.getDefault().post(uploadFileBean);
            }
        });
    }

    /**
     * 刷新界面
     *
     * @param bean 状态已更新的文件
     */
    private synchronized void refreshUi(UploadFileBean bean) {
        // Copies the status onto the matching list entry, then writes the whole list and posts the
        // bean; unlike saveData, it writes even when the list is empty.
        for (UploadFileBean fileBean : localVoiceData) {
            if (fileBean.getIdentifier().equals(bean.getIdentifier())) {
                fileBean.setStatus(bean.getStatus());
                break;
            }
        }
        MMKV.defaultMMKV().encode(MMKV.defaultMMKV().decodeString("cbuserid") + "audioUpDataFile", new Gson().toJson(localVoiceData));
        EventBus.getDefault().post(bean);
    }
}
