/*
 * Shows a contact card for the user whose id arrives in the "userId" intent extra. initView wires
 * the buttons. initData posts that id together with the logged-in user's id to a user-detail
 * endpoint. The response callback builds a PersonInfo and a list of organize names, and then
 * showData fills the views. The message button opens a private chat; the call button opens a
 * bottom dialog whose choices start a voice or video call or dial the phone number. Actions that
 * need the person return early, or show a toast, while personInfo is still null.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.PersonInfo;
import com.quavator.rm.MyApp;
import com.quavator.rm.R;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.view.BottomSelectDialog;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人交互名片
 */
public class PersonCardActivity extends BaseActivity{

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_person_card_name)
    TextView tvPersonCardName;
    @BindView(R.id.iv_person_card_icon)
    ImageView ivPersonCardIcon;
    @BindView(R.id.tv_person_card_cube_one_titel)
    TextView tvPersonCardCubeOneTitel;
    @BindView(R.id.tv_person_card_cube_one_sub)
    TextView tvPersonCardCubeOneSub;
    @BindView(R.id.tv_person_card_cube_three_titel)
    TextView tvPersonCardCubeThreeTitel;
    @BindView(R.id.tv_person_card_cube_three_sub)
    TextView tvPersonCardCubeThreeSub;
    @BindView(R.id.tv_person_card_cube_four_titel)
    TextView tvPersonCardCubeFourTitel;
    @BindView(R.id.tv_person_card_cube_four_sub)
    TextView tvPersonCardCubeFourSub;
    @BindView(R.id.iv_person_card_message)
    ImageView ivPersonCardMessage;
    @BindView(R.id.iv_person_card_tel)
    ImageView ivPersonCardTel;
    @BindView(R.id.ll_person_card_bottom)
    LinearLayout llPersonCardBottom;
    /**
     * Created on the first tap of the call button and reused afterwards.
     */
    private BottomSelectDialog bottomDialog;
    /**
     * Labels shown in the call dialog, filled in initView.
     */
    private List<BottomDataBean> bottomDialogData;
    private PersonInfo personInfo;
    /**
     * Organize names gathered from every entry of the detail response. showData turns them into
     * the path shown under the department name.
     */
    private List<String> organizeList=new ArrayList<>();
    /**
     * Reused buffer for the path text. It is cleared at the start of each build in showData.
     */
    StringBuffer organizeString=new StringBuffer();
    /**
     * Id of the person shown, taken from the launch intent. It is also the key used when updating
     * the IM user-info cache.
     */
    private String userId="";

    /**
     * The id must be non-null, because initView calls equals on it against the logged-in user's
     * id.
     */
    public static void start(Activity context, String  userId) {
        Intent intent = new Intent(context, PersonCardActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {


        userId = getIntent().getStringExtra("userId");
        // Hides the phone button on the user's own card.
        ivPersonCardTel.setVisibility(userId.equals(UserInfoManager.getUserId())?View.GONE:View.VISIBLE);
        bottomDialogData = new ArrayList<>();
        // The dialog's click handler matches the clicked text against the txt_voice_call,
        // txt_video_call and txt_ordinary_call string resources, not these position numbers. A
        // choice only acts if its label equals one of those strings.
        bottomDialogData.add(new BottomDataBean("语音通话", 0));
        bottomDialogData.add(new BottomDataBean("视频通话", 1));
        bottomDialogData.add(new BottomDataBean("普通电话", 2));

        ivPersonCardTel.setOnClickListener(v -> showBottomDialog());
        ivPersonCardMessage.setOnClickListener(v -> {
                    // Ignores the tap until the detail request has produced personInfo.
                    if (personInfo == null) {
                        return;
                    }
                    RongIM.getInstance().startConversation(
                            PersonCardActivity.this,
                            Conversation.ConversationType.PRIVATE,
                            personInfo.getUserId() + "",
                            personInfo.getUserNickName(),
                            null);
                }
        );

        ivTitleBarBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        requestData();
    }

    private void requestData() {
        // The loading indicator is closed in both the success and the error callback.
        loading();
        String url = "http://center.news.example/zsrm/user/old/getUserDetailById";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The logged-in id is parsed to a long and throws NumberFormatException if it is not
        // numeric. The target id is sent as the raw string.
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        JSONObject jsonObject = new JSONObject(params);
        NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                // An empty body, an errorCode other than "0", or a JSON error leaves the card
                // unfilled and shows no message.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String code = json.getString("errorCode");
                        if ("0".equals(code)) {
                            JSONArray array= json.getJSONArray("data");
                            String avatar="";
                            List<String> list = new ArrayList<>();
                            // Each array entry overwrites personInfo, so the last entry is the one
                            // displayed. The organize names of every entry are appended to
                            // organizeList.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonitem = array.getJSONObject(i);
                                long userId = jsonitem.optLong("userId");
                                String userNickName = jsonitem.optString("userNickName");
                                String userIcon = jsonitem.optString("userIcon");
                                long depId = jsonitem.optLong("depId");
                                String userPhone = jsonitem.optString("userPhone");
                                String userMailbox = jsonitem.optString("userMailbox");
                                // getInt throws when userSex is missing or not numeric, which
                                // aborts the whole parse through the catch below and skips
                                // showData. The other fields use opt getters and fall back to 0 or
                                // an empty string.
                                int userSex = jsonitem.getInt("userSex");
                                String userDepartment = jsonitem.optString("userDepartment");
                                // Organize items pass through the temporary list, with each item
                                // converted by String.valueOf.
                                if(jsonitem.optJSONArray("organizeList")!=null){
                                    JSONArray array1 = jsonitem.optJSONArray("organizeList");
                                    for(int k=0;k<array1.length();k++){
                                        list.add(String.valueOf(array1.get(k)));
                                    }
                                    organizeList.addAll(list);
                                    list.clear();
                                }
                                // Uses a default avatar generated from the id and nickname when
                                // Utils.isEmptyAndOldHead rejects the icon.
                                avatar= Utils.isEmptyAndOldHead(userIcon) ? RongGenerate.generateDefaultAvatar(PersonCardActivity.this, userId + "", userNickName)
                                        : userIcon;
                                personInfo=new PersonInfo(userId, userNickName, avatar,
                                        depId,  userPhone,userMailbox, userSex,
                                        userDepartment);
                            }
                            // Runs once after the loop, even for an empty array; showData then
                            // returns early because personInfo is still null.
                            showData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    private void showData() {
        // The response can arrive after the activity is destroyed, and in that case no view or
        // Glide work is done.
        if (isDestroyed()) return;
        if (personInfo==null){
            return;
        }
        tvPersonCardName.setText(personInfo.getUserNickName());

        // Loads the avatar at 200x200, center-cropped with 16-pixel rounded corners, and caches
        // the transformed result on disk.
        Glide.with(this).load(personInfo.getUserIcon())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(200, 200)
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_error)
                .apply(new RequestOptions()
                        .transform(new CenterCrop() , new RoundedCorners(16)))
                .into(ivPersonCardIcon);

        tvPersonCardCubeOneTitel.setText(personInfo.getDetpName());

        // Joins organizeList with " > " up to, but not including, the first entry equal to the
        // department name. For example, ["Group", "News", "Desk"] with department "Desk" gives
        // "Group > News". If the department is the first entry the text is empty, and if no entry
        // matches, all names are joined.
        if(organizeList!=null&&organizeList.size()>0){
            organizeString.setLength(0);
            for (int i = 0; i < organizeList.size(); i++) {
                if(personInfo.getDetpName().equals(organizeList.get(i))){
                    break;
                }
                if(i!=0){
                    organizeString.append(" > ");
                }
                organizeString.append(organizeList.get(i));
            }
        }
        tvPersonCardCubeOneSub.setText(organizeString.toString());

        // A missing phone number or mailbox, including the literal text "null", is shown as blank.
        tvPersonCardCubeThreeTitel.setText(
                (TextUtils.isEmpty(personInfo.getUserPhone())||"null".equals(personInfo.getUserPhone()))?"":personInfo.getUserPhone());
        tvPersonCardCubeFourTitel.setText(
                (TextUtils.isEmpty(personInfo.getUserMailbox())||"null".equals(personInfo.getUserMailbox()))?"":personInfo.getUserMailbox());
        // Updates the IM user-info cache so chat screens show this name and avatar for the user
        // id.
        IMManager.getInstance().updateUserInfoCache(userId, personInfo.getUserNickName(), Uri.parse(personInfo != null? personInfo.getUserIcon() : ""));

    }

    /**
     * The dialog and its listener are built only once. The title is refreshed on each open, but
     * only when personInfo exists.
     */
    private void showBottomDialog() {
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String info, int position) {
                    if (getString(R.string.txt_voice_call).equals(info)) {
                        startVoice();
                    } else if (getString(R.string.txt_video_call).equals(info)) {
                        startVideo();
                    } else if (getString(R.string.txt_ordinary_call).equals(info)) {
                        // An ordinary call needs a real number; an empty value or the text "null"
                        // shows a toast instead.
                        if (personInfo == null || TextUtils.isEmpty( personInfo.getUserPhone()) || "null".equals(personInfo.getUserPhone())) {
                            ToastUtil.showToast("该用户尚未绑定电话");
                            return;
                        }
                        Tools.callPhone(PersonCardActivity.this, personInfo.getUserPhone());
                    }
                }
            });
        }
        if(personInfo != null){
            bottomDialog.setTitle("呼叫 "+personInfo.getUserNickName());
        }
        bottomDialog.myShow();
    }
    /**
     * Starts an outgoing one-to-one audio call. It refuses while another call is connected or
     * while the device has no usable network.
     */
    public void startVoice() {
        if (personInfo == null) {
            return;
        }

        // A session whose start time is above 0 counts as a connected call, and the toast says
        // whether that call is audio or video.
        RongCallSession mCurrentCallSession = RongCallClient.getInstance().getCallSession();
        long startTime = 0;
        if (mCurrentCallSession != null) {
            startTime = mCurrentCallSession.getStartTime();
        }
        //判断当前是否存在 接通的通话
        if (startTime > 0) {
            if (mCurrentCallSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                ToastUtil.showToast(getString(R.string.rc_voip_call_audio_start_fail), 0);
            } else {
                ToastUtil.showToast(getString(R.string.rc_voip_call_video_start_fail), 0);
            }
            return;
        }

        // Requires an active network that is both connected and available; otherwise a network
        // error toast is shown and no call starts.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected() || !activeNetInfo.isAvailable()) {
            ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), 0);
            return;
        }

        // The call screen is started by action with the package set to this app. The intent
        // carries the lower-case private conversation type, the target id and the outgoing-call
        // action name.
        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
        intent.putExtra("targetId", personInfo.getUserId() + "");
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(this.getPackageName());
        startActivity(intent);

    }

    /**
     * Runs the same checks and builds the same intent as startVoice, but with the video call
     * action.
     */
    public void startVideo() {
        if (personInfo == null) {
            return;
        }

        RongCallSession session = RongCallClient.getInstance().getCallSession();
        long time = 0;
        if (session != null) {
            time = session.getStartTime();
        }
        if (time > 0) {
            if (session.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                ToastUtil.showToast(getString(R.string.rc_voip_call_audio_start_fail), 0);
            } else {
                ToastUtil.showToast(getString(R.string.rc_voip_call_video_start_fail), 0);
            }
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected() || !activeNetInfo.isAvailable()) {
            ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), 0);
            return;
        }

        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
        intent.putExtra("targetId", personInfo.getUserId() + "");
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(this.getPackageName());
        startActivity(intent);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancelAll with this activity as the tag, but only when the app's queue exists.
        if (MyApp.getQueue() != null) {
            MyApp.getQueue().cancelAll(this);
        }
    }

    /**
     * Left empty; the buttons are handled by the lambdas set in initView.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's content view.
        ButterKnife.bind(this);
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_person_card;
    }
}
