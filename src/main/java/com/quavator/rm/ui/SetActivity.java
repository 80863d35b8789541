/*
 * Shows the signed-in user's profile (avatar, name, mobile, department, email, sex) and routes
 * taps to editing screens, avatar replacement and two logout flows. The user is resolved once in
 * onCreate from UserInfoManager or MMKV and re-rendered on every onResume. Avatar replacement runs
 * popup, then camera or gallery, then onActivityResult, then upLoadImg, then the handler created
 * in initData, then updateUserIcon, which saves the new URL and posts a refresh event. Both logout
 * paths remove the same stored session keys, sign out of RongIM, stop LocationService, open
 * LoginActivity, then finish every tracked activity and end the process.
 */
package com.quavator.rm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.User;
import com.quavator.rm.MyApp;
import com.quavator.rm.R;
import com.quavator.rm.common.LocationService;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.pictureSelect.PictureSelectorUtils;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.view.CommonDialog;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {

    /**
     * The views below are assigned by SetActivity_ViewBinding from the activity's window; each id
     * must exist in the layout with the declared type or binding throws.
     */
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.user_info_iv)
    ImageView userInfoIv;
    @BindView(R.id.group_info_iv)
    ImageView groupInfoIv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.set_icon_iv)
    ImageView setIconIv;
    @BindView(R.id.set_icon_layout)
    RelativeLayout setIconLayout;
    @BindView(R.id.set_name_tv)
    TextView setNameTv;
    @BindView(R.id.set_name_layout)
    RelativeLayout setNameLayout;

    @BindView(R.id.set_department_tv)
    TextView setDepartmentTv;
    @BindView(R.id.set_department_layout)
    RelativeLayout setDepartmentLayout;

    @BindView(R.id.set_mobile_tv)
    TextView setMobileTv;
    @BindView(R.id.set_mobile_layout)
    RelativeLayout setMobileLayout;
    @BindView(R.id.set_sex_tv)
    TextView setSexTv;
    @BindView(R.id.set_sex_layout)
    RelativeLayout setSexLayout;
    @BindView(R.id.set_email_tv)
    TextView setEmailTv;
    @BindView(R.id.set_email_layout)
    RelativeLayout setEmailLayout;
    @BindView(R.id.up_pwd_layout)
    RelativeLayout upPwdLayout;
    
    
    /**
     * Second logout entry, looked up by id rather than bound; it is shown only for some accounts
     * and goes through logoutAcc, which calls the server first.
     */
    private TextView logout;
    
    /**
     * Avatar-source popup, built on first use in showPopwindow and reused afterwards; onKeyDown
     * checks it so a key press closes it instead of leaving the screen.
     */
    private PopupWindow     popupWindow;
    private View            contentView;
    private CommonDialog    dialog; //退出提示框
    /**
     * Set by handler case 0 and read again in updateUserIcon's success callback to update the
     * cached user.
     */
    private String          upIconUrl;       //上传返回的头像的地址
    /**
     * May stay null if neither UserInfoManager nor MMKV holds a user; the readers below guard
     * against null.
     */
    private User            user;
    /**
     * Created in initData; upLoadImg's network callbacks send their results to it, so initData
     * must have run before an upload starts.
     */
    private Handler         handler;
    /**
     * Lives only in this activity instance and starts at 0, so after reopening the screen a first
     * tap stores 1 under web_debug even if a higher value was stored before.
     */
    private int             debugClick = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        mainTitle.setText(getResources().getString(R.string.txt_myself_info));
        logout = findViewById(R.id.logout_tv1);
        logout.setOnClickListener(this::onClick);
        // Uses the userName stored at login; the second logout row appears only when that name
        // starts with hw.
        logout.setVisibility(MMKV.defaultMMKV().decodeString("userName").startsWith("hw") ? View.VISIBLE : View.GONE);
        // The password row is hidden, so its up_pwd_layout case in onClick cannot be reached by a
        // tap while it stays hidden.
        upPwdLayout.setVisibility(View.GONE);
        logoutTv.setOnClickListener(this);
        finishIv.setOnClickListener(this);
        setMobileLayout.setOnClickListener(this::onClick);
        setNameLayout.setOnClickListener(this::onClick);
        setEmailLayout.setOnClickListener(this::onClick);
        setIconLayout.setOnClickListener(this::onClick);
        setSexLayout.setOnClickListener(this::onClick);
        upPwdLayout.setOnClickListener(this::onClick);
        setIconIv.setOnClickListener(this::onClick);
        setDepartmentLayout.setOnClickListener(this::onClick);

        // Confirmation dialog for the logoutTv path; unlike logoutAcc it clears the session
        // locally without calling the server.
        dialog = new CommonDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.txt_logout_tips));
        dialog.setPositive(getResources().getString(R.string.txt_logout));
        dialog.setNegtive(getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Removes the same keys as doLogout; commit writes synchronously, so the removals
                // are stored before desActivity ends the process.
                SharedPreferences.Editor editor = getSP().edit();
                editor.remove("JSESSIONID");
                editor.remove("nickName");
                editor.remove("userIcon");
                editor.remove("userId");
                editor.remove("cbUserId");
                editor.remove("token");
                editor.remove("userName");
                editor.remove("password");
                editor.commit();
                // Messaging sign-out and stopping LocationService must come before desActivity,
                // because nothing runs after its System.exit call.
                RongIM.getInstance().logout();
                Intent intentLogout = new Intent(SetActivity.this, LocationService.class);
                stopService(intentLogout);
                try {
                    UserInfoManager.onExit();
                    //退出账号时清空登录用户数据
                    Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                    // CLEAR_TOP drops any activities above an existing LoginActivity; desActivity
                    // then finishes the tracked ones as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    desActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Finishes every activity held in MyApp's activityList, this one included, then ends the whole
     * process with System.exit(0); code placed after a call to this method does not run.
     */
    public void desActivity() {
        List<Activity> list = MyApp.getApplication().activityList;
        for (Activity activitys : list) {
            Log.d("TAGS", activitys.toString());
            activitys.finish();
        }
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Prefers the in-memory user from UserInfoManager and falls back to the parcel stored in
        // MMKV under user; done before super.onCreate so the field is already set while the base
        // class runs.
        user = UserInfoManager.getUser();
        if (user == null) {
            user = MMKV.defaultMMKV().decodeParcelable("user", User.class);
        }
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-rendered from the user field, which is assigned only in onCreate, so edits made
        // elsewhere appear here only if they changed that same object.
        loadAvatarImg();

        // A missing user or field is shown as empty text rather than passed on as null.
        setNameTv.setText(user == null ? "" : user.getNickName());
        setMobileTv.setText(user == null || user.getUserPhone() == null ? "" : user.getUserPhone());
        setDepartmentTv.setText(user == null || user.getUserDepartment() == null ? "" : user.getUserDepartment());
        setEmailTv.setText(user == null || user.getUserMailbox() == null ? "" : user.getUserMailbox());
        {
            // 性别（0未知，1女，其余为男）
            if (TextUtils.isEmpty(user == null ? "" : user.getUserSex()) || user.getUserSex().equals("0")) {
                // Also reached for a null user: the null check yields an empty string, so isEmpty
                // short-circuits before getUserSex is called.
                setSexTv.setText(getResources().getString(R.string.txt_unknown));
            } else if (user.getUserSex().equals("1")) {
                setSexTv.setText(getResources().getString(R.string.txt_female));
            } else {
                setSexTv.setText(getResources().getString(R.string.txt_male));
            }
        }
    }

    @Override
    public void initData() {
        // A Handler built with no arguments binds to the Looper of the thread running initData, so
        // handleMessage updates views on that thread even when upLoadImg's callbacks arrive on
        // another thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // what 0 carries the uploaded image URL: show it at once, then save it on the
                    // user record through updateUserIcon.
                    case 0:
                        upIconUrl = msg.obj.toString();
                        Glide.with(SetActivity.this).load(msg.obj.toString()).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).into(setIconIv);
                        updateUserIcon(upIconUrl);
                        break;
                    // what 1 carries either the server's message text or a generic retry text.
                    case 1:
                        ToastUtil.showToast(msg.obj.toString());
                        break;
                    default:
                        break;
                }
                // Runs after every message, so the loading state started in upLoadImg ends on
                // success and on failure alike.
                closeLoading();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //判断PopupWindow’是否需要拦截返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles any key, not only Back: while the avatar popup is open the key only closes it
        // and is consumed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            // Otherwise reports RESULT_OK with the launching intent before default handling, the
            // same result finish_iv sets.
            setResult(RESULT_OK, getIntent());
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_tv1:
                logoutAcc();
                break;
            case R.id.logout_tv:
                dialog.show();
                break;
            case R.id.set_name_layout: {
                // Editable rows open UpdataUserInfoActivity with a type extra choosing the field:
                // 1 mobile, 2 name, 3 email, 4 sex, 5 password.
                Intent intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
            break;
            case R.id.set_department_layout: {
                // The department row edits nothing; each tap bumps debugClick and stores it, so
                // three taps store 1, then 2, then 3 under web_debug.
                debugClick++;
                MMKV.defaultMMKV().encode("web_debug", debugClick);
            }
            break;
            case R.id.set_mobile_layout: {
                Intent intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            break;
            case R.id.set_sex_layout: {
                Intent intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
            break;
            case R.id.set_email_layout: {
                Intent intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
            break;
            case R.id.up_pwd_layout: {
                Intent intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
            break;
            case R.id.set_icon_layout: {
                // The chosen image comes back through onActivityResult, which starts the upload.
                showPopwindow();
            }
            break;
            case R.id.set_icon_iv:
                // Tapping the avatar image itself, rather than its row, opens
                // PictureDetailsActivity with no extras.
                Intent intent = new Intent(this, PictureDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.finish_iv: {
                setResult(RESULT_OK, getIntent());
                finish();
            }
            break;
            default:
                break;
        }
    }
    
    @SuppressLint("NonConstantResourceId")
    private void logoutAcc() {
        // A new dialog is built on every call, unlike the reused dialog field behind logoutTv.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setCancelable(false);
        commonDialog.setTitle(getResources().getString(R.string.txt_logout_tips1));
        commonDialog.setPositive(getResources().getString(R.string.txt_logout1));
        commonDialog.setNegtive(getResources().getString(R.string.txt_cancel));
        commonDialog.setMessage("");
        commonDialog.setSingle(false);
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                // The server logout starts only after confirmation, and the dialog is dismissed
                // first so it is gone while loading shows.
                doLogout();
            }
            
            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }
    
    /**
     * Asks the server to end the session for the stored user name and clears local state only if
     * that call succeeds; on error the user stays signed in and sees a retry message.
     */
    private void doLogout() {
        loading();
        JSONObject jsonObject = new JSONObject();
        try {
            // If MMKV holds no userName, put receives null, which leaves the key out of the
            // request body.
            jsonObject.put("userName", MMKV.defaultMMKV().decodeString("userName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/user/old/userLoginOut", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String res) {
                closeLoading();
                // Same cleanup as the logoutTv dialog: remove session keys with a synchronous
                // commit, sign out of RongIM, stop LocationService, clear UserInfoManager, open
                // LoginActivity and end the process.
                SharedPreferences.Editor editor = getSP().edit();
                editor.remove("JSESSIONID");
                editor.remove("nickName");
                editor.remove("userIcon");
                editor.remove("userId");
                editor.remove("cbUserId");
                editor.remove("token");
                editor.remove("userName");
                editor.remove("password");
                editor.commit();
                RongIM.getInstance().logout();

                Intent intentLogout = new Intent(SetActivity.this, LocationService.class);
                stopService(intentLogout);
                try {
                    //退出账号时清空登录用户数据
                    UserInfoManager.onExit();

                    Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    desActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String msg) {
                closeLoading();
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    //弹出选择头像来源的弹窗
    private void showPopwindow() {
        // Built only once; later calls reuse the same popup and just dim the window and show it
        // again.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.select_img_pop, null);
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // Every dismissal, whether by a button, an outside touch or onKeyDown, restores full
            // window alpha.
            popupWindow.setOnDismissListener(() -> darkenBackground(1f));

            // A background drawable together with outside-touchable lets a touch outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            contentView.findViewById(R.id.pop_take).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拍照
                    openCamera();
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.pop_local).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入相册
                    PictureSelectorUtils.pictureSelectImg(SetActivity.this, true, 1, 1, PictureConfig.CHOOSE_REQUEST);
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        //当window背景变暗时，popupWindow背景也应该相应变暗
        darkenBackground(0.5f);
        // Shown across the bottom of the screen; the window is dimmed just before so popup and
        // backdrop change together.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 使背景变暗
     *
     * @param bgcolor 变化度 0.0-1.0
     */
    private void darkenBackground(Float bgcolor) {
        // The alpha applies to the whole activity window: 0.5 while the popup shows, 1 after it
        // closes; FLAG_DIM_BEHIND is added on each call and not cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void openCamera() {
        // The photo returns to onActivityResult under REQUEST_CAMERA and follows the same path as
        // a gallery pick.
        PictureSelectorUtils.pictureOpenCamera(this, true, true, PictureConfig.REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, and of a selection only the first item is
        // used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.REQUEST_CAMERA:
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        String path = null;
                        // Prefer the available path and fall back to the real path when it is null
                        // or empty; if both are empty nothing is uploaded.
                        if (media.getAvailablePath() == null || media.getAvailablePath().isEmpty()) {
                            path = media.getRealPath();
                        } else {
                            path = media.getAvailablePath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            upLoadImg(new File(path));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the file and turns the reply into a handler message: errorCode 0 gives what 0 with
     * the first entry of the data array as the URL, any other code gives what 1 with the message
     * field, and a transport failure or unparsable JSON gives what 1 with a generic retry text.
     */
    public void upLoadImg(File iconFile) {
        loading();
        OkHttpUtil.postFile("http://center.example/zsrm/file/fileUpload", new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = getResources().getString(R.string.common_error_and_retry_after);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String body = response.body().string();
                    Message msg = Message.obtain();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.getInt("errorCode") == 0) {
                            msg.what = 0;
                            msg.obj = jsonObject.getJSONArray("data").getString(0);
                        } else {
                            msg.what = 1;
                            msg.obj = jsonObject.getString("message");
                        }
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 1;
                        msg.obj = getResources().getString(R.string.common_error_and_retry_after);
                        handler.sendMessage(msg);
                    }
                }
            }
        }, iconFile);
    }

    /**
     * Saves the avatar URL on the server for the current user id, sending an empty id when there
     * is no user. On success it stores upIconUrl, not the filePath argument, on the cached user;
     * the two are the same when called from the handler. The event lets other listeners reload the
     * profile.
     */
    public void updateUserIcon(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user == null ? "" : user.getUserId());
            jsonObject.put("userIcon", filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/user/old/updateUser", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String res) {
                if (user != null) {
                    user.setUserIcon(upIconUrl);
                    UserInfoManager.setsUser(user);
                }
                EventBus.getDefault().post(new RefreshLoginUserInfoEvent());
            }

            @Override
            public void error(String msg) {
                // On failure the new image stays on screen, but the cached user keeps its old
                // icon, which the next onResume loads again.
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    private void loadAvatarImg() {
        // A missing icon becomes an empty URL rather than null.
        String url = user == null || user.getUserIcon() == null ? "" : user.getUserIcon();

        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled, so it does not apply
                        // the error drawable; with no user, id or nickname the placeholder stays.
                        if (user == null) {
                            return true;
                        }
                        String id = user.getUserId();
                        String nickName = user.getNickName();
                        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(nickName)) {
                            return true;
                        }

                        // The id and nickname for the default avatar come from
                        // UserInfoManager.getsUser(), not from the user field checked above.
                        User userInfo = UserInfoManager.getsUser();
                        // post defers the fallback request to the view's message queue, so it
                        // starts only after this failure callback has returned.
                        setIconIv.post(new Runnable() {
                            @Override
                            public void run() {
                                Context context = getApplicationContext();

                                // The returned string is parsed as a URI, and its path is read
                                // into a drawable that serves as the placeholder while the same
                                // image loads.
                                String dfAvatarFullPath = RongGenerate.generateDefaultAvatar(
                                        context,
                                        String.valueOf(userInfo.getUserId()),
                                        userInfo.getNickName());

                                Drawable dfAvatarDrawable = null;
                                try {
                                    String dfAvatarPath = Uri.parse(dfAvatarFullPath).getPath();
                                    if (!TextUtils.isEmpty(dfAvatarPath)) {
                                        dfAvatarDrawable = FileUtil.convertImageToDrawable(dfAvatarPath);
                                    }
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }

                                // If that file cannot be read, the stock placeholder is used
                                // instead.
                                if (dfAvatarDrawable == null) {
                                    dfAvatarDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_placeholder);
                                }

                                // Loads the default avatar at 200 by 200 with the same center crop
                                // and 8 pixel rounding as the main request; RESOURCE caching keeps
                                // the transformed result on disk.
                                Glide.with(SetActivity.this)
                                        .load(dfAvatarFullPath)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .override(200, 200)
                                        .placeholder(dfAvatarDrawable)
                                        .apply(new RequestOptions()
                                                .transform(new CenterCrop(), new RoundedCorners(8)))
                                        .into(setIconIv);
                            }
                        });
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // false lets Glide put the loaded drawable into setIconIv as usual.
                        return false;
                    }
                })
                .into(setIconIv);

    }

}
