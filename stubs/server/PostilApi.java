/*
 * Answers the three postil lists from the seed's postils, videoPostils and editStories lists once
 * DraftApi.signer accepts the call, and never changes the store. Manuscript postils are filtered,
 * then sorted by their created text, then grouped by signId in that order. They are sent through
 * send(), which escapes each non-ASCII character. Video postils are listed from the top-level
 * ones, whose parentId is empty, and each carries its replies sorted oldest first.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The postils of the stand-in backend, as the H5 pages hand their URLs to the app: a manuscript's
 * postils (/mixmedia/mobile/rest/sign/{storyId}/list/toPalm), a video manuscript's postils with
 * their replies (/mixmedia/mobile/rest/videoSign/list/toPalm) and its video
 * (/mixmedia/mobile/rest/assetTask/list/toPalm). Every call is signed (DraftApi.signer).
 */
final class PostilApi {

    private PostilApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", "/mixmedia/mobile/rest/sign/{storyId}/list/toPalm", PostilApi::postils);
        server.route("POST", "/mixmedia/mobile/rest/videoSign/list/toPalm", PostilApi::videoPostils);
        server.route("POST", "/mixmedia/mobile/rest/assetTask/list/toPalm", PostilApi::assetTasks);
    }

    /**
     * POST sign/{storyId}/list/toPalm?sortType=desc|asc[&signType=n], form: userId (cb or qmt user),
     * timeStamp, key, signatures [, objectId, signId] → data: [{signs: one group per signId, each
     * {signs: its postils}}], sorted by time. The JSON is all ASCII (\\u escapes): one caller decodes
     * the body as UTF-8, the other first turns it back into ISO-8859-1 bytes, and both read it alike.
     */
    static void postils(Call c) throws IOException {
        JsonObject user = DraftApi.signer(c);
        String storyId = c.var("storyId");
        String objectId = c.str("objectId");
        if (user == null || c.store.find("editStories", "storyId", storyId) == null
                || (objectId != null && !objectId.isEmpty() && !objectId.equals(storyId))) {
            send(c, StoryApi.reply("1", user == null ? "签名校验失败" : "稿件不存在"));
            return;
        }
        String signType = c.str("signType");
        String signId = c.str("signId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list("postils")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("storyId").getAsString().equals(storyId)
                    && (signType == null || signType.isEmpty() || p.get("signType").getAsString().equals(signType))
                    && (signId == null || signId.isEmpty() || p.get("signId").getAsString().equals(signId))) {
                found.add(p);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(p -> p.get("created").getAsString());
        found.sort("asc".equals(c.str("sortType")) ? byTime : byTime.reversed());
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject p : found) {
            JsonObject postil = p.deepCopy();
            postil.remove("storyId");
            JsonObject author = c.store.find("users", "userId", postil.remove("userId").getAsString());
            JsonObject actor = new JsonObject();
            actor.add("userId", author.get("qmtUserId"));
            actor.add("nickName", author.get("nickName"));
            postil.add("actor", actor);
            postil.add("properties", new JsonObject());
            groups.computeIfAbsent(p.get("signId").getAsString(), k -> new JsonArray()).add(postil);
        }
        JsonArray signs = new JsonArray();
        for (JsonArray group : groups.values()) {
            JsonObject g = new JsonObject();
            g.add("signs", group);
            signs.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("signs", signs);
        send(c, StoryApi.withData(StoryApi.reply("0", "成功"), data));
    }

    private static void send(Call c, JsonObject reply) throws IOException {
        StringBuilder ascii = new StringBuilder();
        for (char ch : reply.toString().toCharArray()) {
            ascii.append(ch < 0x80 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
        }
        c.send(200, "application/json; charset=utf-8", ascii.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * POST videoSign/list/toPalm?userId&tenentId&timeStamp&key&signatures, JSON {storyId, edition
     * (0: every edition), sortType (1 oldest first, else newest first)} → data: the video's postils,
     * each {userInfo: {name}, webInfo, imgUrl, textContent, createDate, childList: its replies (none for a reply)}.
     */
    static void videoPostils(Call c) throws IOException {
        JsonObject user = DraftApi.signer(c);
        String storyId = c.str("storyId");
        if (user == null || c.store.find("editStories", "storyId", storyId) == null) {
            c.json(StoryApi.reply("1", user == null ? "签名校验失败" : "稿件不存在"));
            return;
        }
        int edition = c.in().has("edition") ? c.in().get("edition").getAsInt() : 0;
        boolean ascending = c.in().has("sortType") && c.in().get("sortType").getAsInt() == 1;
        JsonArray data = new JsonArray();
        for (JsonObject postil : videoPostils(c.store, storyId, edition, "", ascending)) {
            JsonObject row = videoRow(c.store, postil);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : videoPostils(c.store, storyId, edition, postil.get("id").getAsString(), true)) {
                replies.add(videoRow(c.store, reply));
            }
            row.add("childList", replies);
            data.add(row);
        }
        c.json(withRows(data));
    }

    private static JsonObject withRows(JsonArray data) {
        JsonObject reply = StoryApi.reply("0", "成功");
        reply.add("data", data);
        return reply;
    }

    private static List<JsonObject> videoPostils(Store store, String storyId, int edition, String parentId,
                                                 boolean ascending) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("videoPostils")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("storyId").getAsString().equals(storyId) && p.get("parentId").getAsString().equals(parentId)
                    && (edition == 0 || p.get("edition").getAsInt() == edition)) {
                found.add(p);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(p -> p.get("createDate").getAsLong());
        found.sort(ascending ? byTime : byTime.reversed());
        return found;
    }

    private static JsonObject videoRow(Store store, JsonObject postil) {
        JsonObject author = store.find("users", "userId", postil.get("userId").getAsString());
        JsonObject userInfo = new JsonObject();
        userInfo.add("name", author.get("nickName"));
        JsonObject row = new JsonObject();
        row.add("userInfo", userInfo);
        row.add("webInfo", postil.get("webInfo"));
        row.add("imgUrl", postil.get("imgUrl"));
        row.add("textContent", postil.get("textContent"));
        row.add("createDate", postil.get("createDate"));
        row.add("childList", new JsonArray());
        return row;
    }

    /**
     * POST assetTask/list/toPalm?userId&tenentId&timeStamp&key&signatures, JSON {storyId} → data:
     * [{storyId, assetInfo: {url, coverImg}}] for the video of a video manuscript, none for others.
     */
    static void assetTasks(Call c) throws IOException {
        JsonObject user = DraftApi.signer(c);
        JsonObject story = c.store.find("editStories", "storyId", c.str("storyId"));
        if (user == null || story == null) {
            c.json(StoryApi.reply("1", user == null ? "签名校验失败" : "稿件不存在"));
            return;
        }
        JsonArray data = new JsonArray();
        JsonElement video = story.get("videoAsset");
        if (video != null && video.isJsonObject()) {
            JsonObject info = new JsonObject();
            info.add("url", video.getAsJsonObject().get("url"));
            info.add("coverImg", video.getAsJsonObject().get("coverImgUrl"));
            JsonObject task = new JsonObject();
            task.add("storyId", story.get("storyId"));
            task.add("assetInfo", info);
            data.add(task);
        }
        c.json(withRows(data));
    }
}
