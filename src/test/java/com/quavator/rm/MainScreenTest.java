/*
 * Robolectric tests of the main screen after login, driven by taps and by polling the views until
 * they show what is expected. Visible texts are read by walking the view tree in layout order, and
 * list rows are found by their text. Tab titles are compared with their trailing counts either
 * kept or cut off. Some tests seed the server before login by appending JSON rows to its store
 * through reflection, and one reads the app's Room tables on a worker thread. Every wait advances
 * the main looper's clock, so posted work, animations and server answers run between checks. Each
 * test logs in on its own.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.EditLightAppActivity;
import com.quavator.rm.ui.TvStoryEditActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import server.Store;

/** R2–R6: the main screen after the login, its home lists, light apps, shortcuts and the "+". */
public class MainScreenTest extends AppTestBase {

    /** The texts of the shown views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        // The walk is depth-first, so list rows come out in child-index order; if root itself is
        // not shown the result is empty.
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree such
        // as an off-screen pager page is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Every matching TextView adds one entry, so a row layout repeated in a list gives one
        // text per row.
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The list item (a RecyclerView's child) that shows text in its view with this id. */
    static View item(View root, int id, String text) {
        // Unlike collect, find also looks at hidden views and stops at the first exact match in
        // depth-first order.
        View found = find(root, id, text);
        if (found == null) {
            throw new AssertionError("no item shows " + text);
        }
        // The climb stops at the RecyclerView's direct child, the row view the adapter bound, so a
        // click lands on the row's own listener; the matched text must sit inside a RecyclerView.
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, int id, String text) {
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a tab without text into "null" instead of failing; titles keep any
     * count the app appends, e.g. a name, a space and 1.
     */
    static List<String> tabs(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /**
     * Waits until value gives expected, letting the main looper's clock run (animations, delays)
     * while the server answers; on a time-out says what it gave.
     */
    static <T> void waitForValue(Supplier<T> value, T expected) {
        // The deadline is fifteen seconds of real time, while every round moves the looper's clock
        // 50 ms ahead and then sleeps 10 ms so background threads can deliver. expected must not
        // be null, but value may return null until it is ready; the closing assertEquals gives the
        // failure message with the last value.
        long end = System.currentTimeMillis() + 15000;
        while (!expected.equals(value.get()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(expected, value.get());
    }

    /** Lets the screen lay out and draw what the last action changed, as it would before the next tap. */
    static void frames() {
        // Only the looper's clock moves; work on other threads gets no real time here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A finger held on from until the list picks it up, then moved a little past the middle of to
     * (where a dragged item takes the other's place) and lifted.
     */
    static void drag(RecyclerView list, View from, View to) {
        // getLeft and getTop are relative to the parent, so the points are in the list's
        // coordinates only when both views are its direct children, as item returns them.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // The target is pushed a quarter of the offset further in the direction of travel: with
        // from at left 0, to at left 200 and width 100, x is 50 and toX is 200 + 50 + 50 = 300.
        float toX = to.getLeft() + to.getWidth() / 2f + (to.getLeft() - from.getLeft()) / 4f;
        float toY = to.getTop() + to.getHeight() / 2f + (to.getTop() - from.getTop()) / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twice the long-press timeout of looper time passes with the finger down, so the long
        // press that starts the drag has fired before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        // part is min(step, 10) / 10, so steps 1 to 10 move in tenths (step 3 is at 0.3 of the
        // way) and steps 11 to 20 hold the target point with a frame each, leaving time for the
        // swap to settle before the lift.
        for (int step = 1; step <= 20; step++) {
            float part = Math.min(step, 10) / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * part, y + (toY - y) * part, 0));
            frames();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        frames();
    }

    /** Room refuses the main thread, which is the test's. */
    static <T> T query(Callable<T> query) {
        try {
            // Each call starts its own single-thread executor and blocks on the answer; a failure
            // of the query or an interrupted wait becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theMainScreenFollowsTheUsersPermissions() {
        ConversationListActivity main = logIn("lisi", "Ls@123456");
        DbManager db = DbManager.getInstance(main);
        // The expected tiles in order, with the all-apps tile last.
        List<String> tiles = Arrays.asList("创建稿件", "稿件库", "录像", "视频剪辑", "语音转写", "全部");
        waitForValue(() -> texts(main.getWindow().getDecorView(), R.id.tv_main_index_cube_name_item), tiles);

        List<String> stored = new ArrayList<>();
        // The stored permission ids must come back in exactly this order, not only as a set.
        for (UserLimit limit : query(() -> db.getUserLimitDao().getAllUserList())) {
            stored.add(limit.getId());
        }
        assertEquals(Arrays.asList("145", "26", "108", "113", "112", "35", "36", "124"), stored);
        List<String> people = new ArrayList<>();
        for (UserDetail person : query(() -> db.getUserDao().getAllUserList())) {
            // Only entries with organize type 1 are kept; containsAll lets more people be present.
            if (person.getOrganizeType() == 1) {
                people.add(person.getName());
            }
        }
        assertTrue(people.containsAll(Arrays.asList("张三", "李四", "王五")));

        assertEquals(Arrays.asList("待处理", "已完成"), tabs(main.findViewById(R.id.tb_layout_nav)));
        // The page tabs fill in as the server answers, so their count is waited for before their
        // titles are compared.
        waitFor(() -> tabs(main.findViewById(R.id.tb_layout)).size() == 4);
        assertEquals(Arrays.asList("待审稿件", "待审报题", "未读会议", "未读通知"),
                tabs(main.findViewById(R.id.tb_layout)).stream().map(t -> t.split(" ")[0]).toList());

        // The bottom "+" entry opens a dialog; the latest shown dialog is read back from
        // Robolectric.
        main.findViewById(R.id.linear_main_three).performClick();
        Dialog add = waitFor(ShadowDialog::getLatestDialog);
        assertEquals(Arrays.asList("新建稿件", "我要报题", "发起会议", "发布通知"),
                texts(add.getWindow().getDecorView(), R.id.tv_main_bottom_add_name_item));
    }

    /** A page of the home lists, as its pager holds it. */
    private static View homeList(ConversationListActivity main, int position) {
        // instantiateItem returns the fragment the pager holds at this position; its view is the
        // page's layout.
        ViewPager pager = main.findViewById(R.id.vp_main_index);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * The server's list as JSON text, or with row (JSON text) added to it first: the server's Gson
     * classes are not the sandbox's, so its store is reached by reflection.
     */
    static String serverList(String list, String row) {
        // Store.list is called by reflection on the server's store object, and the result's own
        // class loader is used to find Gson's parser and element types, so the parsed row matches
        // the parameter type of the array's add. The returned text is the array after any append.
        try {
            Object array = Store.class.getMethod("list", String.class).invoke(server().store(), list);
            if (row != null) {
                ClassLoader loader = array.getClass().getClassLoader();
                Object element = Class.forName("com.google.gson.JsonParser", true, loader)
                        .getMethod("parseString", String.class).invoke(null, row);
                array.getClass().getMethod("add", Class.forName("com.google.gson.JsonElement", true, loader))
                        .invoke(array, element);
            }
            return array.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A to-do page (待处理), or a to-publish one (待发布), of the home lists, of the given list type, given on the server to the user after the seed's. */
    private static void grant(String userId, int id, String name, int listType, boolean toPublish) {
        // toPublish decides which slot carries the page: true fills the stayHair name and address
        // with type 1 and leaves stayDetail empty with type -1; false fills stayDetail with type 0
        // and leaves stayHair at -1. The done slot is always empty with type -1, and the row uses
        // bare keys and single-quoted strings.
        String url = "'http://h5.example/miniApp/#/taskDetail'";
        serverList("permissions", "{id: " + id + ", name: '" + name + "', permClassify: 2, permClassifyName: '指挥调度', permIcon: '', permUrl: '',"
                + " permSecondName: '', permSecondUrl: '', permFirstPageIcon: '', permFirstPageId: 0, permOrder: " + id + ", permUniqueType: " + listType + ","
                + " stayHairName: '" + (toPublish ? name : "") + "', stayHairUrl: " + (toPublish ? url : "''") + ", stayHairType: " + (toPublish ? 1 : -1) + ","
                + " stayDetailName: '" + (toPublish ? "" : name) + "', stayDetailUrl: " + (toPublish ? "''" : url) + ", stayDetailType: " + (toPublish ? -1 : 0) + ","
                + " doneName: '', doneUrl: '', doneType: -1}");
        try {
            // The user must exist under "users" with this userId, or the result is null and the
            // next call throws.
            Object user = Store.class.getMethod("find", String.class, String.class, String.class).invoke(server().store(), "users", "userId", userId);
            Object ids = user.getClass().getMethod("getAsJsonArray", String.class).invoke(user, "permIds");
            // id is boxed to Integer, which matches add(Number) as found by getMethod.
            ids.getClass().getMethod("add", Number.class).invoke(ids, id);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** R3: a to-do page of task type 17 loads the user's task list, as the task pages of types 3 and 104 do. */
    @Test
    public void aToDoPageOfTaskType17ListsTheUsersTasks() {
        // Permission 900, list type 17, is granted to user 1002 before login, so it is in that
        // user's permissions when the home screen loads.
        grant("1002", 900, "待办督办", 17, false);
        ConversationListActivity main = logIn("lisi", "Ls@123456");
        TabLayout lists = main.findViewById(R.id.tb_layout);
        // Until a fifth tab exists the value is null and the loop keeps waiting; the title must
        // end with a count of 1.
        waitForValue(() -> tabs(lists).size() == 5 ? tabs(lists).get(4) : null, "待办督办 1");
        RecyclerView tasks = homeList(main, 4).findViewById(R.id.rv_main_index_nav);
        // The new page is at pager position 4 and its list must hold the one task.
        waitForValue(() -> tasks.getAdapter().getItemCount(), 1);
    }

    /** R3: the third home category, 待发布 (the to-publish pages), opens with its page. */
    @Test
    public void theToPublishCategoryOpensWithItsPage() {
        // A to-publish page makes a third category appear beside the two shown by default.
        grant("1002", 901, "待发稿件", 8, true);
        ConversationListActivity main = logIn("lisi", "Ls@123456");
        TabLayout categories = main.findViewById(R.id.tb_layout_nav);
        waitForValue(() -> tabs(categories), Arrays.asList("待处理", "已完成", "待发布"));
        // frames then lets the selected category swap the page tabs before they are read.
        categories.getTabAt(2).select();
        frames();
        // (a count that a page of the first category reports late goes to the tab at its position)
        assertEquals(Arrays.asList("待发稿件"), tabs(main.findViewById(R.id.tb_layout)).stream().map(t -> t.split(" ")[0]).toList());
        // The granted page is the only one, so it is pager position 0 and must be on screen.
        assertTrue(homeList(main, 0).isShown());
    }

    private static void addMeeting(int mid, String name) {
        // A meeting created by user 1002 with participant 1001 and no reader recorded.
        serverList("meetings", "{mid: " + mid + ", meetingName: '" + name + "', startDate: '2026-12-20 09:00',"
                + " endDate: '2026-12-20 10:00', meetingPlace: '二楼', creatorId: '1002', participantIds: ['1001'], readIds: []}");
    }

    @Test
    public void homeListsLoadPageRefreshAndOpenTheirDetail() {
        // Eleven meetings, mids 901 to 911, are added before login.
        for (int i = 1; i <= 11; i++) {
            addMeeting(900 + i, "例会" + i);
        }
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        TabLayout lists = main.findViewById(R.id.tb_layout);
        waitForValue(() -> tabs(lists), Arrays.asList("待审稿件 1", "待审报题 2", "待办任务 2", "未读会议 12", "未读通知 1", "我的审核", "待审选题 2"));

        // the tabs' loads may set the pager's lists anew: the one that shows is the one with its first page
        View meetings = waitFor(() -> {
            // The supplier gives null until the list at position 3 holds 10 rows, so the page
            // returned is one that has loaded its first page.
            View list = homeList(main, 3);
            return ((RecyclerView) list.findViewById(R.id.rv_main_index_nav)).getAdapter().getItemCount() == 10 ? list : null;
        });
        RecyclerView rows = meetings.findViewById(R.id.rv_main_index_nav);
        SmartRefreshLayout refresh = meetings.findViewById(R.id.refresh_layout);
        // Loading more takes the list from its first 10 rows to all 12.
        refresh.autoLoadMore();
        waitForValue(() -> rows.getAdapter().getItemCount(), 12);

        addMeeting(950, "临时会议");
        // The refresh layout is let go back to idle after the load-more before a refresh is asked
        // for.
        waitForValue(refresh::getState, RefreshState.None);
        refresh.autoRefresh();
        // The meeting added after the load shows as one more in the tab count, 12 to 13, and the
        // refresh leaves the list at its first page of 10.
        waitForValue(() -> tabs(lists).get(3), "未读会议 13");
        assertEquals(10, rows.getAdapter().getItemCount());

        ((TabLayout) main.findViewById(R.id.tb_layout_nav)).getTabAt(1).select();
        // The second category shows the finished lists with different titles, each with its count.
        waitForValue(() -> tabs(lists), Arrays.asList("已审稿件 3", "我的报题 3", "已办任务 1", "我发起的会议 1", "我发布的通知 1"));

        View done = homeList(main, 3);
        RecyclerView mine = done.findViewById(R.id.rv_main_index_nav);
        // getChildCount counts laid-out rows, so the wait also covers the list having drawn its
        // row.
        waitForValue(mine::getChildCount, 1);
        mine.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The started intent is run in a real WebViewActivity so the page it loads can be read
        // from its web view.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.wb_content);
        assertEquals("http://h5.example/miniApp/#/meetingDetail", shadowOf(web).getLastLoadedUrl());
        // The row's record travels as JSON in the "data" extra, and its id is compared as text.
        assertEquals("502", new Gson().fromJson(detail.getStringExtra("data"), JsonObject.class).get("id").getAsString());
    }

    /** The web address that a started web screen loads. */
    private static String loadedUrl(Intent intent) {
        // The intent is always run in WebViewMainActivity, whatever component it names; setup
        // takes it through create, start and resume so the address is loaded.
        Activity page = Robolectric.buildActivity(WebViewMainActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wb_content)).getLastLoadedUrl();
    }

    @Test
    public void aHomeTileAndAWorkbenchTileOpenTheirLightApp() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        View screen = main.getWindow().getDecorView();
        waitForValue(() -> texts(screen, R.id.tv_main_index_cube_name_item).contains("稿件库"), true);
        item(screen, R.id.tv_main_index_cube_name_item, "稿件库").performClick();
        assertEquals("http://h5.example/miniApp/#/storyList", loadedUrl(shadowOf(main).getNextStartedActivity()));

        // The second bottom entry shows the workbench, whose category rows are then searched by
        // name.
        main.findViewById(R.id.linear_main_two).performClick();
        waitForValue(() -> texts(screen, R.id.perm_classify_name_tv).contains("会议通知"), true);
        item(screen, R.id.perm_classify_name_tv, "会议通知").performClick();
        assertEquals("http://h5.example/miniApp/#/meetingList", loadedUrl(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void editedShortcutsBecomeTheHomeTiles() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        View screen = main.getWindow().getDecorView();
        waitForValue(() -> texts(screen, R.id.tv_main_index_cube_name_item),
                Arrays.asList("创建稿件", "稿件库", "任务", "录像", "视频剪辑", "语音转写", "媒资库", "全部"));
        item(screen, R.id.tv_main_index_cube_name_item, "全部").performClick();
        EditLightAppActivity edit = Robolectric.buildActivity(EditLightAppActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView shortcuts = edit.findViewById(R.id.rv_edit_light_app_shortcut);
        View all = edit.findViewById(R.id.rv_edit_light_app_all);
        // The editor's shortcut list holds the seven shortcuts and then an eighth cell with empty
        // text.
        waitForValue(() -> texts(shortcuts, R.id.tv_main_index_cube_name_item),
                Arrays.asList("创建稿件", "稿件库", "任务", "录像", "视频剪辑", "语音转写", "媒资库", ""));
        // find ignores visibility, so this only waits for the all-apps list to have bound that
        // app.
        waitForValue(() -> find(all, R.id.tv_main_index_cube_name_item, "报题") != null, true);

        // The eighth cell, the one with empty text, is tapped and a frame passes before any action
        // icon is tapped.
        shortcuts.getChildAt(7).performClick();
        frames();
        // The action icon of a shortcut row takes it out of the shortcuts.
        item(shortcuts, R.id.tv_main_index_cube_name_item, "录像").findViewById(R.id.iv_main_index_cube_action_icon_item).performClick();
        frames();
        // The action icon of an all-apps row appends it to the shortcuts, just before the empty
        // cell.
        item(all, R.id.tv_main_index_cube_name_item, "报题").findViewById(R.id.iv_main_index_cube_action_icon_item).performClick();
        waitForValue(() -> texts(shortcuts, R.id.tv_main_index_cube_name_item),
                Arrays.asList("创建稿件", "稿件库", "任务", "视频剪辑", "语音转写", "媒资库", "报题", ""));
        // Dragging the appended app past the middle of the one before it swaps the two.
        drag(shortcuts, item(shortcuts, R.id.tv_main_index_cube_name_item, "报题"),
                item(shortcuts, R.id.tv_main_index_cube_name_item, "媒资库"));
        waitForValue(() -> texts(shortcuts, R.id.tv_main_index_cube_name_item),
                Arrays.asList("创建稿件", "稿件库", "任务", "视频剪辑", "语音转写", "报题", "媒资库", ""));

        // The title bar's right button saves the shortcuts and finishes the editor; the home tiles
        // then take the new order with the all-apps tile last.
        edit.findViewById(R.id.tv_title_bar_right).performClick();
        waitForValue(edit::isFinishing, true);
        waitForValue(() -> texts(screen, R.id.tv_main_index_cube_name_item),
                Arrays.asList("创建稿件", "稿件库", "任务", "视频剪辑", "语音转写", "报题", "媒资库", "全部"));
    }

    @Test
    public void theAddMenusNewManuscriptListsTheServersKindsAndOpensTheNamedEditor() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        waitForValue(() -> texts(main.getWindow().getDecorView(), R.id.tv_main_index_cube_name_item).contains("全部"), true);
        main.findViewById(R.id.linear_main_three).performClick();
        Dialog add = waitFor(ShadowDialog::getLatestDialog);
        // A frame lets the dialog lay out its rows before one is looked up by text.
        frames();
        item(add.getWindow().getDecorView(), R.id.tv_main_bottom_add_name_item, "新建稿件").performClick();
        // The supplier gives null while the latest dialog is still the add menu, so the wait ends
        // on the second dialog.
        Dialog kinds = waitFor(() -> ShadowDialog.getLatestDialog() != add ? ShadowDialog.getLatestDialog() : null);
        frames();
        assertEquals(Arrays.asList("图文稿件", "图集稿件", "电视稿件", "视频稿件"), texts(kinds.getWindow().getDecorView(), R.id.tv_title));

        item(kinds.getWindow().getDecorView(), R.id.tv_title, "电视稿件").performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(TvStoryEditActivity.class.getName(), editor.getComponent().getClassName());
        // The chosen kind reaches the editor as type 43 in the JSON "data" extra.
        assertEquals("43", new Gson().fromJson(editor.getStringExtra("data"), JsonObject.class).get("type").getAsString());
    }
}
