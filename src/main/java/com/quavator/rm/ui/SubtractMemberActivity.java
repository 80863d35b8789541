/*
 * Loads the group's members from the local database on a worker thread, converts them with
 * SelectMemberActivity.toPerson, and lists them for multiple selection. Tapping a row flips its
 * select flag unless that member's userType is 1 or 3, and the confirm label shows the running
 * count. Confirm returns every selected Person under "ids", or shows a toast when none is chosen.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.SubtractMemberAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员：列出本地缓存的群成员，群主和管理员不可选；确定后以 "ids"（ArrayList&lt;Person&gt;）返回所选成员，
 * 由调用方提交退群。
 */
public class SubtractMemberActivity extends BaseActivity {
    private TextView tvTitleBarRight;
    private SubtractMemberAdapter adapter;
    private final List<Person> members = new ArrayList<>();
    /**
     * Read from the intent in initView. Used as the key for the worker-thread query in initData.
     */
    private String groupId;

    /**
     * @param userType 当前用户在群中的角色（1 群主，3 管理员）
     */
    public static void startForResult(Activity activity, String groupId, int userType, int requestCode) {
        Intent intent = new Intent(activity, SubtractMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userType", userType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_member_select;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.tv_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(R.string.social_subtract_title);
        tvTitleBarRight = findViewById(R.id.tv_title_bar_right);
        tvTitleBarRight.setText(R.string.txt_sure);
        tvTitleBarRight.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_group_member_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The caller's own role goes only to the adapter. The tap rule below checks each member's
        // own userType instead.
        adapter = new SubtractMemberAdapter(this, getIntent().getIntExtra("userType", 0));
        adapter.OnAdapterItemClickListener(position -> {
            if (position < 0 || position >= members.size()) {
                return;
            }
            Person person = members.get(position);
            // Members with userType 1 or 3 can never be selected, so they can never appear in the
            // result.
            if (person.getUserType() == 1 || person.getUserType() == 3) {
                return;
            }
            // 1 - select flips 0 to 1 and 1 to 0. Only the tapped row is redrawn, but the count is
            // recomputed over the whole list through SelectMemberActivity.selected.
            person.setSelect(1 - person.getSelect());
            adapter.notifyItemChanged(position);
            int count = SelectMemberActivity.selected(members).size();
            tvTitleBarRight.setText(count > 0 ? getString(R.string.social_sure_count, count) : getString(R.string.txt_sure));
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<GroupMember> list = DbManager.getInstance(SubtractMemberActivity.this).getGroupMemberDao().getGroupMemberList(groupId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                // members is cleared and refilled on the UI thread, where taps are also handled,
                // so a tap never sees a half-built list.
                members.clear();
                for (GroupMember member : list) {
                    members.add(SelectMemberActivity.toPerson(member));
                }
                adapter.setData(members);
            });
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_right:
                ArrayList<Person> list = SelectMemberActivity.selected(members);
                // Confirm needs at least one member. The result carries only the chosen Person
                // objects, and removing them is left to the caller.
                if (list.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.social_select_member_empty));
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("ids", list);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
