package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The speech-to-text area of the stand-in backend: the gate that says whether a user may open the
 * file or the real-time transcription (/mixmedia/mobile/rest/audioText/decideResult/toPalm), the
 * chunked upload of audio files into the media library (/mam/media/multipart/upload, the assembled
 * file served at its url), the file records and their recognition (…/audio/audioText/*), the
 * real-time records, quota and engine token (…/audio/*). Every call but the upload is signed:
 * signatures = DES(key, timeStamp + key param), checked against the DES keys of the seed's
 * audioSignKeys. Users are the seed's users, named by their cbUserId; audioUsers holds what each may
 * use (apps: 1 file, 2 real-time), its real-time seconds left and its engine token. The recognition
 * of an uploaded file can't be had here: submitting a record marks it done with one sentence that
 * describes the file received (its name, length and, for a WAV file, its format and duration).
 */
final class AudioApi {

    private static final String REST = "/mixmedia/mobile/rest";
    /** Where the assembled files are served; the asset id and the file name follow. */
    private static final String FILE_URL = "http://media.example/mam/media/file/";
    /** Record states as the app reads them. */
    private static final int DONE = 0;
    private static final int FAILED = 1;

    private AudioApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", REST + "/audioText/decideResult/toPalm", signed(null, AudioApi::decide));
        server.route("GET", "/mam/media/multipart/upload", AudioApi::checkUpload);
        server.route("POST", "/mam/media/multipart/upload", AudioApi::uploadChunk);
        server.route("GET", "/mam/media/file/{assetId}/{name}", AudioApi::file);
        server.route("POST", REST + "/audio/audioText/saveRecord/toPalm", signed(null, AudioApi::saveRecord));
        server.route("POST", REST + "/audio/audioText/submit/toPalm", signed(null, AudioApi::submit));
        server.route("POST", REST + "/audio/audioText/selectAudioList/toPalm",
                signed(null, (c, user) -> list(c, user, "audioRecords", "message")));
        server.route("POST", REST + "/audio/getRealAudioList/toPalm",
                signed(null, (c, user) -> list(c, user, "realAudioRecords", "name")));
        server.route("POST", REST + "/audioText/delete/toPalm", signed(null, (c, user) -> delete(c, user, "audioRecords")));
        server.route("POST", REST + "/audio/deleteRecord/toPalm",
                signed(null, (c, user) -> delete(c, user, "realAudioRecords")));
        server.route("POST", REST + "/audioText/update/toPalm",
                signed(null, (c, user) -> rename(c, user, "audioRecords", "message")));
        server.route("POST", REST + "/audio/updateRecord/toPalm",
                signed(null, (c, user) -> rename(c, user, "realAudioRecords", "name")));
        server.route("POST", REST + "/audio/business/update/toPalm", AudioApi::business);
        server.route("POST", REST + "/audio/getToken/toPalm", signed(null, AudioApi::token));
        server.route("POST", REST + "/audio/saveRecord/toPalm", signed("encrypteForm", AudioApi::saveRealRecord));
    }

    /** A call whose form (the parameters, or the JSON body's object of this name) is signed. */
    private interface Signed {
        void handle(Call c, JsonObject user) throws IOException;
    }

    /** Runs the handler with the caller's user row once the signed form holds; else refuses {code, msg}. */
    private static StubServer.Handler signed(String formName, Signed handler) {
        return c -> {
            String[] why = new String[1];
            JsonObject user = caller(c.store, formName == null ? c.in() : object(c.in(), formName), why);
            if (user == null) {
                c.json(fail(401, why[0]));
            } else {
                handler.handle(c, user);
            }
        };
    }

    /** {cbUserId, userId, tenentId, signed, source, type: 1 file / 2 real-time} → data: whether the user may. */
    static void decide(Call c, JsonObject user) throws IOException {
        if (!user.get("cbUserId").getAsString().equals(c.str("cbUserId"))) {
            c.json(fail(401, "用户不匹配"));
            return;
        }
        JsonObject audio = c.store.find("audioUsers", "userId", user.get("cbUserId").getAsString());
        boolean may = false;
        if (audio != null) {
            for (JsonElement app : audio.getAsJsonArray("apps")) {
                may |= app.getAsString().equals(c.str("type"));
            }
        }
        c.json(ok(new JsonPrimitive(may)));
    }

    /**
     * GET {identifier, tenantId, userId, totalChunks, …}: data[0] = {skipUpload, uploaded: the chunk
     * numbers held or null, mediaAssets: the asset when the tenant already holds this file, else null}.
     */
    static void checkUpload(Call c) throws IOException {
        if (blank(c.str("identifier")) || blank(c.str("tenantId")) || blank(c.str("userId"))) {
            c.json(uploadReply(false, "缺少文件标识或用户", null));
            return;
        }
        JsonObject asset = asset(c.store, c.str("tenantId"), c.str("identifier"));
        JsonObject check = new JsonObject();
        check.addProperty("skipUpload", asset != null);
        JsonArray uploaded = new JsonArray();
        for (int n : chunks(c.store, c.str("tenantId"), c.str("identifier")).keySet()) {
            uploaded.add(n);
        }
        check.add("uploaded", asset != null || uploaded.size() == 0 ? JsonNull.INSTANCE : uploaded);
        check.add("mediaAssets", asset == null ? JsonNull.INSTANCE : mediaAssets(asset));
        JsonArray data = new JsonArray();
        data.add(check);
        c.json(uploadReply(true, "成功", data));
    }

    /**
     * POST multipart: the chunk in the part named file, and chunkNumber (from 1), chunkSize, totalSize,
     * totalChunks, identifier, filename, userId, tenantId. data is empty until every chunk is held; the
     * last one assembles the file into a new asset and data[0] = {mediaAssets}.
     */
    static void uploadChunk(Call c) throws IOException {
        Map<String, byte[]> parts = multipart(c);
        Map<String, String> form = new HashMap<>();
        parts.forEach((name, bytes) -> form.put(name, new String(bytes, StandardCharsets.UTF_8)));
        byte[] chunk = parts.get("file");
        String identifier = form.get("identifier");
        String tenantId = form.get("tenantId");
        int number;
        int total;
        long chunkSize;
        long totalSize;
        try {
            number = Integer.parseInt(form.get("chunkNumber"));
            total = Integer.parseInt(form.get("totalChunks"));
            chunkSize = Long.parseLong(form.get("chunkSize"));
            totalSize = Long.parseLong(form.get("totalSize"));
        } catch (NumberFormatException e) {
            c.json(uploadReply(false, "分块参数错误", null));
            return;
        }
        if (chunk == null || blank(identifier) || blank(tenantId) || blank(form.get("userId"))
                || blank(form.get("filename")) || number < 1 || number > total
                || chunk.length != (number < total ? chunkSize : totalSize - chunkSize * (total - 1))) {
            c.json(uploadReply(false, "分块与文件信息不符", null));
            return;
        }
        Map<Integer, byte[]> held = chunks(c.store, tenantId, identifier);
        c.store.files.put(chunkKey(tenantId, identifier, number), new Store.Blob("application/octet-stream", chunk));
        held.put(number, chunk);
        JsonArray data = new JsonArray();
        if (held.size() == total) {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (int n = 1; n <= total; n++) {
                whole.write(held.get(n));
                c.store.files.remove(chunkKey(tenantId, identifier, n));
            }
            JsonObject asset = new JsonObject();
            asset.addProperty("assetId", nextId(c.store.list("audioAssets"), "assetId"));
            asset.addProperty("tenantId", tenantId);
            asset.addProperty("userId", form.get("userId"));
            asset.addProperty("identifier", identifier);
            asset.addProperty("mediaName", form.get("filename"));
            c.store.list("audioAssets").add(asset);
            c.store.files.put(fileKey(asset), new Store.Blob(type(form.get("filename")), whole.toByteArray()));
            JsonObject done = new JsonObject();
            done.add("mediaAssets", mediaAssets(asset));
            data.add(done);
        }
        c.json(uploadReply(true, "成功", data));
    }

    /** An asset's file: the upload's bytes, or for a seeded asset the silent WAV it describes. */
    static void file(Call c) throws IOException {
        JsonObject asset = c.store.find("audioAssets", "assetId", c.var("assetId"));
        if (asset == null || !asset.get("mediaName").getAsString().equals(c.var("name"))) {
            c.send(404, "text/plain; charset=utf-8", ("no asset " + c.var("assetId")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        c.send(200, type(c.var("name")), bytes(c.store, asset));
    }

    /** Signed {url, assetId, duration ms, size, format}: the user's file record of that asset, not yet recognised. */
    static void saveRecord(Call c, JsonObject user) throws IOException {
        JsonObject asset = c.store.find("audioAssets", "assetId", c.str("assetId"));
        if (asset == null || !url(asset).equals(c.str("url"))) {
            c.json(fail(400, "媒资不存在"));
            return;
        }
        String userId = user.get("cbUserId").getAsString();
        JsonObject record = record(c.store, "audioRecords", userId, "assetId", c.str("assetId"));
        if (record == null) {
            record = newRecord(c.store, "audioRecords", userId, asset);
            record.addProperty("message", asset.get("mediaName").getAsString());
            record.add("name", JsonNull.INSTANCE);
            c.store.list("audioRecords").add(record);
        }
        record.addProperty("status", FAILED);
        record.addProperty("result", "");
        record.addProperty("format", String.valueOf(c.str("format")));
        record.addProperty("size", String.valueOf(c.str("size")));
        record.addProperty("duration", String.valueOf(c.str("duration")));
        c.json(ok(new JsonPrimitive(record.get("id").getAsString())));
    }

    /**
     * Signed {url, assetId}: recognises the user's record of that asset. The result describes the file
     * received; a record whose file the server doesn't hold fails.
     */
    static void submit(Call c, JsonObject user) throws IOException {
        JsonObject record = record(c.store, "audioRecords", user.get("cbUserId").getAsString(), "assetId", c.str("assetId"));
        if (record == null || !record.get("url").getAsString().equals(c.str("url"))) {
            c.json(fail(400, "识别记录不存在"));
            return;
        }
        JsonObject asset = c.store.find("audioAssets", "assetId", record.get("assetId").getAsString());
        byte[] file = asset == null ? null : bytes(c.store, asset);
        record.addProperty("taskId", UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = new JsonObject();
        if (file == null) {
            record.addProperty("status", FAILED);
            data.addProperty("success", false);
            data.addProperty("message", "音频文件不存在，识别失败");
        } else {
            record.addProperty("status", DONE);
            record.addProperty("result", describe(asset.get("mediaName").getAsString(), file,
                    number(record.get("duration").getAsString())).toString());
            data.addProperty("success", true);
            data.addProperty("message", "识别完成");
        }
        c.json(ok(data));
    }

    /** Signed {page (from 0), size, fileName}: content = that page of the user's records whose name holds fileName, newest first. */
    static void list(Call c, JsonObject user, String list, String nameField) throws IOException {
        int page;
        int size;
        try {
            page = Integer.parseInt(c.str("page"));
            size = Integer.parseInt(c.str("size"));
        } catch (NumberFormatException e) {
            c.json(fail(400, "分页参数错误"));
            return;
        }
        String keyword = c.str("fileName") == null ? "" : c.str("fileName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals(user.get("cbUserId").getAsString())
                    && r.get(nameField).getAsString().contains(keyword)) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        JsonArray content = new JsonArray();
        for (int i = page * size; i >= 0 && i < found.size() && i < (page + 1) * size; i++) {
            JsonObject row = found.get(i).deepCopy();
            row.remove("userId");
            content.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("content", content);
        reply.addProperty("totalElements", found.size());
        c.json(reply);
    }

    /** Signed {id}: removes the user's record. */
    static void delete(Call c, JsonObject user, String list) throws IOException {
        JsonObject record = record(c.store, list, user.get("cbUserId").getAsString(), "id", c.str("id"));
        if (record == null) {
            c.json(fail(400, "记录不存在"));
            return;
        }
        c.store.list(list).remove(record);
        c.json(ok(JsonNull.INSTANCE));
    }

    /** Signed {id, fileName}: renames the user's record. */
    static void rename(Call c, JsonObject user, String list, String nameField) throws IOException {
        JsonObject record = record(c.store, list, user.get("cbUserId").getAsString(), "id", c.str("id"));
        if (record == null || blank(c.str("fileName"))) {
            c.json(fail(400, record == null ? "记录不存在" : "名称不能为空"));
            return;
        }
        record.addProperty(nameField, c.str("fileName"));
        c.json(ok(JsonNull.INSTANCE));
    }

    /**
     * {encrypteForm: signed, userBusinessParam: {durationNum: seconds, taskStatus, text}}: durationNum 0
     * asks whether real-time seconds are left; more uses them up. → {success, message}.
     */
    static void business(Call c) throws IOException {
        String[] why = new String[1];
        JsonObject form = object(c.in(), "encrypteForm");
        JsonObject user = caller(c.store, form, why);
        JsonObject audio = user == null ? null : c.store.find("audioUsers", "userId", user.get("cbUserId").getAsString());
        if (audio == null) {
            c.json(quota(false, user == null ? why[0] : "未开通实时转写"));
            return;
        }
        long used;
        try {
            used = Long.parseLong(object(c.in(), "userBusinessParam").get("durationNum").getAsString());
        } catch (RuntimeException e) {
            used = -1;
        }
        long left = audio.get("realTimeSeconds").getAsLong();
        if (used < 0) {
            c.json(quota(false, "时长参数错误"));
        } else if (used == 0 && left == 0) {
            c.json(quota(false, "实时转写可用时长已用完"));
        } else {
            left = Math.max(0, left - used);
            audio.addProperty("realTimeSeconds", left);
            c.json(quota(true, "剩余可用时长" + left + "秒"));
        }
    }

    /** Signed: a new engine token for a user who may use real-time transcription → data: the token. */
    static void token(Call c, JsonObject user) throws IOException {
        JsonObject audio = c.store.find("audioUsers", "userId", user.get("cbUserId").getAsString());
        if (audio == null || !audio.getAsJsonArray("apps").contains(new JsonPrimitive(2))) {
            c.json(fail(403, "未开通实时转写"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        audio.addProperty("token", token);
        c.json(ok(new JsonPrimitive(token)));
    }

    /**
     * {encrypteForm: signed, realAudioRecord: {name, url, assetId, result: the sentences as a JSON
     * array, type, duration ms, size, format}}: the user's real-time record, done.
     */
    static void saveRealRecord(Call c, JsonObject user) throws IOException {
        JsonObject in = object(c.in(), "realAudioRecord");
        JsonObject asset = c.store.find("audioAssets", "assetId", text(in, "assetId"));
        if (asset == null || !url(asset).equals(text(in, "url"))) {
            c.json(fail(400, "媒资不存在"));
            return;
        }
        try {
            JsonParser.parseString(text(in, "result")).getAsJsonArray();
        } catch (RuntimeException e) {
            c.json(fail(400, "识别结果格式错误"));
            return;
        }
        if (blank(text(in, "name"))) {
            c.json(fail(400, "名称不能为空"));
            return;
        }
        JsonObject record = newRecord(c.store, "realAudioRecords", user.get("cbUserId").getAsString(), asset);
        record.addProperty("taskId", "");
        record.addProperty("result", text(in, "result"));
        record.add("message", JsonNull.INSTANCE);
        record.addProperty("name", text(in, "name"));
        record.addProperty("status", DONE);
        record.addProperty("format", text(in, "format"));
        record.addProperty("size", text(in, "size"));
        record.addProperty("duration", text(in, "duration"));
        c.store.list("realAudioRecords").add(record);
        c.json(ok(new JsonPrimitive(record.get("id").getAsString())));
    }

    /**
     * The user (a row of users) whose cbUserId is the form's userId, when the form's signature holds
     * and its tenentId is that user's tenant (its SSO id, its number, or its media-library tenant that
     * the upload service reads from the library's login: the app sends any of them); else null, with
     * the reason in why[0].
     */
    private static JsonObject caller(Store store, JsonObject form, String[] why) {
        String timeStamp = text(form, "timeStamp");
        String key = text(form, "key");
        String signatures = text(form, "signatures");
        boolean signed = false;
        if (timeStamp != null && key != null && signatures != null) {
            for (JsonElement desKey : store.list("audioSignKeys")) {
                signed |= (timeStamp + key).equals(decrypt(desKey.getAsString(), signatures));
            }
        }
        if (!signed) {
            why[0] = "签名校验失败";
            return null;
        }
        JsonObject user = store.find("users", "cbUserId", text(form, "userId"));
        String tenant = text(form, "tenentId");
        if (user == null) {
            why[0] = "用户不存在";
        } else if (!user.get("ssoTenantId").getAsString().equals(tenant)
                && !user.get("tenantId").getAsString().equals(tenant) && !tenant(store, user).equals(tenant)) {
            why[0] = "用户与租户不匹配";
            return null;
        }
        return user;
    }

    /** The user's tenant in the media library (mamUsers), or "" when the library doesn't know the user. */
    private static String tenant(Store store, JsonObject user) {
        JsonObject mam = store.find("mamUsers", "userId", user.get("userId").getAsString());
        return mam == null ? "" : mam.get("tenantId").getAsString();
    }

    /** The signature's plain text under this DES key, or null when it doesn't decrypt. */
    private static String decrypt(String key, String signatures) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(signatures)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The recognition result of a file: one sentence, ending at the file's end, that tells what was
     * received. A WAV file's format and duration come from its header; another's duration is the one
     * the app gave.
     */
    private static JsonArray describe(String name, byte[] file, long givenMs) {
        long durationMs = givenMs;
        String format = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
        ByteBuffer b = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        if (file.length >= 12 && "RIFF".equals(tag(file, 0)) && "WAVE".equals(tag(file, 8))) {
            int channels = 0;
            int rate = 0;
            int bits = 0;
            int byteRate = 0;
            for (int at = 12; at + 8 <= file.length; ) {
                String id = tag(file, at);
                long size = b.getInt(at + 4) & 0xffffffffL;
                if (id.equals("fmt ") && at + 24 <= file.length) {
                    channels = b.getShort(at + 10);
                    rate = b.getInt(at + 12);
                    byteRate = b.getInt(at + 16);
                    bits = b.getShort(at + 22);
                } else if (id.equals("data") && byteRate > 0) {
                    durationMs = Math.min(size, file.length - at - 8) * 1000 / byteRate;
                    break;
                }
                at += 8 + size + (size & 1);
            }
            format = String.format(Locale.ROOT, "WAV %d Hz, %d channel(s), %d-bit", rate, channels, bits);
        }
        JsonObject sentence = new JsonObject();
        sentence.addProperty("endTime", durationMs);
        sentence.addProperty("text", String.format(Locale.ROOT, "[file %s: %d bytes, %s, %.1f s of audio]",
                name, file.length, format, durationMs / 1000.0));
        JsonArray result = new JsonArray();
        result.add(sentence);
        return result;
    }

    private static String tag(byte[] file, int at) {
        return new String(file, at, 4, StandardCharsets.ISO_8859_1);
    }

    /** The bytes of an asset: the upload's, or a seeded asset's silent 16 kHz mono 16-bit WAV of wavSeconds. */
    private static byte[] bytes(Store store, JsonObject asset) {
        Store.Blob blob = store.files.get(fileKey(asset));
        if (blob != null) {
            return blob.bytes();
        }
        if (!asset.has("wavSeconds")) {
            return null;
        }
        int rate = 16000;
        int data = asset.get("wavSeconds").getAsInt() * rate * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + data)
                .put("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(data);
        store.files.put(fileKey(asset), new Store.Blob("audio/wav", wav.array()));
        return wav.array();
    }

    /** The parts of a multipart/form-data body by name (Content-Disposition's name, quoted or not). */
    private static Map<String, byte[]> multipart(Call c) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] body = c.body();
        byte[] delimiter = ("\r\n--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with the delimiter less its CRLF.
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            start = start + delimiter.length - 2;
            int end = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, crlf2, start);
            if (end < 0 || headEnd < 0 || headEnd > end) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    for (String param : line.substring(line.indexOf(':') + 1).split(";")) {
                        String p = param.trim();
                        if (p.startsWith("name=")) {
                            name = p.substring(5).replace("\"", "");
                        }
                    }
                }
            }
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(body, headEnd + 4, end));
            }
            start = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The chunks held of a file being uploaded, by number. */
    private static Map<Integer, byte[]> chunks(Store store, String tenantId, String identifier) {
        Map<Integer, byte[]> held = new HashMap<>();
        String prefix = chunkKey(tenantId, identifier, 0);
        prefix = prefix.substring(0, prefix.length() - 1);
        for (Map.Entry<String, Store.Blob> e : store.files.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                held.put(Integer.parseInt(e.getKey().substring(prefix.length())), e.getValue().bytes());
            }
        }
        return held;
    }

    private static String chunkKey(String tenantId, String identifier, int number) {
        return "mam-chunks/" + tenantId + "/" + identifier + "/" + number;
    }

    private static String fileKey(JsonObject asset) {
        return "mam/" + asset.get("assetId").getAsString();
    }

    private static JsonObject asset(Store store, String tenantId, String identifier) {
        for (JsonElement e : store.list("audioAssets")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("tenantId").getAsString().equals(tenantId) && a.get("identifier").getAsString().equals(identifier)) {
                return a;
            }
        }
        return null;
    }

    private static String url(JsonObject asset) {
        return FILE_URL + asset.get("assetId").getAsString() + "/" + asset.get("mediaName").getAsString();
    }

    private static JsonObject mediaAssets(JsonObject asset) {
        JsonObject m = new JsonObject();
        m.addProperty("url", url(asset));
        m.addProperty("thumbnailUrl", "");
        m.add("mediaName", asset.get("mediaName"));
        m.add("assetId", asset.get("assetId"));
        return m;
    }

    private static String type(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    /** A new record of the user for the asset, with the next id of its list. */
    private static JsonObject newRecord(Store store, String list, String userId, JsonObject asset) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId(store.list(list), "id"));
        r.addProperty("userId", userId);
        r.add("assetId", asset.get("assetId"));
        r.addProperty("taskId", "");
        r.addProperty("url", url(asset));
        r.addProperty("createTime", System.currentTimeMillis());
        return r;
    }

    private static JsonObject record(Store store, String list, String userId, String field, String value) {
        for (JsonElement e : store.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals(userId) && r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static String nextId(JsonArray list, String field) {
        long max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject object(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The app's number text (a duration in ms), 0 when it isn't one. */
    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "成功");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject uploadReply(boolean success, String message, JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        reply.add("data", data == null ? new JsonArray() : data);
        return reply;
    }

    private static JsonObject quota(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }
}
