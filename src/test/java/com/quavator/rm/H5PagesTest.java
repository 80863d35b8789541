package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import wendu.dsbridge.DWebView;

/** R15: H5 pages and mini-apps through the JS bridge, from a home tile. */
public class H5PagesTest extends AppTestBase {

    /** Opens the home tile named name and the H5 container it starts. */
    static WebViewMainActivity openTile(ConversationListActivity main, String name) {
        RecyclerView tiles = main.findViewById(R.id.rv_main_index_cube);
        View tile = waitFor(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                TextView label = tiles.getChildAt(i).findViewById(R.id.tv_main_index_cube_name_item);
                if (label != null && name.contentEquals(label.getText())) {
                    return tiles.getChildAt(i);
                }
            }
            return null;
        });
        tile.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewMainActivity.class, intent).setup().get();
    }

    static DWebView page(Activity activity) {
        return activity.findViewById(R.id.wb_content);
    }

    /**
     * The page's call of method with data (a JSON value) as its argument and the callback named cb,
     * made as a page makes it: on the bridge's own thread, not the main one.
     */
    static String call(Activity activity, String method, Object data) {
        return call(page(activity), method, data);
    }

    /** The same call, made by the page in the bridge view page. */
    static String call(DWebView page, String method, Object data) {
        String[] answer = new String[1];
        Thread bridge = new Thread(() -> {
            try {
                answer[0] = page.call(method, new JSONObject().put("data", data).put("_dscbstub", "cb").toString());
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    static JSONObject json(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String lastScript(Activity activity) {
        return shadowOf(page(activity)).getLastEvaluatedJavascript();
    }

    /** The page of activity opens url in a new window through openWindow; the window is started. */
    static WebViewActivity openWindow(Activity activity, String url, String data, String callBack) {
        call(activity, "openWindow", json("{'url':'" + url + "','data':'" + data + "','sCallBack':'" + callBack + "'}"));
        return Robolectric.buildActivity(WebViewActivity.class, started(activity, WebViewActivity.class)).setup().get();
    }

    /** The next activity of type that activity has started, passing over the others (permission requests). */
    static Intent started(Activity activity, Class<? extends Activity> type) {
        return waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            return next;
        });
    }

    @Test
    public void aMiniAppOpensAWindowThatAnswersBack() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        WebViewMainActivity mini = openTile(main, "稿件库");
        assertEquals("http://h5.example/miniApp/#/storyList", shadowOf(page(mini)).getLastLoadedUrl());
        String userInfo = json(call(mini, "getUserInfo", null)).optString("data");
        assertEquals("1001", json(userInfo).optJSONObject("data").optString("userId"));

        WebViewActivity detail = openWindow(mini, "http://h5.example/miniApp/#/storyDetail", "2001", "onDetailBack");
        assertEquals("http://h5.example/miniApp/#/storyDetail", shadowOf(page(detail)).getLastLoadedUrl());
        call(detail, "getExtraData", null);
        assertEquals("window.cb&&window.cb({\"code\":0,\"data\":\"2001\"});delete window.cb", lastScript(detail));

        call(detail, "goBack", json("{'data':'saved'}"));
        assertTrue(detail.isFinishing());
        shadowOf(mini).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("window._handleMessageFromNative&&window._handleMessageFromNative("
                + "{\"method\":\"onDetailBack\",\"data\":\"[\\\"saved\\\"]\"})", lastScript(mini));
    }

    @Test
    public void aWindowsPageSetsItsStatusBarAndItsBackKey() {
        WebViewMainActivity mini = openTile(logIn("zhangsan", "Zs@123456"), "稿件库");
        WebViewActivity window = openWindow(mini, "http://h5.example/miniApp/#/storyDetail", "", "");
        View decor = window.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        call(window, "setStatusBarTextColor", json("{'isTextDark':false}"));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        call(window, "rewriteAndroidBack", json("{'data':{'callBackH5Method':'onPageBack'}}"));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(lastScript(window).contains("\"method\":\"onPageBack\""));
        assertFalse(window.isFinishing());

        call(window, "getStatusBarHeight", null);
        assertTrue(lastScript(window).startsWith("window.cb&&window.cb({\"code\":0,\"data\":\""));
        call(window, "downloadFile", json("{'url':'http://center.example/docs/press-release.pdf'}"));
        Intent view = shadowOf(window).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://center.example/docs/press-release.pdf", view.getDataString());
    }
}
