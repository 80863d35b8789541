package com.quavator.rm.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.Bean.TextCheckBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.AITxtResultAdapter;
import com.quavator.rm.adapter.SmartAuditImgAdapter;
import com.quavator.rm.ui.dialog.AllErrorPopWindow;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.view.CommonDialog;
import com.quavator.rm.view.RichEditor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {

    private AITxtResultAdapter txtResultAdapter;
    private SmartAuditImgAdapter smartAuditImgAdapter;
    private AllErrorPopWindow allErrorPopWindow;

    private int txtErrorSize;
    private TextView allErrorTv;
    private View txtCheckedLine, imgCheckedLine;

    /**
     * Puts the result panel back to the text tab with every count at 0 and both result lists
     * emptied before a new check.
     */
    private void resetAIResult() {
        noErrorIv.setVisibility(View.GONE);
        txtLv.setVisibility(View.VISIBLE);
        imgRv.setVisibility(View.GONE);
        txtCheckedLine.setVisibility(View.VISIBLE);
        tabTxt.setTextColor(getResources().getColor(R.color.txt_main_color));
        imgCheckedLine.setVisibility(View.INVISIBLE);
        tabImg.setTextColor(getResources().getColor(R.color.txt_main_three));
        allErrorLayout.setVisibility(View.VISIBLE);

        txtErrorSize = 0;
        // The image tab label also uses txtErrorSize, which is 0 at this point.
        smartAuditImgAdapter.addData(new ArrayList<>());
        tabTxt.setText("文本  (" + txtErrorSize + ")");
        tabImg.setText("图片  (" + txtErrorSize + ")");
        allErrorTv.setText("所有错误  (" + txtErrorSize + ")");
        allErrorTv.setVisibility(View.VISIBLE);

        aiContentResultList.clear();
        txtResultAdapter.setData(aiContentResultList);
        aiImgResultList.clear();
        smartAuditImgAdapter.notifyDataSetChanged();
    }

    private LinearLayout allErrorLayout;

    private boolean checkIng;

    private void initErrorPop() {
        // The popup is built only when there are text results. A new window is created each time,
        // and its click handler does nothing.
        if (aiContentResultList.size() > 0) {
            allErrorPopWindow = null;
            allErrorPopWindow = new AllErrorPopWindow(this, aiContentResultList, view -> {
            });
            allErrorPopWindow.showPopupWindow(allErrorLayout);
        }
    }

    private void imageCheck() {
        // With no HTML there is nothing to scan. The flag is cleared so a paired text check can
        // still close the loading dialog.
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            checkIng = false;
            return;
        }
        List<String> imgs = imgs(mEditor.getHtml());
        if (imgs != null && imgs.size() > 0) {
            JSONObject params = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int x = 0; x < imgs.size(); x++) {
                jsonArray.put(imgs.get(x));
            }
            try {
                params.put("images", jsonArray);
                NetworkUtil.getInstance().postJson("https://center.news.example/newsMini/manuscript/proofread/examine/image", params, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String data) {
                        // Same pairing rule as the text check: this reply closes the loading
                        // dialog only if the other check has already cleared checkIng.
                        if (!checkIng) {
                            closeLoading();
                        }
                        checkIng = false;
                        if (smartAuditLayout.getVisibility() == View.GONE) {
                            smartAuditLayout.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.GONE);
                        }
                        ImgCheckBean imgCheckBean = gson.fromJson(data, ImgCheckBean.class);
                        if (imgCheckBean != null) {
                            List<ImgCheckBean.DataBean> imgData = imgCheckBean.getData();
                            if (imgData != null && imgData.size() > 0) {
                                // Results are appended, not replaced, so resetAIResult must clear
                                // the list before a new check.
                                aiImgResultList.addAll(imgData);
                                // The cast requires aiImgResultList to be an ArrayList; any other
                                // List type would throw ClassCastException here.
                                smartAuditImgAdapter.addData((ArrayList<ImgCheckBean.DataBean>) aiImgResultList);
                                imgCheckSize = aiImgResultList.size();
                                tabImg.setText("图片  (" + aiImgResultList.size() + ")");
                            } else {
                                imgCheckSize = 0;
                            }
                        }
                        // Text and image replies both set this image, so whichever reply arrives
                        // last decides whether it shows.
                        noErrorIv.setVisibility(aiImgResultList.size() > 0 ? View.GONE : View.VISIBLE);
                        showTips();
                    }

                    @Override
                    public void error(String msg) {
                        if (!checkIng) {
                            closeLoading();
                        }
                        checkIng = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No images in the body counts as a finished check with zero findings, so showTips can
            // still reach its all-zero case.
            checkIng = false;
            imgCheckSize = 0;
        }
    }

    private void setEditorLinSpeace(float lineSpace) {
        mEditor.setLineSpace(lineSpace);
        mLineSpace.setImageResource(R.mipmap.icon_linespace_select);
        // 1.5 uses the plain icon and any other spacing uses the highlighted one. 1.5 is exact in
        // float, so the == test is reliable.
        if (lineSpace == 1.5) {
            mLineSpace.setImageResource(R.mipmap.icon_linespace);
        }
        TextView textView;
        // Every child of llLineSpace must be a TextView whose text parses as a float. Otherwise
        // this throws ClassCastException or NumberFormatException.
        for (int i = 0; i < llLineSpace.getChildCount(); i++) {
            textView = (TextView) llLineSpace.getChildAt(i);
            if (lineSpace == Float.parseFloat(textView.getText().toString())) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
        // finishAction runs 200 ms later. The null check covers the editor being released in the
        // meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEditor != null) {
                    mEditor.finishAction();
                }
            }
        }, 200);
    }

    //关闭输入法
    public void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports it is active.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);//隐藏键盘
        }
    }

    /**
     * 把毫秒数转化成 分:秒 格式的字符串
     *
     * @param millSec(毫秒数)
     * @return
     */
    protected String time(long millSec) {
        // Only minutes and seconds are formatted, so hours are not shown.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millSec);
        return sdf.format(calendar.getTime());
    }

    boolean isAnimating = false;

    /**
     * Only one tool panel is open at a time: the other two are hidden before this one drops down.
     */
    private void animateOpen(LinearLayout v) {
        if (v == llColorView) {
            llFontsizeView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
        } else if (v == llFontsizeView) {
            llColorView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
        } else if (v == llLineSpace) {
            llFontsizeView.setVisibility(View.GONE);
            llColorView.setVisibility(View.GONE);
        }
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator;
        if (v == llLineSpace) {
            // The line-space panel opens 70 px shorter than the measured folded height.
            animator = createDropAnimator(v, 0, mFoldedViewMeasureHeight - 70);
        } else {
            animator = createDropAnimator(v, 0, mFoldedViewMeasureHeight);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    private void animateClose(final LinearLayout v) {
        int origHeight = v.getHeight();
        int colorViewHeight = 0;

        ValueAnimator animator = createDropAnimator(v, origHeight, colorViewHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel becomes GONE only after it has shrunk to 0, so it stops taking layout
                // space once the animation ends.
                v.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Video callbacks are dropped before the exit dialog shows. super is never called, so Back
        // only ever opens the dialog.
        if (videoView != null) {
            videoView.setVideoAllCallBack(null);
        }
        dialog.show();
    }

    private CommonDialog dialog;

    String from;

    String storyId;

    private void saveStory(int saveType) {
        // Type 3 is saved as a group story; every other type is saved as a multimedia story.
        if (checkStoryType(from) == 3) {
            saveGroupStory(saveType);
        } else {
            saveMultiMediaStory(saveType);
        }
    }

    private void unlockStory() {
        // With no story id there is nothing to release, so the screen just closes.
        if (TextUtils.isEmpty(storyId)) {
            finish();
            return;
        }
        StringBuffer url = new StringBuffer()
                .append("https://center.news.example/newsMini/manuscript/mixSprint/releaseStory").append("/").append(storyId);
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(url.toString(), header, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                back();
            }

            @Override
            public void error(String msg) {
                back();
            }
        });
    }

    private void back() {
        // A result is returned only when a callback key was passed in, and it carries an empty
        // data string.
        if (sCallBack != null) {
            Intent intent = getIntent();
            intent.putExtra("sCallBack", sCallBack);
            intent.putExtra("sData", "");
            setResult(Activity.RESULT_OK, intent);
        }

        // For a draft return the draft screen is opened before this one finishes.
        if (diffBack) {
            jumpDraf();
        }
        finish();
    }

    private boolean diffBack;//判断是否草稿返回

    private String sCallBack;

    private int mFoldedViewMeasureHeight;
    private ImageView mLineSpace;

    private LinearLayout llBottom, llLineSpace, llColorView, llFontsizeView;
    private TextView tabTxt, tabImg;
    private EditText titleEt;
    private RichEditor mEditor;
    private LinearLayout finish;
    private ExpandableListView txtLv;
    private RecyclerView imgRv;
    private RelativeLayout smartAuditLayout;
    private StandardGSYVideoPlayer videoView;
    private ImageView noErrorIv;

    private Gson gson;
    private List<AiBaseBean> aiContentResultList;
    private List<ImgCheckBean.DataBean> aiImgResultList;

    private int titleKeyWordSize, contentKeyWordSize, sensitiveKeyWordSize, imgCheckSize;

    private void smartAudit() {
        // A request is sent only if the title or the body has text. Otherwise the user is prompted
        // and the check flag is cleared.
        if (TextUtils.isEmpty(titleEt.getText().toString())
                && TextUtils.isEmpty(mEditor.getContents())) {
            ToastUtil.showToast("请输入");
            checkIng = false;
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", titleEt.getText().toString());
        // The body is sent as plain text with tags and whitespace control characters removed.
        params.put("content", getHtmlText(mEditor.getContents()));
        loading();
        NetworkUtil.getInstance().postJson("https://center.news.example/newsMini/manuscript/proofread/text/smartAudit", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                // Loading is closed only by the response that finds checkIng already false. When a
                // text and an image check run as a pair with checkIng true, the first reply just
                // clears the flag and the second one closes the dialog.
                if (!checkIng) {
                    closeLoading();
                }
                checkIng = false;
                // The audit panel replaces the bottom toolbar the first time results arrive.
                if (smartAuditLayout.getVisibility() == View.GONE) {
                    smartAuditLayout.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data)) {
                    TextCheckBean textCheckBean = gson.fromJson(data, TextCheckBean.class);
                    if (textCheckBean != null) {
                        List<TextCheckBean.DataBean> dataBeans = textCheckBean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            TextCheckBean.DataBean getData = dataBeans.get(0);
                            List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean> titleAggrItemResultVOS
                                    = getData.getTitleAggrItemResultVOS();
                            if (titleAggrItemResultVOS != null && titleAggrItemResultVOS.size() > 0) {
                                for (int x = 0; x < titleAggrItemResultVOS.size(); x++) {
                                    TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleAggrItemResultVOSBean = titleAggrItemResultVOS.get(x);
                                    if (titleAggrItemResultVOSBean != null) {
                                        List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOSS = titleAggrItemResultVOSBean.getLabelItemResultVOS();
                                        if (labelItemResultVOSS != null && labelItemResultVOSS.size() > 0) {
                                            // txtErrorSize is never reset in this method, so
                                            // totals build up across calls until resetAIResult
                                            // sets it back to 0.
                                            txtErrorSize = txtErrorSize + labelItemResultVOSS.size();
                                            List<String> errorWords = new ArrayList<>();
                                            for (int y = 0; y < labelItemResultVOSS.size(); y++) {
                                                TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean labelItemResultVOSBean = labelItemResultVOSS.get(y);
                                                if (labelItemResultVOSBean != null) {
                                                    if (!TextUtils.isEmpty(labelItemResultVOSBean.getErrorWord())) {
                                                        errorWords.add(labelItemResultVOSS.get(y).getErrorWord());
                                                    }
                                                }
                                            }
                                            addTitleStyle(errorWords);
                                            // Only the first title item that has labels sets the
                                            // counter, and only while it is still -1. Later items
                                            // leave it unchanged, while txtErrorSize keeps adding
                                            // every label.
                                            if (titleKeyWordSize == -1) {
                                                titleKeyWordSize = 0;
                                                titleKeyWordSize = titleKeyWordSize + errorWords.size();
                                            }
                                        } else {
                                            if (titleKeyWordSize == -1) {
                                                titleKeyWordSize = 0;
                                            }
                                        }
                                    }
                                }
                                aiContentResultList.addAll(titleAggrItemResultVOS);
                            } else {
                                titleKeyWordSize = 0;
                            }
                            List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean> contentAggrItemResultVOS
                                    = getData.getContentAggrItemResultVOS();
                            if (contentAggrItemResultVOS != null && contentAggrItemResultVOS.size() > 0) {
                                for (int x = 0; x < contentAggrItemResultVOS.size(); x++) {
                                    TextCheckBean.DataBean.ContentAggrItemResultVOSBean contentAggrItemResultVOSBean = contentAggrItemResultVOS.get(x);
                                    if (contentAggrItemResultVOSBean != null) {
                                        List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX> labelItemResultVOSS = contentAggrItemResultVOSBean.getLabelItemResultVOS();
                                        if (labelItemResultVOSS != null && labelItemResultVOSS.size() > 0) {
                                            txtErrorSize = txtErrorSize + labelItemResultVOSS.size();
                                            List<String> errorWords = new ArrayList<>();
                                            for (int y = 0; y < labelItemResultVOSS.size(); y++) {
                                                TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX labelItemResultVOSBeanX = labelItemResultVOSS.get(y);
                                                if (labelItemResultVOSBeanX != null) {
                                                    if (!TextUtils.isEmpty(labelItemResultVOSBeanX.getErrorWord())) {
                                                        errorWords.add(labelItemResultVOSS.get(y).getErrorWord());
                                                    }
                                                }
                                            }
                                            addTextStyle(errorWords);
                                            if (contentKeyWordSize == -1) {
                                                contentKeyWordSize = 0;
                                                contentKeyWordSize = contentKeyWordSize + errorWords.size();
                                            }
                                        } else {
                                            if (contentKeyWordSize == -1) {
                                                contentKeyWordSize = 0;
                                            }
                                        }
                                    }
                                }
                                aiContentResultList.addAll(contentAggrItemResultVOS);
                                txtResultAdapter.setData(aiContentResultList);
                            } else {
                                contentKeyWordSize = 0;
                            }
                            List<TextCheckBean.DataBean.SensitiveWordsBean> sensitiveWords = getData.getSensitiveWords();
                            if (sensitiveWords != null && sensitiveWords.size() > 0) {
                                // Only the first sensitive-word entry's keywords are counted and
                                // highlighted, but the whole list is added to the results.
                                TextCheckBean.DataBean.SensitiveWordsBean sensitiveWordsBean = sensitiveWords.get(0);
                                if (sensitiveWordsBean != null) {
                                    List<String> sensitiveKeyWords = sensitiveWordsBean.getKeyWords();
                                    if (sensitiveKeyWords != null && sensitiveKeyWords.size() > 0) {
                                        txtErrorSize = txtErrorSize + sensitiveKeyWords.size();
                                        List<String> errorWords = new ArrayList<>();
                                        for (int x = 0; x < sensitiveKeyWords.size(); x++) {
                                            errorWords.add(sensitiveKeyWords.get(x));
                                        }
                                        if (errorWords.size() > 0) {
                                            // Sensitive words can appear anywhere, so they are
                                            // marked in both the title and the body.
                                            addTitleStyle(errorWords);
                                            addTextStyle(errorWords);
                                        }
                                        sensitiveKeyWordSize = errorWords.size();
                                        aiContentResultList.addAll(sensitiveWords);
                                    } else {
                                        sensitiveKeyWordSize = 0;
                                    }
                                }
                            } else {
                                sensitiveKeyWordSize = 0;
                            }
                        }
                    }
                    noErrorIv.setVisibility(txtErrorSize > 0 ? View.GONE : View.VISIBLE);
                    tabTxt.setText("文本  (" + txtErrorSize + ")");
                    allErrorTv.setText("所有错误  (" + txtErrorSize + ")");
                }
                showTips();
            }

            @Override
            public void error(String msg) {
                if (!checkIng) {
                    closeLoading();
                }
                checkIng = false;
            }
        });
    }

    public static String getHtmlText(String inputString) {
        //过滤html标签，再过滤a标签、换行、制表符和&nbsp;
        return inputString.replaceAll("</?[^>]+>", "").replaceAll("<a>\\s*|\t|\r|\n|&nbsp;|</a>", "");
    }

    private void showTips() {
        // Returns early while the content, sensitive-word or image counter is still -1, meaning
        // that check has not reported yet. The "nothing found" toast appears only when every
        // counter is exactly 0.
        if (titleKeyWordSize == 1 || contentKeyWordSize == -1
                || sensitiveKeyWordSize == -1 || imgCheckSize == -1) {
            return;
        }
        if (titleKeyWordSize == 0
                && contentKeyWordSize == 0
                && sensitiveKeyWordSize == 0
                && imgCheckSize == 0) {
            ToastUtil.showToast("未发现违规内容");
        }
    }

}
