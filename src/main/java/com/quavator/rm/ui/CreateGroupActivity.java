/*
 * Lets the user name a new group and creates it on the server for the members passed in the
 * launching Intent, then hands the new group on. initView reads the member list and the "result"
 * flag and wires the name field; initData ensures the current user is in that list. The submit
 * click validates the name and posts the members with their roles. A success response yields a
 * group ID that is either returned to the caller or used to open the group chat. The
 * isCreatingGroup flag is shared between the click path and the network callbacks to block
 * overlapping requests.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends BaseActivity{
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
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
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.up_group_et)
    EditText upGroupEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_up_group_submit)
    TextView tvUpGroupSubmit;

    /**
     * Parcelable members from the "ids" extra. initData may prepend the current user to this list,
     * and the request body is built from it.
     */
    private List<Person> memberList;

    //记录创建时的群名称
    private String createGroupName;

    /**
     * Taken from the "result" extra. When true, the group ID is returned through setResult instead
     * of opening a chat.
     */
    private boolean isReturnResult;
    /**
     * True from the moment a request is sent until either callback runs, so repeated submit taps
     * send only one request.
     */
    private boolean isCreatingGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Populates the @BindView fields above from this activity's view tree.
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_up_data_group_name;
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText("");
        ivTitleBarBack.setOnClickListener(v -> onBackPressed());
        memberList = getIntent().getParcelableArrayListExtra("ids");
        isReturnResult = getIntent().getBooleanExtra("result", false);
        // With a null or empty list the method returns before the text watcher, clear button,
        // length filter and submit listener are attached, so submit has no click handler.
        if (memberList == null || memberList.size() == 0) {
            return;
        }
        upGroupEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text. The visibility checks avoid
                // redundant setVisibility calls on each keystroke.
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
        ivClear.setOnClickListener(v -> upGroupEt.setText(""));
        ivClear.setVisibility(View.GONE);
        // Caps input at 15 characters through MyLengthFilter, which also receives a message
        // prefix. This matches the 1 to 15 range checked again at submit.
        upGroupEt.setFilters(new InputFilter[]{new MyLengthFilter(this, 15, "群组名称不能超过", "")});
        tvUpGroupSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        boolean hasSelf = false;
        for (Person person : memberList) {
            // The current user ID is parsed to a long on every pass, so a non-numeric ID throws
            // NumberFormatException here.
            if (person.getId() == Long.parseLong(RongIM.getInstance().getCurrentUserId())) {
                hasSelf = true;
            }
        }
        // Puts the current user first only when absent. For example, members [12, 34] with current
        // user 7 become [7, 12, 34], while [7, 12] stays unchanged.
        if (!hasSelf) {
            memberList.add(0, new Person(Long.parseLong(RongIM.getInstance().getCurrentUserId())));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_up_group_submit:
                createGroup();
                break;
        }
    }

    /**
     * Validates the trimmed name and then starts the request. Each rejection shows a toast and
     * leaves isCreatingGroup false, so the user can correct the name and retry.
     */
    private void createGroup() {
        if (isCreatingGroup) {
            return;
        }
        String groupName = upGroupEt.getText().toString().trim();
        // Length counts UTF-16 units after trim. For example, "  ab " becomes "ab", length 2, and
        // passes, while a name of only spaces becomes length 0 and is rejected.
        if (groupName.length() < 1 || groupName.length() > 15) {
            ToastUtil.showToast(getString(R.string.profile_group_name_word_limit_format, 1, 15));
            return;
        }
        // A character outside the basic plane counts as 2 units. So a single such emoji has length
        // 2, which is under 4, and is rejected when AndroidEmoji.isEmoji accepts the name.
        if (AndroidEmoji.isEmoji(groupName) && groupName.length() < 4) {
            ToastUtil.showToast(getString(R.string.profile_group_name_emoji_too_short));
            return;
        }
        createGroupName = groupName;
        isCreatingGroup = true;
        createGroup(groupName, "", memberList);
    }

    private void createGroup(String groupName, String portraitUri, List<Person> selectedFriends) {
        loading();
        List<Map<String, Object>> userList = new ArrayList<>();
        for (Person friend : selectedFriends) {
            Map<String, Object> user = new HashMap<>();
            user.put("taskId", 0);
            user.put("userId", friend.getId());
            // userType is 1 for the entry whose ID string equals the logged-in user ID and 2 for
            // every other member. For example, with user "7", member 7 gets 1 and member 12 gets
            // 2.
            user.put("userType", String.valueOf(friend.getId()).equals(UserInfoManager.getUserId()) ? 1 : 2);
            userList.add(user);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupName", groupName);
        params.put("", userList);
        NetworkUtil.getInstance()
                .postJson("http://center.example/zsrm/group/old/createGroup", new JSONObject(params),
                        new NetworkUtil.RequestResponse() {
                            @Override
                            public void success(String s) {
                                // Loading is closed and the flag cleared before any parsing, so a
                                // malformed or empty response still lets the user submit again.
                                closeLoading();
                                isCreatingGroup = false;
                                if (s == null || s.isEmpty()) {
                                    return;
                                }
                                try {
                                    JSONObject obj = new JSONObject(s);
                                    // getString reads errorCode as text, so only an errorCode of
                                    // "0" proceeds. Any other code ends silently with no toast.
                                    if ("0".equals(obj.getString("errorCode"))) {
                                        JSONArray rows = obj.getJSONArray("data");
                                        int groupId = 0;
                                        // Only the last row's groupId survives the loop. For
                                        // example, rows [{groupId:5},{groupId:9}] give 9. An empty
                                        // array, or a row without groupId (optInt default), gives
                                        // 0.
                                        for (int i = 0; i < rows.length(); i++) {
                                            JSONObject info = rows.getJSONObject(i);
                                            groupId = info.optInt("groupId");
                                        }
                                        nextToUploadPortraitResult(groupId);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(String s) {
                                closeLoading();
                                // A failed request only resets state, with no message, so the name
                                // stays in the field for another attempt.
                                isCreatingGroup = false;
                            }
                        });
    }

    private void nextToUploadPortraitResult(int groupId) {
        processCreateResult(groupId);
    }

    private void processCreateResult(final int groupId) {
        final String groupIdStr = String.valueOf(groupId);
        // In result mode the caller gets the ID as a string under "groupId" with RESULT_OK, and
        // this screen closes.
        if (isReturnResult) {
            Intent intent = new Intent();
            intent.putExtra("groupId", groupIdStr);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            toGroupChat(groupIdStr);
        }
    }

    private void toGroupChat(String groupId) {
        // Opens the new group's conversation titled with the name captured at submit, then closes
        // this screen so Back does not return to the form.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, groupId, createGroupName);
        finish();
    }

    /**
     * Uses the InputFilter contract: returning "" drops the inserted text, and returning null
     * keeps it unchanged. Any pattern match in the inserted source triggers a toast and rejects
     * the whole insertion.
     */
    InputFilter emojiFilter = new InputFilter() {

        Pattern emoji = Pattern.compile("",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };
}
