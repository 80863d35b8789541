/*
 * Lists a group's cached members for one of two jobs, chosen by the "type" extra: picking a single
 * new owner, or adding administrators up to a cap. Members are read from the local database on a
 * worker thread and filtered on the UI thread. Clicks change each Person's select flag, and the
 * adapter redraws the shared members list. The confirm button collects the selected people and
 * posts either a transfer or an administrator request. On success the activity returns RESULT_OK
 * and finishes, and a transfer also posts a refresh event.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.SelectMemberAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.event.RefreshGroupMemberListEvent;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择群成员：type 0 转让群主（单选），type 1 设置群管理员（已是管理员的不可改，管理员最多 5 人）。
 * 成员取自本地 group_member 缓存，设置结果直接提交服务器。
 */
public class SelectMemberActivity extends BaseActivity {
    public static final int TYPE_TRANSFER = 0;
    public static final int TYPE_MANAGER = 1;
    /**
     * The cap counts existing administrators together with newly selected ones.
     */
    private static final int MANAGEMENT_MAX = 5;

    private TextView tvTitleBarRight;
    private SelectMemberAdapter adapter;
    private final List<Person> members = new ArrayList<>();
    private String groupId;
    private int type;
    /**
     * User ids of the current administrators, passed in as "list"; in administrator mode these
     * members are shown locked.
     */
    private ArrayList<String> managerIds;

    /**
     * Starts transfer mode without asking for a result, so only the refresh event reports success.
     */
    public static void startActivity(Activity activity, String groupId) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", TYPE_TRANSFER);
        activity.startActivity(intent);
    }

    /**
     * list holds the current administrator ids; a null list is treated as empty.
     */
    public static void startActivityForResult(Activity activity, String groupId, int type, ArrayList<String> list, int requestCode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", type);
        intent.putStringArrayListExtra("list", list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_member_select;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", TYPE_TRANSFER);
        managerIds = getIntent().getStringArrayListExtra("list");
        if (managerIds == null) {
            managerIds = new ArrayList<>();
        }
        findViewById(R.id.tv_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(type == TYPE_MANAGER
                ? R.string.social_select_manager_title : R.string.social_select_owner_title);
        tvTitleBarRight = findViewById(R.id.tv_title_bar_right);
        tvTitleBarRight.setText(R.string.txt_sure);
        tvTitleBarRight.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_group_member_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectMemberAdapter(this, type);
        adapter.OnAdapterItemClickListener(this::onMemberClick);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The database read runs off the main thread, and members is changed only in the UI-thread
        // block.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<GroupMember> list = DbManager.getInstance(SelectMemberActivity.this).getGroupMemberDao().getGroupMemberList(groupId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                members.clear();
                for (GroupMember member : list) {
                    // 群主不能被选为管理员，转让群主时不列出自己
                    if (member.getRole() == 1 || (type == TYPE_TRANSFER && UserInfoManager.getUserId().equals(member.getUserId()))) {
                        continue;
                    }
                    Person person = toPerson(member);
                    // is_enable 1 marks an existing administrator, who ignores clicks and counts
                    // toward the cap; in transfer mode every member gets 0.
                    person.setIs_enable(type == TYPE_MANAGER && managerIds.contains(member.getUserId()) ? 1 : 0);
                    members.add(person);
                }
                adapter.setData(members);
            });
        });
    }

    /**
     * 群成员缓存行转为选择列表的一项，userType 为其在群中的角色
     */
    static Person toPerson(GroupMember member) {
        // Person ids are longs, so userId must be a decimal number string; both requests below
        // send this long id.
        Person person = new Person(Long.parseLong(member.getUserId()));
        person.setName(member.getGroupNickName());
        person.setUrl(member.getPortraitUri());
        person.setUserType(member.getRole());
        return person;
    }

    private void onMemberClick(int position) {
        if (position < 0 || position >= members.size()) {
            return;
        }
        Person person = members.get(position);
        // Locked administrators ignore clicks.
        if (person.getIs_enable() == 1) {
            return;
        }
        if (type == TYPE_TRANSFER) {
            // Single choice: the clicked member toggles and every other member is cleared. For
            // example, clicking A and then B leaves only B, and clicking B again leaves none.
            for (Person other : members) {
                other.setSelect(other == person ? 1 - person.getSelect() : 0);
            }
        } else if (person.getSelect() == 1) {
            person.setSelect(0);
        } else if (countManagers() >= MANAGEMENT_MAX) {
            ToastUtil.showToast(getString(R.string.social_select_manager_max, MANAGEMENT_MAX));
            return;
        } else {
            person.setSelect(1);
        }
        adapter.notifyDataSetChanged();
    }

    private int countManagers() {
        int count = 0;
        for (Person person : members) {
            // Each person counts once, whether locked, selected or both.
            if (person.getIs_enable() == 1 || person.getSelect() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 选中的成员（删除群成员页共用）
     */
    static ArrayList<Person> selected(List<Person> members) {
        ArrayList<Person> list = new ArrayList<>();
        for (Person person : members) {
            if (person.getSelect() == 1) {
                list.add(person);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_right:
                // In transfer mode at most one member is selected, so the first entry is the
                // chosen owner.
                List<Person> list = selected(members);
                if (list.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.social_select_member_empty));
                } else if (type == TYPE_TRANSFER) {
                    Person person = list.get(0);
                    // The transfer starts only from the dialog's positive button; cancelling keeps
                    // the selection.
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.social_select_owner_confirm, person.getName()))
                            .setPositiveButton(R.string.txt_sure, (dialog, which) -> transferOwner(person))
                            .setNegativeButton(R.string.txt_cancel, null)
                            .show();
                } else {
                    setManagers(list);
                }
                break;
        }
    }

    private void transferOwner(Person person) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        // targetUserId is the long id built by toPerson.
        map.put("targetUserId", person.getId());
        submit("http://center.example/zsrm/group/old/transferGroup", new JSONObject(map));
    }

    private void setManagers(List<Person> list) {
        List<Long> ids = new ArrayList<>();
        for (Person person : list) {
            ids.add(person.getId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        // The list holds only members whose select flag is 1, and clicks never set that flag on
        // locked administrators.
        map.put("targetUserIdList", ids);
        submit("http://center.example/zsrm/group/old/setGroupAdministrators", new JSONObject(map));
    }

    private void submit(String url, JSONObject body) {
        loading();
        NetworkUtil.getInstance().postJson(url, body, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString turns a numeric 0 into "0", so a number or a string code both
                    // pass. A missing code becomes an empty string and counts as failure.
                    if (!"0".equals(jsonObject.optString("errorCode"))) {
                        toast(jsonObject.optString("message"));
                        return;
                    }
                    if (type == TYPE_TRANSFER) {
                        // 群主变了：群信息页刷新成员，群管理页关闭
                        EventBus.getDefault().post(new RefreshGroupMemberListEvent());
                    }
                    // RESULT_OK goes back to a caller that started this screen for a result.
                    setResult(RESULT_OK);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not JSON shows the generic retry message.
                    toast(getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
                toast(getString(R.string.common_error_and_retry_after));
            }
        });
    }
}
