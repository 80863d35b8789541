package com.quavator.rm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

import org.junit.runner.RunWith;

import server.StubServer;

/** Base of the app's Robolectric tests: they run against the stand-in server (see AppTestRunner). */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server() {
        return AppTestRunner.server();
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
