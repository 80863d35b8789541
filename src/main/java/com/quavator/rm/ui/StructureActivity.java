/*
 * Loads every row of the local user table on a worker thread, indexes the rows by id in allNodes
 * and by parent id in children, then lets the user walk the tree one department at a time.
 * navigation holds the path from the top department down to the one being shown, and content holds
 * that department's direct children converted to Person. showLevel rebuilds content from the last
 * navigation entry, and refreshContent recomputes each row's select and is_enable flags from
 * selectedIds and fixedIds. A tap descends a level, opens a card or a chat, or, in multiple mode,
 * toggles selection. The title-bar button packs the chosen people into the result.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.StructureContentListAdapter;
import com.quavator.rm.adapter.StructureNavigationAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组织架构：本地 user 表（通讯录）中的部门与人员树。
 * type 0 浏览，点人员看名片；type -1 发起聊天，点人员进入单聊；type 1 选人，确定后以 "ids"（ArrayList&lt;Person&gt;）返回，
 * 传入的 ids 为已在其中、不可取消的人员；max &gt; 0 时（H5 选人）传入的 ids 为已选人员，可取消，最多选 max 人，
 * 结果另以 sCallBack / sData 交回页面。
 */
public class StructureActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_IDS = "ids";
    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_CALLBACK = "sCallBack";
    private static final String EXTRA_DEPT_ID = "deptId";

    private TextView tvTitleBarTitle;
    private TextView tvTitleBarRight;
    private StructureNavigationAdapter navigationAdapter;
    private StructureContentListAdapter contentAdapter;

    private int type;
    /**
     * This is 0 when the extra is absent. Any value above 0 switches to the H5 rules: selection is
     * capped, preselected people can be removed, and departments cannot be selected.
     */
    private int max;
    /**
     * Read only when max > 0, where it is handed back unchanged with the result.
     */
    private String callBack;
    /** 打开时进入的部门，0 为根 */
    private long startDeptId;
    /** 所有部门和人员，按 id */
    private final Map<Long, UserDetail> allNodes = new HashMap<>();
    /** 上级 id → 下级（保持表中顺序） */
    private final Map<Long, List<UserDetail>> children = new HashMap<>();
    /** 传入的 ids：type 1 时为已在其中、不可改变的人员，max > 0 时为起初已选、可取消的人员 */
    private final Set<Long> fixedIds = new HashSet<>();
    /** 已选人员 */
    private final Set<Long> selectedIds = new HashSet<>();
    /**
     * Index 0 is the top department and the last entry is the level being shown. Trimming or
     * appending entries is how the user moves between levels.
     */
    private final ArrayList<Person> navigation = new ArrayList<>();
    private final List<Person> content = new ArrayList<>();

    /**
     * No extra ids are passed. When no node has id 0, buildNavigation falls back to the first
     * top-level department.
     */
    public static void start(Context context, int type) {
        start(context, type, 0);
    }

    /**
     * 从指定部门开始浏览（搜索结果中的部门）
     */
    public static void start(Context context, int type, long deptId) {
        Intent intent = new Intent(context, StructureActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DEPT_ID, deptId);
        context.startActivity(intent);
    }

    /**
     * Result mode without a cap. ids is a comma-separated list of people who stay fixed and are
     * added back into the result.
     */
    public static void startForResult(Activity activity, int type, String ids, int requestCode) {
        Intent intent = new Intent(activity, StructureActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_IDS, ids);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With max > 0, ids are preselected people the user may drop. callBack and a JSON user list
     * come back with the result.
     */
    public static void startForResult(Activity activity, int type, String ids, int max, String callBack, int requestCode) {
        Intent intent = new Intent(activity, StructureActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_IDS, ids);
        intent.putExtra(EXTRA_MAX, max);
        intent.putExtra(EXTRA_CALLBACK, callBack);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_structure;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        max = getIntent().getIntExtra(EXTRA_MAX, 0);
        callBack = getIntent().getStringExtra(EXTRA_CALLBACK);
        startDeptId = getIntent().getLongExtra(EXTRA_DEPT_ID, 0);
        String ids = getIntent().getStringExtra(EXTRA_IDS);
        if (!TextUtils.isEmpty(ids)) {
            // Each trimmed, non-empty piece is parsed as a long, so " 12, 34,,56" gives {12, 34,
            // 56}. A non-numeric piece throws NumberFormatException out of initView.
            for (String id : ids.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    fixedIds.add(Long.parseLong(id.trim()));
                }
            }
            // In H5 mode the passed ids start out selected, so they count toward max and can be
            // removed. Otherwise they stay only in fixedIds and are merged back in returnResult.
            if (max > 0) {
                selectedIds.addAll(fixedIds);
            }
        }

        findViewById(R.id.tv_title_bar_back).setOnClickListener(this);
        tvTitleBarTitle = findViewById(R.id.tv_title_bar_title);
        tvTitleBarTitle.setText(type > 0 ? R.string.social_structure_select_title : R.string.social_structure_title);
        tvTitleBarRight = findViewById(R.id.tv_title_bar_right);
        tvTitleBarRight.setVisibility(type > 0 ? View.VISIBLE : View.GONE);
        tvTitleBarRight.setOnClickListener(this);

        RecyclerView rvNavigation = findViewById(R.id.rv_structure_navigation);
        rvNavigation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        navigationAdapter = new StructureNavigationAdapter(this, type);
        navigationAdapter.OnAdapterItemClickListener(position -> {
            // Tapping the last crumb (the level already shown) or an out-of-range position does
            // nothing. For example, with 4 entries, position 1 trims the path to 2 entries and
            // shows the children of entry 1.
            if (position < 0 || position >= navigation.size() - 1) {
                return;
            }
            while (navigation.size() > position + 1) {
                navigation.remove(navigation.size() - 1);
            }
            showLevel();
        });
        rvNavigation.setAdapter(navigationAdapter);

        RecyclerView rvContent = findViewById(R.id.rv_structure_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new StructureContentListAdapter(this, type, max);
        contentAdapter.OnAdapterItemClickListener(this::onContentClick);
        rvContent.setAdapter(contentAdapter);
        // Sets the button label from any preselected people before the tree has loaded.
        updateSelectCount();
    }

    @Override
    public void initData() {
        loading();
        // The query runs off the main thread. The maps are filled inside runOnUIThread, so every
        // read and write of allNodes and children happens on the UI thread.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<UserDetail> list = DbManager.getInstance(StructureActivity.this).getUserDao().getAllUserList();
            ThreadManager.getInstance().runOnUIThread(() -> {
                closeLoading();
                if (list != null) {
                    for (UserDetail detail : list) {
                        long id = idOf(detail);
                        allNodes.put(id, detail);
                        // Siblings keep the table's order, and that order is the order shown at
                        // each level. A parent id with no node of its own, such as 0 for the top,
                        // still gets a list, which is how buildNavigation finds the roots.
                        List<UserDetail> siblings = children.get(detail.getParentId());
                        if (siblings == null) {
                            siblings = new ArrayList<>();
                            children.put(detail.getParentId(), siblings);
                        }
                        siblings.add(detail);
                    }
                }
                buildNavigation();
                showLevel();
            });
        });
    }

    /**
     * 导航：根部门到起始部门的路径
     */
    private void buildNavigation() {
        navigation.clear();
        UserDetail node = allNodes.get(startDeptId);
        // If the start id is unknown, or belongs to a person (organizeType 1) rather than a
        // department, browsing starts at the first row whose parent is 0. With no such row,
        // navigation stays empty and the list is blank.
        if (node == null || node.getOrganizeType() == 1) {
            List<UserDetail> roots = children.get(0L);
            node = roots == null || roots.isEmpty() ? null : roots.get(0);
        }
        // Walks parent ids upward and inserts each node at the front, so the list ends root-first.
        // The walk stops at the first parent id with no node, for example 0.
        while (node != null) {
            navigation.add(0, toPerson(node));
            node = allNodes.get(node.getParentId());
        }
    }

    /**
     * 显示导航最后一级的下级部门和人员
     */
    private void showLevel() {
        content.clear();
        if (!navigation.isEmpty()) {
            List<UserDetail> list = children.get(navigation.get(navigation.size() - 1).getId());
            if (list != null) {
                for (UserDetail detail : list) {
                    content.add(toPerson(detail));
                }
            }
        }
        navigationAdapter.setData(navigation);
        refreshContent();
    }

    private void refreshContent() {
        for (Person person : content) {
            // A person row shows its own state: select follows selectedIds, and is_enable 1 marks
            // a fixed person.
            if (person.getOrganizeType() == 1) {
                person.setSelect(selectedIds.contains(person.getId()) ? 1 : 0);
                person.setIs_enable(fixedIds.contains(person.getId()) ? 1 : 0);
            } else {
                // A department is marked locked when every person under it, at any depth, is
                // fixed. It is marked selected when every person is fixed or selected. An empty
                // department is neither. For example, people {1, 2} with 1 fixed and 2 selected
                // gives select 1 and is_enable 0.
                List<Long> people = peopleUnder(person.getId());
                boolean allFixed = !people.isEmpty();
                boolean allChosen = !people.isEmpty();
                for (Long id : people) {
                    allFixed &= fixedIds.contains(id);
                    allChosen &= fixedIds.contains(id) || selectedIds.contains(id);
                }
                // H5 选人时部门不可选，总能进入下级
                person.setIs_enable(max <= 0 && allFixed ? 1 : 0);
                person.setSelect(max <= 0 && allChosen ? 1 : 0);
            }
        }
        contentAdapter.setData(content);
    }

    private void onContentClick(int position, boolean isMultiple) {
        Person person = content.get(position);
        // When the adapter reports isMultiple the tap toggles selection. Otherwise a department
        // row descends a level and a person row acts according to type.
        if (isMultiple) {
            toggle(person);
            return;
        }
        if (person.getOrganizeType() != 1) {
            // Appending the tapped department makes it the last crumb, so showLevel lists its
            // children.
            navigation.add(person);
            showLevel();
        } else if (type == 0) {
            PersonCardActivity.start(this, String.valueOf(person.getId()));
        } else if (type < 0) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                    String.valueOf(person.getId()), person.getName(), null);
            // finish removes this page, so leaving the chat does not come back to the tree.
            finish();
        }
    }

    /**
     * 选中或取消一个人员，或一个部门下的全部人员（已在其中的人员不变）
     */
    private void toggle(Person person) {
        if (person.getOrganizeType() == 1) {
            // Outside H5 mode a fixed person cannot be toggled. In H5 mode fixed people were
            // copied into selectedIds and can be removed like any other person.
            if (max <= 0 && fixedIds.contains(person.getId())) {
                return;
            }
            if (selectedIds.contains(person.getId())) {
                selectedIds.remove(person.getId());
            } else if (max > 0 && selectedIds.size() >= max) {
                ToastUtil.showToast(getString(R.string.social_structure_max, max));
                return;
            } else {
                selectedIds.add(person.getId());
            }
        } else {
            // Departments cannot be toggled in H5 mode, nor when every person under them is fixed
            // (is_enable 1 set by refreshContent).
            if (max > 0 || person.getIs_enable() == 1) {
                return;
            }
            List<Long> people = peopleUnder(person.getId());
            // The select flag from refreshContent decides the direction. A fully chosen department
            // removes all of its people from selectedIds; outside H5 mode fixed people were never
            // in that set. Otherwise every non-fixed person under it is added.
            if (person.getSelect() == 1) {
                selectedIds.removeAll(people);
            } else {
                for (Long id : people) {
                    if (!fixedIds.contains(id)) {
                        selectedIds.add(id);
                    }
                }
            }
        }
        // The whole level is recomputed, because changing one person can flip the flags of any
        // department row shown beside it.
        refreshContent();
        updateSelectCount();
    }

    /**
     * 部门下（含下级部门）的全部人员
     */
    private List<Long> peopleUnder(long deptId) {
        List<Long> people = new ArrayList<>();
        List<Long> depts = new ArrayList<>();
        depts.add(deptId);
        // Breadth-first walk. depts grows while it is iterated by index, so each newly found
        // sub-department is visited later in the same loop, and the contains check skips ids
        // already queued. People come out level by level, in table order.
        for (int i = 0; i < depts.size(); i++) {
            List<UserDetail> list = children.get(depts.get(i));
            if (list == null) {
                continue;
            }
            for (UserDetail detail : list) {
                long id = idOf(detail);
                if (detail.getOrganizeType() == 1) {
                    people.add(id);
                } else if (!depts.contains(id)) {
                    depts.add(id);
                }
            }
        }
        return people;
    }

    private void updateSelectCount() {
        int count = selectedIds.size();
        // The count covers selectedIds only. Outside H5 mode, fixed people are not counted in the
        // label even though they are returned.
        tvTitleBarRight.setText(count > 0 ? getString(R.string.social_sure_count, count) : getString(R.string.txt_sure));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_right:
                returnResult();
                break;
        }
    }

    private void returnResult() {
        // Outside H5 mode at least one new person is required. In H5 mode an empty selection is
        // allowed and returned.
        if (max <= 0 && selectedIds.isEmpty()) {
            ToastUtil.showToast(getString(R.string.social_structure_empty));
            return;
        }
        ArrayList<Person> result = new ArrayList<>();
        Set<Long> ids = new HashSet<>(selectedIds);
        if (max <= 0) {
            // Merges the fixed people back, so the caller gets everyone. For example, fixed {1}
            // and selected {2, 3} give 1, 2 and 3, in no set order.
            ids.addAll(fixedIds);
        }
        JSONArray users = new JSONArray();
        for (Long id : ids) {
            UserDetail detail = allNodes.get(id);
            // An id with no local row still yields a Person that carries only its id.
            Person person = detail == null ? new Person(id) : toPerson(detail);
            person.setSelect(1);
            result.add(person);
            try {
                users.put(new JSONObject().put("userId", id).put("userName", person.getName()).put("userIcon", person.getUrl()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("ids", result);
        // sCallBack and sData go back only in H5 mode. sData is a JSON array of objects with
        // userId, userName and userIcon.
        if (max > 0) {
            intent.putExtra("sCallBack", callBack);
            intent.putExtra("sData", users.toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private static long idOf(UserDetail detail) {
        // Ids are stored as strings, so a non-numeric id throws NumberFormatException here.
        return Long.parseLong(detail.getId());
    }

    private static Person toPerson(UserDetail detail) {
        Person person = new Person(idOf(detail));
        person.setParent_id(detail.getParentId());
        person.setType(detail.getType());
        person.setOrganizeType(detail.getOrganizeType());
        person.setName(detail.getName());
        person.setUrl(detail.getPortraitUri());
        person.setTotal(detail.getTotal());
        return person;
    }
}
