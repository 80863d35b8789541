/*
 * Lists the user's topic groups of one kind, chosen by the "type" extra, and opens the group chat
 * when a row is tapped. initData posts the user id and a groupType to the server: 3 for
 * KEY_TYPE_ONE, 2 for KEY_TYPE_TWO. Each returned group becomes a row in listData, is pushed into
 * the IM group-info cache and is written to the local group table on a worker thread; backUpsData
 * keeps a copy of those rows. Pressing the keyboard's search key queries the local table instead
 * of the server and replaces the rows, and emptying the box restores them from backUpsData.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.Bean.TopicGroupBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.TopicGroupAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicGroupActivity extends BaseActivity {

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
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
    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;
    @BindView(R.id.lv_topic_group)
    ListView lvTopicGroup;
    /**
     * Created in initView and fed through setDataList; the item click handler indexes listData by
     * position, so listData must match what the adapter shows.
     */
    TopicGroupAdapter adapter;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    /**
     * Rows currently on screen, filled either by the server response or by a local search.
     */
    List<TopicGroupBean> listData = new ArrayList<>();
    @BindView(R.id.iv_refresh_view)
    ImageView ivRefreshView;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Copy of the rows loaded from the server, used by refreshData to restore the full list when
     * the search text becomes blank.
     */
    List<TopicGroupBean> backUpsData = new ArrayList<>();
    /**
     * Read from the intent in initView; it decides the groupType sent to the server and which
     * local search hits are kept.
     */
    private int type;
    /**
     * KEY_TYPE_ONE requests groupType 3 and, in local search, keeps only groups with a task id
     * above 0; KEY_TYPE_TWO requests groupType 2 and keeps only those without one.
     */
    public static final int KEY_TYPE_ONE = 0;
    public static final int KEY_TYPE_TWO = 1;

    /**
     * Any type other than the two constants sends no groupType in the request and leaves every
     * local search empty.
     */
    public static void start(Activity context,  int type) {
        Intent intent = new Intent(context, TopicGroupActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through the generated TopicGroupActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_topic_group;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, which is KEY_TYPE_ONE.
        type = getIntent().getIntExtra("type", 0);
        tvTitleBarTitle.setText(type == 1 ? "" : "");
        ivTitleBarBack.setOnClickListener(v -> onBackPressed());
        adapter = new TopicGroupAdapter(this);
        lvTopicGroup.setAdapter(adapter);
        lvTopicGroup.setOnItemClickListener((parent, view, position, id) -> {
            Utils.hideKeyboard(etSearchBar);
            // Rows without a group id cannot open a chat, so the tap only hides the keyboard.
            if (TextUtils.isEmpty(listData.get(position).getGroupId()))
                return;
            Conversation.ConversationType type = Conversation.ConversationType.GROUP;
            String groupId = listData.get(position).getGroupId() + "";
            String groupName = listData.get(position).getGroupName();
            RongIM.getInstance().startConversation(this, type, groupId, groupName, null);
        });

        etSearchBar.setVisibility(View.VISIBLE);
        tvSearchBar.setVisibility(View.GONE);
        // The search key triggers a local database search rather than a server request.
        etSearchBar.setOnEditorActionListener(eidtActionListener);
        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank or whitespace-only keyword restores the full server list on every
                // change, for example when the last character is deleted.
                if (TextUtils.isEmpty(s.toString().trim())) {//关键字为空
                    refreshData();
                }
                // The clear icon follows the raw text, so text made only of spaces still shows it.
                if (!TextUtils.isEmpty(s.toString())) {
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
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting empty text fires onTextChanged, which restores the full list and hides this
        // icon.
        ivClear.setOnClickListener(view -> {
            etSearchBar.setText("");

        });


    }

    /**
     * Replaces the shown rows with the saved server rows; after the copy, backUpsData's size
     * equals listData's, so the empty view matches what is shown.
     */
    private void refreshData() {
        listData.clear();
        listData.addAll(backUpsData);
        adapter.setDataList(listData);
        llEmptyView.setVisibility(backUpsData.size() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initData() {
        // Swaps in a new empty list before the request, so the response and later searches work on
        // this instance.
        listData = new ArrayList<>();
        requestListDataWithType();

    }

    private void requestListDataWithType() {
        // Both the success and error callbacks close this loading indicator.
        loading();
        Map<String, Object> result = new HashMap<>();
        // UserInfoManager.getUserId() must hold a numeric string, otherwise Long.parseLong throws
        // before the request is sent.
        result.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        if (type == KEY_TYPE_ONE) {
            result.put("groupType", 3);
        } else if (type == KEY_TYPE_TWO) {
            result.put("groupType", 2);
        }
        JSONObject param = new JSONObject(result);

        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/getGroupInfo", param, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                closeLoading();
                // A null or empty body leaves the rows and the empty view unchanged.
                if (result == null || result.isEmpty())
                    return;
                try {
                    List<TopicGroupBean> response = new ArrayList<>();
                    JSONObject jsonObject1 = new JSONObject(result);
                    // getString and getJSONArray throw JSONException when the key is absent; the
                    // catch below only prints it, so the screen keeps its previous state.
                    String errorCode = jsonObject1.getString("errorCode");
                    JSONArray jsonObject = jsonObject1.getJSONArray("data");
                    List<GroupEntity> groupEntities = new ArrayList<>();
                    // Rows are added only when errorCode is "0" and data holds at least one
                    // element; in every other case only the empty view is updated.
                    if ("0".equals(errorCode) && jsonObject != null && jsonObject.length() > 0) {
                        for (int i = 0; i < jsonObject.length(); i++) {

                            JSONObject json = jsonObject.getJSONObject(i);
                            // Each element is parsed twice: into a TopicGroupBean for the list,
                            // and field by field into a GroupEntity for the database and IM cache.
                            TopicGroupBean groupBean = GsonUtil.gson2Bean(json.toString(), TopicGroupBean.class);
                            listData.add(groupBean);
                            String groupName = json.optString("groupName");
                            long groupId = json.optLong("groupId");
                            String groupIcon = json.optString("icon");
                            long createTime = json.optLong("createTime");
                            String bulletin = json.optString("groupNotice");
                            // Unlike the opt calls, getInt and getString throw if isDisturb,
                            // isTopping or taskId is missing, which ends the loop; rows added
                            // before that stay in listData, but the adapter is not refreshed.
                            int isDisturb = json.getInt("isDisturb");
                            int isTopping = json.getInt("isTopping");
                            String taskId = json.getString("taskId");
                            int memberCount = json.optInt("memberCount");

                            GroupEntity groupEntity = new GroupEntity();
                            groupEntity.setId("" + groupId);//id
                            groupEntity.setName(groupName);//话题组名称
                            groupEntity.setNameSpelling(SearchUtils.fullSearchableString(groupEntity.getName()));//全拼
                            groupEntity.setNameSpellingInitial(SearchUtils.initialSearchableString(groupEntity.getName()));//简拼

                            groupEntity.setPortraitUri(groupIcon);//头像
                            groupEntity.setBulletin(bulletin);//公告
                            groupEntity.setIsDisturb(isDisturb);//是否免打扰
                            groupEntity.setIsTopping(isTopping);//是否置顶
                            // An empty taskId or the text "null" becomes 0; otherwise it is parsed
                            // as an int, for example "42" becomes 42, and a value above 0 later
                            // marks the group as task-bound in search.
                            groupEntity.setTaskId(TextUtils.isEmpty(taskId) || "null".equals(taskId) ? 0 : Integer.parseInt(taskId));
                            groupEntity.setMemberCount(memberCount);

                            // Icons that are empty, the text "null", or not starting with "http"
                            // are replaced by a default avatar generated from the group id and
                            // name; this overwrites the portrait set a few lines earlier.
                            if (TextUtils.isEmpty(groupIcon) || "null".equals(groupIcon) || !groupIcon.startsWith("http")) {
                                groupIcon = RongGenerate.generateDefaultAvatar(TopicGroupActivity.this, String.valueOf(groupId), groupName);
                            }
                            groupEntity.setPortraitUri(groupIcon);
                            groupEntities.add(groupEntity);

                            // Updating the IM cache lets conversation screens show this name and
                            // portrait without a further lookup.
                            IMManager.getInstance().updateGroupInfoCache(groupEntity.getId(), groupEntity.getName(), Uri.parse(groupEntity.getPortraitUri()));
                        }
                        // groupEntities is complete before this lambda runs, so the worker thread
                        // inserts the whole batch in one call.
                        ThreadManager.getInstance().runOnWorkThread(() -> {
                            if (groupEntities == null || groupEntities.size() == 0)
                                return;
                            DbManager.getInstance(TopicGroupActivity.this).getGroupDao().insertGroup(groupEntities);
                        });
                        adapter.setDataList(listData);
                        // The shown rows are appended to the backup so a later blank search can
                        // bring them back.
                        backUpsData.addAll(listData);
                        showEmptyView();
                    } else {
                        showEmptyView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String retMsg) {
                closeLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_bar_search:
                // The search page receives 2 for KEY_TYPE_TWO and 3 otherwise, the same numbers
                // used as groupType in the server request.
                SearchActivity.start(TopicGroupActivity.this, type == KEY_TYPE_TWO ? 2 : 3, true, "", true, true);
                break;
        }
    }

    /**
     * Shows the empty view exactly when listData has no rows.
     */
    final void showEmptyView() {
        if (listData != null) {
            llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On the search action, runs a local search with the current text, then hides the keyboard and
     * drops focus; returning false leaves the action unconsumed.
     */
    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestCacheDataWithSearchText(etSearchBar.getText().toString());
                Utils.hideKeyboard(etSearchBar);
                etSearchBar.clearFocus();

            }
            return false;
        }
    };


    private void requestCacheDataWithSearchText(String text) {
        // The rows are cleared at once on the UI thread, before the database answers.
        if (listData != null)
            listData.clear();
        ThreadManager.getInstance().runOnWorkThread(() -> {
            // The query runs on a worker thread, and the results are turned into rows back on the
            // UI thread.
            List<SearchGroupMember> searchGroupList = DbManager.getInstance(TopicGroupActivity.this).getGroupDao().searchGroup(text);
            ThreadManager.getInstance().runOnUIThread(() -> {
                List<TopicGroupBean> result = new ArrayList<>();
                List<TopicGroupBean> result2 = new ArrayList<>();
                if (searchGroupList != null) {
                    WgLog.i("SearchActivity", "searchText(SearchActivity.java:150):" + searchGroupList.size());
                    for (SearchGroupMember entity : searchGroupList) {
                        String id = entity.getGroupEntity().getId();
                        String groupName = entity.getGroupEntity().getName();
                        String iconUrl = entity.getGroupEntity().getPortraitUri();
                        int mCount = entity.getGroupEntity().getMemberCount();
                        // A nickname that is empty or the text "null" gives an empty userType;
                        // otherwise the nickname is used.
                        String userType = TextUtils.isEmpty(entity.getNickName()) || "null".equals(entity.getNickName()) ? "" : "" + entity.getNickName();

                        TopicGroupBean bean = new TopicGroupBean(id, groupName, userType, iconUrl, mCount);
                        // groups bound to a task are kept apart from the others
                        if (entity.getGroupEntity().getTaskId() > 0) {
                            result2.add(bean);
                        } else {
                            result.add(bean);
                        }

                    }

                    // For example, hits with task ids 0 and 5 show the first group under
                    // KEY_TYPE_TWO and the second under KEY_TYPE_ONE.
                    if (type == KEY_TYPE_TWO) {
                        if (result.size() != 0) {
                            listData.addAll(result);
                        }
                    } else if (type == KEY_TYPE_ONE) {
                        if (result2.size() != 0) {
                            listData.addAll(result2);
                        }
                    }
                    adapter.setDataList(listData);
                }
                // The empty view follows listData even when the query returned null; in that case
                // the rows stay cleared and the adapter is not called.
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);


            });

        });

    }
}
