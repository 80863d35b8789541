package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavator.rm.ui.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.ui.ConversationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/** R2–R6: the main screen after the login, its home lists, light apps, shortcuts and the "+". */
public class MainScreenTest extends AppTestBase {

    /** The texts of the shown views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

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

    /** Room refuses the main thread, which is the test's. */
    static <T> T query(Callable<T> query) {
        try {
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theMainScreenFollowsTheUsersPermissions() {
        ConversationListActivity main = logIn("lisi", "Ls@123456");
        DbManager db = DbManager.getInstance(main);
        List<String> tiles = Arrays.asList("创建稿件", "稿件库", "录像", "视频剪辑", "语音转写", "全部");
        waitForValue(() -> texts(main.getWindow().getDecorView(), R.id.tv_main_index_cube_name_item), tiles);

        List<String> stored = new ArrayList<>();
        for (UserLimit limit : query(() -> db.getUserLimitDao().getAllUserList())) {
            stored.add(limit.getId());
        }
        assertEquals(Arrays.asList("145", "26", "108", "113", "112", "35", "36", "124"), stored);
        List<String> people = new ArrayList<>();
        for (UserDetail person : query(() -> db.getUserDao().getAllUserList())) {
            if (person.getOrganizeType() == 1) {
                people.add(person.getName());
            }
        }
        assertTrue(people.containsAll(Arrays.asList("张三", "李四", "王五")));

        assertEquals(Arrays.asList("待处理", "已完成"), tabs(main.findViewById(R.id.tb_layout_nav)));
        waitFor(() -> tabs(main.findViewById(R.id.tb_layout)).size() == 4);
        assertEquals(Arrays.asList("待审稿件", "待审报题", "未读会议", "未读通知"),
                tabs(main.findViewById(R.id.tb_layout)).stream().map(t -> t.split(" ")[0]).toList());

        main.findViewById(R.id.linear_main_three).performClick();
        Dialog add = waitFor(ShadowDialog::getLatestDialog);
        assertEquals(Arrays.asList("新建稿件", "我要报题", "发起会议", "发布通知"),
                texts(add.getWindow().getDecorView(), R.id.tv_main_bottom_add_name_item));
    }

    /** A page of the home lists, as its pager holds it. */
    private static View homeList(ConversationListActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.vp_main_index);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * The server's list as JSON text, or with row (JSON text) added to it first: the server's Gson
     * classes are not the sandbox's, so its store is reached by reflection.
     */
    static String serverList(String list, String row) {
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

    private static void addMeeting(int mid, String name) {
        serverList("meetings", "{mid: " + mid + ", meetingName: '" + name + "', startDate: '2026-12-20 09:00',"
                + " endDate: '2026-12-20 10:00', meetingPlace: '二楼', creatorId: '1002', participantIds: ['1001'], readIds: []}");
    }

    @Test
    public void homeListsLoadPageRefreshAndOpenTheirDetail() {
        for (int i = 1; i <= 11; i++) {
            addMeeting(900 + i, "例会" + i);
        }
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        TabLayout lists = main.findViewById(R.id.tb_layout);
        waitForValue(() -> tabs(lists), Arrays.asList("待审稿件 1", "待审报题 2", "待办任务 2", "未读会议 12", "未读通知 1", "我的审核", "待审选题 2"));

        View meetings = homeList(main, 3);
        RecyclerView rows = meetings.findViewById(R.id.rv_main_index_nav);
        assertEquals(10, rows.getAdapter().getItemCount());
        SmartRefreshLayout refresh = meetings.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        waitForValue(() -> rows.getAdapter().getItemCount(), 12);

        addMeeting(950, "临时会议");
        waitForValue(refresh::getState, RefreshState.None);
        refresh.autoRefresh();
        waitForValue(() -> tabs(lists).get(3), "未读会议 13");
        assertEquals(10, rows.getAdapter().getItemCount());

        ((TabLayout) main.findViewById(R.id.tb_layout_nav)).getTabAt(1).select();
        waitForValue(() -> tabs(lists), Arrays.asList("已审稿件 3", "我的报题 3", "已办任务 1", "我发起的会议 1", "我发布的通知 1"));

        View done = homeList(main, 3);
        RecyclerView mine = done.findViewById(R.id.rv_main_index_nav);
        waitForValue(mine::getChildCount, 1);
        mine.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.wb_content);
        assertEquals("http://h5.example/miniApp/#/meetingDetail", shadowOf(web).getLastLoadedUrl());
        assertEquals("502", new Gson().fromJson(detail.getStringExtra("data"), JsonObject.class).get("id").getAsString());
    }
}
