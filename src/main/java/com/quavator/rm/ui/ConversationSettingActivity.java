/*
 * Shows and edits the settings of a one-to-one chat with the user whose id arrives in the
 * launching intent. initView reads the intent extras and attaches listeners. initData loads the
 * friend's portrait from the local database on a worker thread and, at the same time, asks the
 * server for the current do-not-disturb and pin flags, which it copies into the two switches. A
 * user tap on either switch posts the new flag to the server and, only after the server answers
 * with errorCode "0", applies it in the instant-messaging SDK. The add button opens a member
 * picker whose result either starts group creation or opens a private conversation.
 */
package com.quavator.rm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.MyApp;
import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationSettingActivity extends BaseActivity {

    @BindView(R.id.iv_friend_info_add)
    ImageView ivFriendInfoAdd;

    @BindView(R.id.iv_friend_info_icon)
    ImageView ivFriendInfoIcon;

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;

    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;

    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;

    @BindView(R.id.ll_friend_info_person)
    LinearLayout llFriendInfoPerson;

    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    @BindView(R.id.rv_conversation_setting_record)
    RelativeLayout rvConversationSettingRecord;

    /**
     * Shows the do-not-disturb flag; checked when the server reports isDisturb == 1.
     */
    @BindView(R.id.shield_switch)
    Switch shieldSwitch;

    /**
     * Shows the pin flag; checked when the server reports isTopping == 1.
     */
    @BindView(R.id.switch_friend_info_top)
    Switch switchFriendInfoTop;

    @BindView(R.id.tv_friend_info_clear_record)
    TextView tvFriendInfoClearRecord;

    @BindView(R.id.tv_friend_info_complain)
    TextView tvFriendInfoComplain;

    @BindView(R.id.tv_friend_info_content_file)
    TextView tvFriendInfoContentFile;

    @BindView(R.id.tv_friend_info_content_link)
    TextView tvFriendInfoContentLink;

    @BindView(R.id.tv_friend_info_content_pic)
    TextView tvFriendInfoContentPic;

    @BindView(R.id.tv_friend_info_content_video)
    TextView tvFriendInfoContentVideo;

    @BindView(R.id.tv_friend_info_name)
    TextView tvFriendInfoName;

    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;

    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;

    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;

    @BindView(R.id.v_divider)
    View vDivider;
    private UserDao userDao;
    private UserDetail userInfo;
    private int infoType;
    /**
     * The conversation target for every server request, database lookup and IM call on this
     * screen; it is read only from the intent.
     */
    private String friendId;
    private String friendName;
    private String friendIcon;
    /**
     * The last confirmed pin state: set from the server's isTopping in requestData, and changed by
     * messageIsTopping only after a successful reply.
     */
    private boolean isTop = false;
    /**
     * Holds the do-not-disturb flag: true when the server reports isDisturb == 1 or after
     * messageIsDisturb succeeds, and it is passed with that meaning to the IM notification status
     * call.
     */
    private boolean isNotify = false;
    private final int REQUEST_START_GROUP = 1000;

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // com.quavator.rm.ui.BaseActivity
    protected int initLayout() {
        // Every @BindView id above must exist in this layout.
        return R.layout.activity_friend_info;
    }

    @Override // com.quavator.rm.ui.BaseActivity
    public void initView() {
        Intent intent = getIntent();
        this.friendId = intent.getStringExtra("friendId");
        this.infoType = intent.getIntExtra("infoType", 1);
        this.friendName = intent.getStringExtra("friendName");
        this.friendIcon = intent.getStringExtra("friendIcon");
        this.tvTitleBarTitle.setText("聊天信息");
        this.tvFriendInfoName.setText(this.friendName);
        // The activity is the listener for all these views, so onClick below dispatches on the
        // tapped view's id.
        this.ivTitleBarBack.setOnClickListener(this);
        this.ivFriendInfoAdd.setOnClickListener(this);
        this.tvFriendInfoContentPic.setOnClickListener(this);
        this.tvFriendInfoContentVideo.setOnClickListener(this);
        this.tvFriendInfoContentFile.setOnClickListener(this);
        this.tvFriendInfoContentLink.setOnClickListener(this);
        this.tvFriendInfoClearRecord.setOnClickListener(this);
        this.llFriendInfoPerson.setOnClickListener(this);
        this.rvConversationSettingRecord.setOnClickListener(this);
        this.tvFriendInfoComplain.setOnClickListener(this);
        // The isPressed guard lets requestData call setChecked without that programmatic update
        // being posted back to the server.
        this.shieldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Only react to user taps, not to programmatic setChecked calls
                if (!compoundButton.isPressed()) {
                    return;
                }
                ConversationSettingActivity.this.messageIsDisturb(z);
            }
        });
        this.switchFriendInfoTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The same guard as on the shield switch: a setChecked from requestData reports
                // isPressed false and returns here, so only a user tap posts the new pin flag.
                if (!compoundButton.isPressed()) {
                    return;
                }
                WgLog.i("GroupInfoActivity", "onCheckedChanged(GroupInfoActivity.java:185):" + z);
                ConversationSettingActivity.this.messageIsTopping(z);
                Log.i("tagg", "会话置顶isChecked" + z);
            }
        });
        // The complaint entry is only shown for user names starting with "hw"
        if (MMKV.defaultMMKV().decodeString("userName").startsWith("hw")) {
            this.tvFriendInfoComplain.setVisibility(View.VISIBLE);
        } else {
            this.tvFriendInfoComplain.setVisibility(View.GONE);
        }
    }

    @Override // com.quavator.rm.ui.BaseActivity
    public void initData() {
        // The DAO is fetched once on the calling thread, and again on the worker only if it came
        // back null.
        this.userDao = DbManager.getInstance(this).getUserDao();
        // The database query runs off the main thread; the view update is posted back to the UI
        // thread, where Glide's into() and the ImageView must be used.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            if (this.userDao == null) {
                this.userDao = DbManager.getInstance(this).getUserDao();
            }
            this.userInfo = this.userDao.getUserById(this.friendId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                // The activity may be destroyed while the query runs, and Glide will not start a
                // load for a destroyed activity, so this check avoids that case; it also skips
                // users with no stored portrait.
                if (!isDestroyed() && this.userInfo != null && this.userInfo.getPortraitUri() != null) {
                    // Decodes at 200x200, center-crops, then rounds the corners by 16 px; the
                    // placeholder shows while loading and the error image shows if the load fails.
                    Glide.with(this).load(this.userInfo.getPortraitUri()).override(200, 200).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16))).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).into(this.ivFriendInfoIcon);
                }
            });
        });
        // Runs at once on the calling thread, so the server request and the database query proceed
        // concurrently and may finish in either order.
        requestData();
    }

    private void requestData() {
        HashMap hashMap = new HashMap();
        hashMap.put("userId", this.friendId);
        // Sends an empty string when no user id is stored; otherwise the id is parsed, so the JSON
        // carries a number, for example "42" becomes 42.
        hashMap.put("loginUserId", TextUtils.isEmpty(UserInfoManager.getUserId()) ? "" : Long.valueOf(Long.parseLong(UserInfoManager.getUserId())));
        NetworkUtil.getInstance().postJson("http://api.portal.example/zsrm/user/old/getUserDetailById", new JSONObject(hashMap), new NetworkUtil.RequestResponse() {
            @Override // com.quavator.rm.util.NetworkUtil.RequestResponse
            public void success(String str) {
                // A null or empty body is ignored, and the switches stay as they are.
                if (str == null || str.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // Only errorCode "0" counts as success; any other code is ignored without
                    // feedback. A missing errorCode or data key raises JSONException, which is
                    // only printed.
                    if ("0".equals(jSONObject.getString("errorCode"))) {
                        JSONArray jSONArray = jSONObject.getJSONArray("data");
                        // Each array entry overwrites both flags and both switches, so with
                        // several entries the last one wins, and an empty array leaves them
                        // untouched. optInt yields 0 for a missing key, so an absent flag reads as
                        // false.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            boolean z = true;
                            int optInt = jSONObject2.optInt("isDisturb");
                            int optInt2 = jSONObject2.optInt("isTopping");
                            ConversationSettingActivity.this.isTop = optInt2 == 1;
                            ConversationSettingActivity conversationSettingActivity = ConversationSettingActivity.this;
                            if (optInt != 1) {
                                z = false;
                            }
                            conversationSettingActivity.isNotify = z;
                            ConversationSettingActivity.this.shieldSwitch.setChecked(ConversationSettingActivity.this.isNotify);
                            ConversationSettingActivity.this.switchFriendInfoTop.setChecked(ConversationSettingActivity.this.isTop);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override // com.quavator.rm.util.NetworkUtil.RequestResponse
            public void error(String str) {
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; an id not listed falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_friend_info_add:
                addOtherMemberToGroup();
                return;
            case R.id.iv_title_bar_back:
                onBackPressed();
                return;
            case R.id.ll_friend_info_person:
                PersonCardActivity.start(this, this.friendId);
                return;
            case R.id.rv_conversation_setting_record:
                SearchActivity.start(this, 4, true, "", true, true);
                return;
            case R.id.tv_friend_info_clear_record:
                // Asks for confirmation first. Only the positive button clears the private
                // conversation's history through IMManager; the negative button has no listener
                // and just closes the dialog.
                new AlertDialog.Builder(this).setMessage("确定删除聊天记录吗").setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.PRIVATE, ConversationSettingActivity.this.friendId);
                    }
                }).setNegativeButton("取消", null).show();
                return;
            case R.id.tv_friend_info_complain:
                ComplainActivity.start(this);
                return;
            default:
                return;
        }
    }

    /**
     * Posts the do-not-disturb choice for this conversation: z true is sent as isDisturb 1, and
     * false as 0. The local flag and the IM notification status change only when the server
     * returns errorCode "0"; a network error shows a toast, and any other outcome is silent.
     */
    public void messageIsDisturb(final boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("loginUserId", UserInfoManager.getUserId());
        hashMap.put("targetId", this.friendId);
        // targetType is sent as a fixed 2, the same value messageIsTopping uses.
        hashMap.put("targetType", 2);
        hashMap.put("isDisturb", z ? 1 : 0);
        NetworkUtil.getInstance().postJson("http://api.portal.example/zsrm/state/addSessionState", new JSONObject(hashMap), new NetworkUtil.RequestResponse() {
            @Override // com.quavator.rm.util.NetworkUtil.RequestResponse
            public void success(String str) {
                if (str == null || str.isEmpty()) {
                    return;
                }
                try {
                    if ("0".equals(new JSONObject(str).getString("errorCode"))) {
                        ConversationSettingActivity.this.isNotify = z;
                        // The IM SDK receives the value the server confirmed, so its notification
                        // state follows the server reply rather than the switch alone.
                        IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, ConversationSettingActivity.this.friendId, ConversationSettingActivity.this.isNotify);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override // com.quavator.rm.util.NetworkUtil.RequestResponse
            public void error(String str) {
                ToastUtil.toast(ConversationSettingActivity.this, "修改失败");
            }
        });
    }

    /**
     * Builds the same request as messageIsDisturb but sets isTopping; on success the pin is
     * applied in the IM SDK through setConversationToTop, and a network error shows a toast.
     */
    public void messageIsTopping(final boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("loginUserId", UserInfoManager.getUserId());
        hashMap.put("targetId", this.friendId);
        hashMap.put("targetType", 2);
        hashMap.put("isTopping", z ? 1 : 0);
        NetworkUtil.getInstance().postJson("http://api.portal.example/zsrm/state/addSessionState", new JSONObject(hashMap), new NetworkUtil.RequestResponse() {
            @Override // com.quavator.rm.util.NetworkUtil.RequestResponse
            public void success(String str) {
                if (str == null || str.isEmpty()) {
                    return;
                }
                try {
                    if ("0".equals(new JSONObject(str).getString("errorCode"))) {
                        ConversationSettingActivity.this.isTop = z;
                        IMManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, ConversationSettingActivity.this.friendId, ConversationSettingActivity.this.isTop);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override // com.quavator.rm.util.NetworkUtil.RequestResponse
            public void error(String str) {
                ToastUtil.toast(ConversationSettingActivity.this, "修改失败");
            }
        });
    }

    private void addOtherMemberToGroup() {
        // Opens the picker with request code 1000, which onActivityResult checks to recognise this
        // result; the 1 and friendId are passed through as given.
        StructureActivity.startForResult(this, 1, this.friendId, 1000);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK; cancelled results, results without data and other request
        // codes are ignored.
        if (i2 == -1 && intent != null && i == 1000) {
            ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("ids");
            boolean z = false;
            // z records whether the signed-in user is among the picked people, so the size checks
            // below can count only the others.
            for (Person person : (ArrayList<Person>) parcelableArrayListExtra) {
                if (person.getId() == Long.parseLong(UserInfoManager.getUserId())) {
                    z = true;
                }
            }
            // More than one other member selected: create a group, otherwise open a private chat
            if (parcelableArrayListExtra.size() > 2 || (parcelableArrayListExtra.size() == 2 && !z)) {
                Intent intent2 = new Intent(this, CreateGroupActivity.class);
                intent2.putExtra("ids", parcelableArrayListExtra);
                startActivity(intent2);
                return;
            }
            // Examples: 3 picks always go to group creation above, and so do 2 picks that are both
            // other people. 2 picks that include yourself, or 1 pick of someone else, open a
            // private chat here. A single pick of yourself matches neither branch, and nothing
            // happens.
            if (parcelableArrayListExtra.size() == 2 || (parcelableArrayListExtra.size() == 1 && !z)) {
                String str = "";
                String str2 = str;
                // Keeps the id and name of the picked person who is not the signed-in user; if
                // several qualify the last one wins, but the branch above lets at most one
                // through.
                for (Person person : (ArrayList<Person>) parcelableArrayListExtra) {
                    if (person.getId() != Long.parseLong(UserInfoManager.getUserId())) {
                        str = "" + person.getId();
                        str2 = person.getName();
                    }
                }
                // Returns when every picked entry was the signed-in user, for example two entries
                // with the same id, which leaves no one to chat with.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Opens the private chat with the other person's id as the target and their name
                // as the title.
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, str, str2, null);
            }
        }
    }

    @Override // com.quavator.rm.ui.BaseActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever the application-wide queue holds under this activity as its tag; this
        // is skipped when no queue exists.
        if (MyApp.getQueue() != null) {
            MyApp.getQueue().cancelAll(this);
        }
    }
}
