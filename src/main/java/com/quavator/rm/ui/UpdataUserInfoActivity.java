/*
 * Edits one field of the logged-in user, chosen by the "type" extra (the name by default). It
 * shows only that field's layout and prefills it from UserInfoManager. save validates the input
 * and posts a JSON body holding userId plus the one changed key. When errorCode is 0, the same
 * value is written into the cached User, stored back through UserInfoManager.setsUser and
 * announced with RefreshLoginUserInfoEvent, and then the page closes. showSex keeps the current
 * choice in the sex field for save to read.
 */
package com.quavator.rm.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息，intent 的 "type"：1 手机号，2 姓名，3 邮箱，4 性别，5 密码（设置页不开放）。
 * 保存时提交 /zsrm/user/old/updateUser，成功后更新登录用户并通知各页面刷新。
 */
public class UpdataUserInfoActivity extends BaseActivity {
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_NAME = 2;
    public static final int TYPE_EMAIL = 3;
    public static final int TYPE_SEX = 4;
    public static final int TYPE_PASSWORD = 5;
    /** 性别：1 女，2 男 */
    private static final String SEX_FEMALE = "1";
    private static final String SEX_MALE = "2";

    /**
     * initView and save dereference these views, so they must already be assigned when initView
     * runs.
     */
    ImageView finishIv;
    TextView mainTitle;
    ImageView userInfoIv;
    ImageView groupInfoIv;
    RelativeLayout titleLayout;
    TextView upMobileTips;
    TextView oldMobileTv;
    RelativeLayout oldMobileLayout;
    TextView mobileTv;
    EditText newMobileEt;
    TextView mobileCodeTv;
    EditText mobileCodeEt;
    TextView sendMobileCodeTv;
    View line;
    LinearLayout upMobileLayout;
    EditText upNameEt;
    LinearLayout upNameLayout;
    EditText upEmailEt;
    LinearLayout upEmailLayout;
    TextView upSexFemaleTv;
    ImageView upSexFemale;
    RelativeLayout rlUpSexFemale;
    TextView upSexMaleTv;
    ImageView upSexMale;
    RelativeLayout rlUpSexMale;
    LinearLayout upSexLayout;
    TextView oldPwdTips;
    EditText oldPwdEt;
    RelativeLayout oldPwdLayout;
    TextView newPwdTips;
    EditText newPwdEt;
    ImageView seeNewPwdIv;
    TextView confirmPwdTips;
    EditText confirmPwdEt;
    ImageView seeConfirmPwdIv;
    LinearLayout upPwdLayout;
    TextView saveTv;

    private int type;
    /**
     * The shared User from UserInfoManager. It is changed only after the server accepts the
     * update, and is then stored back.
     */
    private User user;
    /**
     * Starts as the user's stored value, which may be neither "1" nor "2" until one of the options
     * is tapped.
     */
    private String sex;

    @Override
    protected int initLayout() {
        return R.layout.activity_updata_user_info;
    }

    @Override
    public void initView() {
        // A type outside 1 to 5 shows no section and leaves the title as laid out.
        type = getIntent().getIntExtra("type", TYPE_NAME);
        user = UserInfoManager.getUser();
        switch (type) {
            case TYPE_MOBILE:
                mainTitle.setText(R.string.social_up_mobile_title);
                upMobileLayout.setVisibility(View.VISIBLE);
                // A null phone is shown as an empty string inside the formatted text.
                oldMobileTv.setText(getString(R.string.social_old_mobile, user.getUserPhone() == null ? "" : user.getUserPhone()));
                break;
            case TYPE_NAME:
                mainTitle.setText(R.string.social_up_name_title);
                upNameLayout.setVisibility(View.VISIBLE);
                upNameEt.setText(user.getNickName());
                break;
            case TYPE_EMAIL:
                mainTitle.setText(R.string.social_up_email_title);
                upEmailLayout.setVisibility(View.VISIBLE);
                upEmailEt.setText(user.getUserMailbox());
                break;
            case TYPE_SEX:
                mainTitle.setText(R.string.social_up_sex_title);
                upSexLayout.setVisibility(View.VISIBLE);
                // Mirrors the stored sex into both the icons and the sex field, so saving without
                // a tap resends the stored value.
                showSex(user.getUserSex());
                break;
            case TYPE_PASSWORD:
                mainTitle.setText(R.string.social_up_pwd_title);
                upPwdLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
    }

    private void showSex(String value) {
        sex = value;
        // Any value other than "1" or "2" leaves both icons unselected.
        upSexFemale.setImageResource(SEX_FEMALE.equals(value) ? R.mipmap.icon_round_radiobutton_select : R.mipmap.icon_round_radiobutton_normal);
        upSexMale.setImageResource(SEX_MALE.equals(value) ? R.mipmap.icon_round_radiobutton_select : R.mipmap.icon_round_radiobutton_normal);
    }

    @Override
    public void onClick(View v) {
    }

    public void onViewClicked(View view) {
        // Dispatches taps by view id. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.finish_iv:
                finish();
                break;
            case R.id.rl_up_sex_female:
                showSex(SEX_FEMALE);
                break;
            case R.id.rl_up_sex_male:
                showSex(SEX_MALE);
                break;
            case R.id.see_new_pwd_iv:
                togglePassword(newPwdEt, seeNewPwdIv);
                break;
            case R.id.see_confirm_pwd_iv:
                togglePassword(confirmPwdEt, seeConfirmPwdIv);
                break;
            case R.id.save_tv:
                save();
                break;
        }
    }

    private void togglePassword(EditText editText, ImageView eye) {
        // The variation bits give the current state. A text password becomes a visible password,
        // and anything else becomes a hidden password. The cursor is then put back at the end of
        // the text, and the eye icon shows see_pwd while the text is visible.
        boolean hidden = (editText.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        editText.setSelection(editText.getText().length());
        eye.setImageResource(hidden ? R.mipmap.see_pwd : R.mipmap.hide_pwd);
    }

    private void save() {
        JSONObject jsonObject = new JSONObject();
        String value;
        try {
            // userId always goes first, and each accepted case adds exactly one more key.
            jsonObject.put("userId", user.getUserId());
            switch (type) {
                case TYPE_MOBILE:
                    value = newMobileEt.getText().toString().trim();
                    // The mobile number must be a 1 followed by exactly ten digits. Ten or twelve
                    // digits in total fail, and so does a leading digit other than 1.
                    if (!value.matches("1\\d{10}")) {
                        toast(getString(R.string.social_mobile_error));
                        return;
                    }
                    jsonObject.put("userPhone", value);
                    break;
                case TYPE_NAME:
                    value = upNameEt.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        toast(getString(R.string.social_name_empty));
                        return;
                    }
                    jsonObject.put("nickName", value);
                    break;
                case TYPE_EMAIL:
                    value = upEmailEt.getText().toString().trim();
                    // Validation uses Android's email pattern, so an empty field also fails.
                    if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                        toast(getString(R.string.social_email_error));
                        return;
                    }
                    jsonObject.put("userMailbox", value);
                    break;
                case TYPE_SEX:
                    value = sex;
                    if (!SEX_FEMALE.equals(value) && !SEX_MALE.equals(value)) {
                        toast(getString(R.string.social_sex_empty));
                        return;
                    }
                    // Sent as a number but kept as a string: "2" goes out as 2, while newValue
                    // keeps "2" for the cached User.
                    jsonObject.put("userSex", Integer.parseInt(value));
                    break;
                // Any other type, including TYPE_PASSWORD, sends nothing. This and the validation
                // returns above all happen before loading(), so no dialog is left open.
                default:
                    return;
            }
        } catch (JSONException e) {
            // A failed put abandons the save after logging, with no message to the user.
            e.printStackTrace();
            return;
        }
        // Copies value into an effectively final local so the anonymous callback can capture it.
        String newValue = value;
        loading();
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/user/old/updateUser", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                try {
                    JSONObject result = new JSONObject(response);
                    // Any errorCode other than 0 shows the server's message and keeps the page
                    // open. A missing errorCode or an unparsable body throws, and that is only
                    // logged, after closeLoading has already run.
                    if (result.getInt("errorCode") != 0) {
                        toast(result.optString("message"));
                        return;
                    }
                    // Only the field that was sent is written into the cached User. This switch
                    // mirrors the one in save.
                    switch (type) {
                        case TYPE_MOBILE:
                            user.setUserPhone(newValue);
                            break;
                        case TYPE_NAME:
                            user.setNickName(newValue);
                            break;
                        case TYPE_EMAIL:
                            user.setUserMailbox(newValue);
                            break;
                        case TYPE_SEX:
                            user.setUserSex(newValue);
                            break;
                    }
                    // The updated user is stored before the event is posted, so the refresh is
                    // announced only after the update.
                    UserInfoManager.setsUser(user);
                    EventBus.getDefault().post(new RefreshLoginUserInfoEvent());
                    toast(getString(R.string.tips7));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
                // A network failure shows a generic toast and keeps the page open with its input,
                // so the user can save again.
                toast(getString(R.string.tips9));
            }
        });
    }
}
