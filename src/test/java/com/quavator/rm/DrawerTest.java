/*
 * Robolectric tests of the main screen's side drawer. Each test logs in through AppTestBase's
 * logIn, taps a drawer entry and, where a screen is started, builds that activity from the intent
 * the previous screen started. The tests then check either the fake server's lists through
 * serverList or the app's own output: toasts, dialogs, a WebView's URL, started and stopped
 * services. serverList with null reads a list as JSON text, and the tests pass a row's JSON to put
 * that row on the server first. Asynchronous effects are polled with waitFor and waitForValue
 * rather than read once.
 */
package com.quavator.rm;

import static com.quavator.rm.MainScreenTest.serverList;
import static com.quavator.rm.MainScreenTest.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavator.rm.common.LocationService;
import com.quavator.rm.ui.AboutUsActivity;
import com.quavator.rm.ui.ComplainActivity;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.ConversationSettingActivity;
import com.quavator.rm.ui.FeedbackActivity;
import com.quavator.rm.ui.WebViewMainActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** R35: the drawer's online status, feedback, about and privacy pages and update check. */
public class DrawerTest extends AppTestBase {

    /**
     * Reads the list as a JSON array and returns the named field of the first row whose idField
     * string equals id, or null when no row matches; for example ("users", "userId", "1001",
     * "userOnlineStatus") gives user 1001's status as text.
     */
    private static String field(String list, String idField, String id, String field) {
        for (JsonElement row : new Gson().fromJson(serverList(list, null), JsonArray.class)) {
            if (row.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return row.getAsJsonObject().get(field).getAsString();
            }
        }
        return null;
    }

    @Test
    public void goingOnlineSharesTheLocationUntilGoingOffline() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        // the user allows the location when the system asks
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        main.findViewById(R.id.on_line_tv).performClick();
        // The three effects of going online are awaited in turn: the server's status "1", the
        // toast, then the start of LocationService.
        waitForValue(() -> field("users", "userId", "1001", "userOnlineStatus"), "1");
        waitForValue(ShadowToast::getTextOfLatestToast, "您的位置将被获取并在大屏端显示");
        waitForValue(() -> {
            // getNextStartedService takes each started service off Robolectric's queue, so
            // repeated polls walk through them until LocationService comes up.
            Intent started = shadowOf(main).getNextStartedService();
            return started != null && LocationService.class.getName().equals(started.getComponent().getClassName());
        }, true);

        main.findViewById(R.id.off_line_tv).performClick();
        waitForValue(() -> field("users", "userId", "1001", "userOnlineStatus"), "0");
        // waitFor hands back the stopped service's intent once there is one, so its component can
        // be checked.
        Intent stopped = waitFor(() -> shadowOf(main).getNextStoppedService());
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
        // Read without waiting, because the stop has already been seen by then.
        assertEquals("您的位置不会被获取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesTheServer() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        main.findViewById(R.id.left_feedback_layout).performClick();
        // Built from the intent the drawer started, so the feedback screen gets whatever extras
        // the drawer put in it.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.opinion_et)).setText("消息列表偶尔不刷新");
        ((EditText) feedback.findViewById(R.id.mobile_et)).setText("13800001001");
        feedback.findViewById(R.id.submit_tv).performClick();
        // The screen finishing marks the submission as done; only after that is the server's
        // feedbacks list read.
        waitForValue(feedback::isFinishing, true);
        // Row 0 is taken as this feedback, so the list must start empty in each test.
        JsonObject kept = new Gson().fromJson(serverList("feedbacks", null), JsonArray.class).get(0).getAsJsonObject();
        assertEquals("feedback", kept.get("kind").getAsString());
        assertEquals("1001", kept.get("userId").getAsString());
        assertEquals("消息列表偶尔不刷新", kept.get("content").getAsString());
        assertEquals("13800001001", kept.get("tell").getAsString());
    }

    @Test
    public void aboutAndPrivacyOpenTheirPages() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        main.findViewById(R.id.left_about_us_layout).performClick();
        WebViewMainActivity about = Robolectric.buildActivity(WebViewMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The about entry opens a WebView on this fixed page, with "about" in the URL fragment.
        assertEquals("http://pages.vendor.example/app_static_page/app/zsrm/index.html#/about",
                shadowOf((WebView) about.findViewById(R.id.wb_content)).getLastLoadedUrl());

        main.findViewById(R.id.left_privacy_statement_layout).performClick();
        AboutUsActivity privacy = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The privacy text is the string resource formatted with the app's name.
        assertEquals(privacy.getString(R.string.social_privacy_statement, privacy.getString(R.string.app_name)),
                ((TextView) privacy.findViewById(R.id.tv_about_us_content)).getText().toString());
    }

    @Test
    public void theUpdateCheckOffersANewerReleaseOrSaysThereIsNone() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        main.findViewById(R.id.left_current_version_layout).performClick();
        // With no newer release on the server, the check only shows a toast.
        waitForValue(ShadowToast::getTextOfLatestToast, "已是最新版本");

        // Adds an android release with versionCode 2. The same tap then offers it in a dialog
        // whose title carries its versionName and whose message is its content.
        serverList("appVersions", "{appType: 'android', type: 2, versionCode: 2, versionName: '1.1', content: '修复已知问题',"
                + " downloadUrl: 'http://files.example/files/app/rm-1.1.apk', forceUpdate: 0}");
        main.findViewById(R.id.left_current_version_layout).performClick();
        AlertDialog offer = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
    }

    @Test
    public void aComplaintFromTheChatSettingsReachesTheServer() {
        // Copies the first server user and changes only userId and userName, so 1004 keeps the
        // rest of that row and logs in with the password used for zhangsan.
        JsonObject hw = new Gson().fromJson(serverList("users", null), JsonArray.class).get(0).getAsJsonObject();
        hw.addProperty("userId", "1004");
        hw.addProperty("userName", "hwzhaoliu");
        serverList("users", hw.toString());
        ConversationListActivity main = logIn("hwzhaoliu", "Zs@123456");
        // The chat with 1002 is opened through RongIM directly rather than through the app's
        // lists.
        RongIM.getInstance().startConversation(main, Conversation.ConversationType.PRIVATE, "1002", "李四", null);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Chat "⋯" leads to the chat settings and then to the complaint screen, each built from
        // the intent its predecessor started.
        chat.findViewById(R.id.iv_title_bar_right).performClick();
        ConversationSettingActivity settings = Robolectric.buildActivity(ConversationSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_friend_info_complain).performClick();
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) complain.findViewById(R.id.opinion_et)).setText("发送广告");
        complain.findViewById(R.id.tv_title_bar_right).performClick();
        waitForValue(complain::isFinishing, true);
        JsonObject kept = new Gson().fromJson(serverList("feedbacks", null), JsonArray.class).get(0).getAsJsonObject();
        // Complaints share the feedbacks list with feedback and are told apart only by kind.
        assertEquals("complaint", kept.get("kind").getAsString());
        assertEquals("1004", kept.get("userId").getAsString());
        assertEquals("发送广告", kept.get("content").getAsString());
    }
}
