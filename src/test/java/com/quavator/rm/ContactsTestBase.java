package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.TopicGroupActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The ways a user goes to the contacts, the groups and their screens (R29–R33 tests). */
abstract class ContactsTestBase extends AppTestBase {

    /** Rows of the contacts tab: the fixed ones, then the frequent contacts. */
    static final int STRUCTURE_ROW = 0;
    static final int TOPIC_GROUPS_ROW = 1;
    static final int MY_GROUPS_ROW = 2;

    /** The main screen with its contacts tab shown. */
    static ConversationListActivity contactsTab(String user, String password) {
        ConversationListActivity main = logIn(user, password);
        main.findViewById(R.id.linear_main_five).performClick();
        return main;
    }

    /** The screen that the activity started last, created as Android would create it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (intent.getComponent() != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands the result that a screen started for one has set back to its starter, as Android does when it closes. */
    static void returnResult(Activity from, Intent request, Activity done) {
        shadowOf(from).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Taps the row at this position of a list once it shows it. */
    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The row at this position of a list, laid out, once the list has it. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view of a row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first view of this type in this tree. */
    static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The group chat of the user's groups list (contacts → 我的群组) at this row. */
    static ConversationActivity groupChat(String user, String password, int row) {
        return groupChatScreen(user, password, row).get();
    }

    static ActivityController<ConversationActivity> groupChatScreen(String user, String password, int row) {
        ConversationListActivity main = contactsTab(user, password);
        tap(main.findViewById(R.id.friend_rv), MY_GROUPS_ROW);
        TopicGroupActivity groups = next(main, TopicGroupActivity.class);
        ListView list = groups.findViewById(R.id.lv_topic_group);
        waitFor(() -> list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        return nextController(groups, ConversationActivity.class);
    }

    /** The settings of group 2001 (the user's first group), from its chat's "⋯", with its members loaded. */
    static GroupInfoActivity groupInfo(String user, String password) {
        return groupInfo(groupChat(user, password, 0));
    }

    static GroupInfoActivity groupInfo(ConversationActivity chat) {
        chat.findViewById(R.id.iv_title_bar_right).performClick();
        GroupInfoActivity info = next(chat, GroupInfoActivity.class);
        RecyclerView members = info.findViewById(R.id.rv_group_list);
        waitFor(() -> members.getAdapter().getItemCount() > 1);
        return info;
    }

    /**
     * The server's group, read through its text: the server's classes, Gson's among them, are the
     * JVM's and not the sandbox's.
     */
    static JsonObject group(long groupId) {
        return JsonParser.parseString(String.valueOf(serverGroup(groupId))).getAsJsonObject();
    }

    /** The server's own group object (a Gson object of the JVM's class loader). */
    static Object serverGroup(long groupId) {
        try {
            Object store = server().store();
            return store.getClass().getMethod("find", String.class, String.class, String.class)
                    .invoke(store, "imGroups", "groupId", String.valueOf(groupId));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's row of this member of the group, or null. */
    static JsonObject member(long groupId, long userId) {
        for (JsonElement m : group(groupId).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userId").getAsLong() == userId) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }
}
