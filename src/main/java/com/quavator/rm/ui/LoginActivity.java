/*
 * Runs the first-launch privacy consent, then logs in with a user name and password, either typed
 * or saved from the last success. On success the user is stored in UserInfoManager, the "info"
 * preferences and default MMKV, and IM is connected with the returned token. The conversation list
 * then opens with the launch intent's extra map, and this activity finishes. Failures only show a
 * toast and leave the user on this screen.
 */
package com.quavator.rm.ui;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.view.UserPrivacyAgreementDialog;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页：首次启动先同意隐私协议，再用用户名和密码登录；保存过账号时自动登录，登录后进入首页
 */
public class LoginActivity extends BaseActivity {
    /**
     * Target of the JSON POST made by login.
     */
    private static final String LOGIN_URL = "http://center.newsroom.example/zsrm/user/old/userLogin";
    /**
     * 是否已同意隐私协议，退出登录时不清除
     */
    private static final String KEY_PRIVACY_AGREED = "privacyAgreed";

    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected int initLayout() {
        return R.layout.activity_main_login;
    }

    @Override
    public void initView() {
        etUserName = findViewById(R.id.et_login_user_name);
        etPassword = findViewById(R.id.et_login_user_password);
        findViewById(R.id.tv_login_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Consent was already given, so go straight to the saved-account check.
        if (getSP().getBoolean(KEY_PRIVACY_AGREED, false)) {
            autoLogin();
            return;
        }
        UserPrivacyAgreementDialog dialog = new UserPrivacyAgreementDialog(this);
        // sure 1 records consent and continues, and sure 0 closes this screen. Any other value
        // leaves the dialog showing.
        dialog.setBottomDialogOnClickListener((cancel, sure) -> {
            if (sure == 1) {
                getSP().edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
                dialog.myDismiss();
                autoLogin();
            } else if (sure == 0) {
                dialog.myDismiss();
                finish();
            }
        });
        dialog.myShow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_submit) {
            // The user name is trimmed, but the password is sent exactly as typed, spaces
            // included.
            login(etUserName.getText().toString().trim(), etPassword.getText().toString());
        }
    }

    /**
     * 上次登录保存的用户名和密码还在时直接登录
     */
    private void autoLogin() {
        String userName = getSP().getString("userName", "");
        String password = getSP().getString("password", "");
        // With no saved pair the screen waits for the submit button.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            // Filling the inputs keeps them in step with what is sent, so a failed auto-login can
            // be retried with the submit button.
            etUserName.setText(userName);
            etPassword.setText(password);
            login(userName, password);
        }
    }

    private void login(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            toast(getString(R.string.core_login_input_empty));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("userName", userName);
            body.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is closed first in both callbacks, so every outcome dismisses it.
        loading();
        NetworkUtil.getInstance().postJson(LOGIN_URL, body, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                try {
                    JSONObject result = new JSONObject(response);
                    JSONObject data = result.optJSONObject("data");
                    // A missing errorCode reads as -1 and counts as failure, as does a missing
                    // data object. For example, errorCode 1 shows the server's message and stays
                    // here.
                    if (result.optInt("errorCode", -1) != 0 || data == null) {
                        toast(result.optString("message"));
                        return;
                    }
                    onLoginSuccess(GsonUtil.gson2Bean(data.toString(), User.class), userName, password);
                } catch (JSONException e) {
                    toast(getString(R.string.core_login_network_error));
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
                toast(getString(R.string.core_login_network_error));
            }
        });
    }

    /**
     * 保存登录用户（UserInfoManager、"info" 中各页面读取的键、MMKV 的 userName），连接即时通讯并进入首页
     */
    private void onLoginSuccess(User user, String userName, String password) {
        UserInfoManager.setsUser(user);
        SharedPreferences.Editor editor = getSP().edit();
        editor.putString("nickName", user.getNickName());
        editor.putString("userIcon", user.getUserIcon());
        editor.putString("userId", user.getUserId());
        editor.putString("cbUserId", user.getCbUserId());
        editor.putString("token", user.getToken());
        editor.putString("userName", userName);
        editor.putString("password", password);
        // commit writes synchronously, so the values are stored before this screen finishes and
        // the next one reads them.
        editor.commit();
        // 各页面从 MMKV 读取的登录用户信息
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("userName", userName);
        mmkv.encode("userId", user.getUserId());
        mmkv.encode("cbuserid", user.getCbUserId());
        // These MMKV keys differ in case from the preference keys (cbuserid against cbUserId), so
        // readers must use these exact names.
        mmkv.encode("ssotenantid", user.getSsoTenantId());
        // 媒资库单点登录用的用户 id
        mmkv.encode("mzUserId", user.getUserId());
        mmkv.encode("user", user);
        // The IM connection uses the token just returned, before the next screen opens.
        IMManager.getInstance().connectIM(user.getToken());
        // Passes on the extra map this activity was started with, so a launch that carries one
        // reaches the conversation list.
        ConversationListActivity.start(this, getIntent().getStringExtra(ConversationListActivity.EXTRAMAP));
        finish();
    }
}
