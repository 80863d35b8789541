package com.quavator.rm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the app-version service for the newest Android release. When it is newer than the running
 * app the finish listener hears of it (1 optional, 2 forced) and creatDialog offers the download;
 * a check the user asked for (isShow) that finds none says so.
 * Request: POST JSON {"appType": "android", "versionCode": current} to VERSION_URL. Answer:
 * {"errorCode": "0", "data": [{"versionCode", "versionName", "content", "downloadUrl",
 * "forceUpdate" (1 forced)}]}.
 */
public class CheckUpdate {
    private static final String VERSION_URL = "http://center.media.example/mam/api/user/getAppVersionInfo";
    private final Activity activity;
    private mOnUpdateFinishListener listener;
    private JSONObject newVersion;

    public CheckUpdate(Activity activity) {
        this.activity = activity;
    }

    public void mSetOnUpdateFinishListener(mOnUpdateFinishListener listener) {
        this.listener = listener;
    }

    public void checkUpdate(boolean isShow) {
        long current = currentVersionCode();
        JSONObject params = new JSONObject();
        try {
            params.put("appType", "android");
            params.put("versionCode", current);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson(VERSION_URL, params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String body) {
                newVersion = null;
                try {
                    JSONObject result = new JSONObject(body);
                    JSONArray data = result.optJSONArray("data");
                    if ("0".equals(result.optString("errorCode")) && data != null && data.length() > 0
                            && data.getJSONObject(0).optLong("versionCode") > current) {
                        newVersion = data.getJSONObject(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (newVersion != null) {
                    if (listener != null) {
                        listener.mOnFinish(newVersion.optInt("forceUpdate") == 1 ? 2 : 1);
                    }
                } else if (isShow) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String e) {
                if (isShow) {
                    Toast.makeText(activity, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Offers the new version found by the last check: its notes and a download through the
     * browser; a forced update can't be put off.
     */
    public void creatDialog() {
        if (newVersion == null || activity.isFinishing()) {
            return;
        }
        boolean force = newVersion.optInt("forceUpdate") == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + newVersion.optString("versionName"))
                .setMessage(newVersion.optString("content"))
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newVersion.optString("downloadUrl")));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private long currentVersionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public interface mOnUpdateFinishListener {
        /**
         * updateType 1 an optional update, 2 a forced one.
         */
        void mOnFinish(int updateType);
    }
}
