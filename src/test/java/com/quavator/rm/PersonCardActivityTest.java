/*
 * Drives a person's card under Robolectric. Each test logs in through the base class, taps a
 * contact or a group tile, and takes the PersonCardActivity that was started with next. It then
 * waits for the card's name field before asserting anything. The chat test follows the message
 * icon into ConversationActivity. The call test reads the next started intent after each choice in
 * the call dialog. The last test opens the logged-in user's own card from group info and checks
 * that its call icon is gone.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.PersonCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** R32 a person's card, then a chat or a call from it: from the contacts tab, against the stand-in server. */
public class PersonCardActivityTest extends ContactsTestBase {

    /**
     * Hands the card's decor view to the base class's text lookup, so ids are searched from the
     * window's root and not only from the content view.
     */
    private static String text(PersonCardActivity card, int id) {
        return text(card.getWindow().getDecorView(), id);
    }

    /**
     * Position 3 skips the three fixed entries at the top of the list. The name is polled until it
     * reads 李四, so later assertions run only once the card's data has arrived.
     */
    private static PersonCardActivity lisisCard(ConversationListActivity main) {
        // 组织架构, 选题群组, 我的群组, then the frequent contact 李四
        tap(main.findViewById(R.id.friend_rv), 3);
        PersonCardActivity card = next(main, PersonCardActivity.class);
        waitFor(() -> text(card, R.id.tv_person_card_name).equals("李四"));
        return card;
    }

    @Test
    public void theCardShowsThePersonAndOpensAChat() {
        ConversationListActivity main = contactsTab("zhangsan", "Zs@123456");
        PersonCardActivity card = lisisCard(main);
        assertEquals("新闻部", text(card, R.id.tv_person_card_cube_one_titel));
        assertEquals("融媒体中心 > 编辑中心", text(card, R.id.tv_person_card_cube_one_sub));
        assertEquals("13800001002", text(card, R.id.tv_person_card_cube_three_titel));
        assertEquals("lisi@newsroom.example", text(card, R.id.tv_person_card_cube_four_titel));

        card.findViewById(R.id.iv_person_card_message).performClick();
        ConversationActivity chat = next(card, ConversationActivity.class);
        assertEquals("李四", text(chat.getWindow().getDecorView(), R.id.tv_title_bar_title));
        // The chat's target is read from the query of the intent's data URI; 1002 is the same id
        // the voice call must carry.
        assertEquals("1002", chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void theCardCallsByVoiceOrByPhone() {
        PersonCardActivity card = lisisCard(contactsTab("zhangsan", "Zs@123456"));
        card.findViewById(R.id.iv_person_card_tel).performClick();
        // The tel icon opens a dialog instead of calling, and the newest dialog Robolectric
        // recorded is the one it just showed.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, withText(dialog, "呼叫 李四").getVisibility());
        withText(dialog, "语音通话").performClick();
        Intent voice = shadowOf(card).getNextStartedActivity();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", voice.getAction());
        assertEquals("1002", voice.getStringExtra("targetId"));

        // Each choice needs a fresh tap on the icon; the newest dialog is then searched for the
        // phone option.
        card.findViewById(R.id.iv_person_card_tel).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "普通电话").performClick();
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number shown on the card as a tel: URI, the same value the
        // chat test reads from cube three.
        assertEquals("tel:13800001002", dial.getDataString());
    }

    @Test
    public void onesOwnCardHasNoCallButton() {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        // the owner's tile comes first
        tap(info.findViewById(R.id.rv_group_list), 0);
        PersonCardActivity card = next(info, PersonCardActivity.class);
        waitFor(() -> text(card, R.id.tv_person_card_name).equals("张三"));
        // GONE rather than INVISIBLE, so on one's own card the icon takes no room.
        assertEquals(View.GONE, card.findViewById(R.id.iv_person_card_tel).getVisibility());
    }
}
