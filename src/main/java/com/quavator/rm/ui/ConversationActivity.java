/*
 * Hosts one chat screen: it reads the title, target id and conversation type from the launching
 * URI, puts a MyConversationFragment into the container, and wires a title bar whose buttons open
 * the chat or group settings screen or a bottom sheet offering voice, video or phone calls. For a
 * private chat it fetches the peer's profile, caching name and avatar in IMManager and keeping the
 * phone number for the phone option, and it posts the peer as a top contact. For a group it
 * fetches group details and, when those succeed, the member list, which replaces that group's rows
 * in the local database. Voice and video calls start by intent after checks for a running call and
 * a live network, and media picked through PictureSelector comes back through onActivityResult and
 * is sent as a VideoMessage. Targets whose id contains "WG:" skip the network requests and the
 * title bar buttons, while the newest instance sits in a static field and owns the RongIM
 * conversation click listener.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.MyApp;
import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.db.model.GroupMemberInfoEntity;
import com.quavator.rm.event.RefreshGroupEvent;
import com.quavator.rm.event.RefreshTopContactsEvent;
import com.quavator.rm.fragment.MyConversationFragment;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.im.message.VideoMessage;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.BottomSelectDialog;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//会话聊天页面
public class ConversationActivity extends BaseActivity {

    /**
     * Points at the most recently created or resumed instance; onCreate and onResume set it, and
     * onDestroy clears it only when it still points to the dying instance, so destroying an older
     * screen does not wipe a newer one.
     */
    public static ConversationActivity context;
    /**
     * Target id from the URI's targetId parameter; it is a user id when type is 0 and a group id
     * when type is 1, and it feeds every request and every outgoing message.
     */
    String friendId;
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
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Title shown in the bar; it starts as the URI's title parameter and is replaced by the stored
     * group name in refreshInfo.
     */
    private String friendName;
    private int type;//0:私聊 1:群聊
    private BottomSelectDialog bottomDialog;
    /**
     * Built once in initData and handed to the dialog the first time it is shown.
     */
    private List<BottomDataBean> bottomDialogData;//通话方式选择
    /**
     * Peer's phone for the ordinary-call option; it stays empty until requestUserData succeeds,
     * and the literal text "null" also counts as no number.
     */
    private String phoneNumber = "";
    /**
     * Last media item chosen in the picker, read by sendMINIVideoMessage.
     */
    private LocalMedia mMedia = null;
    /**
     * Built in initData and set again on each resume, because the RongIM setter is static and only
     * the last listener set is active.
     */
    private RongIM.ConversationClickListener clickListener;

    @Override
    protected int initLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initView() {
        // Registered before any early return, so the unregister in onDestroy always has a matching
        // registration.
        EventBus.getDefault().register(this);

        Uri uri = getIntent().getData();

        // Without a URI there is no target, so the title bar keeps no listeners and no request is
        // made.
        if (uri == null) return;

        Intent intent = getIntent();
        friendName = intent.getData().getQueryParameter("title");
        friendId = intent.getData().getQueryParameter("targetId");

        // Ids containing "WG:" stop here, before the buttons get listeners or any request is sent;
        // onClick and each request method repeat this check.
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }

        tvTitleBarBack.setOnClickListener(this);
        ivTitleBarBack.setVisibility(View.GONE);
        tvTitleBarBack.setVisibility(View.VISIBLE);
        ivTitleBarRight.setOnClickListener(this);
        ivTitleBarRight1.setOnClickListener(this);
        ivTitleBarRight.setVisibility(View.VISIBLE);
        ivTitleBarRight.setImageResource(R.mipmap.icon_more_mz);
        ivTitleBarRight1.setImageResource(R.mipmap.icon_video_call);


        // The URI's last path segment names the conversation type; for example a segment "private"
        // becomes "PRIVATE" and maps to ConversationType.PRIVATE, so the segment must match an
        // enum constant name after upper-casing.
        String type_s = intent.getData().getLastPathSegment().toUpperCase(Locale.US);
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(type_s);

        if (Conversation.ConversationType.PRIVATE.equals(type)) {

            this.type = 0;
            ivTitleBarRight1.setVisibility(View.VISIBLE);

            // Profile and top-contact requests run only for private chats; both send ids as longs,
            // so the ids must be numeric.
            requestUserData();
            addTopContacts();

            // Overrides the visibility set above: in a chat with one's own id the call button is
            // hidden.
            ivTitleBarRight1.setVisibility((UserInfoManager.getUserId().equals(friendId)) ?
                    View.GONE : View.VISIBLE);
        } else {
            this.type = 1;
            ivTitleBarRight1.setVisibility(View.GONE);
            // Group chats get no call button; the group detail request chains into the member
            // request.
            requestGroupInfo();
        }

        tvTitleBarTitle.setText(friendName);
        WgLog.i("ConversationActivity", "initView(ConversationActivity.java:78):");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static reference is already set while the base
        // class runs its setup.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        // Restores this screen as the listener owner after another conversation screen may have
        // replaced it.
        RongIM.setConversationClickListener(clickListener);
    }

    @Override
    public void initData() {

        MyConversationFragment fragment = new MyConversationFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace drops any fragment already in the container, so only one conversation fragment
        // stays attached.
        transaction.replace(R.id.container, fragment);
        transaction.commit();

        clickListener = new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Portraits whose id contains "WG" are consumed without opening anything, and
                // every other portrait opens PersonCardActivity; returning true stops the default
                // handling.
                if (userInfo.getUserId().contains("WG")) {
                    return true;
                }

                PersonCardActivity.start(ConversationActivity.this, userInfo.getUserId());
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // The remaining callbacks return false, leaving RongIM's default behavior in
                // place.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        };
        RongIM.setConversationClickListener(clickListener);

        bottomDialogData = new ArrayList<>();
        // Dispatch in showBottomDialog compares the clicked text with the call string resources,
        // not the index, so these labels must equal those strings for an option to act.
        bottomDialogData.add(new BottomDataBean("语音通话", 0));
        bottomDialogData.add(new BottomDataBean("视频通话", 1));
        bottomDialogData.add(new BottomDataBean("普通电话", 2));

    }


    private void addTopContacts() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }

        // Both ids are sent as numbers, so friendId and the login id must parse as longs.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        params.put("userId", Long.parseLong(friendId));

        NetworkUtil.getInstance().postJson("http://center.newsmedia.example/zsrm/contacts/addTopContacts", new JSONObject(params),
                new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String json) {
                        // On success other screens are told to reload top contacts; failures are
                        // ignored.
                        EventBus.getDefault().post(new RefreshTopContactsEvent());
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_back:
                onBackPressed();
                break;
            case R.id.iv_title_bar_right:

                // Settings stay closed for "WG:" ids.
                if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
                    return;
                }

                // Private chats open ConversationSettingActivity; groups open GroupInfoActivity
                // for a result, which onActivityResult uses to close this chat as well.
                if (this.type == 0) {
                    Intent intent = new Intent(this, ConversationSettingActivity.class);
                    intent.putExtra("friendId", friendId);
                    intent.putExtra("friendName", friendName);
                    intent.putExtra("infoType", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GroupInfoActivity.class);
                    intent.putExtra("groupId", friendId);
                    intent.putExtra("groupName", friendName);
                    startActivityForResult(intent, MyApp.START_ACTIVITY_REQUEST);
                }

                break;
            case R.id.iv_title_bar_right_1:

                if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
                    return;
                }

                // Call choices apply only to private chats, since the button is hidden for groups.
                showBottomDialog();
                break;
        }
    }

    private void showBottomDialog() {
        // The dialog and its listener are built once and reused; only the title is refreshed on
        // each show, since friendName can change.
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String items, int pos) {
                    if (getString(R.string.txt_voice_call).equals(items)) {
                        startVoice();
                    } else if (getString(R.string.txt_video_call).equals(items)) {
                        startVideo();
                    } else if (getString(R.string.txt_ordinary_call).equals(items)) {

                        // optString yields the text "null" for a JSON null, so that value counts
                        // as no number.
                        if (TextUtils.isEmpty(phoneNumber) || "null".equals(phoneNumber)) {
                            ToastUtil.showToast("该用户尚未绑定电话");
                            return;
                        }

                        Tools.callPhone(ConversationActivity.this, phoneNumber);
                    }
                }
            });
        }

        if (friendName != null) {
            bottomDialog.setTitle("呼叫 " + friendName);
        }

        bottomDialog.myShow();
    }

    /**
     * 发起语音通话
     */
    public void startVoice() {

        // With no target there is nothing to call.
        if (friendId == null) {
            return;
        }

        try {
            RongCallSession profile = RongCallClient.getInstance().getCallSession();
            // A session with a start time above zero is a call already under way; the toast names
            // that call's media type and no new call starts.
            if (profile != null && profile.getStartTime() > 0) {
                String tips = profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ?
                        getString(R.string.rc_voip_call_audio_start_fail) :
                        getString(R.string.rc_voip_call_video_start_fail);
                ToastUtil.showToast(tips, Toast.LENGTH_SHORT);
                return;
            }

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A missing, disconnected or unavailable active network stops the call before the call
            // screen opens.
            if (ni == null || !ni.isConnected() || !ni.isAvailable()) {
                ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
                return;
            }
            // The call screen is found by this action inside this app's package; NEW_TASK is
            // needed because it is started from the application context rather than an activity.
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", friendId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(this.getPackageName());
            getApplicationContext().startActivity(intent);

        } catch (Exception e) {

        }
    }

    /**
     * 发起视频通话
     */
    public void startVideo() {

        // Same guards and intent shape as startVoice, with the single video action instead of
        // audio.
        if (friendId == null) {
            return;
        }

        try {
            RongCallSession profile = RongCallClient.getInstance().getCallSession();
            if (profile != null && profile.getStartTime() > 0) {
                String tips = profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ?
                        getString(R.string.rc_voip_call_audio_start_fail) :
                        getString(R.string.rc_voip_call_video_start_fail);
                ToastUtil.showToast(tips, Toast.LENGTH_SHORT);
                return;
            }

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected() || !ni.isAvailable()) {
                ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", friendId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(this.getPackageName());
            getApplicationContext().startActivity(intent);

        } catch (Exception e) {

        }
    }


    /**
     * Fetches the group's members, refreshes the IM user cache for each one and rewrites the
     * group's stored member list.
     */
    public void getGroupUser() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());

        params.put("groupId", friendId);

        NetworkUtil.getInstance().postJson("http://center.newsmedia.example/zsrm/group/old/getGroupMemberInfo", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String success) {
                if (success == null || success.isEmpty()) {
                    return;
                }


                try {
                    JSONObject object = new JSONObject(success);
                    String errorCode = object.getString("errorCode");
                    // data is read before errorCode is checked, so a body without a data array
                    // fails here and lands in the JSONException handler.
                    JSONArray jsonArray = object.getJSONArray("data");
                    if ("0".equals(errorCode)) {
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            return;
                        }

                        List<GroupMemberInfoEntity> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The opt getters give 0 or an empty string for missing fields, so an
                            // entry without userId is stored with id "0".
                            long userId = jsonObject.optLong("userId");
                            String userName = jsonObject.optString("userName");
                            String userIcon = jsonObject.optString("userIcon");
                            String userPhone = jsonObject.optString("userPhone");
                            int userType = jsonObject.optInt("userType");

                            GroupMemberInfoEntity entity = new GroupMemberInfoEntity();
                            entity.setGroupId(friendId);
                            entity.setNickName(userName);
                            // Keeps a searchable spelling of the name for member search.
                            entity.setNickNameSpelling(SearchUtils.fullSearchableString(userName));
                            entity.setUserId(userId+"");
                            entity.setRole(userType);

                            // Join time is the local time of this fetch, not a value from the
                            // server.
                            entity.setJoinTime(System.currentTimeMillis());

                            // Empty or old-style icons are swapped for a generated default avatar
                            // built from the id and name.
                            if (Utils.isEmptyAndOldHead(userIcon)) {
                                userIcon = RongGenerate.generateDefaultAvatar(ConversationActivity.this
                                        , userId+"", userName);
                            }

                            entity.setPortraitUri(userIcon);
                            list.add(entity);

                            IMManager.getInstance().updateUserInfoCache(userId+"", userName,
                                    Uri.parse(userIcon));

                        }

                        // Database work runs off the UI thread; the delete and insert share one
                        // transaction, so readers never see the group half replaced and the stored
                        // rows end up matching this response.
                        ThreadManager.getInstance().runOnWorkThread(() -> {
                            GroupMemberDao dao = DbManager.getInstance(ConversationActivity.this).getGroupMemberDao();
                            if (dao != null) {
                                DbManager.getInstance(ConversationActivity.this).runInTransaction(() -> {
                                    dao.deleteGroupMember(friendId);
                                    dao.insertGroupMemberList(list);
                                });
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {
                // Failures only dismiss the loading indicator.
                closeLoading();
            }
        });
    }


    /**
     * Group detail request; its success only serves as the gate for the member request.
     */
    private void requestGroupInfo() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());

        params.put("groupId", friendId);

        NetworkUtil.getInstance().postJson("http://center.newsmedia.example/zsrm/group/old/getGroupDetail", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String success) {
                if (success == null || success.isEmpty()) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(success);
                    String errorCode = object.getString("errorCode");
                    if ("0".equals(errorCode)) {
                        getGroupUser();
                    } else {
                        // A nonzero code hides the more button; INVISIBLE keeps its space in the
                        // bar.
                        ivTitleBarRight.setVisibility(View.INVISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Loads the peer's profile into the IM cache and keeps the phone number for the call sheet.
     */
    private void requestUserData() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The peer id is sent as a string while the login id is sent as a long.
        params.put("userId", friendId);
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));//登录用户的id

        NetworkUtil.getInstance().postJson("http://center.newsmedia.example/zsrm/user/old/getUserDetailById", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String success) {
                if (success == null || success.isEmpty()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(success);
                    String errorCode = object.getString("errorCode");
                    if ("0".equals(errorCode)) {
                        JSONArray jsonArray = object.getJSONArray("data");

                        List<Object> userData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            long userId = jsonObject.optLong("userId");
                            String userNickName = jsonObject.optString("userNickName");
                            String userIcon = jsonObject.optString("userIcon");

                            if (Utils.isEmptyAndOldHead(userIcon)) {
                                userIcon = RongGenerate.generateDefaultAvatar(ConversationActivity.this
                                        , userId + "", userNickName);
                            }

                            IMManager.getInstance().updateUserInfoCache(userId + "", userNickName,
                                    Uri.parse(userIcon));

                            // Overwritten for each entry, so with several entries the last one's
                            // phone wins.
                            phoneNumber = jsonObject.optString("userPhone");

                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GroupInfoActivity returning START_ACTIVITY_RESULT closes this chat too.
        if (requestCode == MyApp.START_ACTIVITY_REQUEST && resultCode == MyApp.START_ACTIVITY_RESULT) {
            finish();
        }

        // Runs independently of the check above; a picker result sends only the first selected
        // item.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (null != selectList && selectList.size() > 0) {
                mMedia = selectList.get(0);
                sendMINIVideoMessage();
            }
        }
    }

    private void sendMINIVideoMessage() {
        if (mMedia == null) {
            return;
        }

        String path = "";
        // Images use the available path unless it is empty or a content URI; other media use the
        // real path, since a file URI is built from it below.
        if (mMedia.getMimeType().contains("image")) {
            path = mMedia.getAvailablePath();
            if (TextUtils.isEmpty(path) || (path.startsWith("content:"))) {
                // 无可用路径或为 content 路径时改用真实路径
                path = mMedia.getRealPath();
            }
        } else {
            path = mMedia.getRealPath();
        }

        Uri uri = Uri.parse("file://" + path);

        // Message type follows this.type: 0 gives PRIVATE and anything else GROUP.
        Conversation.ConversationType type = this.type == 0 ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.GROUP;
        // The duration is cast to int before dividing, giving whole seconds; 15300 ms becomes 15.
        Message message = Message.obtain(friendId, type,
                VideoMessage.obtain(uri, (int) mMedia.getDuration() / 1000));


        // The same notice text serves as push content and push data; only success is logged.
        RongIM.getInstance().sendMediaMessage(message, "您有一条消息，请查收", "您有一条消息，请查收", new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                WgLog.i("ConversationActivity", "ConversationActivity.onSuccess(ConversationActivity.java:650):" + message.getContent().toString());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });

    }



    /**
     * Runs on the main thread, reads the stored group on a worker thread, then applies its name on
     * the UI thread; with no stored row the title stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(RefreshGroupEvent event) {
        WgLog.i("ConversationActivity", "refreshInfo(ConversationActivity.java:264):======");
        ConversationActivity activity = this;
        ThreadManager.getInstance().runOnWorkThread(() -> {
            GroupEntity entity =
                    DbManager.getInstance(activity).getGroupDao().getGroupInfoSync(activity.friendId);

            ThreadManager.getInstance().runOnUIThread(() -> {
                if (entity == null) {
                    return;
                }
                activity.friendName = entity.getName();
                WgLog.i("ConversationActivity", "refreshInfo(ConversationActivity.java:268):" + activity.friendName);
                // friendName here is the same field just assigned through activity.
                activity.tvTitleBarTitle.setText(friendName);
            });
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the top of initView.
        EventBus.getDefault().unregister(this);
        // Only the instance still held in the static field clears it and the static click
        // listener, so a newer screen keeps its listener.
        if (context == this) {
            context = null;
            RongIM.setConversationClickListener(null);
        }
    }

    private void doActionWithWG() {

    }
}
