/*
 * Edits a TV story made of a title EditText and an HTML body in a RichEditor WebView. The page
 * offers toolbar formatting, undo, live intro and body length and duration labels, media upload
 * and insertion, text and image audit, and signature and pre-signature pages opened as web
 * activities. initEditor reads the launch JSON and either seeds a fresh StoryDetailBean with a
 * two-section template or fetches the story by id; initTvStoryData then fills the editor and
 * derives mStorySignatureBean from the fetched bean. The working beans mStoryDetailBean,
 * mStorySignatureBean and mStoryPreSignatureBean are updated by network callbacks and web page
 * results, and saveTvStory merges all three into a SaveTvStoryPostBean. Uploads finish on OkHttp
 * threads and reach the UI through the handler built in initData, and leaving through back always
 * goes through the exit dialog, unlockStory and back().
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.FormItemBean;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.SaveTvStoryPostBean;
import com.quavator.rm.Bean.SelectTypeBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StoryPreSignatureBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.TextCheckBean;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.pictureSelect.PictureSelectorUtils;
import com.quavator.rm.util.ActionSelectListener;
import com.quavator.rm.util.DateTimeUtil;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.JsInteration;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.BottomSelectDialog;
import com.quavator.rm.view.ColorPickerView;
import com.quavator.rm.view.CommonDialog;
import com.quavator.rm.view.InputDialog;
import com.quavator.rm.view.MySeekBar;
import com.quavator.rm.view.QuickFormatBottomDialog;
import com.quavator.rm.view.RichEditor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 电视直播稿件编辑页面
 */
public class TvStoryEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The body editor. Undo snapshots, duration labels, preview, audit, signature drafts and
     * saving all read its getHtml() afresh instead of keeping a cached copy.
     */
    private RichEditor mEditor;
    /**
     * Audio player for audioUrl, created in initAudio. It is released and set to null in
     * onDestroy, in onPause when it is playing, and after a type-2 save while playing. Once it is
     * null, the play button and the progress runnable do nothing.
     */
    private MediaPlayer mediaPlayer;
    private TextView mTextColor;
    @BindView(R.id.collection_tv)
    TextView collectionTv;
    /**
     * The colour, font-size and line-spacing panels. animateOpen hides the other two before
     * opening one, so at most one is visible at a time. Focusing the title hides all three
     * together with llBottom.
     */
    private LinearLayout llColorView, llFontsizeView, llBottom;
    /**
     * Natural height of llColorView, measured once by getViewMeasureHeight. animateOpen uses it as
     * the target height for every panel, minus 70 pixels for the line-spacing panel.
     */
    private int mFoldedViewMeasureHeight;
    boolean isClickBold = false;
    private TextView mPreView, mImage, mVideo;
    /**
     * True while a panel open or close animation runs. The three panel buttons return early while
     * it is set, and each animation's end listener clears it, so taps during an animation are
     * dropped rather than queued.
     */
    boolean isAnimating = false;
    private ImageView mBold, mFontsize, mLineSpace;
    private ImageView mItalic, mLean, mListOL, mListUL, mAlignLeft, textIndent,
            mAlignRight, mAlignCenter, mIndent;
    private ImageView mStrikethrough, mSuperscript, mSubscript;
    private ImageView revokeIv, forwardIv, alignJustifyIv;
    private TextView saveTv, storyRecord;
    private EditText titleEt;
    private TextView wordCountTv;
    private ImageView yuyin;
    private LinearLayout mediaLayout;
    private ImageView cleanIv;
    private AnimationDrawable anim;
    private RelativeLayout signatureLayout;
    private RelativeLayout preSignatureLayout;
    private TextView tvTitle;
    private ImageView ivQuick, ivQuickSetting;
    private LinearLayout llQuickformat, llLineSpace;
    private TextView tvAddSign, tvAddPreSign;
    private TextView tvLine1, tvLine2, tvLine3, tvLine4, tvLine5, tvLine6, tvLine7;
    private TextView  tvIntroWord, tvContentWord;
    /**
     * Local mirrors of toolbar icon states. Only button taps flip them and they are never read
     * back from the editor, so they reflect the last tap rather than the formatting at the caret.
     */
    boolean isListOl = false, isTextIndent = false, isListUL = false, isTextLean = false,
            isItalic = false, isAlignLeft = false, isAlignRight = false, isAlignCenter = false,
            isIndent = false, isOutdent = false, isBlockquote = false, isStrikethrough = false,
            isSuperscript = false, isSubscript = false, focus = false;
    boolean isPrepare = false;
    /**
     * from holds the launch JSON's "type" as a string. It selects the page title and record button
     * in initPageTitle, the edit type sent on save, and whether initEditor seeds a template or
     * fetches the story.
     */
    String title = null, htmlContent = null, from = null, reference = null;
    String content;
    String type;
    /**
     * Topic, task and clue ids and names from insertContent.gaoQianParam in the launch JSON.
     * checkAndSetClueInfoToSignData copies the non-empty ones into signature data, both when the
     * signature page opens and when the save body is built.
     */
    String topic, topicName, missionId, missionName, clueId, clueName;
    /**
     * Media fields read by initVideo, initAudio and the preview button. The preview adds videoUrl
     * or audioUrl depending on type.
     */
    private String firstFrameUrl = null, fileId = null, videoUrl = null, audioUrl = null,
            firstFrameFullUrl = null;
    String storyId;
    String libraryId;
    /**
     * Web page addresses taken from the launch JSON; each stays empty when its key is absent.
     */
    private String mSelectStoryUrl = "", mSignatureUrl = "", mPreSignatureUrl = "",
    mMaterialLibraryUrl = "", mStoryRecordUrl = "";

    /**
     * Working copy of the story. It stays null until the template path in initEditor or a
     * successful detail fetch sets it, and saveTvStory does nothing while it is null, so a failed
     * fetch makes saving a no-op.
     */
    private StoryDetailBean mStoryDetailBean;
    /**
     * Signature data whose presence checkSignShowText reports. initTvStoryData rebuilds it from
     * the fetched story and saveStorySignature replaces it with the web page result.
     * assembleTvStoryPostBean reads its tags and clue ids.
     */
    private StorySignatureBean mStorySignatureBean = null;
    /**
     * Pre-signature channel list. It is created lazily when its page opens and replaced with the
     * checked entries in saveStoryPreSignature. It is sent as thirdChannel on save when non-null.
     */
    private StoryPreSignatureBean mStoryPreSignatureBean = null;
    private List<FormItemBean> formItemBeanList = new ArrayList<>();
    private Gson gson;
    /**
     * Handler built in initData with the creating thread's looper. postFile sends it either the
     * upload response with what set to the picker request code, or an empty message with what -1
     * on failure.
     */
    private Handler handler = null;
    /**
     * Approval status from the fetched story, passed on to the pre-signature page.
     */
    private int approveStatus;
    @BindView(R.id.preview_tv)
    View previewTv;
    private CommonDialog dialog;
    private InputDialog inputDialog;
    private LinearLayout finish;
    private LinearLayout bottomLayout;
    private StandardGSYVideoPlayer videoView;
    private View aiReview;
    private ImageView mOutdent, mBlockquote;

    private MySeekBar seekBar2;
    /**
     * Progress ticker for audio playback. While mediaPlayer is non-null it reposts itself every
     * 500 ms but updates seekBar2 only when playing, so it keeps ticking during a pause. It stops
     * once mediaPlayer becomes null or onDestroy removes it.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar2.setProgress(currentPosition);
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                }
                handler.postDelayed(runnable2, 500);
            }

        }
    };
    /**
     * Full-screen layout params that fill the parent in both directions.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private View customView;
    /**
     * Undo stack of HTML snapshots pushed by the editor's text change listener. revokeTag is -1
     * after an edit and 0 after an undo; this tells the undo branch whether the newest snapshot is
     * the current text and must be skipped.
     */
    private List<String> revokeData = new ArrayList<>();
    private List<String> forwardData = new ArrayList<>();
    private int revokeTag = -1;
    /**
     * HTML loaded into the editor by setEditorContent. Undo falls back to it when the stack is
     * empty, and clearEditorContent resets it to empty.
     */
    private String editContent = "";
    private QuickFormatBottomDialog bottomDialog;
    /**
     * Request codes that onActivityResult and the launched web pages use. The switch there also
     * handles the picker's own codes, so these values must stay distinct from those.
     */
    private final int rCode = 1000;
    private final int SELECT_MATERIAL_CODE = 1001;
    private final int videoRCode = 1002;
    private final int SIGNATURE_CODE = 1005;
    private final int PRE_SIGNATURE_CODE = 1006;
    private final int OPEN_STORY_RECORD = 1100;
    /**
     * Callback key from the launch JSON. It is passed to the web pages and returned by back() in
     * the result intent. optString yields empty rather than null for a missing key, so it is null
     * only when the launch JSON was absent or parsing failed before this key.
     */
    private String sCallBack = null;
    private String previewUrl = "";

    /**
     * When true, back() also opens the draft page through jumpDraf before finishing.
     */
    private boolean diffBack = false;
    private boolean commentsJurisdiction = true;//评论权限
    /**
     * Coordinates the two concurrent audit requests so loading closes once: the first reply sees
     * true and only clears it, and the second sees false and closes loading. Example: a text reply
     * arriving first leaves loading shown, and the image reply then closes it. If imageCheck finds
     * no images it clears the flag at once, so the text reply closes loading.
     */
    private boolean checkIng = false, isAiReviewedStyle = false;//是否正在审核
    /**
     * Maps each flagged image url to the original img tag that its overlay replaced, so
     * deleteImgStyle can put the tag back. It is cleared after every restore.
     */
    private Map<String, String> imgStyleMap = new HashMap<>();
    /**
     * Overlay wrapper for a flagged image. addImgStyle replaces %@ with the image url and @@@ with
     * the label text, then swaps the result in for the original img tag.
     */
    private String imgStyle = "<zkwgimg><div contenteditable='false' style='position: relative;width: 100%;height: 100%;'><img wgtemplateimgid='wg_img2765516954726469691173' modelimg='wgImg_276551173' class='wgImg_276551173' src='%@' style='vertical-align: middle;width: 100%;' data-mce-src='http://media.example/bucketeditor-test/619292802614eaf6c573d67f.jpg' /><div contenteditable='false' style='position: absolute;left: 0;top: 0; width: 100%;height: 100%;background-color: rgba(0, 0, 0, .7);display: flex;align-items: center;justify-content: center;color: red;'>@@@</div></div></zkwgimg>";
    /**
     * Body template for a new story: an intro section first and a main body section second, each
     * labelled and followed by blank lines.
     */
    private static final String CONTENT_FORMAT = "<div>【导语】</div><div><br></div><div><br></div><div>【正文】</div><div><br></div>";
    /**
     * Outputs of findIntroAndContent, overwritten on every call. updateIntroAndContentDuration and
     * generateTvInfo read them straight after calling it.
     */
    private String introDuration = "", introWords = "", contentDuration = "", contentWords = "";
    private int introLength, contentLength;
    /**
     * Quick-format settings. initData loads them from MMKV with these fields as defaults, and they
     * are saved back when the settings dialog confirms. qOne holds the dialog's paragraph spacing,
     * qTwo whether indentation is removed, qThree its font size and qFour its alignment.
     */
    private String qOne = "16";
    private boolean qTwo = true;
    private String qThree = "1.5";
    private String qFour = "left";
    private LinearLayout audioLayout;
    private RelativeLayout videoLayout;

    /**
     * Launches the editor for a result. data is the JSON string that initEditor parses from the
     * "data" extra.
     */
    public static void startActivityForResult(Activity context, String data, int requestCode) {
        Intent intent = new Intent(context, TvStoryEditActivity.class);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Starts the editor from any context; NEW_TASK lets a non-activity context launch it. The
     * payload goes under "sData", the key onNewIntent reads, not the "data" key initEditor reads.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, TvStoryEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sData", data);
        context.startActivity(intent);
    }

    /**
     * gson is assigned before super.onCreate, so it is already set for anything the base class
     * starts during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gson = new Gson();
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
    }

    /**
     * Hides the floating text selection toolbar for 10 ms whenever one starts while
     * commentsJurisdiction is true. ActionMode.hide needs API 23, hence the version check.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        WgLog.i("", "onActionModeStarted");
        if (commentsJurisdiction && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mode.hide(10);
        }
    }

    @Override
    protected void onResume() {
        if (videoView != null) {
            videoView.onVideoResume();
        }
        super.onResume();
    }

    /**
     * Removes the pending progress runnable before releasing the player, so no tick runs against a
     * released player.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable2);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_tv_edit;
    }

    /**
     * Call order matters. initMenu looks up the views that initClickListener and initPageTitle
     * use. initEditor sets mEditor and from, which setActionList and initPageTitle need.
     */
    @Override
    public void initView() {

        initMenu();
        initEditor();
        initColorPicker();
        initFontsizeViewPicker();
        initClickListener();
        // Three entries for the editor's custom selection menu. The listener picks a command by
        // comparing the tapped title with each literal and runs copyFormat, pasteFormat or
        // removeformat. It then closes the menu with finishAction 200 ms later if the editor is
        // still set.
        List<String> actions = new ArrayList<>();
        actions.add("");
        actions.add("");
        actions.add("");
        mEditor.setActionList(actions);
        mEditor.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String id) {
                Log.i("tagg", "title=" + title);
                if ("".equals(title)) {
                    Log.i("tagg", "" + title);
                    mEditor.copyFormat();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mEditor != null) {
                                mEditor.finishAction();
                            }
                        }
                    }, 200);
                } else if ("".equals(title)) {
                    Log.i("tagg", "" + title);
                    mEditor.pasteFormat();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mEditor != null) {
                                mEditor.finishAction();
                            }
                        }
                    }, 200);
                } else if ("".equals(title)) {
                    mEditor.removeformat();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mEditor != null) {
                                mEditor.finishAction();
                            }
                        }
                    }, 200);
                }
            }
        });
        initPageTitle();
    }

    /**
     * Reads the quick-format settings before any button can use them, then builds the handler that
     * postFile's callbacks feed.
     */
    @Override
    public void initData() {
        qOne = MMKV.defaultMMKV().decodeString("qOne", qOne);
        qTwo = MMKV.defaultMMKV().decodeBool("qTwo", qTwo);
        qThree = MMKV.defaultMMKV().decodeString("qThree", qThree);
        qFour = MMKV.defaultMMKV().decodeString("qFour", qFour);
        // Created without a looper argument, so it binds to the thread running initData. OkHttp
        // callbacks run on background threads, so postFile hands results here so that editor calls
        // happen on this handler's thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what -1 is the failure signal from postFile. Any other value is the picker
                // request code, with msg.obj holding the response body.
                if (msg.what != -1) {
                    try {
                        // A successful upload reply has errorCode 0 and a non-empty data array,
                        // and only the first element is used. A non-zero code shows a retry toast
                        // and a parse error is only logged, but closeLoading at the end runs on
                        // all paths.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int errorCode = jsonObject.getInt("errorCode");
                        if (errorCode == 0) {

                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                JSONObject object = array.getJSONObject(0);
                                String videoImg = object.getString("thumbnailUrl");
                                // This local videoUrl shadows the field of the same name. It holds
                                // the uploaded file url for both images and videos and never
                                // changes the field.
                                String videoUrl = object.optString("url");
                                //组装MediaAssets需要的数据
                                JSONObject mediaAssetsObj = assembleMediaAssetsJson(object);
                                // Image uploads are inserted by url; video uploads are inserted by
                                // url with the returned thumbnail as poster. Both record a media
                                // asset, so the upload is also listed in mStoryDetailBean. Other
                                // request codes insert nothing.
                                switch (msg.what) {
                                    case PictureConfig.CHOOSE_REQUEST:
                                        mEditor.insertImage(videoUrl, "dachshund");
                                        insertMediaAssets(mediaAssetsObj);
                                        break;
                                    case PictureSelectorUtils.requestVideoCode:
                                        mEditor.insertVedio(videoUrl, videoImg);
                                        insertMediaAssets(mediaAssetsObj);
                                        break;
                                }
                            }
                        } else {
                            toast(getResources().getString(R.string.common_error_and_retry_after));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(getResources().getString(R.string.common_error_and_retry_after));
                }
                closeLoading();
            }
        };

    }

    /**
     * Looks up the editor, title and signature views, builds the exit dialog, and configures the
     * RichEditor and its JavaScript bridge. It then parses the launch JSON and either seeds a
     * template story or starts fetching the stored one. The change listeners are added last.
     */
    private void initEditor() {
        signatureLayout = findViewById(R.id.signature_layout_ed);
        tvAddSign = findViewById(R.id.tv_add_sign);
        signatureLayout.setOnClickListener(this);
        preSignatureLayout = findViewById(R.id.pre_signature_layout_ed);


        tvAddPreSign = findViewById(R.id.tv_add_presign);
        tvIntroWord = findViewById(R.id.tv_intro_time);
        tvContentWord = findViewById(R.id.tv_content_time);

        tvAddPreSign = findViewById(R.id.tv_add_presign);

        preSignatureLayout.setOnClickListener(this);

        mediaLayout = findViewById(R.id.media_layout);
        mediaLayout.setOnClickListener(this);
        llBottom = findViewById(R.id.ll_edit_bottom);
        aiReview = findViewById(R.id.tv_ai_review);
        aiReview.setOnClickListener(this);
        // Exit confirmation shown by onBackPressed; touch and back cannot cancel it. The positive
        // button runs unlockStory, which ends the activity once the release request returns.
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
        // Formatting applies only to the body, so while the title has focus the bottom toolbar and
        // all three panels are hidden. Losing focus restores only the toolbar, not the panels.
        titleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llBottom.setVisibility(View.GONE);
                    llColorView.setVisibility(View.GONE);
                    llLineSpace.setVisibility(View.GONE);
                    llFontsizeView.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        // The title takes focus first, so the toolbar starts hidden until the body is focused.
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
        // touchCb reports the long press to the editor. Returning false lets the WebView's own
        // long-press handling, such as text selection, continue.
        mEditor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mEditor.touchCb();
                return false;
            }
        });
        // JavaScript bridge exposed as nativeFun. Action 1 closes the keyboard after 500 ms and
        // shows the save-image sheet for the url in data. Action 2 posts to the UI thread and
        // hands the editor user data with a timestamp and a DES-encoded sign built from it. Other
        // actions and failures are ignored.
        mEditor.addJavascriptInterface(new JsInteration(this, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean data) {
                if (data.getAction() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeInputMethod();
                            downLoadImage(data.getData());
                        }
                    }, 500);

                } else if (data.getAction() == 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The sign encodes the timestamp joined with a fixed suffix. If
                            // encoding throws, sign becomes empty and setUserData is still called
                            // with it.
                            String timestamp = String.valueOf(System.currentTimeMillis());
                            String sign;
                            try {
                                sign = DesUtil.encode("", timestamp + "export");
                            } catch (Exception e) {
                                Log.d("helper", "decode error= " + e.toString());
                                e.printStackTrace();
                                sign = "";
                            }
                            mEditor.setUserData("editor.example", UserInfoManager.getCbUserId(),
                                    "" + timestamp, sign, "" + UserInfoManager.getTenantId());
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        }), "nativeFun");
        // Launch JSON. getInt("type") throws when the key is missing, jumping to the catch before
        // storyId and the other keys are read. from and storyId then stay null, so the code below
        // takes the fetch path with a null id.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                from = String.valueOf(object.getInt("type"));
                storyId = object.optString("storyId");
                libraryId = object.optString("libraryId");
                sCallBack = object.optString("sCallBack");
                previewUrl = object.optString("previewUrl");
                mSelectStoryUrl = object.optString("selectStoryUrl", "");
                mSignatureUrl = object.optString("storySignatureUrl", "");
                mPreSignatureUrl = object.optString("preStorySignatureUrl", "");
                mMaterialLibraryUrl = object.optString("materialLibraryUrl", "");
                mStoryRecordUrl = object.optString("manuscriptRecordUrl", "");
                diffBack = object.optBoolean("diffBack", false);

                JSONObject insertContentObj = object.optJSONObject("insertContent");
                if (insertContentObj != null) {
                    title = insertContentObj.optString("title");
                    // optString turns a JSON null into the text "null", so an explicit null is
                    // mapped to empty instead.
                    htmlContent = insertContentObj.isNull("htmlContent")?"":insertContentObj.optString("htmlContent");
                    JSONObject gaoQianObj = insertContentObj.optJSONObject("gaoQianParam");
                    if (gaoQianObj != null) {
                        topic = gaoQianObj.optString("topic");
                        topicName = gaoQianObj.optString("topicName");
                        missionId = gaoQianObj.optString("missionId");
                        missionName = gaoQianObj.optString("missionName");
                        clueId = gaoQianObj.optString("clueId");
                        clueName = gaoQianObj.optString("clueName");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Only from "43" builds the story locally, with story type 7, the launch title if any, and
        // the template body. Every other value, including null, shows loading and fetches by
        // storyId.
        if ("43".equals(from)) {
            mStoryDetailBean = new StoryDetailBean();
            mStoryDetailBean.setStoryType(7);
            if (!TextUtils.isEmpty(title)) {
                titleEt.setText(title);
                titleEt.setSelection(title.length());
                cleanIv.setVisibility(View.VISIBLE);
                mStoryDetailBean.setTitle(title);
            }
            htmlContent = CONTENT_FORMAT;
            mEditor.setHtml(htmlContent);
            mStoryDetailBean.setHtmlContent(htmlContent);
            mStoryDetailBean.setWordCount(mEditor.getHtml().replaceAll("", "").length());
        } else {
            loading();
            this.initStoryDetailByStoryId(storyId);
        }
        // Each change pushes the new text as an undo snapshot and marks the last action as an
        // edit. When the HTML is non-empty it also refreshes the intro and body labels, and setDIV
        // runs when the HTML ends with the tested suffix.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                revokeData.add(text);
                revokeTag = -1;
                Log.e("", "" + text);
                if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("", "").length() > 0) {
                    updateIntroAndContentDuration(mEditor.getHtml());
                    if (mEditor.getHtml().endsWith("")) {
                        mEditor.setDIV();

                    }
                }
            }
        });
        // Records whether the body editor holds focus. The image and video buttons refuse with a
        // toast while it is false.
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
        // Only the per-section intro and body labels stay visible on this page.
        wordCountTv.setVisibility(View.GONE);
    }

    /**
     * Splits the body HTML into intro and main-body text and derives their lengths and durations.
     * After three regex strips it splits the HTML into groups. In each non-empty group the text
     * before the marker counts as intro and the text after it as body; a group without the marker
     * counts wholly as intro. Results go to the intro and content fields.
     */
    private void findIntroAndContent(String html) {
        String regex = "";
        String regex2 = "";
        String regex3 = "";
        html = html.replaceAll(regex, "");
        html = html.replaceAll(regex2, "");
        html = html.replaceAll(regex3, "");
        StringBuilder introBuilder = new StringBuilder("");
        StringBuilder contentBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(html)) {
            String zz[] = html.split("");
            for (String word : zz) {
                if (!TextUtils.isEmpty(word)) {
                    WgLog.d("FindIntro", "一组导语和正文：\n" + word);
                    String intro = word;
                    String content = "";
                    StringBuilder sbContent = new StringBuilder("");
                    //正文标记位置
                    int indexIntro = word.indexOf("");
                    // When the marker is found, the intro is the part before it. The part after
                    // skipping the marker's length is split again with empty pieces dropped, so
                    // the body is the remaining pieces run together.
                    if (indexIntro != -1) {
                        intro = word.substring(0, indexIntro);
                        String zzIntro[] = word.substring(indexIntro + "【导语】".length()).split("");
                        for (String temp : zzIntro) {
                            if (!TextUtils.isEmpty(temp)) {
                                WgLog.d("FindIntro", "" + temp);
                                sbContent.append(temp);
                            }
                        }
                        content = sbContent.toString();
                    }
                    WgLog.d("FindIntro", "" + intro);
                    WgLog.d("FindIntro", "" + content);
                    introBuilder.append(intro);
                    contentBuilder.append(content);


                }
            }
        }
        introWords = introBuilder.toString();
        introLength = introBuilder.toString().length();
        // Durations are lengths divided by eight, rounded up, then passed to
        // DateTimeUtil.formatDuration. Example: 17 characters give 17/8 = 2 plus 1 for the
        // remainder, so 3. 16 characters give exactly 2, and an empty section gives 0.
        int timeIntro = introLength % 8 == 0 ? 0 : 1;
        introDuration = DateTimeUtil.formatDuration(introLength/8+timeIntro);
        contentWords = contentBuilder.toString();
        contentLength = contentBuilder.toString().length();
        int timeContent = contentLength % 8 == 0 ? 0 : 1;
        contentDuration = DateTimeUtil.formatDuration(contentLength/8+timeContent);
    }


    /**
     * Recomputes the sections, then writes count and duration into the two labels through the
     * txt_count_time format string.
     */
    private void updateIntroAndContentDuration(String html) {
        findIntroAndContent(html);
        tvIntroWord.setText(String.format(getResources().getString(R.string.txt_count_time), introLength, introDuration));
        tvContentWord.setText(String.format(getResources().getString(R.string.txt_count_time), contentLength, contentDuration));
    }

    /**
     * Builds the TV info sent on save from the given HTML: the intro text with its count and
     * duration, and the body count and duration. It overwrites the same fields the labels use, so
     * the labels' next read reflects this HTML.
     */
    private StoryDetailBean.TvInfoBean generateTvInfo(String htmlContent) {
        findIntroAndContent(htmlContent);
        StoryDetailBean.TvInfoBean tvInfoBean = new StoryDetailBean.TvInfoBean();
        tvInfoBean.setLeadWords(introWords);
        tvInfoBean.setLeadWordsCount(introLength);
        tvInfoBean.setLeadWordsDuration(introDuration);
        tvInfoBean.setContentBodyWordsCount(contentLength);
        tvInfoBean.setContentBodyDuration(contentDuration);
        return tvInfoBean;
    }



    /**
     * Bottom sheet with a single entry. Tapping it runs SaveImageClickListener for the url that
     * the JavaScript bridge reported.
     */
    private void downLoadImage(String url) {
        List<BottomDataBean> bottomDataBeansTwo = new ArrayList<>();
        bottomDataBeansTwo.add(new BottomDataBean("", 0));
        BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this, false, 0);
        bottomSelectDialog.setBottomData(bottomDataBeansTwo);
        bottomSelectDialog.hideTitle();
        bottomSelectDialog.setBottomDialogOnClickListener(new SaveImageClickListener(this, url));
        bottomSelectDialog.myShow();
    }

    /**
     * Fetches the story with the session cookie, using storyId followed by "/1" in the path. On
     * success the first element of the data array becomes a StoryDetailBean passed to
     * initTvStoryData. An empty array or parse error leaves mStoryDetailBean unchanged, and errors
     * close loading and toast the message.
     */
    private void initStoryDetailByStoryId(String storyId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://center.news.example/appMini/manuscript/mixSprint/getStoryDetail/");
        buffer.append(storyId);
        buffer.append("/1");
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(buffer.toString(), headers, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                closeLoading();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONArray array = new JSONObject(data).getJSONArray("data");
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            StoryDetailBean storyDetailBean = new Gson().fromJson(object.toString(), StoryDetailBean.class);
                            initTvStoryData(storyDetailBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String msg) {
                closeLoading();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Fetches the workflow model for type and keeps the form items of its first entry in
     * formItemBeanList. An empty or unparsable reply keeps the previous list, and network errors
     * are ignored.
     */
    private void getSelectByType(String type) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://center.news.example/appMini/wflow/wflow/process/model/selectByType/");
        buffer.append(type);
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(buffer.toString(), headers, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        SelectTypeBean entity = GsonUtil.gson2Bean(data, SelectTypeBean.class);
                        if (entity.getData() != null && !entity.getData().isEmpty()) {
                            SelectTypeBean.DataBean dataBean = entity.getData().get(0);
                            String formItems = dataBean.getFormItems();

                            List<FormItemBean> itemBeans = new Gson().fromJson(formItems, new TypeToken<List<FormItemBean>>() {
                            }.getType());
                            if (itemBeans != null && !itemBeans.isEmpty()) {
                                formItemBeanList = itemBeans;
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Returns a video tag with a fixed 310 by 200 size, controls and a poster image.
     */
    public String setVideo(String path, String videoImg) {
        String video = " <video src=" + path + " width=\"310\" height=\"200\" controls=\"controls\" poster=" + videoImg + " ></video>";
        return video;
    }

    /**
     * Sets the page title and record button from from. "43" hides the record button, and "41",
     * "42" and "45" show it. Any other value leaves both as the layout defines them.
     */
    private void initPageTitle() {
        if (!TextUtils.isEmpty(from)) {
            switch (from) {
                case "41":
                    tvTitle.setText("");
                    storyRecord.setVisibility(View.VISIBLE);
                    break;
                case "42":
                    tvTitle.setText("");
                    storyRecord.setVisibility(View.VISIBLE);
                    break;
                case "43":
                    tvTitle.setText("");
                    storyRecord.setVisibility(View.GONE);
                    break;
                case "45":
                    tvTitle.setText("");
                    storyRecord.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Every colour change updates the swatch and applies the colour to the editor immediately.
     * Starting and stopping a drag are ignored.
     */
    private void initColorPicker() {
        ColorPickerView mainColorPickerView = (ColorPickerView) findViewById(R.id.cpv_main_color);
        mainColorPickerView.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                mTextColor.setBackgroundColor(color);
                mEditor.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });

    }

    /**
     * Maps the seek bar to editor font size: progress 4 gives 20, lower values give progress plus
     * one, and higher values give the progress itself. Example: 0 gives 1, 3 gives 4, 4 gives 20,
     * 5 gives 5. The plain icon shows only at progress 2 (size 3); every other value shows the
     * highlighted icon.
     */
    private void initFontsizeViewPicker() {
        SeekBar mainFontsizePickerView = findViewById(R.id.cpv_main_fontsize);
        mainFontsizePickerView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("tagg", "progress==" + progress);
                if (progress == 4) {
                    mEditor.setFontSize(20);
                } else if (progress < 4) {
                    mEditor.setFontSize(progress + 1);
                } else {
                    mEditor.setFontSize(progress);
                }
                mFontsize.setImageResource(R.mipmap.fontsize_);
                if (progress == 2) {
                    mFontsize.setImageResource(R.mipmap.fontsize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Looks up every toolbar view and the panels. It must run before initClickListener, which
     * attaches listeners to them, and it measures llColorView straight away. The image and video
     * buttons are hidden here.
     */
    private void initMenu() {
        mBold = (ImageView) findViewById(R.id.button_bold);
        mFontsize = (ImageView) findViewById(R.id.button_fontsize);
        mLineSpace = (ImageView) findViewById(R.id.button_text_linespace);
        mTextColor = (TextView) findViewById(R.id.button_text_color);
        llColorView = (LinearLayout) findViewById(R.id.ll_main_color);
        llFontsizeView = (LinearLayout) findViewById(R.id.ll_main_fontsize);
        llLineSpace = (LinearLayout) findViewById(R.id.ll_main_lineSpace);

        mPreView = (TextView) findViewById(R.id.tv_main_preview);
        mImage = (TextView) findViewById(R.id.button_image);
        mVideo = (TextView) findViewById(R.id.button_video);

        mListOL = (ImageView) findViewById(R.id.button_list_ol);
        textIndent = findViewById(R.id.button_text_indent);
        mListUL = (ImageView) findViewById(R.id.button_list_ul);
        mLean = (ImageView) findViewById(R.id.button_underline);
        mItalic = (ImageView) findViewById(R.id.button_italic);
        mAlignLeft = (ImageView) findViewById(R.id.button_align_left);
        mAlignRight = (ImageView) findViewById(R.id.button_align_right);
        mAlignCenter = (ImageView) findViewById(R.id.button_align_center);
        mIndent = (ImageView) findViewById(R.id.button_indent);
        mOutdent = (ImageView) findViewById(R.id.button_outdent);
        mBlockquote = (ImageView) findViewById(R.id.action_blockquote);

        mStrikethrough = (ImageView) findViewById(R.id.action_strikethrough);
        mSuperscript = (ImageView) findViewById(R.id.action_superscript);
        mSubscript = (ImageView) findViewById(R.id.action_subscript);

        revokeIv = (ImageView) findViewById(R.id.button_revoke);
        forwardIv = (ImageView) findViewById(R.id.button_forward);
        alignJustifyIv = (ImageView) findViewById(R.id.button_align_justify);
        saveTv = (TextView) findViewById(R.id.save_tv);
        storyRecord = (TextView) findViewById(R.id.tv_story_record);
        llQuickformat = (LinearLayout) findViewById(R.id.ll_quickformat);
        ivQuick = (ImageView) findViewById(R.id.button_quickformat);
        ivQuickSetting = (ImageView) findViewById(R.id.button_quickformat_setting);
        tvLine1 = findViewById(R.id.tv_line_1);
        tvLine2 = findViewById(R.id.tv_line_2);
        tvLine3 = findViewById(R.id.tv_line_3);
        tvLine4 = findViewById(R.id.tv_line_4);
        tvLine5 = findViewById(R.id.tv_line_5);
        tvLine6 = findViewById(R.id.tv_line_6);
        tvLine7 = findViewById(R.id.tv_line_7);
        getViewMeasureHeight();
        mImage.setVisibility(View.GONE);
        mVideo.setVisibility(View.GONE);
    }

    /**
     * Shows the video block and sets up videoUrl with the first frame as thumbnail. The player
     * options go to the shared GSYVideoManager before setUp. The full-screen button opens
     * VideoPlayActivity3 with the same url and image instead of switching this player to full
     * screen.
     */
    private void initVideo() {
        videoLayout = findViewById(R.id.layout_video);
        videoView = findViewById(R.id.videoView);
        videoLayout.setVisibility(View.VISIBLE);
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        VideoOptionModel timeout = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        videoOptionModelList.add(timeout);
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "", "prefer_tcp"));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video"));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 20000));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1));
        videoOptionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0));
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);
        videoView.setUp(videoUrl, true, "");
        videoView.getTitleTextView().setVisibility(View.GONE);

        ImageView imageView = new ImageView(TvStoryEditActivity.this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(TvStoryEditActivity.this).load(firstFrameUrl).into(imageView);
        videoView.setThumbImageView(imageView);
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TvStoryEditActivity.this, VideoPlayActivity3.class);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoImg", firstFrameUrl);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows the audio block and prepares audioUrl asynchronously. The seek bar works in
     * milliseconds: its max becomes the duration on prepare, runnable2 feeds the current position,
     * and releasing the thumb seeks there. Completion stops the animation and restores the idle
     * icon. A setDataSource failure is only logged, leaving the player unprepared.
     */
    private void initAudio() {
        audioLayout = findViewById(R.id.audio_layout);
        yuyin = findViewById(R.id.yuyin);
        seekBar2 = findViewById(R.id.seekBar2);
        audioLayout.setVisibility(View.VISIBLE);

        seekBar2.setTextColor(R.color.colorBlack);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (anim != null) {
                    anim.stop();
                    yuyin.setBackgroundResource(R.drawable.left_voice);
                }
            }
        });

        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The prepared listener is set after prepareAsync, but MediaPlayer delivers onPrepared
            // through this thread's looper, which cannot run it until this method returns, so the
            // callback is not missed.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    seekBar2.setMax(mediaPlayer.getDuration());
                    seekBar2.setTotal(time(mediaPlayer.getDuration()));
                    seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mediaPlayer.seekTo(seekBar.getProgress());
                            seekBar2.setValue(time(seekBar.getProgress()));
                        }
                    });
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        yuyin.setOnClickListener(this);
    }

    /**
     * Measures llColorView with unbounded specs to get its natural height, which then serves as
     * the open height for all panels.
     */
    private void getViewMeasureHeight() {
        float dp = getResources().getDisplayMetrics().density;
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(w, h);
        mFoldedViewMeasureHeight = llColorView.getMeasuredHeight();
        Log.i("tagg", "mFoldedViewMeasureHeight=" + mFoldedViewMeasureHeight);
    }

    /**
     * Routes every toolbar button to onClick. Each child of llLineSpace must be a TextView whose
     * text parses as a float, because the listener passes it to setEditorLinSpeace. Any other text
     * throws NumberFormatException on tap.
     */
    private void initClickListener() {
        mBold.setOnClickListener(this);
        mFontsize.setOnClickListener(this);
        mLineSpace.setOnClickListener(this);
        mTextColor.setOnClickListener(this);

        mPreView.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mListOL.setOnClickListener(this);
        mListUL.setOnClickListener(this);
        mLean.setOnClickListener(this);
        mItalic.setOnClickListener(this);
        mAlignLeft.setOnClickListener(this);
        mAlignRight.setOnClickListener(this);
        mAlignCenter.setOnClickListener(this);
        mIndent.setOnClickListener(this);
        mOutdent.setOnClickListener(this);
        mBlockquote.setOnClickListener(this);
        mStrikethrough.setOnClickListener(this);
        mSuperscript.setOnClickListener(this);
        mSubscript.setOnClickListener(this);
        revokeIv.setOnClickListener(this);
        forwardIv.setOnClickListener(this);
        alignJustifyIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        storyRecord.setOnClickListener(this);
        cleanIv.setOnClickListener(this::onClick);
        textIndent.setOnClickListener(this);
        previewTv.setOnClickListener(this::onClick);
        collectionTv.setOnClickListener(this::onClick);
        ivQuick.setOnClickListener(this::onClick);
        ivQuickSetting.setOnClickListener(this::onClick);
        for (int i = 0; i < llLineSpace.getChildCount(); i++) {
            TextView tv = (TextView) llLineSpace.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("tagg", tv.getText().toString());
                    float aFloat = Float.parseFloat(tv.getText().toString());
                    setEditorLinSpeace(aFloat);
                }
            });
        }
    }

    /**
     * Single dispatcher for the toolbar, header and media buttons, chosen by view id. Toggle
     * buttons flip a local flag and icon, then send the matching editor command, and panel buttons
     * open or close their panel. The remaining branches save, undo, preview, play audio, or open
     * the signature, pre-signature, quick-format and audit flows.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clean_iv) {
            titleEt.setText("");
        } else if (id == R.id.save_tv) {
            // Save type 1 keeps the user on the page; only type 2 goes on to unlock and leave.
            saveStory(1);
        } else if (id == R.id.tv_story_record) {
            // Needs the loaded story to pass its id, type and approval id. jumpToStoryRecord also
            // does nothing when the id is empty.
            if (mStoryDetailBean != null) {
                jumpToStoryRecord(mStoryDetailBean.getStoryId(),mStoryDetailBean.getStoryType(),mStoryDetailBean.getApproveId());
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
            // Undo. Right after an edit the newest snapshot equals the current text, so it is
            // dropped first when at least two exist. Example: stack A, B, C with C current becomes
            // A, B; the editor shows B and the stack becomes A. The next undo shows A and empties
            // the stack. After that the editor falls back to editContent, or to empty when from is
            // "13".
            if (revokeTag == -1) {
                if (revokeData != null && revokeData.size() > 1) {
                    revokeData.remove(revokeData.size() - 1);
                }
            }
            if (revokeData != null && revokeData.size() > 0) {
                mEditor.setHtml(revokeData.get(revokeData.size() - 1));
                revokeData.remove(revokeData.size() - 1);
            } else {
                if ("13".equals(from)) {
                    mEditor.setHtml("");
                } else {
                    mEditor.setHtml(editContent);
                }
            }
            // Marks the last action as an undo, so consecutive undos do not drop an extra
            // snapshot.
            revokeTag = 0;
            mEditor.focusEditor();
            if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("", "").length() > 0) {
                wordCountTv.setText("" + mEditor.getHtml().replaceAll("", "").length() + "");
            } else {
                wordCountTv.setText("");
            }
        } else if (id == R.id.button_forward) {
            // 前进按钮无操作
        } else if (id == R.id.button_text_color) {
            // Each panel button ignores taps while an animation runs, then opens its panel if it
            // is gone or closes it otherwise. The animation's end listener clears isAnimating.
            if (isAnimating) return;
            isAnimating = true;
            if (llColorView.getVisibility() == View.GONE) {
                animateOpen(llColorView);
            } else {
                animateClose(llColorView);
            }
        } else if (id == R.id.button_fontsize) {
            if (isAnimating) return;
            isAnimating = true;
            if (llFontsizeView.getVisibility() == View.GONE) {
                animateOpen(llFontsizeView);
            } else {
                animateClose(llFontsizeView);
            }
        } else if (id == R.id.button_text_linespace) {
            if (isAnimating) return;
            isAnimating = true;
            if (llLineSpace.getVisibility() == View.GONE) {
                animateOpen(llLineSpace);
            } else {
                animateClose(llLineSpace);
            }
        } else if (id == R.id.button_image) {
            // Media insertion is refused unless the body editor has focus. Without storage
            // permission a permission request is made and nothing else happens. With it the picker
            // opens, and its result arrives in onActivityResult under the same request code.
            if (!focus) {
                Toast.makeText(TvStoryEditActivity.this, "标题无法插入图片", Toast.LENGTH_LONG).show();
                return;
            }
            if (ContextCompat.checkSelfPermission(TvStoryEditActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(TvStoryEditActivity.this, new String[]{ }, 1);
            } else {
                PictureSelectorUtils.pictureSelectImg(TvStoryEditActivity.this, false, 1, 1, PictureConfig.CHOOSE_REQUEST);
            }
        } else if (id == R.id.button_video) {

            if (!focus) {
                Toast.makeText(TvStoryEditActivity.this, "标题无法插入视频", Toast.LENGTH_LONG).show();
                return;
            }
            if (ContextCompat.checkSelfPermission(TvStoryEditActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(TvStoryEditActivity.this, new String[]{ }, 1);
            } else {
                PictureSelectorUtils.pictureSelectVideo(this, 15, 1, 300, PictureSelectorUtils.requestVideoCode);
            }
        } else if (id == R.id.button_text_indent) {
            // Toggles first-line indentation, choosing the editor command from the local flag and
            // swapping the icon.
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
            // Ordered and bullet lists each have one editor toggle. Turning one on clears the
            // other's flag and resets its icon, so only one list icon is highlighted.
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
            // Left, right and centre alignment: tapping an unmarked one highlights only its icon
            // and clears the other two flags. The editor command is sent on every tap.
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
            // Indent and outdent work as a pair: tapping an unmarked one highlights it and resets
            // the other's flag and icon. The editor command is sent on every tap.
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
            // Same title rules as checkTvStoryValid: not blank after trimming and at most 100
            // characters, counted untrimmed.
            if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                Toast.makeText(TvStoryEditActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (titleEt.getText().toString().length() > 100) {
                Toast.makeText(TvStoryEditActivity.this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
                return;
            }

            // Opens the web preview with the body, a "##"-joined image list from getImgSrc, the
            // raw HTML and the media fields. VIDEO adds the video url and image; AUDIO adds the
            // audio url.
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
            if ("VIDEO".equals(type)) {
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoImg", firstFrameUrl);
            } else if ("AUDIO".equals(type)) {
                intent.putExtra("audioUrl", audioUrl);
            }
            startActivity(intent);
        } else if (id == R.id.img_finish) {
            onBackPressed();
        } else if (id == R.id.yuyin) {
            // Toggles audio playback, resetting the background to the frame animation on each tap.
            // Playing starts the 500 ms progress ticker and the animation; pausing stops the
            // animation and shows the idle icon. After mediaPlayer is released and nulled, taps
            // only swap the background.
            yuyin.setBackgroundResource(R.drawable.left_play_voice);
            anim = (AnimationDrawable) yuyin.getBackground();//获取动画资源
            if ((mediaPlayer != null) && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();//开始播放
                handler.postDelayed(runnable2, 500);//启动定时器
                anim.start();//开始播放动画
            } else if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
                anim.stop();//停止播放动画
                mediaPlayer.pause();//暂停播放
                yuyin.setBackgroundResource(R.drawable.left_voice);//语音设置为静止时的画面
            }
        } else if (id == R.id.signature_layout_ed) {
            // Opens the signature web page with the current signature as draft data, plus the body
            // HTML, library id and story id. Its result comes back as SIGNATURE_CODE. Before the
            // first fetch completes, a blank signature is sent.
            Utils.hideKeyboard(signatureLayout);
            JSONObject jsonObject = new JSONObject();

            StorySignatureBean signatureBean = mStorySignatureBean;
            if (signatureBean == null) {
                signatureBean = new StorySignatureBean();
            }

            StorySignatureBean.DataBean dataBeanSign = signatureBean.getData();

            // When there is no signature data, or none of its three external ids is set, the
            // launch-time topic, task and clue ids are filled in. With an existing
            // mStorySignatureBean this writes into it, so the ids stay for later saves.
            if (dataBeanSign == null || (TextUtils.isEmpty(dataBeanSign.getOtherSysClueId()) && TextUtils.isEmpty(dataBeanSign.getOtherSysTopicId()) && TextUtils.isEmpty(dataBeanSign.getOtherSysTaskId()))) {
                checkAndSetClueInfoToSignData(signatureBean);
            }

            try {
                jsonObject.put("draftData", new JSONObject(GsonUtil.bean2String(signatureBean)));
                jsonObject.put("draftHtml", mEditor.getHtml().replaceAll("", ""));
                jsonObject.put("libraryId", libraryId);
                jsonObject.put("storyId", storyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewActivity.startActivityForResult(TvStoryEditActivity.this, mSignatureUrl, jsonObject.toString(),
                    TextUtils.isEmpty(sCallBack) ? "" : sCallBack, SIGNATURE_CODE);
        } else if (id == R.id.pre_signature_layout_ed) {
            // Opens the pre-signature page with the channel list, creating an empty list when none
            // exists, plus the body HTML, ids and approval status. The result comes back as
            // PRE_SIGNATURE_CODE.
            Utils.hideKeyboard(preSignatureLayout);
            JSONObject preJsonObject = new JSONObject();
            if (mStoryPreSignatureBean == null) {
                mStoryPreSignatureBean = new StoryPreSignatureBean();
            }
            try {
                if (mStoryPreSignatureBean.getData() == null) {
                    mStoryPreSignatureBean.setData(new ArrayList<>());
                }
                preJsonObject.put("draftData", new JSONArray(GsonUtil.bean2String(mStoryPreSignatureBean.getData())));
                preJsonObject.put("draftHtml", mEditor.getHtml().replaceAll("", ""));
                preJsonObject.put("libraryId", libraryId);
                preJsonObject.put("storyId", storyId);
                preJsonObject.put("approveStatus", approveStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewActivity.startActivityForResult(TvStoryEditActivity.this, mPreSignatureUrl, preJsonObject.toString(),
                    TextUtils.isEmpty(sCallBack) ? "" : sCallBack, PRE_SIGNATURE_CODE);
        } else if (id == R.id.media_layout) {
            Utils.hideKeyboard(mediaLayout);
        } else if (id == R.id.preview_tv) {
            //预览
            if (!previewUrl.isEmpty()) {
                // Runs only when a preview url was provided. The story bean, if loaded, travels as
                // a JSON string.
                Intent intentPre = new Intent(this, PreviewActivity.class);
                intentPre.putExtra("title", titleEt.getText().toString());
                intentPre.putExtra("htmlContent", mEditor.getHtml());
                if (mStoryDetailBean != null) {
                    intentPre.putExtra("", GsonUtil.bean2String(mStoryDetailBean));
                }
                intentPre.putExtra("url", previewUrl);
                startActivity(intentPre);
            }
        } else if (id == R.id.button_quickformat) {
            // Closes all panels, then applies the saved quick-format settings in one tap.
            llFontsizeView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
            llColorView.setVisibility(View.GONE);

            // Argument order is the indent flag as 2 or 0, then qFour, qOne and qThree, matching
            // the order the settings dialog passes its values below.
            mEditor.setLayout(qTwo ? 2 : 0, qFour, qOne, qThree);
            ToastUtil.showToast("一键排版成功");
        } else if (id == R.id.button_quickformat_setting) {
            llFontsizeView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
            llColorView.setVisibility(View.GONE);
            // The settings dialog is built once and reused, and each show reloads the current
            // settings. Confirming applies the layout, updates the four fields and writes them to
            // MMKV, so the one-tap button and later launches use them.
            if (bottomDialog == null) {
                bottomDialog = new QuickFormatBottomDialog(this);
                bottomDialog.setBottomDialogOnClickListener(new QuickFormatBottomDialog.bottomDialogOnClickListener() {
                    @Override
                    public void onClicked(String paragraphSpacing, boolean removeIndentation, String fontSize, String alignment) {
                        mEditor.setLayout(removeIndentation ? 2 : 0, alignment, paragraphSpacing, fontSize);
                        qTwo = removeIndentation;
                        qOne = paragraphSpacing;
                        qThree = fontSize;
                        qFour = alignment;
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
        } else if (id == R.id.tv_ai_review) {
            // Clears highlights from any earlier audit first, so old markup is neither sent for
            // checking nor highlighted twice. checkIng is set before both requests start, so the
            // first reply leaves loading open for the second.
            deleteAllStyle();
            checkIng = true;
            smartAudit();
            imageCheck();
            isAiReviewedStyle = true;
        }
    }

    /**
     * Applies two regex replacements to the given HTML and returns the result. smartAudit runs it
     * on the editor contents before sending them.
     */
    public static String getHtmlText(String htmlStr) {
        String regEx_html = "";
        String replaceAll = htmlStr.replaceAll(regEx_html, "");
        String regEx_space = "";
        return replaceAll.replaceAll(regEx_space, "");
    }

    /**
     * Text audit of the title and body. It returns early with a toast when both are empty. The
     * reply's first data entry supplies three lists: title error words, highlighted in the title;
     * body error words, highlighted in the editor; and sensitive words, highlighted in both.
     */
    private void smartAudit() {
        if (TextUtils.isEmpty(titleEt.getText().toString()) && TextUtils.isEmpty(mEditor.getContents())) {
            ToastUtil.showToast("");
            checkIng = false;
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", titleEt.getText().toString());
        map.put("content", getHtmlText(mEditor.getContents()));
        loading();
        NetworkUtil.getInstance().postJson("http://center.news.example/appMini/manuscript/proofread/text/smartAudit",
                new JSONObject(map), new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String data) {
                        // Closes loading only if the other audit reply has already arrived, then
                        // marks this one done.
                        if (!checkIng)
                            closeLoading();
                        checkIng = false;
                        if (!TextUtils.isEmpty(data)) {
                            TextCheckBean textCheckBean = gson.fromJson(data, TextCheckBean.class);
                            if (textCheckBean != null) {
                                List<TextCheckBean.DataBean> dataBeans = textCheckBean.getData();
                                if (dataBeans != null && dataBeans.size() > 0) {
                                    TextCheckBean.DataBean dataBean = dataBeans.get(0);
                                    List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean> titleAggrItemResultVOS = dataBean.getTitleAggrItemResultVOS();
                                    if (titleAggrItemResultVOS != null && titleAggrItemResultVOS.size() > 0) {
                                        TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleAggrItemResultVOSBean = titleAggrItemResultVOS.get(0);
                                        if (titleAggrItemResultVOSBean != null) {
                                            List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOS = titleAggrItemResultVOSBean.getLabelItemResultVOS();
                                            if (labelItemResultVOS != null && labelItemResultVOS.size() > 0) {
                                                List<String> keyWords = new ArrayList<>();
                                                for (int i = 0; i < labelItemResultVOS.size(); i++) {
                                                    TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean labelItemResultVOSBean = labelItemResultVOS.get(i);
                                                    if (labelItemResultVOSBean != null) {
                                                        if (!TextUtils.isEmpty(labelItemResultVOSBean.getErrorWord())) {
                                                            keyWords.add(labelItemResultVOS.get(i).getErrorWord());
                                                        }
                                                    }
                                                }
                                                addTitleStyle(keyWords);
                                            }
                                        }
                                    }
                                    List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean> contentAggrItemResultVOS = dataBean.getContentAggrItemResultVOS();
                                    if (contentAggrItemResultVOS != null && contentAggrItemResultVOS.size() > 0) {
                                        TextCheckBean.DataBean.ContentAggrItemResultVOSBean contentAggrItemResultVOSBean = contentAggrItemResultVOS.get(0);
                                        if (contentAggrItemResultVOSBean != null) {
                                            List<TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX> labelItemResultVOS = contentAggrItemResultVOSBean.getLabelItemResultVOS();
                                            if (labelItemResultVOS != null && labelItemResultVOS.size() > 0) {
                                                List<String> keyWords = new ArrayList<>();
                                                for (int i = 0; i < labelItemResultVOS.size(); i++) {
                                                    TextCheckBean.DataBean.ContentAggrItemResultVOSBean.LabelItemResultVOSBeanX labelItemResultVOSBean = labelItemResultVOS.get(i);
                                                    if (labelItemResultVOSBean != null) {
                                                        if (!TextUtils.isEmpty(labelItemResultVOSBean.getErrorWord())) {
                                                            keyWords.add(labelItemResultVOS.get(i).getErrorWord());
                                                        }
                                                    }
                                                }
                                                addTextStyle(keyWords);
                                            }
                                        }
                                    }
                                    List<TextCheckBean.DataBean.SensitiveWordsBean> sensitiveWords = dataBean.getSensitiveWords();
                                    if (sensitiveWords != null && sensitiveWords.size() > 0) {
                                        TextCheckBean.DataBean.SensitiveWordsBean sensitiveWordsBean = sensitiveWords.get(0);
                                        if (sensitiveWordsBean != null) {
                                            List<String> keyWords = sensitiveWordsBean.getKeyWords();
                                            if (keyWords != null && keyWords.size() > 0) {
                                                List<String> strings = new ArrayList<>();
                                                for (int i = 0; i < keyWords.size(); i++) {
                                                    strings.add(keyWords.get(i));
                                                }
                                                if (strings.size() > 0) {
                                                    addTitleStyle(strings);
                                                    addTextStyle(strings);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        if (!checkIng)
                            closeLoading();
                        checkIng = false;
                    }
                });
    }

    /**
     * Image audit of every img src in the body. With no HTML or no images it clears checkIng at
     * once, so the text reply closes loading. Flagged images get overlays through addImgStyle.
     */
    private void imageCheck() {
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            checkIng = false;
            return;
        }
        List<String> imgList = imgs(mEditor.getHtml());
        if (imgList != null && imgList.size() > 0) {
            JSONObject obj = new JSONObject();
            JSONArray arr = new JSONArray();
            for (int i = 0; i < imgList.size(); i++)
                arr.put(imgList.get(i));

            try {
                obj.put("images", arr);
                NetworkUtil.getInstance().postJson("http://center.news.example/appMini/manuscript/proofread/examine/image", obj, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String data) {
                        if (!checkIng)
                            closeLoading();
                        checkIng = false;
                        ImgCheckBean imgCheckBean = gson.fromJson(data, ImgCheckBean.class);
                        if (imgCheckBean != null) {
                            List<ImgCheckBean.DataBean> dataBeans = imgCheckBean.getData();
                            if (dataBeans != null && dataBeans.size() > 0)
                                addImgStyle(dataBeans);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        if (!checkIng)
                            closeLoading();
                        checkIng = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            checkIng = false;
    }

    /**
     * Applies the spacing, highlights the icon unless the value is 1.5, and selects the matching
     * option. Exact float equality matches because both sides are parsed from the same option
     * texts. finishAction runs 200 ms later.
     */
    private void setEditorLinSpeace(float aFloat) {
        mEditor.setLineSpace(aFloat);
        mLineSpace.setImageResource(R.mipmap.icon_linespace_select);
        if (aFloat == 1.5f) {
            mLineSpace.setImageResource(R.mipmap.icon_linespace);
        }
        for (int i = 0; i < llLineSpace.getChildCount(); i++) {
            TextView tv = (TextView) llLineSpace.getChildAt(i);
            if (aFloat == Float.parseFloat(tv.getText().toString())) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEditor != null) {
                    mEditor.finishAction();
                }
            }
        }, 200);
    }

    /**
     * Hides the keyboard using the editor's window token when the input method reports itself
     * active.
     */
    public void closeInputMethod() {//关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
        }
    }

    /**
     * Converts a millisecond position into seekBar2's label through SimpleDateFormat on a Calendar
     * in the default time zone.
     */
    protected String time(long time) {//将毫秒数转成时间格式
        SimpleDateFormat formatter = new SimpleDateFormat("");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    /**
     * Hides the other two panels without animation, makes this one visible, then animates its
     * height up from 0. The line-spacing panel stops 70 pixels short of the measured height.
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

    /**
     * Animates from the panel's current height to 0 and hides it at the end. Its height stays 0
     * afterwards, which matches the start value used the next time it opens.
     */
    private void animateClose(LinearLayout v) {
        int origHeight = v.getHeight();
        ValueAnimator animator = createDropAnimator(v, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * Back never finishes directly. It detaches the video callbacks and shows the exit dialog,
     * whose confirm path is unlockStory.
     */
    @Override
    public void onBackPressed() {
        if (videoView != null) {
            videoView.setVideoAllCallBack(null);
        }
        dialog.show();
    }


    /**
     * The only entry to saving. Type 1 stays on the page after success; type 2 also stops audio,
     * unlocks and leaves.
     */
    private void saveStory(int type) {
        saveTvStory(type);
    }

    /**
     * 解锁稿件
     */
    private void unlockStory() {
        // Releases the edit lock on the server, then leaves through back(). With no storyId there
        // is nothing to release, so the activity finishes at once without setting a result or
        // opening drafts. Success and error both call back(), so leaving never depends on the
        // outcome.
        if (TextUtils.isEmpty(storyId)) {
            finish();
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://center.news.example/appMini/manuscript/mixSprint/releaseStory");
        buffer.append("/");
        buffer.append(storyId);
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(buffer.toString(), headers, new NetworkUtil.RequestResponse() {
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
        // A result is set only when sCallBack is non-null, returning the launch intent with
        // sCallBack and an empty sData. finish runs right after jumpDraf starts its background
        // lookup, so the draft page opens after this activity is already finishing.
        if (sCallBack != null) {
            Intent intent1 = getIntent();
            intent1.putExtra("sCallBack", sCallBack);
            intent1.putExtra("sData", "");
            setResult(RESULT_OK, intent1);
        }
        if (diffBack) {
            jumpDraf();
        }
        finish();
    }

    /**
     * Saves only when the title and body pass validation and a story is loaded. The bean gets the
     * trimmed title, the HTML, the HTML-derived content and its length as word count, then is
     * merged with the signature and pre-signature into the post body. On errorCode "0" the
     * returned story replaces the current one and reloads the editor; otherwise the server message
     * is toasted.
     */
    private void saveTvStory(int type) {
        if (!checkTvStoryValid()) {
            return;
        }
        if (mStoryDetailBean != null) {
            mStoryDetailBean.setTitle(titleEt.getText().toString().trim());
            mStoryDetailBean.setHtmlContent(mEditor.getHtml());
            mStoryDetailBean.setContent(mEditor.getHtml().replaceAll("", ""));
            mStoryDetailBean.setWordCount(mStoryDetailBean.getContent().length());
            loading();
            String temp = GsonUtil.bean2String(assembleTvStoryPostBean(mStoryDetailBean, mStorySignatureBean));
            try {
                JSONObject jsonObject = new JSONObject(temp);
                NetworkUtil.getInstance().postJson("http://center.news.example/appMini/manuscript/mixSprint/saveStory",
                        jsonObject, new NetworkUtil.RequestResponse() {

                    @Override
                    public void success(String data) {

                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String errorCode = jsonObject.optString("errorCode");
                            if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
                                Toast.makeText(TvStoryEditActivity.this, "", Toast.LENGTH_LONG).show();
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    JSONObject object = array.getJSONObject(0);
                                    StoryDetailBean storyDetailBean = new Gson().fromJson(object.toString(), StoryDetailBean.class);
                                    // Because storyId is taken from the reply, a story first saved
                                    // from the template keeps the returned id for later saves, the
                                    // record page and unlocking.
                                    storyId = storyDetailBean.getStoryId();
                                    initTvStoryData(storyDetailBean);
                                }
                                // Type 2 stops and releases audio only when it is playing, then
                                // unlocks, which ends the activity. Type 1 just closes loading.
                                if (type == 2) {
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
                                String message = jsonObject.optString("message", "");
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtil.showToast("上传稿件失败");
                                } else {
                                    ToastUtil.showToast("上传稿件失败：" + message);
                                }
                            }
                        } catch (Exception e1) {
                            closeLoading();
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void error(String msg) {
                        closeLoading();
                        ToastUtil.showToast(msg);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up the draft page url in the local permission table on a worker thread and opens it on
     * the UI thread. A missing record, or a url stored as the text "null", opens nothing.
     */
    private void jumpDraf() {
        loading();
        ThreadManager.getInstance().runOnWorkThread(() -> {
            UserLimitDao userLimitDao = DbManager.getInstance(TvStoryEditActivity.this).getUserLimitDao();
            if (userLimitDao != null) {
                UserLimit daraf = userLimitDao.getSingleLimitData("26", "26", "26");
                String draf = "";
                if (daraf != null && daraf.getPermUrl() != null) {
                    if (!"null".equals(daraf.getPermUrl()))
                        draf = daraf.getPermUrl();
                }
                if (!TextUtils.isEmpty(draf)) {
                    String finalDraf = draf;
                    ThreadManager.getInstance().runOnUIThread(() -> {
                        closeLoading();
                        WebViewMainActivity.start(TvStoryEditActivity.this, finalDraf);
                    });
                }
            }
        });
    }

    /**
     * Returns an unstarted animator that writes each animated value into the view's layout height
     * and reapplies the params. Callers add their end listeners and start it.
     */
    private ValueAnimator createDropAnimator(View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Dispatches picker, material, signature and pre-signature results by request code. Picked
     * images and videos are uploaded with their request code so the handler knows how to insert
     * them. Material items are inserted at once, and signature results are parsed into the working
     * beans.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                String pathImg;
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
                    if (medias != null && medias.size() > 0) {
                        LocalMedia media = medias.get(0);
                        // Path preference for an image: the available path, else the plain path,
                        // else the real path when the path is still empty or a content URI,
                        // because the upload reads a File. Videos below use only the real path.
                        pathImg = media.getAvailablePath();
                        if (pathImg == null || pathImg.isEmpty()) {
                            pathImg = media.getPath();
                        }
                        if (TextUtils.isEmpty(pathImg) || pathImg.startsWith("content:")) {
                            pathImg = media.getRealPath();
                        }
                        if (!TextUtils.isEmpty(pathImg)) {
                            postFile(pathImg, requestCode);
                        }
                    }
                }
                break;


            case SELECT_MATERIAL_CODE:
                if (data == null || resultCode != Activity.RESULT_OK) return;
                String resultData = data.getStringExtra("sData");
                WgLog.i("EditActivity", "EditActivity.onActivityResult(EditActivity.java:1523):" + resultData);
                try {
                    JSONArray jsonArray = new JSONArray(resultData);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Types 1, 2 and 3 insert an image, audio or video and record each as
                            // a media asset; other types are skipped. A JSON error stops the loop
                            // but keeps items already inserted.
                            switch (jsonObject.getInt("type")) {
                                case 1://图片
                                    mEditor.insertImage(jsonObject.getString("url"), "dachshund");
                                    insertMediaAssets(jsonObject);
                                    break;
                                case 2://音频
                                    mEditor.insertAudio(jsonObject.getString("url"), "");
                                    insertMediaAssets(jsonObject);
                                    break;
                                case 3://视频
                                    String thumbnail = jsonObject.optString("thumbnail");
                                    mEditor.insertVedio(jsonObject.getString("url"), thumbnail);
                                    insertMediaAssets(jsonObject);
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // Empty or cancelled results leave the signature unchanged.
            case SIGNATURE_CODE:
                if (data == null || resultCode != Activity.RESULT_OK) return;
                String signatureCode = data.getStringExtra("sData");
                WgLog.i("tagg", "signatureCode:" + signatureCode);
                if (TextUtils.isEmpty(signatureCode)) return;
                saveStorySignature(signatureCode);
                break;

            case PRE_SIGNATURE_CODE:
                if (data == null || resultCode != Activity.RESULT_OK) return;
                String signatureCodeOne = data.getStringExtra("sData");
                WgLog.i("tagg", "signatureCodeOne:" + signatureCodeOne);
                if (TextUtils.isEmpty(signatureCodeOne)) return;
                saveStoryPreSignature(signatureCodeOne);
                break;
            case PictureSelectorUtils.requestVideoCode:
                String pathVideo;
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    List<LocalMedia> mVideos = PictureSelector.obtainSelectorList(data);
                    if (mVideos != null && mVideos.size() > 0) {
                        LocalMedia mVideo = mVideos.get(0);
                        pathVideo = mVideo.getRealPath();
                        if (!TextUtils.isEmpty(pathVideo)) {
                            postFile(pathVideo, requestCode);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Uploads the file, sending its name, MD5 and the user and tenant ids as query parameters;
     * progress is ignored. OkHttp callbacks run off the main thread, so results go to handler: an
     * empty message with what -1 on failure, or the body with what set to reqCodePv. Loading stays
     * open until the handler closes it.
     */
    private void postFile(String path, int reqCodePv) {
        loading();
        File file = new File(path);
        StringBuffer buffer = new StringBuffer();
        String md5 = FileUtil.getFileMd5(file);
        WgLog.i("EditActivity", "EditActivity.onActivityResult(EditActivity.java:1505):" + md5);
        buffer.append("http://center.news.example/mam/api/media/upload?");
        buffer.append("name=");
        buffer.append(file.getName());
        buffer.append("");
        buffer.append(md5);
        buffer.append("&source=3");
        buffer.append("&tenantId=");
        buffer.append(UserInfoManager.getSSOTenantId());
        buffer.append("&sprintUserId=");
        buffer.append(UserInfoManager.getCbUserId());
        buffer.append("&sprintGroupId=");
        buffer.append(UserInfoManager.getCbGroupId());
        buffer.append("&userId=");
        buffer.append(UserInfoManager.getUserId());
        Log.e("", "httpURLConnection.getResponse()------" + buffer.toString());
        OkHttpUtil.postFile(buffer.toString(), new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // Reads the whole body as a string here on the callback thread, so the handler
                    // receives plain text.
                    String string = response.body().string();
                    Message message = Message.obtain();
                    message.what = reqCodePv;
                    message.obj = string;
                    handler.sendMessage(message);
                }
            }
        }, file);

    }

    /**
     * sData here is the key start() uses, and an empty value finishes the activity. Otherwise each
     * dataSource entry is inserted like a material result, but without recording a media asset, so
     * these items are not added to mStoryDetailBean's asset list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String data = intent.getStringExtra("sData");
        if (TextUtils.isEmpty(data)) {
            intent.getStringExtra("from");
            finish();
        } else {
            String data1 = intent.getStringExtra("sData");
            WgLog.i("", "" + data1);
            if (!TextUtils.isEmpty(data1)) {
                try {
                    JSONObject jsonObject = new JSONObject(data1);
                    if (!jsonObject.isNull("dataSource")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("dataSource");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectOne = jsonArray.getJSONObject(i);
                                switch (jsonObjectOne.getInt("type")) {
                                    case 1://图片
                                        mEditor.insertImage(jsonObjectOne.getString("url"), "dachshund");
                                        break;
                                    case 2://音频
                                        mEditor.insertAudio(jsonObjectOne.getString("url"), "");
                                        break;
                                    case 3://视频
                                        String thumbnail = jsonObjectOne.optString("thumbnail");
                                        mEditor.insertVedio(jsonObjectOne.getString("url"), thumbnail);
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

    /**
     * Joins img src values with "##", stripping everything up to and including "/stream/stories/",
     * which is 16 characters long. Example: "x/stream/stories/a.jpg" and "b.png" give
     * "a.jpg##b.png". No images give an empty string.
     */
    public String getImgSrc(String content) {
        List<String> list = imgs(content);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                if (list.get(i).contains("/stream/stories/")) {
                    String s = list.get(i).substring(0, list.get(i).indexOf("/stream/stories/"));
                    String s1 = list.get(i).substring(s.length() + 16, list.get(i).length());
                    stringBuffer.append(s1);
                    stringBuffer.append("##");
                } else {
                    stringBuffer.append(list.get(i));
                    stringBuffer.append("##");
                }
            } else {
                if (list.get(i).contains("/stream/stories/")) {
                    String s = list.get(i).substring(0, list.get(i).indexOf("/stream/stories/"));
                    String s1 = list.get(i).substring(s.length() + 16, list.get(i).length());
                    stringBuffer.append(s1);
                } else {
                    stringBuffer.append(list.get(i));
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Finds each img tag, with the tag name all lower or all upper case, and takes the first src
     * value quoted with single or double quotes. Tags without such a src add nothing, and the
     * order follows the document.
     */
    public static List<String> imgs(String html) {
        List<String> list = new ArrayList<>();
        String ig = "<(img|IMG)(.*?)(>|></img>|/>)";
        Matcher m_ig = Pattern.compile(ig).matcher(html);
        boolean ishave = m_ig.find();
        if (ishave) {
            while (ishave) {
                String group = m_ig.group(2);
                String src = "(src|SRC)=(\"|')(.*?)(\"|')";
                Matcher m = Pattern.compile(src).matcher(group);
                if (m.find()) {
                    try {
                        String img = m.group(3);
                        list.add(img);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ishave = m_ig.find();
            }
        }
        return list;
    }

    /**
     * Pauses video. Audio is stopped and released only if playing, so a paused player survives. A
     * playing one is lost, and its button does nothing afterwards because mediaPlayer is null.
     * Loading is closed on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onVideoPause();
        }
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        closeLoading();
    }

    /**
     * Prepares server HTML for the editor. While the regex finds img tags with a src, img openings
     * get a max-width and contain style so images fit the editor width; the matches themselves are
     * only logged.
     */
    private String setKey(String content) {
        String temp = content.replaceAll("/>", "");
        Pattern imgRegex = Pattern.compile("<img.*\\s* src\\s*=\\s*\"?(.*?)\".*\\s*/>", Pattern.CASE_INSENSITIVE);
        Matcher m = imgRegex.matcher(temp);
        while (m.find()) {
            Log.i("helper", "src=" + m.group(0));//整个
            Log.i("helper", "src=" + m.group(1));//src
            temp = temp.replace("<img", "<img style = max-width:100%; object-fit:contain;");
        }
        return temp.replaceAll("", "/>");
    }


    /**
     * Builds the record page url from mStoryRecordUrl with storyId and storyType, adding approveId
     * only when present. Example: id s1, type 7 and no approval id give
     * base?storyId=s1&storyType=7.
     */
    private void jumpToStoryRecord(String storyId, int storyType,String approveId) {
        if (TextUtils.isEmpty(storyId)) return;
        String url;
        if (!TextUtils.isEmpty(approveId)){
            url = mStoryRecordUrl + "?storyId="+storyId+"&storyType="+storyType+"&approveId="+approveId;
        } else {
            url = mStoryRecordUrl + "?storyId="+storyId+"&storyType="+storyType;
        }
        WebViewActivity.startActivityForResult(TvStoryEditActivity.this, url,
                "", sCallBack, OPEN_STORY_RECORD);
    }


    /**
     * Sets the window alpha to the given value and adds the dim-behind flag.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Removes all audit highlights in order: image overlays, then title spans, then body markers.
     * It then clears the reviewed flag.
     */
    private void deleteAllStyle() {
        deleteTitleStyle();
        deleteImgStyle();
        deleteTextStyle();
        isAiReviewedStyle = false;
    }

    /**
     * Wraps every occurrence of each word in a red span and sets the title as HTML-parsed styled
     * text. Later words are matched against text that already contains the earlier spans.
     */
    private void addTitleStyle(List<String> keyWords) {
        String html = titleEt.getText().toString();
        for (String word : keyWords) {
            String replace = "<span style='color:red;'>" + word + "</span>";
            html = html.replace(word, replace);
        }
        titleEt.setText(Html.fromHtml(html));
    }

    /**
     * getText().toString() returns plain text without spans, so setting it back as a plain string
     * drops the colour styling that addTitleStyle applied.
     */
    private void deleteTitleStyle() {
        String html = titleEt.getText().toString();
        WgLog.i("" + html);
        html = html.replaceAll("<span style='color:red;'>", "");
        html = html.replaceAll("</span>", "");
        titleEt.setText(html);
    }

    /**
     * Wraps every occurrence of each word in the body HTML in a red zkwg element, then reloads the
     * editor.
     */
    private void addTextStyle(List<String> keyWords) {
        String html = mEditor.getHtml();
        for (String word : keyWords) {
            String replace = "<zkwg style='color:red;'>" + word + "";
            html = html.replace(word, replace);
        }
        mEditor.setHtml(html);
    }

    /**
     * Strips the opening highlight tags from the body HTML and reloads it.
     */
    private void deleteTextStyle() {
        String html = mEditor.getHtml();
        html = html.replaceAll("<zkwg style='color:red;'>", "");
        html = html.replaceAll("", "");
        mEditor.setHtml(html);
    }

    /**
     * Overlays each flagged image with imgStyle. The label is the first result's label, followed
     * by a comma and the first error info when present. The original tag runs from the last "<img"
     * before the url's first occurrence to the next ">"; it is saved in imgStyleMap and every copy
     * is replaced. An exception in any entry abandons all overlays, since setHtml runs only after
     * the loop.
     */
    private void addImgStyle(List<ImgCheckBean.DataBean> dataBeans) {
        try {
            String html = mEditor.getHtml();
            for (int i = 0; i < dataBeans.size(); i++) {
                ImgCheckBean.DataBean dataBean = dataBeans.get(i);
                String url = dataBean.getUrl();
                if (TextUtils.isEmpty(url)) continue;
                String type = "";
                ImgCheckBean.DataBean.ResultBean result = dataBean.getResult();
                if (result != null) {
                    List<ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean> aggrItemResultVOS = result.getAggrItemResultVOS();
                    if (aggrItemResultVOS != null && aggrItemResultVOS.size() > 0) {
                        ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean aggrItemResultVOSBean = aggrItemResultVOS.get(0);
                        if (aggrItemResultVOSBean != null) {
                            if (!TextUtils.isEmpty(aggrItemResultVOSBean.getLabel())) {
                                type = aggrItemResultVOSBean.getLabel();
                            }
                            List<ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOS = aggrItemResultVOSBean.getLabelItemResultVOS();
                            if (labelItemResultVOS != null) {
                                ImgCheckBean.DataBean.ResultBean.AggrItemResultVOSBean.LabelItemResultVOSBean labelItemResultVOSBean = labelItemResultVOS.get(0);
                                String errorInfo = labelItemResultVOSBean.getErrorInfo();
                                if (!TextUtils.isEmpty(errorInfo)) {
                                    type += "," + errorInfo;
                                }
                            }

                        }
                    }
                }
                String replace = imgStyle.replace("%@", url).replace("@@@", type);
                // Example: with html "<p><img class='a' src='u.jpg'></p>" and url "u.jpg", the
                // last "<img" before the url starts at 3. The tag up to its ">" is saved and then
                // replaced by the overlay.
                String substring = html.substring(0, html.indexOf(url));
                int i1 = substring.lastIndexOf("<img");
                substring = html.substring(i1);
                int i2 = substring.indexOf(">");
                String original = html.substring(i1, i1 + i2 + 1);
                imgStyleMap.put(url, original);
                html = html.replace(original, replace);
            }
            mEditor.setHtml(html);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the original img tag for each stored url still present in the body by cutting out
     * the overlay around it, then reloads the editor. The map is cleared even for urls no longer
     * found.
     */
    private void deleteImgStyle() {
        String html = mEditor.getHtml();
        Iterator<String> iterator = imgStyleMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (html.indexOf(key) != -1) {
                String value = imgStyleMap.get(key);
                String substring = html.substring(0, html.indexOf(key));
                int i1 = substring.lastIndexOf("");
                substring = html.substring(i1);
                int i2 = substring.indexOf("");
                String original = html.substring(i1, i1 + i2 + 10);
                html = html.replace(original, value);
            }
        }
        mEditor.setHtml(html);
        imgStyleMap.clear();
    }

    /**
     * Order matters. storyId and approveStatus come first, the bean becomes the working story, and
     * the editor is refilled. The signature is rebuilt from the same bean and its label updated,
     * and finally the duration labels are computed from the editor's HTML.
     */
    private void initTvStoryData(StoryDetailBean storyDetailBean) {
        this.storyId = storyDetailBean.getStoryId();
        approveStatus = storyDetailBean.getApproveStatus();
        mStoryDetailBean = storyDetailBean;
        setEditorContent(storyDetailBean);

        mStorySignatureBean = fetchSignatureBean(storyDetailBean);
        checkSignShowText(mStorySignatureBean);
        // runOnUiThread runs at once on the UI thread, so there the editor already holds the new
        // HTML. From another thread, the posted update may land after this read.
        if (mEditor != null) {
            updateIntroAndContentDuration(mEditor.getHtml());
        }
    }

    /**
     * 检查签名是否为空-显示
     */
    private void checkSignShowText(StorySignatureBean storySignatureBean) {
        // A signature counts as added when it has either data or an attribute map. A null bean, or
        // one missing both, shows the add prompt.
        if (storySignatureBean == null) {
            showToAddSign();
        } else {
            if (storySignatureBean.getData() == null && storySignatureBean.getAttributeMap() == null) {
                showToAddSign();
            } else {
                hasAddSign();
            }
        }
    }

    private void showToAddSign() {
        tvAddSign.setText("");
    }

    private void hasAddSign() {
        tvAddSign.setText("");
    }

    private void showToAddPreSign() {
        tvAddPreSign.setText("");
    }

    private void hasAddPreSign() {
        tvAddPreSign.setText("");
    }

    /**
     * Title and body are updated in two UI-thread runnables, so this can be called from a network
     * callback. The body runnable clears the editor and hides the video block, then loads the
     * server HTML through setKey and stores it as editContent, the undo fallback.
     */
    private void setEditorContent(final StoryDetailBean storyDetailBean) {

        title = storyDetailBean.getTitle();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(title)) {
                    titleEt.setText(title);
                    titleEt.setSelection(title.length());
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    titleEt.setText("");
                    titleEt.setSelection(0);
                    cleanIv.setVisibility(View.INVISIBLE);
                }

            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 清空编辑器内容
                clearEditorContent();

                if (videoLayout != null) {
                    videoLayout.setVisibility(View.GONE);
                }

                content = storyDetailBean.getContent();
                htmlContent = storyDetailBean.getHtmlContent();
                if (!TextUtils.isEmpty(htmlContent)) {
                    htmlContent = setKey(htmlContent);
                }
                mEditor.setHtml(htmlContent);
                editContent = htmlContent;
                mEditor.setJustify();
            }
        });
    }

    /**
     * Empties the title field and hides the clear button.
     */
    private void clearEditorTitle() {
        title = "";
        titleEt.setText(title);
        titleEt.setSelection(title.length());
        cleanIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Empties the body, its cached copies and the undo fallback.
     */
    private void clearEditorContent() {
        content = "";
        htmlContent = "";
        mEditor.setHtml(htmlContent);
        editContent = htmlContent;
        wordCountTv.setText("");
    }

    /**
     * Copies the editor HTML into the bean with the derived content and its length as word count,
     * or clears all three when the editor is empty.
     */
    private void syncCurrContentToDetail(StoryDetailBean storyDetailBean) {
        if (storyDetailBean == null) {
            storyDetailBean = new StoryDetailBean();
        }
        if (!TextUtils.isEmpty(mEditor.getHtml())) {
            storyDetailBean.setHtmlContent(mEditor.getHtml());
            storyDetailBean.setContent(mEditor.getHtml().replaceAll("", ""));
            storyDetailBean.setWordCount(storyDetailBean.getContent().length());
        } else {
            storyDetailBean.setHtmlContent("");
            storyDetailBean.setContent("");
            storyDetailBean.setWordCount(0);
        }
    }


    /**
     * Maps upload reply fields to media-asset names: coverImg to coverImgUrl, thumbnailUrl to
     * thumbnail, updateTime to uploadTime, fileFormat to format. Missing strings become empty and
     * a missing type becomes 0. size is copied as is, and org.json's put removes the key when the
     * value is null.
     */
    private JSONObject assembleMediaAssetsJson(JSONObject object) {
        JSONObject mediaAssetsObj = new JSONObject();

        try {
            mediaAssetsObj.put("assetId", object.optString("assetId", ""));
            mediaAssetsObj.put("type", object.optInt("type", 0));
            mediaAssetsObj.put("url", object.optString("url", ""));
            mediaAssetsObj.put("coverImgUrl", object.optString("coverImg", ""));
            mediaAssetsObj.put("thumbnail", object.optString("thumbnailUrl", ""));
            mediaAssetsObj.put("fileName", object.optString("", ""));
            mediaAssetsObj.put("size", object.opt("size"));
            mediaAssetsObj.put("uploadTime", object.optString("updateTime", ""));
            mediaAssetsObj.put("format", object.optString("fileFormat", ""));
            mediaAssetsObj.put("caption", object.optString("caption", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mediaAssetsObj;
    }


    /**
     * Appends the asset to the working story, then syncs the body fields, so the saved HTML and
     * asset list match after an insert.
     */
    private void insertMediaAssets(JSONObject mediaAssetsObj) {
        insertMediaAssetsToDetail(mediaAssetsObj, mStoryDetailBean);
        syncCurrContentToDetail(mStoryDetailBean);
    }

    /**
     * Appends one parsed asset to the bean's list, creating the list first when absent, and does
     * nothing when the bean is null. Inserting the same file again adds another entry, and a parse
     * failure is only logged.
     */
    private void insertMediaAssetsToDetail(JSONObject mediaAssetsObj, StoryDetailBean storyDetailBean) {
        if (storyDetailBean != null) {
            List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeans = storyDetailBean.getMediaAssets();
            if (mediaAssetsBeans == null) {
                mediaAssetsBeans = new ArrayList<>();
                storyDetailBean.setMediaAssets(mediaAssetsBeans);
            }
            try {
                StoryDetailBean.MediaAssetsBean mediaAssetsBean = GsonUtil.gson2Bean(mediaAssetsObj.toString(),
                        StoryDetailBean.MediaAssetsBean.class);
                mediaAssetsBeans.add(mediaAssetsBean);
                storyDetailBean.setMediaAssets(mediaAssetsBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mStoryDetailBean != null && mStoryDetailBean.getMediaAssets() != null) {
            WgLog.i("mStoryDetailBean:" + mStoryDetailBean.getMediaAssets().size());
        }
    }

    /**
     * The title must be non-blank after trimming and at most 100 characters counted untrimmed, so
     * 99 letters plus two spaces give 101 and fail. The body contents must be non-empty. Each
     * failure toasts and returns false.
     */
    private boolean checkTvStoryValid() {
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            Toast.makeText(TvStoryEditActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if (titleEt.getText().toString().length() > 100) {
            Toast.makeText(TvStoryEditActivity.this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
            return false;
        }

        if (mEditor.getContents() == null || mEditor.getContents().equals("")) {
            Toast.makeText(TvStoryEditActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Parses the page's JSON into the working signature, copies it into the story and marks the
     * signature as added. A parse failure leaves both unchanged.
     */
    private void saveStorySignature(String signatureCode) {
        try {
            mStorySignatureBean = new Gson().fromJson(signatureCode, StorySignatureBean.class);
            updateSignToStory(mStorySignatureBean, mStoryDetailBean);
            hasAddSign();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从签名更新稿件信息
     */
    private void updateSignToStory(StorySignatureBean signatureBean, StoryDetailBean detailBean) {
        // Copies signature fields into the story. Cover type 0 forces an empty cover list, and
        // isOriginal is copied only when it is 0 or more. commentField is parsed as an int; a
        // non-numeric value throws into the catch, skipping origUrl, tvTag and the attribute map.
        // Tags and the attribute map are copied even when data is null.
        if (signatureBean == null || detailBean == null) return;

        try {
            StorySignatureBean.DataBean dataBean = signatureBean.getData();
            if (dataBean != null) {
                detailBean.setCoverType(dataBean.getCoverType());
                detailBean.setSummary(dataBean.getSummary());
                detailBean.setAuthor(dataBean.getAuthor());
                if (dataBean.getCoverType() == 0) {
                    detailBean.setCoverImgList(new ArrayList<>());
                } else {
                    detailBean.setCoverImgList(dataBean.getCoverImgList());
                }
                detailBean.setKeywords(dataBean.getKeywords());
                if (dataBean.getIsOriginal() >= 0) {
                    detailBean.setIsOriginal(dataBean.getIsOriginal());
                }

                detailBean.setOtherSysTopicId(dataBean.getOtherSysTopicId());
                detailBean.setOtherSysTaskId(dataBean.getOtherSysTaskId());
                detailBean.setOtherSysClueId(dataBean.getOtherSysClueId());

                detailBean.setCanComment(dataBean.isCanComment());
                if (!TextUtils.isEmpty(dataBean.getCommentField())) {
                    detailBean.setCommentField(Integer.parseInt(dataBean.getCommentField()));
                }

                detailBean.setOrigUrl(dataBean.getOrigUrl());
            }
            detailBean.setTvTag(signatureBean.getTvTag());
            detailBean.setAttributeMap(signatureBean.getAttributeMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds signature data from the stored story, the reverse of updateSignToStory. commentField
     * becomes text only when comments are allowed; otherwise it is empty.
     */
    private StorySignatureBean fetchSignatureBean(StoryDetailBean storyDetailBean) {
        StorySignatureBean storySignatureBean = new StorySignatureBean();
        StorySignatureBean.DataBean dataBean = new StorySignatureBean.DataBean();
        dataBean.setCoverType(storyDetailBean.getCoverType());
        dataBean.setSummary(storyDetailBean.getSummary());
        dataBean.setAuthor(storyDetailBean.getAuthor());

        dataBean.setCoverImgList(storyDetailBean.getCoverImgList());

        dataBean.setKeywords(storyDetailBean.getKeywords());
        dataBean.setIsOriginal(storyDetailBean.getIsOriginal());

        dataBean.setOtherSysTopicId(storyDetailBean.getOtherSysTopicId());
        dataBean.setOtherSysTaskId(storyDetailBean.getOtherSysTaskId());
        dataBean.setOtherSysClueId(storyDetailBean.getOtherSysClueId());

        dataBean.setCanComment(storyDetailBean.isCanComment());
        if (storyDetailBean.isCanComment()) {
            dataBean.setCommentField(String.valueOf(storyDetailBean.getCommentField()));
        } else {
            dataBean.setCommentField("");
        }
        dataBean.setOrigUrl(storyDetailBean.getOrigUrl());

        storySignatureBean.setData(dataBean);

        storySignatureBean.setAttributeMap(storyDetailBean.getAttributeMap());
        storySignatureBean.setTvTag(storyDetailBean.getTvTag());

        return storySignatureBean;
    }

    /**
     * Copies the story's third-channel list into the pre-signature bean, creating the bean if
     * needed, and updates the label.
     */
    private void fetchPreSignatureBean(StoryDetailBean storyDetailBean) {
        if (mStoryPreSignatureBean == null) {
            mStoryPreSignatureBean = new StoryPreSignatureBean();
        }
        mStoryPreSignatureBean.setData(storyDetailBean.getThirdChannel());
        if (mStoryPreSignatureBean.getData() == null || mStoryPreSignatureBean.getData().isEmpty()) {
            showToAddPreSign();
        } else {
            hasAddPreSign();
        }
    }

    /**
     * Keeps only entries marked isCheck, removes that flag, and converts each to a Gson JsonObject
     * so that Gson writes them as plain JSON when the post body is built. A missing data array
     * gives an empty list, which shows the add prompt.
     */
    private void saveStoryPreSignature(String signatureCodeOne) {
        try {
            JSONObject jsonObject = new JSONObject(signatureCodeOne);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            List<Object> jsonElements = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        boolean isCheck = object.optBoolean("isCheck", false);
                        if (isCheck) {
                            object.remove("isCheck");
                            JsonObject jsonElementTwo = new Gson().fromJson(object.toString(), JsonObject.class);
                            jsonElements.add(jsonElementTwo);
                        }
                    }
                }
            }
            mStoryPreSignatureBean.setData(jsonElements);
            if (jsonElements.isEmpty()) {
                showToAddPreSign();
            } else {
                hasAddPreSign();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取稿件编辑类型
     */
    private int getPostStoryEditType() {
        // Maps from to the edit type sent on save: "41" and "45" give 2, "42" gives 1, and "43" or
        // any other value gives 0.
        int editType = 0;
        if (!TextUtils.isEmpty(from)) {
            switch (from) {
                case "41":
                case "45":
                    editType = 2;
                    break;
                case "42":
                    editType = 1;
                    break;
                case "43":
                    editType = 0;
                    break;
            }
        }
        return editType;
    }

    /**
     * 组装电视稿件入参实体类
     */
    private SaveTvStoryPostBean assembleTvStoryPostBean(StoryDetailBean detailBean, StorySignatureBean signatureBean) {
        // Story type 7, isOriginal 1 and an empty cover list are fixed regardless of the
        // signature. Clue ids come from the signature data when present; otherwise the launch-time
        // ids are used when any is set. TV info is rebuilt from the HTML, and third-channel data
        // is added when a pre-signature exists.
        SaveTvStoryPostBean bean = new SaveTvStoryPostBean();
        bean.setStoryId(detailBean.getStoryId());
        bean.setTitle(detailBean.getTitle());
        bean.setContent(detailBean.getContent());
        bean.setHtmlContent(detailBean.getHtmlContent());
        bean.setWordCount(detailBean.getWordCount());
        bean.setStoryType(7);
        bean.setEditType(getPostStoryEditType());
        bean.setIsOriginal(1);
        bean.setCoverImgList(new ArrayList<>());

        if (signatureBean != null) {
            bean.setTvTag(signatureBean.getTvTag());

            StorySignatureBean.DataBean sigData = signatureBean.getData();
            if (sigData != null) {
                bean.setOtherSysTopicId(sigData.getOtherSysTopicId());
                bean.setOtherSysTaskId(sigData.getOtherSysTaskId());
                bean.setOtherSysClueId(sigData.getOtherSysClueId());
            } else {
                // Fills data into the passed signature, which is mStorySignatureBean, so the ids
                // stay for later saves.
                if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
                    checkAndSetClueInfoToSignData(signatureBean);

                    StorySignatureBean.DataBean signatureBeanData = signatureBean.getData();
                    bean.setOtherSysTopicId(signatureBeanData.getOtherSysTopicId());
                    bean.setOtherSysTaskId(signatureBeanData.getOtherSysTaskId());
                    bean.setOtherSysClueId(signatureBeanData.getOtherSysClueId());
                }
            }

        } else if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
            // With no signature at all, a temporary one is filled only to read the ids and is not
            // kept.
            StorySignatureBean signatureBeanTemp = new StorySignatureBean();
            checkAndSetClueInfoToSignData(signatureBeanTemp);
            StorySignatureBean.DataBean signatureBeanData = signatureBeanTemp.getData();
            bean.setOtherSysTopicId(signatureBeanData.getOtherSysTopicId());
            bean.setOtherSysTaskId(signatureBeanData.getOtherSysTaskId());
            bean.setOtherSysClueId(signatureBeanData.getOtherSysClueId());
        }
        bean.setTvInfo(generateTvInfo(detailBean.getHtmlContent()));
        if (mStoryPreSignatureBean != null) {
            bean.setThirdChannel(mStoryPreSignatureBean.getData());
        }

        return bean;
    }

    /**
     * 将选题、任务、线索信息设置到签名数据中
     */
    private void checkAndSetClueInfoToSignData(StorySignatureBean signatureBean) {
        // Runs only when at least one launch-time id is set. Each non-empty id and its name
        // overwrite the matching signature fields, and empty ones leave existing values in place.
        if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
            if (signatureBean.getData() == null) {
                signatureBean.setData(new StorySignatureBean.DataBean());
            }
            if (!TextUtils.isEmpty(topic)) {
                signatureBean.getData().setOtherSysTopicId(topic);
                signatureBean.getData().setOtherSysTopicText(topicName);
            }
            if (!TextUtils.isEmpty(missionId)) {
                signatureBean.getData().setOtherSysTaskId(missionId);
                signatureBean.getData().setOtherSysTaskText(missionName);
            }
            if (!TextUtils.isEmpty(clueId)) {
                signatureBean.getData().setOtherSysClueId(clueId);
                signatureBean.getData().setOtherSysClueText(clueName);
            }
        }
    }
}
