package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend. Every host that the code names (center.example, api.example,
 * portal.example, cms.draftdesk.example:9080, ...) is this one local server: it is the JVM's HTTP and
 * HTTPS proxy, so plain requests reach it with absolute URIs and https hosts through CONNECT, whose TLS
 * it ends itself with a certificate that names all those hosts. It serves by path, whatever the host,
 * from the state in {@link Store}, loaded from stubs/server/seed.json. Each area of the backend is one
 * class that registers its paths here ({@link UserApi}, {@link FileApi}, {@link MainApi}).
 * class that registers its paths here ({@link UserApi}, {@link FileApi}, {@link MamApi}, {@link MamMedia}).
 */
public final class StubServer {

    /** Made with the JDK's keytool when missing; also the client side's trust store. */
    public static final String KEYSTORE = "target/stub-server.jks";
    public static final String KEYSTORE_PASSWORD = "changeit";
    public static final String SEED = "stubs/server/seed.json";

    /** The hosts of the code's URLs and of the seed's: the certificate names each. */
    static final String[] HOSTS = {
            "alerts.example", "api.example", "api.newsroom.example", "api.portal.example", "assets.example",
            "audio-cloud.example", "center.example", "center.media.example", "center.news.example",
            "center.newsapp.example", "center.newsmedia.example", "center.newsportal.example",
            "center.newsroom.example", "cms.draftdesk.example", "editor.example", "files.example", "h5.example",
            "login.example", "media-service.example", "media.example", "miniapp.example", "pages.vendor.example",
            "portal.example", "server.example", "service-debug.example", "service.example", "share.example",
            "source.vendor.example", "web.example", "localhost"};

    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
            "javax.net.ssl.trustStoreType"};

    /** Handles the requests of one path pattern. */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger served = new AtomicInteger();
    private ExecutorService pool;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;

    public StubServer(Path seed) throws IOException {
        store = new Store(seed);
        UserApi.routes(this);
        FileApi.routes(this);
        ChatApi.routes(this);
        MainApi.routes(this);
        AudioApi.routes(this);
        StoryApi.routes(this);
        MediaApi.routes(this);
        DraftApi.routes(this);
        PostilApi.routes(this);
        MamApi.routes(this);
        MamMedia.routes(this);
    }

    public StubServer() throws IOException {
        this(Paths.get(SEED));
    }

    /**
     * Registers a handler. A pattern's segment {name} matches any one segment (Call.var(name) gives
     * it); a last segment ** matches the rest of the path (Call.var("**")).
     */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public Store store() {
        return store;
    }

    /** Requests answered since the start: lets a runner wait until the app's calls are done. */
    public int served() {
        return served.get();
    }

    /** Starts on a free port of 127.0.0.1 and returns it. */
    public int start() throws IOException {
        return start(0);
    }

    public synchronized int start(int port) throws IOException {
        if (proxy != null) {
            return proxy.getLocalPort();
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        http = HttpServer.create(loopback, 0);
        https = HttpsServer.create(loopback, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::dispatch);
            s.setExecutor(pool);
            s.start();
        }
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stub-server-proxy");
        accept.setDaemon(true);
        accept.start();
        return proxy.getLocalPort();
    }

    public synchronized void stop() {
        if (proxy == null) {
            return;
        }
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        proxy = null;
    }

    /** Puts the state back to the seed's. */
    public void reset() throws IOException {
        store.reset();
    }

    /** Points the JVM's http and https proxies at this server and trusts its certificate. */
    public void useAsProxy() {
        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", Paths.get(KEYSTORE).toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
    }

    public static void clearProxy() {
        for (String p : PROXY_PROPERTIES) {
            System.clearProperty(p);
        }
    }

    /** Runs the server alone: {@code java server.StubServer [port]}. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server: proxy 127.0.0.1:" + port + ", certificate in " + KEYSTORE
                + " (password " + KEYSTORE_PASSWORD + ")");
        Thread.currentThread().join();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        served.incrementAndGet();
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Call call = null;
            boolean pathKnown = false;
            String[] parts = path.split("/");
            for (Route route : routes) {
                List<String> vars = match(route.segments, parts);
                if (vars == null) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(method)) {
                    call = new Call(exchange, store, route.segments, vars);
                    synchronized (store) {
                        route.handler.handle(call);
                    }
                    return;
                }
            }
            int status = pathKnown ? 405 : 404;
            System.err.println("stub server: " + status + " " + method + " " + exchange.getRequestURI());
            Call.send(exchange, status, "text/plain; charset=utf-8",
                    (status + " " + method + " " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            System.err.println("stub server: 500 " + exchange.getRequestURI());
            e.printStackTrace();
            Call.send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The values of the pattern's variable segments, or null when the path doesn't match. */
    private static List<String> match(String[] pattern, String[] path) {
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("**") && i == pattern.length - 1 && path.length > i) {
                vars.add(String.join("/", List.of(path).subList(i, path.length)));
                return vars;
            }
            if (i >= path.length) {
                return null;
            }
            if (pattern[i].startsWith("{")) {
                vars.add(path[i]);
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return pattern.length == path.length ? vars : null;
    }

    private void acceptLoop() {
        ServerSocket listening = proxy;
        while (!listening.isClosed()) {
            try {
                Socket client = listening.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One proxy connection: CONNECT is answered 200 and its bytes go to the HTTPS server, which speaks
     * TLS with the client; a plain request (absolute URI) goes, as read, to the HTTP server.
     */
    private void relay(Socket client) {
        try {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            boolean tunnel = new String(head, StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            int target = (tunnel ? https : http).getAddress().getPort();
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), target);
            if (tunnel) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
            } else {
                inner.getOutputStream().write(head);
            }
            pool.execute(() -> copy(inner, client));
            copy(client, inner);
        } catch (IOException e) {
            close(client);
        }
    }

    /** The request line and headers, up to and with the empty line. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        int last4 = 0;
        while ((b = in.read()) != -1) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) {
                return head.toByteArray();
            }
        }
        throw new IOException("connection closed before the request's headers ended");
    }

    private static void copy(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            in.transferTo(out);
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext sslContext() throws IOException {
        Path file = Paths.get(KEYSTORE);
        if (!Files.exists(file)) {
            makeKeystore(file);
        }
        try (InputStream in = Files.newInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("can't use " + file + ": " + e, e);
        }
    }

    /** A self-signed key pair whose certificate names every host, also stored as a trusted entry. */
    private static void makeKeystore(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        }
        Path cert = Paths.get(file + ".cer");
        keytool("-genkeypair", "-alias", "stub-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stub-server", "-ext", san.toString(), "-keypass", KEYSTORE_PASSWORD,
                "-keystore", file.toString());
        keytool("-exportcert", "-rfc", "-alias", "stub-server", "-file", cert.toString(), "-keystore", file.toString());
        keytool("-importcert", "-noprompt", "-alias", "stub-server-ca", "-file", cert.toString(),
                "-keystore", file.toString());
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        command.addAll(List.of("-storetype", "JKS", "-storepass", KEYSTORE_PASSWORD));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("keytool interrupted", e);
        }
    }
}
