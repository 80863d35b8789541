package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's state, in memory: the seed file's lists (users, departments, permissions, ...)
 * as JSON objects that the handlers read and change, the user names logged in, and the files it holds.
 */
public final class Store {

    /** A file the server holds: its content type and bytes. */
    public record Blob(String type, byte[] bytes) {
    }

    private final Path seed;
    private JsonObject data;
    final Set<String> loggedIn = new HashSet<>();
    final Map<String, Blob> files = new HashMap<>();

    Store(Path seed) throws IOException {
        this.seed = seed;
        reset();
    }

    /** Loads the seed again, dropping every change. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        loggedIn.clear();
        files.clear();
        for (Map.Entry<String, JsonElement> icon : data.getAsJsonObject("icons").entrySet()) {
            files.put(icon.getKey(), new Blob("image/png", FileApi.disc(icon.getValue().getAsString())));
        }
    }

    /** One of the seed's lists, e.g. "users". */
    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first object of a list whose field has this value (compared as text), or null. */
    public JsonObject find(String list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
