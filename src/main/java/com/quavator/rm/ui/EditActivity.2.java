package com.quavator.rm.ui;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StoryPreSignatureBean;
import com.quavator.rm.Bean.TextCheckBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.AITxtResultAdapter;
import com.quavator.rm.adapter.SmartAuditImgAdapter;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.JsInteration;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.view.CommonDialog;
import com.quavator.rm.view.RichEditor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout signatureLayout;
    private RelativeLayout preSignatureLayout;
    private TextView tvAddSign;
    private TextView tvAddPreSign;
    private RelativeLayout editTopLayout;
    private LinearLayout mediaLayout;
    private LinearLayout llBottom;
    private LinearLayout llColorView;
    private LinearLayout llFontsizeView;
    private LinearLayout llLineSpace;
    private RelativeLayout smartAuditLayout;
    private ImageView smartAuditCloseIv, smartAuditExpandIv;
    private TextView tabTxt, tabImg;
    private View imgCheckedLine, txtCheckedLine;
    private LinearLayout allErrorLayout;
    private TextView allErrorTv, reReview;
    private ExpandableListView txtLv;
    private RecyclerView imgRv;
    private ImageView noErrorIv;
    private SmartAuditImgAdapter smartAuditImgAdapter;

    private View selectStory;

    private CommonDialog dialog;

    private LinearLayout finish;

    private EditText titleEt;

    private ImageView cleanIv;

    private TextView tvTitle;

    private RichEditor mEditor;
    private StoryDetailBean mStoryDetailBean;
    boolean focus = false;

    String title;

    String htmlContent;
    String topic;
    String topicName;
    String missionId;
    String missionName;
    String clueId;
    String clueName;

    String from;
    private String source = "";
    private String channelStr = "";

    String storyId;
    String libraryId;
    private String sCallBack;

    private TextView wordCountTv;
    private String mSelectStoryUrl = "";
    private String mSignatureUrl = "";
    private String mPreSignatureUrl = "";
    private String mMaterialLibraryUrl = "";
    private String mStoryRecordUrl = "";

    private StoryPreSignatureBean mStoryPreSignatureBean = null;

    //用于保留撤销前的状态
    private List<String> revokeData = new ArrayList<>();
    private int revokeTag = -1;//区分是第几次操作的改撤销动作
    private String previewUrl;

    private JSONObject userSaveParamObj;
    private boolean diffBack;
    private List<AiBaseBean> aiContentResultList;
    private List<ImgCheckBean.DataBean> aiImgResultList;
    private void initEditor() {
        // 签名框
        signatureLayout = findViewById(R.id.signature_layout_ed);
        tvAddSign = findViewById(R.id.tv_add_sign);
        signatureLayout.setOnClickListener(this);

        // 前签框
        preSignatureLayout = findViewById(R.id.pre_signature_layout_ed);
        tvAddPreSign = findViewById(R.id.tv_add_presign);
        preSignatureLayout.setOnClickListener(this);

        mediaLayout = findViewById(R.id.media_layout);
        mediaLayout.setOnClickListener(this);

        //底部图标
        llBottom = findViewById(R.id.ll_edit_bottom);

        editTopLayout = findViewById(R.id.edit_top_layout);
        //智能审核
        smartAuditLayout = findViewById(R.id.smart_audit_layout);
        smartAuditCloseIv = findViewById(R.id.smart_audit_close_iv);
        smartAuditExpandIv = findViewById(R.id.smart_audit_expand_iv);
        tabTxt = findViewById(R.id.tab_txt);
        tabImg = findViewById(R.id.tab_img);
        imgCheckedLine = findViewById(R.id.img_checked_line);
        txtCheckedLine = findViewById(R.id.txt_checked_line);
        allErrorLayout = findViewById(R.id.all_error_layout);
        allErrorTv = findViewById(R.id.all_error_tv);
        noErrorIv = findViewById(R.id.no_error_iv);
        reReview = findViewById(R.id.re_review);
        txtLv = findViewById(R.id.txt_lv);
        imgRv = findViewById(R.id.img_rv);
        smartAuditCloseIv.setOnClickListener(this);
        smartAuditExpandIv.setOnClickListener(this);
        tabTxt.setOnClickListener(this);
        tabImg.setOnClickListener(this);
        allErrorLayout.setOnClickListener(this);
        reReview.setOnClickListener(this);

        aiReview = findViewById(R.id.tv_ai_review);
        aiReview.setOnClickListener(this);

        //重新选稿
        selectStory = findViewById(R.id.select_story);
        selectStory.setOnClickListener(this);

        dialog = new CommonDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.txt_exit_story_tip));
        dialog.setPositive(getResources().getString(R.string.txt_exit_story));
        dialog.setNegtive(getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);

        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                unlockStory();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });

        finish = findViewById(R.id.img_finish);
        finish.setOnClickListener(this);

        titleEt = findViewById(R.id.title_et);
        titleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                llBottom.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                if (hasFocus) {
                    llColorView.setVisibility(View.GONE);
                    llLineSpace.setVisibility(View.GONE);
                    llFontsizeView.setVisibility(View.GONE);
                }
            }
        });
        titleEt.requestFocus();

        cleanIv = findViewById(R.id.clean_iv);
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    cleanIv.setVisibility(View.INVISIBLE);
                } else {
                    cleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvTitle = findViewById(R.id.page_title_tv);

        wordCountTv = findViewById(R.id.word_count_tv);

        mEditor = findViewById(R.id.re_main_editor);
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入正文内容");
        mEditor.setJustify();

        mEditor.getSettings().setJavaScriptEnabled(true);

        mEditor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mEditor.touchCb();
                return false;
            }
        });
        mEditor.addJavascriptInterface(new JsInteration(EditActivity.this, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean mJsCallBackBean) {
                if (mJsCallBackBean.getAction() == 1) {
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            closeInputMethod();
                            downLoadImage(mJsCallBackBean.getData());
                        }
                    };
                    handler.postDelayed(runnable, 500);
                } else if (mJsCallBackBean.getAction() == 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String time = String.valueOf(System.currentTimeMillis());
                            String encode = "";
                            try {
                                encode = DesUtil.encode("YOUR_DES_KEY", time + "export");
                            } catch (Exception e) {
                                Log.d("helper", "decode error= " + e.toString());
                                e.printStackTrace();
                            }
                            mEditor.setUserData("editor.example", UserInfoManager.getCbUserId(), time + "", encode, UserInfoManager.getTenantId() + "");
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {

            }
        }), "nativeFun");

        String data = getIntent().getStringExtra("data");
        JSONObject mJSONObject = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                mJSONObject = new JSONObject(data);
                from = mJSONObject.getInt("type") + "";
                source = mJSONObject.optString("source");
                storyId = mJSONObject.optString("storyId");
                libraryId = mJSONObject.optString("libraryId");
                sCallBack = mJSONObject.optString("sCallBack");
                previewUrl = mJSONObject.optString("previewUrl");
                //重新选稿
                mSelectStoryUrl = mJSONObject.optString("selectStoryUrl", "");
                //签名
                mSignatureUrl = mJSONObject.optString("storySignatureUrl", "");
                //前签
                mPreSignatureUrl = mJSONObject.optString("preStorySignatureUrl", "");
                /** 素材库 */
                mMaterialLibraryUrl = mJSONObject.optString("materialLibraryUrl", "");
                /** 稿件流转记录 */
                mStoryRecordUrl = mJSONObject.optString("manuscriptRecordUrl", "");

                // 用户保存参数
                userSaveParamObj = mJSONObject.optJSONObject("userSaveParam");
                diffBack = mJSONObject.optBoolean("diffBack", false);
                JSONObject insertJSONObject = mJSONObject.optJSONObject("insertContent");
                if (insertJSONObject != null) {
                    title = insertJSONObject.optString("title");
                    htmlContent = insertJSONObject.isNull("htmlContent") ? "" : insertJSONObject.optString("htmlContent");

                    // 话题参数
                    JSONObject gaoQianObject = insertJSONObject.optJSONObject("gaoQianParam");
                    if (gaoQianObject != null) {
                        topic = gaoQianObject.optString("topic");
                        topicName = gaoQianObject.optString("topicName");
                        missionId = gaoQianObject.optString("missionId");
                        missionName = gaoQianObject.optString("missionName");
                        clueId = gaoQianObject.optString("clueId");
                        clueName = gaoQianObject.optString("clueName");
                    }

                    // 第三方渠道
                    JSONArray channelArray = insertJSONObject.optJSONArray("thirdChannel");
                    if (channelArray != null) {
                        channelStr = channelArray.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 创建新稿/填充稿件数据
        if (from.equals("13")) {
            mStoryDetailBean = new StoryDetailBean();
            mStoryDetailBean.setStoryType(2);

            if (!TextUtils.isEmpty(title)) {
                titleEt.setText(title);
                titleEt.setSelection(title.length());
                cleanIv.setVisibility(View.VISIBLE);

                mStoryDetailBean.setTitle(title);
            }
            if (!TextUtils.isEmpty(htmlContent)) {
                mEditor.setHtml(htmlContent);

                mStoryDetailBean.setHtmlContent(htmlContent);
                wordCountTv.setText("已输入" + mEditor.getHtml().replaceAll("<.*?>", "").length() + "个字");

                mStoryDetailBean.setWordCount(mEditor.getHtml().replaceAll("<.*?>", "").length());
            }

            // 发布渠道
            if (!TextUtils.isEmpty(channelStr)) {
                try {
                    Gson gson = new Gson();
                    List objectList = gson.fromJson(channelStr, new TypeToken<List<Object>>() {
                    }.getType());

                    if (mStoryPreSignatureBean == null) {
                        mStoryPreSignatureBean = new StoryPreSignatureBean();
                    }
                    mStoryPreSignatureBean.setData(objectList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (from.equals("33")) {
            if (!TextUtils.isEmpty(title)) {
                titleEt.setText(title);
                titleEt.setSelection(title.length());
                cleanIv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(htmlContent)) {
                mEditor.setHtml(htmlContent);
                wordCountTv.setText("已输入" + mEditor.getHtml().replaceAll("<.*?>", "").length() + "个字");
            }
            mStoryDetailBean = new StoryDetailBean();
            mStoryDetailBean.setStoryType(3);
            insertCurrStoryToListFirst();
        } else {
            loading();
            initStoryDetailByStoryId(storyId);
        }
        // 仅类型为3的稿件显示重新选稿按钮
        if (checkStoryType(from) == 3) {
            selectStory.setVisibility(View.VISIBLE);
        } else {
            selectStory.setVisibility(View.GONE);
        }
        //设置编辑区内容变化的监听事件
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                //记录撤销的操作
                revokeData.add(text);
                revokeTag = -1;
                Log.e("hyy", "html内容:" + text);

                if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("<.*?>", "").length() > 0) {
                    wordCountTv.setText("已输入" + mEditor.getHtml().replaceAll("<.*?>", "").length() + "个字");
                    if (mEditor.getHtml().endsWith("<br>")) {
                        mEditor.setDIV();
                    }
                } else {
                    wordCountTv.setText("已输入" + "0" + "个字");
                }
            }
        });

        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focus = true;
                } else {
                    focus = false;
                }
            }
        });

        //智能审核
        smartAuditImgAdapter = new SmartAuditImgAdapter(this);
        smartAuditImgAdapter.setOnItemViewClickListener(new SmartAuditImgAdapter.OnItemViewClickListener() {
            @Override
            public void onIgnoreClick(int position) {
                aiImgResultList.remove(position);
                smartAuditImgAdapter.notifyDataSetChanged();
                tabImg.setText("图片  (" + aiImgResultList.size() + ")");
                noErrorIv.setVisibility(aiImgResultList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        imgRv.setLayoutManager(new LinearLayoutManager(this));
        imgRv.setAdapter(smartAuditImgAdapter);


        txtResultAdapter = new AITxtResultAdapter(this, new ArrayList<AiBaseBean>());
        txtLv.setAdapter(txtResultAdapter);
        txtResultAdapter.setOnChildItemClickListener(new AITxtResultAdapter.OnChildItemClickListener() {
            @Override
            public void onIgnore(int groupPosition, int childPosition) {
                String errorStr = "";
                AiBaseBean aiBaseBean = aiContentResultList.get(groupPosition);
                if (aiBaseBean instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
                    TextCheckBean.DataBean.TitleAggrItemResultVOSBean bean = (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) aiBaseBean;
                    errorStr = bean.getLabelItemResultVOS().get(childPosition).getErrorWord();
                    bean.getLabelItemResultVOS().remove(childPosition);
                    if (bean.getLabelItemResultVOS().size() == 0) {
                        aiContentResultList.remove(groupPosition);
                    }
                } else if (aiBaseBean instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
                    TextCheckBean.DataBean.ContentAggrItemResultVOSBean bean = (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) aiBaseBean;
                    errorStr = bean.getLabelItemResultVOS().get(childPosition).getErrorWord();
                    bean.getLabelItemResultVOS().remove(childPosition);
                    if (bean.getLabelItemResultVOS().size() == 0) {
                        aiContentResultList.remove(groupPosition);
                    }
                }
                String title = titleEt.getText().toString().replace("<span style='color:red;'>" + errorStr + "</span>", errorStr);
                titleEt.setText(Html.fromHtml(title));
                String content = mEditor.getContents().replaceAll("<zkwg style='color:red;'>" + errorStr + "</zkwg>", errorStr);
                mEditor.setHtml(content);

                txtResultAdapter.notifyDataSetChanged();
                upDataErrorLayoutTxt();
            }

            @Override
            public void onReplace(int groupPosition, int childPosition) {
                String errorStr = "";
                String rightStr = "";
                AiBaseBean aiBaseBean = aiContentResultList.get(groupPosition);
                if (aiBaseBean instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
                    TextCheckBean.DataBean.TitleAggrItemResultVOSBean bean = (TextCheckBean.DataBean.TitleAggrItemResultVOSBean) aiBaseBean;
                    errorStr = bean.getLabelItemResultVOS().get(childPosition).getErrorWord();
                    rightStr = bean.getLabelItemResultVOS().get(childPosition).getRightWord();
                    bean.getLabelItemResultVOS().remove(childPosition);
                    if (bean.getLabelItemResultVOS().size() == 0) {
                        aiContentResultList.remove(groupPosition);
                    }
                } else if (aiBaseBean instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
                    TextCheckBean.DataBean.ContentAggrItemResultVOSBean bean = (TextCheckBean.DataBean.ContentAggrItemResultVOSBean) aiBaseBean;
                    rightStr = bean.getLabelItemResultVOS().get(childPosition).getRightWord();
                    errorStr = bean.getLabelItemResultVOS().get(childPosition).getErrorWord();
                    bean.getLabelItemResultVOS().remove(childPosition);
                    if (bean.getLabelItemResultVOS().size() == 0) {
                        aiContentResultList.remove(groupPosition);
                    }
                }
                String title = titleEt.getText().toString().replace("<span style='color:red;'>" + errorStr + "</span>", rightStr);
                titleEt.setText(Html.fromHtml(title));
                String content = mEditor.getContents().replaceAll("<zkwg style='color:red;'>" + errorStr + "</zkwg>", rightStr);
                mEditor.setHtml(content);

                txtResultAdapter.notifyDataSetChanged();
                upDataErrorLayoutTxt();
            }
        });
    }

    public void upDataErrorLayoutTxt() {
        if (aiContentResultList.size() > 0) {
            int count = 0;
            for (int i = 0; i < aiContentResultList.size(); i++) {
                if (aiContentResultList.get(i) instanceof TextCheckBean.DataBean.TitleAggrItemResultVOSBean) {
                    count += ((TextCheckBean.DataBean.TitleAggrItemResultVOSBean) aiContentResultList.get(i)).getLabelItemResultVOS().size();
                } else if (aiContentResultList.get(i) instanceof TextCheckBean.DataBean.ContentAggrItemResultVOSBean) {
                    count += ((TextCheckBean.DataBean.ContentAggrItemResultVOSBean) aiContentResultList.get(i)).getLabelItemResultVOS().size();
                } else if (aiContentResultList.get(i) instanceof TextCheckBean.DataBean.SensitiveWordsBean) {
                    count += ((TextCheckBean.DataBean.SensitiveWordsBean) aiContentResultList.get(i)).getKeyWords().size();
                }
            }
            tabTxt.setText("文本  (" + count + ")");
            allErrorTv.setText("所有错误  (" + count + ")");
        } else {
            tabTxt.setText("文本  (0)");
            allErrorTv.setText("所有错误  (0)");
            noErrorIv.setVisibility(View.VISIBLE);
        }
    }

    private AITxtResultAdapter txtResultAdapter;
    private View aiReview;
}
