/*
 * Group management screen with three controls: a switch that reports user changes to
 * setCertification, a row that opens member selection, and a row that opens the management list
 * with the owner's details. The group id, name and owner come from the intent extras written by
 * startActivity. Turning the switch on calls setCertification directly, while turning it off asks
 * for confirmation first. The activity stays registered with EventBus from initView until
 * onDestroy, and closes itself when a RefreshGroupMemberListEvent is posted.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.event.RefreshGroupMemberListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManagerActivity extends BaseActivity {
    /**
     * The keys written here are read in initView and onClick; the owner Person is read back as a
     * Parcelable.
     */
    public static void startActivity(Activity activity, String groupId, String groupName, Person person) {
        Intent intent = new Intent(activity, GroupManagerActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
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
    @BindView(R.id.switch_group_invite_verify)
    Switch switchGroupInviteVerify;
    @BindView(R.id.tv_group_manager_assign)
    TextView tvGroupManagerAssign;
    @BindView(R.id.rl_group_manager_assign)
    RelativeLayout rlGroupManagerAssign;
    @BindView(R.id.rl_group_manager_owner)
    RelativeLayout rlGroupManagerOwner;
    @BindView(R.id.iv_group_manager_assign_arrow)
    ImageView ivGroupManagerAssignArrow;
    @BindView(R.id.tv_group_manager_assign_sign)
    TextView tvGroupManagerAssignSign;
    private String groupId;
    private String groupName;
    /**
     * Codes passed to setCertification for the switch's on and off states.
     */
    private final int SWITCH_OPEN = 0;
    private final int SWITCH_CLOSE = 1;

    @Override
    public void initView() {
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy; keep the two together.
        EventBus.getDefault().register(this);
        ivTitleBarBack.setOnClickListener(this);
        tvTitleBarTitle.setText("群管理");
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // The assign row's text shows the group name taken from the extras.
        tvGroupManagerAssign.setText(groupName);
        rlGroupManagerAssign.setOnClickListener(this);
        rlGroupManagerOwner.setOnClickListener(this);
        switchGroupInviteVerify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes not made by touch. For example, the setChecked(true) from the
                // dialog's cancel button would otherwise call setCertification with SWITCH_OPEN.
                if (!buttonView.isPressed()) {
                    return;
                } else if (isChecked) {
                    setCertification(groupId, SWITCH_OPEN);
                } else {
                    showSureDialog();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_manager;
    }

    private void showSureDialog() {
        // The switch has already turned off when this dialog shows. Cancel turns it back on, while
        // confirm keeps it off and reports SWITCH_CLOSE.
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage("关闭群认证后，所有的进群申请将过期，是否确认～")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchGroupInviteVerify.setChecked(true);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCertification(groupId, SWITCH_CLOSE);
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                onBackPressed();
                break;
            case R.id.rl_group_manager_assign:
                SelectMemberActivity.startActivity(GroupManagerActivity.this, groupId);
                break;
            case R.id.rl_group_manager_owner:
                // The owner is read from the extras again at click time rather than kept in a
                // field.
                GroupManagementsActivity.start(GroupManagerActivity.this, groupId, (Person) getIntent().getParcelableExtra("groupOwer"));
                break;
        }
    }

    public void setCertification(String groupId, int isCertification) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(RefreshGroupMemberListEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call, the bus would keep a reference to the destroyed activity and still
        // deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
