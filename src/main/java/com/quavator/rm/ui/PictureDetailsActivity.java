/*
 * Shows the current user's icon with rounded corners below a title bar whose back arrow closes the
 * screen. The user is fetched from UserInfoManager in onCreate. initView sets the title text and
 * hands the icon URL to Glide, which shows a placeholder while loading and an error image if
 * loading fails.
 */
package com.quavator.rm.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.util.UserInfoManager;

/**
 * 图片详情界面
 */
public class PictureDetailsActivity extends BaseActivity {

    private User user;
    /**
     * Only the back arrow is handled here; clicks from any other view fall through the switch and
     * do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.finish_iv:
                this.finish();
                break;
        }
    }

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
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @Override
    protected int initLayout() {
        return R.layout.activity_picture_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set for any base-class setup that may
        // reach initView, which dereferences it.
        user=UserInfoManager.getUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        finishIv.setOnClickListener(this);
        mainTitle.setText(getResources().getString(R.string.txt_icon));
        // Corner radius is 20 pixels, applied as a bitmap transform to the loaded image before it
        // is placed in iconIv.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(this).load(user.getUserIcon()).apply(options).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).into(iconIv);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
