/*
 * Hosts an H5 page in a bridged WebView and adds native annotation tools on top of it. The page
 * calls into the JsApi object registered in initView, and through it into methods such as
 * showPostilInfoDialog, requestVideoAssetTask, imgComments and initPostil. Those methods fetch
 * annotation lists from the server into resList, allResList or videoResList, and the adapters show
 * them in a draggable bottom panel or a full-screen popup. Add, edit and delete actions go back to
 * the page through callHandler under names such as postilInData, postilObtionData and
 * postilDelData. File-chooser requests and picture uploads return through onActivityResult to the
 * pending WebView callback or to mHandle. Several fields carry state between these steps: msg,
 * clickTag, the list indexes and postilNum.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.common.BaseApplication;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.H5ParamsBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.PostilBean;
import com.quavator.rm.Bean.PostilDetailBean;
import com.quavator.rm.Bean.VideoAssetTaskBean;
import com.quavator.rm.Bean.VideoPostilDataBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.ArticleOutPostilAdapter;
import com.quavator.rm.adapter.VideoOutPostilAdapter;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.ui.dialog.ArticleInsertPostilDialog;
import com.quavator.rm.ui.dialog.SelectCategoryPopWindow;
import com.quavator.rm.ui.dialog.SelectTimePopWindow;
import com.quavator.rm.util.ActionSelectListener;
import com.quavator.rm.util.AndroidBug5497Workaround;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.DownLoadImageUtils;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.JsApi;
import com.quavator.rm.util.MediaUtility;
import com.quavator.rm.util.NavigationBarUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.ScreenshotUtil;
import com.quavator.rm.util.ThreadManager;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.util.audio.AudioRecordManager;
import com.quavator.rm.util.audio.IAudioRecordListener;
import com.quavator.rm.video.ExoMediaSourceHelper;
import com.quavator.rm.view.ArticleOutPostilDialog;
import com.quavator.rm.view.BottomSelectDialog;
import com.quavator.rm.view.CommonDialog;
import com.quavator.rm.view.CustomActionWebView;
import com.quavator.rm.view.ZoomImageView;

import io.reactivex.rxjava3.functions.Consumer;
import io.rong.imageloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    /**
     * Set in onCreate. onDestroy clears it only while it still points at the instance being
     * destroyed, so an older instance finishing late cannot wipe the reference held by a newer
     * one.
     */
    public static WebViewActivity webViewActivity = null;
    /**
     * Extra key for the page URL. initView reads the same key with the literal "key_url", so the
     * two strings must stay identical.
     */
    public static final String KEY_URL = "key_url";
    /**
     * Request codes compared in onActivityResult. An ALL_COMMENTS_REQUEST result passes its
     * "clickData" to the page as postilTopMark. The two edit codes pass their "editData" on as
     * postilPicInData or postilObtionData.
     */
    public static int EDIT_IMG_REQUEST = 1001;
    public static int ALL_COMMENTS_REQUEST = 1000;

    public static int EDIT_COMMENTS_REQUEST = 1002;
    public static int OTHER_WRITING = 10000;

    /**
     * Raw JSON from the page whose "data" member is itself a JSON string holding signType, signId
     * and, for picture annotations, commentUrl. imgComments and the add button in showPopwindow
     * both parse it. showPopwindow does nothing while it is null.
     */
    String msg = null;
    /**
     * Index into resList of the bottom-panel entry the delete dialog acts on when clickTag is 0.
     * allItemPostion below plays the same role for allResList when clickTag is 1.
     */
    int itemPostion = 0;
    @BindView(R.id.comments_rv)
    RecyclerView commentsRv;
    PopupWindow commentsPopWindow;
    @BindView(R.id.annotation_empty_view)
    View annotationEmptyView;
    ArticleOutPostilAdapter adapter;
    /**
     * Annotations of the passage currently open in the bottom panel. requestInfo refills it when
     * called with a page bean.
     */
    List<PostilDetailBean.DataBean.SignsBeanX.SignsBean> resList = new ArrayList<>();
    /**
     * Annotations for the whole article, shown in the all-comments popup. requestInfo refills it
     * when called with a null bean and applies the popup's sort and category filters.
     */
    List<PostilDetailBean.DataBean.SignsBeanX.SignsBean> allResList = new ArrayList<>();
    /**
     * When true, onActionModeStarted hides the system floating selection toolbar, so only the
     * WebView's own action list is used for selected text.
     */
    boolean commentsJurisdiction = false;

    /**
     * Written on a worker thread in imgComments after the image download, then read in the
     * Runnable posted to the UI thread. The write happens before the post, so the UI side sees the
     * new path.
     */
    String localImgPath = null;
    /**
     * Request code used when starting the screenshot-annotation screen from imgComments.
     */
    int commonCode = 0;
    CommonDialog dialog;
    /**
     * Bridge completion handler that upload batches and the 2001 result answer with JSON. Every
     * use checks it for null, so with no pending bridge call the results are dropped.
     */
    wendu.dsbridge.CompletionHandler<String> mHandle;
    /**
     * When it holds a handler name, the back key calls that page handler instead of closing the
     * screen, as long as no overlay is open.
     */
    String backToH5Method = null;
    /**
     * objectId goes into every requestInfo call. signType ("" for all, "1" or "6") and sortType
     * ("desc" or "asc") are applied only when requestInfo runs for the all-comments list.
     */
    String objectId = "";
    String signType = "";
    String sortType = "desc";
    int allItemPostion = 0;
    /**
     * Records which list the last action came from. 0 means the bottom panel (resList and
     * itemPostion); 1 means the popup flow (allResList and allItemPostion). The delete
     * confirmation reads it to pick its source list.
     */
    int clickTag = 0;

    @BindView(R.id.be_annotated)
    TextView beAnnotated;

    /**
     * Shared match-parent params used both for the fullscreen container on the decor view and for
     * the page's custom view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Mode strings for showFileChooser. Only CHOOSE_TYPE_VIDEO changes the menu; image and file
     * modes both get the camera and gallery entries.
     */
    public static String CHOOSE_TYPE_IMAGW = "image";
    public static String CHOOSE_TYPE_VIDEO = "video";
    public static String CHOOSE_TYPE_FILE = "file";
    @BindView(R.id.title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.title_bar_back1)
    ImageView ivTitleBarBack;
    @BindView(R.id.title_bar_right1)
    ImageView ivTitleBarRight;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.wb_content)
    CustomActionWebView wbContent;
    @BindView(R.id.webview_root)
    RelativeLayout webviewRoot;

    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_postil_all)
    TextView tvPostilAll;

    /**
     * Pending WebView file-chooser callback. Each request must get exactly one onReceiveValue: a
     * Uri array for a chosen file, or null through clearUploadMessage. After that the field is set
     * back to null.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    /**
     * Path passed to the camera as EXTRA_OUTPUT. When the chooser result has no data Uri,
     * onActivityResult falls back to this file if it exists.
     */
    private String mCameraFilePath;
    /**
     * Non-null only while an HTML5 fullscreen view from the page is attached over the decor. The
     * back key and showCustomView both test it.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private String mUrl;
    private String mTitle;
    private String data;

    /**
     * Intent extra. Only the value "1" makes onPageFinished show the native title bar; any other
     * value, or none, hides it after every page load.
     */
    private String isShowNav = null;
    /**
     * Local paths queued for upload. upLoadNum walks through this list, and a batch is finished
     * once the count of handled uploads equals its size.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * One parsed JSON object for each successful upImage call. When the batch ends, the list is
     * wrapped in H5ParamsBean and sent to mHandle.
     */
    private List<JsonObject> resultPaths = new ArrayList<>();
    private ArticleInsertPostilDialog articleInsertPostilDialog = null;
    private ArticleOutPostilDialog outPostilDialog = null;
    /**
     * Passed to outPostilDialog as its user limit; the value 1 also makes the dialog's bottom
     * section visible when the dialog is created.
     */
    int postilLimit = 0;
    /**
     * Request code shared by the camera, gallery and file pickers started from showFileChooser.
     * All three results are handled in one branch of onActivityResult.
     */
    private int REQUEST_CODE_FILE_CHOOSER = 1;
    private ClipboardManager cm;
    @BindView(R.id.screenshot_iv)
    ImageView screenshotIv;
    @BindView(R.id.scale_iv)
    ZoomImageView scaleIv;
    @BindView(R.id.preview_close_iv)
    ImageView previewCloseIv;
    @BindView(R.id.img_preview_layout)
    RelativeLayout imgPreviewLayout;
    @BindView(R.id.publish_comments_tv)
    TextView publishCommentsTv;
    @BindView(R.id.pre_tv)
    TextView preTv;
    @BindView(R.id.v_divider)
    View vDivider;
    private LinearLayout popSelectTimeLayout;
    private LinearLayout popSelectCategoryLayout;
    TextView popSelectTimeTv;
    TextView popSelectCategoryTv;
    private TextView popTvTitleBarTitle;
    private ImageView popIvTitleBarBack;
    LinearLayout llPostilParent;
    private RecyclerView popAllCommentsRv;
    private SelectTimePopWindow selectTimePopWindow;
    private SelectCategoryPopWindow selectCategoryPopWindow;
    ZoomImageView popZoomImageView;
    private ImageView popPreviewCloseIv;
    TextView popPreTv;
    RelativeLayout popImgPreviewLayout;
    View allAnnotationEmptyView;
    private BottomSelectDialog bottomDialog;
    private List<BottomDataBean> bottomDialogData;
    /**
     * Raw screen Y of the latest touch on the panel title. layoutScroll compares it with
     * postilDownY when the finger lifts.
     */
    private int postilY = 0;
    /**
     * Count of annotations in the list last loaded. It is sent with delete requests, reset to 0
     * after an add or edit, and refreshed by every successful list request.
     */
    private int postilNum;
    ArticleOutPostilAdapter allAdapter;
    /**
     * Upload endpoint handed to OssUtils.commonUpDataFile for each file in a picture batch;
     * upImage reads it as it stands and does not set it.
     */
    String fileUrl;
    @BindView(R.id.exo_controller_view)
    PlayerControlView exoControllerView;
    /**
     * Base URL for annotation requests, taken from the "url" member of the page's request. Calls
     * made without a bean reuse the last stored value.
     */
    private String requestUrl = null;
    /**
     * Text of the annotated passage from the last selection request. It is shown in beAnnotated
     * and sent back as commentStr when an annotation is edited.
     */
    private String commentStr = null;
    private VideoOutPostilAdapter videoAdapter;
    private SimpleExoPlayer videoPlayer;
    private List<VideoPostilDataBean.DataBean> videoResList = new ArrayList<>();
    @BindView(R.id.video_play_view)
    PlayerView videoPlayView;
    @BindView(R.id.iv_video_cover_img)
    ImageView ivVideoCoverImg;
    @BindView(R.id.video_preview_close_iv)
    ImageView videoPreviewCloseIv;
    @BindView(R.id.video_pre_tv)
    TextView videoPreTv;
    @BindView(R.id.video_preview_layout)
    RelativeLayout videoPreviewLayout;
    @BindView(R.id.video_loading_view)
    ProgressBar videoLoadingView;
    /**
     * Video annotation state kept between calls. A call without a page bean reuses the last
     * storyId, edition and sortType. The source URL and cover, set by requestVideoAssetTask, are
     * handed to the video adapter.
     */
    private String videoSourceUrl = "";//视频url
    private String videoCoverImg = "";//封面url
    private String videoStoryId = "0";
    private int videoEdition = 1;
    private int videoSortType = 1;
    @BindView(R.id.rl_see_all)
    RelativeLayout rlSeeAll;
    /**
     * Drag handle of the bottom panel. Its touch listener resizes llPostilParent while the finger
     * moves and calls layoutScroll when it lifts.
     */
    LinearLayout llPostTitle;
    /**
     * 获取浏览器传过来的参数值
     */
    private String callBack;

    /**
     * 启动浏览器
     */
    public static void start(Context context, String url) {
        // Opens the page with only a URL, so data and callBack reach JsApi as null.
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        context.startActivity(starter);

    }

    /**
     * Same as the single-argument start, but also passes a "data" string that initView hands to
     * JsApi.
     */
    public static void start(Context context, String url, String data) {

        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra("data", data);
        context.startActivity(starter);

    }


    /**
     * 启动浏览器
     */
    public static void startForResule(Activity activity, String url, String data, int requestCode) {

        // The caller gets RESULT_OK with an "sCallBack" extra, empty when none was given, and an
        // empty "sData" when this screen closes through back.
        Intent starter = new Intent(activity, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra("data", data);
        activity.startActivityForResult(starter, requestCode);

    }

    /**
     * Also passes a callBack name. It goes to JsApi and comes back as "sCallBack" in the result. A
     * parent WebViewActivity using request code 0 then calls the page handler of that name with
     * "sData".
     */
    public static void startActivityForResult(Activity activity, String url, String data, String callBack, int requestCode) {

        Intent starter = new Intent(activity, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra("data", data);
        starter.putExtra("callBack", callBack);
        activity.startActivityForResult(starter, requestCode);

    }
    /**
     * On API 23 and up, ActionMode.hide with 10 hides the floating toolbar for that many
     * milliseconds when annotation rights are on, so the system copy/paste bar does not cover the
     * selection.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        WgLog.i("hyy", "onActionModeStarted");
        if (commentsJurisdiction == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mode.hide(10);
        }
    }

    /**
     * Runs on every resume because the navigation bar can change. The WebView gets a bottom margin
     * equal to the bar height, or 0 when there is none. The preview player view is resumed only
     * while its layout is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int h = NavigationBarUtil.getNavigationBarHeightIfRoom(this);
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relParam.bottomMargin = h;
        wbContent.setLayoutParams(relParam);
        CustomActionWebView.setWebContentsDebuggingEnabled(false);
        if (videoPlayView.getVisibility() == View.VISIBLE) {
            videoPlayView.onResume();
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }

    /**
     * The WebView is destroyed and the field set to null before super. Many callbacks check
     * wbContent for null, so late page or dialog events after this point are ignored rather than
     * touching a destroyed view.
     */
    @Override
    protected void onDestroy() {
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
            wbContent = null;
        }
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }
        if (webViewActivity == this) {
            webViewActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        AndroidBug5497Workaround.assistActivity(this);
        // Lets content draw under a transparent status bar. For that reason the title bar is
        // padded by the status bar height and both preview layouts are pushed down below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Adds the light-status-bar flag so status icons draw dark on the light page, keeping the
        // flags set just above.
        int option = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(option);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Confirmation shown before an annotation is deleted. Only the positive button builds the
        // PostilBean, and it does so from the list chosen by clickTag.
        dialog = new CommonDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(this.getResources().getString(R.string.txt_confirm));
        dialog.setPositive(this.getResources().getString(R.string.txt_sure));
        dialog.setNegtive(this.getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (wbContent != null) {
                    PostilBean postilBean;
                    // Bottom-panel delete: signId and uuid come from resList at itemPostion, and
                    // the count is the whole list size, since every entry there belongs to one
                    // selection.
                    if (clickTag == 0) {
                        postilNum = resList.size();
                        postilBean = new PostilBean(resList.get(itemPostion).getSignId(), resList.get(itemPostion).getUuid(), postilNum);
                        postilBean.setSignType(resList.get(itemPostion).getSignType());
                    } else {
                        // Popup delete: the count is the number of entries that share the chosen
                        // signId. For example, signIds [A, A, B] with allItemPostion 1 give signId
                        // A and count 2.
                        String signId = allResList.get(allItemPostion).getSignId();
                        int count = 0;
                        for (int i = 0; i < allResList.size(); i++) {
                            if (signId.equals(allResList.get(i).getSignId())) {
                                count = count + 1;
                            }
                        }
                        postilBean = new PostilBean(signId, allResList.get(allItemPostion).getUuid(), count);
                        postilBean.setSignType(allResList.get(allItemPostion).getSignType());
                    }
                    // Serialized with Gson and sent to the page's postilDelData handler. The
                    // native lists are not changed here.
                    String jsonDelStr = new Gson().toJson(postilBean);
                    WgLog.i("hyy", "删除批注:" + jsonDelStr);
                    wbContent.callHandler("postilDelData", new Object[]{jsonDelStr});
                }
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        llPostTitle = findViewById(R.id.ll_postil_title_new);
        // Every event stores the raw Y in postilY; ACTION_DOWN also records where the drag
        // started. On ACTION_MOVE the panel height becomes the screen height minus the finger Y
        // plus 60dp, so the panel top follows the finger. For example, a 2000px screen, finger at
        // 800 and 60dp = 180px give 1380. Returning true keeps MOVE and UP events coming.
        llPostTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i("tagg", "  event.getRawY()=" + motionEvent.getRawY());
                postilY = (int) motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("tagg", "ACTION_DOWN event.getX()=" + motionEvent.getX() + "  event.getY()=" + motionEvent.getY());
                        postilDownY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("tagg", "ACTION_MOVE event.getX()=" + motionEvent.getX() + "  event.getY()=" + motionEvent.getY());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPostilParent.getLayoutParams();
                        // A finger inside the status bar area makes the panel fill the whole
                        // screen instead of using the formula.
                        if(motionEvent.getRawY()<=Utils.getStatusBarHeight(WebViewActivity.this)){
                            layoutParams.height = Utils.getScreenHeight();
                        }else{
                            layoutParams.height = Utils.getScreenHeight()-(int)motionEvent.getRawY()+ Utils.dp2px(60);
                        }
                        llPostilParent.setLayoutParams(layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("tagg", "ACTION_UP event.getX()=" + motionEvent.getX() + "  event.getY()=" + motionEvent.getY());
                        layoutScroll();
                        break;
                }
                return true;
            }
        });
        tvPostilAll.setOnClickListener(this);

        // Looked up after the touch listener above is attached. The listener reads the field only
        // when touch events arrive, and by then it is set.
        llPostilParent = findViewById(R.id.ll_postil_new);

        llPostilParent.setOnClickListener(this);//设置点击事件
        // Launch extras. data and callBack must be read here, before the JsApi line below, because
        // they are passed into its constructor.
        mUrl = getIntent().getStringExtra("key_url");
        data = getIntent().getStringExtra("data");
        WgLog.i("WebViewActivity", "initView:data=" + data);
        isShowNav = getIntent().getStringExtra("isShowNav");
        callBack = getIntent().getStringExtra("callBack");
        llTitleBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        // Both preview layouts start below the status bar plus 40dp, so they sit under the area
        // the title bar would use.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPreviewLayout.getLayoutParams();
        layoutParams.setMargins(0, Utils.getStatusBarHeight(WebViewActivity.this) + Utils.dp2px(40), 0, 0);
        imgPreviewLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoPreviewLayout.getLayoutParams();
        layoutParams1.setMargins(0, Utils.getStatusBarHeight(WebViewActivity.this) + Utils.dp2px(40), 0, 0);
        videoPreviewLayout.setLayoutParams(layoutParams1);
        publishCommentsTv.setOnClickListener(this);

        // Heights under 50px are treated as no navigation bar, and 15dp is used instead. The
        // publish button then sits that much plus 10dp above the bottom edge.
        int navigationBarHeight = NavigationBarUtil.getNavigationBarHeightIfRoom(WebViewActivity.this);
        Log.i("tagg", "navigationBarHeight=" + navigationBarHeight);
        if (navigationBarHeight < 50) {
            navigationBarHeight = Utils.dp2px(15);
        }

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) publishCommentsTv.getLayoutParams();
        layoutParams2.bottomMargin = navigationBarHeight + Utils.dp2px(10);
        publishCommentsTv.setLayoutParams(layoutParams2);

        // Registers the bridge object. Page calls arrive in JsApi, which holds the launch data,
        // the callBack name and a JsCallbackHandler that gets this activity to drive the native
        // annotation UI.
        wbContent.addJavascriptObject(new JsApi(this, this.data, this.callBack, new JsCallbackHandler(this)), null);

        //android 5.0以上默认不支持Mixed Content
        wbContent.getSettings().setUseWideViewPort(true);
        wbContent.getSettings().setJavaScriptEnabled(true);
        // On API 21 and up, MIXED_CONTENT_ALWAYS_ALLOW lets an HTTPS page load HTTP resources,
        // which are blocked by default from that version.
        if (Build.VERSION.SDK_INT >= 21) {
            wbContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CustomActionWebView.setWebContentsDebuggingEnabled(false);
        }

        wbContent.getSettings().setAllowFileAccess(true);
        wbContent.getSettings().setSupportZoom(true);
        wbContent.getSettings().setBuiltInZoomControls(true);

        //js相关
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //允许自动播放音频
        wbContent.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // 不使用缓存:
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置webview支持H5页面中的localStorage
        wbContent.getSettings().setDomStorageEnabled(true);
        wbContent.getSettings().setDatabaseEnabled(true);
        // Shows the shared web progress dialog when each page starts and closes it when the page
        // finishes. The title bar rule is applied again after every navigation, not only the first
        // load.
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Utils.showWebProgressDialog(WebViewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(isShowNav) && isShowNav.equals("1")) {
                    llTitleBar.setVisibility(View.VISIBLE);
                    tvTitleBarTitle.setText("详情");
                } else {
                    llTitleBar.setVisibility(View.GONE);
                }
                Utils.dismissWebProgressDialog();
            }

        });

        // The chrome client is set before loadUrl, so fullscreen video, poster and file chooser
        // requests from the first page already reach it.
        wbContent.setWebChromeClient(new MyWebChromeClient());
        wbContent.loadUrl(mUrl);

        ivTitleBarBack.setOnClickListener(v -> WebViewActivity.this.onBackPressed());
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) ivTitleBarBack.getLayoutParams();
        rl.width = Utils.dp2px(35);
        ivTitleBarBack.setLayoutParams(rl);
        wbContent.getSettings().setBuiltInZoomControls(true);
        wbContent.getSettings().setDisplayZoomControls(false);
        wbContent.getSettings().setDomStorageEnabled(true);
        // Asks at startup for microphone, wake lock, storage and camera access, which voice
        // annotations and the camera chooser need.
        requestPermission();


        wbContent.linkJSInterface();
        WgLog.i("WebViewActivity", "WebViewActivity.initView(WebViewActivity.java:330):" + mUrl);
        screenshotIv.setOnClickListener(this);
        previewCloseIv.setOnClickListener(this);
        videoPreviewCloseIv.setOnClickListener(this);
    }

    /**
     * Turns msg into a picture-annotation screen. The "data" string is parsed, and any commentUrl
     * image is downloaded on the thread pool, off the UI thread. The editor is then started on the
     * UI thread with the local path and the raw data JSON. Invalid JSON in msg only logs the
     * JSONException and nothing opens.
     */
    public void imgComments() {
        //图片批注
        JSONObject object = null;
        try {
            object = new JSONObject(msg);
            String dataJson = object.optString("data");
            JSONObject data = new JSONObject(dataJson);
            Runnable runnable = () -> {
                WgLog.e("hyy","imgPath:"+data.optString("commentUrl"));
                if (data.optString("commentUrl") != null && !data.optString("commentUrl").isEmpty()) {
                    localImgPath = DownLoadImageUtils.downLoadImg(WebViewActivity.this, data.optString("commentUrl"));
                }
                WgLog.e("hyy","localImgPath:"+localImgPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebViewActivity.this, ImageScreenshotAddNoteActivity.class);
                        intent.putExtra("screenshotBitmap", localImgPath);
                        intent.putExtra("params", dataJson);
                        startActivityForResult(intent, commonCode);
                    }
                });
            };
            ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Raw screen Y where the current drag on the panel title started, saved at ACTION_DOWN.
     */
    private int postilDownY;//底部上滑layout

    /**
     * Runs when the finger lifts. It splits the screen into thirds and needs more than 20px of
     * travel. A drag starting in the middle third moving down closes the panel, moving up fills
     * the screen; from the top third moving down it returns to 400dp. For example, on a 2400px
     * screen a drag from 1000 to 1100 closes it. Any other drag keeps the height last set by
     * ACTION_MOVE.
     */
    private void layoutScroll(){
        if(postilDownY < Utils.getScreenHeight()*2/3 && Utils.getScreenHeight()/3 <= postilDownY && postilY - postilDownY > 20){
            //从中间位置下滑，收起批注面板
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(200);
            llPostilParent.startAnimation(animation);
            llPostilParent.setVisibility(View.GONE);
            // Closing also empties resList and tells the page through closePostData, the same
            // steps the back key takes when it closes the panel.
            resList.clear();
            adapter.setData(resList);
            adapter.notifyDataSetChanged();
            if (wbContent != null) {
                wbContent.callHandler("closePostData", new Object[]{});
            }
        }else if(postilDownY < Utils.getScreenHeight()/3 && postilY - postilDownY > 20){
            //从顶部下滑，回到中间高度
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, postilY/Utils.getScreenHeight());
            animation.setDuration(1000);
            llPostilParent.startAnimation(animation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPostilParent.getLayoutParams();
            layoutParams.height = Utils.dp2px(400);
            llPostilParent.setLayoutParams(layoutParams);
        }else if(postilDownY < Utils.getScreenHeight()*2/3 && Utils.getScreenHeight()/3 <= postilDownY && postilDownY - postilY > 20){
            //从中间位置上滑，展开到全屏
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                    Animation.RELATIVE_TO_SELF, (float) postilY / Utils.getScreenHeight(), Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(1000);
            llPostilParent.startAnimation(animation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPostilParent.getLayoutParams();
            layoutParams.height = Utils.getScreenHeight();
            llPostilParent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Asks for storage and camera access. RxPermissions emits true only when every listed
     * permission is granted, so one toast covers any denial.
     */
    private void requestPermissions() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe((Consumer<Boolean>) granted -> {
                    if (!granted) {
                        ToastUtil.showToast("未授予权限,部分功能将受限。");
                    }
                });
    }

    /**
     * 请求内页数据
     */
    final void requestInfo(JsCallBackBean bean) {
        // Two modes. With a page bean it reads {url, data:{signId, signType, commentStr}}, stores
        // the URL, shows commentStr for signType 1 and fills resList. With null it reuses
        // requestUrl plus the popup's filters and fills allResList. For example, base ".../list"
        // with sortType asc and signType 6 gives ".../list?sortType=asc&signType=6".
        Map<String, String> map = new HashMap<>();
        String key = "export";
        String url = "";
        if (bean == null) {
            url = requestUrl + "?" + "sortType=" + sortType;
            if (!signType.isEmpty()) {
                url += "&signType=" + signType;
            }
        } else {
            try {
                JSONObject obj = new JSONObject(bean.getData());
                requestUrl = obj.optString("url");
                JSONObject objData = new JSONObject(obj.optString("data"));
                commentStr = objData.optString("commentStr");
                if (objData.optInt("signType") == 1) {
                    if (!commentStr.isEmpty()) {
                        beAnnotated.setText(commentStr);
                    }
                } else {
                    beAnnotated.setText("");
                }
                map.put("signId", objData.optString("signId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = requestUrl + "?" + "sortType=desc";
        }

        // The signature is the current time in milliseconds followed by "export", encoded by
        // DesUtil. If encoding throws, the request still goes out with an empty signature.
        String time = String.valueOf(System.currentTimeMillis());
        String encode = "";
        try {
            encode = DesUtil.encode("YOUR_DES_KEY", time + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Form values: userId (empty when unknown), timeStamp, key, signatures and objectId, plus
        // signId in selection mode only.
        map.put("userId", UserInfoManager.getQmtUserId() == null ? "" : UserInfoManager.getQmtUserId());
        map.put("timeStamp", time);
        map.put("key", key);
        map.put("signatures", encode);
        map.put("objectId", objectId == null ? "" : objectId);
        NetworkUtil.getInstance().post(url, new HashMap(), map, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String body) {
                try {
                    // Reads the body's characters back as ISO-8859-1 bytes and decodes them as
                    // UTF-8. This recovers text when a UTF-8 response was decoded as Latin-1; on
                    // failure the body becomes null and the request ends.
                    String s = new String(body.getBytes("ISO-8859-1"), "utf-8");
                    WgLog.i(s);
                    body = s;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    body = null;
                }
                if (TextUtils.isEmpty(body)) {
                    closeLoading();
                    return;
                }
                // Only the list for the current mode is cleared, and only after the body check. An
                // empty response therefore leaves the old entries on screen.
                if (bean == null) {
                    allResList.clear();
                } else {
                    resList.clear();
                }
                try {
                    if (body == null || body.isEmpty()) {
                        return;
                    }
                    // Groups are flattened: each data[0].signs[i].signs list is appended in order
                    // into one list. An errorCode other than "0" leaves the list cleared, and any
                    // parse exception is caught and logged.
                    PostilDetailBean data = new Gson().fromJson(body, PostilDetailBean.class);
                    if (data.getErrorCode().equals("0")) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            if (data.getData().get(0).getSigns().size() > 0) {
                                for (int i = 0; i < data.getData().get(0).getSigns().size(); i++) {
                                    if (bean == null) {
                                        allResList.addAll(data.getData().get(0).getSigns().get(i).getSigns());
                                    } else {
                                        resList.addAll(data.getData().get(0).getSigns().get(i).getSigns());
                                    }
                                }
                            }
                            // In the popup, an empty result shows the empty view and sets
                            // postilNum to 0; otherwise it scrolls to the top. The bottom panel is
                            // always rebound and scrolled to the top, and the empty view is not
                            // changed.
                            if (bean == null) {
                                allAdapter.setData(allResList);
                                if (allResList.isEmpty()) {
                                    allAnnotationEmptyView.setVisibility(View.VISIBLE);
                                    postilNum = 0;
                                } else {
                                    allAnnotationEmptyView.setVisibility(View.GONE);
                                    popAllCommentsRv.scrollToPosition(0);
                                    postilNum = allResList.size();
                                }
                            } else {
                                adapter.setData(resList);
                                commentsRv.scrollToPosition(0);
                                postilNum = resList.size();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String body) {
                closeLoading();
            }
        });


    }

    /**
     * 请求视频内页批注数据
     */

    private void requestVideoPostilInfo(JsCallBackBean bean) {
        // The body is {storyId, edition, sortType}. With a page bean the values and requestUrl
        // come from the page's data; without one the previous values are sent again.
        JSONObject dataObj = new JSONObject();
        try {
            if (bean != null) {
                JSONObject obj = new JSONObject(bean.getData());
                requestUrl = obj.optString("url");
                JSONObject objData = new JSONObject(obj.optString("data"));
                videoStoryId = objData.optString("storyId");
                videoEdition = objData.optInt("edition");
                videoSortType = objData.optInt("sortType");
            }
            dataObj.put("storyId", videoStoryId);
            dataObj.put("edition", videoEdition);
            dataObj.put("sortType", videoSortType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String key = "export";
        String time = String.valueOf(System.currentTimeMillis());
        String encode = "";
        try {
            encode = DesUtil.encode("YOUR_DES_KEY", time + key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Query values are joined without URL encoding, so spaces are then replaced by %20.
        // tenentId is spelled as it stands because that is the parameter name sent.
        requestUrl = requestUrl + "?" + "userId=" + UserInfoManager.getCbUserId() + "&" + "tenentId="
                + UserInfoManager.getSSOTenantId() + "&" + "timeStamp=" + time + "&" + "key=" + key + "&" + "signatures=" + encode;
        requestUrl = requestUrl.replaceAll(" ", "%20");
        WgLog.i("WebViewActivity", "Request URL:" + requestUrl.toString());
        WgLog.i("WebViewActivity", "Request 参数:" + dataObj.toString());
        NetworkUtil.getInstance().postJson(requestUrl, dataObj, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String body) {
                closeLoading();
                videoResList.clear();
                if (body == null || body.isEmpty()) {
                    return;
                }
                VideoPostilDataBean data = new Gson().fromJson(body, VideoPostilDataBean.class);
                if (!data.getData().isEmpty()) {
                    videoResList.addAll(data.getData());
                }
                if (videoResList.isEmpty()) {
                    annotationEmptyView.setVisibility(View.VISIBLE);
                    postilNum = 0;
                } else {
                    annotationEmptyView.setVisibility(View.GONE);
                    videoAdapter.setData(videoResList, videoSourceUrl, videoCoverImg);
                    commentsRv.scrollToPosition(0);
                    postilNum = videoResList.size();
                }
            }

            @Override
            public void error(String body) {
                closeLoading();
            }
        });


    }

    /**
     * 请求视频编辑入点出点时间(转码任务)
     */
    final void requestVideoAssetTask(JsCallBackBean bean) {
        // First step of the video flow. It fetches the asset task for storyId, and on success
        // stores the video URL and cover, then opens the video panel with the same bean. That
        // order makes sure the annotation list binds with a playable source. If the task or
        // assetInfo is missing, nothing opens.
        JSONObject dataObj = new JSONObject();
        try {
            if (bean != null) {
                JSONObject obj = new JSONObject(bean.getData());
                JSONObject objData = new JSONObject(obj.optString("data"));
                videoStoryId = objData.optString("storyId");
            }
            dataObj.put("storyId", videoStoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String key = "export";
        String time = String.valueOf(System.currentTimeMillis());
        String encode = "";
        try {
            encode = DesUtil.encode("YOUR_DES_KEY", time + key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Signed the same way as the annotation requests: user, tenant, timestamp, key and DES
        // signature are put into the query.
        String url = "http://center.example/mixmedia/mobile/rest/assetTask/list/toPalm" + "?" + "userId=" + UserInfoManager.getCbUserId() + "&" + "tenentId="
                + UserInfoManager.getSSOTenantId() + "&" + "timeStamp=" + time + "&" + "key=" + key + "&" + "signatures=" + encode;
        url = url.replaceAll(" ", "%20");
        WgLog.i("WebViewActivity", "Request URL:" + url.toString());
        WgLog.i("WebViewActivity", "Request 参数:" + dataObj.toString());
        NetworkUtil.getInstance().postJson(url, dataObj, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String body) {
                closeLoading();
                if (body == null || body.isEmpty()) {
                    return;
                }
                VideoAssetTaskBean data = new Gson().fromJson(body, VideoAssetTaskBean.class);
                if (!data.getData().isEmpty()) {
                    VideoAssetTaskBean.DataBean.AssetInfoBean assetInfo = data.getData().get(0).getAssetInfo();
                    if (assetInfo != null) {
                        videoSourceUrl = assetInfo.getUrl();
                        videoCoverImg = assetInfo.getCoverImg();
                        showVideoPostilInfoDialog(bean);
                    }
                }
            }

            @Override
            public void error(String body) {
                closeLoading();
            }
        });


    }

    /**
     * 一键批注
     */
    final void showPostilInfoDialog(JsCallBackBean bean) {
        // A data value of "0" means the page failed to add the annotation, so only a toast is
        // shown. Otherwise the publish button and see-all row appear, and the list is always
        // refreshed through requestInfo with the bean.
        if ("0".equals(bean.getData())) {
            ToastUtil.showToast("添加失败");
            return;
        }
        publishCommentsTv.setVisibility(View.VISIBLE);
        rlSeeAll.setVisibility(View.VISIBLE);
        //图文
        if (llPostilParent.getVisibility() == View.GONE) {
            // Created once and then reused; later calls only update the user limit.
            if (outPostilDialog == null) {
                outPostilDialog = new ArticleOutPostilDialog(WebViewActivity.this);
                outPostilDialog.setBottomVisible(postilLimit == 1);
                outPostilDialog.setDialogOnClickListener(new ArticleOutPostilDialog.onDialogClickListener() {
                    @Override
                    public void onClicked(int position, String userId, String groupId) {
                        // Position 0 opens the add dialog for a new selection, 1 asks the page to
                        // delete by group and user with the current postilNum, and 2 resets
                        // postilNum.
                        if (position == 0) {
                            showInsertPostilDialog(null, "");
                            //展开 添加批注 界面
                        } else if (position == 1) {
                            if (wbContent != null) {
                                PostilBean postilBean = new PostilBean(groupId, userId, postilNum);
                                String jsonStr = new Gson().toJson(postilBean);
                                WgLog.i("WebViewActivity", "删除批注:" + jsonStr);
                                wbContent.callHandler("postilDelData", new Object[]{jsonStr});
                            }
                        } else if (position == 2) {
                            postilNum = 0;
                        }
                    }
                });
            }
            outPostilDialog.setUserLimit(postilLimit);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(500);
            llPostilParent.startAnimation(animation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPostilParent.getLayoutParams();
            layoutParams.height = Utils.dp2px(400);
            llPostilParent.setLayoutParams(layoutParams);
            llPostilParent.setVisibility(View.VISIBLE);
        }
        requestInfo(bean);
    }

    /**
     * 网络视频批注
     */
    private void showVideoPostilInfoDialog(JsCallBackBean bean) {
        // The publish button and see-all row act on text annotations in resList, so the video
        // panel hides them.
        publishCommentsTv.setVisibility(View.GONE);
        rlSeeAll.setVisibility(View.GONE);
        if (llPostilParent.getVisibility() == View.GONE) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(500);
            llPostilParent.startAnimation(animation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPostilParent.getLayoutParams();
            layoutParams.height = Utils.dp2px(400);
            llPostilParent.setLayoutParams(layoutParams);
            llPostilParent.setVisibility(View.VISIBLE);


        }
        // The bottom list switches to the video adapter before the request, so the results land in
        // the list now showing.
        commentsRv.setAdapter(videoAdapter);
        requestVideoPostilInfo(bean);
    }


    /**
     * 初始化 编辑菜单
     */
    final void initPostil() {
        // The titles here must match the strings compared in the listener below, since the
        // listener picks the action by title. The method also creates the audio cache folder and
        // sets up the recorder, so it must run before voice recording in the add dialog.
        List<String> actionList = new ArrayList<>();
        actionList.add("添加批注");
        actionList.add("复制");
        wbContent.setActionList(actionList);
        wbContent.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String text) {
                if ("添加批注".equals(title)) {
                    // The panel is closed first so the add dialog is not shown on top of an open
                    // list.
                    if (llPostilParent.getVisibility() == View.VISIBLE) {
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
                        animation.setDuration(200);
                        llPostilParent.startAnimation(animation);
                        llPostilParent.setVisibility(View.GONE);
                    }
                    showInsertPostilDialog(null, "");
                } else if ("复制".equals(title)) {
                    // Puts the selected text on the clipboard. The WebView selection is then
                    // closed and a toast is shown on the UI thread.
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", text);
                    cm.setPrimaryClip(mClipData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (wbContent != null) {
                                wbContent.finishAction();
                            }
                            ToastUtil.showToast("已复制到粘贴板");
                        }
                    });
                }
            }
        });
        mAudioDir = new File(getExternalCacheDir(), AUDIO_DIR_NAME);
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        initAudioManager();
    }

    private static final String AUDIO_DIR_NAME = "audio_cache";
    /**
     * Longest voice note in seconds. The recorder's timeout callback reaches the add dialog
     * through setTimeoutTipView.
     */
    private static final int MAX_VOICE_TIME = 60;
    private File mAudioDir;

    /**
     * The recorder is a shared singleton. Its listener passes the remaining time, the finished
     * file and volume changes to whichever add dialog is open, and does nothing when none is. A
     * finished recording is handed over only if its file exists.
     */
    private void initAudioManager() {
        AudioRecordManager.getInstance(this).setAudioSavePath(mAudioDir.getAbsolutePath());
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(MAX_VOICE_TIME);
        AudioRecordManager.getInstance(this).setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {
            }

            @Override
            public void setCancelTipView() {
            }

            @Override
            public void setRecordingTipView() {
            }

            @Override
            public void setAudioShortTipView() {
            }

            @Override
            public void setTimeoutTipView(int timeoutSecond) {
                WgLog.i("WebViewActivity", "WebViewActivity.setTimeoutTipView(WebViewActivity.java:456):" + timeoutSecond);
                if (articleInsertPostilDialog != null) {
                    articleInsertPostilDialog.updateTimeOut(timeoutSecond);
                }
            }

            @Override
            public void destroyTipView() {
            }

            @Override
            public void onStartRecord() {
            }

            @Override
            public void onFinish(Uri audioPath, int recordTime) {
                WgLog.i("WebViewActivity", "WebViewActivity.onFinish(WebViewActivity.java:450):");
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    if (articleInsertPostilDialog != null) {
                        articleInsertPostilDialog.setVoiceFile(file);
                    }
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                if (articleInsertPostilDialog != null) {
                    articleInsertPostilDialog.updateCurrentVolume(db);
                }
            }
        });
    }

    /**
     * RxPermissions emits true only when all five permissions are granted; otherwise the user is
     * told to enable them in settings.
     */
    private void requestPermission() {
        new RxPermissions(WebViewActivity.this)
                .request(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe((Consumer<Boolean>) granted -> {
                    if (!granted) {
                        Toast.makeText(WebViewActivity.this, "未开权限，请手动到设置去开启权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 添加批注弹窗
     */
    final void showInsertPostilDialog(PostilDetailBean.DataBean.SignsBeanX.SignsBean signsBean, String singId) {
        // Any open add or edit dialog is dismissed and dropped first, so every call builds a fresh
        // dialog. Its listeners then capture the current signsBean and singId instead of those of
        // an earlier call.
        if (articleInsertPostilDialog != null) {
            articleInsertPostilDialog.myDismiss();
            articleInsertPostilDialog = null;
        }
        if (articleInsertPostilDialog == null) {
            articleInsertPostilDialog = new ArticleInsertPostilDialog(WebViewActivity.this);
            // While the add dialog reports visibility changes, the annotation list dialog's bottom
            // section is shown or hidden to match.
            articleInsertPostilDialog.setDialogVisibleOnClickListener(isVisible -> {
                if (outPostilDialog != null) {
                    outPostilDialog.setBottomVisible(isVisible);
                }
            });
        }

        // Record buttons control the shared AudioRecordManager; the finished file comes back
        // through the onFinish listener set in initAudioManager.
        articleInsertPostilDialog.setDialogRecordOnClickListener(new ArticleInsertPostilDialog.onDialogRecordClickListener() {
            @Override
            public void startRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).startRecord();
            }

            @Override
            public void stopRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).stopRecord();
            }

            @Override
            public void willCancelRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).willCancelRecord();
            }

            @Override
            public void continueRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).continueRecord();
            }
        });

        //如果是编辑状态
        if (signsBean != null && signsBean.getComment() != null) {
            articleInsertPostilDialog.setText(signsBean.getComment());
        }
        articleInsertPostilDialog.setDialogOnClickListener(new ArticleInsertPostilDialog.onDialogClickListener() {
            @Override
            public void onClicked(String text, int commentType) {
                if (wbContent != null) {
                    JSONObject obj = new JSONObject();
                    JSONObject objData = new JSONObject();
                    //添加
                    if (signsBean == null) {
                        try {
                            //commentsType参数commentsType = 1  //文字   commentsType = 2  //语音
                            objData.put("commentsType", commentType + 1);
                            objData.put("commentsNumber", singId.isEmpty() ? 0 : resList.size());
                            objData.put("signId", singId);
                            objData.put("content", text);
                            if (!TextUtils.isEmpty(singId) && resList.size() > 0) {
                                objData.put("releaseId", resList.get(0).getReleaseId());
                                objData.put("selectText", resList.get(0).getContent());
                            }
                            obj.put("data", objData);
                            WgLog.i("hyy", "添加批注:" + obj.toString());
                            wbContent.callHandler("postilInData", new Object[]{obj.toString()});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {//编辑
                        // Editing always sends a text annotation with an empty commentUrl. It adds
                        // commentStr from the last selection request and releaseId from the edited
                        // entry, and sends the result to the page as postilObtionData.
                        try {
                            objData.put("signType", 1);
                            objData.put("signId", signsBean.getSignId());
                            objData.put("uuid", signsBean.getUuid());
                            objData.put("content", text);
                            objData.put("commentUrl", "");
                            objData.put("commentsType", 1);
                            objData.put("commentStr", commentStr);
                            objData.put("releaseId", signsBean.getReleaseId());
                            obj.put("data", objData);
                            WgLog.i("hyy", "编辑批注:" + obj.toString());
                            wbContent.callHandler("postilObtionData", new Object[]{obj.toString()});
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // postilNum is reset once the page has the request. Dismissing the dialog and
                    // releasing the WebView selection are posted to the UI thread.
                    postilNum = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WgLog.i("WebViewActivity", "WebViewActivity.run(WebViewActivity.java:578):");
                            if (articleInsertPostilDialog != null) {
                                articleInsertPostilDialog.myDismiss();
                            }
                            wbContent.releaseAction();
                        }
                    });
                }
            }
        });
        articleInsertPostilDialog.myShow();
    }


    @Override
    public void initData() {
        // The bottom list starts with the article adapter, whose item clicks go to
        // PostilItemClickListener. The video adapter is created now and attached when the video
        // panel opens.
        commentsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleOutPostilAdapter(this);
        adapter.setOnAdapterItemClickListener(new PostilItemClickListener(this));
        commentsRv.setAdapter(adapter);
        videoAdapter = new VideoOutPostilAdapter(this);
        videoAdapter.setOnAdapterItemClickListener(new VideoOutPostilAdapter.onAdapterItemClickListener() {
            @Override
            public void click(int position, String imgUrl) {

            }

            // Video-panel items open the image preview or a clipped video preview. Plain clicks,
            // deletes and edits from this adapter are ignored.
            @Override
            public void imgItem(int position, String signId, String imgUrl) {
                showImgPreviewView(imgUrl, "");
            }

            @Override
            public void videoItemClick(int position, String videoUrl, String videoCover, long startTime, long endTime) {
                showVideoPreviewView(videoUrl, videoCover, startTime, endTime);
            }

            @Override
            public void deleteItem(int position, String signId) {

            }

            @Override
            public void editItem(int position, String signId) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and sets the static instance reference.
        ButterKnife.bind(this);
        webViewActivity = this;

    }

    /**
     * 显示选择对话框
     */
    private void showFileChooser(String chooseType) {
        //是否有文件选择标记
        boolean[] chose = {false};
        WgLog.i("WebViewActivity", "WebViewActivity.showFileChooser(WebViewActivity.java:688):=======");
        // The video mode offers record and video entries; other modes offer camera and gallery; a
        // file entry is always added. The dialog and its data are rebuilt on every call, so the
        // menu always matches the current mode.
        final boolean isVideo = chooseType.equals(CHOOSE_TYPE_VIDEO);
        bottomDialogData = null;
        if (bottomDialogData == null) {
            bottomDialogData = new ArrayList<>();
            if (isVideo) {
                bottomDialogData.add(new BottomDataBean("录制", 3));
                bottomDialogData.add(new BottomDataBean("视频", 4));
            } else {
                bottomDialogData.add(new BottomDataBean("相机", 0));
                bottomDialogData.add(new BottomDataBean("图库", 1));
            }
            bottomDialogData.add(new BottomDataBean("文件", 2));

        }
        bottomDialog = null;
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(WebViewActivity.this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setCanceledOnTouchOutside(false);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String dataStr, int position) {
                    // Any choice marks the request as handled. Cancel (-1) clears the pending
                    // WebView callback only when nothing was chosen first, so the callback is
                    // answered exactly once.
                    if (position >= 0)
                        chose[0] = true;

                    if (position == 0) {//相机
                        Intent intent;
                        // The output file goes in the app's external files folder and is named
                        // with the current millisecond time. On Android 7 and up it is shared
                        // through a FileProvider content Uri, because file Uris passed to other
                        // apps throw FileUriExposedException there.
                        if (isVideo) {
                            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            mCameraFilePath = BaseApplication.getApplication().getExternalFilesDir("") + File.separator + System.currentTimeMillis() + ".mp4";
                        } else {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            mCameraFilePath = BaseApplication.getApplication().getExternalFilesDir("") + File.separator + System.currentTimeMillis() + ".jpg";
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebViewActivity.this, "com.quavator.shuozhou.provider", new File(mCameraFilePath)));
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                        }
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == 1) {//图库
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        if (isVideo)
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        else
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);

                    } else if (position == 2) {//文件
                        // Lets the user pick any openable file of any type through the system
                        // picker.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == -1) {//取消
                        if (!chose[0])
                            clearUploadMessage();
                    }
                    bottomDialog.myDismiss();
                }
            });
        }
        bottomDialog.setTitle("请选择");
        bottomDialog.myShow();
    }

    /**
     * A second fullscreen request while one is showing is ended at once through its callback.
     * Otherwise the view is wrapped in a black holder over the decor, and sensor rotation is
     * allowed.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        wbContent.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Black full-screen wrapper that consumes every touch, so touches never reach the WebView
     * underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {


        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(WebViewActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            //用1x1的图片作为默认视频封面
            Bitmap bitmap;
            try {
                // A 1x1 bitmap replaces the WebView's default video poster. If creating it fails,
                // the default poster is used.
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
            return bitmap;
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            // Stores the callback for onActivityResult. The first accept type picks the mode by
            // prefix: "image/png" gives image, "video/mp4" gives video, and empty or missing types
            // give file. Returning true tells the WebView the callback will be answered.
            mUploadCallBackAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (null != acceptTypes && acceptTypes.length > 0) {
                String acceptType = acceptTypes[0];
                if (!TextUtils.isEmpty(acceptType)) {

                    if (acceptType.startsWith("image") || acceptType.startsWith("IMAGE"))
                        showFileChooser(CHOOSE_TYPE_IMAGW);
                    else if (acceptType.startsWith("video") || acceptType.startsWith("VIDEO"))
                        showFileChooser(CHOOSE_TYPE_VIDEO);
                    else
                        showFileChooser(CHOOSE_TYPE_FILE);
                } else
                    showFileChooser(CHOOSE_TYPE_FILE);
            } else
                showFileChooser(CHOOSE_TYPE_FILE);

            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else if (wbContent.canGoBack()) {
                    wbContent.goBack();
                } else if (imgPreviewLayout.getVisibility() == View.VISIBLE) {
                    hideImgPreviewView();
                } else if (videoPreviewLayout.getVisibility() == View.VISIBLE) {
                    hideVideoPreviewView();
                } else if (llPostilParent.getVisibility() == View.VISIBLE) {
                    // Closing the panel also empties resList and tells the page through
                    // closePostData, as the downward drag does.
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
                    animation.setDuration(200);
                    llPostilParent.startAnimation(animation);
                    llPostilParent.setVisibility(View.GONE);
                    resList.clear();
                    adapter.setData(resList);
                    adapter.notifyDataSetChanged();
                    if (wbContent != null) {
                        wbContent.callHandler("closePostData", new Object[]{});
                    }
                } else if (!TextUtils.isEmpty(backToH5Method)) {
                    if (wbContent != null) {
                        wbContent.callHandler(backToH5Method, new Object[]{});
                    }
                } else {
                    // Same result as onBackPressed: RESULT_OK with the callBack name (empty if
                    // none) and empty sData.
                    Intent intent = new Intent();
                    intent.putExtra("sCallBack", TextUtils.isEmpty(callBack) ? "" : callBack);
                    intent.putExtra("sData", "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                ret = true;
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }


    /**
     * 设置状态栏文字及图标颜色，dark 为 true 时为深色（页面通过 setStatusBarTextColor 设置）
     */
    public void setStatusBarLightModeOrigin(Window window, boolean dark) {
        // When dark is true the light-status-bar flag is set, which draws dark icons; when false
        // it is cleared. Other flags are kept.
        View v = window.getDecorView();
        int flags = v.getSystemUiVisibility();
        v.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setCookie(String url) {
        // Clears every stored cookie, then sets a single userId cookie for the URL.
        // CookieSyncManager is created and synced so the cookie is kept on older WebView versions.
        // Exceptions are only logged.
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            cookieManager.removeSessionCookie();//移除所有session cookies再设置
            cookieManager.removeAllCookie();//移除所有cookies
            cookieManager.setCookie(url, "userId=" + UserInfoManager.getUserId());

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.preview_close_iv:
                hideImgPreviewView();
                break;
            case R.id.video_preview_close_iv:
                hideVideoPreviewView();
                break;
            // Does nothing while no selection is loaded. Otherwise the first entry's signType
            // decides: 1 opens the add dialog as a reply under that signId, and 2 starts the
            // picture-annotation flow from msg.
            case R.id.publish_comments_tv:
                if (resList.size() == 0) {
                    return;
                }
                clickTag = 0;
                try {
                    if (resList.get(0).getSignType() == 1) {
                        showInsertPostilDialog(null, resList.size() > 0 ? resList.get(0).getSignId() : "");
                    } else if (resList.get(0).getSignType() == 2) {
                        imgComments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.tv_postil_all:
                showCommentPopwindow();
                break;
            // Saves the WebView's current content to an image file and opens it in the preview
            // screen. If no path comes back, the click is dropped.
            case R.id.screenshot_iv:
                intent = new Intent(this, ScreenshotPreviewActivity.class);
                String stringPath = ScreenshotUtil.bytesToImageFile(this, wbContent);
                if (stringPath == null) return;
                intent.putExtra("imgPath", stringPath);
                startActivityIntent(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WgLog.i("WebViewActivity", "onActivityResult(WebViewActivity.java:228):============");
        if (resultCode == RESULT_OK) {
            // Result from a child WebViewActivity: its "sCallBack" names the page handler to call
            // with "sData".
            if (requestCode == 0 && data != null) {
                String callBack = data.getStringExtra("sCallBack");
                String callData = data.getStringExtra("sData");
                WgLog.i("WebViewActivity", "WebViewActivity.onActivityResult(WebViewActivity.java:233):" + callBack + ";" + callData);
                if (!TextUtils.isEmpty(callBack)) {
                    WgLog.i("WebViewActivity", "WebViewActivity.onActivityResult(WebViewActivity.java:235):");
                    wbContent.callHandler(callBack, new Object[]{callData});
                }
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // Path for each picked item: images use the available path, and fall back to the
                // real path when that is empty or a content: Uri; other media use the real path.
                // Empty paths are skipped, and the rest are uploaded one by one from index 0.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (this.imagePaths != null) {
                    this.imagePaths.clear();
                }
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        String pathData;
                        if (media.getMimeType().contains("image"))
                            pathData = media.getAvailablePath();
                        else
                            pathData = media.getRealPath();
                        if (media.getMimeType().contains("image")) {
                            if (TextUtils.isEmpty(pathData) || pathData.startsWith("content:")) {
                                pathData = media.getRealPath();
                            }
                        }
                        if (!TextUtils.isEmpty(pathData)) {
                            this.imagePaths.add(pathData);
                        }
                    }

                    this.upLoadNum = 0;
                    loading();
                    if (this.resultPaths != null) {
                        this.resultPaths.clear();
                    }
                    this.upLoadPicForData();
                }
            } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {

                Uri results = null;

                // The data Uri is used first. Without it, the camera output file is used if it
                // exists, and a media scan is broadcast so the new file shows up in the gallery.
                if (null != data && resultCode == RESULT_OK) {
                    results = data.getData();
                }
                // if there is not data, then we may have taken a photo
                if (null == results && !TextUtils.isEmpty(mCameraFilePath)) {
                    File file = new File(mCameraFilePath);
                    if (file.exists()) {
                        results = Uri.fromFile(file);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, results));
                    }
                }
                if (null != results) {
                    String path = MediaUtility.getPath(this, results);
                    L.i("CreateVRActivity", "onActivityResult:" + path);

                    // check that the path file is OK
                    if (TextUtils.isEmpty(path)) {
                        clearUploadMessage();
                        return;
                    }
                    File fileData = new File(path);
                    if (fileData.exists()) {
                        if (fileData.isFile()) {
                            Uri uri = Uri.fromFile(fileData);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (null != mUploadCallBackAboveL && null != uri) {
                                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri});
                                    mUploadCallBackAboveL = null;
                                    return;
                                }
                            }
                        }
                    }
                }
                clearUploadMessage();
            } else if (requestCode == WebViewActivity.ALL_COMMENTS_REQUEST) {
                String data1 = data.getStringExtra("clickData");
                if (!TextUtils.isEmpty(data1)) {
                    WgLog.i("WebViewActivity", "postilTopMark:" + data1);
                    if (wbContent != null) {
                        wbContent.callHandler("postilTopMark", new Object[]{data1});
                    }
                }

            } else if (requestCode == WebViewActivity.EDIT_IMG_REQUEST) {
                String imgPic = data.getStringExtra("editData");
                WgLog.i("hyy", "图片批注返回:" + imgPic);
                if (imgPic != null) {
                    if (wbContent != null) {
                        wbContent.callHandler("postilPicInData", new Object[]{imgPic});
                    }
                }
            } else if (requestCode == WebViewActivity.EDIT_COMMENTS_REQUEST) {
                String editData = data.getStringExtra("editData");
                WgLog.i("hyy", "编辑批注返回:" + editData);
                if (editData != null) {
                    if (wbContent != null) {
                        wbContent.callHandler("postilObtionData", new Object[]{editData});
                    }
                }
            } else if (requestCode == WebViewActivity.OTHER_WRITING) {

            }else if (requestCode == 2001) {
                String sDatastr = data.getStringExtra("sData");
                Log.i("tagg", "requestCode == 2001===" + sDatastr);
                if (TextUtils.isEmpty(sDatastr))
                    return;
                try {
                    String url = "";
                    JSONArray array = new JSONArray(sDatastr);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (object.getInt("type") == 1) {
                                url = object.getString("url");
                            }
                            String s = new Gson().toJson(H5ParamsBean.create(url, ""));
                            WgLog.i("tagg", "WebViewActivity.onSuccess(WebViewActivity.java:345):" + s);
                            WgLog.i("tagg", "mHandle != null:" + (mHandle != null));
                            if (mHandle != null)
                                mHandle.complete(s);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (requestCode == commonCode && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (this.imagePaths != null) {
                    this.imagePaths.clear();
                }
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        String pathData;
                        if (media.getMimeType().contains("image"))
                            pathData = media.getAvailablePath();
                        else
                            pathData = media.getRealPath();
                        if (media.getMimeType().contains("image")) {
                            if (TextUtils.isEmpty(pathData) || pathData.startsWith("content:")) {
                                pathData = media.getRealPath();
                            }
                        }
                        if (!TextUtils.isEmpty(pathData)) {
                            this.imagePaths.add(pathData);
                        }
                    }

                    this.upLoadNum = 0;
                    loading();
                    if (this.resultPaths != null) {
                        this.resultPaths.clear();
                    }
                    this.upLoadPicForData1();
                }
            }
        }


        clearUploadMessage();
    }

    /**
     * Answers the pending chooser with null. The WebView does not open another chooser until its
     * callback has been answered.
     */
    private void clearUploadMessage() {
        if (null != mUploadCallBackAboveL) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
    }

    /**
     * Index of the next file and count of finished files in the current batch. Both upload flows
     * share it, so it is set to 0 before each batch starts.
     */
    private int upLoadNum;
    private List<String> uploadUrlList = new ArrayList<>();

    /**
     * Starts the upload of the file at upLoadNum. The upload callback moves the index forward and
     * calls this again, so files go one at a time in list order.
     */
    private void upLoadPicForData() {

        if (this.imagePaths != null && this.imagePaths.size() > 0) {
            if (upLoadNum < this.imagePaths.size())
                upImage(this.imagePaths.get(upLoadNum));

        }

    }

    private void upLoadPicForData1() {

        if (this.imagePaths != null && this.imagePaths.size() > 0) {
            if (upLoadNum < this.imagePaths.size()) {
                File mFile = new File(this.imagePaths.get(upLoadNum));
                upLoadImg(mFile);
            }

        }

    }

    private void upImage(String path) {
        Log.i("tagg", "upImage=path=" + path);
        Log.i("tagg", "fileUrl=" + fileUrl);
        // Success and failure both count toward the batch, and a response that fails to parse is
        // skipped quietly. For example, with 3 files where the second fails, mHandle is completed
        // once, after the third, with 2 results.
        OssUtils.commonUpDataFile(this, fileUrl, new File(path), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i("tagg", "commonUpDataFile=" + data);
                upLoadNum++;
                try {
                    JsonObject obj = new Gson().fromJson(data, JsonObject.class);
                    resultPaths.add(obj);
                } catch (Exception e) {

                }

                if (upLoadNum == imagePaths.size()) {
                    closeLoading();
                    String s = new Gson().toJson(H5ParamsBean.create(resultPaths, ""));
                    WgLog.i("WebViewActivity", "WebViewActivity.onSuccess(WebViewActivity.java:345):" + s);
                    if (mHandle != null)
                        mHandle.complete(s);
                } else {
                    upLoadPicForData();
                }
            }

            @Override
            public void onFail(String message) {
                upLoadNum++;
                if (upLoadNum == imagePaths.size()) {
                    closeLoading();
                    String s = new Gson().toJson(H5ParamsBean.create(resultPaths, ""));
                    if (mHandle != null)
                        mHandle.complete(s);
                } else {
                    upLoadPicForData();
                }
            }
        });

    }

    public void upLoadImg(File path) {
        // The query gives name, MD5, source 3, tenant, user ids, and the group id, or empty when
        // the user or group is unknown. On transport failure only the loading view closes. An
        // errorCode other than 0 stops the batch without completing mHandle.
        loading();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://center.example/mam/api/media/upload?");
        String fileName = path.getName();

        String fileMd5 = FileUtil.getFileMd5(path);
        stringBuffer.append("name=").append(fileName);
        stringBuffer.append("&md5=").append(fileMd5);
        stringBuffer.append("&source=").append(3);
        stringBuffer.append("&tenantId=").append(UserInfoManager.getSSOTenantId());
        stringBuffer.append("&sprintUserId=").append(UserInfoManager.getCbUserId());
        stringBuffer.append("&sprintGroupId=").append(UserInfoManager.getsUser() == null || UserInfoManager.getsUser().getCbGroupId() == null ? "" : UserInfoManager.getsUser().getCbGroupId());
        stringBuffer.append("&userId=").append(UserInfoManager.getUserId());

        String url = stringBuffer.toString();
        OkHttpUtil.postFile(url, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long l, long l1, boolean b) {

            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> closeLoading());
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                if (res != null) {

                    String result = res.body().string();
                    Message msg = Message.obtain();
                    try {
                        Log.i("tagg", "result=" + result);
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("errorCode") == 0) {
                            JSONArray _array = object.getJSONArray("data");
                            // The shared URL list is cleared only when the first file comes back.
                            // Each later success appends the first "url" from data, and the full
                            // list is sent once the last file succeeds.
                            List<String> dataList = uploadUrlList;
                            if (upLoadNum == 0) {
                                dataList.clear();
                            }
                            if (_array.length() > 0) {
                                String id = _array.getJSONObject(0).optString("url");
                                dataList.add(id);
                            }
                            upLoadNum++;

                            if (upLoadNum == imagePaths.size()) {
                                closeLoading();
                                String s = new Gson().toJson(H5ParamsBean.create(dataList, ""));
                                WgLog.i("WebViewActivity", "WebViewActivity.onSuccess(WebViewActivity.java:345):" + s);
                                if (mHandle != null)
                                    mHandle.complete(s);
                            } else {
                                upLoadPicForData1();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, path);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (wbContent != null) {
            wbContent.callHandler("pause", new Object[]{""});
            Utils.hideKeyboard(wbContent);
        }
        if (videoPlayView.getVisibility() == View.VISIBLE) {
            videoPlayView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("sCallBack", TextUtils.isEmpty(callBack) ? "" : callBack);
        intent.putExtra("sData", "");
        setResult(RESULT_OK, intent);
        finish();
    }


    //首次进入弹出批注弹窗
    PopupWindow popupWindow;
    /**
     * Shared by both popup builders; it holds whichever layout was inflated last and is also the
     * anchor for showAtLocation.
     */
    private View contentView;

    /**
     * Built once, then reused. The add button sets clickTag to 1 and reads signType from msg: 1
     * opens the add dialog under msg's signId, and 2 starts the picture-annotation flow. The
     * window is dimmed to half while open and restored to full on dismiss.
     */
    private void showPopwindow() {
        if (msg == null)
            return;
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.picture_annotation_pop, null);
            popupWindow = new PopupWindow(
                    contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(() -> {
                darkenBackground(1f);
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            contentView.findViewById(R.id.pop_add_annotation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    clickTag = 1;
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String data = jsonObject.optString("data");
                        JSONObject object = new JSONObject(data);
                        int signType = object.optInt("signType");
                        if (signType == 1) {
                            showInsertPostilDialog(null, object.getString("signId"));
                        } else if (signType == 2) {
                            imgComments();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            contentView.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

        }
        darkenBackground(0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void darkenBackground(Float bgcolor) {
        // Sets the window alpha directly: 0.5 while a popup is open, 1 after it closes.
        // FLAG_DIM_BEHIND stays set afterwards.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Views and filters are wired only on the first call. Sort choices 0 and 1 give desc and asc;
     * category choices 0, 1 and 2 give no filter, "1" and "6". Every choice reloads through
     * requestInfo with null.
     */
    private void showCommentPopwindow() {
        if (commentsPopWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.all_comments_pop, null);
            popIvTitleBarBack = contentView.findViewById(R.id.iv_title_bar_back);
            popSelectTimeTv = contentView.findViewById(R.id.select_time_tv);
            popSelectCategoryTv = contentView.findViewById(R.id.select_category_tv);
            popTvTitleBarTitle = contentView.findViewById(R.id.tv_title_bar_title);
            popTvTitleBarTitle.setText(getString(R.string.details));
            popAllCommentsRv = contentView.findViewById(R.id.all_comments_rv);
            popSelectTimeLayout = contentView.findViewById(R.id.select_time_layout);
            popSelectCategoryLayout = contentView.findViewById(R.id.select_category_layout);
            popZoomImageView = contentView.findViewById(R.id.scale_iv1);
            popPreviewCloseIv = contentView.findViewById(R.id.preview_close_iv);
            popPreTv = contentView.findViewById(R.id.pre_tv);
            popImgPreviewLayout = contentView.findViewById(R.id.img_preview_layout);
            allAnnotationEmptyView = contentView.findViewById(R.id.all_annotation_empty_view);
            commentsPopWindow = new PopupWindow(
                    contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            commentsPopWindow.setFocusable(true);
            commentsPopWindow.setBackgroundDrawable(new BitmapDrawable());
            commentsPopWindow.setOutsideTouchable(true);
            commentsPopWindow.setTouchable(true);
            commentsPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            popIvTitleBarBack.setOnClickListener(view -> commentsPopWindow.dismiss());
            popSelectTimeLayout.setOnClickListener(view -> {
                if (selectTimePopWindow == null) {
                    selectTimePopWindow = new SelectTimePopWindow(this, (position, text) -> {
                        popSelectTimeTv.setText(text);
                        if (position == 0) {
                            sortType = "desc";
                        } else if (position == 1) {
                            sortType = "asc";
                        }
                        requestInfo(null);
                    });
                }
                selectTimePopWindow.showPopupWindow(popSelectTimeLayout);

            });
            popSelectCategoryLayout.setOnClickListener(view -> {
                if (selectCategoryPopWindow == null) {
                    selectCategoryPopWindow = new SelectCategoryPopWindow(this, (position, text) -> {
                        popSelectCategoryTv.setText(text);
                        if (position == 0) {//分类
                            signType = "";
                        } else if (position == 1) {//评论
                            signType = "1";
                        } else if (position == 2) {//纠错
                            signType = "6";
                        }
                        requestInfo(null);
                    });
                }
                selectCategoryPopWindow.showPopupWindow(popSelectCategoryLayout);

            });
            popPreviewCloseIv.setOnClickListener(view -> popImgPreviewLayout.setVisibility(View.GONE));
        }
        // Each opening makes a new adapter wired to AllPostilItemClickListener, then loads the
        // full list again with the current filters.
        popAllCommentsRv.setLayoutManager(new LinearLayoutManager(this));
        allAdapter = new ArticleOutPostilAdapter(this);
        allAdapter.setTag(1);
        allAdapter.setOnAdapterItemClickListener(new AllPostilItemClickListener(this));
        popAllCommentsRv.setAdapter(allAdapter);
        commentsPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        requestInfo(null);
    }

    /**
     * 预览图片
     *
     * @param tip
     */
    final void showImgPreviewView(String url, String tip) {
        // Glide loads the URL into the zoom view. The caption changes only for a non-empty tip, so
        // an empty tip keeps the previous caption.
        imgPreviewLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).into(scaleIv);
        if (!tip.isEmpty()) {
            preTv.setText(tip);
        }
    }

    private void hideImgPreviewView() {
        imgPreviewLayout.setVisibility(View.GONE);
    }

    /**
     * 设置视频播放列表
     */

    private void showVideoPreviewView(String url, String coverImg, long video_start_time, long video_end_time) {
        // The cover shows until the player is ready. Any earlier player is released so only one
        // exists. ClippingMediaSource takes microseconds, so the times are multiplied by 1000; for
        // example 5000 and 12000 become 5,000,000 and 12,000,000, seconds 5 to 12.
        videoPreviewLayout.setVisibility(View.VISIBLE);
        //设置初始显示的封面
        ivVideoCoverImg.setVisibility(View.VISIBLE);
        Glide.with(this).load(coverImg).into(ivVideoCoverImg);

        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = new SimpleExoPlayer.Builder(this).build();

        //构建MediaSource
        MediaSource mediaSource = ExoMediaSourceHelper.getInstance(WebViewActivity.this).getMediaSource(url);
        //MediaSource裁剪
        ClippingMediaSource clippingMediaSource = new ClippingMediaSource(mediaSource, video_start_time * 1000, video_end_time * 1000);

        videoPlayer.setMediaSource(clippingMediaSource);//设置视频源

        // Hides the cover once playback is ready, and shows the spinner only while the player is
        // buffering.
        videoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    ivVideoCoverImg.setVisibility(View.GONE);
                }
                if (state == Player.STATE_BUFFERING) {
                    videoLoadingView.setVisibility(View.VISIBLE);
                } else {
                    videoLoadingView.setVisibility(View.GONE);
                }
            }
        });
        videoPlayer.setPlayWhenReady(true);
        //绑定playView
        videoPlayView.setPlayer(videoPlayer);
        videoPlayView.setUseController(false);

        // Each touch-down toggles the external controller view and is consumed; other touch
        // actions pass through.
        videoPlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*
                 * 当playView被触摸后，控制器显示或隐藏
                 */
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!exoControllerView.isVisible()) {
                        exoControllerView.show();
                    } else
                        exoControllerView.hide();
                    return true;
                }
                return false;
            }
        });

        exoControllerView.setPlayer(videoPlayer);
        exoControllerView.show();

        //准备播放：
        videoPlayer.prepare();
        videoPlayer.play();//播放
        // Keeps the screen on while the preview plays; hideVideoPreviewView clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        // An empty click listener makes the preview layout take taps, so they do not fall through
        // to the views below.
        videoPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，避免穿透到下层
            }
        });
    }

    private void hideVideoPreviewView() {
        // Stops playback without releasing the player. It is released when the next preview opens
        // or in onDestroy.
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        videoPreviewLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
