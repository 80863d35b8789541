/*
 * Robolectric tests of search: a search screen is opened from the home bar, the contacts page or a
 * group's info, a keyword is typed and 搜索 tapped, then the result sections and the screen each tap
 * starts are checked. Results are read from the SearchFragment pages the activity holds, picked by
 * their "type" argument. Each section is a row of the outer list with a title and an inner list of
 * rows, so results are addressed by section and position. One test checks that recent keywords are
 * kept newest first without repeats and can be removed or tapped.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.quavator.rm.db.DbManager;
import com.quavator.rm.fragment.SearchFragment;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.SearchActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.TopicGroupActivity;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;

/** R33 search: people, groups, departments and chat records, from the search bars, against the stand-in server. */
public class MainSearchActivityTest extends ContactsTestBase {

    /** Types the keyword into the screen's first search bar and taps 搜索. */
    private static void search(View screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
        // The text is set before the tap, so the search runs on this keyword; only the first
        // et_search under screen is used.
        screen.findViewById(R.id.tv_search).performClick();
    }

    /** The result list of the shown search page of this type. */
    private static RecyclerView results(FragmentActivity activity, int type) {
        // The wait lasts until a SearchFragment of this type has a view; requireArguments throws
        // if a SearchFragment has no arguments.
        return waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchFragment && f.getView() != null && f.requireArguments().getInt("type") == type) {
                    return f.getView().findViewById(R.id.rv_search);
                }
            }
            return null;
        });
    }

    /** The row of a result section (a section of the list: its title, then its rows). */
    private static View result(RecyclerView results, int section, int position) {
        // section picks a row of the outer list, and position a row of that section's inner list.
        return row(row(results, section).findViewById(R.id.rv_search_list_item), position);
    }

    private static String title(View result) {
        return text(result, R.id.tv_search_list_content_title_item);
    }

    private static MainSearchActivity homeSearch(ConversationListActivity main) {
        main.findViewById(R.id.ll_index_search).performClick();
        return next(main, MainSearchActivity.class);
    }

    @Test
    public void theHomeSearchFindsAPersonAndOpensTheCardOrAChat() {
        MainSearchActivity search = homeSearch(logIn("zhangsan", "Zs@123456"));
        search(search.getWindow().getDecorView(), "李");
        RecyclerView results = results(search, SearchFragment.TYPE_ALL);
        // The first section is the contacts section.
        assertEquals("联系人", text(row(results, 0), R.id.tv_search_list_title_item));
        View lisi = result(results, 0, 0);
        assertEquals("李四", title(lisi));
        assertEquals("新闻部", text(lisi, R.id.tv_search_list_content_sub_item));

        // The card icon and the row itself start different screens: the card gets the userId
        // extra, the row a private chat whose data URI ends in the conversation type.
        lisi.findViewById(R.id.iv_search_list_content_card_item).performClick();
        assertEquals("1002", next(search, PersonCardActivity.class).getIntent().getStringExtra("userId"));
        lisi.performClick();
        ConversationActivity chat = next(search, ConversationActivity.class);
        assertEquals("private", chat.getIntent().getData().getLastPathSegment());
        assertEquals("1002", chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void theContactsSearchFindsTheListedGroupsAndTheDepartments() {
        ConversationListActivity main = contactsTab("zhangsan", "Zs@123456");
        // the groups come into the local store as the user lists them
        tap(main.findViewById(R.id.friend_rv), MY_GROUPS_ROW);
        next(main, TopicGroupActivity.class);
        // The DAO is read on another thread, since Room refuses the main thread; the wait ends
        // once group 2001 is stored.
        waitFor(() -> CompletableFuture.supplyAsync(() -> DbManager.getInstance(main).getGroupDao().getGroupInfoSync("2001")).join());
        main.findViewById(R.id.ll_search_bar_search).performClick();
        MainSearchActivity search = next(main, MainSearchActivity.class);
        search(search.getWindow().getDecorView(), "新闻");
        // opened from the contacts, the results show that page first
        assertEquals(2, ((ViewPager) search.findViewById(R.id.vp_main_search)).getCurrentItem());
        ((TabLayout) search.findViewById(R.id.tb_layout)).getTabAt(0).select();

        RecyclerView results = results(search, SearchFragment.TYPE_ALL);
        waitFor(() -> results.getAdapter().getItemCount() >= 2);
        assertEquals("我的群组", text(row(results, 0), R.id.tv_search_list_title_item));
        assertEquals("新闻部工作群", title(result(results, 0, 0)));
        // The departments section is the last row of the outer list, so its index is the item
        // count minus one.
        int departments = results.getAdapter().getItemCount() - 1;
        assertEquals("部门", text(row(results, departments), R.id.tv_search_list_title_item));
        assertEquals("新闻部", title(result(results, departments, 0)));

        result(results, 0, 0).performClick();
        assertEquals("2001", next(search, ConversationActivity.class).getIntent().getData().getQueryParameter("targetId"));
        result(results, departments, 0).performClick();
        // deptId is a long extra; 0 is what a missing extra gives.
        assertEquals(102, next(search, StructureActivity.class).getIntent().getLongExtra("deptId", 0));
    }

    @Test
    public void aSentMessageIsFoundInTheChatRecords() {
        ConversationActivity chat = groupChat("zhangsan", "Zs@123456", 0);
        View input = chat.findViewById(R.id.container);
        // The keyword is typed into the first EditText in the chat's input area and sent.
        firstOf(input, EditText.class).setText("明天交稿");
        withText(input, "发送").performClick();

        // The search of chat records opens from the group's info screen.
        chat.findViewById(R.id.iv_title_bar_right).performClick();
        GroupInfoActivity info = next(chat, GroupInfoActivity.class);
        info.findViewById(R.id.rl_group_info_record).performClick();
        SearchActivity records = next(info, SearchActivity.class);
        search(records.getWindow().getDecorView(), "交稿");
        RecyclerView results = results(records, SearchFragment.TYPE_CHAT_RECORD);
        View found = result(results, 0, 0);
        assertEquals("新闻部工作群", title(found));
        assertEquals("明天交稿", text(found, R.id.tv_search_list_content_sub_item));

        found.performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        // The found record opens the group chat, named by the URI's last segment and its targetId.
        assertEquals("group", open.getData().getLastPathSegment());
        assertEquals("2001", open.getData().getQueryParameter("targetId"));
    }

    @Test
    public void recentSearchesComeNewestFirstAndTheKindsOpenTheirOwnSearch() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        MainSearchActivity first = homeSearch(main);
        search(first.getWindow().getDecorView(), "李");
        // Three searches repeat a keyword, yet the reopened list holds two entries with the
        // repeated one first.
        search(first.getWindow().getDecorView(), "王");
        search(first.getWindow().getDecorView(), "李");

        MainSearchActivity again = homeSearch(main);
        RecyclerView recent = again.findViewById(R.id.rv_recent_search);
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("李", text(row(recent, 0), R.id.tv_main_search_recent));
        // Removing the top entry leaves the other keyword at row 0, and tapping a recent keyword
        // runs its search.
        row(recent, 0).findViewById(R.id.iv_main_search_cancel).performClick();
        assertEquals("王", text(row(recent, 0), R.id.tv_main_search_recent));
        row(recent, 0).findViewById(R.id.tv_main_search_recent).performClick();
        assertEquals("王五", title(result(results(again, SearchFragment.TYPE_ALL), 0, 0)));

        GridView kinds = again.findViewById(R.id.gv_main_search_classify);
        // 功能, 联系人, 部门, 我的群组, 选题群组, 聊天记录
        kinds.performItemClick(null, 1, 1);
        SearchActivity contacts = next(again, SearchActivity.class);
        assertEquals(SearchFragment.TYPE_CONTACTS, contacts.getIntent().getIntExtra("type", -1));
        search(contacts.getWindow().getDecorView(), "张");
        assertEquals("张三", title(result(results(contacts, SearchFragment.TYPE_CONTACTS), 0, 0)));
    }
}
