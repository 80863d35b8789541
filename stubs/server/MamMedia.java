package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The media-asset library's bytes, beside MamApi: the captcha image of the sign-in screen (its code
 * kept in the session), the chunked upload at /mam/api/media/multipart/upload (a GET asks whether the
 * file is already held, by MD5, which makes it an asset at once, or which chunks came; POSTs bring
 * the chunks; the whole file, checked against its size and MD5, becomes an asset of the chosen folder)
 * and the assets' files, which answer Range requests. Bytes live in Store.files: a file under
 * "mam/" + its MD5, chunks under "mam/chunks/".
 */
final class MamMedia {

    private static final String SEEDED = "mam/.seeded";
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"?([^\";]*)\"?");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    /** Segments a..g of a seven-segment digit, as bits, for 0..9. */
    private static final int[] DIGITS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};

    private MamMedia() {
    }

    static void routes(StubServer server) {
        server.route("GET", "/mam/local/getVerifiedCode", MamMedia::captcha);
        server.route("GET", "/mam/api/media/multipart/upload", MamMedia::check);
        server.route("POST", "/mam/api/media/multipart/upload", MamMedia::chunk);
        server.route("GET", "/mam/files/{name}", MamMedia::file);
    }

    /** A PNG of four digits for the session (a new one when the call has none), which keeps them. */
    static void captcha(Call c) throws IOException {
        JsonObject session = MamApi.session(c);
        if (session == null) {
            session = MamApi.newSession(c);
        }
        String code = MamApi.randomText("0123456789", 4);
        session.addProperty("code", code);
        c.responseHeader("Cache-Control", "no-store");
        c.send(200, "image/png", captchaImage(code));
    }

    /** The digits drawn as strokes (no font needed, so it draws headless on any machine), with noise lines. */
    private static byte[] captchaImage(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF4F1EA));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(160 + MamApi.RANDOM.nextInt(80), 160 + MamApi.RANDOM.nextInt(80), 160 + MamApi.RANDOM.nextInt(80)));
            g.drawLine(MamApi.RANDOM.nextInt(100), MamApi.RANDOM.nextInt(40), MamApi.RANDOM.nextInt(100), MamApi.RANDOM.nextInt(40));
        }
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < code.length(); i++) {
            int segments = DIGITS[code.charAt(i) - '0'];
            int x = 12 + i * 22;
            int y = 7 + MamApi.RANDOM.nextInt(4);
            int w = 13;
            int h = 24;
            g.setColor(new Color(30 + MamApi.RANDOM.nextInt(90), 30 + MamApi.RANDOM.nextInt(90), 60 + MamApi.RANDOM.nextInt(90)));
            int[][] lines = {{x, y, x + w, y}, {x + w, y, x + w, y + h / 2}, {x + w, y + h / 2, x + w, y + h},
                    {x, y + h, x + w, y + h}, {x, y + h / 2, x, y + h}, {x, y, x, y + h / 2}, {x, y + h / 2, x + w, y + h / 2}};
            for (int s = 0; s < 7; s++) {
                if ((segments & (1 << s)) != 0) {
                    g.drawLine(lines[s][0], lines[s][1], lines[s][2], lines[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * GET ?identifier (the file's MD5 in hex)&filename&totalSize&totalChunks&userId&tenantId&isShare&
     * isRelease&parentPath → {success, data [{skipUpload, uploaded [chunk numbers held],
     * mediaAssets (when skipped: the new asset)}]}.
     */
    static void check(Call c) throws IOException {
        Map<String, String> p = new HashMap<>();
        c.in().entrySet().forEach(e -> p.put(e.getKey().trim(), e.getValue().getAsString()));
        JsonObject user = uploader(c, p);
        if (user == null) {
            return;
        }
        seedFiles(c.store);
        String identifier = p.getOrDefault("identifier", "");
        JsonObject held = null;
        for (JsonObject a : MamApi.rows(c.store, "mamAssets", a -> a.has("md5"))) {
            held = held == null && sameMd5(MamApi.text(a, "md5"), identifier) ? a : held;
        }
        JsonObject result = new JsonObject();
        result.addProperty("skipUpload", held != null);
        JsonArray uploaded = new JsonArray();
        for (int n = 1; n <= Integer.parseInt(p.getOrDefault("totalChunks", "0")); n++) {
            if (c.store.files.containsKey(chunkKey(identifier, n))) {
                uploaded.add(n);
            }
        }
        result.add("uploaded", uploaded);
        if (held != null) {
            JsonObject asset = place(c.store, user, p, held.get("md5").getAsString(), held.get("size").getAsLong());
            result.add("mediaAssets", MamApi.view(c.store, asset, Collections.emptySet()));
        }
        c.json(answer(true, "成功", result));
    }

    /**
     * POST multipart: the chunk (part "file") and the fields chunkNumber (from 1), chunkSize,
     * totalSize, identifier, filename, totalChunks, userId, tenantId, isShare, isRelease, parentPath.
     * → {success, data []} for a chunk; with the last one {success, data [{mediaAssets: the asset}]}.
     */
    static void chunk(Call c) throws IOException {
        Map<String, String> p = new HashMap<>();
        byte[] bytes = multipart(c, p);
        JsonObject user = uploader(c, p);
        if (user == null) {
            return;
        }
        seedFiles(c.store);
        String identifier = p.getOrDefault("identifier", "");
        int total = Integer.parseInt(p.getOrDefault("totalChunks", "0"));
        int number = Integer.parseInt(p.getOrDefault("chunkNumber", "0"));
        long chunkSize = Long.parseLong(p.getOrDefault("chunkSize", "0"));
        if (bytes == null || identifier.isEmpty() || number < 1 || number > total
                || number < total && bytes.length != chunkSize) {
            c.json(answer(false, "分片不完整", null));
            return;
        }
        c.store.files.put(chunkKey(identifier, number), new Store.Blob("application/octet-stream", bytes));
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        for (int n = 1; n <= total; n++) {
            Store.Blob part = c.store.files.get(chunkKey(identifier, n));
            if (part == null) {
                c.json(answer(true, "分片已接收", null));
                return;
            }
            whole.write(part.bytes());
        }
        for (int n = 1; n <= total; n++) {
            c.store.files.remove(chunkKey(identifier, n));
        }
        byte[] file = whole.toByteArray();
        String md5 = md5(file);
        if (file.length != Long.parseLong(p.getOrDefault("totalSize", "-1")) || !sameMd5(md5, identifier)) {
            c.json(answer(false, "文件校验失败，请重新上传", null));
            return;
        }
        c.store.files.put("mam/" + md5, new Store.Blob(contentType(format(p.get("filename"))), file));
        JsonObject result = new JsonObject();
        result.add("mediaAssets", MamApi.view(c.store, place(c.store, user, p, md5, file.length), Collections.emptySet()));
        c.json(answer(true, "上传成功", result));
    }

    /**
     * The signed-in uploader named by userId and tenantId, whose target (isShare 1: the public library,
     * else the personal one, at parentPath; isRelease 1: into the asset pool) is allowed; null, answered,
     * otherwise.
     */
    private static JsonObject uploader(Call c, Map<String, String> p) throws IOException {
        JsonObject session = MamApi.session(c);
        JsonObject user = session == null ? null : c.store.find("mamUsers", "userId", MamApi.text(session, "userId"));
        String library = "1".equals(p.get("isShare")) ? MamApi.PUBLIC : MamApi.PERSONAL;
        String module = MamApi.PUBLIC.equals(library) ? "ShareMaterialIndex" : "MyMaterialIndex";
        String refused = user == null ? "登录已失效，请重新登录"
                : !MamApi.text(user, "userId").equals(p.get("userId")) || !MamApi.text(user, "tenantId").equals(p.get("tenantId")) ? "用户或租户不符"
                : !MamApi.contains(user.getAsJsonArray("uploadPerms"), module)
                || "1".equals(p.get("isRelease")) && !MamApi.contains(user.getAsJsonArray("uploadPerms"), "AssetPoolIndex") ? "无上传权限"
                : !MamApi.pathExists(c.store, library, MamApi.text(user, "userId"), p.getOrDefault("parentPath", "/")) ? "目标文件夹不存在" : null;
        if (refused != null) {
            c.json(answer(false, refused, null));
            return null;
        }
        return user;
    }

    /** The uploaded (or already held) file as an asset of the upload's target. */
    private static JsonObject place(Store store, JsonObject user, Map<String, String> p, String md5, long size) {
        String name = p.getOrDefault("filename", md5);
        String format = format(name);
        JsonObject asset = MamApi.newAsset(store, user, "1".equals(p.get("isShare")) ? MamApi.PUBLIC : MamApi.PERSONAL,
                name, typeOf(format), format, p.getOrDefault("parentPath", "/"));
        asset.addProperty("md5", md5);
        asset.addProperty("size", size);
        asset.addProperty("isRelease", "1".equals(p.get("isRelease")) ? 1 : 0);
        return asset;
    }

    /** GET /mam/files/{assetId}.{format}: the asset's bytes, or the asked part of them (Range: bytes=a-b). */
    static void file(Call c) throws IOException {
        seedFiles(c.store);
        String name = c.var("name");
        int dot = name.indexOf('.');
        JsonObject asset = c.store.find("mamAssets", "assetId", dot < 0 ? name : name.substring(0, dot));
        Store.Blob blob = asset == null || !asset.has("md5") ? null : c.store.files.get("mam/" + asset.get("md5").getAsString());
        if (blob == null) {
            c.send(404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = blob.bytes();
        String type = contentType(MamApi.text(asset, "fileFormat"));
        c.responseHeader("Accept-Ranges", "bytes");
        Matcher range = c.header("Range") == null ? null : RANGE.matcher(c.header("Range").trim());
        if (range == null || !range.matches() || range.group(1).isEmpty() && range.group(2).isEmpty()) {
            c.send(200, type, bytes);
            return;
        }
        long from = range.group(1).isEmpty() ? Math.max(0, bytes.length - Long.parseLong(range.group(2))) : Long.parseLong(range.group(1));
        long to = range.group(1).isEmpty() || range.group(2).isEmpty() ? bytes.length - 1
                : Math.min(bytes.length - 1, Long.parseLong(range.group(2)));
        if (from >= bytes.length || from > to) {
            c.responseHeader("Content-Range", "bytes */" + bytes.length);
            c.send(416, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        c.responseHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(bytes, (int) from, part, 0, part.length);
        c.send(206, type, part);
    }

    /**
     * Makes the files of the seed's assets, once per loaded state: "content" {png: colour} (a disc),
     * {text: ...} or {wav: seconds} (a tone), kept under their MD5 like uploaded ones.
     */
    static void seedFiles(Store store) {
        if (store.files.containsKey(SEEDED)) {
            return;
        }
        for (JsonObject a : MamApi.rows(store, "mamAssets", a -> a.has("content"))) {
            JsonObject content = a.getAsJsonObject("content");
            byte[] bytes = content.has("png") ? FileApi.disc(content.get("png").getAsString())
                    : content.has("wav") ? tone(content.get("wav").getAsInt())
                    : content.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            String md5 = md5(bytes);
            store.files.put("mam/" + md5, new Store.Blob(contentType(MamApi.text(a, "fileFormat")), bytes));
            a.addProperty("md5", md5);
            a.addProperty("size", bytes.length);
            a.remove("content");
        }
        store.files.put(SEEDED, new Store.Blob("text/plain", new byte[0]));
    }

    /** A WAV of a 440 Hz tone: 8 kHz, 16-bit mono. */
    private static byte[] tone(int seconds) {
        int samples = 8000 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    /**
     * The parts of a multipart/form-data body: text fields into p, and the bytes of the part named
     * "file" returned (null when there is none).
     */
    private static byte[] multipart(Call c, Map<String, String> p) {
        String type = String.valueOf(c.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = c.body();
        byte[] file = null;
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headStart = at + boundary.length + 2;
            int next = indexOf(body, boundary, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headEnd + 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    Matcher name = PART_NAME.matcher(line.substring(line.indexOf(':') + 1).trim());
                    String field = name.find() ? name.group(1) : "";
                    if ("file".equals(field)) {
                        file = content;
                    } else {
                        p.put(field, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
        return file;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject answer(boolean success, String message, JsonObject row) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        JsonArray data = new JsonArray();
        if (row != null) {
            data.add(row);
        }
        r.add("data", data);
        return r;
    }

    private static String chunkKey(String identifier, int number) {
        return "mam/chunks/" + identifier + "/" + number;
    }

    /** Whether two MD5s in hex are one, leading zeros aside (the app sends BigInteger's hex). */
    private static boolean sameMd5(String a, String b) {
        try {
            return new BigInteger(a, 16).equals(new BigInteger(b, 16));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The app's asset types: 1 image, 2 audio, 3 video, 4 document, 5 other. */
    private static int typeOf(String format) {
        switch (format) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return 1;
            case "mp3": case "wav": case "aac": case "m4a": case "amr": case "flac": case "ogg":
                return 2;
            case "mp4": case "mov": case "avi": case "mkv": case "3gp": case "flv": case "wmv": case "m4v":
                return 3;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return 4;
            default:
                return 5;
        }
    }

    private static String contentType(String format) {
        switch (typeOf(format)) {
            case 1:
                return "image/" + ("jpg".equals(format) ? "jpeg" : format);
            case 2:
                return "wav".equals(format) ? "audio/wav" : "mp3".equals(format) ? "audio/mpeg" : "audio/" + format;
            case 3:
                return "mov".equals(format) ? "video/quicktime" : "video/" + format;
            default:
                return "txt".equals(format) ? "text/plain; charset=utf-8" : "pdf".equals(format) ? "application/pdf"
                        : "application/octet-stream";
        }
    }
}
