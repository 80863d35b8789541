/*
 * Serves the main screen's lists from the shared in-memory Store. Each handler first matches the
 * caller's user or header tenantId against the store and answers errorCode "1" when they don't
 * match. select then filters a store list and sorts it newest first by a text field, compared as
 * strings, and page cuts out one page, with pages counted from 1; a page past the end gives an
 * empty list. Names are added to new row objects made by fields or deepCopy, so listing leaves the
 * stored records as they are. upload is the one writer: it reads the "file" part with the
 * hand-written multipart reader at the end and stores it in store.files under
 * "uploads/<count+1>-<name>".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The main screen's area of the stand-in backend: the home page's to-do and done lists (tasks,
 * meetings, notices, manuscripts under review, submitted topics, subject topics), the kinds of
 * manuscript that the "+" offers, the avatar upload and the app's update check.
 */
final class MainApi {

    /** The permission that lets a user create manuscripts (the "+" dialog's 新建稿件). */
    private static final String CREATE_STORY = "145";

    private MainApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", "/shuozMini/topicPlan/mission/query-all-by-param", MainApi::missions);
        server.route("GET", "/zsrm/meeting/find-unread/{userId}/{page}/{size}", c -> meetings(c, true));
        server.route("GET", "/zsrm/meeting/find-by-creatorId/{userId}/{page}/{size}", c -> meetings(c, false));
        server.route("GET", "/zsrm/notice/find-unread/{userId}/{page}/{size}", c -> notices(c, true));
        server.route("GET", "/zsrm/notice/find-by-creatorId/{userId}/{page}/{size}", c -> notices(c, false));
        server.route("POST", "/shuozMini/manuscript/mixSprint/storyInfoList", MainApi::stories);
        server.route("POST", "/shuozMini/topicPlan/submittedTopic/query-web-by-param", MainApi::submittedTopics);
        server.route("POST", "/zsrm/rongce/subjectTopicList", MainApi::subjectTopics);
        server.route("POST", "/mini/manuscript/mixSprint/mobile/storyTypeInfos", MainApi::storyTypes);
        server.route("POST", "/zsrm/file/fileUpload", MainApi::upload);
        server.route("POST", "/mam/api/user/getAppVersionInfo", MainApi::appVersion);
    }

    /**
     * Header tenantId; {executorId (the qmt user id), current, size, statusList [..] or status} → the
     * tasks that the executor carries out, in those states: total, data [task rows].
     */
    static void missions(Call c) throws IOException {
        String executorId = c.str("executorId");
        JsonObject executor = c.store.find("users", "qmtUserId", executorId);
        if (executor == null || !ofHeaderTenant(c, executor)) {
            c.json(UserApi.reply("1", "用户不存在"));
            return;
        }
        List<String> states = new ArrayList<>();
        JsonElement statusList = c.in().get("statusList");
        if (statusList != null && statusList.isJsonArray()) {
            statusList.getAsJsonArray().forEach(s -> states.add(s.getAsString()));
        } else if (c.str("status") != null) {
            states.add(c.str("status"));
        }
        List<JsonObject> rows = select(c.store, "missions", m -> m.get("tenantId").equals(executor.get("tenantId"))
                && contains(m.getAsJsonArray("executeIdList"), executorId)
                && (states.isEmpty() || states.contains(m.get("status").getAsString())), "createTime");
        int current = number(c.str("current"), 1);
        int size = number(c.str("size"), 10);
        JsonArray data = new JsonArray();
        for (JsonObject m : page(rows, current, size)) {
            JsonObject row = m.deepCopy();
            JsonObject creator = c.store.find("users", "qmtUserId", m.get("creatorId").getAsString());
            row.addProperty("creatorName", creator == null ? "" : creator.get("nickName").getAsString());
            row.addProperty("deptName", creator == null ? "" : departmentName(c.store, creator));
            row.addProperty("executorName", executor.get("nickName").getAsString());
            data.add(row);
        }
        JsonObject reply = UserApi.reply("0", "成功");
        reply.addProperty("success", true);
        reply.addProperty("total", rows.size());
        reply.addProperty("end", current * size >= rows.size());
        reply.add("data", data);
        c.json(reply);
    }

    /**
     * Header tenantId; path user id, page (from 1), page size → the meetings that the user is asked to
     * and hasn't read (unread), or that the user called: total (text), data [meetings].
     */
    static void meetings(Call c, boolean unread) throws IOException {
        String userId = c.var("userId");
        JsonObject user = c.store.find("users", "userId", userId);
        if (user == null || !ofHeaderTenant(c, user)) {
            c.json(UserApi.reply("1", "用户不存在"));
            return;
        }
        List<JsonObject> rows = select(c.store, "meetings", addressedTo(userId, unread), "startDate");
        JsonArray data = new JsonArray();
        for (JsonObject m : page(rows, number(c.var("page"), 1), number(c.var("size"), 10))) {
            data.add(fields(m, "mid", "meetingName", "startDate", "endDate", "meetingPlace"));
        }
        c.json(pageReply(rows.size(), data));
    }

    /** As {@link #meetings}, for the notices; each with the names of those it is addressed to. */
    static void notices(Call c, boolean unread) throws IOException {
        String userId = c.var("userId");
        JsonObject user = c.store.find("users", "userId", userId);
        if (user == null || !ofHeaderTenant(c, user)) {
            c.json(UserApi.reply("1", "用户不存在"));
            return;
        }
        List<JsonObject> rows = select(c.store, "notices", addressedTo(userId, unread), "createtime");
        JsonArray data = new JsonArray();
        for (JsonObject n : page(rows, number(c.var("page"), 1), number(c.var("size"), 10))) {
            JsonObject row = fields(n, "nid", "noticeName", "createtime", "noticeLevel");
            List<String> names = new ArrayList<>();
            for (JsonElement id : n.getAsJsonArray("participantIds")) {
                JsonObject p = c.store.find("users", "userId", id.getAsString());
                if (p != null) {
                    names.add(p.get("nickName").getAsString());
                }
            }
            row.addProperty("noticeParticipant", String.join("、", names));
            data.add(row);
        }
        c.json(pageReply(rows.size(), data));
    }

    /**
     * Header tenantId; {condition todoApproval (under review) | alreadySubmit (every submitted one),
     * location workspace | checkin, keyword, approveStatus, pageNum (from 1), pageSize, ...} → the
     * tenant's manuscripts: data [{total (text), data [manuscripts]}].
     */
    static void stories(Call c) throws IOException {
        String tenantId = c.header("tenantId");
        if (c.store.find("users", "tenantId", tenantId) == null) {
            c.json(UserApi.reply("1", "租户不存在"));
            return;
        }
        String condition = String.valueOf(c.str("condition"));
        if (!condition.equals("todoApproval") && !condition.equals("alreadySubmit")) {
            c.json(UserApi.reply("1", "未知的查询条件 " + condition));
            return;
        }
        String location = c.str("location");
        String keyword = c.str("keyword");
        String approveStatus = c.str("approveStatus");
        List<JsonObject> rows = select(c.store, "approvalStories", s -> s.get("tenantId").getAsString().equals(tenantId)
                && (!condition.equals("todoApproval") || s.get("approveStatus").getAsInt() == 1)
                && (empty(location) || s.get("location").getAsString().equals(location))
                && (empty(keyword) || s.get("title").getAsString().contains(keyword))
                && (empty(approveStatus) || s.get("approveStatus").getAsString().equals(approveStatus)), "updateTime");
        JsonArray data = new JsonArray();
        for (JsonObject s : page(rows, number(c.str("pageNum"), 1), number(c.str("pageSize"), 10))) {
            JsonObject row = fields(s, "storyId", "title", "updateTime", "approveStatus");
            JsonObject creator = c.store.find("users", "userId", s.get("creatorId").getAsString());
            row.addProperty("updateUserName", creator == null ? "" : creator.get("nickName").getAsString());
            data.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(rows.size()));
        result.add("data", data);
        c.json(replyOfOne(result));
    }

    /**
     * Header tenantId; {current (from 1), size, and searchAudit true (the topics under review) or
     * creatorId (a qmt user's topics)} → total, data [{records, total, size, current, pages}].
     */
    static void submittedTopics(Call c) throws IOException {
        String tenantId = c.header("tenantId");
        if (c.store.find("users", "tenantId", tenantId) == null) {
            c.json(UserApi.reply("1", "租户不存在"));
            return;
        }
        String creatorId = c.str("creatorId");
        boolean audit = "true".equals(c.str("searchAudit"));
        if (!audit && c.store.find("users", "qmtUserId", creatorId) == null) {
            c.json(UserApi.reply("1", "缺少查询条件"));
            return;
        }
        List<JsonObject> rows = select(c.store, "submittedTopics", t -> t.get("tenantId").getAsString().equals(tenantId)
                && (audit ? t.get("status").getAsInt() == 2 : t.get("creatorId").getAsString().equals(creatorId)), "createTime");
        int current = number(c.str("current"), 1);
        int size = number(c.str("size"), 10);
        JsonArray records = new JsonArray();
        for (JsonObject t : page(rows, current, size)) {
            JsonObject row = fields(t, "id", "processId", "name", "createTime", "status");
            JsonObject creator = c.store.find("users", "qmtUserId", t.get("creatorId").getAsString());
            row.addProperty("creatorName", creator == null ? "" : creator.get("nickName").getAsString());
            records.add(row);
        }
        JsonObject reply = replyOfOne(records(records, rows.size(), current, size));
        reply.addProperty("total", rows.size());
        c.json(reply);
    }

    /**
     * {current (from 1), size, status, userId (the IAM user id), tenentId (the SSO tenant)} → the
     * tenant's subject topics in that state that the user handles: data [{total, records, size, current}].
     */
    static void subjectTopics(Call c) throws IOException {
        String userId = c.str("userId");
        String tenentId = c.str("tenentId");
        JsonObject user = c.store.find("users", "iamUserId", userId);
        if (user == null || !user.get("ssoTenantId").getAsString().equals(tenentId)) {
            c.json(UserApi.reply("1", "用户与租户不匹配"));
            return;
        }
        String status = c.str("status");
        List<JsonObject> rows = select(c.store, "subjectTopics", t -> t.get("tenentId").getAsString().equals(tenentId)
                && (empty(status) || t.get("status").getAsString().equals(status))
                && contains(t.getAsJsonArray("handlerIds"), userId), "createTime");
        int current = number(c.str("current"), 1);
        int size = number(c.str("size"), 10);
        JsonArray records = new JsonArray();
        for (JsonObject t : page(rows, current, size)) {
            JsonObject row = fields(t, "id", "name", "createTime", "source", "sourceName", "status");
            JsonObject creator = c.store.find("users", "iamUserId", t.get("creatorId").getAsString());
            row.addProperty("creatorNickName", creator == null ? "" : creator.get("nickName").getAsString());
            records.add(row);
        }
        c.json(replyOfOne(records(records, rows.size(), current, size)));
    }

    /**
     * {} → data [{permission (whether a logged-in user may create manuscripts), storyTypeList [the
     * kinds offered, none without the permission]}].
     */
    static void storyTypes(Call c) throws IOException {
        boolean permission = false;
        for (String name : c.store.loggedIn) {
            JsonObject user = c.store.find("users", "userName", name);
            permission |= contains(user.getAsJsonArray("permIds"), CREATE_STORY);
        }
        JsonObject types = new JsonObject();
        types.addProperty("permission", permission);
        types.add("storyTypeList", permission ? c.store.list("storyTypes").deepCopy() : new JsonArray());
        c.json(replyOfOne(types));
    }

    /** Multipart, part "file" → errorCode "0", data [the URL the server serves the file under]. */
    static void upload(Call c) throws IOException {
        Part file = multipart(c).get("file");
        if (file == null || file.bytes.length == 0) {
            c.json(UserApi.reply(1, "没有上传文件"));
            return;
        }
        String name = file.fileName == null || file.fileName.isEmpty() ? "file" : file.fileName;
        String key = "uploads/" + (c.store.files.size() + 1) + "-" + name;
        String type = URLConnection.guessContentTypeFromName(name);
        c.store.files.put(key, new Store.Blob(type == null ? "application/octet-stream" : type, file.bytes));
        c.json(replyOfOne(new JsonPrimitive("http://files.example/files/" + key)));
    }

    /**
     * {appType "android", versionCode} (the main app) or form type=2 (the media library) → data [the
     * newest release of that app type: versionCode, versionName, content and updateContent (its
     * notes), downloadUrl, forceUpdate].
     */
    static void appVersion(Call c) throws IOException {
        String appType = c.str("appType");
        String type = c.str("type");
        JsonObject newest = null;
        for (JsonElement e : c.store.list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if ((v.get("appType").getAsString().equals(appType) || v.get("type").getAsString().equals(type))
                    && (newest == null || v.get("versionCode").getAsLong() > newest.get("versionCode").getAsLong())) {
                newest = v;
            }
        }
        if (newest == null) {
            c.json(UserApi.reply("1", "没有该应用的版本"));
            return;
        }
        JsonObject row = newest.deepCopy();
        row.add("updateContent", newest.get("content"));
        c.json(replyOfOne(row));
    }

    /** Whether the header tenantId is the user's tenant. */
    private static boolean ofHeaderTenant(Call c, JsonObject user) {
        return user.get("tenantId").getAsString().equals(c.header("tenantId"));
    }

    /** Meetings or notices that ask the user and that the user hasn't read, or that the user made. */
    private static Predicate<JsonObject> addressedTo(String userId, boolean unread) {
        return unread
                ? m -> contains(m.getAsJsonArray("participantIds"), userId) && !contains(m.getAsJsonArray("readIds"), userId)
                : m -> m.get("creatorId").getAsString().equals(userId);
    }

    /** The list's objects that pass, newest first by the given field. */
    private static List<JsonObject> select(Store store, String list, Predicate<JsonObject> test, String newestBy) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (test.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get(newestBy).getAsString()).reversed());
        return rows;
    }

    /** Page number (from 1) of this size. */
    private static List<JsonObject> page(List<JsonObject> rows, int number, int size) {
        int from = Math.min(rows.size(), Math.max(0, (number - 1) * size));
        return rows.subList(from, Math.min(rows.size(), from + Math.max(0, size)));
    }

    private static JsonObject pageReply(int total, JsonArray data) {
        JsonObject reply = UserApi.reply("0", "成功");
        reply.addProperty("total", String.valueOf(total));
        reply.add("data", data);
        return reply;
    }

    /** The answer errorCode "0" with data [one]. */
    private static JsonObject replyOfOne(JsonElement one) {
        JsonArray data = new JsonArray();
        data.add(one);
        JsonObject reply = UserApi.reply("0", "成功");
        reply.add("data", data);
        return reply;
    }

    /** One page: its records, the total, the page size and number, the page count. */
    private static JsonObject records(JsonArray records, int total, int current, int size) {
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", total);
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", size > 0 ? (total + size - 1) / size : 0);
        return page;
    }

    private static JsonObject fields(JsonObject from, String... names) {
        JsonObject row = new JsonObject();
        for (String name : names) {
            if (from.has(name)) {
                row.add(name, from.get(name));
            }
        }
        return row;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String departmentName(Store store, JsonObject user) {
        JsonObject d = store.find("departments", "id", user.get("depId").getAsString());
        return d == null ? "" : d.get("name").getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** One part of a multipart/form-data body. */
    private record Part(String fileName, byte[] bytes) {
    }

    /** The parts of a multipart/form-data body by name; none when the body is of another type. */
    private static Map<String, Part> multipart(Call c) {
        Map<String, Part> parts = new HashMap<>();
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || !type.startsWith("multipart/")) {
            return parts;
        }
        byte[] body = c.body();
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            if (name != null) {
                parts.put(name, new Part(attribute(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            }
            start = next;
        }
        return parts;
    }

    /** A Content-Disposition attribute (name="...") of a part's headers. */
    private static String attribute(String head, String attribute) {
        for (String piece : head.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(attribute + "=")) {
                return p.substring(attribute.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
