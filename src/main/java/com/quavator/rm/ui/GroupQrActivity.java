/*
 * Shows a group's QR card. The launcher passes the group id, name and member count as intent
 * extras. initView reads them into fields and fills the title, name and "N人" count. Save and share
 * views are bound but get no listeners here. Only the title-bar back image is wired, to onClick,
 * which goes back.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quavator.rm.R;

public class GroupQrActivity extends BaseActivity {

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
    @BindView(R.id.iv_qr_info_portrait)
    ImageView ivQrInfoPortrait;
    @BindView(R.id.tv_qr_info_main)
    TextView tvQrInfoMain;
    @BindView(R.id.tv_qr_info_sub)
    TextView tvQrInfoSub;
    @BindView(R.id.iv_qr_info_code)
    ImageView ivQrInfoCode;
    @BindView(R.id.tv_qr_info_describe)
    TextView tvQrInfoDescribe;
    @BindView(R.id.tv_qr_save_phone)
    TextView tvQrSavePhone;
    @BindView(R.id.tv_qr_share_to_zsrm)
    TextView tvQrShareToZsrm;
    @BindView(R.id.tv_qr_share_to_wechat)
    TextView tvQrShareToWechat;
    @BindView(R.id.ll_qr_info_container)
    LinearLayout llQrInfoContainer;
    @BindView(R.id.ll_qr_card_container)
    LinearLayout llQrCardContainer;
    /**
     * groupId is stored from the intent but not otherwise read in this class.
     */
    private String groupId;
    private String groupName;
    private int num;

    /**
     * groupId and groupName may be null. number is always put into the intent, so initView's
     * default of 0 is used only if the extra is missing.
     */
    public static void startActivity(Activity activity, @Nullable String groupId, @Nullable String groupName,int number){
        Intent intent = new Intent(activity,GroupQrActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupName",groupName);
        intent.putExtra("number",number);
        activity.startActivity(intent);
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_group_qr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText("群二维码");
        ivTitleBarBack.setOnClickListener(this);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // A missing number extra falls back to 0, which shows as "0人".
        num = getIntent().getIntExtra("number",0);
        tvQrInfoMain.setText(groupName);
        // The count is joined to the suffix as a string: 25 members shows "25人".
        tvQrInfoSub.setText(num+"人");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the back image is routed here; any other view passed in does nothing.
        switch (v.getId()){
            case R.id.iv_title_bar_back:
                onBackPressed();
                break;
        }
    }


}
