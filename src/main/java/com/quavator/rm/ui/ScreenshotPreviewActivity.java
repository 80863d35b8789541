/*
 * Shows an image whose path arrives in the "imgPath" intent extra and loads it with Glide. The
 * user can close the screen or pass the same path on to MyPicEditActivity. initData reads the
 * extra and fills previewScreenhhot, and the click handler relies on imgPath having been set there
 * first.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quavator.rm.R;

public class ScreenshotPreviewActivity extends BaseActivity {


    @BindView(R.id.preview_screenhhot)
    ImageView previewScreenhhot;
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.sure_ok)
    TextView sureOk;
    @BindView(R.id.edit_screenshot)
    TextView editScreenshot;
    private Intent intent = null;
    /**
     * Set in initData. It stays null until then, and it is also null when the extra is absent.
     */
    private String imgPath = null;


    @Override
    protected int initLayout() {
        return R.layout.activity_screenshot_preview;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        intent = getIntent();
        imgPath = intent.getStringExtra("imgPath");
        Glide.with(this).load(imgPath).into(previewScreenhhot);
    }


    @OnClick({R.id.finish_iv, R.id.sure_ok, R.id.edit_screenshot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The close icon and the confirm text both end the activity in the same way.
            case R.id.finish_iv:
            case R.id.sure_ok:
                finish();
                break;
            case R.id.edit_screenshot:
                // Forwards the path under the same "imgPath" key that this screen reads.
                startActivityIntent(new Intent(this, MyPicEditActivity.class).putExtra("imgPath", imgPath));
                break;
        }
    }


}
