/*
 * Shows the contacts tab as a list that begins with three fixed navigation rows, followed by top
 * contacts fetched from the server, or by users of the current department from the local database
 * when the server adds none. onViewCreated wires up the list and the search bar, then calls
 * initData, which seeds the fixed rows and calls requestListData. A RefreshTopContactsEvent runs
 * requestListData again. Each request takes a new requestGeneration value, so callbacks from a
 * superseded request change nothing.
 */
package com.quavator.rm.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.ContactListBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.ContactsAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.event.RefreshTopContactsEvent;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.TopicGroupActivity;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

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

public class MainContactsFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.friend_rv)
    RecyclerView friendRv;
    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;
    ContactsAdapter adapter;
    /**
     * Read from MMKV under "userId", with 0 when absent; the contact loop in requestListData
     * declares its own local userId, which shadows this field.
     */
    private int userId;
    private SharedPreferences sharedPreferences = null;

    /**
     * Rows the adapter shows, rebuilt on each request as topData followed by server or database
     * contacts; click positions index straight into this list.
     */
    List<ContactListBean> listData = new ArrayList<>();
    /**
     * Holds the three fixed rows with ids -1, -2 and -3, which the click listener routes to
     * screens other than a person card.
     */
    List<ContactListBean> topData = new ArrayList<>();
    /**
     * Each requestListData call takes the next value, and its callbacks apply results only while
     * that value is still current. For example, a refresh event during the first fetch raises it
     * to 2, so the late reply captured with 1 is dropped.
     */
    private int requestGeneration;

    public static MainContactsFragment newInstance() {
        Bundle args = new Bundle();
        MainContactsFragment fragment = new MainContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contactView = inflater.inflate(R.layout.fragment_main_friend, container, false);
        // Fills friendRv and llSearchBarSearch from the inflated view; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, contactView);
        return contactView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MMKV mmkv = MMKV.defaultMMKV();
        // Matched by EventBus.getDefault().unregister(this) in onViewCreated's counterpart onDestroyView, so each view
        // lifetime makes both calls once.
        EventBus.getDefault().register(this);
        userId = mmkv.decodeInt("userId", 0);
        adapter = new ContactsAdapter(getActivity());
        // The position is looked up in listData, so the adapter must be showing that same list. Id
        // -1 opens the structure screen, -2 and -3 open the group screen with mode 0 and 1, and
        // any other id opens a person card with the id as a string.
        adapter.OnAdapterItemClickListener(new ContactsAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                if (listData.get(position).getId() == -1) {
                    StructureActivity.start(getActivity(), 0);
                } else if (listData.get(position).getId() == -2) {
                    TopicGroupActivity.start(getActivity(), 0);
                } else if (listData.get(position).getId() == -3) {
                    TopicGroupActivity.start(getActivity(), 1);
                } else {
                    PersonCardActivity.start(getActivity(), listData.get(position).getId() + "");
                }
            }
        });
        llSearchBarSearch.setOnClickListener(v -> MainSearchActivity.start(getActivity(), 2));
        friendRv.setAdapter(adapter);
        friendRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
    }

    private void initData() {
        topData.clear();
        topData.add(new ContactListBean("组织架构", "", -1));
        topData.add(new ContactListBean("选题群组", "", -2));
        topData.add(new ContactListBean("我的群组", "", -3));
        requestListData();
    }

    private void requestListData() {
        // Taken before any change, so that a reply to an older request can tell it has been
        // superseded.
        final int generation = ++requestGeneration;
        // Resets the list to just the fixed rows and shows them at once; server or database rows
        // are appended after them later.
        if (listData != null) {
            listData.clear();
        }
        if (listData != null) {
            listData.addAll(topData);
        }
        adapter.setData(listData);

        Map<String, Object> bodyMap = new HashMap<>();
        // The login user id must be a numeric string: otherwise Long.parseLong throws
        // NumberFormatException and no request is sent.
        bodyMap.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        bodyMap.put("depId", UserInfoManager.getDeptId());

        NetworkUtil.getInstance().postJson("http://center.news.example/zsrm/contacts/getTopContactsInfo", new JSONObject(bodyMap), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String s) {
                if (generation != requestGeneration) {
                    return;
                }

                // A null or empty body does nothing more, so only the fixed rows remain.
                if (s != null && !s.isEmpty()) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String errorCode = jsonObject.getString("errorCode");
                        // Only errorCode "0" appends server rows. Any other code, or malformed
                        // JSON caught below, leaves just the fixed rows and so reaches the
                        // database fallback.
                        if ("0".equals(errorCode)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                long userId = object.optLong("userId");
                                String userNickName = object.optString("userNickName");
                                String userIcon = object.optString("userIcon");

                                // 需要时生成默认头像
                                if (Utils.isEmptyAndOldHead(userIcon)) {
                                    userIcon = RongGenerate.generateDefaultAvatar(getContext(), String.valueOf(userId), userNickName);
                                }

                                ContactListBean contactListBean = new ContactListBean(userNickName, userIcon, userId);
                                listData.add(contactListBean);
                            }
                            adapter.setData(listData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Equal sizes mean no server contact was added (for example, three fixed rows
                    // and an empty data array), so department users are loaded from the database
                    // instead.
                    if (listData.size() == topData.size()) {

                        ThreadManager.getInstance().runOnWorkThread(() -> {
                            // Runs on a worker thread and collects rows into localData, so
                            // listData itself is changed only on the UI thread.
                            List<UserDetail> userList = DbManager.getInstance(getContext()).getUserDao().loadUserWithPid(UserInfoManager.getDeptId());

                            if (userList.size() > 0) {
                                List<ContactListBean> localData = new ArrayList<>();
                                for (UserDetail userDetail : userList) {
                                    // Each stored user id must parse as a long, or the loop
                                    // throws.
                                    localData.add(new ContactListBean(userDetail.getName(), userDetail.getPortraitUri(), Long.parseLong(userDetail.getId())));
                                }

                                // The list and adapter must be updated on the UI thread.
                                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because another request may have started
                                        // while the database was being read.
                                        if (generation != requestGeneration) {
                                            return;
                                        }
                                        listData.addAll(localData);
                                        if (adapter != null) {
                                            adapter.setData(listData);
                                        }
                                    }
                                });

                            }
                        });

                    }
                }
            }

            // A failed request leaves the list holding only the fixed rows set before sending.
            @Override
            public void error(String error) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(RefreshTopContactsEvent event) {
        requestListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; unregistering next stops refresh events from
        // reaching requestListData for a destroyed view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
