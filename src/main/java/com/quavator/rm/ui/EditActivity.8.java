package com.quavator.rm.ui;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavator.rm.Bean.FormItemBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StoryPreSignatureBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.fragment.StoryListDialogFragment;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.view.RichEditor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {
    String from;
    String title;

    private EditText titleEt;
    private RichEditor mEditor;

    //判断是否编辑过预签
    private boolean hasEditPreSignData = false;

    //基础签中的所有数据
    private StorySignatureBean mStorySignatureBean = null;
    //预签
    private StoryPreSignatureBean mStoryPreSignatureBean = null;
    //详情
    private StoryDetailBean mStoryDetailBean;

    //集合：用来记录当前编辑的编组内的多篇稿件，以及勾选编辑哪一篇
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();

    //签注表单配置
    private List<FormItemBean> formItemBeanList = new ArrayList<>();

    private StoryListDialogFragment storyListDialogFragment;

    /**
     * 新增一篇稿件
     */
    private void addNewStory() {
        WrapStoryItemBean data4AddItemToStoryList = new WrapStoryItemBean();

        StoryDetailBean addNewStoryDetailBean = new StoryDetailBean();
        addNewStoryDetailBean.setTitle("");
        addNewStoryDetailBean.setHtmlContent("");
        addNewStoryDetailBean.setContent("");
        data4AddItemToStoryList.setStoryDetailBean(addNewStoryDetailBean);
        StorySignatureBean addNewStorySignatureBean = new StorySignatureBean();
        handleAddNewStorySignData(addNewStorySignatureBean);
        data4AddItemToStoryList.setStorySignatureBean(addNewStorySignatureBean);

        //取消其他item选择
        resetStoryCheckStatus();
        data4AddItemToStoryList.setChecked(true);
        mStoryList.add(data4AddItemToStoryList);
        // storyChecked clears every check mark again and re-checks this index, so the new blank
        // story ends up as the only checked entry. It is also the one loaded into the editor.
        storyChecked(mStoryList.size() - 1);
    }

    private void storyChecked(int p) {
        // An index at or past the end of the list is ignored. The editor and the dialog then keep
        // their current state.
        if (p < mStoryList.size()) {
            resetStoryCheckStatus();
            WrapStoryItemBean data4AddItemToStoryList = mStoryList.get(p);
            data4AddItemToStoryList.setChecked(true);
            StoryDetailBean addNewStoryDetailBean4Edit = data4AddItemToStoryList.getStoryDetailBean();
            //设置内容
            if (addNewStoryDetailBean4Edit != null) {
                setEditorContent(addNewStoryDetailBean4Edit);
            }
            if (storyListDialogFragment != null) {
                storyListDialogFragment.setData(mStoryList);
            }
            //设置编组编辑的签注信息
            StorySignatureBean willShowSignatureBean = data4AddItemToStoryList.getStorySignatureBean();
            checkSignShowText(willShowSignatureBean);
        }
    }

    /**
     * 同步Editor内的编组内的稿件详情信息到mStoryList内记录该编组内所有稿件集合
     */
    private void syncCurrStoryToStoryList() {
        // When the list is empty, it is filled from the current story first, so the loop below has
        // an entry to write into.
        if (mStoryList.isEmpty()) {
            insertCurrStoryToListFirst();
        }
        // Only the first checked entry receives the editor text. If no entry is checked, nothing
        // is written.
        for (WrapStoryItemBean wrapStoryItemBean : mStoryList) {
            if (wrapStoryItemBean.isChecked()) {
                StoryDetailBean willSyncStoryDetailBean = wrapStoryItemBean.getStoryDetailBean();
                willSyncStoryDetailBean.setTitle(titleEt.getText().toString());
                willSyncStoryDetailBean.setHtmlContent(mEditor.getHtml());
                // The lazy pattern removes each tag separately and keeps the text between tags, so
                // "<p>ab</p><p>c</p>" becomes "abc". Entities such as "&nbsp;" are not tags and
                // stay in the text.
                String storyContent = mEditor.getHtml().replaceAll("<.*?>", "");
                willSyncStoryDetailBean.setContent(storyContent);
                // The word count is the character count of the tag-stripped text, so "abc" counts
                // as 3. The stored title is not included.
                willSyncStoryDetailBean.setWordCount(willSyncStoryDetailBean.getContent().length());
                break;
            }
        }
    }


    /**
     * 同步最新文本内容
     */
    private void syncCurrContentToDetail(StoryDetailBean myDetailBean) {
        if (myDetailBean == null) {
            myDetailBean = new StoryDetailBean();
        }
        // An empty editor clears the HTML and the plain text and sets the count to 0. The old
        // values are not kept.
        if (!TextUtils.isEmpty(mEditor.getHtml())) {
            myDetailBean.setHtmlContent(mEditor.getHtml());
            //富文本，去html标签，要去掉所有的标签
            String content = mEditor.getHtml().replaceAll("<.*?>", "");
            myDetailBean.setContent(content);
            //字数
            myDetailBean.setWordCount(myDetailBean.getContent().length());
        } else {
            myDetailBean.setHtmlContent("");
            myDetailBean.setContent("");
            myDetailBean.setWordCount(0);
        }

    }

    /**
     * Renames fields for the outgoing asset: coverImg becomes coverImgUrl, thumbnailUrl becomes
     * thumbnail, wosName becomes fileName, updateTime becomes uploadTime and fileFormat becomes
     * format. Missing strings become "" and a missing type becomes 0.
     */
    private JSONObject assembleMediaAssetsJson(JSONObject myObj) {
        JSONObject result = new JSONObject();
        try {
            result.put("assetId", myObj.optString("assetId", ""));
            result.put("type", myObj.optInt("type", 0));
            result.put("url", myObj.optString("url", ""));
            result.put("coverImgUrl", myObj.optString("coverImg", ""));
            result.put("thumbnail", myObj.optString("thumbnailUrl", ""));
            result.put("fileName", myObj.optString("wosName", ""));
            // size is copied as it is, without a default. If the source has no size, putting null
            // leaves the key out of the result.
            result.put("size", myObj.opt("size"));
            result.put("uploadTime", myObj.optString("updateTime", ""));
            result.put("format", myObj.optString("fileFormat", ""));
            result.put("caption", myObj.optString("caption", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void insertMediaAssets(JSONObject myObj) {
        if (checkStoryType(from) == 3) {
            insertMediaAssetsToDetail(myObj, mStoryDetailBean);
        } else {
            insertMediaAssetsToDetail(myObj, mStoryDetailBean);
        }
    }

    /**
     * 媒资
     */
    private void insertMediaAssetsToDetail(JSONObject myObj, StoryDetailBean detailBean) {
        // A null detail bean is ignored. The asset list is created and attached before parsing, so
        // a failed conversion can leave an empty list on the bean but never a partial entry.
        if (detailBean != null) {
            List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeans = detailBean.getMediaAssets();
            if (mediaAssetsBeans == null) {
                mediaAssetsBeans = new ArrayList<>();
                detailBean.setMediaAssets(mediaAssetsBeans);
            }
            try {
                StoryDetailBean.MediaAssetsBean temp = GsonUtil.gson2Bean(myObj.toString(), StoryDetailBean.MediaAssetsBean.class);
                mediaAssetsBeans.add(temp);
                detailBean.setMediaAssets(mediaAssetsBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是编组稿件还是单一稿件
     */
    private int checkStoryType(String from) {
        //2：单一稿件编辑，3：编组稿件编辑
        int storyType = 2;
        // Only "31" to "34" select group editing (3). Every other value, including null and values
        // not listed here, falls back to single-story editing (2).
        if ("11".equals(from) || "12".equals(from) || "13".equals(from) || "14".equals(from) || "15".equals(from)) {
            storyType = 2;
        } else if ("31".equals(from) || "32".equals(from) || "33".equals(from) || "34".equals(from)) {
            storyType = 3;
        }
        return storyType;
    }


    /**
     * 校验单一稿件
     */
    private boolean checkMediaStoryValid() {
        // Emptiness is tested on the trimmed title, but the 100-character limit below counts the
        // untrimmed text. For example, "  x  " is 5 characters.
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            Toast.makeText(EditActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if (titleEt.getText().toString().length() > 100) {
            Toast.makeText(EditActivity.this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
            return false;
        }
        if (mEditor.getContents() == null || mEditor.getContents().equals("")) {
            Toast.makeText(EditActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
            return false;
        }

        // Each required form item must be present in the signature's attribute map, which is
        // serialized to JSON with Gson. Items of type "Array" need a non-empty array. Other items
        // need a non-empty value as read by optString.
        if (!formItemBeanList.isEmpty()) {
            for (FormItemBean formItemBean : formItemBeanList) {
                if (formItemBean.getProps().isRequired()) {
                    String name = formItemBean.getTitle();
                    if (mStorySignatureBean == null) {
                        ToastUtil.showToast("请填写稿签中的" + name);
                        return false;
                    }
                    if (mStorySignatureBean.getAttributeMap() == null) {
                        ToastUtil.showToast("请填写稿签中的" + name);
                        return false;
                    }
                    Object attrObj = mStorySignatureBean.getAttributeMap();
                    if (attrObj != null) {
                        try {
                            JSONObject myObj = new JSONObject(GsonUtil.bean2String(attrObj));
                            if (myObj.has(formItemBean.getId())) {
                                if (formItemBean.getValueType().equalsIgnoreCase("Array")) {
                                    JSONArray jsonArray = myObj.optJSONArray(formItemBean.getId());
                                    if (jsonArray == null || jsonArray.length() == 0) {
                                        ToastUtil.showToast("请填写稿签中的" + name);
                                        return false;
                                    }
                                } else {
                                    if (TextUtils.isEmpty(myObj.optString(formItemBean.getId(), ""))) {
                                        ToastUtil.showToast("请填写稿签中的" + name);
                                        return false;
                                    }
                                }
                            } else {
                                ToastUtil.showToast("请填写稿签中的" + name);
                                return false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Saving the pre-sign screen once sets the flag, even when no channel was selected there.
        if (checkFromChannelLib() && from.equals("13") && !hasEditPreSignData) {
            Toast.makeText(EditActivity.this, "请前往预签界面，选择稿件所属渠道", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * 校验编组稿件
     */
    private boolean checkGroupStoryValid() {
        for (int i = 0; i < mStoryList.size(); i++) {
            WrapStoryItemBean data4AddItemToStoryList = mStoryList.get(i);
            StoryDetailBean myDetailBean = data4AddItemToStoryList.getStoryDetailBean();
            StorySignatureBean myStorySignatureBean = data4AddItemToStoryList.getStorySignatureBean();
            // These checks read the stored detail beans, not the editor. Text still in the editor
            // is only seen after it is synced into the list.
            if (TextUtils.isEmpty(myDetailBean.getTitle())) {
                Toast.makeText(EditActivity.this, String.format("第%d篇稿件：标题不能为空", i + 1), Toast.LENGTH_LONG).show();
                return false;
            }
            if (myDetailBean.getTitle().length() > 100) {
                Toast.makeText(EditActivity.this, String.format("第%d篇稿件：标题不能超过100个字符", i + 1), Toast.LENGTH_LONG).show();
                return false;
            }
            // Content is the tag-stripped text. HTML made only of tags, such as a single "<img
            // ...>", strips to "" and fails here.
            if (TextUtils.isEmpty(myDetailBean.getContent())) {
                Toast.makeText(EditActivity.this, String.format("第%d篇稿件：内容不能为空", i + 1), Toast.LENGTH_LONG).show();
                return false;
            }
            // A missing signature, missing signature data and a coverType of 0 all give the same
            // cover-image message.
            if (myStorySignatureBean == null) {
                ToastUtil.showToast(String.format("请上传第%d篇稿件的：封面图", i + 1));
                return false;
            }
            StorySignatureBean.DataBean myDataSignatureBean = myStorySignatureBean.getData();
            if (myDataSignatureBean == null) {
                ToastUtil.showToast(String.format("请上传第%d篇稿件的：封面图", i + 1));
                return false;
            }
            if (myDataSignatureBean.getCoverType() == 0) {
                ToastUtil.showToast(String.format("请上传第%d篇稿件的：封面图", i + 1));
                return false;
            }

            //稿签必填项判断
            if (!formItemBeanList.isEmpty()) {
                for (FormItemBean formItemBean : formItemBeanList) {
                    if (formItemBean.getProps().isRequired()) {
                        String name = formItemBean.getTitle();
                        if (myStorySignatureBean.getAttributeMap() == null) {
                            ToastUtil.showToast(String.format("请填写第%d篇稿件稿签中的：" + name, i + 1));
                            return false;
                        }
                        Object attrObj = myStorySignatureBean.getAttributeMap();
                        if (attrObj != null) {
                            try {
                                JSONObject myObj = new JSONObject(GsonUtil.bean2String(attrObj));
                                if (myObj.has(formItemBean.getId())) {
                                    if (formItemBean.getValueType().equalsIgnoreCase("Array")) {
                                        JSONArray jsonArray = myObj.optJSONArray(formItemBean.getId());
                                        if (jsonArray == null || jsonArray.length() == 0) {
                                            ToastUtil.showToast(String.format("请填写第%d篇稿件稿签中的：" + name, i + 1));
                                            return false;
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(myObj.optString(formItemBean.getId(), ""))) {
                                            ToastUtil.showToast(String.format("请填写第%d篇稿件稿签中的：" + name, i + 1));
                                            return false;
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(String.format("请填写第%d篇稿件稿签中的：" + name, i + 1));
                                    return false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 获取当前编辑的编组稿件的签注
     */
    private StorySignatureBean getCurrGroupStorySignature() {
        // Returns a new empty bean when no entry is checked or the checked entry has no signature.
        // Otherwise it returns the stored bean itself, so changes to it change that list entry.
        StorySignatureBean addNewStorySignatureBean4Edit = new StorySignatureBean();
        // 编组稿件
        // 获取当前选中的编组内容
        if (mStoryList.isEmpty()) {
            insertCurrStoryToListFirst();
        }
        for (WrapStoryItemBean wrapStoryItemBean : mStoryList) {
            if (wrapStoryItemBean.isChecked()) {
                if (wrapStoryItemBean.getStorySignatureBean() != null) {//上传过基础签名就直接拿来用
                    addNewStorySignatureBean4Edit = wrapStoryItemBean.getStorySignatureBean();
                }
                break;
            }
        }
        return addNewStorySignatureBean4Edit;
    }

    /**
     * 保存签注数据
     */
    private void saveStorySignature(String data) {
        try {
            // Malformed JSON throws and is caught below. The previously stored signature then
            // stays in place.
            StorySignatureBean storySignatureBean = new Gson().fromJson(data, StorySignatureBean.class);
            // 如果是编组内容
            if (checkStoryType(from) == 3) {
                // Only the first checked entry takes the new signature. The clue sync below still
                // runs when no entry is checked.
                for (WrapStoryItemBean psd : mStoryList) {
                    if (psd.isChecked()) {
                        psd.setStorySignatureBean(storySignatureBean);
                        updateSignToStory(storySignatureBean, psd.getStoryDetailBean());
                        hasAddSign();
                        break;
                    }
                }
                StorySignatureBean.DataBean dataBean = storySignatureBean.getData();
                if (dataBean != null) {
                    // A non-empty clue, topic or task id is enough to start the clue sync.
                    if (!TextUtils.isEmpty(dataBean.getOtherSysClueId())
                            || !TextUtils.isEmpty(dataBean.getOtherSysTopicId())
                            || !TextUtils.isEmpty(dataBean.getOtherSysTaskId())) {
                        //处理有选线索时的特殊情况
                        syncCurrClueDataToStoryList(storySignatureBean);
                    }
                }
            } else {
                //如果是单一内容
                mStorySignatureBean = storySignatureBean;
                updateSignToStory(mStorySignatureBean, mStoryDetailBean);
                hasAddSign();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateSignToStory(StorySignatureBean signatureBean, StoryDetailBean myStoryDetailBean) {
        // If either argument is null, nothing changes.
        if (signatureBean == null || myStoryDetailBean == null) return;

        try {
            StorySignatureBean.DataBean storySignatureBeanData = signatureBean.getData();
            if (storySignatureBeanData != null) {
                myStoryDetailBean.setCoverType(storySignatureBeanData.getCoverType());
                myStoryDetailBean.setSummary(storySignatureBeanData.getSummary());
                myStoryDetailBean.setAuthor(storySignatureBeanData.getAuthor());
                // A coverType of 0 stores an empty cover list, so any images in the signature are
                // dropped.
                if (storySignatureBeanData.getCoverType() == 0) {
                    myStoryDetailBean.setCoverImgList(new ArrayList<>());
                } else {
                    myStoryDetailBean.setCoverImgList(storySignatureBeanData.getCoverImgList());
                }
                myStoryDetailBean.setShareCover(storySignatureBeanData.getShareCover());
                myStoryDetailBean.setColumn4yanshi(storySignatureBeanData.getColumn4yanshi());
                myStoryDetailBean.setKeywords(storySignatureBeanData.getKeywords());
                // A negative value leaves the detail's current isOriginal unchanged.
                if (storySignatureBeanData.getIsOriginal() >= 0) {
                    myStoryDetailBean.setIsOriginal(storySignatureBeanData.getIsOriginal());
                }
                myStoryDetailBean.setOtherSysTopicId(storySignatureBeanData.getOtherSysTopicId());
                myStoryDetailBean.setOtherSysTaskId(storySignatureBeanData.getOtherSysTaskId());
                myStoryDetailBean.setOtherSysClueId(storySignatureBeanData.getOtherSysClueId());
                myStoryDetailBean.setCanComment(storySignatureBeanData.isCanComment());
                // A non-numeric comment field throws here. The exception is caught below, so
                // origUrl and the attribute map are then not copied.
                if (!TextUtils.isEmpty(storySignatureBeanData.getCommentField())) {
                    myStoryDetailBean.setCommentField(Integer.parseInt(storySignatureBeanData.getCommentField()));
                }
                myStoryDetailBean.setOrigUrl(storySignatureBeanData.getOrigUrl());

            }
            // The attribute map is copied even when the signature has no data part.
            myStoryDetailBean.setAttributeMap(signatureBean.getAttributeMap());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从详情分拆出签注信息
     */
    private StorySignatureBean fetchSignatureBean(StoryDetailBean myStoryDetailBean) {
        // This is the reverse of updateSignToStory. The detail bean must not be null.
        StorySignatureBean storySignatureBean = new StorySignatureBean();

        StorySignatureBean.DataBean myDataBean = new StorySignatureBean.DataBean();
        myDataBean.setCoverType(myStoryDetailBean.getCoverType());
        myDataBean.setSummary(myStoryDetailBean.getSummary());
        myDataBean.setAuthor(myStoryDetailBean.getAuthor());
        myDataBean.setCoverImgList(myStoryDetailBean.getCoverImgList());
        myDataBean.setKeywords(myStoryDetailBean.getKeywords());
        myDataBean.setIsOriginal(myStoryDetailBean.getIsOriginal());
        myDataBean.setOtherSysTopicId(myStoryDetailBean.getOtherSysTopicId());
        myDataBean.setOtherSysTaskId(myStoryDetailBean.getOtherSysTaskId());
        myDataBean.setOtherSysClueId(myStoryDetailBean.getOtherSysClueId());
        myDataBean.setCanComment(myStoryDetailBean.isCanComment());
        myDataBean.setShareCover(myStoryDetailBean.getShareCover());
        myDataBean.setColumn4yanshi(myStoryDetailBean.getColumn4yanshi());
        // With comments enabled, a commentField of 2 becomes "2". With comments disabled it
        // becomes "", which updateSignToStory skips, so the detail's stored value is kept on the
        // way back.
        if (myStoryDetailBean.isCanComment()) {
            myDataBean.setCommentField(String.valueOf(myStoryDetailBean.getCommentField()));
        } else {
            myDataBean.setCommentField("");
        }
        myDataBean.setOrigUrl(myStoryDetailBean.getOrigUrl());

        storySignatureBean.setData(myDataBean);

        storySignatureBean.setAttributeMap(myStoryDetailBean.getAttributeMap());

        return storySignatureBean;
    }

    /**
     * 从详情分拆出预签信息
     */

    private void fetchPreSignatureBean(StoryDetailBean myStoryDetailBean) {
        if (mStoryPreSignatureBean == null) {
            mStoryPreSignatureBean = new StoryPreSignatureBean();
        }
        // The pre-sign data is the detail's third-channel list. A null or empty list shows the
        // prompt to add a pre-sign.
        mStoryPreSignatureBean.setData(myStoryDetailBean.getThirdChannel());

        if (mStoryPreSignatureBean.getData() != null && !mStoryPreSignatureBean.getData().isEmpty()) {
            hasAddPreSign();
        } else {
            showToAddPreSign();
        }
    }

    /**
     * mStoryPreSignatureBean must already exist, for example from fetchPreSignatureBean. If it is
     * null, the exception is caught and the edit flag stays false.
     */
    private void saveStoryPreSignature(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            List<Object> preSignDataList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject sub = jsonArray.optJSONObject(i);
                    // Only entries with isCheck true are kept. The flag is removed before each
                    // entry is stored as a Gson JsonObject.
                    if (sub != null && sub.optBoolean("isCheck", false)) {
                        sub.remove("isCheck");
                        Gson gson = new Gson();
                        JsonObject jsonObject1 = gson.fromJson(sub.toString(), JsonObject.class);
                        preSignDataList.add(jsonObject1);
                    }
                }
            }
            mStoryPreSignatureBean.setData(preSignDataList);
            // Set even when the selection is empty. This is what the channel check in
            // checkMediaStoryValid relies on.
            hasEditPreSignData = true;
            if (preSignDataList.isEmpty()) {
                showToAddPreSign();
            } else {
                hasAddPreSign();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * "11", "31", "15" and "35" give 2. "12", "14" and "32" give 1. "13", "33", null, empty and
     * any other value give 0.
     */
    private int getPostStoryEditType() {
        int postStoryEditType = 0;
        if (!TextUtils.isEmpty(from)) {
            switch (from) {
                case "11":
                case "31":
                case "15":
                case "35":
                    postStoryEditType = 2;
                    break;
                case "12":
                case "14":
                case "32":
                    postStoryEditType = 1;
                    break;
                case "13":
                case "33":
                    postStoryEditType = 0;
                    break;
                default:
                    break;
            }
        }
        return postStoryEditType;
    }

}
