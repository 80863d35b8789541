/*
 * Performs one app start inside the Robolectric sandbox and reports the result. start brings up
 * the chain of activities, calling settle after each so that looper tasks and server calls finish.
 * It then collects the windows of the top activity, plus windows tied to no activity, ordered by
 * window type. appendText walks each window for visible text, and saveScreenshot composes the
 * windows into one PNG. main runs the class through JUnitCore and turns the outcome into the
 * process exit code.
 */
package com.quavator.rm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: launches the manifest's launcher activity as Android would (the manifest's
 * Application, then the MAIN/LAUNCHER activity, then each activity that it starts) against the stand-in
 * server, lets the app's work settle, prints the text that each window of the activity on top shows
 * (its dialogs and pop-ups too) and saves the screen to target/screenshot.png.
 * Run it with main (through JUnitCore), not by surefire.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    /**
     * This is a relative path, so it resolves against the JVM's working directory.
     */
    static final String SCREENSHOT = "target/screenshot.png";

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER intent from the merged manifest of this package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
        }
        // The launcher, then each activity that the one on top starts, as the system would bring it up.
        ActivityController<? extends Activity> top = null;
        // The chain ends when nothing new was started, when the started intent names no component,
        // or after 10 hops, so activities that keep starting each other cannot loop forever.
        for (int hops = 0; intent != null && intent.getComponent() != null && hops < 10; hops++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Follows the system's order: the old activity pauses, the new one is created, started
            // and resumed, then the old one stops and is destroyed only if it called finish.
            if (top != null) {
                top.pause();
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
            if (top != null) {
                top.stop();
                if (top.get().isFinishing()) {
                    top.destroy();
                }
            }
            top = next;
            settle();
            // Takes the next queued start from the shadow application. Null means nothing was
            // started and ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        Activity shown = top.get();
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Windows whose context unwraps to no activity, such as toasts or application-context
            // windows, are kept. Windows of activities below the top one are dropped.
            Activity owner = activityOf(root.getContext());
            if (owner == null || owner == shown) {
                windows.add(root);
            }
        }
        // Lower window types draw first: the base application window is type 1, dialogs are 2 and
        // panels are 1000 and up. The sort is stable, so equal types keep WindowManagerGlobal's
        // order.
        windows.sort(Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
        StringBuilder text = new StringBuilder();
        for (View root : windows) {
            text.append("== window ").append(((WindowManager.LayoutParams) root.getLayoutParams()).getTitle()).append('\n');
            appendText(root, text);
        }
        // Only the latest toast is recorded, because ShadowToast exposes just that one here.
        if (ShadowToast.getLatestToast() != null) {
            text.append("== toast\n").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(text);
        saveScreenshot(windows, new File(SCREENSHOT));
        System.out.println("screenshot: " + SCREENSHOT);
    }

    private static Activity activityOf(Context context) {
        // Unwraps the chain of base contexts until an Activity is found. An Application unwraps to
        // its non-wrapper base, which yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Runs the main looper, its clock and the app's threads until the server has had no request for 2 s. */
    static void settle() throws InterruptedException {
        // There is a hard 20 s cap, so a server that keeps being called still lets the run finish.
        long end = System.currentTimeMillis() + 20_000;
        long quietSince = System.currentTimeMillis();
        int served = server().served();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2_000) {
            // Each round advances the looper's clock by 100 ms for delayed tasks, and sleeps 100
            // ms of real time so worker threads can reach the server.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            // Any new request restarts the 2 s quiet window.
            if (server().served() != served) {
                served = server().served();
                quietSince = System.currentTimeMillis();
            }
        }
        // A final pass runs the tasks that the last replies posted.
        ShadowLooper.idleMainLooper();
    }

    private static void appendText(View view, StringBuilder out) {
        // A hidden view skips its whole subtree, so text in gone or invisible parents never
        // appears.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Buttons and other TextView subclasses are included. An empty EditText shows its hint
            // in brackets instead.
            if (tv.getText().length() > 0) {
                out.append(tv.getText()).append('\n');
            } else if (view instanceof EditText && tv.getHint() != null) {
                out.append('[').append(tv.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendText(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The windows drawn in z-order, each placed on the screen by its gravity as the window manager
     * would, and dimming what is behind it when it asks to.
     */
    private static void saveScreenshot(List<View> windows, File file) throws Exception {
        // The first window, which has the lowest type, sets the screen size, so the list must not
        // be empty.
        View first = windows.get(0);
        Rect screenRect = new Rect(0, 0, first.getWidth(), first.getHeight());
        Bitmap screen = Bitmap.createBitmap(screenRect.width(), screenRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        Rect at = new Rect();
        for (View root : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Example: dimAmount 0.6 gives alpha 153 black over everything drawn so far, which
                // shades the windows behind.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // Example: an 800×400 window with CENTER gravity on a 1080×1920 screen lands at left
            // 140, top 760, shifted by the window's x and y.
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), screenRect, params.x, params.y, at);
            // save and restore keep each window's translation from carrying into the next one.
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        // Creates the output directory when the working directory has none.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void main(String[] args) {
        // The property is set only when absent, so a value given on the command line still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // A non-zero exit on any failure lets scripts see the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
