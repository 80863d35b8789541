package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntPredicate;

/**
 * The chat area of the stand-in backend: groups (/zsrm/group/old/*: create, detail, members, join,
 * quit, dismiss, update, owner, administrators, a user's groups), frequent contacts
 * (/zsrm/contacts/*), the mute and pin state of private chats (/zsrm/state/addSessionState, also
 * shown on the user card).
 * <p>
 * State, from the seed: "imGroups" (a group with its "members": userId, userType 1 owner / 2 member /
 * 3 administrator, and that member's isDisturb and isTopping; taskId > 0 makes it a topic group;
 * dismissed groups stay, marked, so their ids are not given again), "topContacts" (loginUserId,
 * userId; the latest first), "sessionStates" (loginUserId, targetId, targetType 2, isDisturb,
 * isTopping).
 */
final class ChatApi {

    private static final int OWNER = 1;
    private static final int MEMBER = 2;
    private static final int ADMIN = 3;
    /** As many administrators as a group may have (the app's MANAGEMENT_MAX). */
    private static final int ADMIN_MAX = 5;
    /** The longest group name (the app's limit). */
    private static final int NAME_MAX = 15;
    /** The longest group notice (the app's limit). */
    private static final int NOTICE_MAX = 300;
    /** getGroupInfo's groupType: topic groups (bound to a task) and the others. */
    private static final String TOPIC_GROUPS = "3";
    private static final String PLAIN_GROUPS = "2";
    /** addSessionState's targetType of a private chat. */
    private static final String PRIVATE = "2";
    /** A member's or a viewer's own state of a chat: muted, pinned (0 or 1). */
    private static final String[] FLAGS = {"isDisturb", "isTopping"};

    private ChatApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", "/zsrm/group/old/createGroup", ChatApi::createGroup);
        server.route("POST", "/zsrm/group/old/getGroupDetail", ChatApi::groupDetail);
        server.route("POST", "/zsrm/group/old/getGroupMemberInfo", ChatApi::memberInfo);
        server.route("POST", "/zsrm/group/old/joinGroup", ChatApi::joinGroup);
        server.route("POST", "/zsrm/group/old/quitGroup", ChatApi::quitGroup);
        server.route("POST", "/zsrm/group/old/dismissGroup", ChatApi::dismissGroup);
        server.route("POST", "/zsrm/group/old/updateGroup", ChatApi::updateGroup);
        server.route("POST", "/zsrm/group/old/transferGroup", ChatApi::transferGroup);
        server.route("POST", "/zsrm/group/old/getGroupAdministratorsInfo", ChatApi::administrators);
        server.route("POST", "/zsrm/group/old/setGroupAdministrators", ChatApi::setAdministrators);
        server.route("POST", "/zsrm/group/old/cancelGroupAdministrators", ChatApi::cancelAdministrators);
        server.route("POST", "/zsrm/group/old/getGroupInfo", ChatApi::groupList);
        server.route("POST", "/zsrm/contacts/addTopContacts", ChatApi::addTopContact);
        server.route("POST", "/zsrm/contacts/getTopContactsInfo", ChatApi::topContacts);
        server.route("POST", "/zsrm/state/addSessionState", ChatApi::addSessionState);
    }

    /**
     * {groupName, "": [{taskId, userId, userType}]} (CreateGroupActivity sends the member list under
     * an empty key; userType 1 is the creator) → data: [{groupId, groupName}].
     */
    static void createGroup(Call c) throws IOException {
        String name = c.str("groupName") == null ? "" : c.str("groupName").trim();
        JsonElement rows = c.in().get("");
        if (name.isEmpty() || name.length() > NAME_MAX) {
            c.json(UserApi.reply("1", "群组名称为1到" + NAME_MAX + "个字"));
            return;
        }
        if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().isEmpty()) {
            c.json(UserApi.reply("1", "请选择群成员"));
            return;
        }
        JsonArray members = new JsonArray();
        Set<String> ids = new HashSet<>();
        int owners = 0;
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            String userId = text(row, "userId");
            int userType = row.has("userType") ? row.get("userType").getAsInt() : 0;
            if (c.store.find("users", "userId", userId) == null || !ids.add(userId)
                    || (userType != OWNER && userType != MEMBER)) {
                c.json(UserApi.reply("1", "群成员有误: " + userId));
                return;
            }
            owners += userType == OWNER ? 1 : 0;
            members.add(member(userId, userType));
        }
        if (owners != 1) {
            c.json(UserApi.reply("1", "群组须有一位群主"));
            return;
        }
        long groupId = 0;
        for (JsonElement e : c.store.list("imGroups")) {
            groupId = Math.max(groupId, e.getAsJsonObject().get("groupId").getAsLong());
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId + 1);
        group.addProperty("groupName", name);
        group.addProperty("icon", "");
        group.addProperty("groupNotice", "");
        group.addProperty("createTime", System.currentTimeMillis());
        JsonElement taskId = rows.getAsJsonArray().get(0).getAsJsonObject().get("taskId");
        group.addProperty("taskId", taskId == null || taskId.isJsonNull() ? 0 : taskId.getAsLong());
        group.add("members", members);
        c.store.list("imGroups").add(group);
        JsonObject created = new JsonObject();
        created.add("groupId", group.get("groupId"));
        created.addProperty("groupName", name);
        ok(c, created);
    }

    /** {loginUserId, groupId} → data: [the group, with the caller's own isDisturb, isTopping and userType]. */
    static void groupDetail(Call c) throws IOException {
        JsonObject group = group(c);
        JsonObject self = group == null ? null : memberOf(c, group, c.str("loginUserId"));
        if (self != null) {
            ok(c, groupRow(group, self));
        }
    }

    /** {loginUserId, groupId} → data: one row per member {userId, userName, userIcon, userPhone, userType}. */
    static void memberInfo(Call c) throws IOException {
        JsonObject group = group(c);
        if (group == null || memberOf(c, group, c.str("loginUserId")) == null) {
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonElement m : group.getAsJsonArray("members")) {
            data.add(userRow(c.store, m.getAsJsonObject()));
        }
        ok(c, data);
    }

    /** {groupId, groupName, relList: [{userId}]}: the users join as members. */
    static void joinGroup(Call c) throws IOException {
        JsonObject group = group(c);
        if (group == null) {
            return;
        }
        List<String> ids = ids(c.in().get("relList"), true);
        if (ids == null || ids.isEmpty()) {
            c.json(UserApi.reply("1", "请选择要加入的成员"));
            return;
        }
        for (String id : ids) {
            if (c.store.find("users", "userId", id) == null || member(group, id) != null || ids.indexOf(id) != ids.lastIndexOf(id)) {
                c.json(UserApi.reply("1", "用户不存在或已在群组中: " + id));
                return;
            }
        }
        for (String id : ids) {
            group.getAsJsonArray("members").add(member(id, MEMBER));
        }
        ok(c, new JsonArray());
    }

    /** {groupId, userIds}: the members leave (or are removed); the owner can only dismiss the group. */
    static void quitGroup(Call c) throws IOException {
        JsonObject group = group(c);
        if (group == null) {
            return;
        }
        List<JsonObject> leaving = pick(c, group, "userIds", role -> role != OWNER, "群主不能退出群组: ");
        if (leaving != null) {
            leaving.forEach(group.getAsJsonArray("members")::remove);
            ok(c, new JsonArray());
        }
    }

    /** {loginUserId, groupId}: the owner dismisses the group. */
    static void dismissGroup(Call c) throws IOException {
        JsonObject group = group(c);
        if (group != null && owner(c, group)) {
            group.addProperty("dismissed", true);
            ok(c, new JsonArray());
        }
    }

    /** {loginUserId, groupId, and groupName, groupNotice, isTopping or isDisturb (the caller's own, 0 or 1)}. */
    static void updateGroup(Call c) throws IOException {
        JsonObject group = group(c);
        JsonObject self = group == null ? null : memberOf(c, group, c.str("loginUserId"));
        if (self == null) {
            return;
        }
        String name = c.str("groupName");
        String notice = c.str("groupNotice");
        if (name != null && (name.trim().isEmpty() || name.trim().length() > NAME_MAX)) {
            c.json(UserApi.reply("1", "群组名称为1到" + NAME_MAX + "个字"));
            return;
        }
        if (notice != null && notice.length() > NOTICE_MAX) {
            c.json(UserApi.reply("1", "群公告不能超过" + NOTICE_MAX + "字"));
            return;
        }
        if (!flagsValid(c, name != null || notice != null)) {
            return;
        }
        if (name != null) {
            group.addProperty("groupName", name.trim());
        }
        if (notice != null) {
            group.addProperty("groupNotice", notice);
        }
        setFlags(c, self);
        ok(c, groupRow(group, self));
    }

    /** {loginUserId, groupId, targetUserId}: the owner hands the group to another member. */
    static void transferGroup(Call c) throws IOException {
        JsonObject group = group(c);
        if (group == null || !owner(c, group)) {
            return;
        }
        JsonObject target = member(group, c.str("targetUserId"));
        if (target == null || target.get("userType").getAsInt() == OWNER) {
            c.json(UserApi.reply("1", "请选择群组中的其他成员"));
            return;
        }
        member(group, c.str("loginUserId")).addProperty("userType", MEMBER);
        target.addProperty("userType", OWNER);
        ok(c, new JsonArray());
    }

    /** {groupId} → data: the administrators {userId, userName, userIcon, userPhone, userType}. */
    static void administrators(Call c) throws IOException {
        JsonObject group = group(c);
        if (group != null) {
            ok(c, admins(c.store, group));
        }
    }

    /** {groupId, targetUserIdList}: members become administrators, at most five → data: the administrators. */
    static void setAdministrators(Call c) throws IOException {
        changeRole(c, MEMBER, ADMIN, "不是普通群成员: ");
    }

    /** {groupId, targetUserIdList}: administrators become plain members → data: the administrators. */
    static void cancelAdministrators(Call c) throws IOException {
        changeRole(c, ADMIN, MEMBER, "不是群管理员: ");
    }

    private static void changeRole(Call c, int from, int to, String notFrom) throws IOException {
        JsonObject group = group(c);
        if (group == null) {
            return;
        }
        List<JsonObject> changing = pick(c, group, "targetUserIdList", role -> role == from, notFrom);
        if (changing == null) {
            return;
        }
        if (to == ADMIN && admins(c.store, group).size() + changing.size() > ADMIN_MAX) {
            c.json(UserApi.reply("1", "群管理员最多" + ADMIN_MAX + "人"));
            return;
        }
        changing.forEach(m -> m.addProperty("userType", to));
        ok(c, admins(c.store, group));
    }

    /** {loginUserId, groupType 3 (topic groups) or 2 (the others)} → data: the caller's groups of that kind. */
    static void groupList(Call c) throws IOException {
        String loginUserId = c.str("loginUserId");
        String type = c.str("groupType");
        if (c.store.find("users", "userId", loginUserId) == null) {
            c.json(UserApi.reply("1", "用户不存在"));
            return;
        }
        if (!TOPIC_GROUPS.equals(type) && !PLAIN_GROUPS.equals(type)) {
            c.json(UserApi.reply("1", "群组类型有误"));
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : c.store.list("imGroups")) {
            JsonObject group = e.getAsJsonObject();
            JsonObject self = member(group, loginUserId);
            boolean topic = group.get("taskId").getAsLong() > 0;
            if (self != null && !group.has("dismissed") && topic == TOPIC_GROUPS.equals(type)) {
                data.add(groupRow(group, self));
            }
        }
        ok(c, data);
    }

    /** {loginUserId, userId}: the user becomes the caller's latest frequent contact. */
    static void addTopContact(Call c) throws IOException {
        String loginUserId = c.str("loginUserId");
        String userId = c.str("userId");
        if (c.store.find("users", "userId", loginUserId) == null || c.store.find("users", "userId", userId) == null
                || loginUserId.equals(userId)) {
            c.json(UserApi.reply("1", "用户不存在"));
            return;
        }
        List<JsonElement> contacts = c.store.list("topContacts").asList();
        contacts.removeIf(e -> text(e.getAsJsonObject(), "loginUserId").equals(loginUserId)
                && text(e.getAsJsonObject(), "userId").equals(userId));
        JsonObject row = new JsonObject();
        row.addProperty("loginUserId", Long.parseLong(loginUserId));
        row.addProperty("userId", Long.parseLong(userId));
        contacts.add(0, row);
        ok(c, new JsonArray());
    }

    /** {loginUserId, depId (the caller's department)} → data: the frequent contacts, latest first {userId, userNickName, userIcon}. */
    static void topContacts(Call c) throws IOException {
        String loginUserId = c.str("loginUserId");
        JsonObject user = c.store.find("users", "userId", loginUserId);
        if (user == null || !user.get("depId").getAsString().equals(c.str("depId"))) {
            c.json(UserApi.reply("1", "用户与部门不匹配"));
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : c.store.list("topContacts")) {
            if (text(e.getAsJsonObject(), "loginUserId").equals(loginUserId)) {
                JsonObject contact = c.store.find("users", "userId", text(e.getAsJsonObject(), "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("userId", contact.get("userId").getAsLong());
                row.add("userNickName", contact.get("nickName"));
                row.add("userIcon", contact.get("userIcon"));
                data.add(row);
            }
        }
        ok(c, data);
    }

    /** {loginUserId, targetId, targetType 2, and isDisturb or isTopping (0 or 1)}: the caller's state of a private chat. */
    static void addSessionState(Call c) throws IOException {
        String loginUserId = c.str("loginUserId");
        String targetId = c.str("targetId");
        if (c.store.find("users", "userId", loginUserId) == null || c.store.find("users", "userId", targetId) == null) {
            c.json(UserApi.reply("1", "用户不存在"));
            return;
        }
        if (!PRIVATE.equals(c.str("targetType"))) {
            c.json(UserApi.reply("1", "会话类型有误"));
            return;
        }
        if (!flagsValid(c, false)) {
            return;
        }
        JsonObject state = sessionState(c.store, loginUserId, targetId);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("loginUserId", Long.parseLong(loginUserId));
            state.addProperty("targetId", Long.parseLong(targetId));
            state.addProperty("targetType", Integer.parseInt(PRIVATE));
            state.addProperty("isDisturb", 0);
            state.addProperty("isTopping", 0);
            c.store.list("sessionStates").add(state);
        }
        setFlags(c, state);
        ok(c, new JsonArray());
    }

    /** The viewer's mute and pin state of the private chat with the user of this card (0 when none was set). */
    static void addSessionFlags(Store store, String loginUserId, JsonObject card) {
        JsonObject state = sessionState(store, loginUserId, card.get("userId").getAsString());
        card.addProperty("isDisturb", state == null ? 0 : state.get("isDisturb").getAsInt());
        card.addProperty("isTopping", state == null ? 0 : state.get("isTopping").getAsInt());
    }

    /**
     * Whether the call's isDisturb and isTopping are each absent, 0 or 1, and it changes something (a
     * flag, or what else it carries); answers the error when not.
     */
    private static boolean flagsValid(Call c, boolean other) throws IOException {
        boolean changes = other;
        for (String flag : FLAGS) {
            String value = c.str(flag);
            if (value != null && !value.equals("0") && !value.equals("1")) {
                c.json(UserApi.reply("1", flag + " 只能为 0 或 1"));
                return false;
            }
            changes |= value != null;
        }
        if (!changes) {
            c.json(UserApi.reply("1", "没有要修改的内容"));
        }
        return changes;
    }

    /** Keeps the call's isDisturb and isTopping, those it carries, in a member row or a session state. */
    private static void setFlags(Call c, JsonObject row) {
        for (String flag : FLAGS) {
            if (c.str(flag) != null) {
                row.addProperty(flag, Integer.parseInt(c.str(flag)));
            }
        }
    }

    private static JsonObject sessionState(Store store, String loginUserId, String targetId) {
        for (JsonElement e : store.list("sessionStates")) {
            JsonObject state = e.getAsJsonObject();
            if (text(state, "loginUserId").equals(loginUserId) && text(state, "targetId").equals(targetId)) {
                return state;
            }
        }
        return null;
    }

    /** The group of the call's groupId, or null when an error was answered (no such group, or dismissed). */
    private static JsonObject group(Call c) throws IOException {
        JsonObject group = c.store.find("imGroups", "groupId", c.str("groupId"));
        if (group == null || group.has("dismissed")) {
            c.json(UserApi.reply("1", group == null ? "群组不存在" : "群组已解散"));
            return null;
        }
        return group;
    }

    /**
     * The member rows of the ids in the list parameter, or null when an error was answered: no ids, one
     * that is not a member, or a member whose role (userType) may not take this change.
     */
    private static List<JsonObject> pick(Call c, JsonObject group, String field, IntPredicate role, String refused)
            throws IOException {
        List<String> ids = ids(c.in().get(field), false);
        if (ids == null || ids.isEmpty()) {
            c.json(UserApi.reply("1", "请选择成员"));
            return null;
        }
        List<JsonObject> picked = new ArrayList<>();
        for (String id : ids) {
            JsonObject m = member(group, id);
            if (m == null || !role.test(m.get("userType").getAsInt())) {
                c.json(UserApi.reply("1", (m == null ? "用户不在群组中: " : refused) + id));
                return null;
            }
            picked.add(m);
        }
        return picked;
    }

    /** The member row of this user, or null when an error was answered. */
    private static JsonObject memberOf(Call c, JsonObject group, String userId) throws IOException {
        JsonObject m = member(group, userId);
        if (m == null) {
            c.json(UserApi.reply("1", "你不在该群组中"));
        }
        return m;
    }

    /** Whether the caller (loginUserId) owns the group; answers the error when not. */
    private static boolean owner(Call c, JsonObject group) throws IOException {
        JsonObject self = member(group, c.str("loginUserId"));
        if (self == null || self.get("userType").getAsInt() != OWNER) {
            c.json(UserApi.reply("1", "只有群主可以操作"));
            return false;
        }
        return true;
    }

    private static JsonObject member(JsonObject group, String userId) {
        for (JsonElement e : group.getAsJsonArray("members")) {
            if (text(e.getAsJsonObject(), "userId").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject member(String userId, int userType) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", Long.parseLong(userId));
        m.addProperty("userType", userType);
        m.addProperty("isDisturb", 0);
        m.addProperty("isTopping", 0);
        return m;
    }

    /** The group as getGroupDetail and getGroupInfo give it, with the member's own state. */
    private static JsonObject groupRow(JsonObject group, JsonObject self) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"groupId", "groupName", "icon", "groupNotice", "createTime", "taskId"}) {
            row.add(field, group.get(field));
        }
        for (JsonElement m : group.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userType").getAsInt() == OWNER) {
                row.add("userId", m.getAsJsonObject().get("userId"));
            }
        }
        row.addProperty("memberCount", group.getAsJsonArray("members").size());
        row.add("userType", self.get("userType"));
        row.add("isDisturb", self.get("isDisturb"));
        row.add("isTopping", self.get("isTopping"));
        return row;
    }

    /** A member as the member and administrator lists give it; userName is the user's nick name. */
    private static JsonObject userRow(Store store, JsonObject member) {
        JsonObject user = store.find("users", "userId", text(member, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.get("userId").getAsLong());
        row.add("userName", user.get("nickName"));
        row.add("userIcon", user.get("userIcon"));
        row.add("userPhone", user.get("userPhone"));
        row.add("userType", member.get("userType"));
        return row;
    }

    private static JsonArray admins(Store store, JsonObject group) {
        JsonArray admins = new JsonArray();
        for (JsonElement m : group.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userType").getAsInt() == ADMIN) {
                admins.add(userRow(store, m.getAsJsonObject()));
            }
        }
        return admins;
    }

    /** The user ids of a JSON list of ids, or of {userId} objects; null when it is no list. */
    private static List<String> ids(JsonElement list, boolean objects) {
        if (list == null || !list.isJsonArray()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            ids.add(objects ? text(e.getAsJsonObject(), "userId") : e.getAsString());
        }
        return ids;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void ok(Call c, JsonElement data) throws IOException {
        JsonObject reply = UserApi.reply("0", "成功");
        if (data.isJsonObject()) {
            JsonArray one = new JsonArray();
            one.add(data);
            data = one;
        }
        reply.add("data", data);
        c.json(reply);
    }
}
