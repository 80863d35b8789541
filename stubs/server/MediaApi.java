/*
 * Serves uploaded files, H5 pages, held web pages and seed documents from the in-memory Store.
 * routes() registers the H5 and snatch page paths once, from the seed lists as they stand at that
 * moment. upload and voice split the request with multipart(), and keep() puts each file into
 * Store.files under a key built from the first 16 hex digits of its MD5. keep() then answers with
 * a URL under FILES, so the same bytes with the same file name land on the same key. held() maps
 * such a URL back to the kept Blob, which StoryApi uses to check images.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Media for the editors and H5 pages of the stand-in backend: the material upload
 * (/mam/api/media/upload, one multipart "file") and the postil voice upload (/mam_v1/api/file/getUrl,
 * multipart "files"), both kept in the store and served back under /files/ (FileApi); the H5 pages
 * that the app opens (a plain page per seed path, whatever follows # is the page's own route) and the
 * web pages that it holds for collecting (served at their URLs' paths); the documents that
 * PreviewDocumentActivity downloads (/docs/{name}).
 */
final class MediaApi {

    static final String FILES = "http://files.example/files/";
    private static final int THUMBNAIL_SIDE = 200;
    private static final Set<String> IMAGES = Set.of("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final Set<String> AUDIO = Set.of("mp3", "wav", "m4a", "aac", "amr");
    private static final Set<String> VIDEO = Set.of("mp4", "mov", "avi", "3gp", "mkv");

    /** One part of a multipart body. */
    record Part(String name, String fileName, byte[] bytes) {
    }

    private MediaApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", "/mam/api/media/upload", MediaApi::upload);
        server.route("POST", "/mam_v1/api/file/getUrl", MediaApi::voice);
        server.route("GET", "/docs/{name}", MediaApi::document);
        for (JsonElement e : server.store().list("h5Pages")) {
            JsonObject page = e.getAsJsonObject();
            server.route("GET", page.get("path").getAsString(), c -> page(c, page.get("title").getAsString()));
        }
        for (JsonElement e : server.store().list("snatchPages")) {
            byte[] html = e.getAsJsonObject().get("html").getAsString().getBytes(StandardCharsets.UTF_8);
            server.route("GET", URI.create(e.getAsJsonObject().get("url").getAsString()).getPath(),
                    c -> c.send(200, "text/html; charset=utf-8", html));
        }
    }

    /**
     * POST /mam/api/media/upload?name&md5&source&tenantId&sprintUserId&sprintGroupId&userId, multipart
     * "file" → data: [{assetId, type (1 image, 2 audio, 3 video, 4 other), url, coverImg, thumbnailUrl,
     * wosName, size, updateTime, fileFormat, caption}]; errorCode is a number, as the callers read it.
     */
    static void upload(Call c) throws IOException {
        JsonObject user = c.store.find("users", "userId", c.str("userId"));
        Part file = null;
        for (Part part : multipart(c)) {
            if (part.name().equals("file") && part.fileName() != null) {
                file = part;
            }
        }
        String refusal = null;
        if (user == null || !user.get("ssoTenantId").getAsString().equals(c.str("tenantId"))) {
            refusal = "用户与租户不匹配";
        } else if (c.str("sprintUserId") != null && !c.str("sprintUserId").equals(user.get("cbUserId").getAsString())) {
            refusal = "用户不匹配";
        } else if (file == null) {
            refusal = "缺少文件";
        } else if (c.str("md5") != null && !c.str("md5").equalsIgnoreCase(md5(file.bytes()))) {
            refusal = "文件校验失败";
        }
        JsonObject reply = new JsonObject();
        if (refusal != null) {
            reply.addProperty("errorCode", 1);
            reply.addProperty("message", refusal);
            c.json(reply);
            return;
        }
        String assetId = md5(file.bytes()).substring(0, 16);
        String format = extension(file.fileName());
        int type = IMAGES.contains(format) ? 1 : AUDIO.contains(format) ? 2 : VIDEO.contains(format) ? 3 : 4;
        String url = keep(c.store, "media/" + assetId + "/" + file.fileName(), file.bytes());
        String thumbnail = "";
        BufferedImage image = type == 1 ? image(file.bytes()) : null;
        if (image != null) {
            thumbnail = keep(c.store, "media/" + assetId + "/thumbnail.png", png(thumbnail(image)));
        } else if (type == 3) {
            // The JDK can't decode video frames: the poster is a plain placeholder.
            thumbnail = keep(c.store, "media/" + assetId + "/poster.png", FileApi.disc("#4A4A4A"));
        }
        JsonObject asset = new JsonObject();
        asset.addProperty("assetId", assetId);
        asset.addProperty("type", type);
        asset.addProperty("url", url);
        asset.addProperty("coverImg", type == 1 ? url : thumbnail);
        asset.addProperty("thumbnailUrl", thumbnail);
        asset.addProperty("wosName", file.fileName());
        asset.addProperty("size", String.valueOf(file.bytes().length));
        asset.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        asset.addProperty("fileFormat", format);
        asset.addProperty("caption", "");
        reply.addProperty("errorCode", 0);
        reply.addProperty("message", "成功");
        reply.add("data", StoryApi.array(asset));
        c.json(reply);
    }

    /** POST /mam_v1/api/file/getUrl, multipart "files" → data: [the URL of each file kept]. */
    static void voice(Call c) throws IOException {
        JsonArray urls = new JsonArray();
        for (Part part : multipart(c)) {
            if (part.name().equals("files") && part.fileName() != null) {
                urls.add(keep(c.store, "voice/" + md5(part.bytes()).substring(0, 16) + "/" + part.fileName(),
                        part.bytes()));
            }
        }
        JsonObject reply = StoryApi.reply(urls.size() == 0 ? "1" : "0", urls.size() == 0 ? "缺少文件" : "成功");
        reply.add("data", urls);
        c.json(reply);
    }

    /** GET /docs/{name}: a seed document; a .pdf is made from its text (one page of Helvetica lines). */
    static void document(Call c) throws IOException {
        JsonObject doc = c.store.find("documents", "name", c.var("name"));
        if (doc == null) {
            c.send(404, "text/plain; charset=utf-8", ("no document " + c.var("name")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = doc.get("text").getAsString();
        if (c.var("name").endsWith(".pdf")) {
            c.send(200, "application/pdf", pdf(text));
        } else {
            c.send(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain page: its title, and the route after # shown once it has loaded. */
    static void page(Call c, String title) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p id=\"route\"></p>"
                + "<script>document.getElementById('route').textContent = location.hash;</script></body></html>";
        c.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The file that the store holds under this URL's path (/files/…, or a draft cover's /mobile/…), or null. */
    static Store.Blob held(Store store, String url) {
        try {
            String path = new URI(url.replace(" ", "%20")).getPath();
            return path == null ? null : path.startsWith("/files/") ? store.files.get(path.substring(7))
                    : path.startsWith("/mobile/") ? store.files.get(path.substring(1)) : null;
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** The decoded image, or null when the bytes aren't one. */
    static BufferedImage image(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** Keeps the bytes under /files/key and returns their URL. */
    static String keep(Store store, String key, byte[] bytes) {
        String format = extension(key);
        String type = IMAGES.contains(format) ? "image/" + (format.equals("jpg") ? "jpeg" : format)
                : AUDIO.contains(format) ? "audio/" + format : VIDEO.contains(format) ? "video/" + format
                : "application/octet-stream";
        store.files.put(key, new Store.Blob(type, bytes));
        StringBuilder url = new StringBuilder(FILES);
        for (String segment : key.split("/")) {
            url.append(url.length() > FILES.length() ? "/" : "")
                    .append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    /** The parts of the request's multipart/form-data body. */
    static List<Part> multipart(Call c) {
        List<Part> parts = new ArrayList<>();
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] body = c.body();
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            parts.add(new Part(attribute(head, "name"), attribute(head, "filename"), bytes));
            start = next;
        }
        return parts;
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BufferedImage thumbnail(BufferedImage image) {
        double scale = Math.min(1.0, (double) THUMBNAIL_SIDE / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        small.createGraphics().drawImage(image.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
        return small;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF showing the text's lines in Helvetica. */
    private static byte[] pdf(String text) {
        StringBuilder stream = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : text.split("\n")) {
            stream.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        stream.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
