/*
 * Handles the editors' manuscript calls against the store's editStories list. For detail, release
 * and form, the caller is identified by a qmtCookie entry in the Cookie header. Opening in mode 1
 * writes lockedBy into the stored story; view() strips it from the stories returned, and release()
 * removes it. save() merges the posted fields, except SERVER_FIELDS, into a new or existing story.
 * It does so only after checking the title, the type, the app and the required items of form 14
 * (group stories) or form 11. Proofreading matches the seed's word lists by plain substring
 * search, and image checks read files back through MediaApi.held.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The manuscript area of the stand-in backend, as the rich and TV editors call it: a story's detail
 * (mode 1 opens it for editing and locks it to the caller, mode 2 only reads it), the signature
 * forms, saving and unlocking, AI proofreading of text and images, and collecting a web page that
 * the server holds. /newsMini and /shuozMini serve the rich editor's stories, /appMini the TV
 * editor's (storyType 5 or 7).
 */
final class StoryApi {

    private static final Set<Integer> TV_TYPES = Set.of(5, 7);
    /** Images whose shorter side is below this many pixels are flagged as unclear. */
    private static final int MIN_IMAGE_SIDE = 200;
    /** Fields that the server keeps and that a save doesn't overwrite. */
    private static final Set<String> SERVER_FIELDS = Set.of("storyId", "approveId", "approveStatus", "userId",
            "lockedBy");

    private StoryApi() {
    }

    static void routes(StubServer server) {
        for (String app : new String[]{"newsMini", "appMini"}) {
            boolean tv = app.equals("appMini");
            String base = "/" + app + "/manuscript/";
            server.route("GET", base + "mixSprint/getStoryDetail/{id}/{mode}", c -> detail(c, tv));
            server.route("GET", base + "mixSprint/releaseStory/{id}", StoryApi::release);
            server.route("GET", "/" + app + "/wflow/wflow/process/model/selectByType/{type}", StoryApi::form);
            server.route("POST", base + "proofread/text/smartAudit", StoryApi::textAudit);
            server.route("POST", base + "proofread/examine/image", StoryApi::imageAudit);
        }
        server.route("POST", "/shuozMini/manuscript/mixSprint/saveStory", c -> save(c, false));
        server.route("POST", "/appMini/manuscript/mixSprint/saveStory", c -> save(c, true));
        server.route("POST", "/mini/manuscript/webPageSnatch/info", StoryApi::snatch);
    }

    /** The user whose qmtCookie the request's Cookie header carries, or null. */
    static JsonObject cookieUser(Call c) {
        String header = c.header("Cookie");
        if (header == null) {
            return null;
        }
        for (String pair : header.split(";")) {
            JsonObject user = c.store.find("users", "qmtCookie", pair.trim());
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /** The story with this id: a top-level one or an article of a group story. */
    private static JsonObject story(Store store, String id) {
        JsonObject story = store.find("editStories", "storyId", id);
        if (story != null || id == null) {
            return story;
        }
        for (JsonElement e : store.list("editStories")) {
            JsonElement items = e.getAsJsonObject().get("wechatStoryList");
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    if (id.equals(text(item.getAsJsonObject(), "storyId"))) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** GET …/getStoryDetail/{id}/{1|2}, Cookie: qmtCookie → data: [the story]. */
    static void detail(Call c, boolean tv) throws IOException {
        JsonObject user = cookieUser(c);
        JsonObject story = story(c.store, c.var("id"));
        String refusal = user == null ? "未登录" : story == null ? "稿件不存在" : wrongApp(story, tv);
        if (refusal == null && "1".equals(c.var("mode"))) {
            JsonObject holder = c.store.find("users", "userId", text(story, "lockedBy"));
            if (holder != null && holder != user) {
                refusal = "稿件正在被" + holder.get("nickName").getAsString() + "编辑";
            } else {
                story.addProperty("lockedBy", user.get("userId").getAsString());
            }
        } else if (refusal == null && !"2".equals(c.var("mode"))) {
            refusal = "不支持的打开方式";
        }
        if (refusal != null) {
            JsonObject reply = reply("1", refusal);
            reply.add("data", new JsonArray());
            c.json(reply);
            return;
        }
        c.json(withData(reply("0", "成功"), view(story)));
    }

    /** GET …/releaseStory/{id}, Cookie: ends the caller's edit lock. */
    static void release(Call c) throws IOException {
        JsonObject user = cookieUser(c);
        JsonObject story = story(c.store, c.var("id"));
        if (user == null || story == null) {
            c.json(reply("1", user == null ? "未登录" : "稿件不存在"));
            return;
        }
        String holder = text(story, "lockedBy");
        if (holder != null && !holder.equals(user.get("userId").getAsString())) {
            c.json(reply("1", "稿件被他人锁定"));
            return;
        }
        story.remove("lockedBy");
        c.json(reply("0", "成功"));
    }

    /** GET …/selectByType/{11|14}, Cookie → data: [{type, name, formItems: the form as JSON text}]. */
    static void form(Call c) throws IOException {
        JsonObject form = c.store.find("editForms", "type", c.var("type"));
        if (cookieUser(c) == null || form == null) {
            JsonObject reply = reply("1", form == null ? "表单不存在" : "未登录");
            reply.add("data", new JsonArray());
            c.json(reply);
            return;
        }
        JsonObject row = new JsonObject();
        row.add("type", form.get("type"));
        row.add("name", form.get("name"));
        row.addProperty("formItems", form.get("formItems").toString());
        c.json(withData(reply("0", "成功"), row));
    }

    /**
     * POST saveStory, the editor's story as JSON (storyId empty for a new one) → data: [the story as
     * kept]. A group story's articles get ids of their own.
     */
    static void save(Call c, boolean tv) throws IOException {
        JsonObject in = c.in();
        int type = in.has("storyType") ? in.get("storyType").getAsInt() : 0;
        String refusal = check(in, tv);
        JsonObject story = null;
        String id = text(in, "storyId");
        if (refusal == null && id != null && !id.isEmpty()) {
            story = story(c.store, id);
            if (story == null) {
                refusal = "稿件不存在";
            } else {
                refusal = wrongApp(story, tv);
            }
        }
        if (refusal == null) {
            refusal = missingFormItem(c.store, in, type == 3 ? "14" : "11");
        }
        if (refusal != null) {
            c.json(reply("1", refusal));
            return;
        }
        if (story == null) {
            story = new JsonObject();
            story.addProperty("storyId", newId(c.store));
            story.addProperty("approveId", "");
            story.addProperty("approveStatus", 0);
            c.store.list("editStories").add(story);
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!SERVER_FIELDS.contains(e.getKey())) {
                story.add(e.getKey(), e.getValue());
            }
        }
        JsonElement items = story.get("wechatStoryList");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                String itemId = text(item.getAsJsonObject(), "storyId");
                if (itemId == null || itemId.isEmpty()) {
                    item.getAsJsonObject().addProperty("storyId", newId(c.store));
                }
            }
        }
        c.json(withData(reply("0", "成功"), view(story)));
    }

    private static String check(JsonObject in, boolean tv) {
        String title = text(in, "title");
        if (title == null || title.trim().isEmpty()) {
            return "标题不能为空";
        }
        if (title.length() > 100) {
            return "标题不能超过100个字符";
        }
        int type = in.has("storyType") ? in.get("storyType").getAsInt() : 0;
        if (tv != TV_TYPES.contains(type) || (!tv && type != 1 && type != 2 && type != 3)) {
            return "稿件类型不符";
        }
        JsonElement items = in.get("wechatStoryList");
        if (type == 3 && (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0)) {
            return "组稿至少包含一篇稿件";
        }
        return null;
    }

    /** The message for the first required item of the form that the story's attributeMap lacks. */
    private static String missingFormItem(Store store, JsonObject in, String formType) {
        JsonObject form = store.find("editForms", "type", formType);
        JsonElement attributes = in.get("attributeMap");
        for (JsonElement e : form.getAsJsonArray("formItems")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.getAsJsonObject("props").get("required").getAsBoolean()) {
                continue;
            }
            JsonElement value = attributes != null && attributes.isJsonObject()
                    ? attributes.getAsJsonObject().get(item.get("id").getAsString()) : null;
            boolean empty = value == null || value.isJsonNull()
                    || (value.isJsonArray() ? value.getAsJsonArray().size() == 0 : value.getAsString().isEmpty());
            if (empty) {
                return "请填写稿签中的" + item.get("title").getAsString();
            }
        }
        return null;
    }

    private static String wrongApp(JsonObject story, boolean tv) {
        int type = story.has("storyType") ? story.get("storyType").getAsInt() : 0;
        return TV_TYPES.contains(type) == tv ? null : "稿件类型不符";
    }

    private static String newId(Store store) {
        long max = 0;
        for (JsonElement e : store.list("editStories")) {
            max = Math.max(max, Long.parseLong(e.getAsJsonObject().get("storyId").getAsString()));
            JsonElement items = e.getAsJsonObject().get("wechatStoryList");
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    String id = text(item.getAsJsonObject(), "storyId");
                    if (id != null && id.matches("\\d+")) {
                        max = Math.max(max, Long.parseLong(id));
                    }
                }
            }
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject view(JsonObject story) {
        JsonObject view = story.deepCopy();
        view.remove("lockedBy");
        return view;
    }

    /**
     * POST smartAudit {title, content} → data: [{titleAggrItemResultVOS, contentAggrItemResultVOS:
     * the seed's commonly mistyped words found, grouped by kind, one item per place;
     * sensitiveWords: [{keyWords}] of the seed's sensitive words found in either}].
     */
    static void textAudit(Call c) throws IOException {
        String title = c.str("title") == null ? "" : c.str("title");
        String content = c.str("content") == null ? "" : c.str("content");
        if (title.isEmpty() && content.isEmpty()) {
            c.json(reply("1", "请输入"));
            return;
        }
        JsonObject result = new JsonObject();
        JsonArray titleGroups = mistakes(c.store, title, true);
        JsonArray contentGroups = mistakes(c.store, content, false);
        result.add("titleAggrItemResultVOS", titleGroups);
        result.add("contentAggrItemResultVOS", contentGroups);
        JsonArray keyWords = new JsonArray();
        for (JsonElement word : c.store.list("proofreadSensitive")) {
            if (title.contains(word.getAsString()) || content.contains(word.getAsString())) {
                keyWords.add(word);
            }
        }
        JsonArray sensitive = new JsonArray();
        if (keyWords.size() > 0) {
            JsonObject found = new JsonObject();
            found.add("keyWords", keyWords);
            sensitive.add(found);
        }
        result.add("sensitiveWords", sensitive);
        int total = keyWords.size();
        JsonArray all = new JsonArray();
        all.addAll(titleGroups);
        all.addAll(contentGroups);
        for (JsonElement group : all) {
            total += group.getAsJsonObject().getAsJsonArray("labelItemResultVOS").size();
        }
        JsonObject reply = withData(reply("0", "成功"), result);
        reply.addProperty("success", true);
        reply.addProperty("total", total);
        c.json(reply);
    }

    private static JsonArray mistakes(Store store, String text, boolean inTitle) {
        Map<String, JsonArray> byKind = new LinkedHashMap<>();
        for (JsonElement e : store.list("proofreadWords")) {
            JsonObject word = e.getAsJsonObject();
            String wrong = word.get("word").getAsString();
            String kind = word.get("type").getAsString();
            for (int at = text.indexOf(wrong); at >= 0; at = text.indexOf(wrong, at + wrong.length())) {
                JsonObject item = new JsonObject();
                item.addProperty("errorWord", wrong);
                item.addProperty("errorWordType", kind);
                item.add("rightWord", word.get("right"));
                item.add("wordSuggest", word.get("right"));
                item.addProperty("errorMsg", "“" + wrong + "”应为“" + word.get("right").getAsString() + "”");
                item.addProperty("offset", at);
                item.addProperty("begin_post", at);
                item.addProperty("end_pos", at + wrong.length());
                item.addProperty("wordNum", wrong.length());
                item.addProperty("title", inTitle);
                byKind.computeIfAbsent(kind, k -> new JsonArray()).add(item);
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> kind : byKind.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("label", kind.getKey());
            group.addProperty("labelName", kind.getKey());
            group.addProperty("errorWordType", kind.getKey());
            group.addProperty("title", inTitle);
            group.add("labelItemResultVOS", kind.getValue());
            groups.add(group);
        }
        return groups;
    }

    /**
     * POST examine/image {images: [urls]} → data: the images with a problem, each {url, result:
     * {aggrItemResultVOS: [{label, labelItemResultVOS: [{errorInfo}]}]}}: one the server doesn't hold,
     * one that isn't an image, or one below MIN_IMAGE_SIDE.
     */
    static void imageAudit(Call c) throws IOException {
        JsonElement images = c.in().get("images");
        if (images == null || !images.isJsonArray()) {
            c.json(reply("1", "缺少图片"));
            return;
        }
        JsonArray flagged = new JsonArray();
        for (JsonElement e : images.getAsJsonArray()) {
            String url = e.getAsString();
            Store.Blob file = MediaApi.held(c.store, url);
            java.awt.image.BufferedImage image = file == null ? null : MediaApi.image(file.bytes());
            String label = null;
            String info = null;
            if (file == null) {
                label = "图片失效";
                info = "图片无法访问";
            } else if (image == null) {
                label = "格式错误";
                info = "文件不是可识别的图片";
            } else if (Math.min(image.getWidth(), image.getHeight()) < MIN_IMAGE_SIDE) {
                label = "清晰度低";
                info = "分辨率" + image.getWidth() + "×" + image.getHeight() + "，短边低于" + MIN_IMAGE_SIDE;
            }
            if (label != null) {
                JsonObject item = new JsonObject();
                item.addProperty("errorInfo", info);
                JsonObject kind = new JsonObject();
                kind.addProperty("label", label);
                kind.add("labelItemResultVOS", array(item));
                JsonObject result = new JsonObject();
                result.add("aggrItemResultVOS", array(kind));
                JsonObject row = new JsonObject();
                row.addProperty("url", url);
                row.add("result", result);
                flagged.add(row);
            }
        }
        JsonObject reply = reply("0", "成功");
        reply.addProperty("success", true);
        reply.add("data", flagged);
        c.json(reply);
    }

    private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");
    private static final Pattern H1 = Pattern.compile("(?is)<h1[^>]*>(.*?)</h1>");
    private static final Pattern ARTICLE = Pattern.compile("(?is)<article[^>]*>(.*?)</article>");
    private static final Pattern BODY = Pattern.compile("(?is)<body[^>]*>(.*?)</body>");

    /**
     * POST webPageSnatch/info {url} → data: [{title, htmlContent, content, ...}] taken from the page
     * that the server holds for that URL (its article, else its body, without scripts and styles);
     * success false when it holds none. Nothing is fetched from outside.
     */
    static void snatch(Call c) throws IOException {
        String url = c.str("url") == null ? "" : c.str("url").trim();
        JsonObject page = null;
        for (JsonElement e : c.store.list("snatchPages")) {
            String held = e.getAsJsonObject().get("url").getAsString();
            if (held.equals(url) || held.equals(url.replaceAll("/$", ""))) {
                page = e.getAsJsonObject();
            }
        }
        if (page == null) {
            JsonObject reply = reply("1", "无法采集该网页");
            reply.addProperty("success", false);
            c.json(reply);
            return;
        }
        String html = page.get("html").getAsString();
        Matcher part = ARTICLE.matcher(html);
        if (!part.find()) {
            part = BODY.matcher(html);
            part.find();
        }
        String body = part.group(1).replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").trim();
        Matcher title = TITLE.matcher(html);
        Matcher h1 = H1.matcher(body);
        String name = title.find() ? title.group(1) : h1.find() ? h1.group(1) : "";
        body = body.replaceFirst("(?is)<h1[^>]*>.*?</h1>", "").trim();
        String text = body.replaceAll("<[^>]+>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&").trim();
        JsonObject story = new JsonObject();
        story.addProperty("title", plain(name));
        story.addProperty("htmlContent", body);
        story.addProperty("content", text);
        story.addProperty("wordCount", text.length());
        story.addProperty("storyType", 2);
        story.addProperty("origUrl", url);
        story.addProperty("linkUrl", url);
        JsonObject reply = withData(reply("0", "成功"), story);
        reply.addProperty("success", true);
        reply.addProperty("total", 1);
        c.json(reply);
    }

    private static String plain(String html) {
        return html.replaceAll("<[^>]+>", "").trim();
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    static JsonObject withData(JsonObject reply, JsonElement... rows) {
        reply.add("data", array(rows));
        return reply;
    }

    /** The answer head of this area: errorCode as text, as its callers read it. */
    static JsonObject reply(String errorCode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("message", message);
        return reply;
    }
}
