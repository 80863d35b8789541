/*
 * Shows one of two static text pages in one layout: the int extra "type" chooses the privacy
 * statement or the about-us text, each formatted with the app name. The title-bar back view
 * finishes the activity through onClick.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.TextView;

import com.quavator.rm.R;

/**
 * 关于我们 / 隐私声明：intent 的 "type" 为 2 时显示隐私声明，否则显示关于我们。
 */
public class AboutUsActivity extends BaseActivity {
    public static final int TYPE_PRIVACY_STATEMENT = 2;

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, so any caller that does not pass 2 gets the about-us page.
        boolean privacy = getIntent().getIntExtra("type", 0) == TYPE_PRIVACY_STATEMENT;
        findViewById(R.id.tv_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(privacy ? R.string.social_privacy_statement_title : R.string.social_about_us_title);
        ((TextView) findViewById(R.id.tv_about_us_content)).setText(privacy
                ? getString(R.string.social_privacy_statement, getString(R.string.app_name))
                : getString(R.string.social_about_us, getString(R.string.app_name)));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_bar_back) {
            finish();
        }
    }
}
