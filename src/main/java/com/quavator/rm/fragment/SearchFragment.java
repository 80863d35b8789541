/*
 * Runs a keyword search over local data and shows the hits grouped into one section per category,
 * then routes a tap on a hit to the matching screen. search() bumps a sequence number and runs
 * query() for each category on a worker thread. It posts the sections back to the UI thread, which
 * drops them if the view is gone or a newer search has started. An empty keyword clears the
 * results and shows the recent searches instead. Recent keywords are stored per type in MMKV as a
 * JSON array through the static loadRecent, addRecent and saveRecent.
 */
package com.quavator.rm.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavator.rm.Bean.SearchBean;
import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.Bean.SearchItemBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MainSearchRecentAdapter;
import com.quavator.rm.adapter.SearchListAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.Utils;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地搜索：联系人（1）、我的群组（2）、选题群组（3）、聊天记录（4）、部门（6）、功能（7），type 0 为全部。
 * 联系人和部门查本地通讯录，群组查本地群组表，功能查本地权限表，聊天记录查 IM 中的文字消息。
 * showAll 时每类全部列出，否则每类三条并可“更多”；showRecent 时无关键字显示最近搜索；showSearch 时显示本页的搜索栏。
 */
public class SearchFragment extends BaseFragment {
    /**
     * These codes serve as the type argument, as each SearchBean's section type and as the suffix
     * of the MMKV key for recent searches. Renumbering one therefore detaches its stored history.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_TOPIC_GROUP = 3;
    public static final int TYPE_CHAT_RECORD = 4;
    public static final int TYPE_DEPARTMENT = 6;
    public static final int TYPE_FUNCTION = 7;
    /**
     * The order here is the order in which sections appear for TYPE_ALL, because search() walks
     * this array in sequence and skips categories with no hits.
     */
    private static final int[] ALL_TYPES = {TYPE_CONTACTS, TYPE_GROUP, TYPE_TOPIC_GROUP, TYPE_CHAT_RECORD, TYPE_DEPARTMENT, TYPE_FUNCTION};
    /**
     * Cap on the stored recent keywords per type; addRecent trims entries past it from the tail.
     */
    private static final int RECENT_MAX = 10;

    ImageView ivSearch;
    EditText etSearch;
    ImageView ivClear;
    TextView tvSearch;
    LinearLayout llMainSearchBar;
    TextView tvRecentClear;
    RecyclerView rvRecentSearch;
    LinearLayout llSearchRecent;
    RecyclerView rvSearch;
    ImageView ivRefreshView;
    LinearLayout llEmptyView;
    /**
     * Also serves as the view-alive flag: onDestroyView nulls it, and the UI-thread callback in
     * search() checks it before touching any view.
     */
    private Unbinder unbinder;

    /**
     * Category read from the arguments; TYPE_ALL fans each search out over ALL_TYPES.
     */
    private int type;
    private boolean showRecent;
    private SearchListAdapter adapter;
    private MainSearchRecentAdapter recentAdapter;
    /**
     * The sections last given to the adapter. onResultClick resolves taps by index into this list,
     * so it is replaced only together with adapter.setData.
     */
    private List<SearchBean> sections = new ArrayList<>();
    /**
     * Recent keywords for this type, newest first. Every edit is followed by showRecent() to push
     * the list to the adapter and update visibility.
     */
    private List<String> recent = new ArrayList<>();
    /**
     * Incremented by every search call. A worker result is applied only while its captured seq
     * still equals this value. So typing "ab" and then "abc" quickly shows only the "abc" hits,
     * even if the "ab" query finishes later.
     */
    private int searchSeq;

    /**
     * The values travel in the arguments Bundle so they survive re-creation. onViewCreated reads
     * them back, and match is both put into the search box and searched at once.
     */
    public static SearchFragment newInstance(String match, int type, boolean showAll, boolean showRecent, boolean showSearch) {
        Bundle args = new Bundle();
        args.putString("match", match);
        args.putInt("type", type);
        args.putBoolean("showAll", showAll);
        args.putBoolean("showRecent", showRecent);
        args.putBoolean("showSearch", showSearch);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        Bundle args = requireArguments();
        type = args.getInt("type");
        showRecent = args.getBoolean("showRecent");
        llMainSearchBar.setVisibility(args.getBoolean("showSearch") ? View.VISIBLE : View.GONE);

        adapter = new SearchListAdapter(getActivity(), type, args.getBoolean("showAll"));
        adapter.setOnAdapterItemClickListener(this::onResultClick);
        rvSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearch.setAdapter(adapter);

        recent = loadRecent(type);
        recentAdapter = new MainSearchRecentAdapter(getActivity());
        // Action 0 reruns the tapped keyword; any other action deletes that entry. The rerun calls
        // search directly, so the keyword is not moved to the front. The bounds check guards
        // against a position that went stale after the list changed.
        recentAdapter.OnAdapterItemClickListener((position, action) -> {
            if (position < 0 || position >= recent.size()) {
                return;
            }
            if (action == 0) {
                etSearch.setText(recent.get(position));
                search(recent.get(position));
            } else {
                recent.remove(position);
                saveRecent(type, recent);
                showRecent();
            }
        });
        rvRecentSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecentSearch.setAdapter(recentAdapter);
        // Wipes every recent keyword of this type, both in memory and in MMKV.
        tvRecentClear.setOnClickListener(v -> {
            recent.clear();
            saveRecent(type, recent);
            showRecent();
        });

        // Returning false leaves the event unconsumed, so the editor's own handling still runs
        // after the search.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInput();
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing goes through search(""), whose sequence bump also discards any pending worker
        // result, and the recent list reappears.
        ivClear.setOnClickListener(v -> {
            etSearch.setText("");
            search("");
        });
        tvSearch.setOnClickListener(v -> searchInput());

        // Runs last so that both adapters exist. A null or empty match takes the empty branch of
        // search and shows the recent searches.
        String match = args.getString("match");
        etSearch.setText(match);
        search(match);
    }

    /**
     * 搜索栏中的关键字：记入最近搜索后搜索
     */
    private void searchInput() {
        String keyword = etSearch.getText().toString().trim();
        Utils.hideKeyboard(etSearch);
        // Only non-empty trimmed keywords are recorded, so "  abc " is stored as "abc".
        if (!TextUtils.isEmpty(keyword)) {
            addRecent(type, recent, keyword);
        }
        search(keyword);
    }

    private void search(String keyword) {
        // Bumped even for an empty keyword, so a query still in flight cannot repaint the cleared
        // list.
        int seq = ++searchSeq;
        if (TextUtils.isEmpty(keyword)) {
            sections = new ArrayList<>();
            adapter.setData(sections);
            llEmptyView.setVisibility(View.GONE);
            showRecent();
            return;
        }
        llSearchRecent.setVisibility(View.GONE);
        // The application context is captured now because requireContext throws once the fragment
        // detaches, which may happen before the worker runs.
        Context context = requireContext().getApplicationContext();
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<SearchBean> result = new ArrayList<>();
            // A category with no hits adds no section. For example, if only contacts and groups
            // match "li", TYPE_ALL yields exactly two sections in that order.
            for (int t : type == TYPE_ALL ? ALL_TYPES : new int[]{type}) {
                List<SearchItemBean> items = query(context, t, keyword);
                if (!items.isEmpty()) {
                    result.add(new SearchBean(t, items));
                }
            }
            ThreadManager.getInstance().runOnUIThread(() -> {
                // Drop the result if the view was destroyed or a newer search has started since
                // this one.
                if (unbinder == null || seq != searchSeq) {
                    return;
                }
                sections = result;
                adapter.setSearchKeyWork(keyword);
                adapter.setData(sections);
                // The empty view appears only when a non-empty keyword produced no section at all.
                llEmptyView.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    private void showRecent() {
        recentAdapter.setData(recent);
        // The recent block shows only when the arguments enable it and at least one keyword is
        // stored; the adapter is refreshed either way.
        llSearchRecent.setVisibility(showRecent && !recent.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 一类的搜索结果，在工作线程查询
     */
    private static List<SearchItemBean> query(Context context, int type, String keyword) {
        DbManager dbManager = DbManager.getInstance(context);
        List<SearchItemBean> items = new ArrayList<>();
        switch (type) {
            case TYPE_CONTACTS:
                for (UserDetail user : dbManager.getUserDao().searchFriendShip(keyword)) {
                    // A contact's department is the user row whose id equals parentId as decimal
                    // text; when there is none, the subtitle is null.
                    UserDetail dept = dbManager.getUserDao().getUserById(String.valueOf(user.getParentId()));
                    items.add(new SearchItemBean(user.getPortraitUri(), user.getName(), dept == null ? null : dept.getName(),
                            user.getId(), type, user.getPhoneNumber()));
                }
                break;
            case TYPE_GROUP:
            case TYPE_TOPIC_GROUP:
                // searchGroup serves both group categories. The filter below keeps groups with
                // taskId above 0 only for TYPE_TOPIC_GROUP and the rest only for TYPE_GROUP. Under
                // TYPE_ALL the same query therefore runs twice, and each returned row lands in
                // exactly one of the two sections.
                for (SearchGroupMember found : dbManager.getGroupDao().searchGroup(keyword)) {
                    GroupEntity group = found.getGroupEntity();
                    // 关联任务的群组为选题群组
                    if ((group.getTaskId() > 0) != (type == TYPE_TOPIC_GROUP)) {
                        continue;
                    }
                    // The matched member's nickname becomes the subtitle unless it is empty or the
                    // literal text "null".
                    String sub = TextUtils.isEmpty(found.getNickName()) || "null".equals(found.getNickName())
                            ? null : context.getString(R.string.social_search_group_member, found.getNickName());
                    items.add(new SearchItemBean(group.getPortraitUri(), group.getName(), sub, group.getId(), type));
                }
                break;
            case TYPE_CHAT_RECORD:
                items.addAll(searchMessages(dbManager, keyword));
                break;
            case TYPE_DEPARTMENT:
                for (UserDetail dept : dbManager.getUserDao().searchDept(keyword)) {
                    items.add(new SearchItemBean(dept.getPortraitUri(), dept.getName(), null, dept.getId(), type));
                }
                break;
            case TYPE_FUNCTION:
                for (UserLimit limit : dbManager.getUserLimitDao().searchUserLimit(keyword)) {
                    // Functions without a usable permUrl are skipped, because tapping one opens
                    // that URL in WebViewMainActivity.
                    if (!TextUtils.isEmpty(limit.getPermUrl()) && !"null".equals(limit.getPermUrl())) {
                        items.add(new SearchItemBean(limit.getPermIcon(), limit.getName(), limit.getId(), type, limit.getPermUrl()));
                    }
                }
                break;
        }
        return items;
    }

    /**
     * 含关键字的文字消息，最新的在前；searchType 记会话类型的序号，id 为会话的 targetId
     */
    private static List<SearchItemBean> searchMessages(DbManager dbManager, String keyword) {
        List<Message> found = new ArrayList<>();
        // Loads the history of every conversation on the calling thread and compares lower-cased
        // text, so "Hello" matches "hello".
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            for (Message message : RongIM.getInstance().getHistoryMessages(conversation.getConversationType(), conversation.getTargetId())) {
                if (message.getContent() instanceof TextMessage
                        && ((TextMessage) message.getContent()).getContent().toLowerCase().contains(keyword.toLowerCase())) {
                    found.add(message);
                }
            }
        }
        // Newest first by sentTime across all conversations together, not grouped per
        // conversation.
        Collections.sort(found, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        List<SearchItemBean> items = new ArrayList<>();
        for (Message message : found) {
            String targetId = message.getTargetId();
            String title = targetId;
            String portrait = null;
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = RongIM.getInstance().getGroupInfo(targetId);
                // The local group table is read only when the IM cache has nothing. If neither
                // source knows the target, the title stays the raw targetId and the portrait stays
                // null.
                GroupEntity entity = group == null ? dbManager.getGroupDao().getGroupInfoSync(targetId) : null;
                if (group != null) {
                    title = group.getName();
                    portrait = group.getPortraitUri() == null ? null : group.getPortraitUri().toString();
                } else if (entity != null) {
                    title = entity.getName();
                    portrait = entity.getPortraitUri();
                }
            } else {
                UserInfo user = RongIM.getInstance().getUserInfo(targetId);
                // The same fallback applies to private chats, using the local user table.
                UserDetail detail = user == null ? dbManager.getUserDao().getUserById(targetId) : null;
                if (user != null) {
                    title = user.getName();
                    portrait = user.getPortraitUri() == null ? null : user.getPortraitUri().toString();
                } else if (detail != null) {
                    title = detail.getName();
                    portrait = detail.getPortraitUri();
                }
            }
            // searchType carries the conversation type's ordinal. onResultClick maps it back
            // through ConversationType.values(), so the two stay consistent only while the enum
            // order does.
            items.add(new SearchItemBean(portrait, title, ((TextMessage) message.getContent()).getContent(), targetId,
                    message.getConversationType().ordinal(), message.getSentTime()));
        }
        return items;
    }

    private void onResultClick(int mainIndex, int subIndex, int clickType) {
        // mainIndex selects the section and subIndex the row within it; both are bounds-checked
        // against the current sections.
        if (mainIndex < 0 || mainIndex >= sections.size()) {
            return;
        }
        SearchBean section = sections.get(mainIndex);
        Activity activity = getActivity();
        // clickType -1 acts on the whole section: it asks MainSearchActivity to show that
        // section's category, and does nothing in any other host.
        if (clickType == -1) {
            if (activity instanceof MainSearchActivity) {
                ((MainSearchActivity) activity).showClassify(section.getType());
            }
            return;
        }
        if (subIndex < 0 || subIndex >= section.getData().size()) {
            return;
        }
        SearchItemBean item = section.getData().get(subIndex);
        switch (section.getType()) {
            case TYPE_CONTACTS:
                // For contacts, clickType 1 opens the call dialog with the stored phone number, 2
                // opens the person card, and any other value opens a private chat.
                if (clickType == 1) {
                    CallDialogFragment.newInstance(item.getId(), item.getPhone(), item.getTitle()).show(getChildFragmentManager(), "call");
                } else if (clickType == 2) {
                    PersonCardActivity.start(activity, item.getId());
                } else {
                    RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, item.getId(), item.getTitle(), null);
                }
                break;
            case TYPE_GROUP:
            case TYPE_TOPIC_GROUP:
                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.GROUP, item.getId(), item.getTitle(), null);
                break;
            case TYPE_CHAT_RECORD:
                RongIM.getInstance().startConversation(activity, Conversation.ConversationType.values()[item.getSearchType()],
                        item.getId(), item.getTitle(), null);
                break;
            case TYPE_DEPARTMENT:
                // The department id must parse as a long, or this throws NumberFormatException.
                StructureActivity.start(activity, 0, Long.parseLong(item.getId()));
                break;
            case TYPE_FUNCTION:
                WebViewMainActivity.start(activity, item.getWebUrl());
                break;
        }
    }

    /**
     * 最近搜索，按搜索类型分别保存，最新的在前
     */
    public static List<String> loadRecent(int type) {
        List<String> list = new ArrayList<>();
        // The key is per type, so TYPE_ALL and TYPE_CONTACTS keep separate histories under
        // "search_recent_0" and "search_recent_1".
        String json = MMKV.defaultMMKV().decodeString("search_recent_" + type);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 关键字移到最近搜索的最前面，最多保留 RECENT_MAX 条
     */
    public static void addRecent(int type, List<String> list, String keyword) {
        // remove(Object) drops an earlier copy so the keyword appears once. For example, adding b
        // to [a, b, c] gives [b, a, c].
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > RECENT_MAX) {
            list.remove(list.size() - 1);
        }
        saveRecent(type, list);
    }

    public static void saveRecent(int type, List<String> list) {
        // Overwrites the whole stored array for the type with the list's current contents.
        MMKV.defaultMMKV().encode("search_recent_" + type, new JSONArray(list).toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding so that late worker callbacks see the view is gone and skip their
        // UI updates.
        unbinder.unbind();
        unbinder = null;
    }
}
