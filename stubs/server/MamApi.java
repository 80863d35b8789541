/*
 * Handlers under /mam read and change the Store's mam* lists in memory. Nearly every handler
 * starts with signedIn, which seeds MamMedia's files and resolves the MAMSESSION cookie to a
 * session and its user. When that fails, or the call names another userId or tenantId, signedIn
 * answers the call itself and returns null, so the handler just returns. Handlers such as move,
 * release, shareToPublic, cancelShare and approveBatch build one refusal text across all items
 * before changing anything, so a refused batch leaves the store unchanged. Folders are records of
 * type 100, and their content is found only by parentPath text, so rename, move and delete rewrite
 * or remove each record under the folder's path through repath and remove. Rights come from the
 * user's perms object (module name to actions), while mamWorkflows and mamApprovals decide whether
 * a release or download needs an approved application.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The media-asset library's area of the stand-in backend, under /mam (com.quavator.znmz's Retrofit
 * AppService and its OkHttp calls): sign-in by captcha or by SSO user id into a session cookie, the
 * signed-in user's permissions, the group tree and its people, the public library and each user's
 * personal library (folders and assets by path), the asset pool (the released assets), search and hot
 * words, shares to colleagues and share links, collections and the approval workflow. Answers are
 * {errorCode "0" or not, message, data (a list), total}. Captcha image, uploads and files: MamMedia.
 */
final class MamApi {

    static final String COOKIE = "MAMSESSION";
    static final String PUBLIC = "public";
    static final String PERSONAL = "personal";
    static final int FOLDER = 100;
    private static final String SHARE_MODULE = "ShareMaterialIndex";
    private static final String POOL_MODULE = "AssetPoolIndex";
    private static final String MY_MODULE = "MyMaterialIndex";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String CODE_CHARS = "abcdefghijkmnpqrstuvwxyz23456789";
    static final SecureRandom RANDOM = new SecureRandom();

    private MamApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", "/mam/local/login", MamApi::login);
        server.route("POST", "/mam/local/ssoUserIdLogin", MamApi::ssoLogin);
        server.route("POST", "/mam/user/getUserPerm", MamApi::userPerm);
        server.route("POST", "/mam/perm/list/getUploadPermByUser", MamApi::uploadPerm);
        server.route("POST", "/mam/classify/getAllClassifyAndCount", MamApi::classify);
        server.route("POST", "/mam/role/user/getAllUserByGroup", MamApi::usersOfGroups);
        server.route("POST", "/mam/search/highLevelSearchShareAssets", MamApi::search);
        server.route("POST", "/mam/operation/getWordCloud", MamApi::wordCloud);
        server.route("POST", "/mam/dir/create", MamApi::createDir);
        server.route("POST", "/mam/dir/rename", MamApi::renameDir);
        server.route("POST", "/mam/dir/listByParentPath", MamApi::listFolders);
        server.route("POST", "/mam/dir/move", MamApi::move);
        server.route("POST", "/mam/dir/users", MamApi::deletePersonal);
        server.route("POST", "/mam/assets/share/v/dir", MamApi::shareToPublic);
        server.route("POST", "/mam/assets/release", MamApi::release);
        server.route("POST", "/mam/collect/addUserCollect", MamApi::addCollect);
        server.route("POST", "/mam/collect/delUserCollect", MamApi::delCollect);
        server.route("POST", "/mam/collect/getUserCollect", MamApi::collects);
        server.route("POST", "/mam/userShare/addShareInfo", MamApi::addShare);
        server.route("POST", "/mam/userShare/getMyShareUserInfoList", MamApi::myShares);
        server.route("POST", "/mam/userShare/cancelShare", MamApi::cancelShare);
        server.route("POST", "/mam/userShare/getShareUserInfoByParam", MamApi::sharesToMe);
        server.route("POST", "/mam/userShare/getShareInfoByParam", MamApi::shareDetail);
        server.route("POST", "/mam/mediaShare/creat/sharePath", MamApi::shareLink);
        server.route("POST", "/mam/workflow/isNeedStartApprove", MamApi::needApproval);
        server.route("POST", "/mam/workflow/initWorkFlow", MamApi::apply);
        server.route("POST", "/mam/workflow/selectWorkflowApproveInfoResult", MamApi::approvals);
        server.route("POST", "/mam/workflow/approveWorkFlowBatch", MamApi::approveBatch);
    }

    // ---------------------------------------------------------------- sign-in and the user

    /**
     * {userName, password (both RSA-encrypted with the app's public key), validCode}. Without the
     * private key the fields can't be read, so this stand-in checks the captcha against the session
     * (once: a code is used up by any attempt) and that both fields came as one RSA block each, then
     * signs the session in as the seed's library user (localLogin) → data [userName].
     */
    static void login(Call c) throws IOException {
        JsonObject session = session(c);
        String code = session == null ? null : text(session, "code");
        if (session != null) {
            session.remove("code");
        }
        if (code == null) {
            c.json(reply("1", "验证码已失效，请刷新验证码"));
            return;
        }
        if (!code.equalsIgnoreCase(String.valueOf(c.str("validCode")).trim())) {
            c.json(reply("1", "验证码错误"));
            return;
        }
        if (!rsaBlock(c.str("userName")) || !rsaBlock(c.str("password"))) {
            c.json(reply("1", "用户名或密码不能为空"));
            return;
        }
        JsonObject user = c.store.find("mamUsers", "localLogin", "true");
        session.addProperty("userId", text(user, "userId"));
        c.json(ok("登录成功", one(user.get("userName")), 1));
    }

    /** {userId}: signs the session (a new one when the call has none) in as that user → data [userName]. */
    static void ssoLogin(Call c) throws IOException {
        JsonObject user = c.store.find("mamUsers", "userId", c.str("userId"));
        if (user == null) {
            c.json(reply("1", "用户不存在"));
            return;
        }
        JsonObject session = session(c);
        if (session == null) {
            session = newSession(c);
        }
        session.addProperty("userId", text(user, "userId"));
        c.json(ok("登录成功", one(user.get("userName")), 1));
    }

    /** {} → data [the session user's UserPerm: modules with their actions, workflows, deploys]. */
    static void userPerm(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        JsonObject perm = new JsonObject();
        perm.add("userId", user.get("userId"));
        perm.add("userName", user.get("userName"));
        perm.add("tenantId", user.get("tenantId"));
        perm.addProperty("aliAiShowStatus", false);
        perm.addProperty("isAiUSer", false);
        perm.addProperty("isStoryUser", false);
        perm.addProperty("isSearchUser", true);
        perm.addProperty("systemName", "融媒体素材库");
        perm.addProperty("listUploadPathOwnerGroup", 0);
        JsonArray permList = new JsonArray();
        JsonObject held = user.getAsJsonObject("perms");
        for (JsonElement e : c.store.list("mamPerms")) {
            JsonObject module = e.getAsJsonObject();
            if (!held.has(text(module, "name"))) {
                continue;
            }
            JsonObject row = permRow(module, 0, text(module, "name"), text(module, "nickName"),
                    module.get("order").getAsInt(), 1);
            row.add("children", new JsonArray());
            JsonArray actions = new JsonArray();
            JsonArray catalogue = module.getAsJsonArray("actions");
            for (int i = 0; i < catalogue.size(); i++) {
                String action = catalogue.get(i).getAsString();
                if (contains(held.getAsJsonArray(text(module, "name")), action)) {
                    actions.add(permRow(module, module.get("id").getAsInt(), action, action, i + 1, 2));
                }
            }
            row.add("permActions", actions);
            permList.add(row);
        }
        perm.add("permList", permList);
        JsonArray workflows = new JsonArray();
        for (JsonObject w : rows(c.store, "mamWorkflows", w -> contains(w.getAsJsonArray("applicantIds"), text(user, "userId")))) {
            workflows.add(w.get("workflowId"));
        }
        perm.add("workflowInfoList", workflows);
        JsonArray deploys = new JsonArray();
        for (JsonElement d : user.getAsJsonArray("deploy")) {
            JsonObject deploy = d.getAsJsonObject().deepCopy();
            deploy.add("searchType", null);
            deploys.add(deploy);
        }
        perm.add("depolyList", deploys);
        perm.add("groupPermList", deploys.deepCopy());
        c.json(ok("成功", one(perm), 1));
    }

    private static JsonObject permRow(JsonObject module, int pid, String name, String nickName, int order, int permType) {
        JsonObject row = new JsonObject();
        row.addProperty("id", pid == 0 ? module.get("id").getAsInt() : pid * 100 + order);
        row.addProperty("pid", pid);
        row.addProperty("name", name);
        row.addProperty("order", order);
        row.addProperty("permType", permType);
        row.addProperty("nickName", nickName);
        row.addProperty("icon", "");
        row.addProperty("redirect", "");
        row.addProperty("path", pid == 0 ? text(module, "path") : "");
        row.addProperty("component", pid == 0 ? text(module, "component") : "");
        row.addProperty("isStore", 0);
        row.addProperty("controlType", pid == 0 ? "menu" : "button");
        row.addProperty("isOrganiz", 0);
        return row;
    }

    /** {uploadPermType, userId} → data [{name}]: the library modules the user may upload into. */
    static void uploadPerm(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonElement name : user.getAsJsonArray("uploadPerms")) {
            JsonObject row = new JsonObject();
            row.add("name", name);
            data.add(row);
        }
        c.json(ok("成功", data, data.size()));
    }

    /** {tenantId} → data: the tenant's group tree as [{mId, mParentId, mName}]. */
    static void classify(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonObject g : rows(c.store, "mamGroups", g -> sameTenant(g, user))) {
            JsonObject row = new JsonObject();
            row.add("mId", g.get("id"));
            row.add("mParentId", g.get("parentId"));
            row.add("mName", g.get("name"));
            data.add(row);
        }
        c.json(ok("成功", data, data.size()));
    }

    /** {groupIds, tenantId, nickName, roleId} → data [{userId, nickName}]: the people of those groups. */
    static void usersOfGroups(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        Set<String> groups = new HashSet<>(ids(c.in().get("groupIds")));
        String nickName = blankToNull(c.str("nickName"));
        String roleId = blankToNull(c.str("roleId"));
        JsonArray data = new JsonArray();
        for (JsonObject u : rows(c.store, "mamUsers", u -> sameTenant(u, user) && groups.contains(text(u, "groupId"))
                && (nickName == null || text(u, "nickName").contains(nickName))
                && (roleId == null || contains(u.getAsJsonArray("roleIds"), roleId)))) {
            JsonObject row = new JsonObject();
            row.add("userId", u.get("userId"));
            row.add("nickName", u.get("nickName"));
            data.add(row);
        }
        c.json(ok("成功", data, data.size()));
    }

    // ---------------------------------------------------------------- browsing and search

    /**
     * The libraries' listing. isRelease 1: the asset pool (released files, all folders); isShare 1:
     * the public library; else userId [the user]: the user's personal library. parentPath "/x" lists
     * that folder, "" (or none) every folder; keyWords matches names (and counts as a hot word);
     * mediaType 1 image, 2 audio, 3 video, 4 document, 5 other (0 all, folders too); pageNum, pageSize.
     * → data [{havePerm, mediaAssetsList}], total.
     */
    static void search(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null || !sameUser(c, user, c.str("loginUserId"))) {
            return;
        }
        boolean pool = "1".equals(c.str("isRelease"));
        boolean shared = "1".equals(c.str("isShare"));
        String me = text(user, "userId");
        String module = pool ? POOL_MODULE : shared ? SHARE_MODULE : MY_MODULE;
        String permId = blankToNull(c.str("permId"));
        List<String> owners = ids(c.in().get("userId"));
        boolean havePerm = user.getAsJsonObject("perms").has(module)
                && (permId == null || permId.equals(String.valueOf(moduleId(c.store, module))))
                && (pool || shared || (!owners.isEmpty() && owners.stream().allMatch(me::equals)));
        String parent = pool ? null : blankToNull(c.str("parentPath"));
        String keyWords = blankToNull(c.str("keyWords"));
        int mediaType = Integer.parseInt(c.str("mediaType") == null ? "0" : c.str("mediaType"));
        List<JsonObject> found = havePerm ? rows(c.store, "mamAssets", a -> sameTenant(a, user)
                && (pool ? a.get("isRelease").getAsInt() == 1 && type(a) != FOLDER
                : shared ? PUBLIC.equals(text(a, "library")) : inLibrary(a, PERSONAL, me))
                && (parent == null || parent.equals(text(a, "parentPath")))
                && (keyWords == null || text(a, "mediaName").toLowerCase().contains(keyWords.toLowerCase()))
                && ofMediaType(type(a), mediaType)) : new ArrayList<>();
        found.sort(Comparator.comparing((JsonObject a) -> type(a) != FOLDER)
                .thenComparing(a -> text(a, "updateTime"), Comparator.reverseOrder())
                .thenComparing(a -> a.get("assetId").getAsLong(), Comparator.reverseOrder()));
        if (keyWords != null && "1".equals(c.str("pageNum"))) {
            countHotWord(c.store, user, keyWords);
        }
        JsonArray list = new JsonArray();
        Set<String> collected = collectedBy(c.store, me);
        for (JsonObject a : page(c, found)) {
            list.add(view(c.store, a, collected));
        }
        JsonObject result = new JsonObject();
        result.addProperty("havePerm", havePerm);
        result.add("mediaAssetsList", list);
        c.json(ok("成功", one(result), found.size()));
    }

    private static boolean ofMediaType(int type, int mediaType) {
        if (mediaType == 0) {
            return true;
        }
        return mediaType == 5 ? type != FOLDER && (type < 1 || type > 4) : type == mediaType;
    }

    private static void countHotWord(Store store, JsonObject user, String word) {
        for (JsonObject w : rows(store, "mamHotWords", w -> sameTenant(w, user))) {
            if (text(w, "searchName").equals(word)) {
                w.addProperty("count", w.get("count").getAsInt() + 1);
                return;
            }
        }
        JsonObject w = new JsonObject();
        w.add("tenantId", user.get("tenantId"));
        w.addProperty("searchName", word);
        w.addProperty("count", 1);
        store.list("mamHotWords").add(w);
    }

    /** {pageSize, tenantId} → data [{searchName}]: the tenant's most searched words. */
    static void wordCloud(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        List<JsonObject> words = rows(c.store, "mamHotWords", w -> sameTenant(w, user));
        words.sort(Comparator.comparing((JsonObject w) -> w.get("count").getAsInt()).reversed());
        int size = c.str("pageSize") == null ? words.size() : Integer.parseInt(c.str("pageSize"));
        JsonArray data = new JsonArray();
        for (JsonObject w : words.subList(0, Math.min(size, words.size()))) {
            JsonObject row = new JsonObject();
            row.add("searchName", w.get("searchName"));
            data.add(row);
        }
        c.json(ok("成功", data, words.size()));
    }

    // ---------------------------------------------------------------- folders and library changes

    /** {dirName, isShare (1 public, else personal), parentPath, source, tenantId, userId, searchList}. */
    static void createDir(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        String library = "1".equals(c.str("isShare")) ? PUBLIC : PERSONAL;
        String name = String.valueOf(c.str("dirName")).trim();
        String parent = c.str("parentPath") == null ? "/" : c.str("parentPath");
        String refused = !hasModule(user, library) ? "无操作权限"
                : !validName(name) ? "文件夹名称不合法"
                : !pathExists(c.store, library, text(user, "userId"), parent) ? "目标文件夹不存在"
                : folderAt(c.store, library, text(user, "userId"), childPath(parent, name)) != null ? "该文件夹已存在" : null;
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        JsonObject folder = newAsset(c.store, user, library, name, FOLDER, "", parent);
        JsonArray deploy = new JsonArray();
        for (JsonElement d : c.in().has("searchList") ? c.in().getAsJsonArray("searchList") : new JsonArray()) {
            JsonObject row = new JsonObject();
            row.add("depolyId", d.getAsJsonObject().get("deployId"));
            row.add("depolyValue", d.getAsJsonObject().get("deployValue"));
            deploy.add(row);
        }
        folder.add("depolyList", deploy);
        c.json(ok("新建文件夹成功", new JsonArray(), 0));
    }

    /** {assetId (a folder), newName}: renames it, and the paths of everything in it. */
    static void renameDir(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        JsonObject folder = c.store.find("mamAssets", "assetId", c.str("assetId"));
        String name = String.valueOf(c.str("newName")).trim();
        String refused = folder == null || type(folder) != FOLDER || !sameTenant(folder, user) ? "文件夹不存在"
                : !mayChange(user, folder, "media:reName") ? "无操作权限"
                : !validName(name) ? "文件夹名称不合法"
                : !name.equals(text(folder, "mediaName")) && folderAt(c.store, text(folder, "library"),
                text(folder, "ownerId"), childPath(text(folder, "parentPath"), name)) != null ? "该文件夹已存在" : null;
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        String old = path(folder);
        folder.addProperty("mediaName", name);
        folder.addProperty("updateTime", now());
        repath(c.store, folder, old, path(folder));
        c.json(ok("重命名成功", new JsonArray(), 0));
    }

    /** {parentPath, isShare 1 (public) or none (the user's personal library)} → data: the folders in it. */
    static void listFolders(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        String library = "1".equals(c.str("isShare")) ? PUBLIC : PERSONAL;
        String parent = c.str("parentPath") == null ? "/" : c.str("parentPath");
        List<JsonObject> folders = rows(c.store, "mamAssets", a -> type(a) == FOLDER && sameTenant(a, user)
                && inLibrary(a, library, text(user, "userId")) && parent.equals(text(a, "parentPath")));
        folders.sort(Comparator.comparing(a -> text(a, "mediaName")));
        JsonArray data = new JsonArray();
        for (JsonObject f : folders) {
            JsonObject row = new JsonObject();
            row.addProperty("assetId", text(f, "assetId"));
            for (String field : new String[]{"tenantId", "mediaName", "type", "parentPath", "createTime", "updateTime",
                    "isRelease", "isShare"}) {
                row.add(field, f.get(field));
            }
            row.add("createBy", f.get("ownerId"));
            row.addProperty("isDir", 1);
            row.addProperty("userDelete", 0);
            row.addProperty("mediaSource", 1);
            row.add("depolyList", f.has("depolyList") ? f.get("depolyList") : new JsonArray());
            data.add(row);
        }
        c.json(ok("成功", data, data.size()));
    }

    /**
     * {targetAssetId (a folder, or "" for the root of the moved items' own library), movedAssetId [ids]}:
     * moves them, folders with their content.
     */
    static void move(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        String targetId = blankToNull(c.str("targetAssetId"));
        JsonObject target = targetId == null ? null : c.store.find("mamAssets", "assetId", targetId);
        List<JsonObject> moved = assets(c.store, user, ids(c.in().get("movedAssetId")));
        String refused = moved == null || moved.isEmpty() ? "文件不存在"
                : targetId != null && (target == null || type(target) != FOLDER || !sameTenant(target, user)) ? "目标文件夹不存在" : null;
        for (int i = 0; refused == null && i < moved.size(); i++) {
            JsonObject a = moved.get(i);
            String to = target == null ? "/" : path(target);
            if (!mayChange(user, a, "media:moveTo")) {
                refused = "无操作权限";
            } else if (target != null && !inLibrary(target, text(a, "library"), text(a, "ownerId"))) {
                refused = "不能移动到其他库";
            } else if (type(a) == FOLDER && (to.equals(path(a)) || to.startsWith(path(a) + "/"))) {
                refused = "不能移动到自身或其子文件夹";
            } else if (type(a) == FOLDER && !to.equals(text(a, "parentPath"))
                    && folderAt(c.store, text(a, "library"), text(a, "ownerId"), childPath(to, text(a, "mediaName"))) != null) {
                refused = "目标文件夹中已有同名文件夹";
            }
        }
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        for (JsonObject a : moved) {
            String old = path(a);
            a.addProperty("parentPath", target == null ? "/" : path(target));
            a.addProperty("updateTime", now());
            if (type(a) == FOLDER) {
                repath(c.store, a, old, path(a));
            }
        }
        c.json(ok("移动成功", new JsonArray(), 0));
    }

    /** {userId, idList [ids]}: deletes the user's own personal items, folders with their content. */
    static void deletePersonal(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        List<JsonObject> items = assets(c.store, user, ids(c.in().get("idList")));
        if (items == null || items.isEmpty()) {
            c.json(reply("1", "文件不存在"));
            return;
        }
        for (JsonObject a : items) {
            if (!PERSONAL.equals(text(a, "library")) || !mayChange(user, a, "media:del")) {
                c.json(reply("1", "无操作权限"));
                return;
            }
        }
        items.forEach(a -> remove(c.store, a));
        c.json(ok("删除成功", new JsonArray(), 0));
    }

    /**
     * {isShare, mediaAssetsList [ids], parentPath, userId}. isShare 1 ("公开"): the user's personal files
     * get a copy in the public library's parentPath and are marked shared. isShare 0 (delete in the
     * public library): the public items go, folders with their content, their originals unmarked.
     */
    static void shareToPublic(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        boolean open = "1".equals(c.str("isShare"));
        String parent = c.str("parentPath") == null ? "/" : c.str("parentPath");
        List<JsonObject> items = assets(c.store, user, ids(c.in().get("mediaAssetsList")));
        String refused = items == null || items.isEmpty() ? "文件不存在"
                : open && !pathExists(c.store, PUBLIC, "", parent) ? "目标文件夹不存在" : null;
        for (int i = 0; refused == null && i < items.size(); i++) {
            JsonObject a = items.get(i);
            if (open ? !PERSONAL.equals(text(a, "library")) || type(a) == FOLDER || !mayChange(user, a, "media:share")
                    : !PUBLIC.equals(text(a, "library")) || !mayChange(user, a, "media:del")) {
                refused = "无操作权限";
            } else if (open && a.get("isShare").getAsInt() == 1) {
                refused = "所选文件已公开";
            }
        }
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        for (JsonObject a : items) {
            if (open) {
                JsonObject copy = newAsset(c.store, user, PUBLIC, text(a, "mediaName"), type(a), text(a, "fileFormat"), parent);
                copy.add("ownerId", a.get("ownerId"));
                copy.add("md5", a.get("md5"));
                copy.add("size", a.get("size"));
                copy.add("sourceId", a.get("assetId"));
                a.addProperty("isShare", 1);
            } else {
                remove(c.store, a);
            }
        }
        c.json(ok(open ? "公开成功" : "删除成功", new JsonArray(), 0));
    }

    /**
     * {isRelease 1 or 0, position, mediaAssetsList [ids], userId}: puts files into the asset pool or
     * takes them out. Where a release workflow names the user, a file needs an approved application.
     */
    static void release(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        boolean in = "1".equals(c.str("isRelease"));
        List<JsonObject> items = assets(c.store, user, ids(c.in().get("mediaAssetsList")));
        String refused = items == null || items.isEmpty() ? "文件不存在" : null;
        for (int i = 0; refused == null && i < items.size(); i++) {
            JsonObject a = items.get(i);
            if (type(a) == FOLDER || !(mayChange(user, a, "media:release") || !in && hasAction(user, POOL_MODULE, "media:release"))) {
                refused = "无操作权限";
            } else if (in && needsApproval(c.store, user, a, 1)) {
                refused = "发布需要审批，请先提交申请";
            }
        }
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        for (JsonObject a : items) {
            a.addProperty("isRelease", in ? 1 : 0);
            a.addProperty("updateTime", now());
        }
        c.json(ok(in ? "发布成功" : "取消发布成功", new JsonArray(), 0));
    }

    // ---------------------------------------------------------------- collections

    /** [{permId, assetId, tenantId, userId}, ...]: collects the assets. */
    static void addCollect(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        JsonArray items = JsonParser.parseString(new String(c.body(), StandardCharsets.UTF_8)).getAsJsonArray();
        Set<String> collected = collectedBy(c.store, text(user, "userId"));
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject a = c.store.find("mamAssets", "assetId", text(item, "assetId"));
            if (!text(user, "userId").equals(text(item, "userId")) || !sameTenant(item, user)) {
                c.json(reply("1", "用户或租户不符"));
                return;
            }
            if (a == null || !sameTenant(a, user)) {
                c.json(reply("1", "文件不存在"));
                return;
            }
            if (collected.add(text(a, "assetId"))) {
                JsonObject row = new JsonObject();
                row.add("userId", user.get("userId"));
                row.add("assetId", a.get("assetId"));
                row.add("permId", item.get("permId"));
                row.add("tenantId", user.get("tenantId"));
                row.addProperty("collectTime", now());
                added.add(row);
            }
        }
        if (added.isEmpty()) {
            c.json(reply("1", "所选文件均已收藏"));
            return;
        }
        added.forEach(c.store.list("mamCollects")::add);
        c.json(ok("收藏成功", new JsonArray(), 0));
    }

    /** {permId, collectIds [asset ids], tenantId, userId}: uncollects them. */
    static void delCollect(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        Set<String> ids = new HashSet<>(ids(c.in().get("collectIds")));
        JsonArray collects = c.store.list("mamCollects");
        int before = collects.size();
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject row = collects.get(i).getAsJsonObject();
            if (text(user, "userId").equals(text(row, "userId")) && ids.contains(text(row, "assetId"))) {
                collects.remove(i);
            }
        }
        c.json(before == collects.size() ? reply("1", "所选文件未收藏") : ok("取消收藏成功", new JsonArray(), 0));
    }

    /** {pageNum, pageSize, mediaName, ...} → data [{mediaResultWrapperDTOS: the user's collected assets}], total. */
    static void collects(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        String name = blankToNull(c.str("mediaName"));
        List<JsonObject> rows = rows(c.store, "mamCollects", r -> text(user, "userId").equals(text(r, "userId")));
        rows.sort(Comparator.comparing((JsonObject r) -> text(r, "collectTime")).reversed());
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject item = assetRow(c.store.find("mamAssets", "assetId", text(r, "assetId")), r.get("assetId"), true);
            item.add("permId", r.get("permId"));
            item.addProperty("insertTime", text(r, "collectTime"));
            if (name == null || text(item, "mediaName").contains(name)) {
                shown.add(item);
            }
        }
        c.json(ok("成功", one(wrapper(page(c, shown))), shown.size()));
    }

    // ---------------------------------------------------------------- shares and share links

    /** {assetIds "1,2", permId, tenantId, userId, receiveUserIds "u1,u2"}: shares the assets with them. */
    static void addShare(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        List<JsonObject> items = assets(c.store, user, ids(c.in().get("assetIds")));
        List<String> receivers = ids(c.in().get("receiveUserIds"));
        String refused = items == null || items.isEmpty() ? "文件不存在" : receivers.isEmpty() ? "请选择分享人" : null;
        for (String r : receivers) {
            JsonObject u = c.store.find("mamUsers", "userId", r);
            if (refused == null && (u == null || !sameTenant(u, user))) {
                refused = "分享人不存在";
            }
        }
        for (int i = 0; refused == null && i < items.size(); i++) {
            if (!visible(items.get(i), user)) {
                refused = "无操作权限";
            }
        }
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        JsonObject share = new JsonObject();
        share.addProperty("shareId", nextId(c.store, "mamShares", "shareId", 4000));
        share.add("tenantId", user.get("tenantId"));
        share.add("shareUserId", user.get("userId"));
        JsonArray assetIds = new JsonArray();
        items.forEach(a -> assetIds.add(a.get("assetId")));
        share.add("assetIds", assetIds);
        JsonArray receiverIds = new JsonArray();
        receivers.forEach(receiverIds::add);
        share.add("receiveUserIds", receiverIds);
        share.addProperty("permId", c.str("permId") == null ? 0 : Integer.parseInt(c.str("permId")));
        share.addProperty("status", 1);
        share.addProperty("insertTime", now());
        share.addProperty("updateTime", now());
        c.store.list("mamShares").add(share);
        c.json(ok("分享成功", new JsonArray(), 0));
    }

    /** {pageNum, pageSize} → data: the user's live shares, newest first, total. */
    static void myShares(Call c) throws IOException {
        shareList(c, (share, me) -> me.equals(text(share, "shareUserId")));
    }

    /** {pageNum, pageSize} → data: the live shares made to the user, newest first, total. */
    static void sharesToMe(Call c) throws IOException {
        shareList(c, (share, me) -> contains(share.getAsJsonArray("receiveUserIds"), me));
    }

    private static void shareList(Call c, java.util.function.BiPredicate<JsonObject, String> mine) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        List<JsonObject> shares = rows(c.store, "mamShares", s -> s.get("status").getAsInt() == 1 && mine.test(s, text(user, "userId")));
        shares.sort(Comparator.comparing((JsonObject s) -> text(s, "insertTime")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject s : page(c, shares)) {
            data.add(shareRow(c.store, s, user));
        }
        c.json(ok("成功", data, shares.size()));
    }

    /**
     * One share as a MyShareBean: the share's fields and its first asset still there (type 0 when all
     * are gone).
     */
    private static JsonObject shareRow(Store store, JsonObject share, JsonObject viewer) {
        JsonArray assetIds = share.getAsJsonArray("assetIds");
        JsonObject first = null;
        for (JsonElement id : assetIds) {
            first = first != null ? first : store.find("mamAssets", "assetId", id.getAsString());
        }
        JsonObject row = assetRow(first, assetIds.get(0), collectedBy(store, text(viewer, "userId"))
                .contains(first == null ? "" : text(first, "assetId")));
        shareFields(store, share, row);
        List<String> ids = new ArrayList<>();
        assetIds.forEach(id -> ids.add(id.getAsString()));
        row.addProperty("assetIds", String.join(",", ids));
        List<String> names = new ArrayList<>();
        List<String> receivers = new ArrayList<>();
        for (JsonElement r : share.getAsJsonArray("receiveUserIds")) {
            receivers.add(r.getAsString());
            JsonObject u = store.find("mamUsers", "userId", r.getAsString());
            names.add(u == null ? r.getAsString() : text(u, "nickName"));
        }
        row.addProperty("receiveUserIds", String.join(",", receivers));
        row.addProperty("receiveUserNames", String.join(",", names));
        row.addProperty("receiveUserNum", receivers.size());
        row.addProperty("shareNum", assetIds.size());
        row.add("status", share.get("status"));
        return row;
    }

    private static void shareFields(Store store, JsonObject share, JsonObject row) {
        JsonObject sharer = store.find("mamUsers", "userId", text(share, "shareUserId"));
        row.addProperty("shareId", text(share, "shareId"));
        row.add("shareUserId", share.get("shareUserId"));
        row.addProperty("shareUserName", sharer == null ? "" : text(sharer, "nickName"));
        row.add("tenantId", share.get("tenantId"));
        row.add("insertTime", share.get("insertTime"));
        row.add("permId", share.get("permId"));
    }

    /** {userId, shareIds "1,2"}: ends the user's own shares. */
    static void cancelShare(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        List<JsonObject> shares = new ArrayList<>();
        for (String id : ids(c.in().get("shareIds"))) {
            JsonObject s = c.store.find("mamShares", "shareId", id);
            if (s == null || s.get("status").getAsInt() != 1 || !text(user, "userId").equals(text(s, "shareUserId"))) {
                c.json(reply("1", "分享不存在"));
                return;
            }
            shares.add(s);
        }
        if (shares.isEmpty()) {
            c.json(reply("1", "请选择分享"));
            return;
        }
        for (JsonObject s : shares) {
            s.addProperty("status", 0);
            s.addProperty("updateTime", now());
        }
        c.json(ok("取消分享成功", new JsonArray(), 0));
    }

    /** {shareId, pageNum, pageSize, mediaName} → data [{mediaResultWrapperDTOS: the share's assets}], total. */
    static void shareDetail(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        JsonObject share = c.store.find("mamShares", "shareId", c.str("shareId"));
        String me = text(user, "userId");
        if (share == null || share.get("status").getAsInt() != 1
                || !(me.equals(text(share, "shareUserId")) || contains(share.getAsJsonArray("receiveUserIds"), me))) {
            c.json(reply("1", "分享不存在或已取消"));
            return;
        }
        String name = blankToNull(c.str("mediaName"));
        Set<String> collected = collectedBy(c.store, me);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement id : share.getAsJsonArray("assetIds")) {
            JsonObject row = assetRow(c.store.find("mamAssets", "assetId", id.getAsString()), id, collected.contains(id.getAsString()));
            shareFields(c.store, share, row);
            if (name == null || text(row, "mediaName").contains(name)) {
                shown.add(row);
            }
        }
        c.json(ok("成功", one(wrapper(page(c, shown))), shown.size()));
    }

    /**
     * {assetId "1,2", assetShareUserId, day (1, 7, 30 or -1 for ever), shareCode (4 letters and digits,
     * or "" for a random one), tenantId} → data [{pathCode, shareCode}]: a link to the assets.
     */
    static void shareLink(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null || !sameUser(c, user, c.str("assetShareUserId"))) {
            return;
        }
        List<JsonObject> items = assets(c.store, user, ids(c.in().get("assetId")));
        String day = String.valueOf(c.str("day"));
        String code = c.str("shareCode") == null ? "" : c.str("shareCode").trim();
        String refused = items == null || items.isEmpty() || !items.stream().allMatch(a -> visible(a, user)) ? "文件不存在"
                : !List.of("1", "7", "30", "-1").contains(day) ? "有效期不合法"
                : !code.isEmpty() && !code.matches("(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{4}") ? "提取码须为4位数字和字母" : null;
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        while (code.isEmpty() || !code.matches(".*[a-z].*") || !code.matches(".*[0-9].*")) {
            code = randomText(CODE_CHARS, 4);
        }
        JsonObject link = new JsonObject();
        link.addProperty("pathCode", randomText("0123456789abcdef", 16));
        link.addProperty("shareCode", code);
        JsonArray assetIds = new JsonArray();
        items.forEach(a -> assetIds.add(a.get("assetId")));
        link.add("assetIds", assetIds);
        link.add("userId", user.get("userId"));
        link.add("tenantId", user.get("tenantId"));
        link.addProperty("createTime", now());
        link.addProperty("expireTime", "-1".equals(day) ? "" : LocalDateTime.now().plusDays(Long.parseLong(day)).format(TIME));
        c.store.list("mamShareLinks").add(link);
        JsonObject row = new JsonObject();
        row.add("pathCode", link.get("pathCode"));
        row.add("shareCode", link.get("shareCode"));
        c.json(ok("创建成功", one(row), 1));
    }

    // ---------------------------------------------------------------- approval workflow

    /** {applyType (1 release, 2 download), userId, assetIds, tenantId} → data [{status: approval needed}]. */
    static void needApproval(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        List<JsonObject> items = assets(c.store, user, ids(c.in().get("assetIds")));
        if (items == null || items.isEmpty()) {
            c.json(reply("1", "文件不存在"));
            return;
        }
        int applyType = Integer.parseInt(String.valueOf(c.str("applyType")));
        JsonObject row = new JsonObject();
        row.addProperty("status", items.stream().anyMatch(a -> needsApproval(c.store, user, a, applyType)));
        c.json(ok("成功", one(row), 1));
    }

    /** {applyRemark, applyType, assetIds "1,2", tenantId, userId}: one application per asset, in review. */
    static void apply(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        int applyType = Integer.parseInt(String.valueOf(c.str("applyType")));
        JsonObject workflow = workflow(c.store, user, applyType);
        List<JsonObject> items = assets(c.store, user, ids(c.in().get("assetIds")));
        String me = text(user, "userId");
        String refused = workflow == null ? "无需审批" : items == null || items.isEmpty() ? "文件不存在" : null;
        for (int i = 0; refused == null && i < items.size(); i++) {
            String id = text(items.get(i), "assetId");
            if (!rows(c.store, "mamApprovals", r -> me.equals(text(r, "applyUserId")) && id.equals(text(r, "assetId"))
                    && r.get("applyType").getAsInt() == applyType && r.get("approveStatus").getAsInt() == 0).isEmpty()) {
                refused = "所选文件已在审核中";
            }
        }
        if (refused != null) {
            c.json(reply("1", refused));
            return;
        }
        long approveId = nextId(c.store, "mamApprovals", "approveId", 5000);
        long historyId = nextId(c.store, "mamApprovals", "historyId", 6000);
        for (JsonObject a : items) {
            JsonArray approvals = c.store.list("mamApprovals");
            for (int i = approvals.size() - 1; i >= 0; i--) {
                JsonObject r = approvals.get(i).getAsJsonObject();
                if (me.equals(text(r, "applyUserId")) && text(a, "assetId").equals(text(r, "assetId"))
                        && r.get("applyType").getAsInt() == applyType) {
                    approvals.remove(i);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("approveId", approveId++);
            r.addProperty("historyId", historyId++);
            r.add("workflowId", workflow.get("workflowId"));
            r.addProperty("applyType", applyType);
            r.add("assetId", a.get("assetId"));
            r.add("mediaName", a.get("mediaName"));
            r.add("tenantId", user.get("tenantId"));
            r.add("applyUserId", user.get("userId"));
            r.addProperty("applyDate", now());
            r.addProperty("applyRemark", String.valueOf(c.str("applyRemark") == null ? "" : c.str("applyRemark")));
            r.addProperty("approveStatus", 0);
            r.addProperty("node", 1);
            approvals.add(r);
        }
        c.json(ok("申请已提交，请等待审核", new JsonArray(), 0));
    }

    /**
     * {selectType ("1" the user's applications, "2" those the user approves), applyType, approveStatus,
     * mediaName, pageNum, pageSize} → data: AuditFileBean rows, newest first, total.
     */
    static void approvals(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        String me = text(user, "userId");
        boolean approving = "2".equals(c.str("selectType"));
        String applyType = blankToNull(c.str("applyType"));
        String status = blankToNull(c.str("approveStatus"));
        String name = blankToNull(c.str("mediaName"));
        List<JsonObject> found = rows(c.store, "mamApprovals", r -> sameTenant(r, user)
                && (approving ? approver(c.store, r, me) : me.equals(text(r, "applyUserId")))
                && (applyType == null || applyType.equals(text(r, "applyType")))
                && (status == null || status.equals(text(r, "approveStatus")))
                && (name == null || text(r, "mediaName").contains(name)));
        found.sort(Comparator.comparing((JsonObject r) -> text(r, "applyDate")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject r : page(c, found)) {
            JsonObject a = c.store.find("mamAssets", "assetId", text(r, "assetId"));
            JsonObject workflow = c.store.find("mamWorkflows", "workflowId", text(r, "workflowId"));
            JsonObject approverUser = r.has("approveUserId") ? c.store.find("mamUsers", "userId", text(r, "approveUserId")) : null;
            JsonObject row = new JsonObject();
            row.add("appInfoId", null);
            for (String field : new String[]{"approveId", "assetId", "applyType", "applyUserId", "applyDate", "applyRemark",
                    "approveStatus", "tenantId", "workflowId", "historyId", "approveUserId", "approveTime", "approveDesc", "node"}) {
                row.add(field, r.get(field));
            }
            int state = r.get("approveStatus").getAsInt();
            row.add("approveRoleId", workflow == null ? null : workflow.get("approveRoleId"));
            row.addProperty("approveDetailStatus", state);
            row.addProperty("isAllowApprove", state == 0 && approver(c.store, r, me));
            row.addProperty("isAllowRevoke", state == 0 && me.equals(text(r, "applyUserId")));
            row.addProperty("approveUserName", approverUser == null ? "" : text(approverUser, "nickName"));
            row.add("mediaName", r.get("mediaName"));
            row.addProperty("type", a == null ? 0 : type(a));
            row.addProperty("isShare", a == null ? 0 : a.get("isShare").getAsInt());
            row.addProperty("size", a == null || !a.has("size") ? 0 : a.get("size").getAsLong());
            row.addProperty("url", a == null ? "" : url(a));
            row.addProperty("coverImg", a == null ? "" : thumbnail(a));
            data.add(row);
        }
        c.json(ok("成功", data, found.size()));
    }

    /**
     * [{approveId, historyId, assetId, applyType, node, operation ("1" approve, "2" reject: by an
     * approver; "3" revoke: by the applicant), tenantId, userId, approveDesc}, ...] on applications in review.
     */
    static void approveBatch(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) {
            return;
        }
        String me = text(user, "userId");
        List<JsonObject> records = new ArrayList<>();
        List<String> operations = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(new String(c.body(), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject r = c.store.find("mamApprovals", "approveId", text(item, "approveId"));
            String operation = text(item, "operation");
            String refused = !me.equals(text(item, "userId")) || !sameTenant(item, user) ? "用户或租户不符"
                    : r == null || !text(r, "historyId").equals(text(item, "historyId"))
                    || !text(r, "assetId").equals(text(item, "assetId")) ? "审批记录不存在"
                    : r.get("approveStatus").getAsInt() != 0 ? "该申请已处理"
                    : "3".equals(operation) ? (me.equals(text(r, "applyUserId")) ? null : "只能撤销自己的申请")
                    : "1".equals(operation) || "2".equals(operation) ? (approver(c.store, r, me) ? null : "无审批权限")
                    : "操作不合法";
            if (refused != null) {
                c.json(reply("1", refused));
                return;
            }
            records.add(r);
            operations.add(operation);
        }
        for (int i = 0; i < records.size(); i++) {
            JsonObject r = records.get(i);
            if ("3".equals(operations.get(i))) {
                c.store.list("mamApprovals").remove(r);
            } else {
                r.addProperty("approveStatus", "1".equals(operations.get(i)) ? 1 : 2);
                r.add("approveUserId", user.get("userId"));
                r.addProperty("approveTime", now());
                r.addProperty("approveDesc", "1".equals(operations.get(i)) ? "同意" : "驳回");
            }
        }
        c.json(records.isEmpty() ? reply("1", "请选择申请") : ok("操作成功", new JsonArray(), 0));
    }

    /** The workflow of this apply type in which the user is an applicant, or null. */
    private static JsonObject workflow(Store store, JsonObject user, int applyType) {
        List<JsonObject> w = rows(store, "mamWorkflows", f -> sameTenant(f, user) && f.get("applyType").getAsInt() == applyType
                && contains(f.getAsJsonArray("applicantIds"), text(user, "userId")));
        return w.isEmpty() ? null : w.get(0);
    }

    /**
     * Whether the user must apply before releasing (1) or downloading (2) the asset: a workflow names
     * the user, the asset is not the user's own for a download, and no application of it is approved.
     */
    static boolean needsApproval(Store store, JsonObject user, JsonObject asset, int applyType) {
        String me = text(user, "userId");
        if (workflow(store, user, applyType) == null || applyType == 2 && PERSONAL.equals(text(asset, "library"))
                && me.equals(text(asset, "ownerId"))) {
            return false;
        }
        return rows(store, "mamApprovals", r -> me.equals(text(r, "applyUserId")) && text(asset, "assetId").equals(text(r, "assetId"))
                && r.get("applyType").getAsInt() == applyType && r.get("approveStatus").getAsInt() == 1).isEmpty();
    }

    private static boolean approver(Store store, JsonObject approval, String userId) {
        JsonObject w = store.find("mamWorkflows", "workflowId", text(approval, "workflowId"));
        return w != null && contains(w.getAsJsonArray("approverIds"), userId);
    }

    // ---------------------------------------------------------------- sessions

    /** The live session named by the call's MAMSESSION cookie, or null. */
    static JsonObject session(Call c) {
        String cookies = c.header("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) {
                JsonObject s = c.store.find("mamSessions", "id", p.substring(COOKIE.length() + 1));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** A new session, handed to the client in a Set-Cookie header. */
    static JsonObject newSession(Call c) {
        JsonObject s = new JsonObject();
        s.addProperty("id", randomText("0123456789ABCDEF", 32));
        c.store.list("mamSessions").add(s);
        c.responseHeader("Set-Cookie", COOKIE + "=" + text(s, "id") + "; Path=/; HttpOnly");
        return s;
    }

    /**
     * The session's user; null, answered, when no user is signed in or the call names another user or
     * tenant (userId, tenantId parameters).
     */
    static JsonObject signedIn(Call c) throws IOException {
        MamMedia.seedFiles(c.store);
        JsonObject session = session(c);
        JsonObject user = session == null ? null : c.store.find("mamUsers", "userId", text(session, "userId"));
        if (user == null) {
            c.json(reply("401", "登录已失效，请重新登录"));
            return null;
        }
        JsonElement userId = c.in().get("userId");
        String tenantId = blankToNull(c.str("tenantId"));
        if (userId != null && userId.isJsonPrimitive() && !sameUser(c, user, userId.getAsString())) {
            return null;
        }
        if (tenantId != null && !tenantId.equals(text(user, "tenantId"))) {
            c.json(reply("1", "用户或租户不符"));
            return null;
        }
        return user;
    }

    /** Whether the user named by the call (when it names one) is the signed-in one; answers when not. */
    private static boolean sameUser(Call c, JsonObject user, String named) throws IOException {
        if (named == null || named.isEmpty() || named.equals(text(user, "userId"))) {
            return true;
        }
        c.json(reply("1", "用户或租户不符"));
        return false;
    }

    /** Base64 of one 1024-bit RSA block, as the app's RSAEncryptUtil makes it. */
    private static boolean rsaBlock(String field) {
        try {
            return field != null && Base64.getMimeDecoder().decode(field).length == 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- the libraries' records

    /**
     * A new record in a library: folders (type 100) and files; the caller sets a file's md5 and size.
     */
    static JsonObject newAsset(Store store, JsonObject user, String library, String name, int type, String format, String parent) {
        JsonObject a = new JsonObject();
        a.addProperty("assetId", nextId(store, "mamAssets", "assetId", 3000));
        a.add("tenantId", user.get("tenantId"));
        a.addProperty("library", library);
        a.add("ownerId", user.get("userId"));
        a.addProperty("mediaName", name);
        a.addProperty("type", type);
        a.addProperty("fileFormat", format);
        a.addProperty("parentPath", parent);
        a.addProperty("isShare", PUBLIC.equals(library) ? 1 : 0);
        a.addProperty("isRelease", 0);
        a.addProperty("createTime", now());
        a.addProperty("updateTime", now());
        store.list("mamAssets").add(a);
        return a;
    }

    /** The asset as the app's AssetLibraryBean. */
    static JsonObject view(Store store, JsonObject a, Set<String> collected) {
        JsonObject owner = store.find("mamUsers", "userId", text(a, "ownerId"));
        boolean folder = type(a) == FOLDER;
        JsonObject v = new JsonObject();
        for (String field : new String[]{"assetId", "createTime", "updateTime", "mediaName", "type", "fileFormat",
                "isRelease", "isShare", "parentPath"}) {
            v.add(field, a.get(field));
        }
        v.addProperty("size", a.has("size") ? a.get("size").getAsLong() : 0);
        v.addProperty("duration", "");
        v.addProperty("uploadUserId", text(a, "ownerId"));
        v.addProperty("userName", owner == null ? "" : text(owner, "nickName"));
        v.addProperty("groupId", owner == null ? "" : text(owner, "groupId"));
        v.addProperty("wosName", text(a, "mediaName"));
        v.addProperty("showMediaName", text(a, "mediaName"));
        v.addProperty("url", folder ? "" : url(a));
        v.addProperty("thumbnailUrl", thumbnail(a));
        v.addProperty("coverImageUrl", thumbnail(a));
        v.addProperty("showUrl", "");
        v.addProperty("m3u8Url", "");
        v.addProperty("transcodeStatus", folder ? 0 : 1);
        v.addProperty("mediaSource", 1);
        v.addProperty("aiVideoCheckStatus", 0);
        v.addProperty("status", a.get("isRelease").getAsInt() == 1 ? 3 : a.get("isShare").getAsInt());
        v.addProperty("folder", folder);
        v.addProperty("notFolder", !folder);
        v.addProperty("isCollection", collected.contains(text(a, "assetId")));
        v.add("thumbnails", new JsonArray());
        return v;
    }

    /** An asset (null when it is gone: type 0) as the app's MyShareBean. */
    private static JsonObject assetRow(JsonObject a, JsonElement assetId, boolean collected) {
        JsonObject row = new JsonObject();
        row.addProperty("assetId", assetId.getAsString());
        row.addProperty("mediaName", a == null ? "" : text(a, "mediaName"));
        row.addProperty("type", a == null ? 0 : type(a));
        row.addProperty("url", a == null ? "" : url(a));
        row.addProperty("thumbnailUrl", a == null ? "" : thumbnail(a));
        row.addProperty("coverImageUrl", a == null ? "" : thumbnail(a));
        row.addProperty("size", a == null || !a.has("size") ? 0 : a.get("size").getAsLong());
        row.add("fileFormat", a == null ? null : a.get("fileFormat"));
        row.addProperty("updateTime", a == null ? "" : text(a, "updateTime"));
        row.addProperty("isCollection", collected && a != null);
        return row;
    }

    private static JsonObject wrapper(List<JsonObject> rows) {
        JsonObject w = new JsonObject();
        w.addProperty("rightKeyWords", false);
        w.addProperty("searchStatus", "");
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        w.add("mediaResultWrapperDTOS", list);
        return w;
    }

    static String url(JsonObject a) {
        String format = text(a, "fileFormat");
        return "http://files.example/mam/files/" + text(a, "assetId") + (format.isEmpty() ? "" : "." + format);
    }

    private static String thumbnail(JsonObject a) {
        return type(a) == 1 ? url(a) : "";
    }

    static int type(JsonObject a) {
        return a.get("type").getAsInt();
    }

    /** The folder path that a folder's content has as parentPath. */
    static String path(JsonObject folder) {
        return childPath(text(folder, "parentPath"), text(folder, "mediaName"));
    }

    static String childPath(String parent, String name) {
        return "/".equals(parent) ? "/" + name : parent + "/" + name;
    }

    /** Whether the record is in the public library, or in this owner's personal one. */
    static boolean inLibrary(JsonObject a, String library, String ownerId) {
        return library.equals(text(a, "library")) && (PUBLIC.equals(library) || ownerId.equals(text(a, "ownerId")));
    }

    static JsonObject folderAt(Store store, String library, String ownerId, String path) {
        for (JsonObject f : rows(store, "mamAssets", a -> type(a) == FOLDER && inLibrary(a, library, ownerId))) {
            if (path.equals(path(f))) {
                return f;
            }
        }
        return null;
    }

    static boolean pathExists(Store store, String library, String ownerId, String path) {
        return "/".equals(path) || folderAt(store, library, ownerId, path) != null;
    }

    /** Gives everything under a moved or renamed folder its new path. */
    private static void repath(Store store, JsonObject folder, String old, String now) {
        for (JsonObject a : rows(store, "mamAssets", a -> a != folder && inLibrary(a, text(folder, "library"), text(folder, "ownerId")))) {
            String p = text(a, "parentPath");
            if (p.equals(old) || p.startsWith(old + "/")) {
                a.addProperty("parentPath", now + p.substring(old.length()));
            }
        }
    }

    /** Deletes a record, a folder with its content; a public copy's original is no longer shared. */
    private static void remove(Store store, JsonObject a) {
        JsonArray all = store.list("mamAssets");
        if (type(a) == FOLDER) {
            String p = path(a);
            for (JsonObject in : rows(store, "mamAssets", x -> inLibrary(x, text(a, "library"), text(a, "ownerId"))
                    && (text(x, "parentPath").equals(p) || text(x, "parentPath").startsWith(p + "/")))) {
                remove(store, in);
            }
        }
        JsonObject source = a.has("sourceId") ? store.find("mamAssets", "assetId", text(a, "sourceId")) : null;
        if (source != null && rows(store, "mamAssets", x -> x != a && text(a, "sourceId").equals(text(x, "sourceId"))).isEmpty()) {
            source.addProperty("isShare", 0);
        }
        all.remove(a);
    }

    /** The assets of these ids in the user's tenant; null when one is missing. */
    private static List<JsonObject> assets(Store store, JsonObject user, List<String> ids) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids) {
            JsonObject a = store.find("mamAssets", "assetId", id);
            if (a == null || !sameTenant(a, user)) {
                return null;
            }
            found.add(a);
        }
        return found;
    }

    /** Whether the user sees the asset: public, in the pool, or in the user's own personal library. */
    private static boolean visible(JsonObject a, JsonObject user) {
        return PUBLIC.equals(text(a, "library")) || a.get("isRelease").getAsInt() == 1
                || text(user, "userId").equals(text(a, "ownerId"));
    }

    /** Whether the user may do this action on the record: the owner in a personal library, by module action. */
    private static boolean mayChange(JsonObject user, JsonObject a, String action) {
        boolean personal = PERSONAL.equals(text(a, "library"));
        return (!personal || text(user, "userId").equals(text(a, "ownerId")))
                && hasAction(user, personal ? MY_MODULE : SHARE_MODULE, action);
    }

    private static boolean hasModule(JsonObject user, String library) {
        return user.getAsJsonObject("perms").has(PUBLIC.equals(library) ? SHARE_MODULE : MY_MODULE);
    }

    static boolean hasAction(JsonObject user, String module, String action) {
        JsonObject perms = user.getAsJsonObject("perms");
        return perms.has(module) && contains(perms.getAsJsonArray(module), action);
    }

    private static int moduleId(Store store, String module) {
        return store.find("mamPerms", "name", module).get("id").getAsInt();
    }

    private static Set<String> collectedBy(Store store, String userId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject r : rows(store, "mamCollects", r -> userId.equals(text(r, "userId")))) {
            ids.add(text(r, "assetId"));
        }
        return ids;
    }

    private static boolean validName(String name) {
        return !name.isEmpty() && !name.equals("null") && !name.contains("/") && name.length() <= 50;
    }

    // ---------------------------------------------------------------- plumbing

    static List<JsonObject> rows(Store store, String list, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (test.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The page pageNum (from 1) of pageSize rows. */
    private static List<JsonObject> page(Call c, List<JsonObject> rows) {
        int size = c.str("pageSize") == null ? rows.size() : Integer.parseInt(c.str("pageSize"));
        int num = c.str("pageNum") == null ? 1 : Integer.parseInt(c.str("pageNum"));
        int from = Math.min(rows.size(), Math.max(0, (num - 1) * size));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static long nextId(Store store, String list, String field, long floor) {
        long max = floor;
        for (JsonElement e : store.list(list)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        }
        return max + 1;
    }

    /** Ids from a JSON list, or from one text of comma-joined ids. */
    static List<String> ids(JsonElement e) {
        List<String> ids = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return ids;
        }
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(id -> ids.add(id.getAsString().trim()));
        } else {
            for (String id : e.getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    static boolean sameTenant(JsonObject row, JsonObject user) {
        return text(user, "tenantId").equals(text(row, "tenantId"));
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A field as text, "" when absent or null. */
    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String randomText(String chars, int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return s.toString();
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static JsonObject reply(String errorCode, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", errorCode);
        r.addProperty("message", message);
        return r;
    }

    static JsonObject ok(String message, JsonArray data, int total) {
        JsonObject r = reply("0", message);
        r.add("data", data);
        r.addProperty("total", total);
        return r;
    }
}
