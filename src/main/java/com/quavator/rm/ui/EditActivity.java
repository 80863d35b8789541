package com.quavator.rm.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.CollectBean;
import com.quavator.rm.Bean.FormItemBean;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.SaveGroupStoryPostBean;
import com.quavator.rm.Bean.SaveMediaStoryPostBean;
import com.quavator.rm.Bean.SelectTypeBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StoryPreSignatureBean;
import com.quavator.rm.Bean.StorySignatureBean.DataBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.TextCheckBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.AITxtResultAdapter;
import com.quavator.rm.adapter.SmartAuditImgAdapter;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.fragment.StoryListDialogFragment;
import com.quavator.rm.pictureSelect.PictureSelectorUtils;
import com.quavator.rm.ui.dialog.AllErrorPopWindow;
import com.quavator.rm.util.ActionSelectListener;
import com.quavator.rm.util.AppUtils;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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

/**
 * Registered for ARouter navigation under /main/EditActivity and also startable through the two
 * static helpers below. The class is its own click listener: most toolbar and panel views register
 * this, and onClick dispatches on the view id, so a new button needs both a registration and a
 * branch in onClick.
 */
@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {

    //ai加工状态栏及结果页面
    private AllErrorPopWindow allErrorPopWindow;//处理全文纠错详情
    /**
     * Tabs of the AI result panel; their labels carry live counts such as '文本  (3)', rewritten by
     * smartAudit, imageCheck, the ignore handlers, upDataErrorLayoutTxt and resetAIResult.
     */
    private TextView tabTxt;
    private TextView tabImg;
    /**
     * Shows aiContentResultList through AITxtResultAdapter: each group is one title, content or
     * sensitive-word result, and each child one flagged word with ignore and replace actions.
     */
    private ExpandableListView txtLv;
    private View txtCheckedLine;

    private ImageView forwardIv;    // 前进按钮
    /**
     * Visible only while the title has text; tapping it empties titleEt, which in turn hides it
     * through the title's TextWatcher.
     */
    private ImageView cleanIv;//一键清除ai样式
    private View contentView;
    private PopupWindow popupWindow;
    private ImageView ivQuick;
    private ImageView ivQuickSetting;
    private LinearLayout llBottom;
    private TextView tvTitle;
    private LinearLayout mediaLayout;
    private TextView tvLine1, tvLine2, tvLine3,tvLine4, tvLine5, tvLine6, tvLine7;

    private FrameLayout fullscreenContainer;

    private String dicHtml = "";

    private RelativeLayout videoLayout;
    protected final static FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Created only by initVideo, which runs when a loaded story has storyType 1; it stays null
     * otherwise, so every lifecycle use is null-checked.
     */
    private StandardGSYVideoPlayer videoView;

    /**
     * Shows '已输入N个字', where N is normally the length of the editor HTML with tags removed by the
     * lazy pattern <.*?>.
     */
    private TextView wordCountTv;

    /**
     * Toolbar buttons bound in initMenu and wired to onClick in initClickListener. A mipmap whose
     * name ends in an underscore, such as bold_, is the icon shown while the matching toggle flag
     * is on.
     */
    private ImageView mAlignCenter;
    private ImageView mAlignLeft;
    private ImageView mAlignRight;
    private ImageView mBlockquote;
    private ImageView mBold;
    private TextView mImage;
    private ImageView mItalic;
    private ImageView mListOL;
    private ImageView mListUL;
    private ImageView mOutdent;
    private ImageView mIndent;
    private ImageView mStrikethrough;
    private ImageView mSubscript;
    private ImageView mSuperscript;
    private ImageView mLineSpace;
    private ImageView mLean;
    private TextView mVideo;
    private ImageView mFontsize;
    private TextView mTextColor;
    private View aiReview;

    private LinearLayout llQuickformat;     // 快捷格式布局
    private LinearLayout llLineSpace;       // 行距view
    private LinearLayout llColorView;       // 文字颜色view
    private LinearLayout llFontsizeView;    // 字号view
    /**
     * Measured once in getViewMeasureHeight from llColorView and then reused as the open height
     * for all three drop-down panels; the line-space panel opens 70 px shorter.
     */
    private int mFoldedViewMeasureHeight;   // 行距行数值View固定高度
    /**
     * WebView-based editor whose HTML is the story body, the source of the undo snapshots and the
     * carrier of the AI highlight markup; JavaScript is enabled for the nativeFun bridge.
     */
    private RichEditor mEditor;
    private TextView mPreView;
    private TextView saveTv;
    /**
     * Story title; smartAudit's highlighting sets Html.fromHtml output here, so the field can hold
     * styled spans rather than literal tags.
     */
    private EditText titleEt;
    private EditText urlEt;
    private LinearLayout finish;
    private LinearLayout audioLayout;
    /**
     * Built lazily the first time the ai_collection_layout branch runs and then reused with the
     * same callback.
     */
    private InputDialog inputDialog;
    private PopupWindow inputPopupWindow;

    //ai加工提示
    private LinearLayout allErrorLayout;//全部纠错
    private TextView allErrorTv;
    private TextView reReview;//重新审核
    private ImageView revokeIv;//上一步
    private ImageView noErrorIv;//无错字提示

    /**
     * Shown or hidden by initPageTitle from the launch type; hidden for the new-story types 13 and
     * 33.
     */
    private TextView storyRecord;   // 故事记录按钮
    private View imgCheckedLine;

    /**
     * Toolbar toggle flags. They are flipped only by taps in onClick and drive the icons; nothing
     * reads the editor's actual selection format back into them.
     */
    boolean isClickBold=false;
    /**
     * Set before a panel animation starts and cleared in its onAnimationEnd; while true, taps on
     * the colour, font-size and line-space buttons return at once, so a second tap cannot start
     * another animation midway.
     */
    boolean isAnimating =false;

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

    /**
     * Mirrors the editor's focus. Image and video insertion are refused with a toast unless the
     * editor, not the title, holds focus, since the media goes in at the editor cursor.
     */
    boolean focus = false;
    boolean isPrepare = false;

    /**
     * Exit confirmation shown by onBackPressed; it is not cancelable, and its positive button runs
     * unlockStory, the path that leaves the screen after a back press.
     */
    private CommonDialog dialog;
    /**
     * Audio player; it is released in onDestroy, in onPause while playing, and in the save paths
     * with saveType 2, and set to null each time so later checks skip it.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable anim;

    /**
     * Values returned by checkStoryType: 2 for a single story and 3 for a group; most code
     * compares the result with the literal 3 rather than these constants.
     */
    private static final int STORY_TYPE_MULTI_MEDIA = 2;//多媒体故事
    private static final int STORY_TYPE_GROUP_STORY = 3;//组图故事

    private RelativeLayout signatureLayout;//签名和预签名区域
    private TextView tvAddSign;//添加签名
    private TextView tvAddPreSign;//添加预签名
    private RelativeLayout preSignatureLayout;//预签名布局
    //预签
    private StoryPreSignatureBean mStoryPreSignatureBean = null;//预签对象
    /**
     * Handler created in initData. postFile sends it upload results from the network callback with
     * what set to the picker request code, or -1 on failure, and it also schedules runnable2.
     */
    private Handler handler = null;
    //AI 标题 内容 敏感字符长度
    private int titleKeyWordSize=-1;
    private int contentKeyWordSize=-1;
    private int sensitiveKeyWordSize=-1;
    private int imgCheckSize=-1;
    /**
     * Running total of flagged title items, content items and sensitive words shown in the tab
     * labels; only resetAIResult sets it back to 0.
     */
    private int txtErrorSize=0;

    //判断是否编辑过预签
    private boolean hasEditPreSignData = false; // 是否编辑或者新增过预签的标志

    // 播放音频时每500毫秒刷新一次进度条
    private Runnable runnable2 = new Runnable() {

        @Override
        public void run() {
            // The task reposts itself every 500 ms for as long as mediaPlayer is non-null, paused
            // or not; it stops only when the player is released and nulled or onDestroy removes
            // it.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // Progress is in milliseconds because onPrepared sets the bar's maximum to the
                    // duration; the label shows the same position through time().
                    int cur = mediaPlayer.getCurrentPosition();
                    seekBar2.setProgress(cur);
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                }
                handler.postDelayed(runnable2, 500);
            }
        }
    };

    //用于保留撤销前的状态
    private List<String> revokeData = new ArrayList<>();    // 后退
    private List<String> forwardData = new ArrayList<>();   // 前进
    private MySeekBar seekBar2;
    /**
     * -1 means an edit arrived since the last undo, 0 means the last action was an undo. The undo
     * branch uses it to decide whether the newest snapshot, which equals the screen, must be
     * dropped first.
     */
    private int revokeTag = -1;//区分是第几次操作的改撤销动作
    /**
     * True once AI review markup may be present in the title or editor. Saves, the
     * pre-material-library save and showStoryList call deleteAllStyle first, so the red markup is
     * not posted or copied into a group article.
     */
    private boolean isAiReviewedStyle = false;
    /**
     * The HTML last loaded by setEditorContent or emptied by clearEditorContent; undo falls back
     * to it once the snapshot stack is empty, except for type 13, which falls back to an empty
     * editor.
     */
    private String editContent = "";
    /**
     * Shared by the two requests a review starts. Whichever of smartAudit or imageCheck replies
     * first sees true, leaves the loading dialog up and sets false; the second sees false and
     * closes it. If imageCheck returns early it sets false at once, so smartAudit's reply closes
     * the dialog.
     */
    private boolean checkIng = false;
    private AITxtResultAdapter txtResultAdapter;
    private ImageView smartAuditCloseIv, smartAuditExpandIv;
    private RelativeLayout smartAuditLayout;
    /**
     * Re-select button; initEditor shows it only for group stories.
     */
    private View selectStory;
    /**
     * When true, back() also calls jumpDraf after setting the result and before finishing.
     */
    private boolean diffBack = false;   // 手机系统返回处理标志位
    private JSONObject userSaveParamObj = null;
    /**
     * While true, onActionModeStarted hides the system text-selection bar on API 23 and later,
     * leaving the editor's own action list with copy, paste and clear format.
     */
    private boolean commentsJurisdiction = true;
    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            return false;
        }
    };

    private ImageView alignJustifyIv;
    /**
     * Approval status of the loaded story, forwarded to the pre-signature page.
     */
    private int approveStatus;
    /**
     * Created on the first quick-format settings tap and reused; its listener applies and persists
     * the chosen settings.
     */
    private QuickFormatBottomDialog bottomDialog;
    private LinearLayout bottomLayout;
    private View cView;
    String clueId;
    String clueName;
    @BindView(R.id.collectionLayout)
    LinearLayout collectionLayout;
    String content;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private RelativeLayout editTopLayout;
    /**
     * Launch type code, the JSON 'type' number as a string. checkStoryType treats 31 to 34 as
     * group modes and the rest as single; 13 and 33 build new stories from the intent, the others
     * load by storyId.
     */
    String from;
    /**
     * Created in onCreate; the AI review callbacks parse their replies with it.
     */
    private Gson gson;
    String htmlContent;
    private RecyclerView imgRv;
    String libraryId;
    //详情
    private StoryDetailBean mStoryDetailBean;
    String missionId;
    String missionName;
    @BindView(R.id.preview_tv)
    View previewTv;
    private SmartAuditImgAdapter smartAuditImgAdapter;
    String storyId;
    /**
     * Created on the first article-list tap; getStoryDetailByStoryId and deleteStory refresh its
     * data when it exists.
     */
    private StoryListDialogFragment storyListDialogFragment;
    private ImageView textIndent;
    String title;
    String topic;
    String topicName;
    String type;
    private ImageView yuyin;

    /**
     * Launch source; the value 'channel' makes checkFromChannelLib true, which sets status 6 on
     * new stories and requires a pre-signature edit before a new single story may be saved.
     */
    private String source = "";
    /**
     * JSON text of the intent's thirdChannel array; for type 13 it seeds mStoryPreSignatureBean.
     */
    private String channelStr = "";
    String reference = null;
    /**
     * Cover image of a video story, used as the player thumbnail and passed to the fullscreen and
     * preview screens.
     */
    private String firstFrameUrl = null;
    private String fileId = null;
    private String videoUrl = null;
    private String audioUrl = null;
    private String firstFrameFullUrl = null;
    /**
     * Web page addresses from the launch JSON for story re-selection, signature, pre-signature,
     * material library and story record; each defaults to an empty string.
     */
    private String mSelectStoryUrl = "";
    private String mSignatureUrl = "";
    private String mPreSignatureUrl = "";
    private String mMaterialLibraryUrl = "";
    private String mStoryRecordUrl = "";
    //基础签中的所有数据
    private StorySignatureBean mStorySignatureBean = null;//签章结果数据
    /**
     * The first entry added is the checked one, and its content is shown in the editor.
     */
    //集合：用来记录当前编辑的编组内的多篇稿件，以及勾选编辑哪一篇
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();
    //签注表单配置
    private List<FormItemBean> formItemBeanList = new ArrayList<>();

    private final int rCode = 1000;
    /**
     * These mirror the literal codes used with WebViewActivity.startActivityForResult and
     * onActivityResult: 1001 material library, 1005 signature, 1006 pre-signature, 1030 story
     * selection and 1100 story record, which has no result branch.
     */
    private final int SELECT_MATERIAL_CODE = 1001;
    private final int videoRCode = 1002;
    private final int SIGNATURE_CODE = 1005;
    private final int PRE_SIGNATURE_CODE = 1006;
    private final int SELECT_STORY_LIST = 1030;
    private final int OPEN_STORY_RECORD = 1100;
    /**
     * Opaque callback string from the launch JSON, forwarded to each web page and returned in
     * back(). optString yields an empty string when the key is absent, so back() sets RESULT_OK
     * whenever the launch data was parsed.
     */
    private String sCallBack = null;
    /**
     * The preview_tv button does nothing while this is empty.
     */
    private String previewUrl = "";
    private JSONObject signatureBodyObj = null;
    /**
     * Maps an image URL to the original <img ...> start tag it replaced, so deleteImgStyle can put
     * the tag back; cleared after each restore.
     */
    private Map<String, String> imgStyleMap = new HashMap<>();
    private String imgStyle = "<zkwgimg><div contenteditable='false' style='position: relative;width: 100%;height: 100%;'><img wgtemplateimgid='wg_img2765516954726469691173' modelimg='wgImg_276551173' class='wgImg_276551173' src='%@' style='vertical-align: middle;width: 100%;' data-mce-src='http://assets.example/bucketeditor-test/619292802614eaf6c573d67f.jpg' /><div contenteditable='false' style='position: absolute;left: 0;top: 0; width: 100%;height: 100%;background-color: rgba(0, 0, 0, .7);display: flex;align-items: center;justify-content: center;color: red;'>@@@</div></div></zkwgimg>";
    /**
     * Mixed list of title groups, content groups and the sensitive-word bean from text reviews; it
     * backs both the expandable list and the all-errors popup, and the ignore and replace handlers
     * edit it in place.
     */
    private List<AiBaseBean> aiContentResultList = new ArrayList<>();
    /**
     * Flagged images from image reviews; the image adapter is handed this same list object.
     */
    private List<ImgCheckBean.DataBean> aiImgResultList = new ArrayList<>();
    // 快捷格式：字号、是否首行缩进、行距、对齐方式
    private String qOne = "16";
    /**
     * Both quick-format paths call setLayout with the same argument order: indent as 2 or 0 from
     * qTwo, then qFour, qOne and qThree. The defaults apply until MMKV holds saved values.
     */
    private boolean qTwo = true;
    private String qThree = "1.5";
    private String qFour = "left";

    /**
     * Launches for a result with the JSON text in extra 'data', which initEditor parses; the
     * result is set in back().
     */
    public static void startActivityForResult(Activity activity, String data, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * NEW_TASK allows starting from a non-activity context. The JSON goes under 'sData', which
     * onNewIntent reads to insert media; initEditor reads only 'data'.
     */
    public static void start(Context context, String sData) {

        Intent intent = new Intent(context, EditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sData", sData);
        context.startActivity(intent);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        WgLog.i("hyy","onActionModeStarted");
        // ActionMode.hide exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 隐藏系统ActionMode
            if(commentsJurisdiction) {
                mode.hide(10);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; the AI review callbacks read this field.
        gson= new Gson();
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this,true,R.color.background);
    }

    @Override
    protected void onResume() {
        // Resume the inline player only if initVideo created one.
        if (videoView != null) {
            videoView.onVideoResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Remove the pending progress task before releasing the player so it does not run against
        // a released instance.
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
    public void initView() {
        // Order matters: initMenu binds the toolbar views that initEditor's listeners, the two
        // pickers and initClickListener use; initClickListener needs cleanIv from initEditor;
        // initPageTitle runs last because `from` is set in initEditor and storyRecord in initMenu.
        initMenu();
        initEditor();
        initColorPicker();//文字颜色选择
        initFontsizeViewPicker();//字号选择
        initClickListener();    //初始化按钮的点击事件
        // Labels for the editor's custom selection menu; the listener below matches on these same
        // strings, so changing a label means changing both places.
        List<String> actionList = new ArrayList<>();
        actionList.add("复制格式");
        actionList.add("粘贴格式");
        actionList.add("清除格式");
        mEditor.setActionList(actionList);
        mEditor.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String value) {
                Log.i("tagg", "title="+title);
                if ("复制格式".equals(title)) {
                    Log.i("tagg", "复制格式=======" + title);
                    mEditor.copyFormat();
                    // finishAction is posted 200 ms after the format call instead of being called
                    // directly, and the same pattern is used for all three actions.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mEditor != null){
                                mEditor.finishAction();
                            }
                        }
                    },200);
                } else if ("粘贴格式".equals(title)) {
                    Log.i("tagg", "粘贴格式=======" + title);
                    mEditor.pasteFormat();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mEditor != null){
                                mEditor.finishAction();
                            }
                        }
                    },200);
                } else if ("清除格式".equals(title)) {
                    mEditor.removeformat();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mEditor != null){
                                mEditor.finishAction();
                            }
                        }
                    },200);
                }
            }
        });
        
        initPageTitle();
    }

    /**
     * Loads the quick-format settings from MMKV, keeping the field defaults (16, true, 1.5, left)
     * when nothing is stored, then creates the upload handler and requests the signature form
     * configuration.
     */
    @Override
    public void initData() {
        // 读取用户的快捷格式数据
        qOne = MMKV.defaultMMKV().decodeString("qOne", qOne);
        qTwo = MMKV.defaultMMKV().decodeBool("qTwo", qTwo);
        qThree = MMKV.defaultMMKV().decodeString("qThree", qThree);
        qFour = MMKV.defaultMMKV().decodeString("qFour", qFour);

        // Bound to the thread running initData; it turns postFile's background results into editor
        // inserts on that thread.
        handler = new Handler() {
            //处理子线程给我们发送的消息。
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // -1 comes from postFile's onFailure.
                if (msg.what == -1) {
                    toast(getResources().getString(R.string.common_error_and_retry_after));
                } else {
                    //处理网络返回结果
                    try {
                        // msg.obj is the raw upload response; getString throws when thumbnailUrl
                        // is missing, which lands in the catch below without inserting anything.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        if (json.getInt("errorCode") == 0) {
                            JSONArray array = json.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                JSONObject obj = array.getJSONObject(0);
                                String thumbnailUrl = obj.getString("thumbnailUrl");
                                String url = obj.optString("url");

                                // 素材入库所需的素材相关属性
                                JSONObject attrJsonObj = assembleMediaAssetsJson(obj);
                                // what carries the picker request code, so one handler tells
                                // images from videos; any other code leaves the reply unused. Each
                                // insert also records the upload as a media asset so the save
                                // keeps it.
                                switch (msg.what) {
                                    case PictureConfig.CHOOSE_REQUEST:
                                        mEditor.insertImage(url, "dachshund");
                                        insertMediaAssets(attrJsonObj);
                                        break;
                                    case PictureSelectorUtils.requestVideoCode:
                                        mEditor.insertVedio(url, thumbnailUrl);
                                        insertMediaAssets(attrJsonObj);
                                        break;
                                }

                            }
                        } else {
                            toast(getResources().getString(R.string.common_error_and_retry_after));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every path, including failures and parse errors, so the loading dialog
                // started by postFile always closes.
                closeLoading();
            }
        };

        // Requests the signature form configuration, type 14 for groups and 11 otherwise; the
        // reply fills formItemBeanList, which save validation uses to find required fields.
        if (checkStoryType(from) == STORY_TYPE_GROUP_STORY) { // 组图故事
            getSelectByType("14");
        } else {    // 其他类型的故事
            getSelectByType("11");
        }
    }

    /**
     * Binds the non-toolbar views, installs the editor bridge and listeners, parses the launch
     * JSON and fills the editor according to the launch type; it must run before anything reads
     * `from`.
     */
    private void initEditor() {
        // 签名框
        signatureLayout = findViewById(R.id.signature_layout_ed);
        // The signature and pre-signature rows open web pages through onClick and report back
        // under request codes 1005 and 1006.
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
        // Panel holding the AI review results; the first review reply shows it and hides the
        // bottom toolbar while it is open.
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

        // Exit dialog, built once here and shown by onBackPressed.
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
        // While the title has focus the bottom toolbar is hidden and the three drop panels are
        // collapsed without animation.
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
        // The title takes focus first, so media insertion is refused until the user taps into the
        // editor.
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
        // Initial editor appearance; setJustify sets justified alignment for the starting content.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入正文内容");
        mEditor.setJustify();

        // Required for the nativeFun bridge and the editor's own scripts.
        mEditor.getSettings().setJavaScriptEnabled(true);

        mEditor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // touchCb is sent first; returning false lets the WebView continue its own
                // long-press handling.
                mEditor.touchCb();
                return false;
            }
        });
        // JavaScript bridge exposed as nativeFun. Action 1 carries an image address from the page:
        // after 500 ms the keyboard is closed and the download sheet opens. Action 2 asks for user
        // data, answered with the user id, tenant id, a millisecond timestamp and that timestamp
        // plus 'export' encoded by DesUtil; other actions are ignored.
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
                                // If encoding fails, encode stays empty and the call below still
                                // sends the other values.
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

        // getInt throws when 'type' is missing, which skips every later key into the catch; the
        // other keys use opt methods with defaults.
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
                    // isNull is checked first because optString returns the text 'null' for a JSON
                    // null.
                    htmlContent = insertJSONObject.isNull("htmlContent") ? "" : insertJSONObject.optString("htmlContent");

                    // 话题参数
                    JSONObject gaoQianObject = insertJSONObject.optJSONObject("gaoQianParam");
                    // Topic, task and clue ids and names from the launch; they seed the
                    // signature's other-system fields through checkAndSetClueInfoToSignData and
                    // the related sync helpers.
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
            // Type 13 starts a new single story built locally: storyType 2 with the intent's title
            // and HTML, word count from the tag-stripped HTML, and no storyId until the first
            // save.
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
                    // Gson turns the channel array into plain lists and maps; it becomes the
                    // pre-signature data so the story starts with those channels, while
                    // hasEditPreSignData stays false.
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
            // Type 33 starts a new group: the intent content is shown and then captured as the
            // first, checked article of mStoryList.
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
            // Every other type loads the story by id; the reply chooses group or single
            // initialisation.
            loading();
            initStoryDetailByStoryId(storyId);
        }
        // 仅类型为3的稿件显示重新选稿按钮
        if (checkStoryType(from) == 3) {
            // The re-select button belongs to group editing only.
            selectStory.setVisibility(View.VISIBLE);
        } else {
            selectStory.setVisibility(View.GONE);
        }
        //设置编辑区内容变化的监听事件
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            // Each change pushes the full HTML as an undo snapshot, with no size limit, and marks
            // that the next undo must first drop this newest snapshot; the counter is refreshed
            // from the tag-stripped HTML.
            @Override
            public void onTextChange(String text) {
                //记录撤销的操作
                revokeData.add(text);
                revokeTag = -1;
                Log.e("hyy", "html内容:" + text);

                if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("<.*?>", "").length() > 0) {
                    wordCountTv.setText("已输入" + mEditor.getHtml().replaceAll("<.*?>", "").length() + "个字");
                    // HTML that ends in <br> triggers setDIV.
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
        // Ignoring an image result only removes it from the list and updates the image tab count
        // and empty marker; the editor HTML is left unchanged.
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
        // Ignore keeps the flagged word but drops its red markup: the child is removed, an emptied
        // group is removed too, the markup for that word is stripped from title and editor, and
        // the counts are recomputed. Only title and content groups are handled.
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
                // Pattern.quote and Matcher.quoteReplacement treat the word literally, so a word
                // such as 'a+b' or '$5' matches itself and is written back unchanged; every marked
                // occurrence is unwrapped.
                String content = mEditor.getContents().replaceAll("<zkwg style='color:red;'>" + Pattern.quote(errorStr) + "</zkwg>", Matcher.quoteReplacement(errorStr));
                mEditor.setHtml(content);

                txtResultAdapter.notifyDataSetChanged();
                upDataErrorLayoutTxt();
            }

            // Replace works like ignore but writes the suggested word in place of every marked
            // occurrence of the wrong word; with error 'teh' and suggestion 'the', each <zkwg
            // style='color:red;'>teh</zkwg> becomes 'the'.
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
                String content = mEditor.getContents().replaceAll("<zkwg style='color:red;'>" + Pattern.quote(errorStr) + "</zkwg>", Matcher.quoteReplacement(rightStr));
                mEditor.setHtml(content);

                txtResultAdapter.notifyDataSetChanged();
                upDataErrorLayoutTxt();
            }
        });
    }

    /**
     * Recounts issues from what is left in aiContentResultList: child items of title and content
     * groups plus the keywords of sensitive-word beans. A title group with 2 items, a content
     * group with 1 and 3 sensitive words gives 6. The no-error marker is only turned on here, not
     * off.
     */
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

    /**
     * Offers a one-entry sheet for saving the long-pressed image. Glide's submit().get() blocks,
     * so the bitmap is fetched on a new thread before AppUtils.downloadImage stores it; failures
     * are only logged.
     */
    private void downLoadImage(String imgurl) {
        List<BottomDataBean> bottomList = new ArrayList<>();
        bottomList.add(new BottomDataBean("下载图片", 0));
        BottomSelectDialog mBottomSelectDialog = new BottomSelectDialog(this, false, 0);
        mBottomSelectDialog.setBottomData(bottomList);
        mBottomSelectDialog.hideTitle();
        mBottomSelectDialog.setBottomDialogOnClickListener(element -> {
            //保存图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap myBitmap = Glide.with(EditActivity.this)
                                .asBitmap()
                                .load(imgurl)
                                .submit()
                                .get();
                        AppUtils.downloadImage("图片下载成功", myBitmap, EditActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ).start();


        });
        mBottomSelectDialog.myShow();
    }

    /**
     * 根据稿件id获取稿件信息
     */
    private void getStoryDetailByStoryId(String storyId) {




        // Loads one story chosen in the selection page and appends it to the group. Only the first
        // element of the reply's data array is used, and the local mStoryDetailBean shadows the
        // field, so the group container is left unchanged. Its signature is split out and aligned
        // with the group's clue data; if the list was empty the new article is checked and shown.
        StringBuffer sp = new StringBuffer();
        sp.append("http://center.news.example/newsMini/manuscript/mixSprint/getStoryDetail/");
        sp.append(storyId);
        sp.append("/2");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(sp.toString(), headerMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray arrays = jsonObject.getJSONArray("data");
                        if( arrays.length()>0) {
                            JSONObject jsonObject1 = arrays.getJSONObject(0);
                            Gson gson = new Gson();
                            StoryDetailBean mStoryDetailBean = gson.fromJson(jsonObject1.toString(), StoryDetailBean.class);
                            WrapStoryItemBean wrapItemBean = new WrapStoryItemBean();
                            wrapItemBean.setStoryDetailBean(mStoryDetailBean);
                            StorySignatureBean mSignBean = fetchSignatureBean(mStoryDetailBean);
                            checkAndSetSelectStorySignData(mSignBean);
                            wrapItemBean.setStorySignatureBean(mSignBean);
                            if (mStoryList.isEmpty()) {
                                //默认第一条选中
                                wrapItemBean.setChecked(true);
                                setEditorContent(mStoryDetailBean);
                            }
                            mStoryList.add(wrapItemBean);
                            if (storyListDialogFragment != null) {
                                storyListDialogFragment.setData(mStoryList);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String err) {

                ToastUtil.showToast(err);
            }
        });
    }

    /**
     * 根据稿件id初始化稿件信息
     */
    private void initStoryDetailByStoryId(String storyId) {




        // Loads the story being edited by its id. Loading closes first on both outcomes; the first
        // data element goes to initGroupStoryData or initMultiStoryData by launch type, and an
        // empty array or parse error leaves the editor as it was.
        StringBuffer sp = new StringBuffer();
        sp.append("http://center.news.example/newsMini/manuscript/mixSprint/getStoryDetail/");
        sp.append(storyId);
        sp.append("/1");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(sp.toString(), headerMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                closeLoading();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray arrays = jsonObject.getJSONArray("data");
                        if (arrays.length() > 0) {
                            JSONObject jsonObject1 = arrays.getJSONObject(0);
                            Gson gson = new Gson();
                            StoryDetailBean mStoryDetailBean = gson.fromJson(jsonObject1.toString(), StoryDetailBean.class);
                            if (checkStoryType(from) == 3) {
                                initGroupStoryData(mStoryDetailBean);
                            } else {
                                initMultiStoryData(mStoryDetailBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String err) {
                closeLoading();
                ToastUtil.showToast(err);
            }
        });
    }


    /**
     * 根据类型获取表单项
     */
    private void getSelectByType(String type) {
        // Fetches the workflow form model for the given type and keeps the first model's
        // formItems, a JSON array string, as formItemBeanList. An empty or failed reply keeps the
        // previous list, which is empty at first, so validation then checks no required form
        // items.
        StringBuffer sp = new StringBuffer();
        sp.append("http://center.news.example/newsMini/wflow/wflow/process/model/selectByType/");
        sp.append(type);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", UserInfoManager.getQmtCookie());
        NetworkUtil.getInstance().getWithHeader(sp.toString(), headerMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        SelectTypeBean mSelectTypeBean = GsonUtil.gson2Bean(data, SelectTypeBean.class);
                        if (mSelectTypeBean.getData() != null && !mSelectTypeBean.getData().isEmpty()) {
                            String formItems = mSelectTypeBean.getData().get(0).getFormItems();
                            Gson gson = new Gson();
                            List<FormItemBean> formItemBeans = gson.fromJson(formItems, new TypeToken<List<FormItemBean>>() {
                            }.getType());
                            if (null != formItemBeans && !formItemBeans.isEmpty()) {
                                formItemBeanList = formItemBeans;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String err) {
            }
        });
    }

    public String setVideo(String url, String url2) {
        return " <video src=" + url + " width=\"310\" height=\"200\" controls=\"controls\" poster=" + url2 + " ></video>";
    }

    /**
     * 根据来源设置标题
     */
    private void initPageTitle() {
        // Sets the page title and record button from `from`: 11 and 31 '审改', 12, 14 and 32 '编辑',
        // 13 and 33 '写稿' with the record button hidden, 15 and 35 '改稿'. Other values, such as 34,
        // keep the layout's defaults.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        switch (from) {
            case "11":
            case "31":
                tvTitle.setText("审改");
                storyRecord.setVisibility(View.VISIBLE);
                break;
            case "12":
            case "14":
            case "32":
                tvTitle.setText("编辑");
                storyRecord.setVisibility(View.VISIBLE);
                break;
            case "13":
            case "33":
                tvTitle.setText("写稿");
                storyRecord.setVisibility(View.GONE);
                break;
            case "15":
            case "35":
                tvTitle.setText("改稿");
                storyRecord.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 初始化文字颜色选择器
     */
    private void initColorPicker() {
        // Each colour change recolours the toolbar swatch and sends the colour to the editor
        // through setTextColor.
        final ColorPickerView colorPickerView = findViewById(R.id.cpv_main_color);
        colorPickerView.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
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
     * 初始化字号选择器
     */
    private void initFontsizeViewPicker() {
        // Maps slider progress to an editor size: 0 to 3 give 1 to 4, 4 gives 20, and 5 or more
        // pass through unchanged, so progress 5 gives 5. The font-size icon returns to its default
        // only at progress 2.
        SeekBar seekBar = findViewById(R.id.cpv_main_fontsize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
     * Binds the toolbar and panel views; getViewMeasureHeight runs last because it measures
     * llColorView.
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
        alignJustifyIv=(ImageView) findViewById(R.id.button_align_justify);
        saveTv = (TextView) findViewById(R.id.save_tv);
        storyRecord = (TextView) findViewById(R.id.tv_story_record);
        llQuickformat = (LinearLayout) findViewById(R.id.ll_quickformat);
        ivQuick = (ImageView) findViewById(R.id.button_quickformat);
        ivQuickSetting = (ImageView) findViewById(R.id.button_quickformat_setting);
        tvLine1 = (TextView) findViewById(R.id.tv_line_1);
        tvLine2 = (TextView) findViewById(R.id.tv_line_2);
        tvLine3 = (TextView) findViewById(R.id.tv_line_3);
        tvLine4 = (TextView) findViewById(R.id.tv_line_4);
        tvLine5 = (TextView) findViewById(R.id.tv_line_5);
        tvLine6 = (TextView) findViewById(R.id.tv_line_6);
        tvLine7 = (TextView) findViewById(R.id.tv_line_7);
        getViewMeasureHeight();
    }

    /**
     * Sets up the inline player for a video story. The option list is set on the shared
     * GSYVideoManager instance, so it also applies to players created after this call; the first
     * argument of each option is its category.
     */
    private void initVideo() {
        videoLayout = (RelativeLayout) findViewById(R.id.layout_video);
        videoView = (StandardGSYVideoPlayer) findViewById(R.id.videoView);
        videoLayout.setVisibility(View.VISIBLE);

        VideoOptionModel vool1 = new VideoOptionModel(1,
                "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(vool1);
        list.add(new VideoOptionModel(1,
                "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1,
                "allowed_media_types", "video"));

        list.add(new VideoOptionModel(1,
                "timeout", 20 * 1000));


        list.add(new VideoOptionModel(1,
                "buffer_size", 1316));
        list.add(new VideoOptionModel(1,
                "infbuf", 1));
        list.add(new VideoOptionModel(1,
                "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1,
                "probesize", 10240));
        list.add(new VideoOptionModel(1,
                "flush_packets", 1));


        list.add(new VideoOptionModel(4,
                "packet-buffering", 0));

        GSYVideoManager.instance().setOptionModelList(list);
        // true enables caching while playing; the empty title is hidden just below.
        videoView.setUp(videoUrl, true, "");

        //隐藏title
        videoView.getTitleTextView().setVisibility(View.GONE);
        ImageView imgView = new ImageView(EditActivity.this);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Cover loaded with Glide into a thumbnail view; firstFrameUrl is null when the story had
        // no cover image.
        Glide.with(EditActivity.this).load(firstFrameUrl).into(imgView);
        videoView.setThumbImageView(imgView);

        //隐藏返回键
        videoView.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            // Fullscreen opens VideoPlayActivity3 with the same address and cover instead of
            // switching the inline player.
            @Override
            public void onClick(View v) {
                //跳转新页面
                Intent intent = new Intent(EditActivity.this, VideoPlayActivity3.class);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoImg",firstFrameUrl);
                startActivity(intent);
            }
        });
    }

    private void initAudio() {
        audioLayout = (LinearLayout) findViewById(R.id.audio_layout);
        yuyin = (ImageView) findViewById(R.id.yuyin);
        seekBar2 = (MySeekBar) findViewById(R.id.seekBar2);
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
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音频流的类型
            mediaPlayer.prepareAsync(); // 异步prepare,不会阻塞主线程
            // 准备完成后设置进度条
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

    private void getViewMeasureHeight() {
        float density = getResources().getDisplayMetrics().density;
        // UNSPECIFIED in both directions measures the panel's natural height, which works even
        // while the panel is GONE and not yet laid out.
        int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int size1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(size, size1);
        // The measured height is already in pixels, so it is used as it is.
        mFoldedViewMeasureHeight = llColorView.getMeasuredHeight();
        Log.i("tagg", "mFoldedViewMeasureHeight=" + mFoldedViewMeasureHeight);
    }


    private void initClickListener() {
        // Registers this activity for the toolbar and header buttons.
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
        previewTv.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        ivQuick.setOnClickListener(this);
        ivQuickSetting.setOnClickListener(this);

        // Each child of the line-space panel must be a TextView whose text is a number such as
        // 1.5; the tap parses that text, so a non-numeric child would throw NumberFormatException.
        for (int i = 0; i < llLineSpace.getChildCount(); i++) {
            TextView t = (TextView) llLineSpace.getChildAt(i);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("tagg", t.getText().toString());
                    float f = Float.parseFloat(t.getText().toString());
                    setEditorLinSpeace(f);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clean_iv) {
            titleEt.setText("");
        } else if (id == R.id.save_tv) {
            // Save with saveType 1: after success the screen stays open and the returned story is
            // reloaded; the save methods unlock and leave only for saveType 2.
            saveStory(1);
        } else if (id == R.id.tv_story_record) {
            // The record page needs a loaded or saved story; jumpToStoryRecord also returns when
            // the id is empty.
            if (mStoryDetailBean != null) {
                jumpToStoryRecord(mStoryDetailBean.getStoryId(), mStoryDetailBean.getStoryType(), mStoryDetailBean.getApproveId());
            }
        } else if (id == R.id.button_bold) {
            // Icon and flag change before the command is sent; the flag tracks taps only.
            if (isClickBold) {
                mBold.setImageResource(R.mipmap.bold);
            } else {
                mBold.setImageResource(R.mipmap.bold_);
            }
            isClickBold = !isClickBold;
            mEditor.setBold();
        } else if (id == R.id.button_revoke) {
            // Undo. After an edit (tag -1) the newest snapshot equals the screen, so it is dropped
            // first: [A, B, C] becomes [A, B], then B is shown and popped, leaving [A]. The next
            // undo (tag 0) shows A directly. With the stack empty, type 13 clears the editor and
            // other types restore editContent.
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
            // The three panel buttons share isAnimating, so a tap during any panel animation is
            // ignored.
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
            // focus is true only while the editor holds focus.
            if (!focus) {
                Toast.makeText(this, "标题无法插入图片", Toast.LENGTH_LONG).show();
                return;
            }
            // Without storage permission this only requests it; nothing in this class resumes the
            // pick after the grant, so the user taps again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // The picked file returns under PictureConfig.CHOOSE_REQUEST and is uploaded by
                // postFile.
                PictureSelectorUtils.pictureSelectImg(this, false, 1, 1, PictureConfig.CHOOSE_REQUEST);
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
                // The picked video returns under requestVideoCode; onActivityResult uploads its
                // real path.
                PictureSelectorUtils.pictureSelectVideo(this, 15, 1, 300, PictureSelectorUtils.requestVideoCode);
            }
        } else if (id == R.id.button_text_indent) {
            // Text indent switches between setTextIndent and setTextIndent0, and the icon follows
            // the flag.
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
            // Numbered and bullet lists share icons: turning one on shows the other as off.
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
            // Turning an alignment on shows the other two as off; the command is sent on every
            // tap.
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
            // Preview uses the same title rules as saving a single story: not blank and at most
            // 100 characters.
            if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (titleEt.getText().toString().length() > 100) {
                Toast.makeText(this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
                return;
            }
            // Preview extras: 'reference' is the '##'-joined image list from getImgSrc, and the
            // video or audio address is added when type matches.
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
            // Opens the signature page. The draft signature is the checked article's for a group,
            // otherwise mStorySignatureBean, or a new bean; when it has no topic, task or clue id
            // the launch values are filled in. The editor is synced into the story first, so the
            // image list holds only image assets still referenced by the current HTML.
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
                // Only the checked article is synced and used; the loop stops at the first checked
                // entry.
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
            // The page's answer returns under 1005 and is applied by saveStorySignature.
            WebViewActivity.startActivityForResult(this, mSignatureUrl, param, TextUtils.isEmpty(sCallBack) ? "" : sCallBack, 1005);
        } else if (id == R.id.pre_signature_layout_ed) {
            Utils.hideKeyboard(preSignatureLayout);
            JSONObject object = new JSONObject();
            // The bean is created here if needed, which saveStoryPreSignature relies on when the
            // page answers under 1006.
            if (mStoryPreSignatureBean == null) {
                mStoryPreSignatureBean = new StoryPreSignatureBean();
            }
            try {
                if (mStoryPreSignatureBean.getData() == null) {
                    mStoryPreSignatureBean.setData(new ArrayList<>());
                }
                // The current channel entries go as draftData, together with the HTML, ids and
                // approveStatus.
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
            // The material library is addressed by storyId, so a story without one is saved as a
            // draft first and the page opens from the save callback.
            Utils.hideKeyboard(mediaLayout);
            if (TextUtils.isEmpty(storyId)) {
                saveBeforeSelectMaterialLib();
            } else {
                jumpToSelectMaterial();
            }

        } else if (id == R.id.ai_collection_layout) {
            // Closes the keyboard, waits 200 ms, then shows the collection dialog; a successful
            // result replaces title and HTML with the first returned item.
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
            // The preview page receives the title, the HTML, the story bean as JSON (the checked
            // article for a group) and previewUrl.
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
                    intent.putExtra("", GsonUtil.bean2String(temp));
                }
                intent.putExtra("url", previewUrl);
                startActivity(intent);
            }
        } else if (id == R.id.button_quickformat) {
            // One-tap layout: collapse the drop panels and apply the saved quick-format settings.
            llFontsizeView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
            llColorView.setVisibility(View.GONE);
            mEditor.setLayout(qTwo ? 2 : 0, qFour, qOne, qThree);
            ToastUtil.showToast("一键排版成功");
        } else if (id == R.id.button_quickformat_setting) {
            llFontsizeView.setVisibility(View.GONE);
            llLineSpace.setVisibility(View.GONE);
            llColorView.setVisibility(View.GONE);
            // The settings dialog is built once; a confirmed choice is applied at once and written
            // to MMKV so initData restores it next time, and the current values are pushed into
            // the dialog on each opening.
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
            // Start a review: strip any previous markup so old tags are neither sent to the
            // service nor wrapped twice, mark the checks in progress, reset the four counters to
            // -1 and start the text and image checks in parallel.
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
            // Closing the panel restores the editing toolbar and top layout, gives a full-height
            // panel its 350 dp height back for the next opening and clears all results; highlight
            // markup stays in the editor until the next deleteAllStyle.
            smartAuditLayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = smartAuditLayout.getLayoutParams();
            if (layoutParams.height == -1) {
                layoutParams.height = Utils.dp2px(350);
            }
            editTopLayout.setVisibility(View.VISIBLE);
            resetAIResult();

        } else if (id == R.id.smart_audit_expand_iv) {
            // Toggles the panel between 350 dp and MATCH_PARENT (-1); at full height the top
            // layout is hidden.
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
            // Text tab: show the word list and the all-errors row; the empty marker follows the
            // text results.
            txtLv.setVisibility(View.VISIBLE);
            imgRv.setVisibility(View.GONE);
            txtCheckedLine.setVisibility(View.VISIBLE);
            tabTxt.setTextColor(getResources().getColor(R.color.txt_main_color));
            imgCheckedLine.setVisibility(View.INVISIBLE);
            tabImg.setTextColor(getResources().getColor(R.color.txt_main_three));
            allErrorLayout.setVisibility(View.VISIBLE);
            noErrorIv.setVisibility(aiContentResultList.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tab_img) {
            // Image tab: the all-errors row is hidden because it covers text results only.
            txtLv.setVisibility(View.GONE);
            imgRv.setVisibility(View.VISIBLE);
            txtCheckedLine.setVisibility(View.INVISIBLE);
            tabTxt.setTextColor(getResources().getColor(R.color.txt_main_three));
            imgCheckedLine.setVisibility(View.VISIBLE);
            tabImg.setTextColor(getResources().getColor(R.color.txt_main_color));
            allErrorLayout.setVisibility(View.GONE);
            noErrorIv.setVisibility(aiImgResultList.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (id == R.id.all_error_layout) {
            // Opens the popup listing all text issues when any remain.
            initErrorPop();
        } else if (id == R.id.re_review) {
            // Re-review closes the panel as the close button does, then clears the previous
            // results before starting both checks again.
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

    /**
     * Clears both result lists and adapters, zeroes the counts in the labels and selects the text
     * tab. The image adapter is given a fresh empty list first and aiImgResultList is cleared
     * afterwards.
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

    private void initErrorPop() {
        // A new popup is built on every call so it shows the current list.
        if (aiContentResultList.size() > 0) {
            allErrorPopWindow = null;
            allErrorPopWindow = new AllErrorPopWindow(this, aiContentResultList, view -> {
            });
            allErrorPopWindow.showPopupWindow(allErrorLayout);
        }
    }

    private void imageCheck() {
        // Image half of the review. With no HTML it returns without setting imgCheckSize, so that
        // counter stays -1 and showTips stays silent for this review. Otherwise every img src in
        // the editor is sent in one request.
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            checkIng = false;
            return;
        }
        // Each src is sent as found, duplicates and relative addresses included.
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
                        // See checkIng: only the later of the two replies closes the loading
                        // dialog.
                        if (!checkIng) {
                            closeLoading();
                        }
                        checkIng = false;
                        // Whichever review reply arrives while the panel is hidden opens it and
                        // hides the editing toolbar.
                        if (smartAuditLayout.getVisibility() == View.GONE) {
                            smartAuditLayout.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.GONE);
                        }
                        ImgCheckBean imgCheckBean = gson.fromJson(data, ImgCheckBean.class);
                        if (imgCheckBean != null) {
                            List<ImgCheckBean.DataBean> imgData = imgCheckBean.getData();
                            if (imgData != null && imgData.size() > 0) {
                                aiImgResultList.addAll(imgData);
                                // aiImgResultList is created as an ArrayList, so the cast holds
                                // and the adapter shares the list with the ignore handler.
                                smartAuditImgAdapter.addData((ArrayList<ImgCheckBean.DataBean>) aiImgResultList);
                                imgCheckSize = aiImgResultList.size();
                                tabImg.setText("图片  (" + aiImgResultList.size() + ")");
                            } else {
                                imgCheckSize = 0;
                            }
                        }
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
            // No images: the image check counts as finished with nothing found.
            checkIng = false;
            imgCheckSize = 0;
        }
    }

    private void setEditorLinSpeace(float lineSpace) {
        // Applies a line spacing and marks the matching child of the panel as selected. Both sides
        // come from Float.parseFloat of label text, so the equality test is exact; the icon shows
        // the default only for 1.5, and finishAction follows after 200 ms.
        mEditor.setLineSpace(lineSpace);
        mLineSpace.setImageResource(R.mipmap.icon_linespace_select);
        if (lineSpace == 1.5) {
            mLineSpace.setImageResource(R.mipmap.icon_linespace);
        }
        TextView textView;
        for (int i = 0; i < llLineSpace.getChildCount(); i++) {
            textView = (TextView) llLineSpace.getChildAt(i);
            if (lineSpace == Float.parseFloat(textView.getText().toString())) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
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

    //关闭输入法
    public void closeInputMethod() {
        // isActive() reports whether the input method is active for any view; the editor's window
        // token hides the keyboard for the whole window, title included.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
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
        // Formats the millisecond value as a calendar time in the default time zone and keeps only
        // the minute and second fields.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millSec);
        return sdf.format(calendar.getTime());
    }

    private void animateOpen(LinearLayout v) {
        // Opens one drop panel: the other two are hidden at once without animation, then the
        // target grows from 0 to the measured height, 70 px less for line spacing, and isAnimating
        // is cleared when it ends.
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

    private void animateClose(final LinearLayout v) {
        // Shrinks from the current height to 0 and only then sets GONE, so the open check in
        // onClick sees the panel as open until the animation ends.
        int origHeight = v.getHeight();
        int colorViewHeight = 0;

        ValueAnimator animator = createDropAnimator(v, origHeight, colorViewHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly: player callbacks are cleared and the exit dialog is
        // shown; leaving goes through unlockStory.
        if (videoView != null) {
            videoView.setVideoAllCallBack(null);
        }
        dialog.show();
    }

    private void saveStory(int saveType) {
        // Groups and single stories use different post beans and validation.
        if (checkStoryType(from) == 3) {
            saveGroupStory(saveType);
        } else {
            saveMultiMediaStory(saveType);
        }
    }

    private void unlockStory() {
        // A story never saved has no id to release, so the screen just finishes. Otherwise the
        // release request is sent and back() runs whether it succeeds or fails, so the user can
        // always leave.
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
        // The caller receives its callback string with empty sData. With diffBack, jumpDraf is
        // started before finish(); its lookup continues on a worker thread after this method
        // returns.
        if (sCallBack != null) {
            Intent intent = getIntent();
            intent.putExtra("sCallBack", sCallBack);
            intent.putExtra("sData", "");
            setResult(Activity.RESULT_OK, intent);
        }

        if (diffBack) {
            jumpDraf();
        }
        finish();
    }

    private void smartAudit() {
        // Text half of the review. Both title and content empty ends the review with a toast;
        // otherwise the title and the tag-free text from getHtmlText are posted and loading is
        // shown.
        if (TextUtils.isEmpty(titleEt.getText().toString())
                && TextUtils.isEmpty(mEditor.getContents())) {
            ToastUtil.showToast("请输入");
            checkIng = false;
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", titleEt.getText().toString());
        params.put("content", getHtmlText(mEditor.getContents()));
        loading();
        NetworkUtil.getInstance().postJson("https://center.news.example/newsMini/manuscript/proofread/text/smartAudit", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (!checkIng) {
                    closeLoading();
                }
                checkIng = false;
                if (smartAuditLayout.getVisibility() == View.GONE) {
                    smartAuditLayout.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data)) {
                    TextCheckBean textCheckBean = gson.fromJson(data, TextCheckBean.class);
                    if (textCheckBean != null) {
                        List<TextCheckBean.DataBean> dataBeans = textCheckBean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // Only the first DataBean of the reply is read; it holds the title
                            // groups, content groups and sensitive words.
                            TextCheckBean.DataBean getData = dataBeans.get(0);
                            List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean> titleAggrItemResultVOS
                                    = getData.getTitleAggrItemResultVOS();
                            if (titleAggrItemResultVOS != null && titleAggrItemResultVOS.size() > 0) {
                                for (int x = 0; x < titleAggrItemResultVOS.size(); x++) {
                                    TextCheckBean.DataBean.TitleAggrItemResultVOSBean titleAggrItemResultVOSBean = titleAggrItemResultVOS.get(x);
                                    if (titleAggrItemResultVOSBean != null) {
                                        List<TextCheckBean.DataBean.TitleAggrItemResultVOSBean.LabelItemResultVOSBean> labelItemResultVOSS = titleAggrItemResultVOSBean.getLabelItemResultVOS();
                                        if (labelItemResultVOSS != null && labelItemResultVOSS.size() > 0) {
                                            // Every label item counts towards txtErrorSize, while
                                            // items without an error word are counted but not
                                            // highlighted.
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
                                            // Wraps each distinct error word of this group in the
                                            // title in red spans.
                                            addTitleStyle(errorWords);
                                            // The counter only needs to tell zero from non-zero,
                                            // so it is set from the first group that reports.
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
                                // Whole groups are added, so each group is one parent row in the
                                // result list.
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
                                            // Content words are wrapped in <zkwg> markup across
                                            // the whole editor HTML string, not only in text
                                            // nodes.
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
                                // Only the first sensitive-word bean is read, and its words are
                                // highlighted in both title and content.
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
                    // Totals shown after this reply; the ignore and replace handlers later recount
                    // through upDataErrorLayoutTxt.
                    noErrorIv.setVisibility(txtErrorSize > 0 ? View.GONE : View.VISIBLE);
                    tabTxt.setText("文本  (" + txtErrorSize + ")");
                    allErrorTv.setText("所有错误  (" + txtErrorSize + ")");
                }
                // Called even for an empty body; the toast appears only once all four counters
                // have reported 0.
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

    /**
     * Removes every tag, then <a> with following whitespace, tabs, carriage returns, line feeds,
     * &nbsp; and </a>. For example '<p>a&nbsp;b\n</p>' becomes 'a&nbsp;b\n' and then 'ab'. The
     * input must not be null.
     */
    public static String getHtmlText(String inputString) {
        //过滤html标签，再过滤a标签、换行、制表符和&nbsp;
        return inputString.replaceAll("</?[^>]+>", "").replaceAll("<a>\\s*|\t|\r|\n|&nbsp;|</a>", "");
    }

    private void showTips() {
        // Returns early while the title, content, sensitive-word or image counter is still -1, meaning
        // that check has not reported yet. The "nothing found" toast appears only when every
        // counter is exactly 0.
        if (titleKeyWordSize == -1 || contentKeyWordSize == -1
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


    /**
     * 多媒体稿件暂存
     */
    private void saveMultiMediaStory(final int saveType) {
        // Saves a single story. Markup is stripped and the screen validated first; the bean then
        // takes the trimmed title, the HTML and the tag-free text with its length. Nothing is
        // sent, and no loading shown, while mStoryDetailBean is null.
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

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
            // assembleMediaStoryPostBean also trims the bean's media assets to those still
            // referenced by the HTML.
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
                            // Only errorCode '0' counts as success; the returned story is then
                            // reloaded, which updates storyId, the signature, the pre-signature
                            // and the editor.
                            if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                                Toast.makeText(EditActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    JSONObject dataObject = array.getJSONObject(0);
                                    // This local bean shadows the field; initMultiStoryData then
                                    // replaces the field with it.
                                    StoryDetailBean mStoryDetailBean = new Gson().fromJson(dataObject.toString(), StoryDetailBean.class);
                                    storyId = mStoryDetailBean.getStoryId();
                                    initMultiStoryData(mStoryDetailBean);
                                }
                                // saveType 2 stops audio and unlocks, which closes the screen;
                                // other types just close loading.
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
                                // The server message, when present, is appended to the failure
                                // toast.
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
        // Saves a group. The editor is synced into the checked article before validation because
        // checkGroupStoryValid and the post bean read mStoryList, not the screen.
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        syncCurrStoryToStoryList();
        if (checkGroupStoryValid() == false) return;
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
                                // The reply rebuilds mStoryList from the returned articles and
                                // checks the first one, so a different checked article is not kept
                                // checked.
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

    private void saveBeforeSelectMaterialLib() {
        // Draft save used only to obtain a storyId before opening the material library; it skips
        // validation.
        if (checkStoryType(from) == 3) {
            // 组合稿件
            saveGroupStoryBeforeSelectMaterialLib();
        } else {
            // 单一媒体稿件
            saveMultiMediaStoryBeforeSelectMaterialLib();
        }

    }

    private void saveMultiMediaStoryBeforeSelectMaterialLib() {
        // Saves without validation, using '无标题' for a blank title so a draft can still be stored.
        // On a reply with a storyId the id goes into both storyId and the field bean, so later
        // saves update this story, and the material library opens.
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        if (mStoryDetailBean != null) {
            if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                mStoryDetailBean.setTitle("无标题");
            } else {
                mStoryDetailBean.setTitle(titleEt.getText().toString().trim());
            }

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
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                JSONObject dataObject = jsonArray.getJSONObject(0);
                                StoryDetailBean mStoryDetailBean = new Gson().fromJson(dataObject.toString(), StoryDetailBean.class);
                                //保存成功后更新storyId
                                if (!TextUtils.isEmpty(mStoryDetailBean.getStoryId())) {
                                    EditActivity.this.mStoryDetailBean.setStoryId(mStoryDetailBean.getStoryId());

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
    }

    private void saveGroupStoryBeforeSelectMaterialLib() {
        // Group draft save for the same purpose; only storyId is updated, which
        // assembleGroupStoryPostBean reads for later saves.
        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        syncCurrStoryToStoryList();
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

    /**
     * Joins image addresses with '##'. An address containing '/stream/stories/' keeps only the
     * part after that marker, which is 16 characters long; for example '…/stream/stories/a/b.jpg'
     * followed by 'x.png' gives 'a/b.jpg##x.png'.
     */
    public String getImgSrc(String imgStr) {

        List<String> imgs = imgs(imgStr);
        StringBuffer beans = new StringBuffer();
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
        // Collects src values of img tags in document order, duplicates included. Only exact
        // lower- or upper-case 'img' and 'src' match, and the value must be quoted, so <img
        // src=a.jpg> contributes nothing. The input must not be null.
        List<String> imgs = new ArrayList<String>();
        Pattern p = Pattern.compile("<(img|IMG)(.*?)(>|></img>|/>)");
        Matcher m = p.matcher(paths);
        boolean result = m.find();
        while (result) {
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
        // Looks up a fixed permission record on a worker thread and, if it has an address other
        // than the text 'null', opens it in WebViewMainActivity on the UI thread; without one
        // nothing opens.
        loading();
        EditActivity mActivity = this;

        ThreadManager.getInstance().runOnWorkThread(() -> {
            UserLimitDao userLimitDao = DbManager.getInstance(mActivity).getUserLimitDao();
            if (userLimitDao != null) {
                UserLimit jumpData = userLimitDao.getSingleLimitData("26", "26", "26");
                String url = "";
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
        // Builds an int animator whose frames write the value into the view's layout height;
        // callers add their end listener and start it.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches returns from the web pages and pickers; every branch needs RESULT_OK and
        // non-null data, and 1100 has no branch.
        super.onActivityResult(requestCode, resultCode, data);
        String sData = "";
        switch (requestCode) {
            case 1030://选择的稿件
                // Story selection: only the first entry of storyList is loaded and appended to the
                // group.
                if (resultCode == RESULT_OK && data != null) {
                    sData = data.getStringExtra("sData");
                    if (TextUtils.isEmpty(sData)) {
                        return;
                    }
                    try {
                        WgLog.i("tagg", "Select Story List:" + sData);
                        JSONObject object = new JSONObject(sData);
                        JSONArray array = object.getJSONArray("storyList");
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
            case PictureSelectorUtils.requestVideoCode:
                // Video pick: the real file path is uploaded, and the reply lands in handler under
                // requestVideoCode.
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> data1 = PictureSelector.obtainSelectorList(data);
                    if (data1 != null && data1.size() > 0) {
                        LocalMedia mLocalMedia = data1.get(0);
                        String path = mLocalMedia.getRealPath();
                        if (!TextUtils.isEmpty(path)) {
                            postFile(path, requestCode);
                        }
                    }
                }
                break;
            case 1001://素材库返回
                // Material library: sData is a JSON array of assets, inserted in order at the
                // cursor by type (1 image, 2 audio, 3 video with thumbnail) and recorded as media
                // assets; other types are skipped.
                if (resultCode == RESULT_OK && data != null) {
                    sData = data.getStringExtra("sData");
                    WgLog.i("EditActivity", "EditActivity.onActivityResult(EditActivity.java:1523):" + sData);
                    try {
                        JSONArray jsonArray = new JSONArray(sData);
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                String url = "";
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
                // Signature page: sData is the signature JSON, applied by saveStorySignature; an
                // empty answer returns early.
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
                // Pre-signature page: sData holds the channel list, applied by
                // saveStoryPreSignature.
                if (resultCode == RESULT_OK && data != null) {
                    String signatureCodeOne = data.getStringExtra("sData");
                    WgLog.i("tagg", "signatureCodeOne:" + signatureCodeOne);
                    if (TextUtils.isEmpty(signatureCodeOne)) {
                        return;
                    }
                    saveStoryPreSignature(signatureCodeOne);

                }
                break;
            case PictureConfig.CHOOSE_REQUEST://选择多媒体
                // Device pick: the available path is tried first, then the plain path, and the
                // real path when both are empty or the value is a content: URI, because postFile
                // reads a File.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                        if (selectList != null && selectList.size() > 0) {
                            LocalMedia mLocalMedia = selectList.get(0);
                            String available_path = mLocalMedia.getAvailablePath();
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

    private void postFile(String path, int type) {
        // Uploads a picked file with its name, MD5 and the user ids in the query. Results go
        // through handler with what set to the request code, or -1 on failure, so the editor is
        // touched only on the handler's thread.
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
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body text is read on the callback thread and handed to handler as msg.obj.
                if (response != null) {
                    String sData = response.body().string();
                    Message msg = Message.obtain();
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

    /**
     * 获取html中所有视频地址
     */
    public List<String> videoSrc(String html) {
        // Collects video src values the same way imgs collects image sources; the tag match needs
        // exact 'video' or 'VIDEO'.
        List<String> videoUrlList = new ArrayList<>();
        Matcher matcher = Pattern.compile("<(video|VIDEO)(.*?)(>|></video>|/>)").matcher(html);
        while (matcher.find()) {
            String attrs = matcher.group(2);
            Matcher srcMatcher = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(attrs);
            if (srcMatcher.find()) {
                try {
                    videoUrlList.add(srcMatcher.group(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return videoUrlList;
    }

    /**
     * 获取html中所有音频地址
     */
    public List<String> audioSrc(String html) {
        // Same as videoSrc, for audio tags.
        List<String> audioUrlList = new ArrayList<>();
        Matcher matcher = Pattern.compile("<(audio|AUDIO)(.*?)(>|></audio>|/>)").matcher(html);
        while (matcher.find()) {
            String attrs = matcher.group(2);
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

    @Override
    protected void onPause() {
        // Pauses inline video and stops and releases playing audio, while paused audio is kept;
        // any loading dialog is closed.
        super.onPause();
        if (videoView != null) {
            videoView.onVideoPause();
        }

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

    /**
     * Adds an inline max-width style to every img tag when at least one self-closing img with '
     * src' is found. Each '/>' first gets a temporary '...\n' suffix so the greedy pattern, whose
     * '.' stops at line breaks, cannot run across tags; the suffix is removed afterwards. For
     * example <img src="a"/> becomes <img style = max-width:100%; object-fit:contain; src="a"/>.
     */
    private String setKey(String html) {

        String replace = html.replaceAll("/>", "/>...\n");

        String regex = "<img.*\\s* src\\s*=\\s*\"?(.*?)\".*\\s*/>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(replace);

        if (matcher.find()) {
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
        // Opens the material library for storyId, adding a topic from the current signature or
        // else the launch topic. The current HTML is synced first and the media assets it
        // references are passed as the preselection list; the answer returns under 1001.
        String topicId = "";
        String currStoryTopicId = findCurrStoryTopicId();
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
        if (type == 3) {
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
        try {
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
        // Opens the record page with the story id, type and, if present, approval id.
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
        // Removes title, image and text highlights and clears the flag.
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
        // Each distinct word is wrapped once; a repeated word in the list is skipped, so its spans
        // are not wrapped again. The quoted pattern and replacement treat the word literally.
        Map<String, Boolean> filterMap = new HashMap<>();
        for (String s : keywordList) {
            if (!filterMap.containsKey(s)) {
                titleText = titleText.replaceAll(Pattern.quote(s), "<span style='color:red;'>" + Matcher.quoteReplacement(s) + "</span>");
                filterMap.put(s, true);
            }
        }

        titleEt.setText(Html.fromHtml(titleText));
    }

    /**
     * 标题AI审核删除高亮
     */
    private void deleteTitleStyle() {
        // Strips the red span markup from the title text and sets the result as plain text.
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
        // Same as addTitleStyle for the editor HTML, using the <zkwg> tags that deleteTextStyle
        // and the ignore and replace handlers look for.
        Map<String, Boolean> filterMap = new HashMap<>();
        for (String s : keywordList) {
            if (!filterMap.containsKey(s)) {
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
        // Removes every <zkwg style='color:red;'> opening tag and every </zkwg>, whichever word
        // they wrap.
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
                String target = imgStyle.replace("%@", url).replace("@@@", label);
                String stringStart = htmlText.substring(0, htmlText.indexOf(url));
                int startIndex = stringStart.lastIndexOf("<img");
                String startText = htmlText.substring(startIndex);
                String startTag = htmlText.substring(startIndex, startText.indexOf(">") + startIndex + 1);
                imgStyleMap.put(url, startTag);
                htmlText = htmlText.replace(startTag, target);
            }
            mEditor.setHtml(htmlText);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 图片AI审核删除高亮
     */
    private void deleteImgStyle() {
        // For each recorded image URL still in the HTML, finds the last <zkwgimg> opening before
        // that URL and replaces the block through the next </zkwgimg>, whose length is the +10,
        // with the original img tag; the map is then cleared.
        String html = mEditor.getHtml();
        for (String key : imgStyleMap.keySet()) {
            if (html.indexOf(key) != -1) {
                String startTag = imgStyleMap.get(key);
                String stringStart = html.substring(0, html.indexOf(key));
                int startIndex = stringStart.lastIndexOf("<zkwgimg>");
                String startCutText = html.substring(startIndex);
                String startTag2 = html.substring(startIndex, startCutText.indexOf("</zkwgimg>") + startIndex + 10);
                html = html.replace(startTag2, startTag);
            }
        }
        mEditor.setHtml(html);
        imgStyleMap.clear();
    }

    /**
     * 单图文
     */
    private void initMultiStoryData(StoryDetailBean data) {
        // Shows a loaded single story: id and status are taken from it, the editor is filled, and
        // its signature and pre-signature are split out and reflected in the two labels.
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
        // Shows a loaded group: the container becomes mStoryDetailBean, each article in
        // wechatStoryList becomes a list entry with its own split-out signature, and the first
        // article is checked and shown. An empty article list leaves the editor as it was.
        storyId = data.getStoryId();
        approveStatus = data.getApproveStatus();
        mStoryDetailBean = data;
        fetchPreSignatureBean(data);
        mStoryList = new ArrayList<>();
        try {
            List<StoryDetailBean> wechatStoryList = data.getWechatStoryList();
            if (wechatStoryList != null) {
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
        if (!mStoryList.isEmpty()) {
            //把开始时第一个的内容设置到编辑器和稿签按钮控件上
            WrapStoryItemBean bean = mStoryList.get(0);
            bean.setChecked(true);
            setEditorContent(bean.getStoryDetailBean());
            checkSignShowText(bean.getStorySignatureBean());
        }
    }

    /**
     * Wraps the current title and HTML as a new checked article of type 3 without a signature and
     * appends it; every caller does this only when the list is empty, so it ends up first.
     */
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

            storyDetailBean.setContent(mEditor.getHtml().replaceAll("<.*?>", ""));
            storyDetailBean.setWordCount(storyDetailBean.getContent().length());
        } else {
            storyDetailBean.setHtmlContent("");
            storyDetailBean.setContent("");
        }
        storyDetailBean.setStoryType(3);

        wrapStoryItemBean.setStoryDetailBean(storyDetailBean);
        wrapStoryItemBean.setStorySignatureBean(null);
        wrapStoryItemBean.setChecked(true);
        mStoryList.add(wrapStoryItemBean);
    }

    private void checkSignShowText(StorySignatureBean signatureBean) {
        // The label reads '稿签' when the signature has data or an attribute map, else '添加稿签'.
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
        // Opens the article list of a group, reattaching the listener each time. Markup is
        // stripped and the editor synced first so the list shows current content; a lone article
        // with no title, no HTML and no signature is removed so the dialog starts empty.
        if (storyListDialogFragment == null) {
            storyListDialogFragment = new StoryListDialogFragment();
        }
        storyListDialogFragment.setOnStoryListClickListener(new StoryListDialogFragment.OnStoryListClickListener() {
            @Override
            public void onStoryDelete(final int position) {
                // Deleting asks for confirmation naming the article's title, or '无标题'.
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

        if (isAiReviewedStyle) {
            deleteAllStyle();
        }

        syncCurrStoryToStoryList();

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
        // Opens the story-selection page; the choice returns under 1030.
        String selectList = "";
        String url = mSelectStoryUrl;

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
        // Fills title and editor from a story bean on the UI thread. storyType 1 sets up the video
        // player with the first cover image and does not load HTML; other types, 5 included, show
        // the HTML after setKey, take the count from the content field and keep the HTML as
        // editContent for undo.
        title = data.getTitle();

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
        // Empties the editor and the undo fallback and resets the counter.
        content = "";
        htmlContent = "";
        mEditor.setHtml(htmlContent);
        editContent = htmlContent;
        wordCountTv.setText("已输入0个字");
    }

    private void deleteStory(int position) {
        // Removes an article and clears the editor, then shows a neighbour: deleting index 0 of
        // [a, b] shows b at index 0, deleting index 2 of [a, b, c] shows b at index 1. With no
        // article left the dialog is refreshed and the label reads '添加稿签'.
        if (position < mStoryList.size()) {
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

    /**
     * 新增一篇稿件
     */
    private void addNewStory() {
        // Adds an empty article that inherits the group's clue data, checks only it and shows it.
        // The editor was synced when the list dialog opened, so switching here keeps the previous
        // article's text.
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
        storyChecked(mStoryList.size() - 1);
    }

    private void storyChecked(int p) {
        // Checks only the article at p, loads it into the editor and refreshes the dialog and the
        // signature label; out-of-range positions are ignored. It does not copy the editor into
        // the previously checked article.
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
        // Copies the title, HTML, tag-free text and its length into the first checked article,
        // creating one from the screen when the list is empty.
        if (mStoryList.isEmpty()) {
            insertCurrStoryToListFirst();
        }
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
                willSyncStoryDetailBean.setWordCount(willSyncStoryDetailBean.getContent().length());
                break;
            }
        }
    }


    /**
     * 同步最新文本内容
     */
    private void syncCurrContentToDetail(StoryDetailBean myDetailBean) {
        // Copies the editor HTML, tag-free text and length into the bean, or empties them. A null
        // argument is replaced by a local bean, so nothing reaches the caller in that case.
        if (myDetailBean == null) {
            myDetailBean = new StoryDetailBean();
        }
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
     * Maps upload reply fields to media-asset fields: coverImg to coverImgUrl, thumbnailUrl to
     * thumbnail, wosName to fileName, updateTime to uploadTime and fileFormat to format. A missing
     * size gives null, and JSONObject.put with null removes the key.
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
        // Both story kinds record into mStoryDetailBean; for a group that is the container's pool,
        // from which each article's assets are later filtered by URL.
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
        // Appends the asset, creating the list when absent; an asset Gson cannot build is logged
        // and skipped, and a null detail is ignored.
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
        // 11 to 15 map to 2 and 31 to 34 to 3; any other value, including 35 and null, falls to
        // the default 2.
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
        // Single-story validation, stopping at the first failure with a toast: title not blank and
        // at most 100 characters, editor content not empty, every required form item present in
        // the signature's attribute map, and for a new channel-source story a pre-signature edit.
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
                            // The attribute map is re-serialized to JSON to look up the item id:
                            // Array items need a non-empty array, others a non-empty string, and a
                            // missing key fails. A JSONException here is logged and the item
                            // passes.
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

        // A new story opened from the channel library must have been through the pre-signature
        // page during this screen's life.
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
        // Validates each article in order and reports the first problem with its 1-based number:
        // title not empty and at most 100 characters, content not empty, a signature whose data
        // has a non-zero coverType, and the required form items as in checkMediaStoryValid.
        for (int i = 0; i < mStoryList.size(); i++) {
            WrapStoryItemBean data4AddItemToStoryList = mStoryList.get(i);
            StoryDetailBean myDetailBean = data4AddItemToStoryList.getStoryDetailBean();
            StorySignatureBean myStorySignatureBean = data4AddItemToStoryList.getStorySignatureBean();
            if (TextUtils.isEmpty(myDetailBean.getTitle())) {
                Toast.makeText(EditActivity.this, String.format("第%d篇稿件：标题不能为空", i + 1), Toast.LENGTH_LONG).show();
                return false;
            }
            if (myDetailBean.getTitle().length() > 100) {
                Toast.makeText(EditActivity.this, String.format("第%d篇稿件：标题不能超过100个字符", i + 1), Toast.LENGTH_LONG).show();
                return false;
            }
            if (TextUtils.isEmpty(myDetailBean.getContent())) {
                Toast.makeText(EditActivity.this, String.format("第%d篇稿件：内容不能为空", i + 1), Toast.LENGTH_LONG).show();
                return false;
            }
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
        // Returns the checked article's signature, or a new bean that is not stored in the list;
        // an empty list first gets the screen's content as its first article.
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
        // Parses the page's signature JSON. For a group it is stored on the first checked article
        // and copied into its detail bean, and if it has any topic, task or clue id those ids go
        // to every article. For a single story it replaces mStorySignatureBean and is copied into
        // mStoryDetailBean.
        try {
            StorySignatureBean storySignatureBean = new Gson().fromJson(data, StorySignatureBean.class);
            // 如果是编组内容
            if (checkStoryType(from) == 3) {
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
        // Copies the signature into the story bean. coverType 0 clears the cover list, a negative
        // isOriginal leaves the story's value, and commentField is parsed as an int, so
        // non-numeric text throws into the catch and skips origUrl and the attribute map.
        if (signatureBean == null || myStoryDetailBean == null) return;

        try {
            StorySignatureBean.DataBean storySignatureBeanData = signatureBean.getData();
            if (storySignatureBeanData != null) {
                myStoryDetailBean.setCoverType(storySignatureBeanData.getCoverType());
                myStoryDetailBean.setSummary(storySignatureBeanData.getSummary());
                myStoryDetailBean.setAuthor(storySignatureBeanData.getAuthor());
                if (storySignatureBeanData.getCoverType() == 0) {
                    myStoryDetailBean.setCoverImgList(new ArrayList<>());
                } else {
                    myStoryDetailBean.setCoverImgList(storySignatureBeanData.getCoverImgList());
                }
                myStoryDetailBean.setShareCover(storySignatureBeanData.getShareCover());
                myStoryDetailBean.setColumn4yanshi(storySignatureBeanData.getColumn4yanshi());
                myStoryDetailBean.setKeywords(storySignatureBeanData.getKeywords());
                if (storySignatureBeanData.getIsOriginal() >= 0) {
                    myStoryDetailBean.setIsOriginal(storySignatureBeanData.getIsOriginal());
                }
                myStoryDetailBean.setOtherSysTopicId(storySignatureBeanData.getOtherSysTopicId());
                myStoryDetailBean.setOtherSysTaskId(storySignatureBeanData.getOtherSysTaskId());
                myStoryDetailBean.setOtherSysClueId(storySignatureBeanData.getOtherSysClueId());
                myStoryDetailBean.setCanComment(storySignatureBeanData.isCanComment());
                if (!TextUtils.isEmpty(storySignatureBeanData.getCommentField())) {
                    myStoryDetailBean.setCommentField(Integer.parseInt(storySignatureBeanData.getCommentField()));
                }
                myStoryDetailBean.setOrigUrl(storySignatureBeanData.getOrigUrl());

            }
            myStoryDetailBean.setAttributeMap(signatureBean.getAttributeMap());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从详情分拆出签注信息
     */
    private StorySignatureBean fetchSignatureBean(StoryDetailBean myStoryDetailBean) {
        // Builds a signature from a story bean, the reverse of updateSignToStory; commentField
        // becomes the number as text only when comments are allowed, otherwise empty.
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
        // Reuses the pre-signature bean, replaces its data with the story's thirdChannel list and
        // sets the label.
        if (mStoryPreSignatureBean == null) {
            mStoryPreSignatureBean = new StoryPreSignatureBean();
        }
        mStoryPreSignatureBean.setData(myStoryDetailBean.getThirdChannel());

        if (mStoryPreSignatureBean.getData() != null && !mStoryPreSignatureBean.getData().isEmpty()) {
            hasAddPreSign();
        } else {
            showToAddPreSign();
        }
    }

    /**
     * Keeps only entries flagged isCheck true, drops that flag and stores them as Gson
     * JsonObjects, marking the pre-signature as edited even when the list ends up empty. The bean
     * exists because the pre-signature click creates it before opening the page.
     */
    private void saveStoryPreSignature(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            List<Object> preSignDataList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject sub = jsonArray.optJSONObject(i);
                    if (sub != null && sub.optBoolean("isCheck", false)) {
                        sub.remove("isCheck");
                        Gson gson = new Gson();
                        JsonObject jsonObject1 = gson.fromJson(sub.toString(), JsonObject.class);
                        preSignDataList.add(jsonObject1);
                    }
                }
            }
            mStoryPreSignatureBean.setData(preSignDataList);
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
     * Edit type sent with saves: 2 for 11, 31, 15 and 35; 1 for 12, 14 and 32; 0 for 13, 33 and
     * any other value.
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


    /**
     * Builds the single-story post body. Status is 6 for a new channel-source story, 0 for other
     * new stories and the loaded status otherwise. With a signature its fields are copied,
     * coverType 0 meaning no covers; without one only the launch topic, task and clue ids are
     * sent. Media assets are trimmed to the HTML and the channels attached.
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
        if (from.equals("13")) {
            bean_status = checkFromChannelLib() ? 6 : 0;
        } else {
            bean_status = storyDetailBean.getStatus();
        }
        saveMediaStoryPostBean.setStatus(bean_status);
        if (storySignatureBean != null) {
            StorySignatureBean.DataBean signBean = storySignatureBean.getData();
            saveMediaStoryPostBean.setCoverType(signBean.getCoverType());
            if (signBean.getCoverType() == 0) {
                saveMediaStoryPostBean.setCoverImgList(new ArrayList<>());
            } else {
                saveMediaStoryPostBean.setCoverImgList(signBean.getCoverImgList());
            }
            saveMediaStoryPostBean.setShareCover(signBean.getShareCover());
            saveMediaStoryPostBean.setColumn4yanshi(signBean.getColumn4yanshi());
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
            if (!TextUtils.isEmpty(signBean.getCommentField()))
                saveMediaStoryPostBean.setCommentField(Integer.parseInt(signBean.getCommentField()));

            saveMediaStoryPostBean.setDonePublishStatus(signBean.isDonePublishStatus());
            saveMediaStoryPostBean.setAttributeMap(storySignatureBean.getAttributeMap());

        } else {
            //构建关联 线索 任务 话题 的数据
            if (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(missionId) || !TextUtils.isEmpty(clueId)) {
                StorySignatureBean storySignatureBean1 = new StorySignatureBean();
                checkAndSetClueInfoToSignData(storySignatureBean1);
                StorySignatureBean.DataBean signatureBean = storySignatureBean1.getData();
                saveMediaStoryPostBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                saveMediaStoryPostBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                saveMediaStoryPostBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                saveMediaStoryPostBean.setCoverImgList(new ArrayList<>());
            }
        }
        List<StoryDetailBean.MediaAssetsBean> assets = assembleStoryMediaAssets(storyDetailBean);
        saveMediaStoryPostBean.setMediaAssets(assets);
        saveMediaStoryPostBean.setThirdChannel(assembleThirdChannel());
        return saveMediaStoryPostBean;
    }

    private SaveGroupStoryPostBean assembleGroupStoryPostBean() {
        // Builds the group post body: top-level title, content and signature come from the first
        // article; status is 6 or 0 for type 33 and the container's status otherwise; the article
        // list, the shared pool trimmed to all articles' HTML and the channels are attached.
        // Errors are logged and the partly filled bean returned.
        SaveGroupStoryPostBean saveGroupStoryPostBean = new SaveGroupStoryPostBean();
        try {
            if (!mStoryList.isEmpty()) {
                WrapStoryItemBean wrapStoryItemBean = mStoryList.get(0);
                StoryDetailBean storyDetailBean = wrapStoryItemBean.getStoryDetailBean();

                if (!TextUtils.isEmpty(storyId)) {
                    saveGroupStoryPostBean.setStoryId(storyId);
                }
                saveGroupStoryPostBean.setTitle(storyDetailBean.getTitle());
                saveGroupStoryPostBean.setContent(storyDetailBean.getContent());
                saveGroupStoryPostBean.setHtmlContent(storyDetailBean.getHtmlContent());
                saveGroupStoryPostBean.setStoryType(3);
                saveGroupStoryPostBean.setWordCount(storyDetailBean.getWordCount());
                saveGroupStoryPostBean.setEditType(getPostStoryEditType());
                int bean_status = 0;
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
                        checkAndSetClueInfoToSignData(storySignatureBean1);
                        StorySignatureBean.DataBean signatureBean = storySignatureBean1.getData();
                        saveGroupStoryPostBean.setOtherSysTopicId(signatureBean.getOtherSysTopicId());
                        saveGroupStoryPostBean.setOtherSysTaskId(signatureBean.getOtherSysTaskId());
                        saveGroupStoryPostBean.setOtherSysClueId(signatureBean.getOtherSysClueId());
                        saveGroupStoryPostBean.setCoverImgList(new ArrayList<>());
                    }
                }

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
        // Keeps assets whose URL appears in the HTML, compared case-insensitively, in HTML order,
        // one entry per occurrence. Assets [a.jpg, b.mp4] with HTML showing only b.mp4 give
        // [b.mp4]; the bean's own list is replaced, or cleared when the HTML references nothing.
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
                storyDetailBean.setMediaAssets(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<StoryDetailBean.MediaAssetsBean> assembleGroupItemMediaAssets(StoryDetailBean storyDetailBean) {
        // Filters the container's shared pool by one article's HTML without changing the pool.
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
            mStoryDetailBean.setMediaAssets(list);
        }

        return list;
    }

    private List<StoryDetailBean.MediaAssetsBean> pickImgMediaList(List<StoryDetailBean.MediaAssetsBean> mediaAssetsBeanList) {
        // Keeps assets of type 1, the image type also used by the material-library answer.
        List<StoryDetailBean.MediaAssetsBean> filterList = new ArrayList<>();
        for (StoryDetailBean.MediaAssetsBean mediaAssetsBean : mediaAssetsBeanList) {
            if (mediaAssetsBean.getType() == 1) {
                filterList.add(mediaAssetsBean);
            }
        }
        return filterList;
    }

    private List<String> fetchMediaUrlList(String content) {
        // URLs in the order images, videos, audio; empty or null content gives an empty list.
        List<String> mUrlList = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return mUrlList;
        }
        mUrlList.addAll(EditActivity.imgs(content));
        mUrlList.addAll(videoSrc(content));
        mUrlList.addAll(audioSrc(content));
        return mUrlList;
    }

    private SaveGroupStoryPostBean assembleGroupStoryPostBeanBeforeSelectMaterialLib() {
        // Draft variant used before the material library: '无标题' for a blank title, empty content
        // when the HTML is empty, no status and no media assets, and signature fields copied
        // without the coverType 0 rule.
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


    private List<StoryDetailBean> assembleWechatStoryListBeforeSelectMaterialLib() {
        // One draft article per list entry, in list order.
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
        // One post article per list entry; assembleWechatItemStory may attach a signature to
        // entries that lack one.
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

    private StoryDetailBean assembleWechatItemStory(StoryDetailBean storyDetailBean, StorySignatureBean storySignatureBean, WrapStoryItemBean wrapStoryItemBean) {
        // Copies one article for posting. Without a signature but with launch clue ids, a
        // signature holding those ids is created and stored on the entry, so later saves and
        // validation see it.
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
                wrapStoryItemBean.setStorySignatureBean(storySignatureBean1);
            }
        }
        return detailBean;
    }

    private StoryDetailBean assembleWechatItemStoryBeforeSelectMaterialLib(StoryDetailBean storyDetailBean, StorySignatureBean storySignatureBean) {
        // Draft variant: placeholder title, empty content for empty HTML, and signature fields
        // copied as they are.
        if (storyDetailBean == null) {
            return null;
        }
        StoryDetailBean detailBean = new StoryDetailBean();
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
        // Returns the pre-signature list itself, not a copy, or an empty list.
        ArrayList<Object> list = new ArrayList<>();
        try {
            if (mStoryPreSignatureBean != null && mStoryPreSignatureBean.getData() != null) {
                return mStoryPreSignatureBean.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void checkAndSetClueInfoToSignData(StorySignatureBean storySignatureBean) {
        // Writes only the launch ids that are non-empty, with their names; a topic without task or
        // clue sets just the topic id and name. The data bean is created when missing.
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


    private void handleAddNewStorySignData(StorySignatureBean storySignatureBean) {
        // Clue data for a new article. Without launch ids it copies the first article's clue data,
        // if any. With launch ids it uses them directly for an empty list; otherwise it copies an
        // existing article's clue data, or, when no article has any, uses the launch ids and
        // writes them to every article.
        StorySignatureBean.DataBean dataBean = storySignatureBean.getData();
        if (dataBean == null) {
            dataBean = new StorySignatureBean.DataBean();
            storySignatureBean.setData(dataBean);
        }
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

    private void checkAndSetSelectStorySignData(StorySignatureBean signatureBean) {
        // Aligns a newly selected story's clue data with the group: without launch ids it copies
        // an existing article's clue data, or, when none has any and the selected story has its
        // own, spreads those to every article; with launch ids it follows the rules of
        // handleAddNewStorySignData.
        StorySignatureBean.DataBean dataBean = signatureBean.getData();
        if (dataBean == null) {
            dataBean = new StorySignatureBean.DataBean();
            signatureBean.setData(dataBean);
        }

        if (TextUtils.isEmpty(topic) && TextUtils.isEmpty(missionId) && TextUtils.isEmpty(clueId)) {
            // 当前获取不到其它系统信息
            if (!mStoryList.isEmpty()) {
                // 查找是否已有其它系统信息
                StorySignatureBean tempSignature = findSignClueData();
                if (tempSignature == null) {
                    // 将当前文稿的其它系统信息信息和多文稿同步
                    if (!TextUtils.isEmpty(dataBean.getOtherSysClueId())
                            || !TextUtils.isEmpty(dataBean.getOtherSysTopicId())
                            || !TextUtils.isEmpty(dataBean.getOtherSysTaskId())) {
                        syncCurrClueDataToStoryList(signatureBean);
                    }
                } else {
                    DataBean dataTemp = tempSignature.getData();
                    dataBean.setOtherSysClueId(dataTemp.getOtherSysClueId());
                    dataBean.setOtherSysClueText(dataTemp.getOtherSysClueText());

                    dataBean.setOtherSysTopicId(dataTemp.getOtherSysTopicId());
                    dataBean.setOtherSysTopicText(dataTemp.getOtherSysTopicText());

                    dataBean.setOtherSysTaskId(dataTemp.getOtherSysTaskId());
                    dataBean.setOtherSysTaskText(dataTemp.getOtherSysTaskText());
                }
            }
        } else {
            if (mStoryList.isEmpty()) {
                dataBean.setOtherSysClueId(clueId);
                dataBean.setOtherSysClueText(clueName);

                dataBean.setOtherSysTopicId(topic);
                dataBean.setOtherSysTopicText(topicName);

                dataBean.setOtherSysTaskId(missionId);
                dataBean.setOtherSysTaskText(missionName);
            } else {
                // 查找是否已有其它系统信息
                StorySignatureBean tempSignature = findSignClueData();
                if (tempSignature == null) {
                    dataBean.setOtherSysClueId(clueId);
                    dataBean.setOtherSysClueText(clueName);

                    dataBean.setOtherSysTopicId(topic);
                    dataBean.setOtherSysTopicText(topicName);

                    dataBean.setOtherSysTaskId(missionId);
                    dataBean.setOtherSysTaskText(missionName);
                    syncFromClueInfoToStoryList();
                } else {
                    DataBean dataTemp = tempSignature.getData();
                    dataBean.setOtherSysClueId(dataTemp.getOtherSysClueId());
                    dataBean.setOtherSysClueText(dataTemp.getOtherSysClueText());

                    dataBean.setOtherSysTopicId(dataTemp.getOtherSysTopicId());
                    dataBean.setOtherSysTopicText(dataTemp.getOtherSysTopicText());

                    dataBean.setOtherSysTaskId(dataTemp.getOtherSysTaskId());
                    dataBean.setOtherSysTaskText(dataTemp.getOtherSysTaskText());
                }
            }
        }
    }

    private StorySignatureBean findSignClueData() {
        // First article whose signature has any of the topic, task or clue ids, or null.
        for (WrapStoryItemBean temp : mStoryList) {
            if (temp.getStorySignatureBean() == null) {
                continue;
            }
            StorySignatureBean tempSignatureBean = temp.getStorySignatureBean();
            StorySignatureBean.DataBean dataTemp = tempSignatureBean.getData();
            if (dataTemp == null) {
                continue;
            }
            if (TextUtils.isEmpty(dataTemp.getOtherSysClueId())
                    && TextUtils.isEmpty(dataTemp.getOtherSysTopicId())
                    && TextUtils.isEmpty(dataTemp.getOtherSysTaskId())) {
                continue;
            }

            return tempSignatureBean;
        }
        return null;
    }

    private String findCurrStoryTopicId() {
        // Topic id from the checked article's signature, or from mStorySignatureBean for a single
        // story; empty when absent. The loop does not break, so the last checked entry wins.
        StorySignatureBean signatureBean = null;
        if (checkStoryType(from) == 3) {
            for (WrapStoryItemBean temp : mStoryList) {
                if (temp.isChecked()) {
                    signatureBean = temp.getStorySignatureBean();
                }
            }
        } else {
            signatureBean = mStorySignatureBean;
        }

        if (signatureBean == null || signatureBean.getData() == null) {
            return "";
        }

        StorySignatureBean.DataBean dataBean = signatureBean.getData();
        if (TextUtils.isEmpty(dataBean.getOtherSysTopicId())) {
            return "";
        }
        return dataBean.getOtherSysTopicId();
    }

    private void syncFromClueInfoToStoryList() {
        // Overwrites every article's six clue fields with the launch values, empty ones included,
        // creating signature and data where missing.
        for (WrapStoryItemBean temp : mStoryList) {
            StorySignatureBean signatureBean = temp.getStorySignatureBean();
            if (signatureBean == null) {
                signatureBean = new StorySignatureBean();
                temp.setStorySignatureBean(signatureBean);
            }
            if (signatureBean.getData() == null) {
                DataBean dataBean = new DataBean();
                signatureBean.setData(dataBean);
            }
            DataBean dataBean = signatureBean.getData();
            dataBean.setOtherSysClueId(clueId);
            dataBean.setOtherSysClueText(clueName);
            dataBean.setOtherSysTopicId(topic);
            dataBean.setOtherSysTopicText(topicName);
            dataBean.setOtherSysTaskId(missionId);
            dataBean.setOtherSysTaskText(missionName);
        }
    }

    private void syncCurrClueDataToStoryList(StorySignatureBean signatureBean) {
        // Copies the given signature's clue fields to every article. Missing signatures and data
        // are created first, so even a null source leaves each article with an empty signature.
        for (WrapStoryItemBean temp : mStoryList) {
            StorySignatureBean tempSignatureBean = temp.getStorySignatureBean();
            if (tempSignatureBean == null) {
                tempSignatureBean = new StorySignatureBean();
                temp.setStorySignatureBean(tempSignatureBean);
            }

            if (tempSignatureBean.getData() == null) {
                DataBean dataBean2 = new DataBean();
                tempSignatureBean.setData(dataBean2);
            }

            DataBean dataBean2 = tempSignatureBean.getData();
            if (signatureBean == null || signatureBean.getData() == null) {
                continue;
            }

            DataBean currClueDataBean = signatureBean.getData();
            dataBean2.setOtherSysClueId(currClueDataBean.getOtherSysClueId());
            dataBean2.setOtherSysClueText(currClueDataBean.getOtherSysClueText());

            dataBean2.setOtherSysTopicId(currClueDataBean.getOtherSysTopicId());
            dataBean2.setOtherSysTopicText(currClueDataBean.getOtherSysTopicText());

            dataBean2.setOtherSysTaskId(currClueDataBean.getOtherSysTaskId());
            dataBean2.setOtherSysTaskText(currClueDataBean.getOtherSysTaskText());
        }
    }

    private boolean checkFromChannelLib() {
        // True only for the exact source 'channel'.
        return TextUtils.equals(source, "channel");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit;
    }

}
