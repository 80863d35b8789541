/*
 * Shows the members of one group as a five-column grid, lets the user search them by keyword in a
 * list, and lets them add or remove members. initData first fills the grid from the local
 * group-member table, then posts the member list request. A good reply replaces that group's rows
 * in the table, and the grid is rebuilt from the table again. Search, adding and removal all work
 * on the shared members list and the groupId field. Database reads and writes run on
 * ThreadManager's work thread, and view updates go back to its UI thread. Adding and removing
 * return through activity results under request codes 0 and 2.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.SearchItemBean;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupInfoUserListAdapter;
import com.quavator.rm.adapter.SearchListItemAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.model.GroupMemberInfoEntity;
import com.quavator.rm.event.RefreshGroupMemberListEvent;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberListActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.tv_searchBar)
    TextView tvSearchBar;
    @BindView(R.id.et_searchBar)
    EditText etSearchBar;
    @BindView(R.id.ll_searchBar_search)
    LinearLayout llSearchBarSearch;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.ivRefresh_View)
    ImageView ivRefreshView;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    /**
     * Role of the current user in this group, taken from their cached member row. It stays 0 until
     * that row is found and keeps the last value seen across reloads. Roles 1 and 3 get the remove
     * tile.
     */
    private int myType;
    private GroupInfoUserListAdapter adapter;
    private SearchListItemAdapter searchAdapter;
    private DbManager dbManager;
    private String groupName;
    /**
     * Rows for the search list, rebuilt on each search and read by position in the search
     * adapter's click handler.
     */
    private List<SearchItemBean> searchData = new ArrayList<>();
    /**
     * Grid contents: one entry per cached member, then an add tile with id "0" and, for roles 1 or
     * 3, a remove tile with id "-1". Clicks, addMember and the duplicate filter in
     * onActivityResult all read it.
     */
    private List<UserSimpleInfo> members = new ArrayList<>();
    String groupId;

    /**
     * Both extras are read back in initView; groupName is sent along when members are added.
     */
    public static void startActivity(Activity activity, String groupId, String groupName) {
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_member_list;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        ivTitleBarBack.setOnClickListener(this);
        tvTitleBarTitle.setText("全部群成员");
        // Grid mode; searchText swaps in a linear layout and refreshData restores this five-column
        // one.
        rvMembers.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupInfoUserListAdapter(this);
        adapter.OnAdapterItemClickListener(new GroupInfoUserListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, String id, String name) {
                // The ids of the tiles appended in loadCacheMembersData select the action. Any
                // other id is a real user and opens that person's card.
                if (id.equals("0")) {
                    addMember();
                } else if (id.equals("-1")) {
                    // Passes the current role and request code 2, which onActivityResult routes to
                    // subtractMember.
                    SubtractMemberActivity.startForResult(GroupMemberListActivity.this, groupId, myType, 2);
                } else {
                    PersonCardActivity.start(GroupMemberListActivity.this, id);
                }
            }
        });
        rvMembers.setAdapter(adapter);
        searchAdapter = new SearchListItemAdapter(this, true, 8);
        searchAdapter.setOnAdapterItemClickListener(new SearchListItemAdapter.onItemClickListener() {
            @Override
            public void onClick(int position, int type) {
                // position indexes searchData, which searchText fills in the same order it hands
                // the rows to this adapter.
                PersonCardActivity.start(GroupMemberListActivity.this, searchData.get(position).getId());
            }
        });
        dbManager = DbManager.getInstance(this);
        etSearchBar.setVisibility(View.VISIBLE);
        tvSearchBar.setVisibility(View.GONE);
        etSearchBar.setOnEditorActionListener(eidtActionListener);
        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box, or leaving only spaces in it, leaves search mode and shows the
                // full grid again without a database query.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    refreshData();
                }
                // Unlike the check above, this one does not trim, so a box holding only spaces
                // still shows the clear icon.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    if (ivClear.getVisibility() != View.VISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivClear.getVisibility() != View.GONE) {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivClear.setOnClickListener(v -> {
            // Setting empty text fires onTextChanged, which restores the grid and hides this icon.
            etSearchBar.setText("");
        });
    }

    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action starts a query. Returning false lets the default
            // handling of the action run as well.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText(etSearchBar.getText().toString());
                etSearchBar.clearFocus();
                Utils.hideKeyboard(etSearchBar);
            }
            return false;
        }
    };

    /**
     * Switches the RecyclerView to the search adapter and a vertical list, then queries the
     * group-member table for groupId and the keyword on the work thread. It fills searchData on
     * the UI thread. The keyword is passed untrimmed.
     */
    private void searchText(String keywork) {
        if (searchData != null) {
            searchData.clear();
        }
        if (searchAdapter != null) {
            rvMembers.setAdapter(searchAdapter);
            searchAdapter.setSearchKeyWork(keywork);
        }
        rvMembers.setLayoutManager(new LinearLayoutManager(this));

        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<GroupMember> groupMemberList = dbManager.getGroupMemberDao().getGroupMemberList(groupId, keywork);
            ThreadManager.getInstance().runOnUIThread(() -> {
                // A null result leaves the previous list and empty view as they are; an empty
                // result shows the empty view.
                if (groupMemberList != null) {
                    for (GroupMember member : groupMemberList) {
                        // Type 8 matches the type the search adapter was built with in initView.
                        searchData.add(new SearchItemBean(member.getPortraitUri(), member.getGroupNickName(), "", member.getUserId(), 8, ""));
                    }
                    searchAdapter.setData(searchData);
                    llEmptyView.setVisibility(searchData.size() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        });
    }

    /**
     * Reuses members as last loaded, tiles included, so leaving search needs no database read.
     */
    private void refreshData() {
        if (adapter != null && members != null) {
            rvMembers.setAdapter(adapter);
            adapter.setData(members);
        }
        rvMembers.setLayoutManager(new GridLayoutManager(this, 5));
        llEmptyView.setVisibility(members.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Cache first so the grid fills at once; the network reply later refreshes both the table
        // and the grid.
        loadCacheMembersData();
        requestMemberListData();
    }

    @Override
    public void onClick(View v) {
        // In initView, only the back icon registers this activity as its click listener.
        if (v.getId() == R.id.iv_title_bar_back) {
            onBackPressed();
        }
    }

    /**
     * Clears members, reads the group's rows on the work thread, and rebuilds the grid and title
     * on the UI thread. Called from initData and again after the member request's reply or error.
     */
    final void loadCacheMembersData() {
        if (members != null){
            members.clear();
        }
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<GroupMember> groupMemberList = DbManager.getInstance(GroupMemberListActivity.this).getGroupMemberDao().getGroupMemberList(groupId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                if (groupMemberList.size() > 0) {
                    for (GroupMember groupMember : groupMemberList) {
                        if (UserInfoManager.getUserId().equals(groupMember.getUserId()))
                            myType = groupMember.getRole();
                        UserSimpleInfo info = new UserSimpleInfo();
                        info.setId(groupMember.getUserId());
                        info.setUserType(groupMember.getRole());
                        info.setName(groupMember.getGroupNickName());
                        info.setPortraitUri(groupMember.getPortraitUri());
                        members.add(info);
                    }
                }
                // The count is taken before the tiles are added, so three cached members show 3,
                // not 4 or 5.
                tvTitleBarTitle.setText("全部群成员（" + members.size() + "）");
                // Every viewer gets the add tile. With it, members is never empty here, so the
                // empty view below stays hidden.
                members.add(new UserSimpleInfo("0"));
                if (myType == 1 || myType == 3) {
                    members.add(new UserSimpleInfo("-1"));
                }
                adapter.setData(members);
                llEmptyView.setVisibility(members.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    /**
     * Clears members and posts loginUserId and groupId. On errorCode "0" with a non-empty data
     * array, it converts each entry to a GroupMemberInfoEntity, swaps this group's table rows on
     * the work thread, and then reloads the grid from the table. Other replies and request errors
     * reload from the untouched cache.
     */
    public void requestMemberListData() {
        if (members != null){
            members.clear();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/getGroupMemberInfo", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonResult = new JSONObject(response);
                        String errorCode = jsonResult.getString("errorCode");
                        JSONArray resultJson = jsonResult.optJSONArray("data");
                        // A non-"0" errorCode or a missing or empty data array leaves the cache as
                        // it was, and the cleared list is rebuilt from it.
                        if ("0".equals(errorCode) && resultJson != null && resultJson.length() > 0) {
                            List<GroupMemberInfoEntity> list = new ArrayList<>();
                            for (int i = 0; i < resultJson.length(); i++) {
                                JSONObject object = resultJson.getJSONObject(i);
                                // org.json's opt getters fall back to 0 or an empty string, so an
                                // entry without userId is stored with user id "0".
                                long userId = object.optLong("userId");
                                String userName = object.optString("userName");
                                String userIcon = object.optString("userIcon");
                                int userType = object.optInt("userType");
                                // Icons that Utils.isEmptyAndOldHead rejects are replaced by a
                                // default avatar generated from the user id and name.
                                if (Utils.isEmptyAndOldHead(userIcon)) {
                                    userIcon = RongGenerate.generateDefaultAvatar(GroupMemberListActivity.this, userId + "", userName);
                                }
                                GroupMemberInfoEntity item = new GroupMemberInfoEntity();
                                item.setGroupId(groupId);
                                item.setNickName(userName);
                                // Stored so that keyword search can match the name in the form
                                // produced by SearchUtils.fullSearchableString.
                                item.setNickNameSpelling(SearchUtils.fullSearchableString(userName));
                                item.setUserId(userId + "");
                                item.setRole(userType);
                                item.setPortraitUri(userIcon);
                                // The join time is the local fetch time, not a value from the
                                // reply.
                                item.setJoinTime(System.currentTimeMillis());
                                list.add(item);
                            }
                            ThreadManager.getInstance().runOnWorkThread(() -> {
                                GroupMemberDao memberDao = DbManager.getInstance(GroupMemberListActivity.this).getGroupMemberDao();
                                if (memberDao != null) {
                                    // Deleting and inserting inside one transaction commits both
                                    // together, so departed members vanish and the new list lands
                                    // as a whole.
                                    DbManager.getInstance(GroupMemberListActivity.this).runInTransaction(() -> {
                                        memberDao.deleteGroupMember(groupId);
                                        memberDao.insertGroupMemberList(list);
                                    });
                                }
                                ThreadManager.getInstance().runOnUIThread(() -> {
                                    // Reloads only after the write, so the grid reflects the new
                                    // rows.
                                    loadCacheMembersData();
                                });
                            });
                        } else {
                            loadCacheMembersData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String message) {
                closeLoading();
                loadCacheMembersData();
            }
        });
    }

    /**
     * Sends the ids of all current entries, joined by commas with the trailing comma cut, and the
     * tile ids are part of that string. Example: members 12 and 15 plus the add tile give
     * "12,15,0".
     */
    private void addMember() {
        if (members == null) return;
        StringBuffer ids = new StringBuffer();
        for (UserSimpleInfo info : members) {
            ids.append(info.getId());
            ids.append(",");
        }
        // The last argument, 0, is the request code that onActivityResult handles as an add.
        StructureActivity.startForResult(this, 1, ids.length() > 0 ? ids.toString().substring(0, ids.toString().length() - 1) : "", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            // Request code 0 is the one addMember passes; 2 comes from the remove tile.
            if (requestCode == 0) {
                ArrayList<Person> personList = data.getParcelableArrayListExtra("ids");
                // Drops picked people who are already in the group before sending the join
                // request. Example: members 12 and 15, picked 15 and 20: 15 is removed and only 20
                // is sent.
                for (int i = 0; i < members.size(); i++) {
                    for (int j = 0; j < personList.size(); j++) {
                        if (members.get(i).getId().equals(String.valueOf(personList.get(j).getId()))) {
                            //当前选择的人员中以及群中成员过滤
                            personList.remove(j);
                            // Removal shifts the next person into index j, so stepping back keeps
                            // that person from being skipped.
                            j--;
                        }
                    }
                }
                addMemberWithGroupId(personList);
            } else if (requestCode == 2) {
                ArrayList<Person> personList = data.getParcelableArrayListExtra("ids");
                if (personList == null) return;
                subtractMember(personList);
            }
        }
    }

    /**
     * Each picked person becomes a userId map in relList. Only errorCode "0" refreshes the list
     * and notifies other screens through RefreshGroupMemberListEvent.
     */
    private void addMemberWithGroupId(ArrayList<Person> personList) {
        loading();
        List<Map<String, Object>> nameList = new ArrayList<>();
        for (Person person : personList) {
            Map<String, Object> param = new HashMap<>();
            param.put("userId", person.getId());
            nameList.add(param);
        }
        Map<String, Object> latsId = new HashMap<>();
        latsId.put("groupId", groupId);
        latsId.put("groupName", groupName);
        latsId.put("relList", nameList);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/joinGroup", new JSONObject(latsId), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("errorCode");
                        if ("0".equals(code)) {
                            requestMemberListData();
                            EventBus.getDefault().post(new RefreshGroupMemberListEvent());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String message) {
                // On failure, only the loading state is hidden; the grid is left as it was.
                closeLoading();
            }
        });
    }

    /**
     * Posts the picked user ids as userIds. On errorCode "0", it also deletes those rows from the
     * local table on the work thread, turning each id into a string to match the stored userId
     * text.
     */
    private void subtractMember(ArrayList<Person> personList) {
        List<Long> ids = new ArrayList<>();
        if (personList == null) return;
        loading();
        for (Person person : personList) {
            ids.add(person.getId());
        }
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("userIds", ids);
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/quitGroup", new JSONObject(param), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("errorCode");
                        if ("0".equals(code)) {
                            ThreadManager.getInstance().runOnWorkThread(() -> {
                                GroupMemberDao memberDao = DbManager.getInstance(GroupMemberListActivity.this).getGroupMemberDao();
                                if (memberDao != null) {
                                    List<String> strList = new ArrayList<>();
                                    for (Long id : ids){
                                        strList.add(String.valueOf(id));
                                    }
                                    memberDao.deleteGroupMember(groupId, strList);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These calls sit after the try block, so any non-empty reply triggers the
                    // reload and the refresh event, whatever its errorCode and even if it cannot
                    // be parsed.
                    requestMemberListData();
                    EventBus.getDefault().post(new RefreshGroupMemberListEvent());
                }
            }

            @Override
            public void error(String message) {
                closeLoading();
            }
        });
    }
}
