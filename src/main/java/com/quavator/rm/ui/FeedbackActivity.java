/*
 * Collects feedback text and an optional contact number, and posts them with the logged-in user ID
 * to the server. The close and submit views share one click handler. Submit refuses empty
 * feedback, shows a loading state, and closes the screen only when the response reports errorCode
 * 0. Otherwise it toasts the server's message or a generic retry text.
 */
package com.quavator.rm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavator.rm.R;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity{
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.opinion_et)
    EditText opinionEt;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.mobile_et)
    EditText mobileEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        // Both views route to onClick, which dispatches on the clicked view's ID.
        finishIv.setOnClickListener(this::onClick);
        submitTv.setOnClickListener(this::onClick);
        mainTitle.setText("");
    }
    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_iv:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                Utils.hideKeyboard(finishIv);
                finish();
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    private void submit() {
        // Only the feedback text is required. The contact field may be empty and is sent as "".
        if (TextUtils.isEmpty(opinionEt.getText().toString())) {
            toast("");
            return;
        }
        loading();
        JSONObject jsonObject = new JSONObject();
        // JSON building failures are only printed. The request is still sent with whatever keys
        // were added.
        try {
            jsonObject.put("userId", UserInfoManager.getUserId());
            jsonObject.put("content", opinionEt.getText().toString());
            jsonObject.put("tell", mobileEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://center.example/zsrm/user/old/addFeedBack", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String s) {
                closeLoading();
                try {
                    // The response object shadows the request object of the same name within this
                    // callback.
                    JSONObject jsonObject = new JSONObject(s);
                    // errorCode is read as an int. A missing key or non-numeric value throws and
                    // falls into the catch below, which shows the generic retry text.
                    if (jsonObject.getInt("errorCode")==0){
                        toast("");
                        finish();
                    }else {
                        // The screen stays open on a non-zero code, so the typed feedback is kept
                        // for another attempt.
                        toast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast(getResources().getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void error(String s) {
                closeLoading();
                // Network failure shows the same generic retry text and leaves the form intact.
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }
}
