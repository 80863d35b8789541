package com.quavator.rm.ui;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.RichEditor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor for single-media and group stories. Every save variant posts to the same saveStory
 * endpoint.
 */
@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {
    private RichEditor mEditor;
    /**
     * Replaced from each successful save response that returns a story.
     */
    String storyId;
    String from;
    private EditText titleEt;
    private StoryDetailBean mStoryDetailBean;
    private StorySignatureBean mStorySignatureBean = null;

    private LinearLayout finish;
    private MediaPlayer mediaPlayer;
    /**
     * Receives upload results as messages; it stays null until assigned.
     */
    private Handler handler = null;

    private boolean isAiReviewedStyle;


    /**
     * 多媒体稿件暂存
     */
    private void saveMultiMediaStory(final int saveType) {
        // Styles are removed before the HTML is read, so the saved content carries none of them.
        // This happens even when validation then fails.
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        // A false result returns before loading is shown, so a rejected save opens no dialog. A
        // null bean posts nothing.
        if (checkMediaStoryValid() == false) return;
        if (mStoryDetailBean != null) {
            mStoryDetailBean.setTitle(titleEt.getText().toString().trim());
            mStoryDetailBean.setHtmlContent(mEditor.getHtml());
            // The plain text is the HTML with every tag stripped, and the word count is its
            // character length. For example, "<p>ab c</p>" gives "ab c" and a count of 4. Entities
            // such as &nbsp; are counted character by character.
            mStoryDetailBean.setContent(mEditor.getHtml().replaceAll("<.*?>", ""));
            mStoryDetailBean.setWordCount(mStoryDetailBean.getContent().length());
            loading();
            String data = GsonUtil.bean2String(assembleMediaStoryPostBean(mStoryDetailBean, mStorySignatureBean));
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = "http://center.newsportal.example/shuozMini/manuscript/mixSprint/saveStory";

                NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("errorCode");
                            if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                                Toast.makeText(EditActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    JSONObject dataObject = array.getJSONObject(0);
                                    // This local shadows the field, so the field bean is not
                                    // replaced. Only storyId and the displayed data are refreshed
                                    // from the returned copy.
                                    StoryDetailBean mStoryDetailBean = new Gson().fromJson(dataObject.toString(), StoryDetailBean.class);
                                    storyId = mStoryDetailBean.getStoryId();
                                    initMultiStoryData(mStoryDetailBean);
                                }
                                // Save type 2 stops and releases a player that is currently
                                // playing, then unlocks the story. Only the other save types close
                                // the loading dialog here.
                                if (saveType == 2) {
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    unlockStory();
                                } else {
                                    closeLoading();
                                }

                            } else {
                                closeLoading();
                                String msg = jsonObject.optString("message", "");
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtil.showToast("上传稿件失败");
                                } else {
                                    ToastUtil.showToast("上传稿件失败：" + msg);
                                }
                            }
                        } catch (Exception e) {
                            closeLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String response) {
                        closeLoading();
                        ToastUtil.showToast(response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 组合稿件暂存
     */
    private void saveGroupStory(final int saveType) {
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        // The story being edited is copied into the list first, so both validation and the
        // assembled bean see the latest edits.
        syncCurrStoryToStoryList();
        if (checkGroupStoryValid() == false) return;
        // Loading is shown only after validation passes.
        loading();
        String data = GsonUtil.bean2String(assembleGroupStoryPostBean());
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = "http://center.newsportal.example/shuozMini/manuscript/mixSprint/saveStory";

            NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
                @Override
                public void success(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("errorCode");
                        if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                            Toast.makeText(EditActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            JSONArray array = jsonObject.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                JSONObject dataObject = array.getJSONObject(0);
                                StoryDetailBean mStoryDetailBean = new Gson().fromJson(dataObject.toString(), StoryDetailBean.class);
                                storyId = mStoryDetailBean.getStoryId();
                                initGroupStoryData(mStoryDetailBean);
                            }
                            if (saveType == 2) {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                unlockStory();
                            } else {
                                closeLoading();
                            }
                        } else {
                            closeLoading();
                            Toast.makeText(EditActivity.this, "上传稿件失败", Toast.LENGTH_LONG).show();
                        }


                    } catch (Exception e) {
                        closeLoading();
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String response) {
                    closeLoading();
                    ToastUtil.showToast(response);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current draft without validation, then opens the material library only after the
     * server returns a storyId.
     */
    private void saveBeforeSelectMaterialLib() {
        // Type 3 is a group story; every other type is saved as a single-media story.
        if (checkStoryType(from) == 3) {
            // 组合稿件
            saveGroupStoryBeforeSelectMaterialLib();
        } else {
            // 单一媒体稿件
            saveMultiMediaStoryBeforeSelectMaterialLib();
        }

    }

    private void saveMultiMediaStoryBeforeSelectMaterialLib() {
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        if (mStoryDetailBean != null) {
            // An empty title is sent as "无标题" so a draft with no title can still be saved.
            if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                mStoryDetailBean.setTitle("无标题");
            } else {
                mStoryDetailBean.setTitle(titleEt.getText().toString().trim());
            }

            // With empty HTML, the content and word count keep their previous values and only the
            // HTML is cleared.
            if (TextUtils.isEmpty(mEditor.getHtml())) {
                mStoryDetailBean.setHtmlContent("");
            } else {
                mStoryDetailBean.setHtmlContent(mEditor.getHtml());
                mStoryDetailBean.setContent(mEditor.getHtml().replaceAll("<.*?>", ""));
                mStoryDetailBean.setWordCount(mStoryDetailBean.getContent().length());
            }

            String data = GsonUtil.bean2String(assembleMediaStoryPostBean(mStoryDetailBean, mStorySignatureBean));
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = "http://center.newsportal.example/shuozMini/manuscript/mixSprint/saveStory";

                NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        closeLoading();
                        WgLog.d("EditActivity", "Save Response: " + response);
                        try {
                            // errorCode is not checked here; success means the first data entry
                            // carries a non-empty storyId. A missing data field throws and shows
                            // the empty-ID toast, while an empty array does nothing at all.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                JSONObject dataObject = jsonArray.getJSONObject(0);
                                StoryDetailBean mStoryDetailBean = new Gson().fromJson(dataObject.toString(), StoryDetailBean.class);
                                //保存成功后更新storyId
                                if (!TextUtils.isEmpty(mStoryDetailBean.getStoryId())) {
                                    // The field bean takes the new ID so that later assembled
                                    // saves carry it. The group path below updates only storyId.
                                    EditActivity.this.mStoryDetailBean.setStoryId(mStoryDetailBean.getStoryId());

                                    storyId = mStoryDetailBean.getStoryId();

                                    // The jump happens only after a non-empty storyId has been
                                    // stored.
                                    jumpToSelectMaterial();
                                } else {
                                    ToastUtil.showToast("稿件ID为空!");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("稿件ID为空!");
                        }
                    }

                    @Override
                    public void error(String response) {
                        closeLoading();
                        ToastUtil.showToast(response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void saveGroupStoryBeforeSelectMaterialLib() {
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        syncCurrStoryToStoryList();
        // The group draft uses its own pre-library bean and skips validation.
        String data = GsonUtil.bean2String(assembleGroupStoryPostBeanBeforeSelectMaterialLib());
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = "http://center.newsportal.example/shuozMini/manuscript/mixSprint/saveStory";

            NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
                @Override
                public void success(String response) {
                    closeLoading();
                    WgLog.d("EditActivity", "Save Response: " + response);
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            JSONObject dataObject = jsonArray.getJSONObject(0);
                            StoryDetailBean mStoryDetailBean = new Gson().fromJson(dataObject.toString(), StoryDetailBean.class);
                            //保存成功后更新storyId
                            if (!TextUtils.isEmpty(mStoryDetailBean.getStoryId())) {
                                storyId = mStoryDetailBean.getStoryId();

                                jumpToSelectMaterial();
                            } else {
                                ToastUtil.showToast("稿件ID为空!");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("稿件ID为空!");
                    }
                }

                @Override
                public void error(String response) {
                    closeLoading();
                    ToastUtil.showToast(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImgSrc(String imgStr) {

        List<String> imgs = imgs(imgStr);
        StringBuffer beans = new StringBuffer();
        // Entries are joined with "##" and the last one gets no separator. Two images give
        // "x.jpg##y.jpg", and text without images gives "".
        for (int i = 0; i < imgs.size(); i++) {
            //这里去掉路径
            if (i == imgs.size() - 1) {
                if (imgs.get(i).contains("/stream/stories/")) {
                    String paths = imgs.get(i).substring(0, imgs.get(i).indexOf("/stream/stories/"));
                    beans.append(imgs.get(i).substring(paths.length() + 16, imgs.get(i).length()));
                } else {
                    beans.append(imgs.get(i));
                }
            } else {
                if (imgs.get(i).contains("/stream/stories/")) {
                    String paths = imgs.get(i).substring(0, imgs.get(i).indexOf("/stream/stories/"));
                    beans.append(imgs.get(i).substring(paths.length() + 16, imgs.get(i).length()));
                    beans.append("##");

                } else {
                    beans.append(imgs.get(i));
                    beans.append("##");
                }
            }
        }
        return beans.toString();
    }

    /**
     * 提取正文中图片标签的src
     */
    public static List<String> imgs(String paths) {
        List<String> imgs = new ArrayList<String>();
        // Only all-lowercase or all-uppercase img tags match. Group 2 holds everything between the
        // tag name and the first '>', so a '>' inside an attribute value cuts the tag short there.
        Pattern p = Pattern.compile("<(img|IMG)(.*?)(>|></img>|/>)");
        Matcher m = p.matcher(paths);
        boolean result = m.find();
        while (result) {
            // Only the first src in each tag is taken, and tags without one are skipped. The
            // opening and closing quotes need not match.
            Matcher mImage = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(m.group(2));
            if (mImage.find()) {
                try {
                    imgs.add(mImage.group(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result = m.find();
        }
        return imgs;
    }

    private void jumpDraf() {
        loading();
        EditActivity mActivity = this;

        // The database read runs on a worker thread. Closing the loading dialog and opening the
        // web view go back to the UI thread.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            UserLimitDao userLimitDao = DbManager.getInstance(mActivity).getUserLimitDao();
            if (userLimitDao != null) {
                UserLimit jumpData = userLimitDao.getSingleLimitData("26", "26", "26");
                String url = "";
                // A stored text of "null" counts as no URL, and when no URL is found nothing is
                // opened.
                if (jumpData != null && jumpData.getPermUrl() != null && !"null".equals(jumpData.getPermUrl())) {
                    url = jumpData.getPermUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    String finalUrl = url;
                    ThreadManager.getInstance().runOnUIThread(() -> {
                        mActivity.closeLoading();
                        WebViewMainActivity.start(mActivity, finalUrl);
                    });

                }
            }
        });
    }

    //动画实现下拉动画效果
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                // The height is rewritten on every frame, so v must already have layout params.
                // The caller has to start the returned animator.
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String sData = "";
        // Request codes are handled as follows: 1030 is a picked story, 100002 and 188 are local
        // media to upload, 1001 is the material library, and 1005 and 1006 are template choices.
        // An empty sData in 1030, 1005 or 1006 returns from the whole method.
        switch (requestCode) {
            case 1030://选择的稿件
                if (resultCode == RESULT_OK && data != null) {
                    sData = data.getStringExtra("sData");
                    if (TextUtils.isEmpty(sData)) {
                        return;
                    }
                    try {
                        WgLog.i("tagg", "Select Story List:" + sData);
                        JSONObject object = new JSONObject(sData);
                        JSONArray array = object.getJSONArray("storyList");
                        // Only the first selected story is loaded.
                        if (array.length() > 0) {
                            JSONObject jsonObject = array.getJSONObject(0);
                            String mStoryId = jsonObject.optString("storyId", "");
                            if (!TextUtils.isEmpty(mStoryId)) {
                                getStoryDetailByStoryId(mStoryId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 100002:
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> data1 = PictureSelector.obtainSelectorList(data);
                    if (data1 != null && data1.size() > 0) {
                        LocalMedia mLocalMedia = data1.get(0);
                        // Only the real path is used here, and an empty one means nothing is
                        // uploaded.
                        String path = mLocalMedia.getRealPath();
                        if (!TextUtils.isEmpty(path)) {
                            postFile(path, requestCode);
                        }
                    }
                }
                break;
            case 1001://素材库返回
                if (resultCode == RESULT_OK && data != null) {
                    sData = data.getStringExtra("sData");
                    WgLog.i("EditActivity", "EditActivity.onActivityResult(EditActivity.java:1523):" + sData);
                    try {
                        JSONArray jsonArray = new JSONArray(sData);
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                String url = "";
                                // Types 1, 2 and 3 insert an image, audio or video, each also
                                // recorded through insertMediaAssets, and any other type is
                                // skipped. A missing type or url throws, so the remaining items
                                // are not inserted.
                                switch (jsonObject.getInt("type")) {
                                    case 1:
                                        url = jsonObject.getString("url");
                                        mEditor.insertImage(url, "dachshund");
                                        insertMediaAssets(jsonObject);
                                        break;
                                    case 2:
                                        url = jsonObject.getString("url");
                                        mEditor.insertAudio(url, "");
                                        insertMediaAssets(jsonObject);
                                        break;
                                    case 3:
                                        url = jsonObject.getString("url");
                                        String thumbnail = jsonObject.optString("thumbnail");
                                        mEditor.insertVedio(url, thumbnail);
                                        insertMediaAssets(jsonObject);
                                        break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1005://选择模板
                if (resultCode == RESULT_OK && data != null) {
                    String signatureCode = data.getStringExtra("sData");
                    WgLog.i("tagg", "signatureCode:" + signatureCode);
                    if (TextUtils.isEmpty(signatureCode)) {
                        return;
                    }
                    saveStorySignature(signatureCode);

                }
                break;
            case 1006://选择模板(加锁)
                if (resultCode == RESULT_OK && data != null) {
                    String signatureCodeOne = data.getStringExtra("sData");
                    WgLog.i("tagg", "signatureCodeOne:" + signatureCodeOne);
                    if (TextUtils.isEmpty(signatureCodeOne)) {
                        return;
                    }
                    saveStoryPreSignature(signatureCodeOne);

                }
                break;
            case 188://选择多媒体
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                        if (selectList != null && selectList.size() > 0) {
                            LocalMedia mLocalMedia = selectList.get(0);
                            String available_path = mLocalMedia.getAvailablePath();
                            // The path falls back from the available path to the plain path. If it
                            // is still empty or is a content: URI, the real path is used, because
                            // postFile opens the path as a File.
                            if (available_path == null || available_path.isEmpty()) {
                                available_path = mLocalMedia.getPath();
                            }
                            if (TextUtils.isEmpty(available_path) || available_path.startsWith("content:")) {
                                available_path = mLocalMedia.getRealPath();
                            }
                            if (!TextUtils.isEmpty(available_path)) {
                                postFile(available_path, requestCode);
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Uploads one file, identified in the query by its name and MD5 together with the user's
     * tenant, group and user IDs.
     */
    private void postFile(String path, int type) {
        loading();
        File file = new File(path);
        StringBuffer url = new StringBuffer();
        String m5 = FileUtil.getFileMd5(file);
        WgLog.i("EditActivity", "EditActivity.onActivityResult(EditActivity.java:1505):" + m5);
        url.append("http://center.newsportal.example/mam/api/media/upload?");
        url.append("name=");
        url.append(file.getName());
        url.append("&md5=");
        url.append(m5);
        url.append("&source=3");
        url.append("&tenantId=");
        url.append(UserInfoManager.getSSOTenantId());
        url.append("&sprintUserId=");
        url.append(UserInfoManager.getCbUserId());
        url.append("&sprintGroupId=");
        url.append(UserInfoManager.getCbGroupId());
        url.append("&userId=");
        url.append(UserInfoManager.getUserId());
        Log.e("gdl", "httpURLConnection.getResponse()------" + url.toString());
        OkHttpUtil.postFile(url.toString(), new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The handler field must be assigned before any upload finishes, since both
                // callbacks post to it.
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null response sends no message.
                if (response != null) {
                    String sData = response.body().string();
                    Message msg = Message.obtain();
                    // The request code is passed as what, so the handler can tell 100002 from 188
                    // results. A failed call sends -1 instead.
                    msg.what = type;
                    msg.obj = sData;
                    handler.sendMessage(msg);
                }
            }
        }, file);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String mData = intent.getStringExtra("sData");
        // An intent without sData closes the activity; otherwise its dataSource items are inserted
        // into the editor.
        if (TextUtils.isEmpty(mData)) {
            intent.getStringExtra("from");
            finish();
        } else {
            String sData = intent.getStringExtra("sData");
            WgLog.i("hyy", "返回data:" + sData);
            if (!TextUtils.isEmpty(sData)) {
                try {
                    JSONObject jsonObject = new JSONObject(sData);
                    if (!jsonObject.isNull("dataSource")) {
                        JSONArray array = jsonObject.optJSONArray("dataSource");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObject = array.getJSONObject(i);
                                String url = "";
                                // This uses the same type mapping as the material-library result,
                                // but items are only placed in the editor. insertMediaAssets is
                                // not called for them.
                                switch (dataObject.getInt("type")) {
                                    case 1:
                                        url = dataObject.getString("url");
                                        mEditor.insertImage(url, "dachshund");
                                        break;
                                    case 2:
                                        url = dataObject.getString("url");
                                        mEditor.insertAudio(url, "");
                                        break;
                                    case 3:
                                        url = dataObject.getString("url");
                                        String thumbnail = dataObject.optString("thumbnail");
                                        mEditor.insertVedio(url, thumbnail);
                                        break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
