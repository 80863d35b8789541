/*
 * Shows the materials passed in the "sData" extra as a vertical list. The JSON's dataSource array
 * is walked in order: an item whose type is 1 becomes an image view loaded from its url, and any
 * other item becomes a text view showing that url. Both first creation (initData) and a later
 * intent (onNewIntent) go through showMaterials, which clears the list before adding anything.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavator.rm.R;
import com.quavator.rm.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签收：素材库页面选好素材后（JsApi.goBackMain，clickTag 为 "1"）回到这里，"sData" 的 dataSource 为选中的素材，
 * 图片（type 1）显示图片，其他显示地址
 */
public class SignatureActivity extends BaseActivity {

    private LinearLayout materialLayout;

    public static void start(Context context, String sData) {
        Intent intent = new Intent(context, SignatureActivity.class);
        // NEW_TASK lets a non-activity context start this page, and CLEAR_TOP drops any activities
        // stacked above an instance that is already running.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sData", sData);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_signature;
    }

    @Override
    public void initView() {
        findViewById(R.id.signature_back_tv).setOnClickListener(this);
        materialLayout = findViewById(R.id.signature_material_layout);
    }

    @Override
    public void initData() {
        showMaterials(getIntent().getStringExtra("sData"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery, so later reads see the new
        // sData rather than the one from creation.
        setIntent(intent);
        showMaterials(intent.getStringExtra("sData"));
    }

    private void showMaterials(String sData) {
        // Clearing first makes a new intent replace the earlier materials instead of appending to
        // them. A null or empty sData leaves the list blank.
        materialLayout.removeAllViews();
        if (TextUtils.isEmpty(sData)) {
            return;
        }
        try {
            JSONArray array = new JSONObject(sData).optJSONArray("dataSource");
            // A missing or non-array dataSource gives null and shows nothing. Malformed JSON or a
            // non-object entry throws and is caught below, so views added before the bad entry
            // stay on screen.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String url = item.optString("url");
                if (item.optInt("type") == 1) {
                    ImageView imageView = new ImageView(this);
                    imageView.setAdjustViewBounds(true);
                    imageView.setPadding(0, Utils.dp2px(8), 0, 0);
                    Glide.with(this).load(url).into(imageView);
                    materialLayout.addView(imageView);
                } else {
                    TextView textView = new TextView(this);
                    textView.setPadding(0, Utils.dp2px(8), 0, 0);
                    textView.setText(url);
                    materialLayout.addView(textView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signature_back_tv) {
            finish();
        }
    }
}
