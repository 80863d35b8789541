/*
 * Shows a group owner's profile header above a management list for one group that is fetched from
 * the server. The user can remove an entry after confirming, or open member selection to add more.
 * The group id and owner arrive as intent extras through start. initView reads them and wires the
 * adapter callbacks, initData fills the header, and onResume reloads the list through
 * requestGroupManagements each time the screen comes to the front. That reload rebuilds listData
 * from the response, appends an add entry when room remains and hands the list to the adapter.
 * deleteManagement posts a removal and, on success, reloads the same way.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupManagementAdapter;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManagementsActivity extends BaseActivity {

    /**
     * The extra keys must match the ones initView reads; the Person is read back with
     * getParcelableExtra.
     */
    public static void start(Activity activity, String groupId, Person person) {
        Intent intent = new Intent(activity, GroupManagementsActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupOwer", person);
        activity.startActivity(intent);
    }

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
    @BindView(R.id.iv_single_user_icon_item)
    ImageView ivSingleUserIconItem;
    @BindView(R.id.tv_single_user_name_item)
    TextView tvSingleUserNameItem;
    @BindView(R.id.tv_managements)
    TextView tvManagements;
    @BindView(R.id.lv_managements)
    ListView lvManagements;
    private GroupManagementAdapter groupManagementAdapter;
    /**
     * Used by the reload, the add callback and the count label. It holds the fetched entries plus,
     * when there are fewer than five, a trailing add entry.
     */
    private List<Person> listData = new ArrayList<Person>();
    /**
     * The cap shown in the label; it also decides whether the add entry is appended.
     */
    private static final int MANAGEMENT_MAX = 5;
    private int managementNumber;
    private String groupId;
    private Person groupOwer;

    @Override
    protected int initLayout() {
        return R.layout.activity_group_managements;
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText(R.string.group_management_group_managements);
        ivTitleBarBack.setOnClickListener(this);
        groupId = getIntent().getStringExtra("groupId");
        groupOwer = getIntent().getParcelableExtra("groupOwer");
        groupManagementAdapter = new GroupManagementAdapter();
        // Row taps ask for confirmation before removal; the add callback opens member selection
        // instead.
        groupManagementAdapter.setOnManagementClickListener(new GroupManagementAdapter.OnManagementClickListener() {
            @Override
            public void onClick(View view, Person person) {
                showDeleteDialog(person);
            }

            @Override
            public void onAdd(View view, Person person) {
                // Collects the id of every entry in listData, as strings, to hand to the selection
                // screen.
                ArrayList<String> list = new ArrayList<String>();
                if (listData != null && listData.size() > 0) {
                    for (Person person1 : listData) {
                        list.add(String.valueOf(person1.getId()));
                    }
                }
                SelectMemberActivity.startActivityForResult(GroupManagementsActivity.this, groupId, 1, list, 0);
            }
        });
        lvManagements.setAdapter(groupManagementAdapter);
        // Label shown before the first response arrives; the hard-coded 5 matches MANAGEMENT_MAX.
        tvManagements.setText(getString(R.string.select_group_membe) + "(0/5)");
    }

    @Override
    public void initData() {
        // Without an owner extra, the header keeps whatever the layout shows.
        if (null != groupOwer) {
            // Loads at 200x200, centre-cropped and then rounded by 16 px, and caches the
            // transformed result on disk. The placeholder and error images cover loading and
            // failure.
            Glide.with(this).load(groupOwer.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(200, 200)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_error)
                    .into(ivSingleUserIconItem);
            tvSingleUserNameItem.setText(groupOwer.getName());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from member selection or from any
        // other screen on top.
        requestGroupManagements();
    }

    private void requestGroupManagements() {
        if (listData != null) {
            // Cleared before the request, so the entries are rebuilt from scratch on each reload.
            listData.clear();
        }
        Map<String, Object> parms = new HashMap<>();
        parms.put("groupId", groupId);
        NetworkUtil.getInstance().postJson("http://center.newsapp.example/zsrm/group/old/getGroupAdministratorsInfo", new JSONObject(parms), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (null != response && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString and getJSONArray throw when errorCode or data is missing.
                        // Control then goes to the catch block, and neither the label nor the
                        // adapter is updated.
                        String error_code = jsonObject.getString("errorCode");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A non-zero code or an empty array adds nothing; the label then reads
                        // (0/5), and only the add entry is passed to the adapter.
                        if ("0".equals(error_code) && null != jsonArray && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                long userId = obj.optLong("userId");
                                String userName = obj.optString("userName");
                                String userIcon = obj.optString("userIcon");
                                obj.optString("userPhone");
                                // When the helper rejects the icon, a default avatar is generated
                                // from the user id and name.
                                if (Utils.isEmptyAndOldHead(userIcon)) {
                                    userIcon = RongGenerate.generateDefaultAvatar(GroupManagementsActivity.this, userId + "", userName);
                                }
                                Person m = new Person();
                                m.setId(userId);
                                m.setName(userName);
                                m.setUrl(userIcon);
                                listData.add(m);
                            }
                        }
                        // Counted before the add entry is appended, so only real entries are
                        // shown: with 3 fetched, the label reads (3/5) while the list holds 4
                        // items.
                        GroupManagementsActivity.this.tvManagements.setText(getString(R.string.select_group_membe) + "(" + listData.size() + "/" + MANAGEMENT_MAX + ")");
                        // Placeholder entry for the "add" item
                        if (listData.size() < MANAGEMENT_MAX) {
                            // At five fetched entries nothing is appended, so no further additions
                            // can be started from the list.
                            listData.add(new Person(-1L));
                        }
                        groupManagementAdapter.updateList(listData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String ex) {
                closeLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                onBackPressed();
                break;
        }
    }

    private void showDeleteDialog(final Person member) {
        // The formatted string goes through Html.fromHtml, so the resource may carry markup around
        // the member's name.
        String content = getString(R.string.group_management_dialog_delete_content, member.getName());
        new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml(content))
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts; the negative button just dismisses the
                        // dialog.
                        deleteManagement(member.getId());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    private void deleteManagement(long id) {
        // The request takes a list of target ids, so a single removal sends a one-element list.
        List<Long> UserIds = new ArrayList<>();
        UserIds.add(id);
        Map<String, Object> parms = new HashMap<>();
        parms.put("targetUserIdList", UserIds);
        parms.put("groupId", groupId);
        // Shows the loading state that both callbacks close.
        loading();
        NetworkUtil.getInstance().postJson("http://center.newsapp.example/zsrm/group/old/cancelGroupAdministrators", new JSONObject(parms), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (null != response && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error_code = jsonObject.getString("errorCode");
                        // The result is not used, but the call throws if data is absent, which
                        // skips the toast and the reload.
                        jsonObject.getJSONArray("data");
                        if ("0".equals(error_code)) {
                            ToastUtil.showToast(R.string.txt_del_success);
                            // Reloading rebuilds the list and the label, so the removed entry
                            // disappears and the add entry can return.
                            requestGroupManagements();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String ex) {
                closeLoading();
            }
        });
    }
}
