/*
 * Tests the group info screen and the management screens it leads to, starting from a group chat
 * opened by ContactsTestBase. Each test logs in as the owner (user 1001), an administrator or a
 * plain member. It follows clicks into the next started activity and returns results by hand. It
 * then checks the views and the server's group through member and group lookups. The role codes
 * read back are 1 for owner, 3 for administrator and 2 for plain member. Some tests first change
 * the server's group by reflection so that it refuses the next request.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.GroupManagementsActivity;
import com.quavator.rm.ui.GroupManagerActivity;
import com.quavator.rm.ui.GroupMemberListActivity;
import com.quavator.rm.ui.GroupNoticeActivity;
import com.quavator.rm.ui.GroupQrActivity;
import com.quavator.rm.ui.SelectMemberActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.SubtractMemberActivity;
import com.quavator.rm.ui.UpDataGroupNameActivity;
import com.quavator.rm.util.NetworkUtil;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R29 group info and management, R30 the group notice: from a group chat's "⋯", against the stand-in server. */
public class GroupInfoActivityTest extends ContactsTestBase {

    /**
     * The server's group id that every lookup here uses.
     */
    private static final long GROUP = 2001;

    /**
     * Reads a view's text by searching the whole window, starting from the decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The request goes out through the array so the caller can later return a result to the same
     * intent. The class check fails at once if a different screen started.
     */
    private static <T extends Activity> T nextForResult(Activity from, Class<T> type, IntentForResult[] request) {
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    /**
     * Presses the positive button of the newest AlertDialog, the confirmation that removals,
     * handovers and quitting ask for.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theOwnerSeesTheGroupAndRenamesIt() {
        ConversationActivity chat = groupChat("zhangsan", "Zs@123456", 0);
        GroupInfoActivity info = groupInfo(chat);
        assertEquals("新闻部工作群", text(info, R.id.tv_group_info_name));
        // three members, then the add and remove tiles that the owner has
        assertEquals(5, ((RecyclerView) info.findViewById(R.id.rv_group_list)).getAdapter().getItemCount());
        assertEquals("解散群组", text(info, R.id.tv_submit));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_group_info_manager).getVisibility());

        info.findViewById(R.id.rl_group_info_qr).performClick();
        GroupQrActivity qr = next(info, GroupQrActivity.class);
        assertEquals("新闻部工作群", text(qr, R.id.tv_qr_info_main));
        // The QR screen shows the group name and its member count, 3人 for three members.
        assertEquals("3人", text(qr, R.id.tv_qr_info_sub));
        // (its link shows past 14 members; the seed's group has 3)
        info.findViewById(R.id.tv_all_group_user).performClick();
        GroupMemberListActivity all = next(info, GroupMemberListActivity.class);
        // The member list sets its title asynchronously, with the count in full-width parentheses.
        waitFor(() -> text(all, R.id.tv_title_bar_title).equals("全部群成员（3）"));

        info.findViewById(R.id.rl_group_info_name).performClick();
        IntentForResult[] request = new IntentForResult[1];
        UpDataGroupNameActivity rename = nextForResult(info, UpDataGroupNameActivity.class, request);
        ((EditText) rename.findViewById(R.id.up_group_et)).setText("新闻部");
        rename.findViewById(R.id.tv_up_group_submit).performClick();
        waitFor(rename::isFinishing);
        // The rename reaches the server before any result is returned to the info screen.
        assertEquals("新闻部", group(GROUP).get("groupName").getAsString());
        // The info screen shows the new name only once the rename's result is delivered.
        returnResult(info, request[0].intent, rename);
        assertEquals("新闻部", text(info, R.id.tv_group_info_name));
        // the chat beneath takes the new name as its title
        waitFor(() -> text(chat, R.id.tv_title_bar_title).equals("新闻部"));
    }

    @Test
    public void aRefusedMemberReloadKeepsTheMembersAndTheirTiles() throws ReflectiveOperationException {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        info.findViewById(R.id.tv_all_group_user).performClick();
        GroupMemberListActivity all = next(info, GroupMemberListActivity.class);
        RecyclerView tiles = all.findViewById(R.id.rv_members);
        waitFor(() -> text(all, R.id.tv_title_bar_title).equals("全部群成员（3）") && tiles.getAdapter().getItemCount() == 5);
        // meanwhile the owner's other device dismisses the group: the server refuses the removal and the reload
        Object group = serverGroup(GROUP);
        // Marking the server's group dismissed through its addProperty makes the server refuse
        // both the removal and the reload after it.
        group.getClass().getMethod("addProperty", String.class, Boolean.class).invoke(group, "dismissed", true);
        // Index 4 is the remove tile: members at 0–2, add at 3, remove at 4.
        tap(tiles, 4);
        IntentForResult[] request = new IntentForResult[1];
        SubtractMemberActivity subtract = nextForResult(all, SubtractMemberActivity.class, request);
        RecyclerView rows = subtract.findViewById(R.id.rv_group_member_select);
        tap(rows, 0);
        tap(rows, 1);
        // All three rows are tapped, but only the plain member can be picked, as the next test's
        // count shows.
        tap(rows, 2);
        subtract.findViewById(R.id.tv_title_bar_right).performClick();
        returnResult(all, request[0].intent, subtract);
        // The loading dialog is taken right after the result, before it can close, so the wait
        // sees it hide.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // the cleared grid is rebuilt from the stored members, with the add and remove tiles
        waitFor(() -> tiles.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, all.findViewById(R.id.ll_empty_view).getVisibility());
        // The server still holds all three members.
        assertEquals(3, group(GROUP).getAsJsonArray("members").size());
    }

    @Test
    public void pinAndMuteAreTheMembersOwn() {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        for (int id : new int[]{R.id.switch_group_info_top, R.id.shield_switch}) {
            Switch toggle = info.findViewById(id);
            // Each switch is clicked while marked pressed, as during a touch, and then released.
            toggle.setPressed(true);
            toggle.performClick();
            toggle.setPressed(false);
        }
        // Both flags change for the logged-in member 1001. The two requests may finish in either
        // order, so one wait covers both.
        waitFor(() -> member(GROUP, 1001).get("isTopping").getAsInt() == 1 && member(GROUP, 1001).get("isDisturb").getAsInt() == 1);
        // Pin and mute are per member: member 1002's flags stay 0.
        assertEquals(0, member(GROUP, 1002).get("isTopping").getAsInt());
        assertEquals(0, member(GROUP, 1002).get("isDisturb").getAsInt());
    }

    @Test
    public void theOwnerRemovesAMemberAndAddsHimBack() {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        RecyclerView tiles = info.findViewById(R.id.rv_group_list);
        tap(tiles, 4);
        IntentForResult[] request = new IntentForResult[1];
        SubtractMemberActivity subtract = nextForResult(info, SubtractMemberActivity.class, request);
        RecyclerView rows = subtract.findViewById(R.id.rv_group_member_select);
        tap(rows, 0);
        tap(rows, 1);
        tap(rows, 2);
        // the owner and the administrator can't be picked
        assertEquals("确定(1)", text(subtract, R.id.tv_title_bar_right));
        subtract.findViewById(R.id.tv_title_bar_right).performClick();
        returnResult(info, request[0].intent, subtract);
        // With 1003 gone, the grid holds two members plus the add and remove tiles: four.
        waitFor(() -> member(GROUP, 1003) == null && tiles.getAdapter().getItemCount() == 4);

        // Index 2 is now the add tile, right after the two remaining members.
        tap(tiles, 2);
        StructureActivity structure = nextForResult(info, StructureActivity.class, request);
        // 融媒体中心: 编辑中心, 技术部 (wangwu's)
        tap(structure.findViewById(R.id.rv_structure_content), 1);
        structure.findViewById(R.id.tv_title_bar_right).performClick();
        returnResult(info, request[0].intent, structure);
        waitFor(() -> member(GROUP, 1003) != null && tiles.getAdapter().getItemCount() == 5);
        // Re-added members come back as plain members, userType 2.
        assertEquals(2, member(GROUP, 1003).get("userType").getAsInt());
    }

    @Test
    public void theOwnerAddsAndRemovesAdministrators() {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        info.findViewById(R.id.rl_group_info_manager).performClick();
        GroupManagerActivity manager = next(info, GroupManagerActivity.class);
        manager.findViewById(R.id.rl_group_manager_owner).performClick();
        ActivityController<GroupManagementsActivity> screen = nextController(manager, GroupManagementsActivity.class);
        GroupManagementsActivity admins = screen.get();
        assertEquals("张三", text(admins, R.id.tv_single_user_name_item));
        // The counter ends with administrators counted out of a limit of 5; here only one is
        // counted.
        waitFor(() -> text(admins, R.id.tv_managements).endsWith("(1/5)"));
        ListView list = admins.findViewById(R.id.lv_managements);

        // Row 1 of the list starts member selection; the row is built from the adapter and clicked
        // directly.
        list.getAdapter().getView(1, null, list).performClick();
        // The list screen is paused while selection runs, so the updated count shows after resume.
        screen.pause();
        IntentForResult[] request = new IntentForResult[1];
        SelectMemberActivity select = nextForResult(admins, SelectMemberActivity.class, request);
        // 王五, then 李四 (already an administrator, so fixed); the owner is not listed
        tap(select.findViewById(R.id.rv_group_member_select), 0);
        select.findViewById(R.id.tv_title_bar_right).performClick();
        waitFor(select::isFinishing);
        // The picked member becomes an administrator on the server, userType 3.
        assertEquals(3, member(GROUP, 1003).get("userType").getAsInt());
        screen.resume();
        waitFor(() -> text(admins, R.id.tv_managements).endsWith("(2/5)"));

        // Row 0 is administrator 1002. After confirming, that member returns to userType 2 and the
        // counter to 1/5.
        list.getAdapter().getView(0, null, list).performClick();
        confirm();
        waitFor(() -> text(admins, R.id.tv_managements).endsWith("(1/5)"));
        assertEquals(2, member(GROUP, 1002).get("userType").getAsInt());
    }

    @Test
    public void theOwnerHandsTheGroupOverAndBecomesAMember() {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        info.findViewById(R.id.rl_group_info_manager).performClick();
        GroupManagerActivity manager = next(info, GroupManagerActivity.class);
        manager.findViewById(R.id.rl_group_manager_assign).performClick();
        SelectMemberActivity select = next(manager, SelectMemberActivity.class);
        // 王五, 李四: the members by role
        tap(select.findViewById(R.id.rv_group_member_select), 0);
        select.findViewById(R.id.tv_title_bar_right).performClick();
        // Handing the group over asks for confirmation.
        confirm();
        // After the handover, the info screen's button turns into the quit action.
        waitFor(() -> manager.isFinishing() && text(info, R.id.tv_submit).equals("退出群组"));
        // The roles swap: 1003 becomes owner (1) and 1001 a plain member (2).
        assertEquals(1, member(GROUP, 1003).get("userType").getAsInt());
        assertEquals(2, member(GROUP, 1001).get("userType").getAsInt());
        assertEquals(View.GONE, info.findViewById(R.id.rl_group_info_manager).getVisibility());
    }

    @Test
    public void aMemberQuitsTheGroup() {
        GroupInfoActivity info = groupInfo("wangwu", "Ww@123456");
        // a plain member: no remove tile, no management
        assertEquals(4, ((RecyclerView) info.findViewById(R.id.rv_group_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, info.findViewById(R.id.rl_group_info_manager).getVisibility());
        info.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitFor(info::isFinishing);
        assertNull(member(GROUP, 1003));
        // Quitting finishes with RESULT_OK, whereas dismissing finishes with
        // MyApp.START_ACTIVITY_RESULT.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void anOwnersRefusedQuitKeepsTheScreen() throws ReflectiveOperationException {
        GroupInfoActivity info = groupInfo("wangwu", "Ww@123456");
        // meanwhile zhangsan hands the group to wangwu, whose screen still offers 退出群组
        Object group = serverGroup(GROUP);
        Object members = group.getClass().getMethod("getAsJsonArray", String.class).invoke(group, "members");
        // Each pair is a member index and a role. Index 0 becomes a plain member (2) and index 2
        // the owner (1), matching 1003's role checked at the end.
        for (int[] role : new int[][]{{0, 2}, {2, 1}}) {
            Object m = members.getClass().getMethod("get", int.class).invoke(members, role[0]);
            m.getClass().getMethod("addProperty", String.class, Number.class).invoke(m, "userType", role[1]);
        }
        // NetworkUtil's private OkHttp client is read so its dispatcher can report when no call is
        // still running.
        Field client = NetworkUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(NetworkUtil.getInstance())).dispatcher();
        // The served count is taken before the click, so the wait knows the quit request has
        // reached the server.
        int served = server().served();
        info.findViewById(R.id.tv_submit).performClick();
        confirm();
        // the server refuses: the owner can only dismiss the group
        waitFor(() -> server().served() > served && calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isFinishing());
        assertEquals(1, member(GROUP, 1003).get("userType").getAsInt());
    }

    @Test
    public void theOwnerDismissesTheGroup() {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        info.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitFor(info::isFinishing);
        assertTrue(group(GROUP).has("dismissed"));
        // Dismissing finishes with MyApp.START_ACTIVITY_RESULT as its result code.
        assertEquals(MyApp.START_ACTIVITY_RESULT, shadowOf(info).getResultCode());
    }

    @Test
    public void theNoticeRowSavesTheGroupNotice() {
        GroupInfoActivity info = groupInfo("lisi", "Ls@123456");
        info.findViewById(R.id.ll_group_info_notice).performClick();
        GroupNoticeActivity notice = next(info, GroupNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.et_add)).setText("周五下午开选题会");
        // The counter shows characters left: 300 − 8 for the eight-character notice gives 292.
        assertEquals("292字", text(notice, R.id.tv_text_number));
        notice.findViewById(R.id.tv_title_bar_right).performClick();
        waitFor(notice::isFinishing);
        assertEquals("周五下午开选题会", group(GROUP).get("groupNotice").getAsString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoticeIsCutTo300CharactersAndARefusalKeepsTheScreen() throws ReflectiveOperationException {
        GroupInfoActivity info = groupInfo("zhangsan", "Zs@123456");
        info.findViewById(R.id.ll_group_info_notice).performClick();
        GroupNoticeActivity notice = next(info, GroupNoticeActivity.class);
        EditText text = notice.findViewById(R.id.et_add);
        // 320 characters are cut to 300, leaving 0.
        text.setText("公".repeat(320));
        assertEquals(300, text.getText().length());
        assertEquals("0字", text(notice, R.id.tv_text_number));
        Object group = serverGroup(GROUP);
        // The group is marked dismissed so the save is refused with a toast.
        group.getClass().getMethod("addProperty", String.class, Boolean.class).invoke(group, "dismissed", true);
        notice.findViewById(R.id.tv_title_bar_right).performClick();
        waitFor(() -> "群组已解散".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!notice.isFinishing());
        // The stored notice keeps its earlier value.
        assertEquals("每天17点前提交次日选题", group(GROUP).get("groupNotice").getAsString());
    }
}
