/*
 * Drives the TV manuscript editor and the link-draft editor as a logged-in user would, building
 * each activity with Robolectric from the intent the app itself produced. The TV tests cover the
 * empty-field refusals on save, loading a story from the library page with its lock taken and
 * released, and a start that names no type. The link test covers loading, preview, editing,
 * picking a link type and saving. Saved records are read back through EditActivityTest.stored, and
 * each editor's result intent must return the sCallBack the page sent.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavator.rm.ui.BrowseWebViewActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.LinkDraftActivity;
import com.quavator.rm.ui.TvStoryEditActivity;
import com.quavator.rm.ui.WebViewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R12 (the TV manuscript editor) and R13 (link-article drafts), against the stand-in server. */
public class TvAndLinkEditorsTest extends AppTestBase {

    /**
     * The TV editor opens from the "+" menu; its save refuses an empty title or body before any request,
     * and it closes unsaved. Any other body can't be counted or saved here: the markers that
     * findIntroAndContent splits the body by are hidden in the code (empty), so any body text throws there.
     */
    @Test
    public void theTvEditorOpensFromThePlusMenuRefusesAnEmptyStoryAndClosesUnsaved() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        Intent intent = EditActivityTest.createStory(main, 2);
        assertEquals(TvStoryEditActivity.class.getName(), intent.getComponent().getClassName());
        TvStoryEditActivity edit = Robolectric.buildActivity(TvStoryEditActivity.class, intent).setup().get();
        // This request count is compared at the end, so both refusals and the unsaved exit must
        // send no request.
        int served = server().served();
        edit.findViewById(R.id.save_tv).performClick();
        // With both fields empty, the title message is the one shown.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.title_et)).setText("午间新闻：春播开始");
        EditActivityTest.type(edit.findViewById(R.id.re_main_editor), "");
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        edit.onBackPressed();
        // Back alone only raises the confirm dialog; tapping 退出 there is what finishes the editor.
        EditActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertTrue(edit.isFinishing());
        assertEquals(served, server().served());
    }

    /** Its body isn't checked: setKey rewrites it around a marker that the code hides (empty). */
    @Test
    public void aTvStoryOpenedFromThePageIsLoadedLockedAndReleasedOnExit() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        WebViewMainActivity library = EditActivityTest.openStoryLibrary(main);
        // Type 41 makes openEdit start the TV editor for story 2006.
        EditActivityTest.pageCalls(library, R.id.wb_content, "openEdit", "{\"type\":41,\"storyId\":\"2006\",\"sCallBack\":\"refresh\"}");
        Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
        TvStoryEditActivity edit = Robolectric.buildActivity(TvStoryEditActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.title_et);
        // The story loads asynchronously, so the test polls until the fetched title appears before
        // it checks the lock.
        waitFor(() -> "晚间新闻：气温回升".equals(title.getText().toString()));
        // lockedBy names the user holding the story while the editor is open.
        assertEquals("1001", EditActivityTest.stored("editStories", "storyId", "2006").getString("lockedBy"));
        edit.onBackPressed();
        EditActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        // Finishing is waited for here, so the exit's work completes before the lock field is read
        // again.
        waitFor(edit::isFinishing);
        assertFalse(EditActivityTest.stored("editStories", "storyId", "2006").has("lockedBy"));
        assertEquals("refresh", shadowOf(edit).getResultIntent().getStringExtra("sCallBack"));
    }

    /** Started through its start(context, data), which names no manuscript type, the TV editor comes up. */
    @Test
    public void theTvEditorStartedWithoutATypeComesUp() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        // The data carries only an empty dataSource and no type field.
        TvStoryEditActivity.start(main, "{\"dataSource\":[]}");
        TvStoryEditActivity edit = Robolectric.buildActivity(TvStoryEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Running all queued work first means a finish posted during startup would show in
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertTrue(edit.findViewById(R.id.title_et).isShown());
    }

    /**
     * Opens a link draft from the library page, checks its loaded title and URL, previews it,
     * edits the title, picks a link type and saves.
     */
    @Test
    public void aLinkDraftIsLoadedEditedSavedAndPreviewed() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        WebViewMainActivity library = EditActivityTest.openStoryLibrary(main);
        // Type 25 makes openEdit start the link-draft editor for story 3001 in library lib1.
        EditActivityTest.pageCalls(library, R.id.wb_content, "openEdit",
                "{\"type\":25,\"storyId\":\"3001\",\"libraryId\":\"lib1\",\"sCallBack\":\"refresh\"}");
        Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
        LinkDraftActivity draft = Robolectric.buildActivity(LinkDraftActivity.class, intent).setup().get();
        EditText title = draft.findViewById(R.id.title_et);
        waitFor(() -> "春季植树活动启动".equals(title.getText().toString()));
        assertEquals("http://news.example/2026/03/spring.html", ((EditText) draft.findViewById(R.id.link_et)).getText().toString());
        // Preview must start BrowseWebViewActivity carrying the link field's URL. Because no extra
        // key is asserted, the check searches the extras' string form.
        draft.findViewById(R.id.preview_tv).performClick();
        Intent browse = shadowOf(draft).getNextStartedActivity();
        assertEquals(BrowseWebViewActivity.class.getName(), browse.getComponent().getClassName());
        assertTrue(browse.getExtras().toString().contains("http://news.example/2026/03/spring.html"));
        title.setText("春季植树活动全面启动");
        // ButterKnife takes one tap per turn of the main looper: the user's next tap comes later.
        shadowOf(Looper.getMainLooper()).idle();
        draft.findViewById(R.id.link_type_layout).performClick();
        View types = shadowOf(draft.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) types.findViewById(R.id.link_type_lv)).performItemClick(null, 1, 1);
        types.findViewById(R.id.ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping select_ok_tv saves the draft, and the test then waits for the activity to finish
        // before it reads the stored record.
        draft.findViewById(R.id.select_ok_tv).performClick();
        waitFor(draft::isFinishing);
        assertEquals("refresh", shadowOf(draft).getResultIntent().getStringExtra("sCallBack"));
        assertEquals("春季植树活动全面启动", EditActivityTest.stored("linkDrafts", "storyId", "3001").getString("title"));
        // The type label must show some text once a type is chosen; its exact wording isn't
        // asserted.
        assertFalse(((TextView) draft.findViewById(R.id.link_type_tv)).getText().toString().isEmpty());
        assertEquals("1", EditActivityTest.stored("linkDrafts", "storyId", "3001").getString("targetType"));
    }
}
