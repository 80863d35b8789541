package com.quavator.rm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavator.rm.db.DbManager;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;
import com.quavator.znmz.net.HttpClientManager;
import com.quavator.znmz.util.Constant;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Supplier;

import com.alibaba.android.arouter.launcher.ARouter;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomDatabase;

import com.luck.picture.lib.utils.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StubServer;

/** Base of the app's Robolectric tests: they run against the stand-in server (see AppTestRunner). */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server() {
        return AppTestRunner.server();
    }

    /** ARouter keeps its routes and context in statics that outlive a test: clear them for the next Application. */
    @After
    public void destroyRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Lets the calls a test leaves running be answered, and their replies handled, while its Application is still
     * there: a reply handled after it would lay out this test's windows in the next test's setup, where Robolectric
     * has no Application yet.
     */
    @After
    public void letCallsEnd() throws InterruptedException {
        for (int round = 0, served = -1; round < 20 && served != server().served(); round++) {
            served = server().served();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A test's Application stands for a new process, but the sandbox keeps the statics of the tests before:
     * DbManager's database (the Application's own is opened anew), EventBus's subscribers (their screens would take this test's events), the library's client (the session
     * of the Application it was made for), the view-model factory (it hands view models its Application), FileProvider's roots and the library's download folder (the first
     * Application's folders: this test's external storage is made that one), and the picker's last tap (after a process start no tap came within its 0.6 s, though Robolectric's clock
     * starts at 0.1 s). Done before the test, as calls left running by earlier tests may make them again.
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        Field db = DbManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        Object manager = db.get(null);
        if (manager != null) {
            Field database = DbManager.class.getDeclaredField("database");
            database.setAccessible(true);
            ((RoomDatabase) database.get(manager)).close();
            db.set(null, null);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        HttpClientManager.setInstance();
        HttpClientManager.getInstance(RuntimeEnvironment.getApplication());
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(Constant.FILE_PATH.substring(0, Constant.FILE_PATH.indexOf("/Android/"))));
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

    /** The text view under root that reads text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
