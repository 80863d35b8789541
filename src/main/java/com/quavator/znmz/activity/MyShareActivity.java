/*
 * Hosts one share list fragment and a close button that finishes with result code 300. initData
 * adds MyShareTabFragment to the frame, passing the tag extra (0 when absent) and a fixed 1.
 */
package com.quavator.znmz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.quavator.znmz.R;
import com.quavator.znmz.fragment.MyShareTabFragment;

public class MyShareActivity extends BaseActivity {

    private ImageView ivCollect;
    private TextView tvCollect;
    private ImageView closeAllIv;
    private LinearLayout llBottomBtn, llBottomCollect, llBottomDownload, llBottomShare;
    private View v_divider;
    private FragmentTransaction transaction;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyShareActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        closeAllIv = findViewById(R.id.close_all_iv);
        closeAllIv.setOnClickListener(view -> {
            // The caller receives 300 only if it used startActivityForResult; start() does not, so
            // the code is dropped on that path.
            setResult(300);
            finish();
        });
    }

    @Override
    public void initData() {
        transaction = getSupportFragmentManager().beginTransaction();
        int RefreshPosition = getIntent().getIntExtra("tag", 0);
        transaction.add(R.id.my_frame_Layout, MyShareTabFragment.newInstance(RefreshPosition, 1));
        transaction.commit();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_share;
    }

}
