/*
 * Runs the login screen: it loads a captcha image, checks the name, password and code, and sends
 * the RSA-encrypted name and password with the plain code through AppViewModel.login. Results come
 * back through two LiveData observers set up in initViewModel. A successful login saves the
 * encrypted credentials as JSON and the plain name in MMKV, then requests user info. A successful
 * user-info result stores the first UserPerm, opens MainPageActivity, posts LoginEvent and
 * finishes. The captcha bytes go from an OkHttp background callback to the main thread through
 * mHandler, which writes into myImageView, so that view must be bound before a response arrives.
 */
package com.quavator.znmz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.R;
import com.quavator.znmz.bean.LoginParamBean;
import com.quavator.znmz.bean.UserPerm;
import com.quavator.znmz.event.LoginEvent;
import com.quavator.znmz.module.Resource;
import com.quavator.znmz.module.Status;
import com.quavator.znmz.net.HttpClientManager;
import com.quavator.znmz.net.RetrofitClient;
import com.quavator.znmz.util.RSAEncryptUtil;
import com.quavator.znmz.util.UserInfoManager;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.viewmodel.AppViewModel;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    private TextView tvLoginSubmit;
    private EditText etLoginUserName;
    private EditText etLoginUserPassword, etCode;
    private View v_divider1, v_divider2, v_divider3;
    /**
     * Time in milliseconds of the last back press that did not close the screen; it starts at 0,
     * so the first press always falls outside the 1000 ms window.
     */
    private long exitTime = 0;
    private AppViewModel appViewModel;
    private LoginParamBean paramBean;
    private ImageView myImageView, seePwdIv;
    /**
     * A random number is already appended when this field is built, and requestCode appends
     * another on every call, so each captcha request uses a different URL.
     */
    private String codeUrl = "http://login.example/mam/local/getVerifiedCode?" + Math.random();

    /**
     * 用来处理Handler传过来的消息
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 1 carries image bytes. What == 0, sent when the captcha response is not
            // successful, falls through and leaves the previous image shown.
            if (msg.what == 1) {
                byte[] images = (byte[]) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeByteArray(images, 0, images.length);
                myImageView.setImageBitmap(bitmap);
            }
            return false;
        }
    });

    /**
     * CLEAR_TOP finishes any activities stacked above an existing LoginActivity in the task, so
     * callers land on this screen with nothing above it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // On API 21 and above, the status bar is made transparent and the layout extends under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //消除顶部状态栏颜色
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // 状态栏使用深色图标
        int oldVis = getWindow().getDecorView().getSystemUiVisibility();
        // The light-icon flag is OR-ed onto the current visibility flags so the layout flags set
        // just above are kept.
        getWindow().getDecorView().setSystemUiVisibility(oldVis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        v_divider1 = findViewById(R.id.v_divider1);
        v_divider2 = findViewById(R.id.v_divider2);
        v_divider3 = findViewById(R.id.v_divider3);
        etLoginUserName = findViewById(R.id.et_login_user_name);
        // Prefills the name field with the last name saved after a successful login; if nothing is
        // stored, the field stays empty.
        String mmkvLastName = MMKV.defaultMMKV().decodeString("userName_mz");
        MMKV.defaultMMKV().decodeString("userlogin_mz");
        if (!TextUtils.isEmpty(mmkvLastName)) {
            try {
                etLoginUserName.setText(mmkvLastName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each of the three fields turns its own divider orange on focus and resets the other two.
        // Losing focus resets only its own divider, so only the focused field is highlighted.
        etLoginUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_divider1.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                    v_divider2.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    v_divider3.setBackgroundColor(getResources().getColor(R.color.divider_color));
                } else {
                    v_divider1.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
        etLoginUserPassword = findViewById(R.id.et_login_user_password);
        etLoginUserPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_divider1.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    v_divider2.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                    v_divider3.setBackgroundColor(getResources().getColor(R.color.divider_color));
                } else {
                    v_divider2.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
        tvLoginSubmit = findViewById(R.id.tv_login_submit);
        etCode = findViewById(R.id.et_code);
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_divider1.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    v_divider2.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    v_divider3.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                } else {
                    v_divider3.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
        myImageView = findViewById(R.id.img_code);
        seePwdIv = findViewById(R.id.see_pwd_iv);
        // Switches the password field between input types 129 and 1 and swaps the eye icon to
        // match. The check compares against 129 exactly, so any other starting type switches to
        // 129.
        seePwdIv.setOnClickListener((v) -> {
            if (etLoginUserPassword.getInputType() == 129) {
                etLoginUserPassword.setInputType(1);
                seePwdIv.setImageDrawable(getResources().getDrawable(R.mipmap.see_pwd));
            } else {
                etLoginUserPassword.setInputType(129);
                seePwdIv.setImageDrawable(getResources().getDrawable(R.mipmap.hide_pwd));
            }
            // Moves the cursor back to the end of the text after the input type changes; an empty
            // field is skipped.
            if (!TextUtils.isEmpty(etLoginUserPassword.getText().toString())) {
                etLoginUserPassword.setSelection(etLoginUserPassword.getText().toString().length());
            }
        });
        // init attaches listeners to myImageView, etCode and tvLoginSubmit, so it must run after
        // those views are bound above.
        init();
        HttpClientManager.getInstance(this).clearRequestCache();


        // Observers are registered here, after every view is bound, because their callbacks read
        // the text fields.
        initViewModel();
    }


    private void initViewModel() {
        appViewModel = ViewModelProviders.of(this).get(AppViewModel.class);
        appViewModel.getLoginResult().observe(this, new Observer<Resource<List<String>>>() {
            @Override
            public void onChanged(Resource<List<String>> resource) {
                // A success with null data is ignored: no dialog dismissal, no toast and no
                // user-info request.
                if (resource.status == Status.SUCCESS && resource.data != null) {
                    String userName = etLoginUserName.getText().toString();
                    String userPwd = etLoginUserPassword.getText().toString();
                    // The fields are read again at result time and encrypted with the same key as
                    // submit. paramBean is rebuilt only when both fields are non-empty and
                    // encryption succeeds.
                    if (!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(userPwd)) {
                        try {
                            userName = RSAEncryptUtil.encrypt(userName, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMf7ZwRRLVzUjOdESNe9jNUbpTbEVj2OFaJ7uTrjxmQ2g1VXqT5nSOIxqPVWsHujev65exDlHLE4TH62D9ELuSR+vUKWYqeqqb6HhsUGcPx/LTI1KdPtVHRXI4Rc79jGYcS+fIbyGGmMJUIScWVrlUakSj9cTQVbJ7Omvcu4ADkQIDAQAB");
                            userPwd = RSAEncryptUtil.encrypt(userPwd, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMf7ZwRRLVzUjOdESNe9jNUbpTbEVj2OFaJ7uTrjxmQ2g1VXqT5nSOIxqPVWsHujev65exDlHLE4TH62D9ELuSR+vUKWYqeqqb6HhsUGcPx/LTI1KdPtVHRXI4Rc79jGYcS+fIbyGGmMJUIScWVrlUakSj9cTQVbJ7Omvcu4ADkQIDAQAB");
                            paramBean = new LoginParamBean(userName, userPwd, "zkwg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Saves the encrypted login bean as JSON together with the plain user name;
                    // initView reads the name back on the next start.
                    if (paramBean != null) {
                        MMKV.defaultMMKV().encode("userlogin_mz", new Gson().toJson(paramBean));
                        MMKV.defaultMMKV().encode("userName_mz", etLoginUserName.getText().toString());
                    }
                    // The progress dialog stays open until the user-info observer below dismisses
                    // it.
                    appViewModel.userInfo();
                } else if (resource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(LoginActivity.this, resource.msg, Toast.LENGTH_SHORT).show();
                    // A failed login fetches a new captcha, so the user has to enter a fresh code.
                    requestCode();
                }
            }
        });
        appViewModel.getUserInfo().observe(this, new Observer<Resource<List<UserPerm>>>() {
            @Override
            public void onChanged(Resource<List<UserPerm>> resource) {
                if (resource.status == Status.SUCCESS) {
                    // Only the first entry is stored as the user; an empty list shows a toast.
                    Utils.dismissWebProgressDialog();
                    // Example: a list of three UserPerm entries stores only index 0 before
                    // MainPageActivity starts; a null or empty list only shows the toast and keeps
                    // this screen open.
                    if (resource.data != null && resource.data.size() >= 1) {
                        UserInfoManager.setsUser(LoginActivity.this, resource.data.get(0));
                        MainPageActivity.start(LoginActivity.this);
                        EventBus.getDefault().post(new LoginEvent());
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, "获取用户权限失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                } else if (resource.status == Status.ERROR) {
                    Utils.dismissWebProgressDialog();
                    Toast.makeText(LoginActivity.this, "获取用户权限失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Loads the first captcha when the screen's data is initialised.
        requestCode();
    }

    private void requestCode() {
        // Example: if codeUrl ends in "?0.42", this call adds a second random number after it,
        // such as "0.42" followed by "0.17", giving a new URL each time.
        final Request request = new Request.Builder().url(codeUrl + Math.random()).build();
        // 在子线程中执行Http请求，并将最后的请求结果通过Handler机制返回
        RetrofitClient.getOkHttpClient(this).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            // 在该方法中通过Handler机制将请求到的验证码图片数据传递到主线程
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp worker thread, so the image is handed to mHandler
                // instead of touching views here.
                Message message = mHandler.obtainMessage();
                if (response.isSuccessful()) {
                    message.what = 1;
                    // bytes() reads the whole body into memory and closes it.
                    message.obj = response.body().bytes();
                    mHandler.sendMessage(message);
                } else {
                    // The unsuccessful response is closed here because its body is never read.
                    response.close();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    /**
     * Tapping the captcha image loads a new one; both the keyboard Go action and the submit button
     * go through submit.
     */
    private void init() {
        myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener returns true for every action, so the keyboard's default handling
                // never runs; only IME_ACTION_GO submits.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submit();
                }
                return true;
            }
        });
        tvLoginSubmit.setOnClickListener((view) -> submit());
    }

    /**
     * Checks run in order (name, then password, then code), and the first empty field stops the
     * method with its own toast, before any network call or dialog.
     */
    private void submit() {
        String userName = etLoginUserName.getText().toString();
        String userPwd = etLoginUserPassword.getText().toString();
        String code = etCode.getText().toString();
        Utils.hideKeyboard(etLoginUserName);
        Utils.hideKeyboard(etLoginUserPassword);
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userPwd)) {
            Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(LoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //进入
        Utils.showWebProgressDialog(LoginActivity.this);
        // Both values are encrypted with the same public key, and the captcha code is sent as
        // typed. The result arrives through the login observer.
        try {
            appViewModel.login(RSAEncryptUtil.encrypt(userName, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMf7ZwRRLVzUjOdESNe9jNUbpTbEVj2OFaJ7uTrjxmQ2g1VXqT5nSOIxqPVWsHujev65exDlHLE4TH62D9ELuSR+vUKWYqeqqb6HhsUGcPx/LTI1KdPtVHRXI4Rc79jGYcS+fIbyGGmMJUIScWVrlUakSj9cTQVbJ7Omvcu4ADkQIDAQAB"),RSAEncryptUtil.encrypt(userPwd, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMf7ZwRRLVzUjOdESNe9jNUbpTbEVj2OFaJ7uTrjxmQ2g1VXqT5nSOIxqPVWsHujev65exDlHLE4TH62D9ELuSR+vUKWYqeqqb6HhsUGcPx/LTI1KdPtVHRXI4Rc79jGYcS+fIbyGGmMJUIScWVrlUakSj9cTQVbJ7Omvcu4ADkQIDAQAB"),  code);
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption throws, login is never called, so the dialog shown above is closed
            // here; otherwise it would stay open.
            Utils.dismissWebProgressDialog();
        }

    }

    @Override
    public void onBackPressed() {
        // The first press only records the time. A second press within 1000 ms calls super and
        // closes the screen. Example: presses at 5000 and 5600 close it, but presses at 5000 and
        // 6200 only record 6200.
        if (System.currentTimeMillis() - exitTime > 1000) {
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

}
