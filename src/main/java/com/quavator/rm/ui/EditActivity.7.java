package com.quavator.rm.ui;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;
import com.quavator.rm.fragment.StoryListDialogFragment;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.CommonDialog;
import com.quavator.rm.view.RichEditor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 获取html中所有视频地址
     */
    public List<String> videoSrc(String html) {
        List<String> videoUrlList = new ArrayList<>();
        // Group 2 holds the attributes between the tag name and the first closing token. Only
        // all-lowercase or all-uppercase tag names match.
        Matcher matcher = Pattern.compile("<(video|VIDEO)(.*?)(>|></video>|/>)").matcher(html);
        while (matcher.find()) {
            String attrs = matcher.group(2);
            // Only the first quoted src in a tag is taken. Either quote character works, and
            // unquoted values are skipped.
            Matcher srcMatcher = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(attrs);
            if (srcMatcher.find()) {
                try {
                    videoUrlList.add(srcMatcher.group(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns an empty list when no tag matches.
        return videoUrlList;
    }

    /**
     * 获取html中所有音频地址
     */
    public List<String> audioSrc(String html) {
        List<String> audioUrlList = new ArrayList<>();
        Matcher matcher = Pattern.compile("<(audio|AUDIO)(.*?)(>|></audio>|/>)").matcher(html);
        while (matcher.find()) {
            String attrs = matcher.group(2);
            // Same rules as videoSrc, applied to audio tags.
            Matcher srcMatcher = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(attrs);
            if (srcMatcher.find()) {
                try {
                    audioUrlList.add(srcMatcher.group(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return audioUrlList;
    }


    private RichEditor mEditor;
    private TextView wordCountTv;
    private StandardGSYVideoPlayer videoView;
    private RelativeLayout videoLayout;
    private ImageView cleanIv;
    private EditText titleEt;
    private int approveStatus;
    String storyId, topic, title, content, htmlContent;
    String from;
    private String firstFrameUrl = null;
    private String videoUrl = null;
    private String firstFrameFullUrl = null;
    private MediaPlayer mediaPlayer;
    private String mSelectStoryUrl = "";
    private String mMaterialLibraryUrl = "";
    private String mStoryRecordUrl = "";
    private TextView tvAddSign;
    private TextView tvAddPreSign;
    private StorySignatureBean mStorySignatureBean = null;
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();
    private StoryDetailBean mStoryDetailBean;
    private StoryListDialogFragment storyListDialogFragment;
    private String editContent = "";
    private CommonDialog dialog;
    private String sCallBack;
    private boolean isAiReviewedStyle;
    /**
     * Maps an image URL to its original <img> tag while that image is highlighted.
     */
    private Map<String, String> imgStyleMap;
    /**
     * Highlight template with "%@" and "@@@" placeholders, filled in addImgStyle.
     */
    private String imgStyle;

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onVideoPause();
        }

        // The player is stopped and released only while playing, and then nulled so later checks
        // skip the released instance.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        closeLoading();

    }

    private Matcher getSrcMatcher(String html) {

        String regex = "<img.*\\s*src\\s*=\\s*\"?(.*?)\"\\s*/>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        return matcher;
    }

    /**
     * 获取HTML中img标签的src属性值
     */
    private String getSrc(String html) {

        String regex = "<img.*\\s*src\\s*=\\s*\"?(.*?)\"\\s*/>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);

        while (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    private String setKey(String html) {

        // Put a newline after every "/>". The greedy ".*" in the regex cannot cross a newline, so
        // each match stops at its own self-closing tag instead of running from the first <img to
        // the last "/>". The marker is stripped again below.
        String replace = html.replaceAll("/>", "/>...\n");

        String regex = "<img.*\\s* src\\s*=\\s*\"?(.*?)\".*\\s*/>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(replace);

        while (matcher.find()) {
            Log.i("helper", "src=" + matcher.group(0));
            Log.i("helper", "src=" + matcher.group(1));
            replace = replace.replace("<img", "<img style = max-width:100%; object-fit:contain;");// 给img标签加上自适应宽度的样式
        }
        replace = replace.replaceAll("/>...\n", "/>");
        return replace;
    }

    /**
     * 跳转素材库
     */
    private void jumpToSelectMaterial() {
        String topicId = "";
        String currStoryTopicId = findCurrStoryTopicId();
        // The checked article's own topic wins over the activity-level topic.
        if (!TextUtils.isEmpty(currStoryTopicId)) {
            topicId = currStoryTopicId;
        } else if (!TextUtils.isEmpty(topic)) {
            topicId = topic;
        }

        String url;
        if (!TextUtils.isEmpty(topicId)) {
            url = mMaterialLibraryUrl + "?id=" + storyId + "&topic=" + topicId;
        } else {
            url = mMaterialLibraryUrl + "?id=" + storyId;
        }

        List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeans = null;

        int type = checkStoryType(from);
        // Type 3 is a group story. The material library gets the media of the checked article, and
        // only the first checked one.
        if (type == 3) {
            // With no list yet, the editor content becomes a checked single entry, so the loop
            // below has something to sync.
            if (mStoryList.isEmpty()) {
                //把当前编辑的内容加入到mStoryList里去
                insertCurrStoryToListFirst();
            }
            for (WrapStoryItemBean bean : mStoryList) {
                if (bean.isChecked()) {
                    StoryDetailBean storyDetailBean = bean.getStoryDetailBean();
                    //跳转素材库时把当前编辑的文章的最新内容同步过去
                    syncCurrContentToDetail(storyDetailBean);
                    mediaAssetsBeans = assembleGroupItemMediaAssets(storyDetailBean);
                    break;
                }
            }
        } else {
            syncCurrContentToDetail(mStoryDetailBean);
            mediaAssetsBeans = assembleStoryMediaAssets(mStoryDetailBean);
        }
        String selectList = "";
        // The Gson output is re-parsed as a JSON array. If that parse throws, the page is not
        // opened at all, because the launch sits inside the same try.
        try {
            // With no media assets, the page receives an empty select list.
            if (mediaAssetsBeans != null) {
                JSONArray jsonArray = new JSONArray(GsonUtil.bean2String(mediaAssetsBeans));
                selectList = jsonArray.toString();
            }
            WebViewActivity.startActivityForResult(this, url, selectList, sCallBack, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToStoryRecord(String storyId, int storyType, String approveId) {
        // Without a storyId no record page is opened.
        if (TextUtils.isEmpty(storyId)) {
            return;
        }
        String url;
        if (!TextUtils.isEmpty(approveId)) {
            url = mStoryRecordUrl + "?storyId=" + storyId + "&storyType=" + storyType + "&approveId=" + approveId;
        } else {
            url = mStoryRecordUrl + "?storyId=" + storyId + "&storyType=" + storyType;
        }
        WebViewActivity.startActivityForResult(this, url, "", sCallBack, 1100);
    }

    private void darkenBackground(Float bgcolor) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

    }

    /**
     * 删除所有AI高亮
     */
    private void deleteAllStyle() {
        // Title, then images, then text. The flag is cleared only after all three are removed.
        deleteTitleStyle();
        deleteImgStyle();
        deleteTextStyle();
        isAiReviewedStyle = false;
    }


    /**
     * 标题AI审核高亮
     */
    private void addTitleStyle(List<String> keywordList) {
        //通过关键词循环匹配标题，找到匹配的关键词，替换成高亮标签
        String titleText = titleEt.getText().toString();
        Map<String, Boolean> filterMap = new HashMap<>();
        for (String s : keywordList) {
            // Same de-duplication as addTextStyle, so a keyword is wrapped only once.
            if (!filterMap.containsKey(s)) {
                titleText = titleText.replaceAll(Pattern.quote(s), "<span style='color:red;'>" + Matcher.quoteReplacement(s) + "</span>");
                filterMap.put(s, true);
            }
        }

        // The red spans only take effect because the string is parsed as HTML here.
        titleEt.setText(Html.fromHtml(titleText));
    }

    /**
     * 标题AI审核删除高亮
     */
    private void deleteTitleStyle() {
        String html = titleEt.getText().toString();
        WgLog.i("标题富文本:" + html);
        html = html.replaceAll("<span style='color:red;'>", "").replaceAll("</span>", "");
        titleEt.setText(html);
    }

    /**
     * 文本内容AI审核高亮
     */
    private void addTextStyle(List<String> keywordList) {
        //通过关键词循环匹配html字符串，找到匹配的关键词，替换成高亮标签
        String htmlText = mEditor.getHtml();
        Map<String, Boolean> filterMap = new HashMap<>();
        for (String s : keywordList) {
            // Skip duplicate keywords. Running replaceAll twice with the same word would wrap the
            // already-highlighted text in a second tag.
            if (!filterMap.containsKey(s)) {
                // Pattern.quote makes the keyword match literally, and quoteReplacement stops "$"
                // or "\" in it from being read as group references. The <zkwg> literal must stay
                // identical to the one deleteTextStyle strips.
                htmlText = htmlText.replaceAll(Pattern.quote(s), "<zkwg style='color:red;'>" + Matcher.quoteReplacement(s) + "</zkwg>");
                filterMap.put(s, true);
            }
        }
        mEditor.setHtml(htmlText);
    }

    /**
     * 文本内容AI审核删除高亮
     */
    private void deleteTextStyle() {
        String html = mEditor.getHtml();
        html = html.replaceAll("<zkwg style='color:red;'>", "").replaceAll("</zkwg>", "");
        mEditor.setHtml(html);
    }

    /**
     * 图片AI审核高亮
     */
    private void addImgStyle(List<ImgCheckBean.DataBean> imgList) {
        try {
            //找到每张违规图片的img标签，替换成高亮标签，并记下原标签以便还原
            String htmlText = mEditor.getHtml();
            for (int i = 0; i < imgList.size(); i++) {
                ImgCheckBean.DataBean result = imgList.get(i);
                String url = result.getUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                String label = "图片违规";
                ImgCheckBean.DataBean.ResultBean data = result.getResult();
                if (data != null) {
                    List<ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean> vosBeans = data.getAggrItemResultVOS();
                    if (vosBeans != null && vosBeans.size() > 0) {
                        ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean aggrItemResultVOSBean = vosBeans.get(0);
                        if (aggrItemResultVOSBean != null) {
                            if (!TextUtils.isEmpty(aggrItemResultVOSBean.getLabel())) {
                                label = aggrItemResultVOSBean.getLabel();
                            }
                            List<ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOSBeans = aggrItemResultVOSBean.getLabelItemResultVOS();
                            if (labelItemResultVOSBeans != null) {
                                ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean.LabelItemResultVOSBean labelItemResultVOSBean = labelItemResultVOSBeans.get(0);
                                if (!TextUtils.isEmpty(labelItemResultVOSBean.getErrorInfo())) {
                                    label = label + "," + labelItemResultVOSBean.getErrorInfo();
                                }
                            }
                        }
                    }
                }
                // Fill the highlight template: "%@" becomes the image URL and "@@@" the label. To
                // find the original tag, take the text before the first occurrence of the URL,
                // step back to the last "<img", and cut through the next ">". For example, with
                // "<p><img src=\"a.png\"/></p>" and URL "a.png", startIndex is 3 and startTag is
                // "<img src=\"a.png\"/>".
                String target = imgStyle.replace("%@", url).replace("@@@", label);
                String stringStart = htmlText.substring(0, htmlText.indexOf(url));
                int startIndex = stringStart.lastIndexOf("<img");
                String startText = htmlText.substring(startIndex);
                String startTag = htmlText.substring(startIndex, startText.indexOf(">") + startIndex + 1);
                // Keep the untouched tag under its URL so deleteImgStyle can put it back. A URL
                // that repeats overwrites its earlier entry.
                imgStyleMap.put(url, startTag);
                // String.replace swaps every identical copy of the tag, not just the one that was
                // found.
                htmlText = htmlText.replace(startTag, target);
            }
            // The editor is updated once, after all images. An exception in any iteration, such as
            // a URL missing from the HTML, is caught below, so the editor keeps its previous HTML.
            mEditor.setHtml(htmlText);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 图片AI审核删除高亮
     */
    private void deleteImgStyle() {
        String html = mEditor.getHtml();
        for (String key : imgStyleMap.keySet()) {
            // Skip URLs whose highlight is no longer in the editor, for example because the user
            // deleted the image.
            if (html.indexOf(key) != -1) {
                String startTag = imgStyleMap.get(key);
                String stringStart = html.substring(0, html.indexOf(key));
                // This assumes the template wraps its markup in <zkwgimg>…</zkwgimg>. Step back to
                // the last opening wrapper before the URL.
                int startIndex = stringStart.lastIndexOf("<zkwgimg>");
                String startCutText = html.substring(startIndex);
                // 10 is the length of "</zkwgimg>", so the cut includes the closing wrapper.
                String startTag2 = html.substring(startIndex, startCutText.indexOf("</zkwgimg>") + startIndex + 10);
                html = html.replace(startTag2, startTag);
            }
        }
        mEditor.setHtml(html);
        // The map is emptied even for skipped keys, so each highlight pass starts fresh.
        imgStyleMap.clear();
    }

    /**
     * 单图文
     */
    private void initMultiStoryData(StoryDetailBean data) {
        storyId = data.getStoryId();
        approveStatus = data.getApproveStatus();
        mStoryDetailBean = data;
        setEditorContent(data);
        StorySignatureBean signatureBean = fetchSignatureBean(data);
        mStorySignatureBean = signatureBean;
        fetchPreSignatureBean(data);
        checkSignShowText(signatureBean);
    }

    /**
     * 组图文
     */
    private void initGroupStoryData(StoryDetailBean data) {
        storyId = data.getStoryId();
        approveStatus = data.getApproveStatus();
        mStoryDetailBean = data;
        fetchPreSignatureBean(data);
        mStoryList = new ArrayList<>();
        try {
            List<StoryDetailBean> wechatStoryList = data.getWechatStoryList();
            if (wechatStoryList != null) {
                // Each article keeps its own signature. The pre-signature comes from the parent
                // story.
                for (StoryDetailBean detailBean : wechatStoryList) {
                    WrapStoryItemBean wrapStoryItemBean = new WrapStoryItemBean();
                    //生成每篇文章
                    wrapStoryItemBean.setStoryDetailBean(detailBean);
                    //获取稿签
                    wrapStoryItemBean.setStorySignatureBean(fetchSignatureBean(detailBean));
                    mStoryList.add(wrapStoryItemBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first article starts checked and is loaded into the editor and the signature button.
        if (!mStoryList.isEmpty()) {
            //把开始时第一个的内容设置到编辑器和稿签按钮控件上
            WrapStoryItemBean bean = mStoryList.get(0);
            bean.setChecked(true);
            setEditorContent(bean.getStoryDetailBean());
            checkSignShowText(bean.getStorySignatureBean());
        }
    }

    private void insertCurrStoryToListFirst() {
        WrapStoryItemBean wrapStoryItemBean = new WrapStoryItemBean();
        StoryDetailBean storyDetailBean = new StoryDetailBean();
        if (!TextUtils.isEmpty(titleEt.getText())) {
            storyDetailBean.setTitle(titleEt.getText().toString());
        } else {
            storyDetailBean.setTitle("");
        }
        if (!TextUtils.isEmpty(mEditor.getHtml())) {
            storyDetailBean.setHtmlContent(mEditor.getHtml());

            // Plain text is the HTML with every tag removed, and the word count is its length. For
            // example, "<p>ab</p>" becomes "ab" with a count of 2. The count is left unset when
            // the editor is empty.
            storyDetailBean.setContent(mEditor.getHtml().replaceAll("<.*?>", ""));
            storyDetailBean.setWordCount(storyDetailBean.getContent().length());
        } else {
            storyDetailBean.setHtmlContent("");
            storyDetailBean.setContent("");
        }
        // Marks the entry as a group-story article (type 3), matching the branch in
        // jumpToSelectMaterial.
        storyDetailBean.setStoryType(3);

        wrapStoryItemBean.setStoryDetailBean(storyDetailBean);
        wrapStoryItemBean.setStorySignatureBean(null);
        wrapStoryItemBean.setChecked(true);
        // The entry is appended to the list. It comes first only when the list was empty, which is
        // the only case the shown caller uses.
        mStoryList.add(wrapStoryItemBean);
    }

    private void checkSignShowText(StorySignatureBean signatureBean) {
        if (signatureBean == null) {
            showToAddSign();
        } else if (signatureBean.getData() != null || signatureBean.getAttributeMap() != null) {
            hasAddSign();
        } else {
            showToAddSign();
        }
    }

    private void showToAddSign() {
        tvAddSign.setText("添加稿签");
    }

    private void hasAddSign() {
        tvAddSign.setText("稿签");
    }

    private void showToAddPreSign() {
        tvAddPreSign.setText("预签设置");
    }

    private void hasAddPreSign() {
        tvAddPreSign.setText("预签");
    }

    private void showStoryList() {
        if (storyListDialogFragment == null) {
            storyListDialogFragment = new StoryListDialogFragment();
        }
        // The fragment is reused, so the listener is set again on every show.
        storyListDialogFragment.setOnStoryListClickListener(new StoryListDialogFragment.OnStoryListClickListener() {
            @Override
            public void onStoryDelete(final int position) {
                // Guards against a stale position after the list has shrunk.
                if (position < mStoryList.size()) {
                    String title = mStoryList.get(position).getStoryDetailBean().getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = "无标题";
                    }

                    CommonDialog dialog = new CommonDialog(EditActivity.this);
                    dialog.setCancelable(false);
                    dialog.setTitle(String.format(EditActivity.this.getResources().getString(R.string.txt_del_sub_story_tip), title));
                    dialog.setPositive(EditActivity.this.getResources().getString(R.string.txt_del_story));
                    dialog.setNegtive(EditActivity.this.getResources().getString(R.string.txt_cancel));
                    dialog.setMessage("");
                    dialog.setSingle(false);
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            deleteStory(position);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onStoryAdd() {
                EditActivity.this.addNewStory();
            }

            @Override
            public void onStorySelect() {
                EditActivity.this.jumpToSelectStory();
            }

            @Override
            public void onStoryChecked(int position) {
                EditActivity.this.storyChecked(position);
            }
        });

        // Remove the AI highlights before syncing, so the list does not store highlight markup.
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        syncCurrStoryToStoryList();

        // A lone story with no title, no HTML and no signature is dropped, so the dialog opens
        // with an empty list.
        if (mStoryList.size() == 1) {
            WrapStoryItemBean bean = mStoryList.get(0);
            StoryDetailBean data = bean.getStoryDetailBean();
            StorySignatureBean mBean = bean.getStorySignatureBean();
            if (TextUtils.isEmpty(data.getTitle()) && TextUtils.isEmpty(data.getHtmlContent())) {
                if (mBean == null) {
                    mStoryList.clear();
                }
            }
        }
        storyListDialogFragment.setData(mStoryList);
        storyListDialogFragment.show(getSupportFragmentManager(), "storyList");
    }

    private void jumpToSelectStory() {
        String selectList = "";
        String url = mSelectStoryUrl;

        // A null callback is passed on as an empty string.
        WebViewActivity.startActivityForResult(this, url, selectList, TextUtils.isEmpty(sCallBack) ? "" : sCallBack, 1030);
    }

    private void resetStoryCheckStatus() {
        for (WrapStoryItemBean bean : mStoryList) {
            bean.setChecked(false);
        }
    }

    /**
     * 设置编辑器内容和封面、视频等
     */
    private void setEditorContent(final StoryDetailBean data) {
        title = data.getTitle();

        // The title field is set before posting. All view updates run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleEt.requestFocus();
                if (!TextUtils.isEmpty(title)) {
                    titleEt.setText(title);
                    titleEt.setSelection(title.length());
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    titleEt.setText("");
                    titleEt.setSelection(0);
                    cleanIv.setVisibility(View.INVISIBLE);
                }

                int storyTyp = data.getStoryType();
                if (storyTyp == 1) {
                    //视频
                    StoryDetailBean.VideoAsset videoasset = data.getVideoAsset();
                    // Video stories without a video asset leave the player untouched. Only the
                    // first cover image is used.
                    if (videoasset != null) {
                        videoUrl = videoasset.getUrl();
                        List<StoryDetailBean.CoverImgListBean> coverimglist = data.getCoverImgList();
                        if (coverimglist != null && !coverimglist.isEmpty()) {
                            String coverimgurl = coverimglist.get(0).getCoverImgUrl();
                            if (!TextUtils.isEmpty(coverimgurl)) {
                                firstFrameFullUrl = coverimgurl;
                                firstFrameUrl = coverimgurl;
                            }
                        }
                        initVideo();
                    }

                } else if (storyTyp == 5) {
                    if (videoLayout != null) videoLayout.setVisibility(View.GONE);
                    content = data.getContent();
                    htmlContent = data.getHtmlContent();
                    // setKey is applied only to non-empty HTML.
                    if (!TextUtils.isEmpty(htmlContent))
                        htmlContent = setKey(htmlContent);
                    if (content != null && !content.isEmpty()) {
                        // The count comes from the plain-text content, not from the HTML.
                        wordCountTv.setText("已输入" + content.length() + "个字");
                    } else {
                        wordCountTv.setText("已输入" + 0 + "个字");
                    }
                    mEditor.setHtml(htmlContent);
                    // editContent records the HTML as loaded.
                    editContent = htmlContent;
                    mEditor.setJustify();
                } else {
                    if (videoLayout != null) videoLayout.setVisibility(View.GONE);
                    content = data.getContent();
                    htmlContent = data.getHtmlContent();
                    if (!TextUtils.isEmpty(htmlContent))
                        htmlContent = setKey(htmlContent);
                    if (content != null && !content.isEmpty()) {
                        wordCountTv.setText("已输入" + content.length() + "个字");
                    } else {
                        wordCountTv.setText("已输入" + 0 + "个字");
                    }
                    mEditor.setHtml(htmlContent);
                    editContent = htmlContent;
                    mEditor.setJustify();
                }

            }
        });
    }

    /**
     * 清除编辑器title的内容
     */
    private void clearEditorTitle() {
        title = "";
        titleEt.setText(title);
        titleEt.setSelection(title.length());
        cleanIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 清除编辑器富文本框内容
     */
    private void clearEditorContent() {
        content = "";
        htmlContent = "";
        mEditor.setHtml(htmlContent);
        editContent = htmlContent;
        wordCountTv.setText("已输入0个字");
    }

    private void deleteStory(int position) {
        if (position < mStoryList.size()) {
            // The editor is cleared before another story is selected, so nothing from the deleted
            // story is left behind.
            mStoryList.remove(position);

            clearEditorTitle();
            clearEditorContent();
            if (!mStoryList.isEmpty()) {
                //删除后还有文章
                if (position == 0) {
                    //删除第一条，那么当前第一条默认选中
                    storyChecked(position);
                } else {
                    //选中前一篇
                    int previousPosition = position - 1;
                    if (previousPosition >= 0) {
                        storyChecked(previousPosition);
                    }
                }
            } else {
                //删除后没了
                if (storyListDialogFragment != null) {
                    storyListDialogFragment.setData(mStoryList);
                }
                //显示添加稿签
                showToAddSign();
            }
        }
    }


}
