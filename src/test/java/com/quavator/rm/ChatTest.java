/*
 * Drives the chat screens with Robolectric from a real login onward and checks both what the views
 * show and what the server stored. The tests play other users' devices by reconnecting the single
 * IM client as another user id, acting, and reconnecting as the logged-in user; receive, historyOf
 * and conversationsOf all follow that pattern. Server state is read by reflection into org.json
 * objects (stored, row) and changed the same way (addUser and the user removal). Names, rows and
 * server writes arrive asynchronously, so the tests poll with the base class's waitFor until a
 * condition holds or a value appears.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.db.DbManager;
import com.quavator.rm.im.message.CustomMeetingNoticeMessage;
import com.quavator.rm.im.message.VideoMessage;
import com.quavator.rm.ui.ComplainActivity;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.ConversationSettingActivity;
import com.quavator.rm.ui.CreateGroupActivity;
import com.quavator.rm.ui.LoginActivity;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.quavator.rm.ui.WGMessageListActivity;
import com.quavator.rm.ui.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** R23–R28: the chat screens from the app's start, against the in-process IM and the stand-in server. */
public class ChatTest extends ContactsTestBase {

    /** Another user (another device) writes to the user: connected as the sender for the send, then back. */
    private static void receive(String from, String to, MessageContent content) {
        // The current id is read before switching, because the same client is needed again to
        // reconnect the logged-in user afterwards.
        RongIM im = RongIM.getInstance();
        String me = im.getCurrentUserId();
        // Sending happens while connected as the sender, so the message's sender id is from; a
        // failed connect throws through the callback instead of sending as the wrong user.
        im.connect(from, callback());
        im.sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE, content));
        // Reconnecting as the original user keeps the screens under test on the logged-in account.
        im.connect(me, callback());
    }

    /**
     * onSuccess ignores the connected id; onError throws an AssertionError carrying the error
     * code, which fails the test at the connect.
     */
    private static RongIMClient.ConnectCallback callback() {
        return new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                throw new AssertionError(errorCode);
            }
        };
    }

    /** The conversation list's rows as the list view shows them. */
    private static List<View> rows(ConversationListActivity main) {
        // Finds the first ListView anywhere under the list container and asks its adapter for a
        // fresh view per position with no convert view. Rows therefore reflect the adapter's data
        // even when nothing is laid out. Each call builds new views, so tests call rows(main)
        // again after every change instead of keeping old ones.
        ListView list = firstListView(main.findViewById(R.id.fl_conversation_list));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Depth-first, children in order: a ListView is returned as soon as it is met, without looking
     * inside it, and null comes back when the subtree holds none.
     */
    private static ListView firstListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a view shows, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, so a GONE badge or time adds nothing; Buttons and
        // EditTexts are TextViews and count too. A ViewGroup's children are searched whatever its
        // own visibility is. For example, a conversation row yields its name, time, last message
        // and unread count as four strings.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * A list of the server's state, read as JSON text: the server's classes (and its Gson) are outside the
     * sandbox, so its JsonArray is not this test's.
     */
    private static JSONArray stored(String list) {
        try {
            // The store's list method is called by reflection, and its String.valueOf, JSON text,
            // is parsed into an org.json array; any reflective or parse failure becomes an
            // AssertionError.
            Object store = server().store();
            return new JSONArray(String.valueOf(store.getClass().getMethod("list", String.class).invoke(store, list)));
        } catch (ReflectiveOperationException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The first row of the server's list whose fields have these values (field, value, field, value...). */
    private static JSONObject row(String list, String... fieldValues) {
        // Arguments come in field/value pairs. Values are compared via optString, so a numeric
        // field matches its decimal text: "isTopping", "1" matches 1. A missing field reads as ""
        // and fails any non-empty value. No pairs matches the first row, and no match returns
        // null.
        JSONArray rows = stored(list);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            boolean match = true;
            for (int f = 0; f < fieldValues.length; f += 2) {
                // &= keeps checking every pair; a single mismatch leaves match false for this row.
                match &= fieldValues[f + 1].equals(row.optString(fieldValues[f]));
            }
            if (match) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void conversationsListNewestFirstWithUnreadAndPinOrDeleteByLongPress() {
        // Logged in as 1001; before any message arrives the unread badge on the tab is hidden.
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        TextView badge = main.findViewById(R.id.rtv_msg_tip);
        assertEquals(View.GONE, badge.getVisibility());
        // 1002 writes first and 1003 second, so 1003's conversation is the newest and is expected
        // on the first row.
        receive("1002", "1001", TextMessage.obtain("午饭一起吗"));
        receive("1003", "1001", TextMessage.obtain("稿件已提交"));
        // The directory must be stored before the tab opens, or the rows would show user ids
        // instead of names.
        directoryStored(main);
        main.findViewById(R.id.linear_main_four).performClick();
        // each row's name comes with its user's info, which is fetched on its own
        waitFor(() -> texts(rows(main).get(0)).contains("王五") && !texts(rows(main).get(1)).contains("1002"));

        // The expected first row is name, time, last message, unread count; the time is taken from
        // the row itself because it varies. The tab badge sums both conversations' unread: 1 + 1 =
        // 2.
        List<String> first = texts(rows(main).get(0));
        assertEquals(List.of("王五", first.get(1), "稿件已提交", "1"), first);
        assertEquals("李四", texts(rows(main).get(1)).get(0));
        assertEquals("2", badge.getText().toString());

        // Long-pressing the second row, 1002's, opens the row dialog whose top option pins the
        // conversation.
        rows(main).get(1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView top = dialog.findViewById(R.id.tv_conversation_dialog_top);
        assertEquals("置顶聊天", top.getText().toString());
        top.performClick();
        // The server's sessionStates row appears asynchronously, so the test waits for it before
        // reading isTopping.
        waitFor(() -> row("sessionStates", "loginUserId", "1001", "targetId", "1002") != null);
        assertEquals(1, row("sessionStates", "loginUserId", "1001", "targetId", "1002").optInt("isTopping"));
        // Once pinned, 1002's conversation moves above the newer one.
        waitFor(() -> texts(rows(main).get(0)).contains("李四"));
        assertFalse(dialog.isShowing());

        // After the pin, row 1 is 1003's conversation, which is the one removed here.
        rows(main).get(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_conversation_dialog_remove).performClick();
        // Idling the main looper lets the removal reach the list before the rows are rebuilt.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (View row : rows(main)) {
            assertFalse(texts(row).contains("王五"));
        }
        // The removed conversation's single unread message no longer counts: 2 − 1 = 1.
        assertEquals("1", badge.getText().toString());
    }

    /**
     * Builds the message's extra JSON with the sender id, a display name, the detail URL inserted
     * as it stands, and frontEndJson as an escaped string. After unescaping, its value is the text
     * {"taskId":3101}, the same text the detail page must receive.
     */
    private static TextMessage systemMessage(String senderId, String text, String detailUrl) {
        TextMessage message = TextMessage.obtain(text);
        message.setExtra("{\"id\":\"" + senderId + "\",\"realUserName\":\"选题系统\",\"detailUrl\":\"" + detailUrl
                + "\",\"frontEndJson\":\"{\\\"taskId\\\":3101}\"}");
        return message;
    }

    @Test
    public void aSystemMessageOpensItsListAndTheDetailPage() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        String detail = "http://center.newsroom.example/miniApp/#/task/3101";
        // The sender id "WG:TaskMsg" is not a directory user, and tapping its row is expected to
        // open the message list rather than a chat.
        receive("WG:TaskMsg", "1001", systemMessage("WG:TaskMsg", "新的选题任务待处理", detail));
        main.findViewById(R.id.linear_main_four).performClick();
        // The row is located by its message text because the list order is not asserted here.
        View row = waitFor(() -> rows(main).stream().filter(r -> texts(r).contains("新的选题任务待处理")).findFirst().orElse(null));
        row.performClick();

        // The started intent is only inspected; the list screen is then built from it by hand.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(WGMessageListActivity.class.getName(), list.getComponent().getClassName());
        WGMessageListActivity messages = Robolectric.buildActivity(WGMessageListActivity.class, list).setup().get();
        RecyclerView recycler = messages.findViewById(R.id.rv_wg_message);
        // Measuring and laying out the RecyclerView makes it create child views; without this,
        // getChildAt(0) would return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 1600);
        View item = recycler.getChildAt(0);
        // The first and fourth texts vary, so they are taken from the item itself; the middle two
        // come from the extra's realUserName and the message text.
        assertEquals(List.of(texts(item).get(0), "选题系统", "新的选题任务待处理", texts(item).get(3)), texts(item));
        item.findViewById(R.id.tv_wg_message_three_item).performClick();

        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page gets the extra's detailUrl as its URL and the unescaped frontEndJson as "data".
        assertEquals(detail, page.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals("{\"taskId\":3101}", page.getStringExtra("data"));
    }

    @Test
    public void aPushOpenedAtTheStartLeadsPastTheLoginToItsDetailPage() {
        // The push's extra is UTF-8 JSON, Base64 encoded without line breaks, and handed to the
        // login screen under EXTRAMAP as a push opened at start would be.
        String detail = "http://center.newsroom.example/miniApp/#/notice/7";
        String extra = "{\"id\":\"WG:NoticeMsg\",\"detailUrl\":\"" + detail + "\",\"frontEndJson\":\"{}\"}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(ConversationListActivity.EXTRAMAP, Base64.encodeToString(extra.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        // The privacy dialog shown on first start is accepted before the login fields are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_right).performClick();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_login_user_password)).setText("Zs@123456");
        login.findViewById(R.id.tv_login_submit).performClick();
        // The login goes over the network, so the next activity is polled until one is started.
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        ConversationListActivity main = Robolectric.buildActivity(ConversationListActivity.class, next).setup().get();
        // The main looper clock is advanced 600 ms so that work posted with a delay up to that
        // length runs before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(detail, page.getStringExtra(WebViewActivity.KEY_URL));
    }

    /** The messages of a user's conversation (as that user holds them), read while connected as that user. */
    private static List<Message> historyOf(String userId, String targetId) {
        // Reads the history while connected as userId, so it is that user's copy of the
        // conversation with targetId; the logged-in user is reconnected before returning.
        RongIM im = RongIM.getInstance();
        String me = im.getCurrentUserId();
        im.connect(userId, callback());
        List<Message> messages = im.getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId);
        im.connect(me, callback());
        return messages;
    }

    /**
     * Waits until the org directory that the main screen fetches is stored: the screens read names from it
     * (the conversation list when its tab opens, the directory pickers).
     */
    private static void directoryStored(ConversationListActivity main) {
        // The DAO query runs on a common-pool thread and is joined, and waitFor keeps polling
        // while it returns null, that is, until user 1003 is stored.
        waitFor(() -> CompletableFuture.supplyAsync(() -> DbManager.getInstance(main).getUserDao().getUserById("1003")).join());
    }

    /** Opens the conversation list tab and the row that shows this text, as a user taps them. */
    private static Intent openRow(ConversationListActivity main, String text) {
        // Returns the intent that the row tap started, or null if the tap started nothing.
        directoryStored(main);
        main.findViewById(R.id.linear_main_four).performClick();
        View row = waitFor(() -> rows(main).stream().filter(r -> texts(r).contains(text)).findFirst().orElse(null));
        row.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void chattingSendsAndReceivesTextAndAVideoOpensThePlayer() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        receive("1003", "1001", TextMessage.obtain("采访视频发你了"));
        // A 65-second video, shown later as 01:05 (1 minute, 5 seconds).
        receive("1003", "1001", VideoMessage.obtain(Uri.parse("file:///sdcard/DCIM/interview.mp4"), 65));
        Intent open = openRow(main, "王五");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("王五", ((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString());
        // Opening the chat is expected to record 1003 as a top contact of 1001 on the server.
        waitFor(() -> row("topContacts", "loginUserId", "1001", "userId", "1003"));

        ListView messages = firstListView(chat.findViewById(R.id.container));
        // Adapter position 0 is the text message and position 1 the video, in the order they were
        // received.
        assertTrue(texts(messages.getAdapter().getView(0, null, messages)).contains("采访视频发你了"));
        View video = messages.getAdapter().getView(1, null, messages);
        assertTrue(texts(video).contains("01:05"));
        send(chat, "收到，马上看");
        shadowOf(Looper.getMainLooper()).idle();
        // The sent text becomes the third message in the chat.
        assertEquals(3, messages.getAdapter().getCount());
        // Reading from 1003's side shows that the message reached the other user with 1001 as
        // sender, at index 2.
        Message sent = historyOf("1003", "1001").get(2);
        assertEquals("1001", sent.getSenderUserId());
        assertEquals("收到，马上看", ((TextMessage) sent.getContent()).getContent());

        ((View) video.findViewById(R.id.ll_video_message).getParent()).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity3.class.getName(), player.getComponent().getClassName());
        assertEquals("file:///sdcard/DCIM/interview.mp4", player.getStringExtra("videoUrl"));
    }

    @Test
    public void aMeetingNoticeShowsAsAMeetingReminderInTheList() {
        // Logged in as 1003, who receives a meeting notice from 1002.
        ConversationListActivity main = logIn("wangwu", "Ww@123456");
        receive("1002", "1003", new CustomMeetingNoticeMessage());
        main.findViewById(R.id.linear_main_four).performClick();
        View row = waitFor(() -> rows(main).stream().filter(r -> texts(r).contains("会议通知")).findFirst().orElse(null));
        // The list previews the notice as the bracketed label rather than the message's content.
        assertTrue(texts(row).contains("[会议通知]"));
    }

    /** The user's conversations as the IM holds them for that user (another device), read while connected as them. */
    private static List<Conversation> conversationsOf(String userId) {
        // Same connect-and-return pattern as historyOf, returning the conversation list that
        // userId holds.
        RongIM im = RongIM.getInstance();
        String me = im.getCurrentUserId();
        im.connect(userId, callback());
        List<Conversation> conversations = im.getConversationList();
        im.connect(me, callback());
        return conversations;
    }

    /** Types a text into a conversation view and sends it. */
    private static void send(ConversationActivity chat, String text) {
        // The first EditText and first Button under the container are taken as the input field and
        // send button, so this depends on their order in the input bar.
        firstOf(chat.findViewById(R.id.container), EditText.class).setText(text);
        firstOf(chat.findViewById(R.id.container), Button.class).performClick();
    }

    @Test
    public void aGroupMessageReachesTheMembersThatTheServerHoldsWithItsUnreadCount() throws IOException {
        // A group chat screen opened by the base class as 1001; the group is 2001, per the
        // assertions below.
        ActivityController<ConversationActivity> screen = groupChatScreen("zhangsan", "Zs@123456", 0);
        ConversationActivity chat = screen.get();
        send(chat, "今晚八点开会");
        ListView messages = firstListView(chat.findViewById(R.id.container));
        // The group message row shows the sender's name followed by the text.
        waitFor(() -> texts(messages.getAdapter().getView(0, null, messages)).equals(List.of("张三", "今晚八点开会")));
        // the chat is left before the others' conversations are read (an open chat marks the connected user's read)
        screen.pause().stop();
        // 1003 must hold the group conversation before he quits, so that his unread count can be
        // checked later.
        waitFor(() -> conversationsOf("1003").size() == 1);
        // 王五 leaves the group (from his device): the next message reaches 李四 alone
        new OkHttpClient().newCall(new Request.Builder().url("http://center.example/zsrm/group/old/quitGroup").post(RequestBody
                .create(MediaType.parse("application/json"), "{\"groupId\":2001,\"userIds\":[1003]}")).build()).execute().close();
        // The chat comes back to the foreground to send the second message.
        screen.restart().resume();
        send(chat, "改到九点");
        screen.pause().stop();
        // 1002 received both messages, so 2 unread, while 1003 left before the second one.
        waitFor(() -> conversationsOf("1002").get(0).getUnreadMessageCount() == 2);

        Conversation lisi = conversationsOf("1002").get(0);
        assertEquals("2001", lisi.getTargetId());
        assertEquals("改到九点", ((TextMessage) lisi.getLatestMessage().getContent()).getContent());
        // 1003 keeps only the first message, with 1 unread, as he quit before the second.
        Conversation wangwu = conversationsOf("1003").get(0);
        assertEquals(1, wangwu.getUnreadMessageCount());
        assertEquals("今晚八点开会", ((TextMessage) wangwu.getLatestMessage().getContent()).getContent());
    }

    /** Opens the private chat with a user from the conversation list, after the user has written once. */
    private static ConversationActivity chatWith(ConversationListActivity main, String userId, String name) {
        // The message makes a conversation row with the user exist, which openRow then finds by
        // name and opens.
        receive(userId, "1001", TextMessage.obtain("在吗"));
        return Robolectric.buildActivity(ConversationActivity.class, openRow(main, name)).setup().get();
    }

    /** Taps a choice of the bottom sheet that is showing. */
    private static void choose(String choice) {
        // withText searches the showing dialog's decor view for the view with this text; the test
        // fails with an exception if none is found.
        View item = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        item.performClick();
    }

    @Test
    public void aVoiceCallFromTheChatTitleRingsTheOtherUserUntilHungUp() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        ConversationActivity chat = chatWith(main, "1002", "李四");
        // The second title icon opens the call sheet, headed with the callee's name.
        chat.findViewById(R.id.iv_title_bar_right_1).performClick();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫 李四"));
        choose("语音通话");

        // The call is started from the application context, so the intent is read from the
        // application's shadow.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call.getAction());
        assertEquals("1002", call.getStringExtra("targetId"));
        // Building the call screen starts the session, which is expected to be an audio call to
        // 1002.
        ActivityController<SingleCallActivity> screen = Robolectric.buildActivity(SingleCallActivity.class, call).setup();
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        assertEquals(RongCallCommon.CallMediaType.AUDIO, session.getMediaType());
        assertEquals("1002", session.getTargetId());
        // Hanging up and destroying the screen ends the session, so the client holds no call
        // afterwards.
        withText(screen.get().getWindow().getDecorView(), "挂断").performClick();
        screen.destroy();
        assertNull(RongCallClient.getInstance().getCallSession());
    }

    @Test
    public void thePersonCardRefusesACallWhileOneIsOnThenCallsByVideoOrPhone() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        ConversationActivity chat = chatWith(main, "1003", "王五");
        ListView messages = firstListView(chat.findViewById(R.id.container));
        // The first ImageView of the received message's row is the sender's avatar, which opens
        // the person card.
        firstOf(messages.getAdapter().getView(0, null, messages), ImageView.class).performClick();
        Intent card = shadowOf(chat).getNextStartedActivity();
        PersonCardActivity person = Robolectric.buildActivity(PersonCardActivity.class, card).setup().get();
        // The phone number is loaded after the card opens, so the test waits for it.
        waitFor(() -> "13800001003".contentEquals(((TextView) person.findViewById(R.id.tv_person_card_cube_three_titel)).getText()));

        // An audio call to 1002 is put in progress; the finally block hangs it up so the later
        // steps in this test start without a call.
        RongCallClient.getInstance().startCall("1002", RongCallCommon.CallMediaType.AUDIO);
        try {
            person.findViewById(R.id.iv_person_card_tel).performClick();
            choose("视频通话");
            // With a call on, choosing video shows the refusal toast and starts no activity.
            assertEquals(person.getString(R.string.rc_voip_call_audio_start_fail), waitFor(ShadowToast::getTextOfLatestToast));
            assertNull(shadowOf(person).getNextStartedActivity());
        } finally {
            RongCallClient.getInstance().hangUpCall();
        }
        // After the hang-up, the same choice starts the video call to 1003.
        person.findViewById(R.id.iv_person_card_tel).performClick();
        choose("视频通话");
        Intent video = shadowOf(person).getNextStartedActivity();
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", video.getAction());
        assertEquals("1003", video.getStringExtra("targetId"));

        person.findViewById(R.id.iv_person_card_tel).performClick();
        // An ordinary phone call only opens the dialer with the card's number; it does not dial.
        choose("普通电话");
        Intent dial = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001003", dial.getDataString());
    }

    /** A user's tap on a switch: pressed (the screen reacts to pressed switches only), then clicked. */
    private static void tap(View view) {
        // Pressing before the click makes it count as a user's tap; releasing afterwards leaves
        // the switch as a user would.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /**
     * The right title icon opens the settings screen, which is built from the intent that was
     * started.
     */
    private static ConversationSettingActivity settingsOf(ConversationActivity chat) {
        chat.findViewById(R.id.iv_title_bar_right).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(ConversationSettingActivity.class, intent).setup().get();
    }

    @Test
    public void privateChatSettingsPinMuteAndClearTheHistory() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        ConversationActivity chat = chatWith(main, "1002", "李四");
        ConversationSettingActivity settings = settingsOf(chat);
        assertEquals("李四", ((TextView) settings.findViewById(R.id.tv_friend_info_name)).getText().toString());
        // The complain entry stays hidden for this account, unlike for the review account below.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_friend_info_complain).getVisibility());
        // A second of main-looper time lets the settings screen finish loading; the IM's
        // conversation with 1002 is then taken for the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Conversation conversation = RongIM.getInstance().getConversationList().stream()
                .filter(c -> c.getTargetId().equals("1002")).findFirst().get();

        // Each switch is checked twice: the server's sessionStates row, and the IM conversation's
        // own state.
        tap(settings.findViewById(R.id.switch_friend_info_top));
        waitFor(() -> row("sessionStates", "loginUserId", "1001", "targetId", "1002", "isTopping", "1"));
        waitFor(conversation::isTop);
        tap(settings.findViewById(R.id.shield_switch));
        waitFor(() -> row("sessionStates", "loginUserId", "1001", "targetId", "1002", "isDisturb", "1"));
        waitFor(() -> conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);

        // Clearing asks for confirmation, so the dialog's positive button is pressed.
        settings.findViewById(R.id.tv_friend_info_clear_record).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the IM history and the open chat's list are empty after the clear.
        assertTrue(RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "1002").isEmpty());
        assertEquals(0, firstListView(chat.findViewById(R.id.container)).getAdapter().getCount());
    }

    @Test
    public void aReviewAccountComplainsAboutAChatPartnerWithAReason() throws ReflectiveOperationException {
        // Adds the review account 1009 with user name hwreview before it logs in.
        addUser("{\"userId\":\"1009\",\"userName\":\"hwreview\",\"password\":\"Hw@123456\",\"nickName\":\"审核员\","
                + "\"userIcon\":\"\",\"cbUserId\":\"cb1009\",\"token\":\"1009\",\"tenantId\":1,\"ssoTenantId\":\"sso-t1\","
                + "\"userPhone\":\"13800001009\",\"depId\":102,\"userMailbox\":\"\",\"userSex\":1,\"cbGroupId\":\"cbg-102\","
                + "\"userOnlineStatus\":\"0\",\"iamUserId\":\"iam1009\",\"qmtCookie\":\"\",\"qmtUserId\":\"\",\"permIds\":[]}");
        ConversationListActivity main = logIn("hwreview", "Hw@123456");
        // 1002 writes to the review account, and the row is then found by that message's text.
        receive("1002", "1009", TextMessage.obtain("在吗"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, openRow(main, "在吗")).setup().get();
        ConversationSettingActivity settings = settingsOf(chat);
        settings.findViewById(R.id.tv_friend_info_complain).performClick();
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        // Submitting with no reason shows the prompt toast, and no complaint is stored.
        complain.findViewById(R.id.tv_title_bar_right).performClick();
        assertEquals("请输入投诉该账号的原因:", waitFor(ShadowToast::getTextOfLatestToast));
        assertNull(row("feedbacks", "kind", "complaint"));
        ((EditText) complain.findViewById(R.id.opinion_et)).setText("发送广告");
        complain.findViewById(R.id.tv_title_bar_right).performClick();
        // A valid submission finishes the screen; the stored feedback carries the complaining
        // account's id and the reason.
        waitFor(complain::isFinishing);
        assertNotNull(row("feedbacks", "kind", "complaint", "userId", "1009", "content", "发送广告"));
    }

    /** Adds a user to the server's state (the server's Gson is not the sandbox's, so by its own classes). */
    private static void addUser(String json) throws ReflectiveOperationException {
        // The JSON is parsed with JsonParser loaded through the store's own class loader, so the
        // element has the type that the users list accepts; add is looked up with that JsonElement
        // class as its parameter type.
        Object store = server().store();
        Object users = store.getClass().getMethod("list", String.class).invoke(store, "users");
        ClassLoader loader = store.getClass().getClassLoader();
        Class<?> element = loader.loadClass("com.google.gson.JsonElement");
        Object user = loader.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        users.getClass().getMethod("add", element).invoke(users, user);
    }

    /** The main screen's "+" menu: taps the option, once the org directory is stored. */
    private static Intent more(ConversationListActivity main, String option) {
        // The "+" menu is a PopupWindow, found as the latest one on the application's shadow, and
        // its option is tapped by text.
        directoryStored(main);
        main.findViewById(R.id.add_btn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(menu.getContentView(), option).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The org directory's row whose title begins with this name (a department's gives its head count), once shown. */
    private static View directoryRow(StructureActivity structure, String name) {
        // Each poll measures and lays out the list again, so rows that appear after a tap or a
        // load are created. Matching uses startsWith on the row's first visible text, so a
        // department title with its head count appended still matches; a row without visible text
        // makes get(0) throw.
        RecyclerView content = structure.findViewById(R.id.rv_structure_content);
        return waitFor(() -> {
            content.measure(0, 0);
            content.layout(0, 0, 480, 1600);
            for (int i = 0; i < content.getChildCount(); i++) {
                if (texts(content.getChildAt(i)).get(0).startsWith(name)) {
                    return content.getChildAt(i);
                }
            }
            return null;
        });
    }

    @Test
    public void startingAChatPicksAColleagueFromTheDirectory() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        StructureActivity structure = Robolectric.buildActivity(StructureActivity.class, more(main, "发起聊天")).setup().get();
        // Tapping the department opens it, and tapping the person then starts the private chat.
        directoryRow(structure, "技术部").performClick();
        directoryRow(structure, "王五").performClick();

        Intent chat = shadowOf(structure).getNextStartedActivity();
        // The picker finishes itself once the chat is started.
        assertTrue(structure.isFinishing());
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("王五", ((TextView) conversation.findViewById(R.id.tv_title_bar_title)).getText().toString());
        // The decoded data URI names a private conversation with target 1003 and the person's name
        // as title.
        assertEquals("rong://com.quavator.rm/conversation/private?targetId=1003&title=王五", Uri.decode(chat.getDataString()));
    }

    @Test
    public void creatingAGroupFromPickedColleaguesOpensItsChat() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        CreateGroupActivity group = newGroupOfTechAndLisi(main);
        // An empty name is refused with the 1–15 character limit message.
        group.findViewById(R.id.tv_up_group_submit).performClick();
        assertEquals(group.getString(R.string.profile_group_name_word_limit_format, 1, 15), waitFor(ShadowToast::getTextOfLatestToast));
        ((EditText) group.findViewById(R.id.up_group_et)).setText("选题策划组");
        group.findViewById(R.id.tv_up_group_submit).performClick();

        Intent chat = waitFor(() -> shadowOf(group).getNextStartedActivity());
        JSONObject created = row("imGroups", "groupName", "选题策划组");
        JSONArray members = created.optJSONArray("members");
        List<String> roles = new ArrayList<>();
        for (int i = 0; i < members.length(); i++) {
            // Each member becomes "userId:userType" and the list is sorted, so the check does not
            // depend on member order: creator 1001 has type 1 and the picked members type 2.
            roles.add(members.optJSONObject(i).optString("userId") + ":" + members.optJSONObject(i).optInt("userType"));
        }
        roles.sort(null);
        assertEquals(List.of("1001:1", "1002:2", "1003:2"), roles);
        assertEquals("rong://com.quavator.rm/conversation/group?targetId=" + created.optString("groupId") + "&title=选题策划组",
                Uri.decode(chat.getDataString()));
        assertTrue(group.isFinishing());
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("选题策划组", ((TextView) conversation.findViewById(R.id.tv_title_bar_title)).getText().toString());
        // The group chat hides the title's call icon.
        assertEquals(View.GONE, conversation.findViewById(R.id.iv_title_bar_right_1).getVisibility());
        // its first message: the creator's list names the group at once, and the members have it
        send(conversation, "欢迎加入");
        // The group appears in the creator's list once it has a message, and in both members'
        // conversations.
        main.findViewById(R.id.linear_main_four).performClick();
        waitFor(() -> rows(main).size() == 1 && texts(rows(main).get(0)).contains("选题策划组"));
        waitFor(() -> conversationsOf("1002").size() == 1 && conversationsOf("1003").size() == 1);
    }

    @Test
    public void aRefusedGroupLeavesItsSubmitButtonWorking() throws ReflectiveOperationException {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        CreateGroupActivity group = newGroupOfTechAndLisi(main);
        ((EditText) group.findViewById(R.id.up_group_et)).setText("技术组");

        // meanwhile 王五's account is gone from the server, which refuses a group with him
        Object store = server().store();
        // find(list, field, value) returns user 1003's element, which is then removed from the
        // users list by reflection.
        Object users = store.getClass().getMethod("list", String.class).invoke(store, "users");
        Object wangwu = store.getClass().getMethod("find", String.class, String.class, String.class).invoke(store, "users", "userId", "1003");
        Class<?> element = store.getClass().getClassLoader().loadClass("com.google.gson.JsonElement");
        users.getClass().getMethod("remove", element).invoke(users, wangwu);
        group.findViewById(R.id.tv_up_group_submit).performClick();
        // The loading dialog is taken right after the submit; once it is dismissed the server has
        // answered, and no group was stored.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(row("imGroups", "groupName", "技术组"));

        // once he is back, the same button makes the group
        users.getClass().getMethod("add", element).invoke(users, wangwu);
        // Once the user is back, the same button is tapped again and creates the group, so the
        // refusal left it usable.
        group.findViewById(R.id.tv_up_group_submit).performClick();
        Intent chat = waitFor(() -> shadowOf(group).getNextStartedActivity());
        assertEquals("rong://com.quavator.rm/conversation/group?targetId=" + row("imGroups", "groupName", "技术组").optString("groupId")
                + "&title=技术组", Uri.decode(chat.getDataString()));
    }

    /** 创建群组 from main with 技术部 (王五) and 李四 picked: the group's name screen. */
    private static CreateGroupActivity newGroupOfTechAndLisi(ConversationListActivity main) {
        // Picks the technology department's members, steps through 编辑中心 and 新闻部 with their next
        // arrows to pick 1002, and confirms. Robolectric does not deliver results by itself, so
        // receiveResult hands the picker's result to main, which then starts the group-name screen
        // built here.
        Intent pick = more(main, "创建群组");
        StructureActivity structure = Robolectric.buildActivity(StructureActivity.class, pick).setup().get();
        directoryRow(structure, "技术部").performClick();
        directoryRow(structure, "编辑中心").findViewById(R.id.ll_structure_content_next_item).performClick();
        directoryRow(structure, "新闻部").findViewById(R.id.ll_structure_content_next_item).performClick();
        directoryRow(structure, "李四").performClick();
        structure.findViewById(R.id.tv_title_bar_right).performClick();
        shadowOf(main).receiveResult(pick, shadowOf(structure).getResultCode(), shadowOf(structure).getResultIntent());
        return Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
