/*
 * Lets the user type a complaint and posts it as JSON with the current user id to a feedback
 * endpoint. initView wires the title-bar back icon to onBackPressed and the right-hand text to
 * submit. submit checks the input, shows a loading indicator and sends the request. The callback
 * dismisses the indicator, then either finishes the screen on errorCode 0 or shows a message.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.R;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉
 */
public class ComplainActivity extends BaseActivity {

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
    @BindView(R.id.opinion_et)
    EditText opinionEt;

    @Override
    protected int initLayout() {
        return R.layout.activity_complain;
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, ComplainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText("投诉");
        ivTitleBarBack.setOnClickListener(view -> onBackPressed());
        tvTitleBarRight.setOnClickListener(view -> submit());
        tvTitleBarRight.setText("提交");
        tvTitleBarRight.setVisibility(View.VISIBLE);
    }

    private void submit() {
        // Only an empty string is rejected; whitespace such as "  " passes this check and is sent.
        if (TextUtils.isEmpty(opinionEt.getText().toString())) {
            toast("请输入投诉该账号的原因:");
            return;
        }
        // Both callback paths call closeLoading first. The indicator is therefore dismissed on
        // success, on a server-reported error, on an unparsable reply and on a network failure.
        loading();
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with whatever fields
        // were added.
        try {
            jsonObject.put("userId", UserInfoManager.getUserId());
            jsonObject.put("content", opinionEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://api.example/app/user/old/addFeedBack", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String string) {
                closeLoading();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // The reply must hold an integer "errorCode". For example, {"errorCode":0}
                    // shows the success toast and closes the screen. {"errorCode":3,"message":"m"}
                    // toasts "m" and leaves the text for another try. A missing key or a non-JSON
                    // body throws, and the catch below shows the generic retry message.
                    if (jsonObject.getInt("errorCode") == 0) {
                        toast("提交成功,等待审核");
                        finish();
                    } else {
                        toast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast(getResources().getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void error(String Message) {
                closeLoading();
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are bound to this activity once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
