package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in server: its path's variables, and its parameters (query, form fields and
 * JSON body, merged into one object), with the ways to answer it.
 */
public final class Call {

    /**
     * Tests only: while a test names a request here ("POST /path"), its answers send half their bytes,
     * set holding, and wait (15 s at most, letting other calls be answered) until the name is cleared,
     * so that a test can act mid-transfer.
     */
    public static volatile String hold;
    public static volatile boolean holding;

    public final Store store;
    private final HttpExchange exchange;
    private final Map<String, String> vars = new HashMap<>();
    private final JsonObject in = new JsonObject();
    private final byte[] body;

    Call(HttpExchange exchange, Store store, String[] pattern, List<String> values) throws IOException {
        this.exchange = exchange;
        this.store = store;
        int v = 0;
        for (String segment : pattern) {
            if (segment.startsWith("{")) {
                vars.put(segment.substring(1, segment.length() - 1), values.get(v++));
            } else if (segment.equals("**")) {
                vars.put(segment, values.get(v++));
            }
        }
        addForm(exchange.getRequestURI().getRawQuery());
        body = exchange.getRequestBody().readAllBytes();
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.contains("x-www-form-urlencoded")) {
            addForm(text);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                in.add(e.getKey(), e.getValue());
            }
        }
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            in.add(name, new JsonPrimitive(value));
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** A path variable of the route's pattern. */
    public String var(String name) {
        return vars.get(name);
    }

    /** All the request's parameters. */
    public JsonObject in() {
        return in;
    }

    /** A parameter as text, or null when it is absent or null. */
    public String str(String name) {
        JsonElement e = in.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public byte[] body() {
        return body;
    }

    /** Adds a header to the answer (Set-Cookie, Content-Range, ...); call it before the answer is sent. */
    public void responseHeader(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    public void json(JsonElement reply) throws IOException {
        send(200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String type, byte[] bytes) throws IOException {
        if (!(method() + " " + exchange.getRequestURI().getPath()).equals(hold) || bytes.length < 2) {
            send(exchange, status, type, bytes);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, 0, bytes.length / 2);
            out.flush();
            holding = true;
            synchronized (store) {
                for (long end = System.currentTimeMillis() + 15000; hold != null && System.currentTimeMillis() < end; ) {
                    store.wait(20);
                }
            }
            holding = false;
            out.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
