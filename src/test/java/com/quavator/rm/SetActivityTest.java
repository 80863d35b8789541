/*
 * Tests the settings screen opened from the drawer of ConversationListActivity. It covers changing
 * the avatar through the picture selector, editing the nickname in UpdataUserInfoActivity, and
 * logging out. Results are checked on screen and in the server's state. That state is read through
 * MainScreenTest.serverList and, for sessions, by reflection on the store's loggedIn field. A
 * custom runner stops the logout's System.exit from ending the test JVM.
 */
package com.quavator.rm;

import static com.quavator.rm.MainScreenTest.frames;
import static com.quavator.rm.MainScreenTest.serverList;
import static com.quavator.rm.MainScreenTest.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LoginActivity;
import com.quavator.rm.ui.SetActivity;
import com.quavator.rm.ui.UpdataUserInfoActivity;
import com.quavator.rm.util.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import server.Store;

/** R34: the settings screen from the drawer: the avatar, the user's details, logging out. */
@RunWith(SetActivityTest.Runner.class)
public class SetActivityTest extends AppTestBase {

    /**
     * Logging out ends the app's process (System.exit in SetActivity.desActivity) once the login
     * screen is started: the sandbox instruments that class with the call intercepted (it then
     * returns), so the JVM that runs the tests lives on.
     */
    public static class Runner extends AppTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starts from the base runner's configuration for this method, so its instrumented
            // classes and settings still apply, and adds only SetActivity and the exit
            // interception.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedClass("com.quavator.rm.ui.SetActivity")
                    .addInterceptedMethod(new MethodRef("java.lang.System", "exit"))
                    .build();
        }
    }

    /** The drawer's settings row, and the screen it opens. */
    private static SetActivity openSettings(ConversationListActivity main) {
        main.findViewById(R.id.left_account_set_layout).performClick();
        // Builds the screen from the intent the drawer row started, since Robolectric does not run
        // it.
        return Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static JsonObject serverUser(String userId) {
        // Parses the users list as JSON and scans it by userId, returning null when no entry
        // matches.
        for (JsonElement user : new Gson().fromJson(serverList("users", null), JsonArray.class)) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the target, or null
     * when none does.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        SetActivity set = openSettings(main);
        set.findViewById(R.id.set_icon_layout).performClick();
        // the picker ignores a tap that comes within its double-tap time of the app's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // pop_local chooses the local gallery in the source popup.
        shadowOf(set.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_local).performClick();
        Intent gallery = shadowOf(set).getNextStartedActivity();

        // A real 8 by 8 PNG is written so the upload has a readable image file.
        File picture = new File(set.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result intent is built with PictureSelector.putIntentResult, the same helper the
        // library uses to return a selection.
        shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        // The upload is asynchronous, so the server's userIcon is polled until it names the new
        // file. The app's cached user must then come to hold the same URL.
        waitForValue(() -> serverUser("1001").get("userIcon").getAsString().endsWith("me.png"), true);
        String icon = serverUser("1001").get("userIcon").getAsString();
        assertTrue(icon.startsWith("http://files.example/files/uploads/"));
        waitForValue(() -> UserInfoManager.getUser().getUserIcon(), icon);
    }

    @Test
    public void anEditedNameIsSavedAndShown() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        main.findViewById(R.id.left_account_set_layout).performClick();
        ActivityController<SetActivity> set = Robolectric.buildActivity(SetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        set.get().findViewById(R.id.set_name_layout).performClick();
        Intent edit = shadowOf(set.get()).getNextStartedActivity();
        // The name row opens the shared edit screen with type TYPE_NAME; 0 is only the default
        // used if the extra were absent.
        assertEquals(UpdataUserInfoActivity.TYPE_NAME, edit.getIntExtra("type", 0));
        UpdataUserInfoActivity update = Robolectric.buildActivity(UpdataUserInfoActivity.class, edit).setup().get();
        ((EditText) update.findViewById(R.id.up_name_et)).setText("张三丰");
        update.findViewById(R.id.save_tv).performClick();
        waitForValue(update::isFinishing, true);
        assertEquals("张三丰", serverUser("1001").get("nickName").getAsString());

        // Pausing and resuming lets the settings screen re-read the name from the stored user.
        set.pause().resume();
        assertEquals("张三丰", ((TextView) set.get().findViewById(R.id.set_name_tv)).getText().toString());
    }

    @Test
    public void loggingOutEndsTheSessionAndReturnsToTheLogin() {
        // A copy of user 1001's record is rewritten as user 1004 with its own name and password
        // and written back through serverList. Logging in as that user keeps zhangsan's session
        // out of the logout.
        JsonObject hw = serverUser("1001");
        hw.addProperty("userId", "1004");
        hw.addProperty("userName", "hwzhaoliu");
        hw.addProperty("password", "Zl@123456");
        serverList("users", hw.toString());
        ConversationListActivity main = logIn("hwzhaoliu", "Zl@123456");
        SetActivity set = openSettings(main);
        set.findViewById(R.id.logout_tv1).performClick();
        // frames lets the confirmation dialog show before its button is searched for.
        frames();
        View confirm = byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), set.getString(R.string.txt_logout1));

        // The session exists before the confirm click, so the later check proves the logout
        // removed it.
        assertTrue(loggedIn().contains("hwzhaoliu"));
        confirm.performClick();

        Intent login = waitFor(() -> shadowOf(set).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(loggedIn().contains("hwzhaoliu"));
        // Both screens must be finishing and the cached user cleared, not only the login screen
        // started.
        assertTrue(set.isFinishing() && main.isFinishing());
        assertNull(UserInfoManager.getUser());
    }

    /** The user names the server holds a session for. */
    private static Set<?> loggedIn() {
        try {
            // Store belongs to the server code; reflection reads its private set of logged-in
            // names.
            Field field = Store.class.getDeclaredField("loggedIn");
            field.setAccessible(true);
            return (Set<?>) field.get(server().store());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
