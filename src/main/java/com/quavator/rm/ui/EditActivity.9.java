package com.quavator.rm.ui;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavator.rm.Bean.SaveGroupStoryPostBean;
import com.quavator.rm.Bean.SaveMediaStoryPostBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StoryPreSignatureBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章编辑界面
 */
@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the group's media asset pool, which assembleGroupStoryMediaAssets rewrites in place.
     */
    private StoryDetailBean mStoryDetailBean;

    /**
     * Source of the third-channel list. While it is null, an empty list is sent.
     */
    private StoryPreSignatureBean mStoryPreSignatureBean = null;

    /**
     * Items of a group story. Item 0 supplies the group-level fields.
     */
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();

    String storyId;
    /**
     * topic, missionId and clueId are ids paired with topicName, missionName and clueName. An
     * empty id means none was passed in.
     */
    String topic;
    String clueId;
    String missionId;
    String topicName;
    String clueName;
    String missionName;
    String from;


    /**
     * Builds the save request for a single story from its detail and an optional signature.
     * Without a signature, only the incoming clue ids and an empty cover list are added.
     */
    private SaveMediaStoryPostBean assembleMediaStoryPostBean(StoryDetailBean storyDetailBean, StorySignatureBean storySignatureBean) {
        SaveMediaStoryPostBean saveMediaStoryPostBean = new SaveMediaStoryPostBean();
        saveMediaStoryPostBean.setStoryId(storyDetailBean.getStoryId());
        saveMediaStoryPostBean.setTitle(storyDetailBean.getTitle());
        saveMediaStoryPostBean.setContent(storyDetailBean.getContent());
        saveMediaStoryPostBean.setHtmlContent(storyDetailBean.getHtmlContent());
        saveMediaStoryPostBean.setStoryType(storyDetailBean.getStoryType());
        saveMediaStoryPostBean.setWordCount(storyDetailBean.getWordCount());
        saveMediaStoryPostBean.setEditType(getPostStoryEditType());
        saveMediaStoryPostBean.setVideoAsset(storyDetailBean.getVideoAsset());
        int bean_status;
        // When from is "13", the stored status is ignored: it becomes 6 if checkFromChannelLib()
        // holds, else 0. Otherwise the story's own status is sent.
        if (from.equals("13")) {
            bean_status = checkFromChannelLib() ? 6 : 0;
        } else {
            bean_status = storyDetailBean.getStatus();
        }
        saveMediaStoryPostBean.setStatus(bean_status);
        if (storySignatureBean != null) {
            StorySignatureBean.DataBean signBean = storySignatureBean.getData();
            saveMediaStoryPostBean.setCoverType(signBean.getCoverType());
            // Cover type 0 sends an explicit empty list, discarding any stored cover images.
            if (signBean.getCoverType() == 0) {
                saveMediaStoryPostBean.setCoverImgList(new ArrayList<>());
            } else {
                saveMediaStoryPostBean.setCoverImgList(signBean.getCoverImgList());
            }
            saveMediaStoryPostBean.setShareCover(signBean.getShareCover());
            saveMediaStoryPostBean.setColumn4yanshi(signBean.getColumn4yanshi());
            // A negative isOriginal leaves the post bean's own default untouched.
            if (signBean.getIsOriginal() >= 0) {
                saveMediaStoryPostBean.setIsOriginal(signBean.getIsOriginal());
            }
            saveMediaStoryPostBean.setAuthor(signBean.getAuthor());
            saveMediaStoryPostBean.setSummary(signBean.getSummary());
            saveMediaStoryPostBean.setKeywords(signBean.getKeywords());
            saveMediaStoryPostBean.setOtherSysTopicId(signBean.getOtherSysTopicId());
            saveMediaStoryPostBean.setOtherSysTaskId(signBean.getOtherSysTaskId());
            saveMediaStoryPostBean.setOtherSysClueId(signBean.getOtherSysClueId());
            saveMediaStoryPostBean.setOrigUrl(signBean.getOrigUrl());
            saveMediaStoryPostBean.setCanComment(signBean.isCanComment());
            // commentField is text, and only non-empty values are parsed. Non-numeric text throws
            // NumberFormatException, which propagates to the caller from this method.
            if (!TextUtils.isEmpty(signBean.getCommentField()))
                saveMediaStoryPostBean.setCommentField(Integer.parseInt(signBean.getCommentField()));

            saveMediaStoryPostBean.setDonePublishStatus(signBean.isDonePublishStatus());
            saveMediaStoryPostBean.setAttributeMap(storySignatureBean.getAttributeMap());

        } else {
            //构建关联 线索 任务 话题 的数据
            if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
                StorySignatureBean storySignatureBean1 = new StorySignatureBean();
                // This guard repeats the one inside checkAndSetClueInfoToSignData, which
                // guarantees getData() is non-null on the next line. Only the ids reach the post
                // bean; the topic, task and clue names on the temporary signature are discarded
                // with it.
                checkAndSetClueInfoToSignData(storySignatureBean1);
                StorySignatureBean.DataBean signatureBean = storySignatureBean1.getData();
                saveMediaStoryPostBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                saveMediaStoryPostBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                saveMediaStoryPostBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                saveMediaStoryPostBean.setCoverImgList(new ArrayList<>());
            }
        }
        // Runs after the signature fields and prunes storyDetailBean's own assets as a side
        // effect.
        List<StoryDetailBean.MediaAssetsBean> assets = assembleStoryMediaAssets(storyDetailBean);
        saveMediaStoryPostBean.setMediaAssets(assets);
        saveMediaStoryPostBean.setThirdChannel(assembleThirdChannel());
        return saveMediaStoryPostBean;
    }

    private SaveGroupStoryPostBean assembleGroupStoryPostBean() {
        SaveGroupStoryPostBean saveGroupStoryPostBean = new SaveGroupStoryPostBean();
        try {
            // An empty mStoryList returns a bare bean with nothing set. Item 0 supplies the
            // group's title, content, word count and signature.
            if (!mStoryList.isEmpty()) {
                WrapStoryItemBean wrapStoryItemBean = mStoryList.get(0);
                StoryDetailBean storyDetailBean = wrapStoryItemBean.getStoryDetailBean();

                // storyId is left unset when empty.
                if (!TextUtils.isEmpty(storyId)) {
                    saveGroupStoryPostBean.setStoryId(storyId);
                }
                saveGroupStoryPostBean.setTitle(storyDetailBean.getTitle());
                saveGroupStoryPostBean.setContent(storyDetailBean.getContent());
                saveGroupStoryPostBean.setHtmlContent(storyDetailBean.getHtmlContent());
                // Group stories are always sent with story type 3.
                saveGroupStoryPostBean.setStoryType(3);
                saveGroupStoryPostBean.setWordCount(storyDetailBean.getWordCount());
                saveGroupStoryPostBean.setEditType(getPostStoryEditType());
                int bean_status = 0;
                // Group builds test "33" instead. Otherwise they use mStoryDetailBean's status, or
                // 0 when it is null.
                if (from.equals("33")) {
                    bean_status = checkFromChannelLib() ? 6 : 0;
                } else {
                    if (mStoryDetailBean != null)
                        bean_status = mStoryDetailBean.getStatus();
                }
                saveGroupStoryPostBean.setStatus(bean_status);


                StorySignatureBean storySignatureBean = wrapStoryItemBean.getStorySignatureBean();
                if (storySignatureBean != null) {
                    StorySignatureBean.DataBean signatureBean = storySignatureBean.getData();
                    if (signatureBean != null) {
                        saveGroupStoryPostBean.setCoverType(signatureBean.getCoverType());
                        if (signatureBean.getCoverType() == 0) {
                            saveGroupStoryPostBean.setCoverImgList(new ArrayList<>());
                        } else {
                            saveGroupStoryPostBean.setCoverImgList(signatureBean.getCoverImgList());
                        }
                        if (signatureBean.getIsOriginal() >= 0) {
                            saveGroupStoryPostBean.setIsOriginal(signatureBean.getIsOriginal());
                        }
                        saveGroupStoryPostBean.setAuthor(signatureBean.getAuthor());
                        saveGroupStoryPostBean.setSummary(signatureBean.getSummary());
                        saveGroupStoryPostBean.setKeywords(signatureBean.getKeywords());
                        saveGroupStoryPostBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                        saveGroupStoryPostBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                        saveGroupStoryPostBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                        saveGroupStoryPostBean.setOrigUrl(signatureBean.getOrigUrl());
                        saveGroupStoryPostBean.setCanComment(signatureBean.isCanComment());
                        // Here a NumberFormatException is caught below, and the partly filled bean
                        // is still returned.
                        if (!TextUtils.isEmpty(signatureBean.getCommentField()))
                            saveGroupStoryPostBean.setCommentField(Integer.parseInt(signatureBean.getCommentField()));

                        saveGroupStoryPostBean.setDonePublishStatus(signatureBean.isDonePublishStatus());
                        saveGroupStoryPostBean.setColumn4yanshi(signatureBean.getColumn4yanshi());
                    }

                    saveGroupStoryPostBean.setAttributeMap(storySignatureBean.getAttributeMap());
                } else {
                    //构建关联 线索 任务 话题 的数据
                    if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
                        StorySignatureBean storySignatureBean1 = new StorySignatureBean();
                        // Same guard pairing as the single-story builder: getData() is non-null
                        // here, and only the ids are kept.
                        checkAndSetClueInfoToSignData(storySignatureBean1);
                        StorySignatureBean.DataBean signatureBean = storySignatureBean1.getData();
                        saveGroupStoryPostBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                        saveGroupStoryPostBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                        saveGroupStoryPostBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                        saveGroupStoryPostBean.setCoverImgList(new ArrayList<>());
                    }
                }

                // For items without a signature, assembleWechatItemStory writes one back when
                // topic, mission or clue ids are present. This call therefore changes mStoryList,
                // and later builds take the copy path for those items.
                List<StoryDetailBean> wechatList = assembleWechatStoryList();
                saveGroupStoryPostBean.setWechatStoryList(wechatList);
                saveGroupStoryPostBean.setMediaAssets(assembleGroupStoryMediaAssets());
                saveGroupStoryPostBean.setThirdChannel(assembleThirdChannel());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return saveGroupStoryPostBean;
    }

    private List<StoryDetailBean.MediaAssetsBean> assembleStoryMediaAssets(StoryDetailBean storyDetailBean) {
        List<StoryDetailBean.MediaAssetsBean> list = new ArrayList<>();
        try {
            List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeanList = storyDetailBean.getMediaAssets();
            if (mediaAssetsBeanList == null) {
                return list;
            }
            if (mediaAssetsBeanList.isEmpty()) {
                return list;
            }
            List<String> contentMediaUrlList = fetchMediaUrlList(storyDetailBean.getHtmlContent());
            if (contentMediaUrlList.isEmpty()) {
                // When the HTML references no media, the story's own asset list is emptied in
                // place, so the caller's bean loses every asset too, not only the returned list.
                mediaAssetsBeanList.clear();
            } else {
                // The result follows content URL order (images, then video, then audio), not the
                // stored asset order. Matching ignores case and stops at the first asset per URL,
                // so a URL used twice yields the same asset twice. Example: content [b, a, b] with
                // assets [a, b, c] gives [b, a, b], and c is dropped.
                for (String url : contentMediaUrlList) {
                    for (StoryDetailBean.MediaAssetsBean assetsBean : mediaAssetsBeanList) {
                        if (url.equalsIgnoreCase(assetsBean.getUrl())) {
                            list.add(assetsBean);
                            break;
                        }
                    }
                }
                // The filtered list replaces the story's assets, so a later call only sees assets
                // that survived this one.
                storyDetailBean.setMediaAssets(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches one item's content URLs against the shared pool in mStoryDetailBean, not the item's
     * own assets. It returns a new list and changes nothing.
     */
    private List<StoryDetailBean.MediaAssetsBean> assembleGroupItemMediaAssets(StoryDetailBean storyDetailBean) {
        List<StoryDetailBean.MediaAssetsBean> groupItemMediaAssetsList = new ArrayList<>();
        List<String> contentMediaUrlList = fetchMediaUrlList(storyDetailBean.getHtmlContent());
        if (contentMediaUrlList.isEmpty()) {
            return groupItemMediaAssetsList;
        }

        if (mStoryDetailBean == null) {
            return groupItemMediaAssetsList;
        } else {
            List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeanList = mStoryDetailBean.getMediaAssets();
            if (mediaAssetsBeanList == null || mediaAssetsBeanList.isEmpty()) {
                return groupItemMediaAssetsList;
            }
            for (String url : contentMediaUrlList) {
                for (StoryDetailBean.MediaAssetsBean assetsBean : mediaAssetsBeanList) {
                    if (url.equalsIgnoreCase(assetsBean.getUrl())) {
                        groupItemMediaAssetsList.add(assetsBean);
                        break;
                    }
                }
            }

        }
        return groupItemMediaAssetsList;
    }

    private List<StoryDetailBean.MediaAssetsBean> assembleGroupStoryMediaAssets() {

        List<StoryDetailBean.MediaAssetsBean> list = new ArrayList<>();

        if (mStoryDetailBean == null) {
            return list;
        }
        List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeanList = mStoryDetailBean.getMediaAssets();
        if (mediaAssetsBeanList == null) {
            return list;
        }
        if (mediaAssetsBeanList.isEmpty()) {
            return list;
        }
        List<String> contentMediaUrlList = new ArrayList<>();
        for (WrapStoryItemBean wrapStoryItemBean : mStoryList) {
            StoryDetailBean storyDetailBean = wrapStoryItemBean.getStoryDetailBean();
            if (storyDetailBean != null) {
                contentMediaUrlList.addAll(fetchMediaUrlList(storyDetailBean.getHtmlContent()));
            }
        }

        if (contentMediaUrlList.isEmpty()) {
            // Prunes mStoryDetailBean's shared pool in place, the same way as for a single story.
            // URLs come from every item in mStoryList, so an asset referenced by any item
            // survives.
            mediaAssetsBeanList.clear();
        } else {
            for (String url : contentMediaUrlList) {
                for (StoryDetailBean.MediaAssetsBean assetsBean : mediaAssetsBeanList) {
                    if (url.equalsIgnoreCase(assetsBean.getUrl())) {
                        list.add(assetsBean);
                        break;
                    }
                }
            }
            // The pool is replaced by the matches, so unreferenced assets are gone for later
            // builds.
            mStoryDetailBean.setMediaAssets(list);
        }

        return list;
    }

    private List<StoryDetailBean.MediaAssetsBean> pickImgMediaList(List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeanList) {
        List<StoryDetailBean.MediaAssetsBean> filterList = new ArrayList<>();
        for (StoryDetailBean.MediaAssetsBean mediaAssetsBean : mediaAssetsBeanList) {
            // Keeps only assets whose type is 1, in input order. The input list is not changed.
            if (mediaAssetsBean.getType() == 1) {
                filterList.add(mediaAssetsBean);
            }
        }
        return filterList;
    }

    /**
     * Null or empty content yields an empty list. Otherwise image URLs come first, then video,
     * then audio.
     */
    private List<String> fetchMediaUrlList(String content) {
        List<String> mUrlList = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return mUrlList;
        }
        mUrlList.addAll(EditActivity.imgs(content));
        mUrlList.addAll(videoSrc(content));
        mUrlList.addAll(audioSrc(content));
        return mUrlList;
    }

    /**
     * Used before material-library selection. An empty title becomes "无标题", and status, media
     * assets and the clue-id fallback are not set.
     */
    private SaveGroupStoryPostBean assembleGroupStoryPostBeanBeforeSelectMaterialLib() {
        SaveGroupStoryPostBean saveGroupStoryPostBean = new SaveGroupStoryPostBean();
        try {
            if (!mStoryList.isEmpty()) {
                WrapStoryItemBean wrapStoryItemBean = mStoryList.get(0);
                StoryDetailBean storyDetailBean = wrapStoryItemBean.getStoryDetailBean();

                if (!TextUtils.isEmpty(storyId)) {
                    saveGroupStoryPostBean.setStoryId(storyId);
                }
                if (TextUtils.isEmpty(storyDetailBean.getTitle())) {
                    saveGroupStoryPostBean.setTitle("无标题");
                } else {
                    saveGroupStoryPostBean.setTitle(storyDetailBean.getTitle());
                }
                // Content and word count follow the HTML. When the HTML is empty, both are cleared
                // even if plain content had text.
                if (TextUtils.isEmpty(storyDetailBean.getHtmlContent())) {
                    saveGroupStoryPostBean.setHtmlContent("");
                    saveGroupStoryPostBean.setContent("");
                    saveGroupStoryPostBean.setWordCount(0);
                } else {
                    saveGroupStoryPostBean.setHtmlContent(storyDetailBean.getHtmlContent());
                    saveGroupStoryPostBean.setContent(storyDetailBean.getContent());
                    saveGroupStoryPostBean.setWordCount(storyDetailBean.getWordCount());
                }
                saveGroupStoryPostBean.setStoryType(3);
                saveGroupStoryPostBean.setEditType(getPostStoryEditType());
                StorySignatureBean storySignatureBean = wrapStoryItemBean.getStorySignatureBean();
                if (storySignatureBean != null) {
                    StorySignatureBean.DataBean signatureBean = storySignatureBean.getData();
                    saveGroupStoryPostBean.setCoverType(signatureBean.getCoverType());
                    // Unlike assembleGroupStoryPostBean, the cover list passes through as stored,
                    // whatever the cover type.
                    saveGroupStoryPostBean.setCoverImgList(signatureBean.getCoverImgList());
                    if (signatureBean.getIsOriginal() >= 0) {
                        saveGroupStoryPostBean.setIsOriginal(signatureBean.getIsOriginal());
                    }
                    saveGroupStoryPostBean.setAuthor(signatureBean.getAuthor());
                    saveGroupStoryPostBean.setSummary(signatureBean.getSummary());
                    saveGroupStoryPostBean.setKeywords(signatureBean.getKeywords());
                    saveGroupStoryPostBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                    saveGroupStoryPostBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                    saveGroupStoryPostBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                    saveGroupStoryPostBean.setOrigUrl(signatureBean.getOrigUrl());
                    saveGroupStoryPostBean.setCanComment(signatureBean.isCanComment());
                    if (!TextUtils.isEmpty(signatureBean.getCommentField()))
                        saveGroupStoryPostBean.setCommentField(Integer.parseInt(signatureBean.getCommentField()));

                    saveGroupStoryPostBean.setDonePublishStatus(signatureBean.isDonePublishStatus());
                    saveGroupStoryPostBean.setAttributeMap(storySignatureBean.getAttributeMap());
                }

                List<StoryDetailBean> wechatList = assembleWechatStoryListBeforeSelectMaterialLib();
                saveGroupStoryPostBean.setWechatStoryList(wechatList);
                saveGroupStoryPostBean.setThirdChannel(assembleThirdChannel());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveGroupStoryPostBean;
    }


    /**
     * Items with a null detail are skipped, so the list can be shorter than mStoryList and indexes
     * need not line up.
     */
    private List<StoryDetailBean> assembleWechatStoryListBeforeSelectMaterialLib() {
        List<StoryDetailBean> storyList = new ArrayList<>();
        StoryDetailBean storyDetailBean;
        for (WrapStoryItemBean wrapStoryItemBean : mStoryList) {
            storyDetailBean = assembleWechatItemStoryBeforeSelectMaterialLib(wrapStoryItemBean.getStoryDetailBean(), wrapStoryItemBean.getStorySignatureBean());
            if (storyDetailBean != null) {
                storyList.add(storyDetailBean);
            }
        }
        return storyList;
    }

    private List<StoryDetailBean> assembleWechatStoryList() {
        List<StoryDetailBean> storyList = new ArrayList<>();
        StoryDetailBean storyDetailBean;
        for (WrapStoryItemBean wrapStoryItemBean : mStoryList) {
            storyDetailBean = assembleWechatItemStory(wrapStoryItemBean.getStoryDetailBean(), wrapStoryItemBean.getStorySignatureBean(), wrapStoryItemBean);
            if (storyDetailBean != null) {
                storyList.add(storyDetailBean);
            }
        }
        return storyList;
    }

    /**
     * Builds the wechat list entry from title, content, HTML and signature fields. A null detail
     * returns null, which the caller skips.
     */
    private StoryDetailBean assembleWechatItemStory(StoryDetailBean storyDetailBean, StorySignatureBean storySignatureBean, WrapStoryItemBean wrapStoryItemBean) {
        if (storyDetailBean == null) {
            return null;
        }
        StoryDetailBean detailBean = new StoryDetailBean();
        detailBean.setTitle(storyDetailBean.getTitle());
        detailBean.setContent(storyDetailBean.getContent());
        detailBean.setHtmlContent(storyDetailBean.getHtmlContent());
        if (storySignatureBean != null) {
            StorySignatureBean.DataBean signatureBean = storySignatureBean.getData();
            if (signatureBean != null) {
                detailBean.setCoverType(signatureBean.getCoverType());
                if (signatureBean.getCoverType() == 0) {
                    detailBean.setCoverImgList(new ArrayList<>());
                } else {
                    detailBean.setCoverImgList(signatureBean.getCoverImgList());
                }
                if (signatureBean.getIsOriginal() >= 0) {
                    detailBean.setIsOriginal(signatureBean.getIsOriginal());
                }
                detailBean.setAuthor(signatureBean.getAuthor());
                detailBean.setSummary(signatureBean.getSummary());
                detailBean.setKeywords(signatureBean.getKeywords());
                detailBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                detailBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                detailBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                detailBean.setOrigUrl(signatureBean.getOrigUrl());
                detailBean.setCanComment(signatureBean.isCanComment());
                if (!TextUtils.isEmpty(signatureBean.getCommentField()))
                    detailBean.setCommentField(Integer.parseInt(signatureBean.getCommentField()));
                detailBean.setColumn4yanshi(signatureBean.getColumn4yanshi());
            }
            detailBean.setAttributeMap(storySignatureBean.getAttributeMap());
        } else {
            //构建关联 线索 任务 话题 的数据，并写回子项
            if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
                StorySignatureBean storySignatureBean1 = new StorySignatureBean();
                checkAndSetClueInfoToSignData(storySignatureBean1);
                StorySignatureBean.DataBean signatureBean = storySignatureBean1.getData();
                detailBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                detailBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                detailBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                detailBean.setCoverImgList(new ArrayList<>());
                // Storing the synthesized signature makes the item carry the clue ids and names
                // from now on. The next build copies them through the signature branch instead of
                // rebuilding them.
                wrapStoryItemBean.setStorySignatureBean(storySignatureBean1);
            }
        }
        return detailBean;
    }

    private StoryDetailBean assembleWechatItemStoryBeforeSelectMaterialLib(StoryDetailBean storyDetailBean, StorySignatureBean storySignatureBean) {
        if (storyDetailBean == null) {
            return null;
        }
        StoryDetailBean detailBean = new StoryDetailBean();
        // Same defaults as the group variant: an empty title becomes "无标题", and empty HTML clears
        // the content.
        if (TextUtils.isEmpty(storyDetailBean.getTitle())) {
            detailBean.setTitle("无标题");
        } else {
            detailBean.setTitle(storyDetailBean.getTitle());
        }
        if (TextUtils.isEmpty(storyDetailBean.getHtmlContent())) {
            detailBean.setHtmlContent("");
            detailBean.setContent("");
        } else {
            detailBean.setHtmlContent(storyDetailBean.getHtmlContent());
            detailBean.setContent(storyDetailBean.getContent());
        }
        if (storySignatureBean != null) {
            StorySignatureBean.DataBean signatureBean = storySignatureBean.getData();
            detailBean.setCoverType(signatureBean.getCoverType());
            detailBean.setCoverImgList(signatureBean.getCoverImgList());
            if (signatureBean.getIsOriginal() >= 0) {
                detailBean.setIsOriginal(signatureBean.getIsOriginal());
            }
            detailBean.setAuthor(signatureBean.getAuthor());
            detailBean.setSummary(signatureBean.getSummary());
            detailBean.setKeywords(signatureBean.getKeywords());
            detailBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
            detailBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
            detailBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
            detailBean.setOrigUrl(signatureBean.getOrigUrl());
            detailBean.setCanComment(signatureBean.isCanComment());
            if (!TextUtils.isEmpty(signatureBean.getCommentField()))
                detailBean.setCommentField(Integer.parseInt(signatureBean.getCommentField()));
            detailBean.setAttributeMap(storySignatureBean.getAttributeMap());
        }
        return detailBean;
    }

    //第三方频道处理
    private List<Object> assembleThirdChannel() {
        ArrayList<Object> list = new ArrayList<>();
        try {
            // Returns whatever the pre-signature's getData() gives. A new empty list is returned
            // when the pre-signature or its data is null, or when reading it throws.
            if (mStoryPreSignatureBean != null && mStoryPreSignatureBean.getData() != null) {
                return mStoryPreSignatureBean.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sets only the non-empty ids together with their names. When all three ids are empty it does
     * nothing, and getData() may stay null.
     */
    private void checkAndSetClueInfoToSignData(StorySignatureBean storySignatureBean) {
        if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
            if (storySignatureBean.getData() == null) {
                storySignatureBean.setData(new StorySignatureBean.DataBean());
            }
            //赋值传入的话题、任务、线索相关id和name
            if (!TextUtils.isEmpty(topic)) {
                storySignatureBean.getData().setOtherSysTopicId(topic);
                storySignatureBean.getData().setOtherSysTopicText(topicName);
            }
            if (!TextUtils.isEmpty(missionId)) {
                storySignatureBean.getData().setOtherSysTaskId(missionId);
                storySignatureBean.getData().setOtherSysTaskText(missionName);
            }
            if (!TextUtils.isEmpty(clueId)) {
                storySignatureBean.getData().setOtherSysClueId(clueId);
                storySignatureBean.getData().setOtherSysClueText(clueName);
            }
        }
    }


    /**
     * Fills clue info into a new item's signature, creating its data bean if it is missing.
     */
    private void handleAddNewStorySignData(StorySignatureBean storySignatureBean) {
        StorySignatureBean.DataBean dataBean = storySignatureBean.getData();
        if (dataBean == null) {
            dataBean = new StorySignatureBean.DataBean();
            storySignatureBean.setData(dataBean);
        }
        // With no incoming ids, the new item takes the clue info already held by an item in the
        // list, if one has it. Otherwise the data bean is left as is.
        if (TextUtils.isEmpty(topic) && TextUtils.isEmpty(missionId) && TextUtils.isEmpty(clueId)) {//没有传入的线索信息
            if (!mStoryList.isEmpty()) {
                StorySignatureBean clueSignBean = findSignClueData();//取出已有的 线索 信息
                if (clueSignBean != null) {
                    StorySignatureBean.DataBean clueInfo = clueSignBean.getData();
                    dataBean.setOtherSysClueId(clueInfo.getOtherSysClueId());
                    dataBean.setOtherSysClueText(clueInfo.getOtherSysClueText());
                    dataBean.setOtherSysTopicId(clueInfo.getOtherSysTopicId());
                    dataBean.setOtherSysTopicText(clueInfo.getOtherSysTopicText());
                    dataBean.setOtherSysTaskId(clueInfo.getOtherSysTaskId());
                    dataBean.setOtherSysTaskText(clueInfo.getOtherSysTaskText());
                }
            }
        } else {
            if (mStoryList.isEmpty()) {
                // All six fields are written even when some incoming values are empty.
                // checkAndSetClueInfoToSignData, by contrast, sets only the non-empty ones.
                dataBean.setOtherSysClueId(clueId);
                dataBean.setOtherSysClueText(clueName);
                dataBean.setOtherSysTopicId(topic);
                dataBean.setOtherSysTopicText(topicName);
                dataBean.setOtherSysTaskId(missionId);
                dataBean.setOtherSysTaskText(missionName);
            } else {
                //赋值线索信息
                StorySignatureBean ccObj = findSignClueData();
                if (ccObj == null) {
                    dataBean.setOtherSysClueId(clueId);
                    dataBean.setOtherSysClueText(clueName);
                    dataBean.setOtherSysTopicId(topic);
                    dataBean.setOtherSysTopicText(topicName);
                    dataBean.setOtherSysTaskId(missionId);
                    dataBean.setOtherSysTaskText(missionName);
                    // No item had clue info, so the incoming ids just adopted are pushed to the
                    // existing items.
                    syncFromClueInfoToStoryList();
                } else {//从集合中已有子项取出线索信息
                    StorySignatureBean.DataBean tempData = ccObj.getData();
                    dataBean.setOtherSysClueId(tempData.getOtherSysClueId());
                    dataBean.setOtherSysClueText(tempData.getOtherSysClueText());
                    dataBean.setOtherSysTopicId(tempData.getOtherSysTopicId());
                    dataBean.setOtherSysTopicText(tempData.getOtherSysTopicText());
                    dataBean.setOtherSysTaskId(tempData.getOtherSysTaskId());
                    dataBean.setOtherSysTaskText(tempData.getOtherSysTaskText());
                }
            }
        }
    }

}
