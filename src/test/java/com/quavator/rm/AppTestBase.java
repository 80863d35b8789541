package com.quavator.rm;

import org.junit.runner.RunWith;

import server.StubServer;

/** Base of the app's Robolectric tests: they run against the stand-in server (see AppTestRunner). */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server() {
        return AppTestRunner.server();
    }
}
