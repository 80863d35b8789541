package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quavator.znmz.activity.MainPageActivity;
import com.quavator.znmz.activity.MediaActivity;
import com.quavator.znmz.activity.WebViewMainActivity;
import com.quavator.znmz.fragment.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import wendu.dsbridge.DWebView;

/** M22: the library's screens that only a page or another screen starts. */
@Config(qualifiers = "w360dp-h1600dp")
public class ZnmzScreensTest extends AppTestBase {

    /** M22: the 我的审核 page of the mine tab opens a detail in the library's H5 container, which closes with the detail page's answer. */
    @Test
    public void anAuditPageOpensItsDetailInTheLibrarysH5Container() throws JSONException {
        MainPageActivity page = MediaAssetJobsTest.enterLibrary("zhangsan", "Zs@123456");
        page.findViewById(R.id.linear_main_three).performClick();
        WebViewFragment audits = waitFor(() -> webPage(page, "#/myAudits"));
        DWebView list = audits.getView().findViewById(R.id.fragment_wb_content);

        H5PagesTest.call(list, "openWindow", new JSONObject().put("url", "http://center.newsroom.example/mam/index.html#/auditDetail")
                .put("sCallBack", "onAudited").put("data", "4001"));
        Intent intent = H5PagesTest.started(page, WebViewMainActivity.class);
        WebViewMainActivity detail = Robolectric.buildActivity(WebViewMainActivity.class, intent).setup().get();
        DWebView content = detail.findViewById(R.id.mz_activity_wb_content);
        assertEquals("http://center.newsroom.example/mam/index.html#/auditDetail", shadowOf(content).getLastLoadedUrl());
        H5PagesTest.call(content, "getExtraData", null);
        assertTrue(shadowOf(content).getLastEvaluatedJavascript().contains("4001"));

        H5PagesTest.call(content, "goBack", new JSONObject().put("data", "passed"));
        assertTrue(detail.isFinishing());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("onAudited", result.getStringExtra("sCallBack"));
        assertEquals("passed", result.getStringExtra("sData"));
        // the answer reaches the opener page's named function
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, result);
        String script = shadowOf(list).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"method\":\"onAudited\"") && script.contains("passed"));
    }

    /** M22: the library's workbench signs the user logged in to the app into the library by SSO, not a fixed account. */
    @Test
    public void theWorkbenchSignsInTheLoggedInUser() {
        logIn("lisi", "Ls@123456");
        assertNull(MediaAssetJobsTest.row("mamSessions", "userId", "1002"));
        Robolectric.buildActivity(MediaActivity.class).setup();
        waitFor(() -> MediaAssetJobsTest.row("mamSessions", "userId", "1002"));
    }

    /** The H5 page fragment of the library whose URL ends with the given route, once its view is made. */
    private static WebViewFragment webPage(MainPageActivity page, String route) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment && f.getView() != null
                    && f.getArguments().getString(WebViewFragment.KEY_URL).endsWith(route)) {
                return (WebViewFragment) f;
            }
        }
        return null;
    }
}
