/*
 * Builds a fresh LoginActivity for each test and answers the privacy dialog it shows at start. A
 * login then fills the name and password fields and clicks submit. Success is judged by the next
 * started activity and the stored user id, a rejection by the latest toast, and a refusal of
 * consent by the server's request count.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;
import com.quavator.rm.util.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R1: the start, the privacy consent and the login, against the stand-in server. */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity start() {
        // The privacy dialog is up by the time setup returns, so getLatestDialog read right
        // afterwards finds it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private void login(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.et_login_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_login_user_password)).setText(password);
        activity.findViewById(R.id.tv_login_submit).performClick();
    }

    @Test
    public void agreeingAndLoggingInOpensTheMainScreen() {
        LoginActivity activity = start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_privacy_right).performClick();
        login(activity, "zhangsan", "Zs@123456");
        // The main screen is started only when the login response arrives, so the started intent
        // is polled for.
        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(ConversationListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UserInfoManager.getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() {
        LoginActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_right).performClick();
        login(activity, "zhangsan", "wrong");
        assertEquals("用户名或密码错误", waitFor(ShadowToast::getTextOfLatestToast));
        // A rejected login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusingThePrivacyConsentNeverReachesTheLogin() {
        LoginActivity activity = start();
        // The count of requests served before refusing lets the test show that refusing sends
        // none.
        int before = server().served();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(before, server().served());
    }
}
