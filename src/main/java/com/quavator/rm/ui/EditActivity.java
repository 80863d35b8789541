package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.AiBaseBean;
import com.quavator.rm.Bean.FormItemBean;
import com.quavator.rm.Bean.ImgCheckBean;
import com.quavator.rm.Bean.StoryDetailBean;
import com.quavator.rm.Bean.StoryPreSignatureBean;
import com.quavator.rm.Bean.StorySignatureBean;
import com.quavator.rm.Bean.WrapStoryItemBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.AITxtResultAdapter;
import com.quavator.rm.adapter.SmartAuditImgAdapter;
import com.quavator.rm.fragment.StoryListDialogFragment;
import com.quavator.rm.ui.dialog.AllErrorPopWindow;
import com.quavator.rm.util.ActionSelectListener;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.CommonDialog;
import com.quavator.rm.view.InputDialog;
import com.quavator.rm.view.MySeekBar;
import com.quavator.rm.view.QuickFormatBottomDialog;
import com.quavator.rm.view.RichEditor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/EditActivity")
public class EditActivity extends BaseActivity implements View.OnClickListener {

    //ai加工状态栏及结果页面
    private AllErrorPopWindow allErrorPopWindow;//处理全文纠错详情
    private TextView tabTxt;
    private TextView tabImg;
    private ExpandableListView txtLv;
    private View txtCheckedLine;

    private ImageView forwardIv;    // 前进按钮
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
    /**
     * This is one static instance shared by every EditActivity, so it must not be mutated per
     * screen.
     */
    protected final static FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private StandardGSYVideoPlayer videoView;

    private TextView wordCountTv;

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
    private int mFoldedViewMeasureHeight;   // 行距行数值View固定高度
    private RichEditor mEditor;
    private TextView mPreView;
    private TextView saveTv;
    private EditText titleEt;
    private EditText urlEt;
    private LinearLayout finish;
    private LinearLayout audioLayout;
    private InputDialog inputDialog;
    private PopupWindow inputPopupWindow;

    //ai加工提示
    private LinearLayout allErrorLayout;//全部纠错
    private TextView allErrorTv;
    private TextView reReview;//重新审核
    private ImageView revokeIv;//上一步
    private ImageView noErrorIv;//无错字提示

    private TextView storyRecord;   // 故事记录按钮
    private View imgCheckedLine;

    boolean isClickBold=false;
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

    boolean focus = false;
    boolean isPrepare = false;

    private CommonDialog dialog;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable anim;

    private static final int STORY_TYPE_MULTI_MEDIA = 2;//多媒体故事
    private static final int STORY_TYPE_GROUP_STORY = 3;//组图故事

    private RelativeLayout signatureLayout;//签名和预签名区域
    private TextView tvAddSign;//添加签名
    private TextView tvAddPreSign;//添加预签名
    private RelativeLayout preSignatureLayout;//预签名布局
    private StoryPreSignatureBean mStoryPreSignatureBean = null;//预签对象
    private Handler handler = null;
    //AI 标题 内容 敏感字符长度
    private int titleKeyWordSize=-1;
    private int contentKeyWordSize=-1;
    private int sensitiveKeyWordSize=-1;
    private int imgCheckSize=-1;
    private int txtErrorSize=0;

    private boolean hasEditPreSignData = false; // 是否编辑或者新增过预签的标志

    // 播放音频时每500毫秒刷新一次进度条
    private Runnable runnable2 = new Runnable() {

        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // The progress is set in milliseconds from getCurrentPosition, so the seek
                    // bar's maximum must use the same unit.
                    int cur = mediaPlayer.getCurrentPosition();
                    seekBar2.setProgress(cur);
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                }
                // This re-posts itself every 500 ms for as long as mediaPlayer is non-null, even
                // while playback is paused, so the loop ends only when mediaPlayer is set to null.
                // It also needs handler, which is created in initData, to be assigned before the
                // first run.
                handler.postDelayed(runnable2, 500);
            }
        }
    };

    private List<String> revokeData = new ArrayList<>();    // 后退
    private List<String> forwardData = new ArrayList<>();   // 前进
    private MySeekBar seekBar2;
    private int revokeTag = -1;
    private boolean isAiReviewedStyle = false;
    private String editContent = "";
    private boolean checkIng = false;
    private AITxtResultAdapter txtResultAdapter;
    private ImageView smartAuditCloseIv, smartAuditExpandIv;
    private RelativeLayout smartAuditLayout;
    private View selectStory;
    private boolean diffBack = false;   // 手机系统返回处理标志位
    private JSONObject userSaveParamObj = null;
    private boolean commentsJurisdiction = true;
    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Returning false leaves the keyboard action to the default handling.
            return false;
        }
    };

    private ImageView alignJustifyIv;
    private int approveStatus;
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
    String from;
    private Gson gson;
    String htmlContent;
    private RecyclerView imgRv;
    String libraryId;
    private StoryDetailBean mStoryDetailBean;
    String missionId;
    String missionName;
    @BindView(R.id.previewTv)
    View previewTv;
    private SmartAuditImgAdapter smartAuditImgAdapter;
    String storyId;
    private StoryListDialogFragment storyListDialogFragment;
    private ImageView textIndent;
    String title;
    String topic;
    String topicName;
    String type;
    private ImageView yuyin;

    private String source = "";
    private String channelStr = "";
    String reference = null;
    private String firstFrameUrl = null;
    private String fileId = null;
    private String videoUrl = null;
    private String audioUrl = null;
    private String firstFrameFullUrl = null;
    private String mSelectStoryUrl = "";
    private String mSignatureUrl = "";
    private String mPreSignatureUrl = "";
    private String mMaterialLibraryUrl = "";
    private String mStoryRecordUrl = "";
    private StorySignatureBean mStorySignatureBean = null;
    private List<WrapStoryItemBean> mStoryList = new ArrayList<>();
    private List<FormItemBean> formItemBeanList = new ArrayList<>();

    /**
     * Each request code is distinct so that onActivityResult can tell which screen returned.
     */
    private final int rCode = 1000;
    private final int SELECT_MATERIAL_CODE = 1001;
    private final int videoRCode = 1002;
    private final int SIGNATURE_CODE = 1005;
    private final int PRE_SIGNATURE_CODE = 1006;
    private final int SELECT_STORY_LIST = 1030;
    private final int OPEN_STORY_RECORD = 1100;
    private String sCallBack = null;
    private String previewUrl = "";
    private JSONObject signatureBodyObj = null;
    private Map<String, String> imgStyleMap = new HashMap<>();
    /**
     * This template carries two placeholders, %@ in the img src and @@@ in the overlay text.
     */
    private String imgStyle = "<zkwgimg><div contenteditable='false' style='position: relative;width: 100%;height: 100%;'><img wgtemplateimgid='wg_img2765516954726469691173' modelimg='wgImg_276551173' class='wgImg_276551173' src='%@' style='vertical-align: middle;width: 100%;' data-mce-src='http://assets.example/bucketeditor-test/619292802614eaf6c573d67f.jpg' /><div contenteditable='false' style='position: absolute;left: 0;top: 0; width: 100%;height: 100%;background-color: rgba(0, 0, 0, .7);display: flex;align-items: center;justify-content: center;color: red;'>@@@</div></div></zkwgimg>";
    private List<AiBaseBean> aiContentResultList = new ArrayList<>();
    private List<ImgCheckBean.DataBean> aiImgResultList = new ArrayList<>();
    // 快捷格式：字号、是否首行缩进、行距、对齐方式
    private String qOne = "16";
    private boolean qTwo = true;
    private String qThree = "1.5";
    private String qFour = "left";

    /**
     * The result returns to the caller's onActivityResult under the given requestCode.
     */
    public static void startActivityForResult(Activity activity, String data, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, String sData) {

        Intent intent = new Intent(context, EditActivity.class);
        // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP reuses an instance
        // already in the task and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This launcher passes its payload under "sData", while startActivityForResult uses
        // "data", so the two entry points arrive with different extras.
        intent.putExtra("sData", sData);
        context.startActivity(intent);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        WgLog.i("hyy","onActionModeStarted");
        // ActionMode.hide(long) exists only from API 23. Below that, the system action mode stays
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 隐藏系统ActionMode
            if(commentsJurisdiction) {
                // This hides the floating toolbar for 10 ms. With commentsJurisdiction at its
                // default of true, this happens every time a selection starts.
                mode.hide(10);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is assigned before super.onCreate, so any code reached from the base class's
        // onCreate already sees a non-null instance.
        gson= new Gson();
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this,true,R.color.background);
    }

    @Override
    protected void onResume() {
        // videoView is null when no video player has been set up, and then only the superclass
        // resume runs.
        if (videoView != null) {
            videoView.onVideoResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        initMenu();
        initEditor();
        initColorPicker();//文字颜色选择
        initFontsizeViewPicker();//字号选择
        initClickListener();    //初始化按钮的点击事件
        List<String> actionList = new ArrayList<>();
        actionList.add("复制格式");
        actionList.add("粘贴格式");
        actionList.add("清除格式");
        mEditor.setActionList(actionList);
        mEditor.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String value) {
                Log.i("tagg", "title="+title);
                // The titles are matched by exact string, so they must stay identical to the
                // entries added to actionList above.
                if ("复制格式".equals(title)) {
                    Log.i("tagg", "复制格式=======" + title);
                    mEditor.copyFormat();
                    // finishAction runs 200 ms after the format command. mEditor is checked again
                    // because the runnable fires later, outside this call.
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

    @Override
    public void initData() {
        // 读取用户的快捷格式数据
        qOne = MMKV.defaultMMKV().decodeString("qOne", qOne);
        qTwo = MMKV.defaultMMKV().decodeBool("qTwo", qTwo);
        qThree = MMKV.defaultMMKV().decodeString("qThree", qThree);
        qFour = MMKV.defaultMMKV().decodeString("qFour", qFour);

        handler = new Handler() {
            //处理子线程给我们发送的消息。
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // -1 is the failure signal. Every other what value is treated as a response with a
                // JSON string in msg.obj.
                if (msg.what == -1) {
                    toast(getResources().getString(R.string.common_error_and_retry_after));
                } else {
                    //处理网络返回结果
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        if (json.getInt("errorCode") == 0) {
                            JSONArray array = json.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                // Only the first element of data is used. Any further entries are
                                // ignored.
                                JSONObject obj = array.getJSONObject(0);
                                // getString throws when thumbnailUrl is missing, which drops into
                                // the catch and inserts nothing. url uses optString, so a missing
                                // url yields an empty string instead of an exception.
                                String thumbnailUrl = obj.getString("thumbnailUrl");
                                String url = obj.optString("url");

                                // 素材入库所需的素材相关属性
                                JSONObject attrJsonObj = assembleMediaAssetsJson(obj);
                                // 188 inserts an image and 100002 inserts a video. Any other what
                                // value is parsed and then left unused.
                                switch (msg.what) {
                                    case 188:
                                        mEditor.insertImage(url, "dachshund");
                                        insertMediaAssets(attrJsonObj);
                                        break;
                                    case 100002:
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
                // This runs after the try/catch, so the loading indicator is closed on every path:
                // the -1 failure, a non-zero errorCode, an empty data array, and a JSONException.
                closeLoading();
            }
        };

        // A group story requests select type "14". Every other story type, including an
        // unrecognized from value, requests "11".
        if (checkStoryType(from) == STORY_TYPE_GROUP_STORY) { // 组图故事
            getSelectByType("14");
        } else {    // 其他类型的故事
            getSelectByType("11");
        }
    }

}
