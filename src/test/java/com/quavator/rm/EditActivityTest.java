/*
 * Drives the story editor end to end under Robolectric. Each test logs in and reaches the editor
 * through the main screen's menus, the story library's JS bridge or an ARouter route. It then
 * plays the WebView pages' parts by hand and checks the server's stored row afterwards.
 * Robolectric launches no activities and loads no pages, so the helpers do that work. They build
 * each activity from its recorded start intent, fire the editor's page-finished callback, call
 * bridge methods directly and read back the last JavaScript the editor evaluated. Server rows are
 * reached by reflection and read as JSON text.
 */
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.PreviewActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.view.BottomSelectDialog;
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
import java.lang.reflect.Constructor;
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
        // Opens the main screen's "+" menu; the sheet it shows becomes the latest dialog, which
        // waitFor hands back once one exists.
        main.findViewById(R.id.linear_main_three).performClick();
        Dialog add = waitFor(ShadowDialog::getLatestDialog);
        RecyclerView tools = add.findViewById(R.id.rv_main_add);
        // Rows appear only after the RecyclerView lays out its adapter, so the click waits for a
        // child; getChildAt(0) would return null before that.
        waitFor(() -> tools.getChildCount() > 0);
        tools.getChildAt(0).performClick();
        // The add sheet stays the latest dialog until the type list opens, so the lambda yields
        // null while it is still add and only a newer dialog is taken.
        Dialog types = waitFor(() -> ShadowDialog.getLatestDialog() != add ? ShadowDialog.getLatestDialog() : null);
        RecyclerView rows = types.findViewById(R.id.rv_story_type);
        // Waits for more children than the index: typeRow 1 needs at least two laid-out rows.
        waitFor(() -> rows.getChildCount() > typeRow);
        rows.getChildAt(typeRow).performClick();
        // Choosing a type only records a start intent, and callers build the EditActivity from it.
        // Row 0 leads to a story stored with storyType 2, as the first test checks.
        return waitFor(() -> shadowOf(main).getNextStartedActivity());
    }

    /** The main screen's workbench → the light app 稿件库 (a page of the JS bridge). */
    static WebViewMainActivity openStoryLibrary(ConversationListActivity main) {
        main.findViewById(R.id.linear_main_two).performClick();
        // The tile is found by its label, and the label's parent view is clicked rather than the
        // label itself.
        View tile = waitFor(() -> withText(main.findViewById(R.id.worker_rv), "稿件库"));
        ((View) tile.getParent()).performClick();
        Intent intent = waitFor(() -> shadowOf(main).getNextStartedActivity());
        // setup() runs create, start and resume, so the library's WebView and bridge exist when
        // pageCalls reaches them.
        return Robolectric.buildActivity(WebViewMainActivity.class, intent).setup().get();
    }

    /** Plays an H5 page's part: its script calls a JsApi method through DSBridge. */
    static void pageCalls(Activity page, int webView, String method, String data) {
        ((DWebView) page.findViewById(webView)).call(method, "{\"data\":" + data + ",\"_dscbstub\":\"reply\"}");
        // The payload puts data under "data" and names a callback stub, the shape DSBridge passes
        // from a page. Idling the main looper then runs whatever the bridge method posted to the
        // UI thread before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The story library's page opens the editor (JsApi.openEdit) with these parameters. */
    static EditActivity openEditor(ConversationListActivity main, String params) {
        WebViewMainActivity library = openStoryLibrary(main);
        pageCalls(library, R.id.wb_content, "openEdit", params);
        // openEdit starts the editor for a result, so its intent is taken from the for-result
        // queue, not from getNextStartedActivity.
        Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /** Plays the editor page's part: it has loaded, so the editor's calls run as they come. */
    static RichEditor loaded(EditActivity edit) {
        RichEditor editor = edit.findViewById(R.id.re_main_editor);
        // Robolectric never loads the editor's asset page, so the WebViewClient's finished
        // callback is fired by hand with that asset's URL.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor/rich_editor.html");
        return editor;
    }

    /** The next screen that activity started for this result (earlier starts of the app skipped). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        // Each call removes an entry from the shadow's queue, so starts with other request codes
        // are dropped for good. Null comes back when none matches.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && next.requestCode != requestCode) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The arguments of the editor's last call of the page's script when it is this function's, else null. */
    static JSONArray lastCall(RichEditor editor, String function) {
        // Only the last script is kept, so a later evaluation hides an earlier call. For
        // RE.exec("bold"), the text between the first '(' and the last ')' is "bold". It is
        // wrapped as ["bold"], so getString(0) gives bold. The '(' in the prefix stops exec from
        // matching a longer name.
        String script = shadowOf(editor).getLastEvaluatedJavascript();
        try {
            return script == null || !script.startsWith("RE." + function + "(") ? null
                    : new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
        } catch (JSONException e) {
            // A script with the right name but unparsable arguments fails the test, with the
            // script itself as the message.
            throw new AssertionError(script, e);
        }
    }

    /** Story 2001 (an article with two typos and a small image) opened for review from the story library. */
    static final String REVIEW_2001 = "{\"type\":11,\"storyId\":\"2001\",\"storySignatureUrl\":\"http://h5.example/miniApp/#/storySignature\","
            + "\"preStorySignatureUrl\":\"http://h5.example/miniApp/#/preStorySignature\",\"previewUrl\":\"http://h5.example/miniApp/#/storyPreview\","
            + "\"manuscriptRecordUrl\":\"http://h5.example/miniApp/#/storyRecord\"}";

    /** The editor opens an H5 page for a result; the page hands back data (JsApi.goBack) and the editor gets it. */
    static void pageAnswers(EditActivity edit, int requestCode, String data) throws Exception {
        // The page for this request code is found in the editor's for-result queue; entries ahead
        // of it are consumed.
        ShadowActivity.IntentForResult started = startedForResult(edit, requestCode);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        // The answer is wrapped as a JSON string under "data", so the page's object reaches goBack
        // as text, not as nested JSON.
        pageCalls(page, R.id.wb_content, "goBack", new JSONObject().put("data", data).toString());
        // Checks that goBack closed the page before its result intent is handed on.
        assertTrue(page.isFinishing());
        // receiveResult calls the editor's onActivityResult with the request code recorded for
        // started.intent and the page's own result intent.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** Plays the editor page's part: its script reports the edited HTML to the editor's bridge. */
    static void type(RichEditor editor, String html) throws Exception {
        // The editor's script reaches the Java side through the interface registered under this
        // name; the shadow returns that object.
        Object bridge = shadowOf(editor).getJavascriptInterface("RichEditorBridge");
        // The bridge is reached reflectively, and setAccessible lets its public method be invoked
        // even when the declaring class is not public.
        Method onTextChange = bridge.getClass().getMethod("onTextChange", String.class);
        onTextChange.setAccessible(true);
        onTextChange.invoke(bridge, html);
        // Waits until the editor's HTML matches, since the change may be applied after the bridge
        // call returns.
        waitFor(() -> html.equals(editor.getHtml()));
    }

    /**
     * Clicks the view under root whose text equals this; dialog buttons are found this way through
     * their window's decor view.
     */
    static void click(View root, String text) {
        withText(root, text).performClick();
    }

    /** A row of the server's state (its classes live outside the sandbox: read as text). */
    static JSONObject stored(String list, String field, String value) throws Exception {
        // The server's objects come from another class loader, so find is looked up by name on the
        // runtime class, matching rows by list, field and value.
        Object store = server().store();
        Object row = store.getClass().getMethod("find", String.class, String.class, String.class)
                .invoke(store, list, field, value);
        // A missing row gives null, so a caller expecting a row fails on its next call rather than
        // here.
        return row == null ? null : new JSONObject(row.toString());
    }

    @Test
    public void aNewStoryWrittenFromThePlusMenuIsSavedAndReadsBack() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        Intent intent = createStory(main, 0);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals("写稿", ((TextView) edit.findViewById(R.id.page_title_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.title_et)).setText("春季植树");
        RichEditor editor = loaded(edit);
        type(editor, "<p>今年计划新增绿地。</p>");
        // The count covers text without tags: 今年计划新增绿地 is eight characters, and the full stop
        // makes nine.
        assertEquals("已输入9个字", ((TextView) edit.findViewById(R.id.word_count_tv)).getText().toString());
        edit.findViewById(R.id.button_bold).performClick();
        // The bold button reaches the page as RE.exec with "bold" as its first argument.
        assertEquals("bold", lastCall(editor, "exec").getString(0));
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = stored("editStories", "title", "春季植树");
        assertEquals("<p>今年计划新增绿地。</p>", saved.getString("htmlContent"));
        assertEquals(9, saved.getInt("wordCount"));
        // Row 0 of the type list is stored as storyType 2.
        assertEquals(2, saved.getInt("storyType"));
        edit.findViewById(R.id.img_finish).performClick();
        // Leaving asks for confirmation, and pressing 退出 in the dialog's window lets the editor
        // finish.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        waitFor(edit::isFinishing);
    }

    @Test
    public void aStoryOpenedFromAPageIsLockedWhileEditedAndReleasedOnExit() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        WebViewMainActivity library = openStoryLibrary(main);
        // sCallBack is carried through the editor and comes back as an extra of its result intent
        // when it closes.
        pageCalls(library, R.id.wb_content, "openEdit", "{\"type\":11,\"storyId\":\"2001\",\"sCallBack\":\"refresh\"}");
        ShadowActivity.IntentForResult next = shadowOf(library).getNextStartedActivityForResult();
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, next.intent).setup();
        EditActivity edit = controller.get();
        EditText title = edit.findViewById(R.id.title_et);
        // The title is loaded from the server's story 2001 after setup, so the test waits for it
        // rather than reading it at once.
        waitFor(() -> "春耕备耕工作有序推进".equals(title.getText().toString()));
        assertEquals("审改", ((TextView) edit.findViewById(R.id.page_title_tv)).getText().toString());
        assertEquals("已输入43个字", ((TextView) edit.findViewById(R.id.word_count_tv)).getText().toString());
        // Opening the story for review locks the stored row for user 1001, the logged-in account.
        // Leaving removes lockedBy again.
        assertEquals("1001", stored("editStories", "storyId", "2001").getString("lockedBy"));
        title.setText("春耕备耕工作全面展开");
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("春耕备耕工作全面展开", stored("editStories", "storyId", "2001").getString("title"));
        // Back, like the close icon in the first test, asks before leaving.
        edit.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        waitFor(edit::isFinishing);
        assertFalse(stored("editStories", "storyId", "2001").has("lockedBy"));
        assertEquals("refresh", shadowOf(edit).getResultIntent().getStringExtra("sCallBack"));
    }

    @Test
    public void contentHandedInByRouteIsSavedAndTheExitLeadsToTheStoryLibrary() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        // Type 13 with empty ids and insertContent hands in a title and HTML for a story not
        // stored yet. With this data, leaving starts the story list page.
        JSONObject data = new JSONObject().put("type", 13).put("storyId", "").put("libraryId", "").put("diffBack", true)
                .put("insertContent", new JSONObject().put("title", "会议录音").put("htmlContent", "<p>会议决定春播提前。</p>"));
        // ARouter navigates with main as the context, so the start is recorded on main's shadow.
        ARouter.getInstance().build("/main/EditActivity").withString("data", data.toString()).navigation(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals("会议录音", ((EditText) edit.findViewById(R.id.title_et)).getText().toString());
        // Nine counted characters: 会议决定春播提前 plus the full stop.
        assertEquals("已输入9个字", ((TextView) edit.findViewById(R.id.word_count_tv)).getText().toString());
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("<p>会议决定春播提前。</p>", stored("editStories", "title", "会议录音").getString("htmlContent"));
        edit.onBackPressed();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        // The exit itself starts the library page; its URL extra is the story list.
        Intent library = waitFor(() -> shadowOf(edit).getNextStartedActivity());
        assertEquals("http://h5.example/miniApp/#/storyList", library.getStringExtra(WebViewMainActivity.KEY_URL));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPickedImageIsUploadedInsertedAndSavedAsTheStorysMedia() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        // An empty storyId opens a new, unsaved story.
        EditActivity edit = openEditor(main, "{\"type\":13,\"storyId\":\"\"}");
        RichEditor editor = loaded(edit);
        ((EditText) edit.findViewById(R.id.title_et)).setText("植树现场");
        // While the title field has focus, inserting an image is refused with a toast and no
        // picker starts.
        edit.findViewById(R.id.button_image).performClick();
        assertEquals("标题无法插入图片", ShadowToast.getTextOfLatestToast());
        // A tap gives the page focus: Robolectric's WebView can't take it, so its listener hears of it.
        editor.getOnFocusChangeListener().onFocusChange(editor, true);
        // Granting storage access up front lets the next tap open the picker instead of a
        // permission request.
        shadowOf(edit).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker ignores a tap within 600 ms of the clock's start (a double tap): the test's clock starts at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.button_image).performClick();
        // 188 is the request code the picker is started with; other starts are skipped.
        ShadowActivity.IntentForResult picker = startedForResult(edit, 188);
        File photo = new File(edit.getCacheDir(), "site.png");
        // A real 400×300 PNG is written so the picked item points at a readable file for the
        // upload.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/png");
        media.setRealPath(photo.getPath());
        // PictureSelector.putIntentResult builds the result intent its picker would return, here
        // holding the one picked photo.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // The upload finishes asynchronously, and the URL the editor then inserts is the uploaded
        // file's.
        String url = waitFor(() -> lastCall(editor, "insertImage")).getString(0);
        // The page's HTML is reported with the image in it so the save sees it in the content.
        type(editor, "<p>植树现场。</p><img src=\"" + url + "\">");
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject asset = stored("editStories", "title", "植树现场").getJSONArray("mediaAssets").getJSONObject(0);
        assertEquals(url, asset.getString("url"));
        // The image becomes the story's first media asset, with type 1.
        assertEquals(1, asset.getInt("type"));
    }

    @Test
    public void proofreadingListsTheTyposAndTheSmallImageAndAFixGoesIntoTheSavedText() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        EditActivity edit = openEditor(main, REVIEW_2001);
        RichEditor editor = loaded(edit);
        // The body arrives from the server after setup, so the test waits for one of its typos.
        waitFor(() -> editor.getHtml().contains("按装"));
        edit.findViewById(R.id.tv_ai_review).performClick();
        TextView images = edit.findViewById(R.id.tab_img);
        // Each tab label carries its count: one image issue and two text issues.
        waitFor(() -> images.getText().toString().equals("图片  (1)"));
        TextView texts = edit.findViewById(R.id.tab_txt);
        waitFor(() -> texts.getText().toString().equals("文本  (2)"));
        // Flagged words are wrapped in a zkwg tag coloured red inside the editor's HTML.
        assertTrue(editor.getHtml().contains("<zkwg style='color:red;'>按装</zkwg>"));
        ExpandableListView list = edit.findViewById(R.id.txt_lv);
        // The row view is built straight from the adapter: group 0, child 0 is the first text
        // issue.
        View typo = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("再接再励", ((TextView) typo.findViewById(R.id.error_txt)).getText().toString());
        // Replacing fixes that typo and drops the tab's count from two to one.
        typo.findViewById(R.id.item_txt_replace_tv).performClick();
        assertEquals("文本  (1)", texts.getText().toString());
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String saved = stored("editStories", "storyId", "2001").getString("htmlContent");
        // Only the replaced typo is corrected in the saved sentence; the one left alone stays as
        // it was.
        assertTrue(saved, saved.contains("农技人员深入田间指导农户按装滴灌设备，再接再厉抓好粮食生产。"));
    }

    @Test
    public void aCollectedWebPageFillsTheManuscript() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        EditActivity edit = openEditor(main, "{\"type\":13,\"storyId\":\"\"}");
        edit.findViewById(R.id.ai_collection_layout).performClick();
        // The input dialog does not show at once; 200 ms of main-looper time lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog input = ShadowDialog.getLatestDialog();
        EditText url = input.findViewById(R.id.url_et);
        url.setText("http://news.example/2026/03/nothing.html");
        input.findViewById(R.id.sure_tv).performClick();
        // An address that can't be collected only toasts, and the dialog stays open for another
        // try.
        assertEquals("采集失败", waitFor(ShadowToast::getTextOfLatestToast));
        url.setText("http://news.example/2026/03/spring.html");
        input.findViewById(R.id.sure_tv).performClick();
        EditText title = edit.findViewById(R.id.title_et);
        waitFor(() -> "春季植树活动启动".equals(title.getText().toString()));
        assertEquals("<p>3月12日，全市春季义务植树活动启动。</p><p>今年计划新增绿地120公顷。</p>", edit.<RichEditor>findViewById(R.id.re_main_editor).getHtml());
        // A successful collection fills the title and body and dismisses the dialog.
        assertFalse(input.isShowing());
    }

    @Test
    public void theSignatureAndPreSignaturePagesResultsAreSavedWithTheStory() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        EditActivity edit = openEditor(main, REVIEW_2001);
        waitFor(() -> "春耕备耕工作有序推进".equals(((EditText) edit.findViewById(R.id.title_et)).getText().toString()));
        TextView sign = edit.findViewById(R.id.tv_add_sign);
        assertEquals("稿签", sign.getText().toString());
        edit.findViewById(R.id.signature_layout_ed).performClick();
        // 1005 is the signature page's request code. Its answer carries the story's fields under
        // data and attributeMap.
        pageAnswers(edit, 1005, "{\"data\":{\"coverType\":0,\"summary\":\"全县春耕\",\"author\":\"李四\",\"isOriginal\":1,"
                + "\"canComment\":true,\"commentField\":\"2\",\"keywords\":[\"春耕\",\"滴灌\"]},\"attributeMap\":{\"source\":\"通讯员\",\"column\":[\"三农\"]}}");
        TextView preSign = edit.findViewById(R.id.tv_add_presign);
        assertEquals("预签设置", preSign.getText().toString());
        edit.findViewById(R.id.pre_signature_layout_ed).performClick();
        pageAnswers(edit, 1006, "{\"data\":[{\"channelId\":\"c1\",\"channelName\":\"客户端\",\"isCheck\":true},{\"channelId\":\"c2\",\"channelName\":\"微博\",\"isCheck\":false}]}");
        // After the pre-signature page answers, the label changes from 预签设置 to 预签.
        assertEquals("预签", preSign.getText().toString());
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = stored("editStories", "storyId", "2001");
        assertEquals("李四", saved.getString("author"));
        assertEquals("全县春耕", saved.getString("summary"));
        // commentField comes in as the string "2" and is stored as the number 2.
        assertEquals(2, saved.getInt("commentField"));
        assertEquals("三农", saved.getJSONObject("attributeMap").getJSONArray("column").getString(0));
        // Only channels with isCheck true are saved: of c1 and c2, only c1 remains.
        assertEquals(1, saved.getJSONArray("thirdChannel").length());
        assertEquals("c1", saved.getJSONArray("thirdChannel").getJSONObject(0).getString("channelId"));
        edit.findViewById(R.id.tv_story_record).performClick();
        // The record page (request 1100) gets storyId and storyType 2 appended to
        // manuscriptRecordUrl as a query.
        assertEquals("http://h5.example/miniApp/#/storyRecord?storyId=2001&storyType=2",
                startedForResult(edit, 1100).intent.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void thePreviewPageGetsTheManuscriptAndSwitchesChannels() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        EditActivity edit = openEditor(main, REVIEW_2001);
        waitFor(() -> "春耕备耕工作有序推进".equals(((EditText) edit.findViewById(R.id.title_et)).getText().toString()));
        edit.findViewById(R.id.preview_tv).performClick();
        Intent intent = waitFor(() -> shadowOf(edit).getNextStartedActivity());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The preview screen loads the previewUrl given when the editor was opened.
        assertEquals("http://h5.example/miniApp/#/storyPreview", shadowOf((WebView) preview.findViewById(R.id.preview_webview)).getLastLoadedUrl());
        // The page asks for the manuscript. The answer is the last script the preview evaluates,
        // and it holds the title and a channel key.
        pageCalls(preview, R.id.preview_webview, "channelPreview", "{}");
        String answer = shadowOf((WebView) preview.findViewById(R.id.preview_webview)).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("春耕备耕工作有序推进") && answer.contains("hongqi"));
        RecyclerView channels = preview.findViewById(R.id.switch_rv);
        // The switcher shows four channels; the third (index 2) switches the page to the weibo
        // channel.
        waitFor(() -> channels.getChildCount() == 4);
        channels.getChildAt(2).performClick();
        String switched = shadowOf((WebView) preview.findViewById(R.id.preview_webview)).getLastEvaluatedJavascript();
        assertTrue(switched, switched.contains("switchPreViewChannel") && switched.contains("weibo"));
    }

    @Test
    public void materialPickedFromTheLibraryPageIsInsertedAfterTheStoryIsFirstSaved() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        EditActivity edit = openEditor(main, "{\"type\":13,\"storyId\":\"\",\"materialLibraryUrl\":\"http://h5.example/miniApp/#/materialLibrary\"}");
        RichEditor editor = loaded(edit);
        type(editor, "<p>春季植树。</p>");
        // The material button first saves the new story, titled 无标题 since no title was set. It
        // then opens the library with the stored id.
        edit.findViewById(R.id.media_layout).performClick();
        // Waited on because the save has to return before the library starts.
        ShadowActivity.IntentForResult library = waitFor(() -> startedForResult(edit, 1001));
        String id = stored("editStories", "title", "无标题").getString("storyId");
        assertEquals("http://h5.example/miniApp/#/materialLibrary?id=" + id, library.intent.getStringExtra(WebViewActivity.KEY_URL));
        // sData is a JSON array of picked items. An item of type 3 is inserted as a video, with
        // its url as the first argument.
        shadowOf(edit).receiveResult(library.intent, Activity.RESULT_OK, new Intent().putExtra("sData",
                "[{\"type\":3,\"url\":\"http://files.example/files/media/seed/ancient-city.mp4\",\"thumbnail\":\"http://files.example/files/icons/clip.png\"}]"));
        assertEquals("http://files.example/files/media/seed/ancient-city.mp4", lastCall(editor, "insertVideo").getString(0));
    }

    @Test
    public void aStoryPickedForAGroupIsLoadedFromTheServerIntoTheEditor() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        // Row 1 of the story types opens a group story, which has the story picker.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, createStory(main, 1)).setup().get();
        edit.findViewById(R.id.select_story).performClick();
        // Idling lets the picker dialog show before its select button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.story_list_select_tv).performClick();
        // Request 1030 is the story selection page; it answers with the picked story ids.
        pageAnswers(edit, 1030, "{\"storyList\":[{\"storyId\":\"2003\"}]}");
        EditText title = edit.findViewById(R.id.title_et);
        waitFor(() -> "城区新增三处口袋公园".equals(title.getText().toString()));
        assertEquals("<p>城区新增三处口袋公园。</p>", edit.<RichEditor>findViewById(R.id.re_main_editor).getHtml());
    }

    @Test
    public void aStoryDeletedFromTheGroupsListLeavesTheList() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, createStory(main, 1)).setup().get();
        // Two stories are picked one at a time, so the group's list ends with two rows.
        for (String id : new String[]{"2003", "2004"}) {
            edit.findViewById(R.id.select_story).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.story_list_select_tv).performClick();
            pageAnswers(edit, 1030, "{\"storyList\":[{\"storyId\":\"" + id + "\"}]}");
            waitFor(() -> "城区新增三处口袋公园".equals(((EditText) edit.findViewById(R.id.title_et)).getText().toString()));
        }
        edit.findViewById(R.id.select_story).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.story_list_rv);
        // The dialog's list lays out both picked stories.
        waitFor(() -> rows.getChildCount() == 2);
        // A long press offers deletion, and choosing 删除 removes the second row.
        rows.getChildAt(1).performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitFor(() -> rows.getChildCount() == 1);
    }

    /**
     * The editor's save-image choice as a class (ImageSaveClickListener; the image sheet of EditActivity.downLoadImage
     * sets its own listener, so nothing uses it yet): without the storage permission, 下载图片 asks for it.
     */
    @Test
    public void theSaveImageChoiceAsksForTheStoragePermission() throws Exception {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, createStory(logIn("zhangsan", "Zs@123456"), 0)).setup().get();
        // The listener class is reached by name, and its (EditActivity, String) constructor is
        // made accessible to build it with an image URL.
        Constructor<?> choice = Class.forName("com.quavator.rm.ui.ImageSaveClickListener").getDeclaredConstructor(EditActivity.class, String.class);
        choice.setAccessible(true);
        ((BottomSelectDialog.bottomDialogOnClickListener) choice.newInstance(edit, "http://files.example/files/media/seed/site.png")).onClicked("", 0);
        // The requested permissions array is compared as a list, because assertEquals on arrays
        // compares identity.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(shadowOf(edit).getLastRequestedPermission().requestedPermissions));
    }
}
