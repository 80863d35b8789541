/*
 * Shows a workbench list under a fixed title and a white status bar, and on start signs in through
 * the view model with the user id stored in MMKV. Tapping an entry that has a perm URL clears the
 * saved msg string in the info preferences. Each start also deletes the app's webview directory on
 * a background thread. A wgmsg extra, at launch or through onNewIntent, is handed to doAction 500
 * ms later.
 */
package com.quavator.znmz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.znmz.R;
import com.quavator.znmz.adapter.WorkbenchAdapter;
import com.quavator.rm.Bean.WorkListBean;
import com.quavator.znmz.util.Utils;
import com.quavator.znmz.viewmodel.AppViewModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends BaseActivity{
    private ImageView ivBack, closeAllIv;
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private WorkbenchAdapter listAdapter;
    /**
     * The click listener indexes this list with the adapter's group and child positions, so it has
     * to mirror the adapter's data for those indexes to be valid.
     */
    private List<WorkListBean> listData = new ArrayList<>();
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Only its token entry is read, in initViewModel.
     */
    private SharedPreferences sh = null;


    private AppViewModel appViewModel;

    /**
     * Both launch paths overwrite this field, and each delayed task reads the field when it runs,
     * so two intents within 500 ms both act on the later extra.
     */
    private String extraMap = "";


    @Override
    protected int initLayout() {
        return R.layout.activity_media_main;
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        int oldSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int newSystemUiVisibility = oldSystemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(newSystemUiVisibility);
        sharedPreferences = getSharedPreferences("info", MODE_PRIVATE);
        sh = getSharedPreferences("con.cetc28.oauth.module", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ivBack = findViewById(R.id.iv_title_bar_back);
        ivBack.setOnClickListener(view -> onBackPressed());
        tvTitle = findViewById(R.id.tv_title_bar_title);
        tvTitle.setText("工作台");
        closeAllIv = findViewById(R.id.close_all_iv);
        closeAllIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAll();
            }
        });
        mRecyclerView = findViewById(R.id.rv_edit_light_app);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new WorkbenchAdapter(this);
        listAdapter.OnAdapterItemClickListener(new WorkbenchAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition) {
                // 有授权地址时清空保存的消息
                if (!TextUtils.isEmpty(listData.get(groupPosition).getList().get(childPosition).getPermUrl())) {
                    // commit writes to disk synchronously, whereas apply would write in the
                    // background.
                    if (editor != null) {
                        editor.putString("msg", "");
                        editor.commit();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(listAdapter);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_transparent_16px));
        mRecyclerView.addItemDecoration(dividerDecoration);
        // The delete runs off the main thread; getDir creates the private webview directory if it
        // does not exist before the path is returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.deleteDir(getApplicationContext().getDir("webview", Context.MODE_PRIVATE).getPath());
            }
        }).start();
    }

    @Override
    public void initData() {
        initViewModel();
        extraMap = this.getIntent().getStringExtra("wgmsg");
        if (!TextUtils.isEmpty(extraMap)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAction(extraMap);
                }
            }, 500);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        extraMap = intent.getStringExtra("wgmsg");
        if (!TextUtils.isEmpty(extraMap)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAction(extraMap);
                }
            }, 500);
        }
    }


    private void initViewModel() {
        appViewModel = ViewModelProviders.of(this)
                .get(AppViewModel.class);
        // The progress dialog is shown only when a non-empty token is stored in those preferences.
        if (!TextUtils.isEmpty(sh.getString("token", ""))) {
            Utils.showWebProgressDialog(this);
        }
        // Signs in the user who is logged in to the app, as the other media-library entries do.
        appViewModel.ssoLogin(MMKV.defaultMMKV().decodeString("mzUserId"));
        appViewModel.getSSOLoginResult().observe(this, listResource -> {

        });
    }




    private void doAction(String extra) {
    }
}
