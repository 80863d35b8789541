/*
 * Exercises the contacts tab and the screens it leads to. These are the contacts list with its
 * rows for topic groups, own groups and the structure, the TopicGroupActivity lists with their
 * search box, and the StructureActivity. RecyclerView rows come from ContactsTestBase helpers,
 * while ListView rows are inflated straight from the adapter. Lists load asynchronously, so each
 * is polled until it reaches its expected count before rows are read. One test calls JSONUtil's
 * parent search directly on a flat list of Person objects.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.TopicGroupActivity;
import com.quavator.rm.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.Robolectric;

/** R31 contacts and topic groups: the contacts tab of the main screen, against the stand-in server. */
public class MainContactsFragmentTest extends ContactsTestBase {

    private static String row(ListView list, int position, int id) {
        // The adapter is asked for a new view at position with no recycled view, so a row can be
        // read even when the ListView has not laid it out.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void theTabListsFrequentContactsAndOpensTheGroupsAndTheStructure() {
        ConversationListActivity main = contactsTab("zhangsan", "Zs@123456");
        RecyclerView contacts = main.findViewById(R.id.friend_rv);
        // The items arrive asynchronously, so the count of 4 is polled for before any row is read.
        waitFor(() -> contacts.getAdapter().getItemCount() == 4);
        assertEquals("组织架构", text(row(contacts, STRUCTURE_ROW), R.id.tv_txl_name_item));
        assertEquals("李四", text(row(contacts, 3), R.id.tv_txl_name_item));

        // Both the topic groups row and the own groups row open TopicGroupActivity; the tapped row
        // decides which list loads, and each list is checked by its one row and member count.
        tap(contacts, TOPIC_GROUPS_ROW);
        TopicGroupActivity topics = next(main, TopicGroupActivity.class);
        ListView list = topics.findViewById(R.id.lv_topic_group);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("城市更新报道组", row(list, 0, R.id.tv_search_list_content_title_item));
        assertEquals("2人", row(list, 0, R.id.tv_search_list_content_sub_item));

        tap(contacts, MY_GROUPS_ROW);
        TopicGroupActivity groups = next(main, TopicGroupActivity.class);
        ListView mine = groups.findViewById(R.id.lv_topic_group);
        waitFor(() -> mine.getAdapter().getCount() == 1);
        assertEquals("新闻部工作群", row(mine, 0, R.id.tv_search_list_content_title_item));
        assertEquals("3人", row(mine, 0, R.id.tv_search_list_content_sub_item));

        tap(contacts, STRUCTURE_ROW);
        StructureActivity structure = next(main, StructureActivity.class);
        RecyclerView content = structure.findViewById(R.id.rv_structure_content);
        assertEquals("编辑中心 (2人)", text(row(content, 0), R.id.tv_structure_content_title_item));
    }

    @Test
    public void withoutFrequentContactsTheDepartmentsPeopleAreListed() {
        // the department's people are read from the directory that the main screen stores, which the first
        // start's contacts may ask for before it is stored: they are listed on the next start
        ConversationListActivity first = contactsTab("wangwu", "Ww@123456");
        // The lookup runs off the main thread through supplyAsync; polling until user 1003 is
        // found waits for the main screen to finish storing the directory.
        waitFor(() -> CompletableFuture.supplyAsync(() -> DbManager.getInstance(first).getUserDao().getUserById("1003")).join());
        // A second main screen built from the first one's intent stands for the next start, which
        // reads the stored directory.
        ConversationListActivity main = Robolectric.buildActivity(ConversationListActivity.class, first.getIntent()).setup().get();
        // This click switches to the contacts tab before its list is read.
        main.findViewById(R.id.linear_main_five).performClick();
        RecyclerView contacts = main.findViewById(R.id.friend_rv);
        waitFor(() -> contacts.getAdapter().getItemCount() == 4);
        assertEquals("王五", text(row(contacts, 3), R.id.tv_txl_name_item));
    }

    @Test
    public void searchingTheGroupsFiltersThemByNameAndAnEmptyKeyBringsThemBack() {
        TopicGroupActivity topics = topicGroups();
        ListView list = topics.findViewById(R.id.lv_topic_group);
        EditText key = topics.findViewById(R.id.et_search_bar);

        key.setText("工作群");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 新闻部工作群 matches, but it is no topic group
        waitFor(() -> topics.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());

        key.setText("城市");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("城市更新报道组", row(list, 0, R.id.tv_search_list_content_title_item));

        // Clearing the text restores the full list at once, with no search action, and hides the
        // empty view, as the immediate assertions require.
        key.setText("");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, topics.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void aTapAfterAClearedSearchOpensTheRowShown() {
        TopicGroupActivity topics = topicGroups();
        ListView list = topics.findViewById(R.id.lv_topic_group);
        EditText key = topics.findViewById(R.id.et_search_bar);
        key.setText("工作群");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 0);

        key.setText("");
        // The click at position 0 must open the row now shown, the restored group, not an entry of
        // the empty filtered list; the chat's targetId and title confirm this.
        list.performItemClick(null, 0, 0);
        ConversationActivity chat = next(topics, ConversationActivity.class);
        assertEquals("2002", chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals("城市更新报道组", text(chat.getWindow().getDecorView(), R.id.tv_title_bar_title));
    }

    /** JSONUtil's parent search over the flat structure (nothing calls it yet) gives every department above a person, nearest first. */
    @Test
    public void theParentSearchGivesEveryDepartmentAboveAPerson() {
        Person centre = person(100, 0, 0, "融媒体中心");
        Person editing = person(101, 100, 1, "编辑中心");
        Person news = person(102, 101, 2, "新闻部");
        Person lisi = person(1002, 102, 3, "李四");
        ArrayList<Person> structure = new ArrayList<>(List.of(centre, editing, news, lisi));
        // Each Person points to its parent by parent_id; from the person at level 3 the search
        // walks up through ids 102, 101 and 100, so the list is ordered nearest first.
        assertEquals(List.of(news, editing, centre), JSONUtil.parentDataWithType(structure, lisi));
    }

    private static Person person(long id, long parentId, int level, String name) {
        // The person gets only the fields the test sets: the id, the parent id, the level stored
        // as type, and the name.
        Person person = new Person(id);
        person.setParent_id(parentId);
        person.setType(level);
        person.setName(name);
        return person;
    }

    /** zhangsan's topic groups from the contacts tab, their one row loaded. */
    private static TopicGroupActivity topicGroups() {
        ConversationListActivity main = contactsTab("zhangsan", "Zs@123456");
        tap(main.findViewById(R.id.friend_rv), TOPIC_GROUPS_ROW);
        TopicGroupActivity topics = next(main, TopicGroupActivity.class);
        ListView list = topics.findViewById(R.id.lv_topic_group);
        // Waiting for the single row makes every search start from the loaded list.
        waitFor(() -> list.getAdapter().getCount() == 1);
        return topics;
    }
}
