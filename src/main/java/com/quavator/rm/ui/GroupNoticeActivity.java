/*
 * Lets the user edit and save a group's notice text. The launcher puts the group id into the
 * intent. initView sets up the title bar with a save action and caps the notice editor at 300
 * characters with a live remaining-count label. Tapping save posts the user id, group id and text
 * as JSON. Loading is shown until the request returns; the screen closes only when the server
 * answers with errorCode "0".
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavator.rm.R;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GroupNoticeActivity extends BaseActivity {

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
    @BindView(R.id.et_add)
    EditText etAdd;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;

    /**
     * The groupId extra is read back in submit, not at startup, so it has to be present when the
     * user taps save.
     */
    public static void startActivity(Activity activity, String groupId) {
        Intent intent = new Intent(activity, GroupNoticeActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText("群公告");
        ivTitleBarBack.setOnClickListener(this);
        tvTitleBarRight.setText("保存");
        // The save action is the only thing that sends the notice to the server.
        tvTitleBarRight.setOnClickListener(view->{submit();});
        ivTitleBarBack.setOnClickListener((view)->{onBackPressed();});
        tvTitleBarRight.setVisibility(View.VISIBLE);
        // Limits the notice to 300 characters and shows how many remain
        etAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Pasting 305 characters trims the text to its first 300 and puts the cursor at
                // the end. The trim fires this callback again with length 300, which does not
                // re-enter the branch, so the cutting does not loop.
                if(charSequence.toString().length()>300){
                    etAdd.setText(charSequence.toString().substring(0,300));
                    etAdd.setSelection(300);
                    toast("请将内容控制在300字以内");
                }
                // The count is the characters remaining: 120 typed gives "180字", and a trimmed
                // text gives "0字".
                tvTextNumber.setText(300-etAdd.getText().toString().length()+"字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The request body is a JSON object built from the map. groupNotice is the editor's current
     * text, which may be empty.
     */
    private void submit(){
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", getIntent().getStringExtra("groupId"));
        params.put("groupNotice", etAdd.getText().toString());
        loading();
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/updateGroup", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String body) {
                closeLoading();
                try {
                    JSONObject json = new JSONObject(body);
                    // optString returns an empty string when errorCode is absent, so a missing
                    // code counts as failure too. The server's message is shown and the screen
                    // stays open.
                    if (!"0".equals(json.optString("errorCode"))) {
                        toast(json.optString("message"));
                        return;
                    }
                    toast("修改成功");
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorMsg) {
                closeLoading();
                toast("修改失败");
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Reached only by views whose click listener is this activity; the only id handled here is the
     * title-bar back image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_back:
                onBackPressed();
                break;
        }
    }
}
