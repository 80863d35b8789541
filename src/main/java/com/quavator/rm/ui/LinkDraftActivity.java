/*
 * Edits and saves a link-type draft: a title, a URL, a link type picked from a bottom popup, and a
 * block of draft metadata edited in separate web pages. The caller passes a JSON string through
 * startActivityForResult. initData parses it, prefills the inputs, loads the stored draft unless
 * the type is "23", asks the server whether the new attribute rules apply, and fetches the
 * metadata editor URLs. All three requests answer asynchronously and write into shared fields:
 * signatureBodyObj, isNew, mStroyAttribute and the two editor URLs. saveManuscript later reads
 * those fields to check required attributes, flattens signatureBodyObj into form parameters and
 * posts them to an endpoint chosen by the draft type.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavator.rm.Bean.ArticleDetailBean;
import com.quavator.rm.Bean.DraftBean;
import com.quavator.rm.Bean.SignatureBean;
import com.quavator.rm.Bean.StoryAttribute;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MyBaseAdapter;
import com.quavator.rm.util.DateTimeUtil;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:链接稿件编辑界面
 */
public class LinkDraftActivity extends BaseActivity {

    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.signature_layout)
    RelativeLayout signatureLayout;
    @BindView(R.id.intoIv)
    ImageView intoIv;
    @BindView(R.id.select_ok_tv)
    TextView selectOkTv;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.title_clean_iv)
    ImageView titleCleanIv;
    @BindView(R.id.link_tv)
    TextView linkTv;
    @BindView(R.id.link_et)
    EditText linkEt;
    @BindView(R.id.preview_tv)
    TextView previewTv;
    @BindView(R.id.link_clean_iv)
    ImageView linkCleanIv;
    @BindView(R.id.link_type_tv)
    TextView linkTypeTv;
    @BindView(R.id.link_type_iv)
    ImageView linkTypeIv;
    @BindView(R.id.link_type_layout)
    RelativeLayout linkTypeLayout;


    /**
     * Read once in initView from UserInfoManager; it may be null, so every request builder falls
     * back to an empty string for the user and tenant ids.
     */
    private User user;
    /**
     * Index into linkTypeList for the confirmed link type. It is sent as "targetType" on save, set
     * from the stored draft in getManuscriptInfo, and changed only when the popup's OK button is
     * pressed.
     */
    private int targetType = 0;
    /**
     * Pending selection inside the link type popup. The adapter highlights this index, item taps
     * change it, cancel resets it to targetType, and OK copies it into targetType.
     */
    private int clickLinkType = 0;

    /**
     * Replaced in initData by a fresh SignatureBean, then filled field by field from the stored
     * draft in getManuscriptInfo; a result for request code 1000 replaces it with the parcelable
     * "signature" extra.
     */
    private SignatureBean signatureBean = null;
    /**
     * The integer "type" from the intent JSON, kept as a string. It decides whether the stored
     * draft is loaded ("23" skips it), which save endpoint is used, and which storyId requestLimit
     * sends.
     */
    private String from;
    /**
     * Optional prefill block from the intent; when present, a successful save opens
     * WebViewMainActivity with a reload flag instead of returning a result.
     */
    private JSONObject insertContent = null;
    private Gson gson = new Gson();
    /**
     * Filled from R.array.link_type in initData; a position in this list is the numeric link type,
     * so targetType and clickLinkType index straight into it.
     */
    private ArrayList<String> linkTypeList = new ArrayList<>();
    /**
     * Confirmation dialog shown by onBackPressed when either input holds text; its buttons either
     * save or discard and finish.
     */
    private CommonDialog dialog;
    /**
     * Extra key/value pairs from the intent that saveManuscript copies into the request verbatim.
     * They overwrite signature-derived values and the title, link and type fields, but are
     * themselves overwritten by the ids and signing fields added afterwards.
     */
    private JSONObject userSaveParamObj = null;
    private String storyId;
    private String libraryId;
    /**
     * Callback name from the intent. It is handed to each metadata web page and echoed back in the
     * result intent after a successful save.
     */
    private String sCallBack;
    private View contentView;
    /**
     * Built lazily on the first showPopwindow call and reused afterwards, so its listeners are
     * attached only once.
     */
    private PopupWindow popupWindow;
    private String title;
    /**
     * Second metadata entry point; getEditorUrl shows it only when the server returns at least two
     * editor URLs.
     */
    @BindView(R.id.pre_signature_layout_ed)
    RelativeLayout preSignatureLayoutEd;


    public LinkDraftActivity() {
    }

    /**
     * 跳轉界面
     */
    public static void startActivityForResult(Activity activity, String data, int requestCode) {
        // The data string must be a JSON object. initData reads type, storyId, libraryId and
        // sCallBack with getters that throw when a key is missing, so every field after the first
        // missing key stays null.
        Intent intent = new Intent(activity, LinkDraftActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_link_draft;
    }

    @Override
    public void initView() {
        // May be null when no user is stored; every request below checks for that before reading
        // ids.
        user = UserInfoManager.getUser();

        mainTitle.setText(getResources().getString(R.string.txt_link));
        selectOkTv.setText(getResources().getString(R.string.txt_save));
        // The title bar's confirm button doubles as the save action, which onViewClicked routes to
        // saveManuscript.
        selectOkTv.setTextColor(getResources().getColor(R.color.colorOrange));
        titleEt.requestFocus();

        // The dialog is made non-cancelable, so back presses and outside taps cannot hide it; the
        // user must pick save or discard.
        dialog = new CommonDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.tips10));
        dialog.setPositive(getResources().getString(R.string.txt_save));
        dialog.setNegtive(getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Dismisses first and then tries to save. If validation in saveManuscript fails,
                // it shows a toast and the activity stays open with the dialog gone.
                saveManuscript();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                finish();
            }
        });
        // Shows the title clear icon only while the title has text; INVISIBLE keeps the icon's
        // space in the layout, unlike the GONE used for the link field.
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    titleCleanIv.setVisibility(View.INVISIBLE);
                } else {
                    titleCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same toggle for the link field's clear icon, but GONE removes the icon from the layout
        // so the neighbouring views can take its space.
        linkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    linkCleanIv.setVisibility(View.GONE);
                } else {
                    linkCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Default label shown until a stored draft or a signature bean supplies a real type.
        linkTypeTv.setText("图文");
        // The list has to be filled before getManuscriptInfo runs, because its callback indexes
        // linkTypeList with the stored targetType.
        String[] array = getResources().getStringArray(R.array.link_type);
        for (int i = 0; i < array.length; i++) {
            linkTypeList.add(array[i]);
        }
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                // Reads an integer and turns it into a string, so a type of 23 becomes "23", which
                // the string comparisons elsewhere rely on.
                from = String.valueOf(object.getInt("type"));
                storyId = object.getString("storyId");
                libraryId = object.getString("libraryId");
                sCallBack = object.getString("sCallBack");
                // Both optional blocks come back null when absent, and later code checks for null
                // before using them.
                userSaveParamObj = object.optJSONObject("userSaveParam");
                insertContent = object.optJSONObject("insertContent");
                // Prefills the inputs from insertContent; the text watchers fire on setText, so
                // the clear icons update too.
                if (insertContent != null) {
                    String htmlContent = insertContent.optString("htmlContent");
                    String title = insertContent.optString("title");
                    String linkUrl = insertContent.optString("linkUrl");

                    title = title == null ? "" : title;
                    linkUrl = linkUrl == null ? "" : linkUrl;
                    titleEt.setText(title);
                    linkEt.setText(linkUrl);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Starts from an empty bean; getManuscriptInfo fills it later for drafts that exist on the
        // server.
        signatureBean = new SignatureBean();
        try {
            // Parses the bean's link type as an integer index. A parse failure or an out-of-range
            // index is swallowed and the default label stays.
            linkTypeTv.setText(linkTypeList.get(Integer.valueOf(signatureBean.getLinkType())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "23" creates a new draft, so there is no stored copy to load; every other type
        // fetches the stored draft to fill the form and signatureBodyObj.
        if (!from.equals("23"))
            getManuscriptInfo();
        // Asynchronously sets isNew, which decides whether saveManuscript enforces the
        // required-attribute list.
        isChangeUrl();

        //webview地址
        getEditorUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when both inputs are empty; any typed text routes through the
        // save-or-discard dialog.
        if (TextUtils.isEmpty(titleEt.getText().toString()) && TextUtils.isEmpty(linkEt.getText().toString())) {
            super.onBackPressed();
        } else {
            dialog.show();
        }
    }

    /**
     * Request code whose result replaces signatureBean with the parcelable returned under
     * "signature".
     */
    private int request = 1000;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request-code checks are separate ifs, so each is tested on its own; any non-OK
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == request) {
                if (data != null) {
                    signatureBean = data.getParcelableExtra("signature");
                }
            }
            // The first metadata page returns the whole metadata object, which replaces
            // signatureBodyObj completely; a parse failure leaves the previous object in place.
            if (requestCode == signatureCode) {
                if (data != null) {
                    String sData = data.getStringExtra("sData");
                    WgLog.i("tagg", "signatureCode:" + sData);

                    // An empty payload returns early and keeps whatever metadata is already held.
                    if (TextUtils.isEmpty(sData)) {
                        return;
                    }
                    try {
                        signatureBodyObj = new JSONObject(sData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The second metadata page returns only channel data, which is merged into the
            // existing object under the "channel" key instead of replacing it.
            if (requestCode == signatureCodeOne) {
                if (data != null) {
                    String sData = data.getStringExtra("sData");
                    WgLog.i("tagg", "signatureCodeOne:" + sData);
                    if (TextUtils.isEmpty(sData)) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(sData);
                        signatureBodyObj.put("channel", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private final int signatureCode = 1005;
    private final int signatureCodeOne = 1006;
    /**
     * Central metadata state. The stored draft, assembleSignature, the web page results and the
     * lazy skeleton in onViewClicked all write it, and saveManuscript both validates and
     * serialises it.
     */
    private JSONObject signatureBodyObj = null;


    /**
     * Required-attribute definitions loaded by requestLimit; null until that request succeeds,
     * which makes saveManuscript skip the required check.
     */
    private StoryAttribute mStroyAttribute;

    @OnClick({R.id.finish_iv, R.id.select_ok_tv, R.id.title_clean_iv, R.id.link_clean_iv, R.id.link_type_layout, R.id.preview_tv
            , R.id.pre_signature_layout_ed, R.id.signature_layout})
    public void onViewClicked(View view) {
        // ButterKnife routes taps on all eight listed ids here; each case handles one view.
        switch (view.getId()) {
            case R.id.finish_iv:
                onBackPressed();
                break;
            case R.id.title_clean_iv:
                titleEt.setText("");
                break;
            case R.id.link_clean_iv:
                linkEt.setText("");
                break;
            case R.id.preview_tv:
                // Preview needs a non-empty link with an http prefix before it opens the in-app
                // browser; otherwise it shows a toast.
                if (TextUtils.isEmpty(linkEt.getText().toString())) {
                    toast(getResources().getString(R.string.tips11));
                } else {
                    if (linkEt.getText().toString().startsWith("http") || linkEt.getText().toString().startsWith("https")) {
                        BrowseWebViewActivity.start(this, linkEt.getText().toString());
                    } else {
                        toast("请以http或者https开头");
                    }
                }
                break;
            case R.id.link_type_layout:
                // Hides the soft keyboard first so it does not cover the popup anchored at the
                // bottom.
                Utils.hideKeyboard(linkTypeLayout);
                showPopwindow();
                break;
            case R.id.select_ok_tv:
                saveManuscript();
                break;
            case R.id.signature_layout:
                // Creates a skeleton metadata object on first use: empty cover maps plus an
                // editable-topic flag. Because it is stored in the field, a later save sends this
                // skeleton even if the web page returns nothing.
                JSONObject object = new JSONObject();
                if (signatureBodyObj == null) {
                    signatureBodyObj = new JSONObject();
                    try {
                        signatureBodyObj.put("dicCoverType", new JSONObject());
                        signatureBodyObj.put("dicOldCoverType", new JSONObject());
                        signatureBodyObj.put("dicOldSaveCoverType", new JSONObject());
                        signatureBodyObj.put("isCanEditTopic", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Wraps the metadata in the envelope the editor page receives: draftData, an empty
                // draftHtml, draftType 2 and the draft ids. Any JSON failure is only logged.
                try {
                    object.put("draftData", signatureBodyObj);
                    object.put("draftHtml", "");
                    object.put("draftType", 2);
                    object.put("libraryId", libraryId);
                    object.put("storyId", storyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Opens the first editor URL; its result arrives in onActivityResult under
                // signatureCode and replaces signatureBodyObj.
                WebViewActivity.startActivityForResult(this, mSignatureUrl, object.toString(), TextUtils.isEmpty(sCallBack) ? "" : sCallBack, signatureCode);

                break;
            case R.id.pre_signature_layout_ed:
                // Same skeleton and envelope as the first metadata entry, so both pages see
                // identical draftData.
                JSONObject object1 = new JSONObject();
                if (signatureBodyObj == null) {
                    signatureBodyObj = new JSONObject();
                    try {
                        signatureBodyObj.put("dicCoverType", new JSONObject());
                        signatureBodyObj.put("dicOldCoverType", new JSONObject());
                        signatureBodyObj.put("dicOldSaveCoverType", new JSONObject());
                        signatureBodyObj.put("isCanEditTopic", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    object1.put("draftData", signatureBodyObj);
                    object1.put("draftHtml", "");
                    object1.put("draftType", 2);
                    object1.put("libraryId", libraryId);
                    object1.put("storyId", storyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Opens the second editor URL; its result is merged under "channel" rather than
                // replacing the object.
                WebViewActivity.startActivityForResult(this, mSignatureUrlOne, object1.toString(), TextUtils.isEmpty(sCallBack) ? "" : sCallBack, signatureCodeOne);
                break;
            default:
                break;
        }
    }

    /**
     * Set from the first element of isChangeUrl's data; while false, saveManuscript skips the
     * required-attribute check.
     */
    private boolean isNew = false;
    /**
     * Editor page URLs filled by getEditorUrl from data[0] and data[1]; both stay empty if that
     * request fails.
     */
    private String mSignatureUrl = "";
    private String mSignatureUrlOne = "";

    //获取稿件数据
    private void getManuscriptInfo() {
        // Requests are signed by encrypting the current millisecond timestamp followed by "export"
        // with DesUtil and sending it as "signatures" next to the plain timestamp and key. If
        // encryption throws, an empty signature is still sent.
        String encode = "";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            encode = DesUtil.encode("YOUR_DES_KEY", timeStamp
                    + "export");
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        String url = "http://cms.draftdesk.example/zsrm/draft/getDraftInfo";
        Log.d("helper", "url= " + url);
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        // A null user or null user id sends an empty userId rather than skipping the request.
        params.put("userId", user == null || user.getCbUserId() == null ? "" : user.getCbUserId());
        params.put("timeStamp", timeStamp);
        params.put("key", "export");
        params.put("libraryId", libraryId);
        params.put("storyId", storyId);
        params.put("tenentId", UserInfoManager.getSSOTenantId());
        params.put("signatures", encode);
        NetworkUtil.getInstance().post(url, headers, params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                if (result != null) {
                    try {
                        // Takes the first element of "data"; a missing or empty list falls back to
                        // an empty DraftBean, so the steps below still run against default values.
                        ArticleDetailBean articleDetailBean = gson.fromJson(result, ArticleDetailBean.class);
                        DraftBean bean;
                        if (articleDetailBean != null && articleDetailBean.getData() != null && articleDetailBean.getData().size() > 0) {
                            bean = articleDetailBean.getData().get(0);
                        } else {
                            bean = new DraftBean();
                        }
                        // Joins the keywords with commas and cuts the trailing one, for example
                        // ["a","b"] becomes "a,b," and then "a,b".
                        if (bean.getKeywords() != null && bean.getKeywords().size() > 0) {
                            StringBuffer buffer = new StringBuffer();

                            for (int i = 0; i < bean.getKeywords().size(); i++) {
                                buffer.append(bean.getKeywords().get(i));
                                buffer.append(",");
                            }
                            String s = buffer.toString();
                            s = s.substring(0, s.length() - 1);
                            signatureBean.setKeywords(s);
                        }
                        signatureBean.setComment(bean.getComment());
                        signatureBean.setAuthor(bean.getSignature());//作者

                        // A cover type of 0 leaves all cover images unset. Type 1 uses the first
                        // cover as small image 1 and type 2 as the big image. Any other type maps
                        // up to three covers to small images 1 to 3 according to the list size, so
                        // four covers still fill only three slots.
                        if (bean.getCoverType() != 0) {
                            int coverType = bean.getCoverType();
                            signatureBean.setCoverType(coverType);
                            if (bean.getCoverList() != null && bean.getCoverList().size() > 0) {
                                if (coverType == 1) {
                                    String name = bean.getCoverList().get(0).getName();
                                    // Names that are empty or the literal string "null" become
                                    // null; otherwise they become full image URLs built from the
                                    // image base, "libraryId/storyId" and the file name.
                                    name = !TextUtils.isEmpty(name) && !name.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name) : null;
                                    signatureBean.setLittleCoverImg1(name);
                                } else if (coverType == 2) {
                                    String name = bean.getCoverList().get(0).getName();
                                    name = !TextUtils.isEmpty(name) && !name.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name) : null;
                                    signatureBean.setBigCoverImg(name);
                                } else {
                                    if (bean.getCoverList().size() == 1) {
                                        String name = bean.getCoverList().get(0).getName();
                                        name = !TextUtils.isEmpty(name) && !name.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name) : null;
                                        signatureBean.setLittleCoverImg1(name);
                                    } else if (bean.getCoverList().size() == 2) {
                                        String name1 = bean.getCoverList().get(0).getName();
                                        name1 = !TextUtils.isEmpty(name1) && !name1.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name1) : null;
                                        signatureBean.setLittleCoverImg1(name1);

                                        String name2 = bean.getCoverList().get(1).getName();
                                        name2 = !TextUtils.isEmpty(name2) && !name2.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name2) : null;
                                        signatureBean.setLittleCoverImg2(name2);
                                    } else if (bean.getCoverList().size() > 2) {
                                        String name1 = bean.getCoverList().get(0).getName();
                                        name1 = !TextUtils.isEmpty(name1) && !name1.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name1) : null;
                                        signatureBean.setLittleCoverImg1(name1);

                                        String name2 = bean.getCoverList().get(1).getName();
                                        name2 = !TextUtils.isEmpty(name2) && !name2.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name2) : null;
                                        signatureBean.setLittleCoverImg2(name2);

                                        String name3 = bean.getCoverList().get(2).getName();
                                        name3 = !TextUtils.isEmpty(name3) && !name3.equals("null") ? Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name3) : null;
                                        signatureBean.setLittleCoverImg3(name3);
                                    }
                                }
                            }

                        }

                        signatureBean.setSummary(bean.getSummary());//摘要
                        signatureBean.setOrigination(bean.getOrigination());//来源
                        signatureBean.setTopicId(bean.getTopic());//话题id
                        signatureBean.setTopicName(bean.getTopicName());//话题名称
                        signatureBean.setLevel(bean.getLevel());
                        // A missing title clears the field and hides its icon explicitly, keeping
                        // the icons in step with the loaded values.
                        if (bean.getTitle() == null) {
                            titleCleanIv.setVisibility(View.INVISIBLE);
                            titleEt.setText("");
                        } else {
                            titleEt.setText(bean.getTitle());
                            titleCleanIv.setVisibility(View.VISIBLE);
                        }
                        if (bean.getLinkUrl() == null) {
                            linkCleanIv.setVisibility(View.GONE);
                            linkEt.setText("");
                        } else {
                            linkEt.setText(bean.getLinkUrl());
                            linkCleanIv.setVisibility(View.VISIBLE);
                        }
                        // A stored target type such as "2" sets both targetType and clickLinkType
                        // to 2 and shows linkTypeList entry 2. A non-numeric or out-of-range value
                        // throws into the outer catch, which skips everything after this point,
                        // including the signatureBodyObj assignment.
                        if (!TextUtils.isEmpty(bean.getTargetType())) {
                            signatureBean.setLinkType(bean.getTargetType());
                            targetType = Integer.valueOf(bean.getTargetType());
                            clickLinkType = targetType;
                            linkTypeTv.setText(linkTypeList.get(Integer.valueOf(bean.getTargetType())));
                        }
                        if (bean.getProperties() != null) {
                            // Only the string "1" counts as watermark on; any other value,
                            // including null, stores 0.
                            signatureBean.setWatermark("1".equals(bean.getProperties().getWatermark()) ? 1 : 0);
                        }
                        signatureBean.setCanComment(bean.getCanComment());
                        signatureBean.setShareCover(bean.getShareCover());
                        // Parses the raw response a second time so that signatureBodyObj keeps
                        // every key of the first draft, including those DraftBean does not model.
                        try {
                            JSONObject resObj = new JSONObject(result);
                            JSONArray jsonArray = resObj.getJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                signatureBodyObj = jsonArray.getJSONObject(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after signatureBodyObj is replaced, so the normalisation applies to
                        // the freshly loaded draft.
                        assembleSignature();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void error(String error) {
                // Load failures are only logged; the form keeps whatever the intent prefilled.
                Log.d("helper", "editManuscript！error" + error);
            }
        });
    }

    private void assembleSignature() {
        // Reshapes the stored draft in place into the flat form that the editor pages and
        // saveManuscript expect. It does nothing when no draft has been loaded.
        if (signatureBodyObj != null) {
            // Lifts topic and mission values out of "properties" to the top level. When both a
            // mission and a topic are present, it also sets caiBianType to 2 and locks topic
            // editing.
            if (signatureBodyObj.has("properties")) {
                try {
                    JSONObject propertiesObj = signatureBodyObj.getJSONObject("properties");
                    if (propertiesObj.has("topicName")) {
                        signatureBodyObj.put("topicName", propertiesObj.optString("topicName"));
                        signatureBodyObj.put("topic", propertiesObj.optString("topic"));
                    }
                    if (propertiesObj.has("missionName")) {
                        signatureBodyObj.put("missionName", propertiesObj.optString("missionName"));
                        signatureBodyObj.put("missionId", propertiesObj.optString("missionId"));
                    }
                    if (propertiesObj.has("missionName") && propertiesObj.has("topicName")) {
                        signatureBodyObj.put("caiBianType", 2);
                        signatureBodyObj.put("isCanEditTopic", false);
                    }
                    if (propertiesObj.has("watermark")) {
                        signatureBodyObj.put("watermark", propertiesObj.optString("watermark"));
                    }
                    if (propertiesObj.has("originalCategory")) {
                        signatureBodyObj.put("originalCategory", propertiesObj.optString("originalCategory"));
                    }

                    // Any top-level topicName, including one lifted just above, locks topic
                    // editing; this check sits inside the properties branch.
                    if (signatureBodyObj.has("topicName")) {
                        signatureBodyObj.put("isCanEditTopic", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Turns the cover array into a map keyed "coverList[i].data" holding full image URLs.
            // For example, two covers give keys "coverList[0].data" and "coverList[1].data". Empty
            // names are stored as empty strings.
            if (signatureBodyObj.has("coverList")) {
                try {
                    JSONArray coverJsonArray = signatureBodyObj.optJSONArray("coverList");
                    if (coverJsonArray != null && coverJsonArray.length() > 0) {
                        JSONObject object = new JSONObject();
                        for (int i = 0; i < coverJsonArray.length(); i++) {
                            JSONObject jsonObject = coverJsonArray.getJSONObject(i);
                            String name = jsonObject.optString("name");
                            if (!TextUtils.isEmpty(name)) {
                                name = Utils.packageArticleImage("http://cms.draftdesk.example:9080/mobile/", libraryId + "/" + storyId, name);
                            }
                            object.put(String.format("coverList[%s].data", i), name);
                        }
                        signatureBodyObj.put("dicCoverType", object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A non-empty keyword array becomes one comma-joined string; for example ["x","y","z"]
            // becomes "x,y,z". An empty array is left as it is.
            if (signatureBodyObj.has("keywords")) {
                try {
                    JSONArray keywordsJsonArray = signatureBodyObj.optJSONArray("keywords");
                    StringBuffer buffer = new StringBuffer();
                    String keywordsStr = "";
                    if (keywordsJsonArray != null && keywordsJsonArray.length() > 0) {
                        for (int j = 0; j < keywordsJsonArray.length(); j++) {
                            buffer.append(keywordsJsonArray.getString(j));
                            buffer.append(",");
                        }
                        keywordsStr = !TextUtils.isEmpty(buffer.toString()) ? buffer.toString().substring(0, buffer.toString().length() - 1) : "";
                        signatureBodyObj.put("keywords", keywordsStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Copies each attribute onto the top level under its attributeCode. Array values are
            // kept as arrays, object values are skipped, and scalar values that are empty or
            // "null" become "". Items with an empty or "null" code are dropped.
            if (signatureBodyObj.has("attributeList")) {
                try {
                    JSONArray jsonArray = signatureBodyObj.optJSONArray("attributeList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String attributeCode = jsonObject.optString("attributeCode");
                            if (jsonObject.get("attributeValue") instanceof JSONArray) {
                                JSONArray attributeValue = jsonObject.getJSONArray("attributeValue");
                                if (!TextUtils.isEmpty(attributeCode) && !"null".equals(attributeCode)) {
                                    signatureBodyObj.put(attributeCode, attributeValue);
                                }
                            } else if (jsonObject.get("attributeValue") instanceof JSONObject) {

                            } else {
                                String attributeValue = jsonObject.optString("attributeValue");
                                attributeValue = TextUtils.isEmpty(attributeValue) || "null".equals(attributeValue) ? "" : attributeValue;
                                if (!TextUtils.isEmpty(attributeCode) && !"null".equals(attributeCode)) {
                                    signatureBodyObj.put(attributeCode, attributeValue);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showPopwindow() {
        // Builds the popup once; later calls only dim the screen and show the same instance, so
        // the selection state lives in the activity fields.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.link_type_pop, null);
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // Restores full window opacity however the popup is closed, undoing the 0.5 dim set
            // before showing.
            popupWindow.setOnDismissListener(() -> darkenBackground(1f));
            // A non-null background together with outside-touchable lets a tap outside the popup
            // dismiss it on older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            //添加弹出、弹入的动画
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            ListView rv = contentView.findViewById(R.id.link_type_lv);
            LinkTypeAdapter adapter = new LinkTypeAdapter(linkTypeList, this);
            rv.setAdapter(adapter);
            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap only changes the pending choice and redraws the highlight; nothing is
                    // committed until OK.
                    clickLinkType = position;
                    adapter.notifyDataSetChanged();

                }
            });
            contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel throws away the pending choice by restoring the confirmed type before
                    // dismissing.
                    clickLinkType = targetType;
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commits the pending choice to targetType and the label. The -1 guard shows a
                    // toast instead of committing.
                    if (clickLinkType == -1) {
                        ToastUtil.showToast("请选择链接稿件类型");
                        return;
                    }
                    targetType = clickLinkType;
                    linkTypeTv.setText(linkTypeList.get(targetType));
                    popupWindow.dismiss();
                }
            });
        }
        // Dims the activity window to half opacity and shows the popup at the bottom; the dismiss
        // listener undoes the dim.
        darkenBackground(0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * An inner (non-static) class, so it can read the activity's clickLinkType and resources while
     * drawing rows.
     */
    public class LinkTypeAdapter extends MyBaseAdapter {
        private List<String> list;

        public LinkTypeAdapter(ArrayList<String> list, Context context) {
            super(list, context);
            this.list = list;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Reuses recycled row views through a ViewHolder stored in the view tag, so
            // findViewById runs once per created row.
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.link_type_item, null);
                holder.linkTypeName = view.findViewById(R.id.link_type_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The row whose position equals clickLinkType is drawn orange; every other row uses
            // the main text colour, so the highlight follows taps after notifyDataSetChanged.
            if (clickLinkType == i) {
                holder.linkTypeName.setTextColor(getResources().getColor(R.color.colorOrange));
            } else {
                holder.linkTypeName.setTextColor(getResources().getColor(R.color.txt_main_color));
            }
            String t = list.get(i);
            holder.linkTypeName.setText(t);

            return view;
        }

        @Override
        public View getItemView(int i, View view, ViewGroup viewGroup) {
            return null;
        }

        class ViewHolder {
            TextView linkTypeName;
        }
    }

    private void darkenBackground(Float bgcolor) {
        // Changes the whole activity window's alpha: 0.5 while the popup is open and 1 after
        // dismissal.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void saveManuscript() {
        // Checks run in order and stop at the first failure with a toast: empty title, empty link,
        // title longer than 100 characters, then a link that does not start with "http".
        if (TextUtils.isEmpty(titleEt.getText().toString())) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(linkEt.getText().toString())) {
            Toast.makeText(this, "链接不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // Length counts UTF-16 chars, so a 100-character Chinese title passes and 101 characters
        // are rejected.
        if (titleEt.getText().toString().length() > 100) {
            Toast.makeText(this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
            return;
        }

        // A prefix check on "http" also accepts "https" links.
        if (!linkEt.getText().toString().startsWith("http")) {
            Toast.makeText(this, "链接请以http或https开头", Toast.LENGTH_LONG).show();
            return;
        }

        // Parameters are built in layers where later puts win: metadata fields, then title, link
        // and type, then userSaveParam, then draft ids and signing fields, and finally a set of
        // removals.
        Map<String, String> params = new HashMap<>();

        // The required-attribute check runs only when the new rules are on, the attribute list has
        // loaded, and there is metadata to check or the draft is new. The loop stops at the first
        // missing required attribute and shows a toast naming it.
        if (mStroyAttribute != null && isNew == true && (from.equals("23") || signatureBodyObj != null) && mStroyAttribute.getStoryAttribute() != null) {
            boolean isAlert = false;
            for (int i = 0; i < mStroyAttribute.getStoryAttribute().size(); i++) {
                StoryAttribute.StoryAttributeBean bean = mStroyAttribute.getStoryAttribute().get(i);
                if (bean.getRequired() == 1) {
                    String code = bean.getCode();
                    String name = bean.getName();
                    // A required cover prompts the user when there is no metadata object at all.
                    if ("cover".equals(code) && (signatureBodyObj == null || !signatureBodyObj.has("dicCoverType"))) {
                        if (signatureBodyObj != null) {
                            try {
                                if (!signatureBodyObj.getJSONObject("dicCoverType").has("coverList[0].data")) {
                                    ToastUtil.showToast("请到稿签添加" + name);
                                    isAlert = true;
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        } else {
                            ToastUtil.showToast("请到稿签添加" + name);
                            isAlert = true;
                            break;
                        }
                    }
                    // For each code, a missing key, an empty value or the literal "null" counts as
                    // unset. With no metadata object at all, the first required attribute of any
                    // code triggers the prompt.
                    if (signatureBodyObj == null || ("shareCover".equals(code) && !signatureBodyObj.has("shareCover")
                            || "shareCover".equals(code) && signatureBodyObj.has("shareCover") && (TextUtils.isEmpty(signatureBodyObj.optString("shareCover")) || "null".equals(signatureBodyObj.optString("shareCover"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("summary".equals(code) && !signatureBodyObj.has("summary")
                            || "summary".equals(code) && signatureBodyObj.has("summary") && (TextUtils.isEmpty(signatureBodyObj.optString("summary")) || "null".equals(signatureBodyObj.optString("summary"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("keyword".equals(code) && !signatureBodyObj.has("keyword")
                            || "keyword".equals(code) && signatureBodyObj.has("keyword") && (TextUtils.isEmpty(signatureBodyObj.optString("keyword")) || "null".equals(signatureBodyObj.optString("keyword"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("level".equals(code) && !signatureBodyObj.has("level")
                            || "level".equals(code) && signatureBodyObj.has("level") && (TextUtils.isEmpty(signatureBodyObj.optString("level")) || "null".equals(signatureBodyObj.optString("level"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("canComment".equals(code) && !signatureBodyObj.has("canComment")
                            || "canComment".equals(code) && signatureBodyObj.has("canComment") && (TextUtils.isEmpty(signatureBodyObj.optString("canComment")) || "null".equals(signatureBodyObj.optString("canComment"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("watermark".equals(code) && !signatureBodyObj.has("watermark")
                            || "watermark".equals(code) && signatureBodyObj.has("watermark") && (TextUtils.isEmpty(signatureBodyObj.optString("watermark")) || "null".equals(signatureBodyObj.optString("watermark"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    // Several codes are stored under a different metadata key: origin as
                    // origination, originUrl as originLink, author as signature and topic as
                    // topicName.
                    if (signatureBodyObj == null || ("origin".equals(code) && !signatureBodyObj.has("origination")
                            || "origin".equals(code) && signatureBodyObj.has("origination") && (TextUtils.isEmpty(signatureBodyObj.optString("origination")) || "null".equals(signatureBodyObj.optString("origination"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("originUrl".equals(code) && !signatureBodyObj.has("originLink")
                            || "originUrl".equals(code) && signatureBodyObj.has("originLink") && (TextUtils.isEmpty(signatureBodyObj.optString("originLink")) || "null".equals(signatureBodyObj.optString("originLink"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("subTitle".equals(code) && !signatureBodyObj.has("subTitle")
                            || "subTitle".equals(code) && signatureBodyObj.has("subTitle") && (TextUtils.isEmpty(signatureBodyObj.optString("subTitle")) || "null".equals(signatureBodyObj.optString("subTitle"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("originalCategory".equals(code) && !signatureBodyObj.has("originalCategory")
                            || "originalCategory".equals(code) && signatureBodyObj.has("originalCategory") && (TextUtils.isEmpty(signatureBodyObj.optString("originalCategory")) || "null".equals(signatureBodyObj.optString("originalCategory"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("primersTitle".equals(code) && !signatureBodyObj.has("primersTitle")
                            || "primersTitle".equals(code) && signatureBodyObj.has("primersTitle") && (TextUtils.isEmpty(signatureBodyObj.optString("primersTitle")) || "null".equals(signatureBodyObj.optString("primersTitle"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("author".equals(code) && !signatureBodyObj.has("signature")
                            || "author".equals(code) && signatureBodyObj.has("signature") && (TextUtils.isEmpty(signatureBodyObj.optString("signature")) || "null".equals(signatureBodyObj.optString("signature"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("topic".equals(code) && !signatureBodyObj.has("topicName")
                            || "topic".equals(code) && signatureBodyObj.has("topicName") && (TextUtils.isEmpty(signatureBodyObj.optString("topicName")) || "null".equals(signatureBodyObj.optString("topicName"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }
                    if (signatureBodyObj == null || ("comment".equals(code) && !signatureBodyObj.has("comment")
                            || "comment".equals(code) && signatureBodyObj.has("comment") && (TextUtils.isEmpty(signatureBodyObj.optString("comment")) || "null".equals(signatureBodyObj.optString("comment"))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }

                    // Any required code that is not in the known list is checked under its own
                    // name as a metadata key, using the same missing, empty or "null" rule.
                    if (signatureBodyObj == null || (("cover".equals(code) ||
                            "shareCover".equals(code) ||
                            "summary".equals(code) ||
                            "keyword".equals(code) ||
                            "level".equals(code) ||
                            "canComment".equals(code) ||
                            "watermark".equals(code) ||
                            "origin".equals(code) ||
                            "originUrl".equals(code) ||
                            "subTitle".equals(code) ||
                            "originalCategory".equals(code) ||
                            "primersTitle".equals(code) ||
                            "author".equals(code) ||
                            "topic".equals(code) ||
                            "comment".equals(code)) == false && (signatureBodyObj.has(code) == false ||
                            signatureBodyObj.has(code) && (TextUtils.isEmpty(signatureBodyObj.optString(code)) || "null".equals(signatureBodyObj.optString(code)))))) {
                        ToastUtil.showToast("请到稿签添加" + name);
                        isAlert = true;
                        break;
                    }

                }
            }
            // Stops before loading() so no spinner is left open when a required attribute is
            // missing.
            if (isAlert) {
                return;
            }
        }

        // The spinner is closed in both the success and error callbacks of the save request.
        loading();
        // Flattens attributeList into indexed form keys. count advances only for items with a
        // code, so indices stay contiguous. For example, values ["a","b"] give
        // attributeList[0].attributeValue[0]=a and attributeList[0].attributeValue[1]=b, a single
        // ["a"] gives attributeList[0].attributeValue=a, an empty array gives "", and object
        // values send the code with no value.
        if (signatureBodyObj != null) {
            if (signatureBodyObj.has("attributeList")) {
                JSONArray jsonArray = signatureBodyObj.optJSONArray("attributeList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int count = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            //对于复杂结构
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("attributeCode") && !TextUtils.isEmpty(jsonObject.optString("attributeCode"))) {
                                params.put(String.format("attributeList[%s].attributeCode", count), jsonObject.optString("attributeCode"));
                                if (jsonObject.get("attributeValue") instanceof JSONArray) {
                                    JSONArray attributeValue = jsonObject.getJSONArray("attributeValue");
                                    if (attributeValue.length() > 0) {
                                        if (attributeValue.length() == 1) {
                                            String at = attributeValue.optString(0);
                                            if (TextUtils.isEmpty(at) || "null".equals(at)) {
                                                at = "";
                                            }
                                            params.put(String.format("attributeList[%s].attributeValue", count), at);
                                        } else {
                                            for (int j = 0; j < attributeValue.length(); j++) {
                                                String at = attributeValue.optString(j);
                                                if (TextUtils.isEmpty(at) || "null".equals(at)) {
                                                    at = "";
                                                }
                                                params.put(String.format("attributeList[%s].attributeValue[%s]", count, j), at);
                                            }
                                        }
                                    } else {
                                        params.put(String.format("attributeList[%s].attributeValue", count), "");
                                    }
                                } else if (jsonObject.get("attributeValue") instanceof JSONObject) {
                                } else {
                                    String at = jsonObject.optString("attributeValue");
                                    if (TextUtils.isEmpty(at) || "null".equals(at)) {
                                        at = "";
                                    }
                                    params.put(String.format("attributeList[%s].attributeValue", count), at);
                                }
                                count++;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    params.remove("attributeList");
                }

            }
            // Copies every top-level scalar of the metadata as a plain parameter. Arrays and
            // objects are skipped, and so are values whose string form is "null", which also drops
            // JSON nulls.
            Iterator<String> it = signatureBodyObj.keys();
            while (it.hasNext()) {
                try {
                    String key = it.next();
                    Object obj = signatureBodyObj.get(key);
                    if (obj instanceof JSONArray || obj instanceof JSONObject) {

                    } else {
                        String value = signatureBodyObj.optString(key);
                        if (!"null".equals(value)) {
                            params.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sends up to three cover URLs from the cover map under the same "coverList[i].data"
            // keys that assembleSignature created.
            if (signatureBodyObj.has("dicCoverType")) {
                try {
                    JSONObject coverJson = signatureBodyObj.getJSONObject("dicCoverType");
                    if (coverJson.has("coverList[0].data")) {
                        params.put("coverList[0].data", coverJson.optString("coverList[0].data"));
                    }
                    if (coverJson.has("coverList[1].data")) {
                        params.put("coverList[1].data", coverJson.optString("coverList[1].data"));
                    }
                    if (coverJson.has("coverList[2].data")) {
                        params.put("coverList[2].data", coverJson.optString("coverList[2].data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.remove("dicCoverType");
            }

            // Mission, topic, watermark and original-category values are sent as customMetas[...]
            // entries, and most of the plain copies made above are removed so the same value is
            // not sent twice.
            if (signatureBodyObj.has("missionName")) {
                if (!TextUtils.isEmpty(signatureBodyObj.optString("missionName")) && !"null".equals(signatureBodyObj.optString("missionName"))) {
                    params.put("customMetas[missionName]", signatureBodyObj.optString("missionName"));
                }
                if (!TextUtils.isEmpty(signatureBodyObj.optString("missionId")) && !"null".equals(signatureBodyObj.optString("missionId"))) {
                    params.put("customMetas[missionId]", signatureBodyObj.optString("missionId"));
                }
                params.remove("missionName");
            }
            if (signatureBodyObj.has("topicName")) {
                if (!TextUtils.isEmpty(signatureBodyObj.optString("topicName")) && !"null".equals(signatureBodyObj.optString("topicName"))) {
                    params.put("customMetas[topicName]", signatureBodyObj.optString("topicName"));
                }
                params.remove("topicName");
            }
            if (signatureBodyObj.has("topicId")) {
                if (!TextUtils.isEmpty(signatureBodyObj.optString("topicId")) && !"null".equals(signatureBodyObj.optString("topicId"))) {
                    params.put("customMetas[topicId]", signatureBodyObj.optString("topicId"));
                }
                params.remove("topicId");
            }
            if (signatureBodyObj.has("watermark")) {
                if (!TextUtils.isEmpty(signatureBodyObj.optString("watermark"))) {
                    params.put("customMetas[watermark]", signatureBodyObj.optString("watermark"));
                }
                params.remove("watermark");
            }
            if (signatureBodyObj.has("originalCategory")) {
                if (!TextUtils.isEmpty(signatureBodyObj.optString("originalCategory"))) {
                    params.put("customMetas[originalCategory]", signatureBodyObj.optString("originalCategory"));
                }
                params.remove("originalCategory");
            }
            // Reads "channel" back from its string form and expands each channel into indexed
            // fields. issueDate is read as epoch milliseconds and formatted as a date-time string,
            // template properties and each column's code, name and mainColumn are added, and a
            // missing properties or column entry throws into the catch, which skips the channels
            // after it.
            if (signatureBodyObj.has("channel") && !TextUtils.isEmpty(signatureBodyObj.optString("channel")) && !"null".equals(signatureBodyObj.optString("channel"))) {
                try {
                    JSONArray jsonArray = new JSONArray(signatureBodyObj.optString("channel"));
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            params.put(String.format("channel[%s].name", i), jsonObject.optString("name") == null || "null".equals(jsonObject.optString("name")) ? "" : jsonObject.optString("name"));
                            params.put(String.format("channel[%s].type", i), jsonObject.optString("type") == null || "null".equals(jsonObject.optString("type")) ? "" : jsonObject.optString("type"));
                            params.put(String.format("channel[%s].uuid", i), jsonObject.optString("uuid") == null || "null".equals(jsonObject.optString("uuid")) ? "" : jsonObject.optString("uuid"));
                            params.put(String.format("channel[%s].comment", i), jsonObject.optString("comment") == null || "null".equals(jsonObject.optString("comment")) ? "" : jsonObject.optString("comment"));
                            params.put(String.format("channel[%s].status", i), jsonObject.optString("status") == null || "null".equals(jsonObject.optString("status")) ? "" : jsonObject.optString("status"));
                            params.put(String.format("channel[%s].issueDate", i), jsonObject.optString("issueDate") == null || "null".equals(jsonObject.optString("issueDate")) ? "" : DateTimeUtil.formatDate_yyyy_MM_dd_HH_MM_SS(jsonObject.optLong("issueDate")));
                            params.put(String.format("channel[%s].periodPublish", i), jsonObject.optString("periodPublish") == null || "null".equals(jsonObject.optString("periodPublish")) ? "" : jsonObject.optString("periodPublish"));
                            JSONObject properties = jsonObject.getJSONObject("properties");
                            if (properties != null) {
                                params.put(String.format("channel[%s].properties[templateName]", i), properties.optString("templateName") == null || "null".equals(properties.optString("templateName")) ? "" : properties.optString("templateName"));
                                params.put(String.format("channel[%s].properties[templateFile]", i), properties.optString("templateFile") == null || "null".equals(properties.optString("templateFile")) ? "" : properties.optString("templateFile"));
                            }
                            JSONArray columnArray = jsonObject.getJSONArray("column");
                            if (columnArray != null && columnArray.length() > 0) {
                                for (int j = 0; j < columnArray.length(); j++) {
                                    JSONObject columnObject = columnArray.getJSONObject(j);
                                    params.put(String.format("channel[%s].column[%s].code", i, j), columnObject.optString("code") == null || "null".equals(columnObject.optString("code")) ? "" : columnObject.optString("code"));
                                    params.put(String.format("channel[%s].column[%s].name", i, j), columnObject.optString("name") == null || "null".equals(columnObject.optString("name")) ? "" : columnObject.optString("name"));
                                    params.put(String.format("channel[%s].column[%s].mainColumn", i, j), columnObject.optString("mainColumn") == null || "null".equals(columnObject.optString("mainColumn")) ? "" : columnObject.optString("mainColumn"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Expands each third-party channel the same way. Optional fields such as ratifyType,
            // shortContent, canComment, commentField and category are sent only when present, and
            // tags and cover names are sent as indexed sub-lists.
            if (signatureBodyObj.has("thirdChannel") && !TextUtils.isEmpty(signatureBodyObj.optString("thirdChannel")) && !"null".equals(signatureBodyObj.optString("thirdChannel"))) {
                try {
                    JSONArray jsonArray = new JSONArray(signatureBodyObj.optString("thirdChannel"));
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            params.put(String.format("thirdChannel[%s].status", i), jsonObject.optString("status") == null || "null".equals(jsonObject.optString("status")) ? "" : jsonObject.optString("status"));
                            params.put(String.format("thirdChannel[%s].type", i), jsonObject.optString("type") == null || "null".equals(jsonObject.optString("type")) ? "" : jsonObject.optString("type"));
                            params.put(String.format("thirdChannel[%s].uuid", i), jsonObject.optString("uuid") == null || "null".equals(jsonObject.optString("uuid")) ? "" : jsonObject.optString("uuid"));
                            params.put(String.format("thirdChannel[%s].account", i), jsonObject.optString("account") == null || "null".equals(jsonObject.optString("account")) ? "" : jsonObject.optString("account"));
                            params.put(String.format("thirdChannel[%s].title", i), jsonObject.optString("title") == null || "null".equals(jsonObject.optString("title")) ? "" : jsonObject.optString("title"));
                            params.put(String.format("thirdChannel[%s].issueDate", i), jsonObject.optString("issueDate") == null || "null".equals(jsonObject.optString("issueDate")) ? "" : DateTimeUtil.formatDate_yyyy_MM_dd_HH_MM_SS(jsonObject.optLong("issueDate")));
                            params.put(String.format("thirdChannel[%s].detail", i), jsonObject.optString("detail") == null || "null".equals(jsonObject.optString("detail")) ? "" : jsonObject.optString("detail"));
                            params.put(String.format("thirdChannel[%s].coverType", i), jsonObject.optString("coverType") == null || "null".equals(jsonObject.optString("coverType")) ? "" : jsonObject.optString("coverType"));
                            params.put(String.format("thirdChannel[%s].origUrl", i), jsonObject.optString("origUrl") == null || "null".equals(jsonObject.optString("origUrl")) ? "" : jsonObject.optString("origUrl"));
                            params.put(String.format("thirdChannel[%s].periodPublish", i), jsonObject.optString("periodPublish") == null || "null".equals(jsonObject.optString("periodPublish")) ? "" : jsonObject.optString("periodPublish"));

                            if (jsonObject.has("ratifyType")) {
                                params.put(String.format("thirdChannel[%s].ratifyType", i), jsonObject.optString("ratifyType") == null || "null".equals(jsonObject.optString("ratifyType")) ? "" : jsonObject.optString("ratifyType"));
                            }
                            if (jsonObject.has("shortContent")) {
                                params.put(String.format("thirdChannel[%s].shortContent", i), jsonObject.optString("shortContent") == null || "null".equals(jsonObject.optString("shortContent")) ? "" : jsonObject.optString("shortContent"));
                            }
                            if (jsonObject.has("canComment")) {
                                params.put(String.format("thirdChannel[%s].canComment", i), jsonObject.optString("canComment") == null || "null".equals(jsonObject.optString("canComment")) ? "" : jsonObject.optString("canComment"));
                            }
                            if (jsonObject.has("commentField")) {
                                params.put(String.format("thirdChannel[%s].commentField", i), jsonObject.optString("commentField") == null || "null".equals(jsonObject.optString("commentField")) ? "" : jsonObject.optString("commentField"));
                            }
                            if (jsonObject.has("category")) {
                                params.put(String.format("thirdChannel[%s].category", i), jsonObject.optString("category") == null || "null".equals(jsonObject.optString("category")) ? "" : jsonObject.optString("category"));
                            }
                            if (jsonObject.has("tags") && jsonObject.optString("tags") != null && !"null".equals(jsonObject.optString("tags"))) {
                                JSONArray tagsJsonArray = jsonObject.getJSONArray("tags");
                                if (tagsJsonArray != null && tagsJsonArray.length() > 0) {
                                    for (int j = 0; j < tagsJsonArray.length(); j++) {
                                        String s = tagsJsonArray.getString(j);
                                        params.put(String.format("thirdChannel[%s].tags[%s]", i, j), s == null || "null".equals(s) ? "" : s);
                                    }
                                }
                            }
                            if (jsonObject.has("coverList") && jsonObject.optString("coverList") != null && !"null".equals(jsonObject.optString("coverList"))) {
                                JSONArray coverListJsonArray = jsonObject.getJSONArray("coverList");
                                if (coverListJsonArray != null && coverListJsonArray.length() > 0) {
                                    for (int j = 0; j < coverListJsonArray.length(); j++) {
                                        JSONObject coverListObject = coverListJsonArray.getJSONObject(j);
                                        params.put(String.format("thirdChannel[%s].coverList[%s].name", i, j), coverListObject.optString("name") == null || "null".equals(coverListObject.optString("name")) ? "" : coverListObject.optString("name"));
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Put after the metadata keys, so the form's title, link and chosen type win over any
        // same-named metadata values.
        params.put("title", titleEt.getText().toString());
        if (!TextUtils.isEmpty(linkEt.getText().toString())) {
            params.put("linkUrl", linkEt.getText().toString());
        }
        params.put("targetType", String.valueOf(targetType));
        // Copies the caller's extra parameters after the form values, so they can overwrite them.
        if (userSaveParamObj != null) {
            Iterator<String> it = userSaveParamObj.keys();
            while (it.hasNext()) {
                try {
                    String key = it.next();
                    params.put(key, userSaveParamObj.optString(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The draft type picks the endpoint: "21" examine, "22" or "24" save, "23" create (without
        // draft ids), "25" edit. Any other value leaves the URL null.
        String url = null;
        if (from.equals("21")) {
            url = "http://cms.draftdesk.example/zsrm/draft/getExamineDraft";
            params.put("libraryId", libraryId);
            params.put("storyId", storyId);
        } else if (from.equals("22") || from.equals("24")) {
            url = "http://cms.draftdesk.example/zsrm/draft/saveDraft";
            params.put("libraryId", libraryId);
            params.put("storyId", storyId);
        } else if (from.equals("23")) {
            url = "http://cms.draftdesk.example/zsrm/draft/createHrefDraft";
        } else if (from.equals("25")) {
            url = "http://cms.draftdesk.example/zsrm/draft/editDraft";
            params.put("libraryId", libraryId);
            params.put("storyId", storyId);
        }
        // Signing fields are added last so no metadata or caller value can replace them; the
        // signature scheme is the same as in getManuscriptInfo.
        String encode = "";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            encode = DesUtil.encode("YOUR_DES_KEY", timeStamp
                    + "export");
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        params.put("userId", user == null || user.getCbUserId() == null ? "" : user.getCbUserId());
        params.put("tenentId", UserInfoManager.getSSOTenantId());
        params.put("timeStamp", timeStamp);
        params.put("key", "export");
        params.put("signatures", encode);

        // Drops these keys whatever value the metadata held, so none of them is sent as a plain
        // parameter.
        params.remove("creators");
        params.remove("coverList");
        params.remove("version");
        params.remove("actors");
        params.remove("authors");
        params.remove("properties");
        params.remove("assetIds");
        params.remove("attributeList");
        params.remove("channel");
        params.remove("source");
        String finalUrl = url;
        Map<String, String> headers = new HashMap<String, String>();
        NetworkUtil.getInstance().post(finalUrl, headers, params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                Log.d("helper", "save success= " + result);
                closeLoading();
                try {
                    // Only errorCode "0" counts as success; any other code, or a body that is not
                    // JSON, shows the save-failed toast and keeps the activity open.
                    JSONObject resultObj = new JSONObject(result);
                    String errorCode = resultObj.optString("errorCode");
                    if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
                        toast(getResources().getString(R.string.tips7));
                        // With a prefill block, success reopens the main web view with a reload
                        // flag. Otherwise, when a callback name exists, the caller gets RESULT_OK
                        // with that name and an empty sData. The activity finishes in either case.
                        if (insertContent != null) {
                            Intent intent = new Intent(LinkDraftActivity.this, WebViewMainActivity.class);
                            intent.putExtra("reload", "reload");
                            startActivity(intent);
                        } else if (sCallBack != null) {
                            Intent intent = getIntent();
                            intent.putExtra("sCallBack", sCallBack);
                            intent.putExtra("sData", "");
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    } else {
                        Toast.makeText(LinkDraftActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LinkDraftActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
                // Network failure closes the spinner and shows a generic error toast; the inputs
                // remain for another try.
                toast(getResources().getString(R.string.tips9));
            }
        });

    }

    public void isChangeUrl() {
        // Posts the tenant id and reads a boolean from data[0]. When true, it hides the link type
        // chooser, marks the topic as hidden, sets isNew and loads the required-attribute rules.
        // The spinner is closed on both success and error.
        loading();

        JSONObject p = new JSONObject();
        try {
            p.put("tenentId", user == null ? "" : user.getSsoTenantId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        NetworkUtil.getInstance().postJson("http://cms.draftdesk.example/zsrm/draft/isChangeUrl", p, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                if (result != null) {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        if (resultObj.optBoolean("success")) {
                            JSONArray jsonArray = resultObj.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Using the first element for all three effects keeps the topic
                                // flag, the chooser visibility and isNew in step.
                                signatureBean.setTopicHidden(jsonArray.optBoolean(0) ? "1" : "0");
                                linkTypeLayout.setVisibility(jsonArray.optBoolean(0) ? View.GONE : View.VISIBLE);
                                isNew = jsonArray.optBoolean(0);
                                if (isNew) {
                                    requestLimit();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                closeLoading();
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    private void requestLimit() {
        // Builds a GET URL that puts libraryId (default "workspace") and storyId ("HREF_blank" for
        // a new draft) in the path and repeats them as signed query parameters. For example, a new
        // draft without a library id requests the workspace/HREF_blank path.
        Log.i("tagg", "from=" + from);
        StringBuffer url = new StringBuffer();
        url.append(String.format("http://cms.draftdesk.example/mixmedia/mobile/rest/stories/%s/%s/tags/edit/toPalm",
                !TextUtils.isEmpty(libraryId) ? libraryId : "workspace", from.equals("23") ? "HREF_blank" : storyId));
        url.append("?");
        String encode = "";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            encode = DesUtil.encode("YOUR_DES_KEY", timeStamp
                    + "export");
        } catch (Exception e) {
            e.printStackTrace();
        }
        url.append("userId=" + UserInfoManager.getCbUserId() + "&");
        url.append("tenentId=" + UserInfoManager.getSSOTenantId() + "&");
        url.append("timeStamp=" + timeStamp + "&");
        url.append("key=" + "export" + "&");
        url.append("signatures=" + encode + "&");
        url.append("storyId=" + (from.equals("23") ? "HREF_blank" : storyId) + "&");
        url.append("libraryId=" + (!TextUtils.isEmpty(libraryId) ? libraryId : "workspace") + "&");
        // The result is parsed into StoryAttribute. Errors are ignored, which leaves
        // mStroyAttribute null, and then saveManuscript skips the required check.
        NetworkUtil.getInstance().get(url.toString(), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                if (result != null) {
                    mStroyAttribute = new Gson().fromJson(result, StoryAttribute.class);
                    if (mStroyAttribute != null && mStroyAttribute.getStoryAttribute() != null) {
                        Log.i("tagg", mStroyAttribute.getStoryAttribute().size() + "");
                    }
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //获取编辑器地址
    public void getEditorUrl() {
        // data[0] becomes the first metadata page URL. A second element also shows the second
        // entry point and stores its URL; otherwise that entry is hidden. Errors are ignored, so
        // the URLs stay empty.
        JSONObject p = new JSONObject();
        try {
            p.put("tenentId", user == null ? "" : user.getSsoTenantId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://cms.draftdesk.example/zsrm/draft/getEditorUrl",
                p, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String result) {
                        if (result != null) {
                            try {
                                JSONObject resultObj = new JSONObject(result);
                                if (resultObj.optBoolean("success")) {
                                    JSONArray jsonArray = resultObj.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        mSignatureUrl = jsonArray.optString(0);
                                    }
                                    if (jsonArray != null && jsonArray.length() > 1) {
                                        preSignatureLayoutEd.setVisibility(View.VISIBLE);
                                        mSignatureUrlOne = jsonArray.optString(1);
                                    } else {
                                        preSignatureLayoutEd.setVisibility(View.GONE);
                                    }
                                    Log.i("tagg", mSignatureUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });

    }
}
