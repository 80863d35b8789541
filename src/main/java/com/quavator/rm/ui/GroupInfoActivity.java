/*
 * Shows the settings screen of one group chat, identified by the groupId and groupName intent
 * extras, and sends each change to the server as a JSON POST. Member data moves from the server
 * into the local member table, then from that table into the members list, then into the trimmed
 * showData grid. A successful member fetch always ends by reloading from the table, so the grid
 * reflects the stored copy. The current user's role, read from that list, decides the grid's
 * remove tile, the owner-only management row and whether the bottom button dissolves or leaves the
 * group. Database work runs on ThreadManager's worker thread, and view updates are posted back to
 * the UI thread.
 */
package com.quavator.rm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.MyApp;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupInfoUserListAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.model.GroupMemberInfoEntity;
import com.quavator.rm.event.RefreshGroupEvent;
import com.quavator.rm.event.RefreshGroupMemberListEvent;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.tools.CharacterParser;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoActivity extends BaseActivity {
    /**
     * Sentinel ids for the extra grid tiles: "-1" is the remove-members tile and "0" the
     * add-member tile. showBaseMembersInfoData appends tiles with these ids, and the adapter click
     * handler compares against the same literals.
     */
    public static final String GROUP_USER_TYPE_ONE = "-1";
    public static final String GROUP_USER_TYPE_ZERO = "0";
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.rv_group_list)
    RecyclerView rvGroupList;
    @BindView(R.id.tv_all_group_user)
    TextView tvAllGroupUser;
    @BindView(R.id.tv_group_info_name)
    TextView tvGroupInfoName;
    @BindView(R.id.iv_group_info_name_arrow)
    ImageView ivGroupInfoNameArrow;
    @BindView(R.id.rl_group_info_name)
    RelativeLayout rlGroupInfoName;
    @BindView(R.id.tv_group_info_name_sign)
    TextView tvGroupInfoNameSign;
    @BindView(R.id.tv_group_info_qr)
    ImageView tvGroupInfoQr;
    @BindView(R.id.iv_group_info_qr_arrow)
    ImageView ivGroupInfoQrArrow;
    @BindView(R.id.rl_group_info_qr)
    RelativeLayout rlGroupInfoQr;
    @BindView(R.id.tv_group_info_qr_sign)
    TextView tvGroupInfoQrSign;
    @BindView(R.id.tv_group_info_Notice)
    TextView tvGroupInfoNotice;
    @BindView(R.id.iv_group_info_notice_arrow)
    ImageView ivGroupInfoNoticeArrow;
    @BindView(R.id.ll_group_info_notice)
    LinearLayout llGroupInfoNotice;
    @BindView(R.id.tv_group_info_notice_sign)
    TextView tvGroupInfoNoticeSign;
    @BindView(R.id.tv_group_info_clear_record)
    TextView tvGroupInfoClearRecord;
    @BindView(R.id.sw_group_info_shield)
    Switch shieldSwitch;
    @BindView(R.id.sw_group_info_top)
    Switch switchGroupInfoTop;
    @BindView(R.id.tv_group_info_manager)
    TextView tvGroupInfoManager;
    @BindView(R.id.iv_group_info_manager_arrow)
    ImageView ivGroupInfoManagerArrow;
    @BindView(R.id.rl_group_info_manager)
    RelativeLayout rlGroupInfoManager;
    @BindView(R.id.rl_group_info_record)
    RelativeLayout rlGroupInfoRecord;
    @BindView(R.id.tv_group_info_content_pic)
    TextView tvGroupInfoContentPic;
    @BindView(R.id.tv_group_info_content_video)
    TextView tvGroupInfoContentVideo;
    @BindView(R.id.tv_group_info_content_link)
    TextView tvGroupInfoContentLink;
    @BindView(R.id.tv_group_info_content_file)
    TextView tvGroupInfoContentFile;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.v_divider)
    View vDivider;
    /**
     * Receives showData on every rebuild and reports taps with the tapped tile's user id.
     */
    private GroupInfoUserListAdapter adapter;
    /**
     * Quit or dissolve confirmation, built on first use and then reused.
     */
    private AlertDialog dialog;
    /**
     * Read from the intent in initView. groupName and groupUrl are later overwritten by the
     * group-detail response, and groupName also by a rename result.
     */
    String groupId;
    String groupName;
    String groupUrl;
    /**
     * Full member list, rebuilt from the local table by loadCacheMembersData. isGroupOwner,
     * isGroupManager, addMember, the add-result filter and the QR screen's member count all read
     * it.
     */
    private List<UserSimpleInfo> members = new ArrayList<>();
    /**
     * What the grid shows: at most 15 or 16 members plus the sentinel tiles, rebuilt each time by
     * showBaseMembersInfoData.
     */
    private List<UserSimpleInfo> showData = new ArrayList<>();
    /**
     * Mirror the server's topping and do-not-disturb flags. They are set from the detail response
     * and, after a successful update, from the switch value.
     */
    boolean isTop = false;
    boolean isDisturb = false;
    /**
     * The current user's role in the group, copied from their own member row; 1 is the owner. It
     * keeps its starting value of 2 until a row for the user is found.
     */
    private int userType = 2;
    /**
     * Built from the role-1 member during loadCacheMembersData. The management row's click does
     * nothing while this is null.
     */
    private Person groupOwer;//群主

    @Override
    public void initView() {
        // Registered first so refreshData can receive member-list events; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        tvTitleBarTitle.setText("聊天设置");
        tvGroupInfoName.setText(groupName);
        ivTitleBarBack.setOnClickListener(this);
        rlGroupInfoName.setOnClickListener(this);
        rlGroupInfoQr.setOnClickListener(this);
        llGroupInfoNotice.setOnClickListener(this);

        // Gives the bottom button 12dp side margins and 10dp top and bottom margins, converted to
        // pixels. The cast assumes the button's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvSubmit.getLayoutParams();
        layoutParams.setMargins(Utils.dp2px(12), Utils.dp2px(10), Utils.dp2px(12), Utils.dp2px(10));
        tvSubmit.setLayoutParams(layoutParams);

        tvSubmit.setOnClickListener(this);
        tvGroupInfoClearRecord.setOnClickListener(this);
        rlGroupInfoManager.setOnClickListener(this);
        rlGroupInfoRecord.setOnClickListener(this);
        tvAllGroupUser.setOnClickListener(this);

        // Five columns, so a full grid of 17 tiles lays out as three rows of five and one row of
        // two.
        rvGroupList.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupInfoUserListAdapter(this);
        adapter.OnAdapterItemClickListener(new GroupInfoUserListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, String userId, String name) {
                // "0" and "-1" are the sentinel tiles rather than real users. Removal takes the
                // caller's role, and the selected people come back through onActivityResult's
                // request-code-2 branch.
                if (userId.equals("0")) {
                    addMember();
                } else if (userId.equals("-1")) {
                    SubtractMemberActivity.startForResult(GroupInfoActivity.this, groupId, userType, 2);
                } else {
                    PersonCardActivity.start(GroupInfoActivity.this, userId);
                }
            }
        });
        rvGroupList.setAdapter(adapter);

        shieldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // requestGroupInfo calls setChecked when it loads the saved state, and that also
                // fires this listener. Only a change made by the user's touch reaches the server,
                // so loading the state is not sent back as an update.
                if (!buttonView.isPressed())
                    return;
                messageIsDisturb(isChecked);
            }
        });
        switchGroupInfoTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same touch-only guard as the do-not-disturb switch.
                if (!buttonView.isPressed())
                    return;
                WgLog.i("GroupInfoActivity", "onCheckedChanged(GroupInfoActivity.java:185):" + isChecked);
                messageIsTopping(isChecked);
            }
        });
    }

    @Override
    public void initData() {
        // Paints the cached members at once, then refreshes members and group details from the
        // server. The two requests are independent and may finish in either order.
        loadCacheMembersData();
        requestMemberListData();
        requestGroupInfo();

    }

    /**
     * Fetches the group's name, icon and the two switch flags, updates the switches, and stores
     * the name and icon locally. A spinner shows until the request answers, whether it succeeds or
     * fails.
     */
    private void requestGroupInfo() {
        loading();

        Map map = new HashMap<String, Object>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        JSONObject jsonObject = new JSONObject(map);

        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/getGroupDetail", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                closeLoading();
                // An empty reply is ignored, and the spinner has already been closed.
                if (json == null || json.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString and getJSONArray throw JSONException when the key is missing or
                    // has the wrong type; that is caught below and leaves the screen unchanged.
                    String errorCode = jsonObject.getString("errorCode");
                    JSONArray array = jsonObject.getJSONArray("data");

                    // A non-zero errorCode or an empty data array leaves every field as it was.
                    if (!"0".equals(errorCode) || array == null || array.length() <= 0) {
                        return;
                    }
                    // Each element overwrites the same fields, so when data holds several entries
                    // the last one wins.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        groupName = jsonObject2.optString("groupName");
                        groupUrl = jsonObject2.optString("icon");
                        isDisturb = jsonObject2.getInt("isDisturb") == 1;
                        isTop = jsonObject2.getInt("isTopping") == 1;

                        shieldSwitch.setChecked(isDisturb);
                        switchGroupInfoTop.setChecked(isTop);
                        // An empty icon, the literal text "null", or an icon starting with "http"
                        // is replaced by an avatar generated from the group id and name.
                        if (TextUtils.isEmpty(groupUrl) || "null".equals(groupUrl) || groupUrl.startsWith("http")) {
                            groupUrl = RongGenerate.generateDefaultAvatar(GroupInfoActivity.this, groupId, groupName);
                        }
                    }
                    // Writes the name, its spelling from CharacterParser and the icon to the group
                    // table off the UI thread. The IM cache is refreshed on the UI thread only
                    // when a row was actually updated, so a group absent from the table is left
                    // alone.
                    ThreadManager.getInstance().runOnWorkThread(() -> {
                        int update = DbManager.getInstance(GroupInfoActivity.this).getGroupDao().updateGroupNameAndUrl(groupId, groupName,
                                CharacterParser.getInstance().getSelling(groupName), groupUrl);
                        if (update > 0) {
                            ThreadManager.getInstance().runOnUIThread(() -> {
                                IMManager.getInstance().updateGroupInfoCache(groupId, groupName, Uri.parse(groupUrl));
                            });
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }


    /**
     * Downloads the member list, replaces the group's rows in the local table, then reloads the
     * grid from that table. It is called at start, after adds and removals, and on
     * RefreshGroupMemberListEvent.
     */
    public void requestMemberListData() {
        Map map = new HashMap<String, Object>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/getGroupMemberInfo", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                if (json == null || json.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errorCode = jsonObject.getString("errorCode");
                    JSONArray array = jsonObject.getJSONArray("data");

                    if (!"0".equals(errorCode) || array == null || array.length() <= 0) {
                        return;
                    }

                    List<GroupMemberInfoEntity> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        long userId = jsonObject2.optLong("userId");
                        String nickName = jsonObject2.optString("userName");
                        String userHead = jsonObject2.optString("userIcon");
                        // This local userType shadows the field: it is the listed member's role,
                        // not the current user's.
                        int userType = jsonObject2.optInt("userType");

                        // Empty or outdated avatars are replaced with one generated from the
                        // member's id and name.
                        if (Utils.isEmptyAndOldHead(userHead)) {
                            userHead = RongGenerate.generateDefaultAvatar(GroupInfoActivity.this, "" + userId, nickName);
                        }
                        GroupMemberInfoEntity member = new GroupMemberInfoEntity();
                        member.setGroupId(groupId);
                        member.setNickName(nickName);
                        member.setNickNameSpelling(SearchUtils.fullSearchableString(nickName));
                        member.setUserId("" + userId);
                        member.setRole(userType);
                        member.setPortraitUri(userHead);
                        // The join time is the moment of fetching, not a value from the server.
                        member.setJoinTime(System.currentTimeMillis());
                        list.add(member);
                    }
                    ThreadManager.getInstance().runOnWorkThread(() -> {
                        GroupMemberDao dao = DbManager.getInstance(GroupInfoActivity.this).getGroupMemberDao();
                        if (dao != null) {
                            // Deleting the group's rows and inserting the fresh list in one
                            // transaction makes members removed on the server disappear locally,
                            // together with the insert.
                            DbManager.getInstance(GroupInfoActivity.this).runInTransaction(() -> {
                                dao.deleteGroupMember(groupId);
                                dao.insertGroupMemberList(list);
                            });
                        }
                        // Reloads from the table rather than using list directly, so the grid
                        // matches what was stored.
                        ThreadManager.getInstance().runOnUIThread(() -> {
                            loadCacheMembersData();
                        });
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the cached members stay on screen.
            @Override
            public void error(String error) {

            }
        });
    }

    /** The newest members load: an older one whose answer comes back after it (an empty cache) is dropped. */
    private int membersLoad;

    /**
     * Reads the group's members from the local table on the worker thread, then on the UI thread
     * rebuilds members, the current user's role and the owner, and redraws the grid. It may be
     * called while an earlier load is still running.
     */
    final void loadCacheMembersData() {
        final int load = ++membersLoad;
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<GroupMember> list = DbManager.getInstance(GroupInfoActivity.this).getGroupMemberDao().getGroupMemberList(groupId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                // Example: loads 3 and 4 overlap and load 3 finishes last. It sees membersLoad
                // equal to 4 and returns without touching any list.
                if (load != membersLoad) {
                    return;
                }
                if (members != null) {
                    members.clear();
                }
                if (list.size() > 0) {
                    for (GroupMember member : list) {
                        // Records the current user's role. If they have no row, userType keeps its
                        // previous value.
                        if (UserInfoManager.getUserId().equals(member.getUserId())) {
                            userType = member.getRole();
                        }
                        UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
                        userSimpleInfo.setId(member.getUserId());
                        userSimpleInfo.setUserType(member.getRole());
                        userSimpleInfo.setName(member.getGroupNickName());
                        userSimpleInfo.setPortraitUri(member.getPortraitUri());
                        // Role 1 marks the owner. If several rows had it, the last one in list
                        // order would be kept.
                        if (member.getRole() == 1) {
                            groupOwer = new Person();
                            // An empty id becomes 0, while a non-numeric id makes parseLong throw.
                            groupOwer.setId(!TextUtils.isEmpty(member.getUserId()) ? Long.parseLong(member.getUserId()) : 0);
                            groupOwer.setUrl(member.getPortraitUri());
                            groupOwer.setName(member.getGroupNickName());
                        }
                        members.add(userSimpleInfo);
                    }
                }
                // Runs even for an empty table, so the grid still shows the add tile.
                showBaseMembersInfoData();
            });
        });
    }


    /**
     * Fills showData from members, capped by role, then appends the sentinel tiles. It also sets
     * the view-all link, the button label and the management row from the current user's role.
     */
    private void showBaseMembersInfoData() {
        if (showData != null) {
            showData.clear();
        } else {
            showData = new ArrayList<>();
        }
        // Each member is added before the limit check. Owners and managers therefore get indices 0
        // to 14 (15 members) and others 0 to 15 (16 members); with the sentinel tiles both cases
        // total at most 17 tiles.
        for (int i = 0; i < members.size(); i++) {
            showData.add(members.get(i));
            if (isGroupOwner() || isGroupManager()) {
                if (i > 13) {
                    break;
                }
            } else {
                if (i > 14) {
                    break;
                }
            }
        }
        // The add tile is shown to every user.
        showData.add(new UserSimpleInfo("0"));
        // Only owners and managers get the remove tile. Example: an owner of a 20-member group
        // sees 15 members, the add and remove tiles, and the view-all link because 20 > 13.
        if (isGroupOwner() || isGroupManager()) {
            showData.add(new UserSimpleInfo("-1"));
            if (members.size() > 13) {
                tvAllGroupUser.setVisibility(View.VISIBLE);
            } else {
                tvAllGroupUser.setVisibility(View.GONE);
            }
        } else {
            if (members.size() > 14) {
                tvAllGroupUser.setVisibility(View.VISIBLE);
            } else {
                tvAllGroupUser.setVisibility(View.GONE);
            }
        }
        adapter.setData(showData);

        // Chosen by isGroupOwner, the same check quitOrDeleteGroup's confirm button uses to pick
        // dissolving or leaving.
        tvSubmit.setText(isGroupOwner() ? "解散群组" : "退出群组");
        // Uses the stored userType, so only a user whose role is 1 sees the management row.
        rlGroupInfoManager.setVisibility(userType == 1 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_group_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
            case R.id.rl_group_info_name:
                UpDataGroupNameActivity.startForResult(this, groupId, groupName, 0, 1);
                break;
            case R.id.rl_group_info_qr:
                // Passes the current size of the full member list, not of the trimmed grid.
                GroupQrActivity.startActivity(this, groupId, groupName, members.size());
                break;
            case R.id.ll_group_info_notice:
                GroupNoticeActivity.startActivity(this, groupId);
                break;
            case R.id.tv_submit:
                quitOrDeleteGroup();
                break;
            case R.id.tv_group_info_clear_record:
                // Clears the group conversation's message history only after the user confirms;
                // cancelling does nothing.
                new AlertDialog.Builder(this).setMessage("确定删除聊天记录吗")
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.GROUP, groupId);
                            }
                        })
                        .setNegativeButton("取消", null).create().show();
                break;
            case R.id.rl_group_info_manager:
                // Needs groupOwer, which exists only after a cached role-1 member has been loaded.
                // Until then the tap is ignored.
                if (null == groupOwer) return;
                GroupManagerActivity.startActivity(this, groupId, groupName, groupOwer);
                break;
            case R.id.rl_group_info_record:
                SearchActivity.start(this, 4, true, "", true, true);
                break;
            case R.id.tv_all_group_user:
                // Opens the full list, since the grid shows at most 16 members.
                GroupMemberListActivity.startActivity(this, groupId, groupName);
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it. Its message is picked by isGroupOwner at the first
     * build, while the confirm button checks isGroupOwner again on each tap.
     */
    private void quitOrDeleteGroup() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("提示:")
                    .setMessage(getString(isGroupOwner() ? R.string.profile_confirm_dismiss_group : R.string.profile_confirm_quit_group))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isGroupOwner()) {
                                dismissGroup();
                            } else {
                                exitGroup();
                            }
                        }
                    }).create();
        }
        dialog.show();
    }

    /**
     * Hands the current member ids to the picker as one comma-joined string. Example: members 5
     * and 9 give "5,9," trimmed to "5,9", and an empty list gives an empty string.
     */
    private void addMember() {
        if (members == null) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (UserSimpleInfo member : members) {
            stringBuffer.append(member.getId());
            stringBuffer.append(",");
        }
        StructureActivity.startForResult(this, 1, stringBuffer.length() > 0 ? stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) : "", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0) {
            // Drops chosen people who are already members before sending the add request.
            ArrayList<Person> ids = data.getParcelableArrayListExtra("ids");
            for (int i = 0; i < members.size(); i++) {
                for (int j = 0; j < ids.size(); j++) {
                    if (members.get(i).getId().equals(String.valueOf(ids.get(j).getId()))) {
                        // Stepping j back after a removal keeps the next entry from being skipped.
                        // Example: members {5, 9} and picks [5, 7]: 5 is removed at j = 0, j
                        // returns to 0, 7 is then checked and kept, and only [7] is sent.
                        ids.remove(j);
                        j--;
                    }
                }
            }
            addMemberWithGroupId(ids);
        } else if (requestCode == 1) {
            // Updates the title locally and posts RefreshGroupEvent for subscribers elsewhere; no
            // request is sent from here.
            String name = data.getStringExtra("name");
            groupName = name;
            WgLog.i("GroupInfoActivity", "onActivityResult(GroupInfoActivity.java:642): " + groupName);
            tvGroupInfoName.setText(name);
            EventBus.getDefault().post(new RefreshGroupEvent());
        } else if (requestCode == 2) {
            ArrayList<Person> list = data.getParcelableArrayListExtra("ids");
            if (list == null) {
                return;
            }
            // A missing "ids" list was already rejected above.
            subtractMember(list);
        }

    }

    /**
     * Asks the server to remove the given people, deletes their local rows if it agrees, then
     * fetches the member list again.
     */
    private void subtractMember(ArrayList<Person> list) {
        List<Long> userIds = new ArrayList<>();
        if (list == null) {
            return;
        }
        loading();
        for (Person person : list) {
            userIds.add(person.getId());
        }
        Map map = new HashMap<String, Object>();
        map.put("groupId", groupId);
        map.put("userIds", userIds);
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/quitGroup", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                closeLoading();
                if (json == null || json.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errorCode = jsonObject.getString("errorCode");
                    // Local rows are removed only when the server reports errorCode 0.
                    if ("0".equals(errorCode)) {
                        ThreadManager.getInstance().runOnWorkThread(() -> {
                            GroupMemberDao dao = DbManager.getInstance(GroupInfoActivity.this).getGroupMemberDao();
                            if (dao != null) {
                                List<String> stringIds = new ArrayList<>();
                                for (Long id : userIds) {
                                    stringIds.add(String.valueOf(id));
                                }
                                dao.deleteGroupMember(groupId, stringIds);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the server reported success or the reply parsed, so the grid
                // is rebuilt from the server's list in either case. It is skipped only for an
                // empty reply or a transport error.
                requestMemberListData();
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    /**
     * Sends the group id, its name and a relList of {userId} objects, one per person, and fetches
     * the member list again only when the server reports errorCode 0.
     */
    private void addMemberWithGroupId(ArrayList<Person> list) {
        loading();
        // This local list shadows the members field and holds only the request entries.
        List<Map> members = new ArrayList<>();
        for (Person bean : list) {
            Map map = new HashMap<String, Object>();
            map.put("userId", bean.getId());
            members.add(map);
        }
        Map map = new HashMap<String, Object>();
        map.put("groupId", groupId);
        map.put("groupName", groupName);
        map.put("relList", members);

        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/joinGroup", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                closeLoading();
                if (json == null || json.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errorCode = jsonObject.getString("errorCode");
                    if ("0".equals(errorCode)) {
                        requestMemberListData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String error) {
                closeLoading();

            }
        });
    }

    /**
     * Uses the same removal request as subtractMember, with the current user's id as the only
     * entry.
     */
    public void exitGroup() {
        List<Long> userIds = new ArrayList<Long>();
        userIds.add(Long.parseLong(UserInfoManager.getUserId()));
        Map map = new HashMap<String, Object>();
        map.put("groupId", groupId);
        map.put("userIds", userIds);
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/quitGroup", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                if (json == null || json.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errorCode = jsonObject.getString("errorCode");
                    if ("0".equals(errorCode)) {
                        // Local group data and the conversation are removed before finishing;
                        // RESULT_OK tells the caller the user left.
                        deleteDBwithId();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });

    }

    /**
     * Dissolves the group on the server. On errorCode 0 it removes the local data and the
     * conversation, then finishes.
     */
    public void dismissGroup() {
        Map map = new HashMap<String, Object>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/dismissGroup", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                if (json == null || json.isEmpty()) return;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errorCode = jsonObject.getString("errorCode");
                    if ("0".equals(errorCode)) {
                        deleteDBwithId();
                        Intent intent = new Intent();
                        // A different result code from exitGroup lets the caller tell dissolving
                        // the group from leaving it.
                        setResult(MyApp.START_ACTIVITY_RESULT, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });

    }

    /**
     * Table deletions are queued on the worker thread, while the IM conversation is cleared at
     * once on the calling thread. The two are not ordered relative to each other.
     */
    private void deleteDBwithId() {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            GroupDao groupDao = DbManager.getInstance(GroupInfoActivity.this).getGroupDao();
            if (groupDao != null) {
                groupDao.deleteGroup(groupId);
            }
            GroupMemberDao groupMemberDao = DbManager.getInstance(GroupInfoActivity.this).getGroupMemberDao();
            if (groupMemberDao != null) {
                groupMemberDao.deleteGroupMember(groupId);
            }
        });
        IMManager.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
    }


    /**
     * Looks up the current user in members and returns false when they are absent, including
     * before the first cache load finishes.
     */
    private boolean isGroupOwner() {
        boolean isGroupOwner = false;
        if (members == null) {
            return false;
        }
        for (UserSimpleInfo member : members) {
            if (member.getId().equals(UserInfoManager.getUserId())) {
                isGroupOwner = member.getUserType() == 1;
                break;
            }
        }
        return isGroupOwner;
    }

    /**
     * Same lookup as isGroupOwner, with role 3 marking a manager.
     */
    private boolean isGroupManager() {
        boolean isManager = false;
        if (members == null) {
            return false;
        }
        for (UserSimpleInfo member : members) {
            if (member.getId().equals(UserInfoManager.getUserId())) {
                isManager = member.getUserType() == 3;
                break;
            }
        }
        return isManager;
    }

    /**
     * isTop changes only after the server reports errorCode 0, and then the IM conversation is
     * pinned or unpinned to match. A transport error only shows a toast.
     */
    public void messageIsTopping(boolean flag) {
        Map map = new HashMap<String, Object>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        map.put("isTopping", flag ? 1 : 0);
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/updateGroup", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                if (json != null && !json.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String errorCode = jsonObject.getString("errorCode");
                        if ("0".equals(errorCode)) {
                            isTop = flag;
                            IMManager.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, isTop);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String error) {
                ToastUtil.toast(GroupInfoActivity.this, "修改失败");
            }
        });
    }

    /**
     * isDisturb changes only after the server reports errorCode 0, and the IM notification status
     * is then set from it. A transport error only shows a toast.
     */
    public void messageIsDisturb(boolean b) {
        Map map = new HashMap<String, Object>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        map.put("isDisturb", b ? 1 : 0);
        JSONObject jsonObject = new JSONObject(map);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/updateGroup", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                if (json != null && !json.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String errorCode = jsonObject.getString("errorCode");
                        if ("0".equals(errorCode)) {
                            isDisturb = b;
                            WgLog.i("GroupInfoActivity", "success(GroupInfoActivity.java:757):" + isDisturb);
                            IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, isDisturb);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String error) {
                ToastUtil.toast(GroupInfoActivity.this, "修改失败");
            }
        });
    }

    /**
     * Delivered on the main thread. It refetches from the server, and a successful fetch then
     * reloads the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshGroupMemberListEvent event) {
        requestMemberListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so a finished screen gets no more events.
        EventBus.getDefault().unregister(this);
        // Asks the app's request queue, when it exists, to cancel work associated with this
        // activity.
        if (MyApp.getQueue() != null) {
            MyApp.getQueue().cancelAll(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }
}
