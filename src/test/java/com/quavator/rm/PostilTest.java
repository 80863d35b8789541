/*
 * Tests postils on manuscript pages in WebViewActivity, with the test playing the H5 page's part.
 * call feeds a bridge method name and JSON into the activity, and lastScript reads back the
 * JavaScript the activity sends to the page. Helpers open manuscript 2001 with postils switched
 * on, simulate a text selection through the JSInterface object, and read rows from postil lists
 * and popups. The tests cover adding, listing, deleting, sorting and filtering text postils, an
 * image postil drawn in ImageScreenshotAddNoteActivity, a video manuscript's nested postils and
 * clip player, and a voice postil whose recording is uploaded and fetched back by its URL.
 */
package com.quavator.rm;

import static com.quavator.rm.H5PagesTest.call;
import static com.quavator.rm.H5PagesTest.json;
import static com.quavator.rm.H5PagesTest.lastScript;
import static com.quavator.rm.H5PagesTest.openTile;
import static com.quavator.rm.H5PagesTest.openWindow;
import static com.quavator.rm.H5PagesTest.page;
import static com.quavator.rm.H5PagesTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.quavator.rm.ui.ImageScreenshotAddNoteActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.util.audio.AudioRecordManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R16, R17: postils on a manuscript and on a video manuscript, the H5 page playing its part through the bridge. */
public class PostilTest extends AppTestBase {

    /**
     * The list endpoint for manuscript 2001's postils, which showPassagePostils passes to the
     * activity as the page would.
     */
    static final String POSTILS = "http://center.example/mixmedia/mobile/rest/sign/2001/list/toPalm";

    /** zhangsan opens manuscript 2001's page from the manuscript library; the page switches postils on. */
    static WebViewActivity openManuscript() {
        WebViewActivity article = openWindow(openTile(logIn("zhangsan", "Zs@123456"), "稿件库"),
                "http://h5.example/miniApp/#/storyDetail?storyId=2001", "", "");
        // postilAritcle with data 1 is the page's message that switches postils on; every test
        // that starts here relies on it having run.
        call(article, "postilAritcle", json("{'data':'1'}"));
        return article;
    }

    /** The user selects text on the page and picks title in its selection menu; the page hands the selection back. */
    static void selectionMenu(WebViewActivity activity, String title, String text) throws Exception {
        // The object the activity registered under JSInterface is reached through its Java class,
        // because no JavaScript engine runs here to call it.
        Object menu = shadowOf(page(activity)).getJavascriptInterface("JSInterface");
        Method back = menu.getClass().getMethod("callJsBack", String.class, String.class);
        // setAccessible lets the reflective call go through even when the interface's class is not
        // public.
        back.setAccessible(true);
        // Note the argument order: the selected text first, then the menu title.
        back.invoke(menu, text, title);
        // Idling runs whatever the callback posted to the main thread, so the dialog it opens
        // exists when the caller looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The postil rows that the list shows: "name: comment" each. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only the children currently laid out are read, so rows scrolled off screen are absent
        // from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_postil_out_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_postil_out_content)).getText());
        }
        return rows;
    }

    /** Clicks the view of root that shows text. */
    static void clickText(View root, String text) {
        View found = withText(root, text);
        // Fails with the text that was missing rather than with a NullPointerException from the
        // click.
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow latestPopup() {
        // Robolectric keeps the popup last shown anywhere in the application, so this is the popup
        // opened by the most recent click.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The page shows the postils of passage s1, which the user has tapped. */
    static RecyclerView showPassagePostils(WebViewActivity article) {
        // signType 1 with commentStr names passage s1 as the tapped text. The server's data holds
        // two postils for that passage, which is why the wait expects exactly 2.
        call(article, "postilOutData", json("{'url':'" + POSTILS + "','data':{'signId':'s1','signType':1,"
                + "'commentStr':'全县春耕备耕工作有序推进','objectId':'2001'}}"));
        RecyclerView list = article.findViewById(R.id.comments_rv);
        // The adapter count is awaited rather than the child count, because the items arrive
        // asynchronously and their rows may not be laid out yet.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void aPostilIsAddedListedAndDeleted() throws Exception {
        WebViewActivity article = openManuscript();
        selectionMenu(article, "添加批注", "全县春耕备耕工作有序推进");
        Dialog insert = ShadowDialog.getLatestDialog();
        ((EditText) insert.findViewById(R.id.et_postil_insert_txt)).setText("请补充数据来源");
        insert.findViewById(R.id.tv_postil_insert_publish).performClick();
        String added = lastScript(article);
        // The new postil reaches the page as a postilInData message through
        // window._handleMessageFromNative. The && guard makes the script do nothing when the page
        // has no such handler.
        assertTrue(added, added.startsWith("window._handleMessageFromNative&&window._handleMessageFromNative({\"method\":\"postilInData\""));
        // The payload is JSON inside a string inside the script, so the quote before the colon
        // appears escaped. commentsType 1 marks a text postil; the voice test expects 2.
        assertTrue(added, added.contains("请补充数据来源") && added.contains("commentsType\\\\\\\":1"));

        RecyclerView list = showPassagePostils(article);
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_postil_new).getVisibility());
        View own = list.getChildAt(0);
        assertEquals("张三", ((TextView) own.findViewById(R.id.tv_postil_out_name)).getText().toString());
        assertEquals("已核实", ((TextView) own.findViewById(R.id.tv_postil_out_content)).getText().toString());
        // Deleting asks for confirmation first; the script goes out only after 确定 is clicked.
        own.findViewById(R.id.tv_postil_out_delete).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String deleted = lastScript(article);
        // The delete script must name passage s1 and u2 from the deleted row's data.
        assertTrue(deleted, deleted.contains("postilDelData") && deleted.contains("s1") && deleted.contains("u2"));

        // The list shrinks only when the page reports success through delPostilSuccess, not on the
        // click itself.
        call(article, "delPostilSuccess", json("{'data':'1'}"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("批注删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theManuscriptsPostilsAreSortedAndFiltered() {
        WebViewActivity article = openManuscript();
        showPassagePostils(article);
        // tv_postil_all opens a popup with every postil of the manuscript: 4 in the server's data,
        // against 2 for passage s1.
        article.findViewById(R.id.tv_postil_all).performClick();
        View all = latestPopup().getContentView();
        RecyclerView list = all.findViewById(R.id.all_comments_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        // Each dropdown is a popup of its own, so latestPopup is read again after every click
        // instead of reusing the list's popup.
        all.findViewById(R.id.select_category_layout).performClick();
        clickText(latestPopup().getContentView(), "纠错");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("纠错", ((TextView) all.findViewById(R.id.select_category_tv)).getText().toString());

        all.findViewById(R.id.select_category_layout).performClick();
        clickText(latestPopup().getContentView(), "全部");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        all.findViewById(R.id.select_time_layout).performClick();
        // 最早发布 sorts oldest first, and the row checked below must then hold the earliest postil's
        // text.
        clickText(latestPopup().getContentView(), "最早发布");
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0
                && "数据请再核实".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_postil_out_content)).getText()));
    }

    /** Draws a stroke across the editor's canvas. */
    static void draw(Activity editor) {
        // The canvas has no id of its own, so it is taken as the container's first child.
        View canvas = ((ViewGroup) editor.findViewById(R.id.pic_edit_container)).getChildAt(0);
        // A down, a move and an up with rising event times make one stroke; the coordinates are in
        // the canvas's pixels.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 80, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 120, 0));
    }

    @Test
    public void anImagePostilIsDrawnOnThePagesImageAndHandedBack() {
        WebViewActivity article = openManuscript();
        // commentUrl names the image to annotate; this message makes the activity start the editor
        // on it.
        call(article, "picPostilData", json("{'data':{'type':1,'signType':2,'signId':'s4',"
                + "'commentUrl':'http://files.example/files/icons/story.png','commentsType':1}}"));
        Intent open = started(article, ImageScreenshotAddNoteActivity.class);
        // Robolectric records a started activity but does not run it, so the test builds the
        // editor from the recorded intent.
        ImageScreenshotAddNoteActivity editor = Robolectric.buildActivity(ImageScreenshotAddNoteActivity.class, open).setup().get();
        draw(editor);
        ((EditText) editor.findViewById(R.id.pic_edit_note_et)).setText("标题处请换图");
        editor.findViewById(R.id.pic_edit_done_tv).performClick();
        // The editor may finish only after work off the main thread, so its finishing state is
        // polled rather than read once.
        waitFor(editor::isFinishing);

        // Delivers the editor's result to the page activity as if the editor had returned, which
        // triggers the postilPicInData script.
        shadowOf(article).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        String handed = lastScript(article);
        // The script must carry the note, the image's host and the edit_ marker.
        assertTrue(handed, handed.contains("\"method\":\"postilPicInData\"") && handed.contains("标题处请换图")
                && handed.contains("files.example") && handed.contains("edit_"));
    }

    @Test
    public void aVideoManuscriptsPostilsAreListedAndTheirClipPlays() throws Exception {
        // Manuscript 2005 is a video manuscript; its postils come from the videoSign list URL that
        // the page passes in.
        WebViewActivity video = openWindow(openTile(logIn("zhangsan", "Zs@123456"), "稿件库"),
                "http://h5.example/miniApp/#/storyDetail?storyId=2005", "", "");
        call(video, "videoPostilData", json("{'url':'http://center.example/mixmedia/mobile/rest/videoSign/list/toPalm',"
                + "'data':{'type':1,'storyId':'2005','edition':1,'sortType':1}}"));
        RecyclerView list = video.findViewById(R.id.comments_rv);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(List.of("李四: 开头镜头太晃"), rows(list));
        // Replies sit in a nested list inside the first row and are read with the same rows
        // helper.
        assertEquals(List.of("张三: 已替换"), rows(list.getChildAt(0).findViewById(R.id.sub_comments_rv)));
        // Row 1 may not be laid out yet; scrolling to it and awaiting its view holder yields a
        // bound row.
        list.scrollToPosition(1);
        View second = waitFor(() -> list.findViewHolderForAdapterPosition(1)).itemView;
        assertEquals("字幕有误", ((TextView) second.findViewById(R.id.tv_postil_out_content)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_postil_out_img).getVisibility());
        second.findViewById(R.id.tv_postil_out_img).performClick();
        // An image postil shows its picture in the activity's preview layer.
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_preview_layout).getVisibility());

        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.video_container).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_preview_layout).getVisibility());
        // The player is a private field, read by reflection to see which media item the clip tap
        // loaded.
        Field field = WebViewActivity.class.getDeclaredField("videoPlayer");
        field.setAccessible(true);
        Player player = (Player) field.get(video);
        assertEquals("http://files.example/files/media/seed/ancient-city.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        video.findViewById(R.id.video_preview_close_iv).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.video_preview_layout).getVisibility());
    }

    /** The user holds the dialog's voice button for a second and a half while the microphone fills the file the recorder was given. */
    static void speak(Dialog insert, byte[] sound) throws Exception {
        View voice = insert.findViewById(R.id.tv_postil_insert_voice);
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder is a private field of the AudioRecordManager singleton. Its shadow reports
        // the output path, so the test can place the sound there.
        Field recorder = AudioRecordManager.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        String path = shadowOf((MediaRecorder) recorder.get(AudioRecordManager.getInstance(insert.getContext()))).getOutputPath();
        // The shadow MediaRecorder writes nothing itself, so these bytes become the recorded file.
        Files.write(Paths.get(path), sound);
        // Both the wall clock and the looper's clock advance by 1.5 s, so the hold is seen as 1.5
        // s whichever clock it is timed with.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aVoicePostilIsRecordedUploadedAndHandedToThePage() throws Exception {
        WebViewActivity article = openManuscript();
        selectionMenu(article, "添加批注", "全县春耕备耕工作有序推进");
        Dialog insert = ShadowDialog.getLatestDialog();
        // Switches the insert dialog to its voice button, which speak then holds down.
        insert.findViewById(R.id.iv_postil_insert_type).performClick();
        // The bytes are only compared later with what the upload's URL returns, so they need not
        // be real audio.
        byte[] sound = "ftypM4A voice of zhangsan".getBytes(StandardCharsets.UTF_8);
        speak(insert, sound);

        // Polls until a postilInData script has gone out, because the upload finishes off the main
        // thread; other scripts sent earlier don't count.
        String added = waitFor(() -> lastScript(article) != null && lastScript(article).contains("postilInData") ? lastScript(article) : null);
        assertTrue(added, added.contains("commentsType\\\\\\\":2"));
        // The first URL ending in .m4a inside the script is the uploaded file.
        Matcher url = Pattern.compile("http.*?\\.m4a").matcher(added);
        assertTrue(added, url.find());
        // Backslashes left by the script's escaping are stripped before the URL is fetched.
        try (InputStream in = new URL(url.group().replace("\\", "")).openStream()) {
            assertEquals(new String(sound, "UTF-8"), new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
