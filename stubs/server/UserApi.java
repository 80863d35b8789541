package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The user area of the stand-in backend, /zsrm/user/old/*: log in and out, a user's details and
 * changes, a user's permissions (the app's tiles and menus) and the tenant's org directory.
 */
final class UserApi {

    /** The fields of a user that updateUser may change. */
    private static final Set<String> UPDATABLE = Set.of("nickName", "userIcon", "userPhone", "userMailbox",
            "userSex", "userOnlineStatus");

    private UserApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", "/zsrm/user/old/userLogin", UserApi::login);
        server.route("POST", "/zsrm/user/old/userLoginOut", UserApi::logout);
        server.route("POST", "/zsrm/user/old/getUserDetailById", UserApi::detail);
        server.route("POST", "/zsrm/user/old/updateUser", UserApi::update);
        server.route("POST", "/zsrm/user/old/getUserPermInfo", UserApi::permissions);
        server.route("POST", "/zsrm/user/old/getUserMailList", UserApi::mailList);
        server.route("POST", "/zsrm/user/old/addFeedBack", c -> feedback(c, "feedback"));
        server.route("POST", "/app/user/old/addFeedBack", c -> feedback(c, "complaint"));
    }

    /** {userName, password} → the user, for the app to keep. */
    static void login(Call c) throws IOException {
        JsonObject user = c.store.find("users", "userName", c.str("userName"));
        if (user == null || !user.get("password").getAsString().equals(c.str("password"))) {
            c.json(reply(1, "用户名或密码错误"));
            return;
        }
        c.store.loggedIn.add(user.get("userName").getAsString());
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("permIds");
        data.addProperty("userDepartment", department(c.store, user).get("name").getAsString());
        JsonObject reply = reply(0, "成功");
        reply.add("data", data);
        c.json(reply);
    }

    /** {userName}: ends the user's session. */
    static void logout(Call c) throws IOException {
        boolean was = c.store.loggedIn.remove(String.valueOf(c.str("userName")));
        c.json(was ? reply(0, "成功") : reply(1, "用户未登录"));
    }

    /** {userId, loginUserId} → data: [the user's card]. */
    static void detail(Call c) throws IOException {
        JsonObject user = c.store.find("users", "userId", c.str("userId"));
        if (user == null || c.store.find("users", "userId", c.str("loginUserId")) == null) {
            c.json(reply("1", "用户不存在"));
            return;
        }
        JsonObject department = department(c.store, user);
        JsonObject card = new JsonObject();
        card.addProperty("userId", user.get("userId").getAsLong());
        card.add("userName", user.get("userName"));
        card.add("userNickName", user.get("nickName"));
        card.add("userIcon", user.get("userIcon"));
        card.add("depId", user.get("depId"));
        card.add("userPhone", user.get("userPhone"));
        card.add("userMailbox", user.get("userMailbox"));
        card.add("userSex", user.get("userSex"));
        card.addProperty("userDepartment", department.get("name").getAsString());
        List<JsonElement> path = new ArrayList<>();
        for (JsonObject d = department; d != null; d = parent(c.store, d)) {
            path.add(0, d.get("name"));
        }
        JsonArray organizeList = new JsonArray();
        path.forEach(organizeList::add);
        card.add("organizeList", organizeList);
        ChatApi.addSessionFlags(c.store, c.str("loginUserId"), card);
        JsonObject reply = reply("0", "成功");
        JsonArray data = new JsonArray();
        data.add(card);
        reply.add("data", data);
        c.json(reply);
    }

    /** {userId, and the fields to change}: keeps the change. */
    static void update(Call c) throws IOException {
        JsonObject user = c.store.find("users", "userId", c.str("userId"));
        if (user == null) {
            c.json(reply(1, "用户不存在"));
            return;
        }
        for (String field : c.in().keySet()) {
            if (UPDATABLE.contains(field)) {
                JsonElement old = user.get(field);
                boolean text = old.isJsonPrimitive() && old.getAsJsonPrimitive().isString();
                user.add(field, text ? new JsonPrimitive(c.str(field)) : c.in().get(field));
            }
        }
        c.json(reply(0, "成功"));
    }

    /** {userId, tenentId (the SSO tenant), cbUserId when the app has one} → data: the user's permission rows. */
    static void permissions(Call c) throws IOException {
        JsonObject user = c.store.find("users", "userId", c.str("userId"));
        if (user == null) {
            c.json(reply("1", "用户不存在"));
            return;
        }
        String cbUserId = c.str("cbUserId");
        if (!user.get("ssoTenantId").getAsString().equals(c.str("tenentId"))
                || (cbUserId != null && !user.get("cbUserId").getAsString().equals(cbUserId))) {
            c.json(reply("1", "用户与租户不匹配"));
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("permIds")) {
            rows.add(c.store.find("permissions", "id", id.getAsString()));
        }
        rows.sort(Comparator.comparingInt(r -> r.get("permOrder").getAsInt()));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        JsonObject reply = reply("0", "成功");
        reply.add("data", data);
        c.json(reply);
    }

    /**
     * {tenantId} → the org directory: one row per department (type = its depth, organizeType 0, total =
     * the people under it) and per person (organizeType 1, under the department), total = the tenant's
     * people.
     */
    static void mailList(Call c) throws IOException {
        String tenantId = c.str("tenantId");
        JsonArray data = new JsonArray();
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : c.store.list("users")) {
            if (e.getAsJsonObject().get("tenantId").getAsString().equals(tenantId)) {
                people.add(e.getAsJsonObject());
            }
        }
        for (JsonElement e : c.store.list("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("tenantId").getAsString().equals(tenantId)) {
                continue;
            }
            int under = 0;
            for (JsonObject person : people) {
                if (isUnder(c.store, department(c.store, person), d)) {
                    under++;
                }
            }
            data.add(row(d.get("parentId"), d.get("id"), d.get("name").getAsString(), "", depth(c.store, d), 0,
                    String.valueOf(under)));
        }
        if (data.size() == 0) {
            c.json(reply("1", "租户不存在"));
            return;
        }
        for (JsonObject person : people) {
            data.add(row(person.get("depId"), new JsonPrimitive(person.get("userId").getAsLong()),
                    person.get("nickName").getAsString(), person.get("userIcon").getAsString(),
                    depth(c.store, department(c.store, person)) + 1, 1, ""));
        }
        JsonObject reply = reply("0", "成功");
        reply.add("data", data);
        reply.addProperty("total", people.size());
        c.json(reply);
    }

    /** {userId, content, tell (a feedback's phone, optional)}: keeps the feedback or complaint. */
    static void feedback(Call c, String kind) throws IOException {
        JsonObject user = c.store.find("users", "userId", c.str("userId"));
        String content = c.str("content");
        if (user == null) {
            c.json(reply(1, "用户不存在"));
            return;
        }
        if (content == null || content.trim().isEmpty()) {
            c.json(reply(1, "内容不能为空"));
            return;
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", c.store.list("feedbacks").size() + 1);
        feedback.addProperty("kind", kind);
        feedback.add("userId", user.get("userId"));
        feedback.addProperty("content", content);
        feedback.addProperty("tell", c.str("tell") == null ? "" : c.str("tell"));
        feedback.addProperty("time", System.currentTimeMillis());
        c.store.list("feedbacks").add(feedback);
        c.json(reply(0, "成功"));
    }

    private static JsonObject row(JsonElement parentId, JsonElement id, String name, String icon, int type,
                                  int organizeType, String total) {
        JsonObject row = new JsonObject();
        row.add("parentId", parentId);
        row.add("id", id);
        row.addProperty("name", name);
        row.addProperty("icon", icon);
        row.addProperty("type", type);
        row.addProperty("organizeType", organizeType);
        row.addProperty("total", total);
        return row;
    }

    private static JsonObject department(Store store, JsonObject user) {
        return store.find("departments", "id", user.get("depId").getAsString());
    }

    private static JsonObject parent(Store store, JsonObject department) {
        return store.find("departments", "id", department.get("parentId").getAsString());
    }

    private static int depth(Store store, JsonObject department) {
        int depth = 0;
        for (JsonObject d = parent(store, department); d != null; d = parent(store, d)) {
            depth++;
        }
        return depth;
    }

    private static boolean isUnder(Store store, JsonObject department, JsonObject ancestor) {
        for (JsonObject d = department; d != null; d = parent(store, d)) {
            if (d == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The backend's answer head: errorCode as a number or as text, as each caller reads it. */
    static JsonObject reply(Object errorCode, String message) {
        JsonObject reply = new JsonObject();
        if (errorCode instanceof Number) {
            reply.addProperty("errorCode", (Number) errorCode);
        } else {
            reply.addProperty("errorCode", (String) errorCode);
        }
        reply.addProperty("message", message);
        return reply;
    }
}
