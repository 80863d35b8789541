package com.quavator.rm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.SSLContext;

import server.StubServer;

/**
 * Robolectric's runner with the stand-in server (stubs/server): started once per JVM, outside the
 * Android sandbox as a real backend would be (its classes and this runner's are not taken into the
 * sandbox, so a test reaches the one instance through {@link #server()}), set as the JVM's proxy and
 * trusted before each test's Application is created, and put back to its seed's state before each test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                initJdkTls();
                server = new StubServer();
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /**
     * The server's TLS is the JDK's, whose classes read the EC groups' parameters once, from the JVM's
     * first provider. Robolectric puts Conscrypt there, which can't give them all, so that first read
     * is made with Conscrypt set aside.
     */
    private static void initJdkTls() throws IOException {
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, null, null);
            context.createSSLEngine();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        server().reset();
        server().useAsProxy();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
