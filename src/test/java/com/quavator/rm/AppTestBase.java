package com.quavator.rm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.utils.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Base of the app's Robolectric tests: they run against the stand-in server (see AppTestRunner). */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server() {
        return AppTestRunner.server();
    }

    /**
     * ARouter keeps its routes and context in statics that outlive a test: clear them for the next Application.
     * So does EventBus its subscribers: the screens of a finished test would go on taking the next one's events.
     * And the picker its last tap's time: after a process start no tap came within its 0.6 s (a double tap),
     * though Robolectric's clock starts at 0.1 s.
     */
    @After
    public void destroyRouter() throws ReflectiveOperationException {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -600);
    }

    /** The app's start as a user goes through it: privacy consent, login, then the main screen it opens. */
    protected static ConversationListActivity logIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_right).performClick();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_login_user_password)).setText(password);
        login.findViewById(R.id.tv_login_submit).performClick();
        Intent main = waitFor(() -> shadowOf(login).getNextStartedActivity());
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until probe gives a value other than null or false (the server answers on other threads). */
    protected static <T> T waitFor(Supplier<T> probe) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
