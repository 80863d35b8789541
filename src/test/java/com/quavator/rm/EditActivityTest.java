package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.view.RichEditor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import wendu.dsbridge.DWebView;

/** R7–R11, R14: the rich manuscript editor, against the stand-in server. */
public class EditActivityTest extends AppTestBase {

    /** The main screen's "+" → 新建稿件 → the story type at this row of the list. */
    static Intent createStory(ConversationListActivity main, int typeRow) {
        main.findViewById(R.id.linear_main_three).performClick();
        Dialog add = waitFor(ShadowDialog::getLatestDialog);
        RecyclerView tools = add.findViewById(R.id.rv_main_add);
        waitFor(() -> tools.getChildCount() > 0).booleanValue();
        tools.getChildAt(0).performClick();
        Dialog types = waitFor(() -> ShadowDialog.getLatestDialog() != add ? ShadowDialog.getLatestDialog() : null);
        RecyclerView rows = types.findViewById(R.id.rv_story_type);
        waitFor(() -> rows.getChildCount() > typeRow);
        rows.getChildAt(typeRow).performClick();
        return waitFor(() -> shadowOf(main).getNextStartedActivity());
    }

    /** The main screen's workbench → the light app 稿件库 (a page of the JS bridge). */
    static WebViewMainActivity openStoryLibrary(ConversationListActivity main) {
        main.findViewById(R.id.linear_main_two).performClick();
        View tile = waitFor(() -> find(main.findViewById(R.id.worker_rv), "稿件库"));
        ((View) tile.getParent()).performClick();
        Intent intent = waitFor(() -> shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(WebViewMainActivity.class, intent).setup().get();
    }

    /** Plays an H5 page's part: its script calls a JsApi method through DSBridge. */
    static void pageCalls(Activity page, int webView, String method, String data) {
        ((DWebView) page.findViewById(webView)).call(method, "{\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The story library's page opens the editor (JsApi.openEdit) with these parameters. */
    static EditActivity openEditor(ConversationListActivity main, String params) {
        WebViewMainActivity library = openStoryLibrary(main);
        pageCalls(library, R.id.wb_content, "openEdit", params);
        Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /** Plays the editor page's part: it has loaded, so the editor's calls run as they come. */
    static RichEditor loaded(EditActivity edit) {
        RichEditor editor = edit.findViewById(R.id.re_main_editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor/rich_editor.html");
        return editor;
    }

    /** The next screen that activity started for this result (earlier starts of the app skipped). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && next.requestCode != requestCode) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The arguments of the editor's last call of the page's script when it is this function's, else null. */
    static JSONArray lastCall(RichEditor editor, String function) {
        String script = shadowOf(editor).getLastEvaluatedJavascript();
        try {
            return script == null || !script.startsWith("RE." + function + "(") ? null
                    : new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
        } catch (JSONException e) {
            throw new AssertionError(script, e);
        }
    }

    /** Plays the editor page's part: its script reports the edited HTML to the editor's bridge. */
    static void type(RichEditor editor, String html) throws Exception {
        Object bridge = shadowOf(editor).getJavascriptInterface("RichEditorBridge");
        Method onTextChange = bridge.getClass().getMethod("onTextChange", String.class);
        onTextChange.setAccessible(true);
        onTextChange.invoke(bridge, html);
        waitFor(() -> html.equals(editor.getHtml()));
    }

    /** The view under root that shows this text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        find(root, text).performClick();
    }

    /** A row of the server's state (its classes live outside the sandbox: read as text). */
    static JSONObject stored(String list, String field, String value) throws Exception {
        Object store = server().store();
        Object row = store.getClass().getMethod("find", String.class, String.class, String.class)
                .invoke(store, list, field, value);
        return row == null ? null : new JSONObject(row.toString());
    }

    @Test
    public void aNewStoryWrittenFromThePlusMenuIsSavedAndReadsBack() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        Intent intent = createStory(main, 0);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals("写稿", ((TextView) edit.findViewById(R.id.page_title_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.title_et)).setText("春季植树");
        type(edit.findViewById(R.id.re_main_editor), "<p>今年计划新增绿地。</p>");
        assertEquals("已输入9个字", ((TextView) edit.findViewById(R.id.word_count_tv)).getText().toString());
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals("保存成功", waitFor(ShadowToast::getTextOfLatestToast));
        JSONObject saved = stored("editStories", "title", "春季植树");
        assertEquals("<p>今年计划新增绿地。</p>", saved.getString("htmlContent"));
        assertEquals(9, saved.getInt("wordCount"));
        assertEquals(2, saved.getInt("storyType"));
        edit.findViewById(R.id.img_finish).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        waitFor(edit::isFinishing);
    }

    @Test
    public void aStoryOpenedFromAPageIsLockedWhileEditedAndReleasedOnExit() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        WebViewMainActivity library = openStoryLibrary(main);
        pageCalls(library, R.id.wb_content, "openEdit", "{\"type\":11,\"storyId\":\"2001\",\"sCallBack\":\"refresh\"}");
        ShadowActivity.IntentForResult next = shadowOf(library).getNextStartedActivityForResult();
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, next.intent).setup();
        EditActivity edit = controller.get();
        EditText title = edit.findViewById(R.id.title_et);
        waitFor(() -> "春耕备耕工作有序推进".equals(title.getText().toString()));
        assertEquals("审改", ((TextView) edit.findViewById(R.id.page_title_tv)).getText().toString());
        assertEquals("已输入43个字", ((TextView) edit.findViewById(R.id.word_count_tv)).getText().toString());
        assertEquals("1001", stored("editStories", "storyId", "2001").getString("lockedBy"));
        title.setText("春耕备耕工作全面展开");
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals("保存成功", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("春耕备耕工作全面展开", stored("editStories", "storyId", "2001").getString("title"));
        edit.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        waitFor(edit::isFinishing);
        assertFalse(stored("editStories", "storyId", "2001").has("lockedBy"));
        assertEquals("refresh", shadowOf(edit).getResultIntent().getStringExtra("sCallBack"));
    }

    @Test
    public void contentHandedInByRouteIsSavedAndTheExitLeadsToTheStoryLibrary() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        JSONObject data = new JSONObject().put("type", 13).put("storyId", "").put("libraryId", "").put("diffBack", true)
                .put("insertContent", new JSONObject().put("title", "会议录音").put("htmlContent", "<p>会议决定春播提前。</p>"));
        ARouter.getInstance().build("/main/EditActivity").withString("data", data.toString()).navigation(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals("会议录音", ((EditText) edit.findViewById(R.id.title_et)).getText().toString());
        assertEquals("已输入9个字", ((TextView) edit.findViewById(R.id.word_count_tv)).getText().toString());
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals("保存成功", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("<p>会议决定春播提前。</p>", stored("editStories", "title", "会议录音").getString("htmlContent"));
        edit.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        Intent library = waitFor(() -> shadowOf(edit).getNextStartedActivity());
        assertEquals("http://h5.example/miniApp/#/storyList", library.getStringExtra(WebViewMainActivity.KEY_URL));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPickedImageIsUploadedInsertedAndSavedAsTheStorysMedia() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        EditActivity edit = openEditor(main, "{\"type\":13,\"storyId\":\"\"}");
        RichEditor editor = loaded(edit);
        ((EditText) edit.findViewById(R.id.title_et)).setText("植树现场");
        edit.findViewById(R.id.button_image).performClick();
        assertEquals("标题无法插入图片", ShadowToast.getTextOfLatestToast());
        // A tap gives the page focus: Robolectric's WebView can't take it, so its listener hears of it.
        editor.getOnFocusChangeListener().onFocusChange(editor, true);
        shadowOf(edit).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker ignores a tap within 600 ms of the clock's start (a double tap): the test's clock starts at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.button_image).performClick();
        ShadowActivity.IntentForResult picker = startedForResult(edit, 188);
        File photo = new File(edit.getCacheDir(), "site.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/png");
        media.setRealPath(photo.getPath());
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        String url = waitFor(() -> lastCall(editor, "insertImage")).getString(0);
        type(editor, "<p>植树现场。</p><img src=\"" + url + "\">");
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals("保存成功", waitFor(ShadowToast::getTextOfLatestToast));
        JSONObject asset = stored("editStories", "title", "植树现场").getJSONArray("mediaAssets").getJSONObject(0);
        assertEquals(url, asset.getString("url"));
        assertEquals(1, asset.getInt("type"));
    }
}
