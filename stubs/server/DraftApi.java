package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The link-article drafts of the stand-in backend (/zsrm/draft/*, LinkDraftActivity): a draft read
 * by library and story, saved from the flat form that the screen posts (channel[0].name,
 * customMetas[topic], coverList[0].data ...), created, the tenant's editor settings, the signature
 * fields a library asks for, and the drafts' cover images (/mobile/{lib}/{id}/{name}). Also the
 * check of the signed calls (userId, timeStamp, key, signatures = DES(timeStamp + key)).
 */
final class DraftApi {

    /** The form fields that identify and sign a call, not part of a draft. */
    private static final Set<String> ENVELOPE = Set.of("userId", "tenentId", "timeStamp", "key", "signatures",
            "libraryId", "storyId");
    private static final Pattern TOKEN = Pattern.compile("\\[([^\\]]*)\\]|\\.?([^.\\[]+)");

    private DraftApi() {
    }

    static void routes(StubServer server) {
        server.route("POST", "/zsrm/draft/getDraftInfo", DraftApi::info);
        server.route("POST", "/zsrm/draft/saveDraft", c -> save(c, false));
        server.route("POST", "/zsrm/draft/editDraft", c -> save(c, false));
        server.route("POST", "/zsrm/draft/getExamineDraft", c -> save(c, false));
        server.route("POST", "/zsrm/draft/createHrefDraft", c -> save(c, true));
        server.route("POST", "/zsrm/draft/isChangeUrl", c -> tenant(c, "isChangeUrl"));
        server.route("POST", "/zsrm/draft/getEditorUrl", c -> tenant(c, "editorUrls"));
        server.route("GET", "/mixmedia/mobile/rest/stories/{lib}/{id}/tags/edit/toPalm", DraftApi::attributes);
        server.route("GET", "/mobile/{lib}/{id}/{name}", DraftApi::cover);
    }

    /**
     * The user of a signed call: signatures decrypts, under one of the seed's keys, to timeStamp + key;
     * userId is the user's cbUserId or qmtUserId; tenentId, when sent, is the user's tenant. Else null.
     */
    static JsonObject signer(Call c) {
        String signature = c.str("signatures");
        String expected = c.str("timeStamp") + c.str("key");
        boolean signed = false;
        for (JsonElement key : c.store.list("editSignatureKeys")) {
            signed |= signature != null && expected.equals(decrypt(key.getAsString(), signature.replace(' ', '+')));
        }
        JsonObject user = c.store.find("users", "cbUserId", c.str("userId"));
        if (user == null) {
            user = c.store.find("users", "qmtUserId", c.str("userId"));
        }
        String tenant = c.str("tenentId");
        return signed && user != null && (tenant == null || tenant.equals(user.get("ssoTenantId").getAsString()))
                ? user : null;
    }

    private static String decrypt(String key, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject draft(Store store, String libraryId, String storyId) {
        for (JsonElement e : store.list("linkDrafts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("libraryId").getAsString().equals(libraryId) && d.get("storyId").getAsString().equals(storyId)) {
                return d;
            }
        }
        return null;
    }

    /** POST getDraftInfo (form: libraryId, storyId, signed) → data: [the draft]. */
    static void info(Call c) throws IOException {
        JsonObject user = signer(c);
        JsonObject draft = draft(c.store, c.str("libraryId"), c.str("storyId"));
        if (user == null || draft == null || !draft.get("tenantId").equals(user.get("ssoTenantId"))) {
            JsonObject reply = StoryApi.reply("1", user == null ? "签名校验失败" : "稿件不存在");
            reply.add("data", new JsonArray());
            c.json(reply);
            return;
        }
        JsonObject view = draft.deepCopy();
        view.remove("tenantId");
        JsonObject reply = StoryApi.withData(StoryApi.reply("0", "成功"), view);
        reply.addProperty("success", true);
        c.json(reply);
    }

    /**
     * POST saveDraft / editDraft / getExamineDraft (an existing draft: libraryId, storyId) or
     * createHrefDraft (a new one, in the libraryId sent or the workspace): the flat form, signed. The
     * form's keys become the draft's fields; keywords "a,b" a list; customMetas[...] its properties;
     * coverList[i].data, the URL of a file the server holds, a cover image kept under the draft.
     */
    static void save(Call c, boolean create) throws IOException {
        JsonObject user = signer(c);
        String title = c.str("title");
        String link = c.str("linkUrl");
        JsonObject draft = create ? null : draft(c.store, c.str("libraryId"), c.str("storyId"));
        String refusal = user == null ? "签名校验失败"
                : !create && (draft == null || !draft.get("tenantId").equals(user.get("ssoTenantId"))) ? "稿件不存在"
                : title == null || title.trim().isEmpty() ? "标题不能为空"
                : link == null || !link.startsWith("http") ? "链接请以http或https开头" : null;
        JsonObject form = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.in().entrySet()) {
            if (!ENVELOPE.contains(e.getKey())) {
                put(form, e.getKey(), e.getValue());
            }
        }
        if (refusal == null && draft == null) {
            draft = new JsonObject();
            draft.addProperty("libraryId", c.str("libraryId") == null ? "workspace" : c.str("libraryId"));
            long max = 3000;
            for (JsonElement e : c.store.list("linkDrafts")) {
                max = Math.max(max, e.getAsJsonObject().get("storyId").getAsLong());
            }
            draft.addProperty("storyId", String.valueOf(max + 1));
            draft.add("tenantId", user.get("ssoTenantId"));
        }
        JsonArray covers = new JsonArray();
        JsonElement sent = form.remove("coverList");
        for (JsonElement cover : refusal != null || sent == null ? new JsonArray() : sent.getAsJsonArray()) {
            String url = cover.isJsonObject() ? StoryApi.text(cover.getAsJsonObject(), "data") : null;
            Store.Blob file = url == null ? null : MediaApi.held(c.store, url);
            if (file == null) {
                refusal = "封面图片不存在";
                break;
            }
            String name = url.substring(url.lastIndexOf('/') + 1);
            c.store.files.put("mobile/" + draft.get("libraryId").getAsString() + "/"
                    + draft.get("storyId").getAsString() + "/" + name, file);
            JsonObject kept = new JsonObject();
            kept.addProperty("name", name);
            covers.add(kept);
        }
        if (refusal != null) {
            c.json(StoryApi.reply("1", refusal));
            return;
        }
        JsonObject target = draft;
        if (create) {
            c.store.list("linkDrafts").add(target);
        }
        if (sent != null) {
            target.add("coverList", covers);
        }
        JsonElement keywords = form.remove("keywords");
        if (keywords != null) {
            JsonArray list = new JsonArray();
            for (String word : keywords.getAsString().split(",")) {
                if (!word.trim().isEmpty()) {
                    list.add(word.trim());
                }
            }
            target.add("keywords", list);
        }
        JsonElement metas = form.remove("customMetas");
        if (metas != null) {
            JsonObject properties = target.has("properties") ? target.getAsJsonObject("properties") : new JsonObject();
            metas.getAsJsonObject().entrySet().forEach(e -> properties.add(e.getKey(), e.getValue()));
            target.add("properties", properties);
        }
        form.entrySet().forEach(e -> target.add(e.getKey(), e.getValue()));
        JsonObject reply = StoryApi.reply("0", "成功");
        reply.addProperty("success", true);
        c.json(reply);
    }

    /** Sets a flat form key (a[0].b, a[k], a[0][1]) into the object, making the arrays and objects. */
    private static void put(JsonObject root, String key, JsonElement value) {
        Matcher m = TOKEN.matcher(key);
        JsonElement parent = root;
        Object last = null;
        while (m.find()) {
            Object token = m.group(2) != null ? m.group(2)
                    : m.group(1).matches("\\d+") ? (Object) Integer.valueOf(m.group(1)) : m.group(1);
            if (last != null) {
                parent = child(parent, last, token instanceof Integer ? new JsonArray() : new JsonObject());
            }
            last = token;
        }
        child(parent, last, value);
    }

    /** The container's member at this key (a name or an index), set to the given one when absent or a value. */
    private static JsonElement child(JsonElement container, Object key, JsonElement fresh) {
        if (key instanceof Integer) {
            JsonArray array = container.getAsJsonArray();
            int index = (Integer) key;
            while (array.size() <= index) {
                array.add(JsonNull.INSTANCE);
            }
            JsonElement old = array.get(index);
            if (old.isJsonNull() || fresh.isJsonPrimitive() || old.isJsonPrimitive()) {
                array.set(index, fresh);
                return fresh;
            }
            return old;
        }
        JsonObject object = container.getAsJsonObject();
        JsonElement old = object.get((String) key);
        if (old == null || fresh instanceof JsonPrimitive || old.isJsonPrimitive()) {
            object.add((String) key, fresh);
            return fresh;
        }
        return old;
    }

    /** POST isChangeUrl / getEditorUrl {tenentId} → data: [the tenant's setting] or its editor URLs. */
    static void tenant(Call c, String field) throws IOException {
        JsonObject tenant = c.store.find("draftTenants", "tenantId", c.str("tenentId"));
        if (tenant == null) {
            JsonObject reply = StoryApi.reply("1", "租户不存在");
            reply.addProperty("success", false);
            c.json(reply);
            return;
        }
        JsonElement value = tenant.get(field);
        JsonObject reply = StoryApi.reply("0", "成功");
        reply.addProperty("success", true);
        reply.add("data", value.isJsonArray() ? value : StoryApi.array(value));
        c.json(reply);
    }

    /**
     * GET stories/{lib}/{id}/tags/edit/toPalm, signed (id HREF_blank for a draft not made yet) →
     * storyAttribute: the signature fields the library asks for.
     */
    static void attributes(Call c) throws IOException {
        JsonObject user = signer(c);
        JsonObject library = c.store.find("draftLibraries", "libraryId", c.var("lib"));
        boolean known = "HREF_blank".equals(c.var("id")) || draft(c.store, c.var("lib"), c.var("id")) != null;
        if (user == null || library == null || !known) {
            c.json(StoryApi.reply("1", user == null ? "签名校验失败" : "稿件不存在"));
            return;
        }
        JsonObject reply = StoryApi.reply("0", "成功");
        reply.add("storyAttribute", library.get("storyAttribute"));
        c.json(reply);
    }

    /** GET /mobile/{lib}/{id}/{name}: a draft's cover image. */
    static void cover(Call c) throws IOException {
        Store.Blob file = c.store.files.get("mobile/" + c.var("lib") + "/" + c.var("id") + "/" + c.var("name"));
        if (file == null) {
            c.send(404, "text/plain; charset=utf-8", ("no cover " + c.var("name")).getBytes(StandardCharsets.UTF_8));
        } else {
            c.send(200, file.type(), file.bytes());
        }
    }
}
