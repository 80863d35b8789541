package com.quavator.rm.ui;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.Bean.CollectBean;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StoryPreSignatureBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;
import com.quavator.rm.pictureSelect.PictureSelectorUtils;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Utils;
import com.quavator.rm.view.InputDialog;
import com.quavator.rm.view.QuickFormatBottomDialog;
import com.quavator.rm.view.RichEditor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {

    String from;
    String content;
    String htmlContent;
    String libraryId;
    String storyId;
    String title;
    String type;
    private RichEditor mEditor;
    private EditText titleEt;
    private TextView wordCountTv;
    private ImageView mBold;
    private ImageView mItalic;
    private ImageView mLean;
    private ImageView mSubscript;
    private ImageView mSuperscript;
    private ImageView mStrikethrough;
    private ImageView mIndent;
    private ImageView mOutdent;
    private ImageView mAlignLeft;
    private ImageView mAlignCenter;
    private ImageView mAlignRight;
    private ImageView mBlockquote;
    private ImageView mListOL;
    private ImageView mListUL;
    private QuickFormatBottomDialog bottomDialog;
    private TextView tabTxt, tabImg;
    private View txtCheckedLine, imgCheckedLine;
    private ExpandableListView txtLv;
    private RecyclerView imgRv;
    private LinearLayout llFontsizeView, llColorView, llLineSpace;
    private RelativeLayout editTopLayout;
    private LinearLayout llBottom;
    private ImageView textIndent;
    boolean isClickBold = false;
    boolean isAnimating = false;
    boolean isListOl = false;
    boolean isTextIndent = false;
    boolean isListUL = false;
    boolean isTextLean = false;
    boolean isItalic = false;
    boolean isAlignLeft = false;
    boolean isAlignRight = false;
    boolean isAlignCenter = false;
    boolean isIndent = false;
    boolean isOutdent = false;
    boolean isBlockquote = false;
    boolean isStrikethrough = false;
    boolean isSuperscript = false;
    boolean isSubscript = false;
    boolean focus = false;
    private String firstFrameUrl = null;
    private String fileId = null;
    private String videoUrl = null;
    private String audioUrl = null;
    private String mSignatureUrl = "";
    private String mPreSignatureUrl = "";
    private StorySignatureBean mStorySignatureBean = null;//签章结果数据
    private StoryPreSignatureBean mStoryPreSignatureBean = null;//预签章结果数据
    private StoryDetailBean mStoryDetailBean;
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();
    private InputDialog inputDialog;
    private RelativeLayout signatureLayout, preSignatureLayout;
    private LinearLayout mediaLayout;
    private RelativeLayout smartAuditLayout;
    private ImageView smartAuditExpandIv;
    private LinearLayout allErrorLayout;
    private ImageView noErrorIv;
    private Handler handler = null;
    private List<String> revokeData = new ArrayList<>();
    private int revokeTag = -1;
    private String editContent = "";
    private ImageView yuyin;
    private AnimationDrawable anim;
    private MediaPlayer mediaPlayer;
    private String sCallBack;
    private String previewUrl;
    private int approveStatus;
    private boolean checkIng;
    private int titleKeyWordSize;
    private int contentKeyWordSize;
    private int sensitiveKeyWordSize;
    private int imgCheckSize;
    private boolean isAiReviewedStyle;
    private List<AiBaseBean> aiContentResultList;
    private List<ImgCheckBean.DataBean> aiImgResultList;
    private String qOne;
    private boolean qTwo;
    private String qThree;
    private String qFour;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clean_iv) {
            titleEt.setText("");
        } else if (id == R.id.save_tv) {
            saveStory(1);
        } else if (id == R.id.tv_story_record) {
            if (mStoryDetailBean != null) {
                jumpToStoryRecord(mStoryDetailBean.getStoryId(), mStoryDetailBean.getStoryType(), mStoryDetailBean.getApproveId());
            }
        } else if (id == R.id.button_bold) {
            if (isClickBold) {
                mBold.setImageResource(R.mipmap.bold);
            } else {
                mBold.setImageResource(R.mipmap.bold_);
            }
            isClickBold = !isClickBold;
            mEditor.setBold();
        } else if (id == R.id.button_revoke) {
            if (revokeTag == -1) {
                if (revokeData != null && revokeData.size() > 1) {
                    revokeData.remove(revokeData.size() - 1);
                }
            }
            if (revokeData != null && revokeData.size() > 0) {
                mEditor.setHtml(revokeData.get(revokeData.size() - 1));
                revokeData.remove(revokeData.size() - 1);
            } else {
                if (from.equals("13")) {
                    mEditor.setHtml("");
                } else {
                    mEditor.setHtml(editContent);
                }
            }
            revokeTag = 0;
            mEditor.focusEditor();
            if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("", "").length() > 0) {
                wordCountTv.setText("" + mEditor.getHtml().replaceAll("", "").length() + "");
            } else {
                wordCountTv.setText("");
            }
        } else if (id == R.id.button_forward) {
            // nothing to do
        } else if (id == R.id.button_text_color) {
            if (isAnimating) {
                return;
            }
            isAnimating = true;
            if (llColorView.getVisibility() == View.GONE) {
                animateOpen(llColorView);
            } else {
                animateClose(llColorView);
            }
        } else if (id == R.id.button_fontsize) {
            if (isAnimating) {
                return;
            }
            isAnimating = true;
            if (llFontsizeView.getVisibility() == View.GONE) {
                animateOpen(llFontsizeView);
            } else {
                animateClose(llFontsizeView);
            }
        } else if (id == R.id.button_text_linespace) {
            if (isAnimating) {
                return;
            }
            isAnimating = true;
            if (llLineSpace.getVisibility() == View.GONE) {
                animateOpen(llLineSpace);
            } else {
                animateClose(llLineSpace);
            }
        } else if (id == R.id.button_image) {
            if (!focus) {
                Toast.makeText(this, "标题无法插入图片", Toast.LENGTH_LONG).show();
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                PictureSelectorUtils.pictureSelectImg(this, false, 1, 1, 188);
            }
        } else if (id == R.id.button_video) {
            if (!focus) {
                Toast.makeText(this, "标题无法插入视频", Toast.LENGTH_LONG).show();
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                PictureSelectorUtils.pictureSelectVideo(this, 15, 1, 300, 100002);
            }
        } else if (id == R.id.button_text_indent) {
            if (isTextIndent) {
                textIndent.setImageResource(R.mipmap.text_indent);
                mEditor.setTextIndent0();
            } else {
                isListUL = false;
                textIndent.setImageResource(R.mipmap.un_text_indent);
                mEditor.setTextIndent();
            }
            isTextIndent = !isTextIndent;
        } else if (id == R.id.button_list_ol) {
            if (isListOl) {
                mListOL.setImageResource(R.mipmap.list_ol);
            } else {
                isListUL = false;
                mListOL.setImageResource(R.mipmap.list_ol_);
                mListUL.setImageResource(R.mipmap.list_ul);
            }
            isListOl = !isListOl;
            mEditor.setNumbers();
        } else if (id == R.id.button_align_justify) {
            mEditor.setJustify();
        } else if (id == R.id.button_list_ul) {
            if (isListUL) {
                isListUL = true;
                mListUL.setImageResource(R.mipmap.list_ul);
            } else {
                isListOl = false;
                mListUL.setImageResource(R.mipmap.list_ul_);
                mListOL.setImageResource(R.mipmap.list_ol);
            }
            isListUL = !isListUL;
            mEditor.setBullets();
        } else if (id == R.id.button_underline) {
            if (isTextLean) {
                mLean.setImageResource(R.mipmap.underline);
            } else {
                mLean.setImageResource(R.mipmap.underline_);
            }
            isTextLean = !isTextLean;

            mEditor.setUnderline();
        } else if (id == R.id.button_italic) {
            if (isItalic) {
                mItalic.setImageResource(R.mipmap.lean);
            } else {
                mItalic.setImageResource(R.mipmap.lean_);
            }
            isItalic = !isItalic;
            mEditor.setItalic();
        } else if (id == R.id.button_align_left) {
            if (isAlignLeft) {
                isAlignLeft = true;
                mAlignLeft.setImageResource(R.mipmap.align_left);
            } else {
                isAlignCenter = false;
                isAlignRight = false;
                mAlignLeft.setImageResource(R.mipmap.align_left_);
                mAlignCenter.setImageResource(R.mipmap.align_center);
                mAlignRight.setImageResource(R.mipmap.align_right);
            }
            mEditor.setAlignLeft();
        } else if (id == R.id.button_align_right) {
            if (isAlignRight) {
                mAlignRight.setImageResource(R.mipmap.align_right);
                isAlignRight = true;
            } else {
                isAlignLeft = false;
                isAlignCenter = false;
                mAlignLeft.setImageResource(R.mipmap.align_left);
                mAlignCenter.setImageResource(R.mipmap.align_center);
                mAlignRight.setImageResource(R.mipmap.align_right_);
            }
            mEditor.setAlignRight();
        } else if (id == R.id.button_align_center) {
            if (isAlignCenter) {
                isAlignCenter = true;
                mAlignCenter.setImageResource(R.mipmap.align_center);
            } else {
                isAlignLeft = false;
                isAlignRight = false;
                mAlignLeft.setImageResource(R.mipmap.align_left);
                mAlignCenter.setImageResource(R.mipmap.align_center_);
                mAlignRight.setImageResource(R.mipmap.align_right);
            }
            mEditor.setAlignCenter();
        } else if (id == R.id.button_indent) {
            if (isIndent) {
                mIndent.setImageResource(R.mipmap.indent);
                isIndent = true;
            } else {
                isOutdent = false;
                mIndent.setImageResource(R.mipmap.indent_);
                mOutdent.setImageResource(R.mipmap.outdent);
            }
            mEditor.setIndent();
        } else if (id == R.id.button_outdent) {
            if (isOutdent) {
                isOutdent = true;
                mOutdent.setImageResource(R.mipmap.outdent);
            } else {
                isIndent = false;
                mOutdent.setImageResource(R.mipmap.outdent_);
                mIndent.setImageResource(R.mipmap.indent);
            }
            mEditor.setOutdent();
        } else if (id == R.id.action_blockquote) {
            if (isBlockquote) {
                mBlockquote.setImageResource(R.mipmap.blockquote);
            } else {
                mBlockquote.setImageResource(R.mipmap.blockquote_);
            }
            isBlockquote = !isBlockquote;
            mEditor.setBlockquote();
        } else if (id == R.id.action_strikethrough) {
            if (isStrikethrough) {
                mStrikethrough.setImageResource(R.mipmap.strikethrough);
            } else {
                mStrikethrough.setImageResource(R.mipmap.strikethrough_);
            }
            isStrikethrough = !isStrikethrough;
            mEditor.setStrikeThrough();
        } else if (id == R.id.action_superscript) {
            if (isSuperscript) {
                mSuperscript.setImageResource(R.mipmap.superscript);
            } else {
                mSuperscript.setImageResource(R.mipmap.superscript_);
            }
            isSuperscript = !isSuperscript;
            mEditor.setSuperscript();
        } else if (id == R.id.action_subscript) {
            if (isSubscript) {
                mSubscript.setImageResource(R.mipmap.subscript);
            } else {
                mSubscript.setImageResource(R.mipmap.subscript_);
            }
            isSubscript = !isSubscript;
            mEditor.setSubscript();
        } else if (id == R.id.tv_main_preview) {
            if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (titleEt.getText().toString().length() > 100) {
                Toast.makeText(this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(this, WebDataActivity.class);
            intent.putExtra("content", mEditor.getHtml() == null ? "" : mEditor.getHtml().replaceAll("", ""));
            intent.putExtra("reference", getImgSrc(mEditor.getHtml()));
            intent.putExtra("from", from);
            intent.putExtra("title", titleEt.getText().toString());
            intent.putExtra("diarys", mEditor.getHtml());
            intent.putExtra("storyId", storyId);
            intent.putExtra("libraryId", libraryId);
            intent.putExtra("firstFrameUrl", firstFrameUrl);
            intent.putExtra("fileId", fileId);
            intent.putExtra("type", type);
            if (type.equals("VIDEO")) {
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoImg", firstFrameUrl);
            } else if (type.equals("AUDIO")) {
                intent.putExtra("audioUrl", audioUrl);
            }
            startActivity(intent);

        } else if (id == R.id.img_finish) {
            onBackPressed();

        } else if (id == R.id.yuyin) {
            yuyin.setBackgroundResource(R.drawable.left_play_voice);
            anim = (AnimationDrawable) yuyin.getBackground();
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                handler.postDelayed(runnable2, 500);
                anim.start();
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                anim.stop();
                mediaPlayer.pause();
                yuyin.setBackgroundResource(R.drawable.left_voice);
            }
        } else if (id == R.id.signature_layout_ed) {
            Utils.hideKeyboard(signatureLayout);
            JSONObject object = new JSONObject();
            StorySignatureBean temp = checkStoryType(from) == 3 ? getCurrGroupStorySignature() : mStorySignatureBean;
            if (temp == null) {
                temp = new StorySignatureBean();
            }
            StorySignatureBean.DataBean tempData = temp.getData();
            if (tempData == null ||
                    (TextUtils.isEmpty(tempData.getOtherSysClueId()) &&
                            TextUtils.isEmpty(tempData.getOtherSysTopicId()) &&
                            TextUtils.isEmpty(tempData.getOtherSysTaskId()))) {
                checkAndSetClueInfoToSignData(temp);
            }
            List<StoryDetailBean.MediaAssetsBean> medias = null;
            if (checkStoryType(from) == 3) {
                if (mStoryList.isEmpty()) {
                    insertCurrStoryToListFirst();
                }
                for (WrapStoryItemBean wrap : mStoryList) {
                    if (wrap.isChecked()) {
                        StoryDetailBean itemBean = wrap.getStoryDetailBean();
                        //组稿情况下，需将当前所编辑稿件的信息更新至新建稿件的信息中
                        syncCurrContentToDetail(itemBean);
                        medias = assembleGroupItemMediaAssets(itemBean);
                        break;
                    }
                }
            } else {
                syncCurrContentToDetail(this.mStoryDetailBean);
                medias = assembleStoryMediaAssets(mStoryDetailBean);
            }
            List images = new ArrayList<>();
            if (medias != null && !medias.isEmpty()) {
                images.addAll(pickImgMediaList(medias));
            }
            try {
                object.put("draftData", new JSONObject(GsonUtil.bean2String(temp)));
                object.put("draftHtml", mEditor.getHtml().replaceAll("", ""));
                object.put("images", new JSONArray(GsonUtil.bean2String(images)));
                object.put("libraryId", libraryId);
                object.put("storyId", storyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = object.toString();
            WebViewActivity.startActivityForResult(this, mSignatureUrl, param, TextUtils.isEmpty(sCallBack) ? "" : sCallBack, 1005);
        } else if (id == R.id.pre_signature_layout_ed) {
            Utils.hideKeyboard(preSignatureLayout);
            JSONObject object = new JSONObject();
            if (mStoryPreSignatureBean == null) {
                mStoryPreSignatureBean = new StoryPreSignatureBean();
            }
            try {
                if (mStoryPreSignatureBean.getData() == null) {
                    mStoryPreSignatureBean.setData(new ArrayList<>());
                }
                object.put("draftData", new JSONArray(GsonUtil.bean2String(mStoryPreSignatureBean.getData())));
                object.put("draftHtml", mEditor.getHtml().replaceAll("", ""));
                object.put("libraryId", libraryId);
                object.put("storyId", storyId);
                object.put("approveStatus", approveStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = object.toString();
            WebViewActivity.startActivityForResult(this, mPreSignatureUrl, param, TextUtils.isEmpty(sCallBack) ? "" : sCallBack, 1006);
        } else if (id == R.id.media_layout) {
            Utils.hideKeyboard(mediaLayout);
            if (TextUtils.isEmpty(storyId)) {
                saveBeforeSelectMaterialLib();
            } else {
                jumpToSelectMaterial();
            }

        } else if (id == R.id.ai_collection_layout) {
            closeInputMethod();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (inputDialog == null) {
                        inputDialog = new InputDialog();
                        inputDialog.setOnCallBack(new InputDialog.CallBack() {
                            @Override
                            public void success(CollectBean data) {
                                if (data.getData() != null && data.getData().size() > 0) {
                                    CollectBean.DataBean dataBean = (CollectBean.DataBean) data.getData().get(0);
                                    if (dataBean != null) {
                                        String title = dataBean.getTitle();
                                        String htmlContent = dataBean.getHtmlContent();
                                        titleEt.setText(title);
                                        mEditor.setHtml(htmlContent);
                                        if (dataBean.getContent() != null) {
                                            wordCountTv.setText("" + dataBean.getContent().length() + "");
                                        }
                                        inputDialog.dismiss();
                                    } else {
                                        toast(data.getMessage());
                                    }

                                }
                            }

                            @Override
                            public void faild(String msg) {
                                toast(msg);
                            }

                            @Override
                            public void loadIng() {
                                loading();
                            }

                            @Override
                            public void closeLoadIng() {
                                closeLoading();
                            }
                        });
                    }

                    inputDialog.show(fragmentManager, "commentDialog");

                }
            }, 200);
        } else if (id == R.id.preview_tv) {
            if (!previewUrl.isEmpty()) {
                Intent intent = new Intent(this, PreviewActivity.class);
                intent.putExtra("title", titleEt.getText().toString());
                intent.putExtra("htmlContent", mEditor.getHtml());
                StoryDetailBean temp = null;
                if (checkStoryType(from) == 3) {
                    for (WrapStoryItemBean wrap : mStoryList) {
                        if (wrap.isChecked()) {
                            StoryDetailBean itemBean = wrap.getStoryDetailBean();
                            temp = itemBean;
                            break;
                        }
                    }
                } else {
                    temp = mStoryDetailBean;
                }
                if (temp != null) {
                    intent.putExtra("", GsonUtil.bean2String(mStoryDetailBean));
                }
                intent.putExtra("url", previewUrl);
                startActivity(intent);
            }
        } else if (id == R.id.button_quickformat) {
            llFontsizeView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
            llColorView.setVisibility(View.GONE);
            mEditor.setLayout(qTwo ? 2 : 0, qFour, qOne, qThree);
            ToastUtil.showToast("一键排版成功");
        } else if (id == R.id.button_quickformat_setting) {
            llFontsizeView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
            llColorView.setVisibility(View.GONE);
            if (bottomDialog == null) {
                bottomDialog = new QuickFormatBottomDialog(this);
                bottomDialog.setBottomDialogOnClickListener(new QuickFormatBottomDialog.bottomDialogOnClickListener() {
                    @Override
                    public void onClicked(String Font_size, boolean Indent, String Font_style, String Line_spacing) {
                        mEditor.setLayout(Indent ? 2 : 0, Line_spacing, Font_size, Font_style);
                        qTwo = Indent;
                        qOne = Font_size;
                        qThree = Font_style;
                        qFour = Line_spacing;
                        MMKV.defaultMMKV().encode("qOne", qOne);
                        MMKV.defaultMMKV().encode("qTwo", qTwo);
                        MMKV.defaultMMKV().encode("qThree", qThree);
                        MMKV.defaultMMKV().encode("qFour", qFour);
                        bottomDialog.myDismiss();
                        ToastUtil.showToast("一键排版成功");
                    }
                });
            }
            bottomDialog.setBaseData(qOne, qTwo, qThree, qFour);
            bottomDialog.myShow();
        } else if (id == R.id.select_story) {
            showStoryList();
        } else if (id == R.id.tv_ai_review) {
            deleteAllStyle();
            checkIng = true;
            titleKeyWordSize = -1;
            contentKeyWordSize = -1;
            sensitiveKeyWordSize = -1;
            imgCheckSize = -1;
            smartAudit();
            imageCheck();
            isAiReviewedStyle = true;
        } else if (id == R.id.smart_audit_close_iv) {
            smartAuditLayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = smartAuditLayout.getLayoutParams();
            if (layoutParams.height == -1) {
                layoutParams.height = Utils.dp2px(350);
            }
            editTopLayout.setVisibility(View.VISIBLE);
            resetAIResult();

        } else if (id == R.id.smart_audit_expand_iv) {
            ViewGroup.LayoutParams layoutParams = smartAuditLayout.getLayoutParams();
            if (layoutParams.height == -1) {
                layoutParams.height = Utils.dp2px(350);
                smartAuditLayout.setLayoutParams(layoutParams);
                smartAuditExpandIv.setImageResource(R.mipmap.expand);
                editTopLayout.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = -1;
                smartAuditLayout.setLayoutParams(layoutParams);
                smartAuditExpandIv.setImageResource(R.mipmap.retract);
                editTopLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.tab_txt) {
            txtLv.setVisibility(View.VISIBLE);
            imgRv.setVisibility(View.GONE);
            txtCheckedLine.setVisibility(View.VISIBLE);
            tabTxt.setTextColor(getResources().getColor(R.color.txt_main_color));
            imgCheckedLine.setVisibility(View.INVISIBLE);
            tabImg.setTextColor(getResources().getColor(R.color.txt_main_three));
            allErrorLayout.setVisibility(View.VISIBLE);
            noErrorIv.setVisibility(aiContentResultList.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tab_img) {
            txtLv.setVisibility(View.GONE);
            imgRv.setVisibility(View.VISIBLE);
            txtCheckedLine.setVisibility(View.INVISIBLE);
            tabTxt.setTextColor(getResources().getColor(R.color.txt_main_three));
            imgCheckedLine.setVisibility(View.VISIBLE);
            tabImg.setTextColor(getResources().getColor(R.color.txt_main_color));
            allErrorLayout.setVisibility(View.GONE);
            noErrorIv.setVisibility(aiImgResultList.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (id == R.id.all_error_layout) {
            initErrorPop();
        } else if (id == R.id.re_review) {
            smartAuditLayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = smartAuditLayout.getLayoutParams();
            if (layoutParams.height == -1) {
                layoutParams.height = Utils.dp2px(350);
            }
            editTopLayout.setVisibility(View.VISIBLE);
            deleteAllStyle();
            checkIng = true;
            titleKeyWordSize = -1;
            contentKeyWordSize = -1;
            sensitiveKeyWordSize = -1;
            imgCheckSize = -1;
            resetAIResult();
            smartAudit();
            imageCheck();
            isAiReviewedStyle = true;
        }
    }

}
