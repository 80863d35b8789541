/*
 * Lets the user rename a group. The group id and current name arrive as intent extras, the edit
 * field starts with that name, and submit is enabled only while the text differs from it.
 * Submitting a non-blank name posts loginUserId, groupId and groupName as JSON. On success, a
 * worker thread writes the new name, its spelling and a portrait URL to the local group row. When
 * a row changes, the IM cache is updated and a RefreshGroupEvent is posted on the UI thread.
 * Meanwhile the activity returns the new name with RESULT_OK and finishes.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.event.RefreshGroupEvent;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import org.greenrobot.eventbus.EventBus;
import io.rong.imkit.tools.CharacterParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpDataGroupNameActivity extends BaseActivity {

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
    @BindView(R.id.up_group_et)
    EditText upGroupEt;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_up_group_submit)
    TextView tvUpGroupSubmit;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Original name from the intent; the text watcher compares every edit against it to decide
     * whether submit is enabled.
     */
    private String name = null;
    String id = "";
    /**
     * Text captured when submit is tapped; later read by the network callback and by the
     * worker-thread database update.
     */
    String newName = null;
    ThreadManager threadManager;
    /**
     * Plain launch with the group id and current name as extras; the caller gets nothing back,
     * unlike startForResult.
     */
    public static void start(Activity activity,String id, String name, int code) {
        Intent intent = new Intent(activity, UpDataGroupNameActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start, but launched with requestCode so the caller's onActivityResult
     * receives the "name" extra set after a successful update.
     */
    public static void startForResult(Activity activity, String id, String name, int code, int requestCode) {
        Intent intent = new Intent(activity, UpDataGroupNameActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_up_data_group_name;
    }

    @Override
    public void initView() {
        // The cast assumes tvTitleBarRight sits in a RelativeLayout; margins are converted from dp
        // so spacing scales with screen density.
        RelativeLayout.LayoutParams params = (
                RelativeLayout.LayoutParams) tvTitleBarRight.getLayoutParams();
        params.setMargins(0, Utils.dp2px(5), Utils.dp2px(15), Utils.dp2px(5));
        tvTitleBarTitle.setText("修改群名称");
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        // Set before the watcher is attached, so filling in the old name does not fire
        // onTextChanged; submit is disabled explicitly further down.
        upGroupEt.setText(name);
        upGroupEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: old name "Team" and text "Team1" enables submit; deleting back to
                // "Team" disables it again, so an unchanged name cannot be sent.
                if (!name.equals(s.toString())) {
                    tvUpGroupSubmit.setEnabled(true);
                } else {
                    tvUpGroupSubmit.setEnabled(false);
                }
                // The clear icon is shown only while there is text; the visibility checks skip
                // calls that would change nothing.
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

        ivClear.setOnClickListener((v) -> {
            // Clearing fires onTextChanged with an empty string, which hides the icon and, when
            // the old name was non-empty, enables submit.
            upGroupEt.setText("");
        });

        upGroupEt.requestFocus();
        // Starts disabled because no edit has happened yet.
        tvUpGroupSubmit.setEnabled(false);
        // Caps input at 15 through MyLengthFilter, which is also given the two halves of the limit
        // message; how it counts length is defined there.
        upGroupEt.setFilters(new InputFilter[]{new MyLengthFilter(this, 15, "群组名称不能超过", "个字")});
        threadManager = ThreadManager.getInstance();
        tvUpGroupSubmit.setOnClickListener((View v) -> {
            newName = upGroupEt.getText().toString();
            // Whitespace-only names are ignored with no feedback; the untrimmed text is what gets
            // sent.
            if (!newName.trim().isEmpty()) {
                Utils.hideKeyboard(upGroupEt);
                upGroupName();
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_title_bar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the rename request; loading() is paired with closeLoading() in both the success and
     * the error callback.
     */
    public void upGroupName() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", id);
        params.put("groupName", newName);
        loading();
        NetworkUtil.getInstance().postJson("http://center.example/zsrm/group/old/updateGroup", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String body) {
                closeLoading();
                ToastUtil.toast(UpDataGroupNameActivity.this, "修改成功");
                // Database work runs off the UI thread; the activity finishes right after
                // scheduling it, so this block relies on id, newName and the activity reference it
                // captures.
                threadManager.runOnWorkThread(() -> {
                    GroupDao groupDao = DbManager.getInstance(UpDataGroupNameActivity.this).getGroupDao();
                    GroupEntity groupInfoSync = groupDao.getGroupInfoSync(id);
                    String portaitUrl = "";
                    // If the stored portrait is empty or judged old by Utils.isEmptyAndOldHead, a
                    // default avatar is generated from the group id and stored name; otherwise the
                    // existing URI is kept. With no local row, portaitUrl stays empty.
                    if (groupInfoSync != null) {
                        if (Utils.isEmptyAndOldHead(groupInfoSync.getPortraitUri())) {
                            String url = RongGenerate.generateDefaultAvatar(UpDataGroupNameActivity.this, groupInfoSync.getId(), groupInfoSync.getName());
                            if (!TextUtils.isEmpty(url)) {
                                groupInfoSync.setPortraitUri(url);
                            }
                            portaitUrl = url;
                        } else {
                            portaitUrl = groupInfoSync.getPortraitUri();
                        }
                    }
                    // The return value is the count of changed rows, used below to decide whether
                    // anything needs refreshing.
                    int changeLinesNb = groupDao.updateGroupNameAndUrl(id, newName, CharacterParser.getInstance().getSelling(newName), portaitUrl);
                    // Only when a row changed are the IM cache and event listeners refreshed, back
                    // on the UI thread.
                    if (changeLinesNb > 0) {
                        // Copied into an effectively final local so the lambda can capture it.
                        String finalPortaitUrl = portaitUrl;
                        threadManager.runOnUIThread(() -> {
                            WgLog.i("UpDataGroupNameActivity", "UpDataGroupNameActivity.success(UpDataGroupNameActivity.java:193):" + finalPortaitUrl);
                            IMManager.getInstance().updateGroupInfoCache(id, newName, Uri.parse(finalPortaitUrl));
                            EventBus.getDefault().post(new RefreshGroupEvent());
                        });
                    }
                });
                // Carries the new name back to a caller that used startForResult; setIntent also
                // exposes it through getIntent.
                Intent refreshIntent = new Intent();
                refreshIntent.putExtra("name", newName);
                setIntent(refreshIntent);
                setResult(RESULT_OK, refreshIntent);
                finish();
            }

            @Override
            public void error(String errorMsg) {
                // On failure the activity stays open with the edited text, so the user can submit
                // again.
                closeLoading();
                ToastUtil.toast(UpDataGroupNameActivity.this, "修改失败");

            }
        });
    }
}
