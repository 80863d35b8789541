package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.znmz.activity.LoginActivity;
import com.quavator.znmz.activity.MainPageActivity;
import com.quavator.znmz.bean.AssetLibraryBean;
import com.quavator.znmz.activity.SearchActivity;
import com.quavator.znmz.fragment.AssetLibraryFragment;
import com.quavator.znmz.fragment.MyShareTabFragment;
import com.quavator.znmz.util.UserInfoManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The media-asset library entered from the home tile: sign-in, browsing, search and file operations (R37, M1–M4, M11–M16, M21). */
public class AssetLibraryTest extends AppTestBase {

    /**
     * R37, M2: the 媒资库 tile signs the user into the library, which loads the upload permissions and the group tree;
     * entering asks for storage, and a refusal shows the transfer page's toast.
     */
    @Test
    public void theHomeTileOpensTheLibraryOfTheSignedInUser() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            MainPageActivity page = enter();
            assertEquals("1001", UserInfoManager.getUserId());
            assertEquals(List.of("采访素材", "街景.png", "会议纪要.txt"), names(library(page, 2)));
            assertTrue(waitFor(() -> MMKV.defaultMMKV().decodeString("uploadPerm")).contains("MyMaterialIndex"));
            assertTrue(waitFor(() -> MMKV.defaultMMKV().decodeString("classify")).contains("新闻部"));

            ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
            assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    List.of(asked.requestedPermissions));
            page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请打开读写权限", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** M3: into a folder and back by the breadcrumb, a type filter and the grid layout. */
    @Test
    public void browsingFoldersTypesAndLayout() {
        MainPageActivity page = enter();
        View personal = library(page, 2).getView();
        click(personal, "采访素材");
        waitFor(() -> names(library(page, 2)).equals(List.of("发布会现场.png")));
        click(personal.findViewById(R.id.rv_main_index_nav), "个人库");
        waitFor(() -> names(library(page, 2)).size() == 3);

        View pub = library(page, 0).getView();
        filter(pub, "音频");
        waitFor(() -> names(library(page, 0)).equals(List.of("新闻播报.wav")));
        assertEquals("音频", ((TextView) pub.findViewById(R.id.tv_asset_library_classify)).getText().toString());

        pub.findViewById(R.id.asset_change_img).performClick();
        RecyclerView list = pub.findViewById(R.id.rv_main_index_list);
        waitFor(() -> laidOut(list).getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.iv_index_asset_icon) != null);
    }

    /** M3: pulled down, the list starts again with a first page of twenty; at its end it adds the second page, then has no more. */
    @Test
    public void theListRefreshesAndPagesOn() {
        MainPageActivity page = enter();
        for (int i = 0; i < 25; i++) {
            addAsset("{\"assetId\": " + (3100 + i) + ", \"tenantId\": 5, \"library\": \"personal\", \"ownerId\": \"1001\", \"mediaName\": \"稿件" + i
                    + ".txt\", \"type\": 4, \"fileFormat\": \"txt\", \"parentPath\": \"/\", \"isShare\": 0, \"isRelease\": 0,"
                    + " \"createTime\": \"2026-12-01 08:00:00\", \"updateTime\": \"2026-12-01 08:00:00\"}");
        }
        SmartRefreshLayout refresh = library(page, 2).getView().findViewById(R.id.refresh_layout);
        drag(refresh, 200, 1000);
        waitFor(() -> adapterCount(library(page, 2)) == 20);
        settle(refresh);
        ((RecyclerView) refresh.findViewById(R.id.rv_main_index_list)).scrollToPosition(19);
        drag(refresh, 1000, 200);
        waitFor(() -> adapterCount(library(page, 2)) == 28);
        List<String> names = names(library(page, 2));
        assertEquals(List.of("采访素材", "稿件8.txt", "稿件7.txt", "稿件0.txt"), List.of(names.get(0), names.get(19), names.get(20), names.get(27)));
        String noMore = page.getString(R.string.srl_footer_nothing);
        assertNull(withText(refresh, noMore));
        settle(refresh);
        ((RecyclerView) refresh.findViewById(R.id.rv_main_index_list)).scrollToPosition(27);
        drag(refresh, 1000, 200);
        settle(refresh);
        assertNotNull(withText(refresh, noMore));
        assertEquals(28, adapterCount(library(page, 2)));
    }

    /** M4: the search screen shows the hot words; one of them finds the file in a folder and is counted. */
    @Test
    public void aHotWordSearchesTheLibrary() {
        MainPageActivity page = enter();
        library(page, 2).getView().findViewById(R.id.ll_index_search).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ViewGroup hot = search.findViewById(R.id.wll_hot_word);
        waitFor(() -> hot.getChildCount() == 5);
        assertEquals("发布会", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        waitFor(() -> names(searchLibrary(search, 2)).equals(List.of("发布会现场.png")));
        assertTrue(find("mamHotWords", "searchName", "发布会").get("count").getAsInt() > 9);
    }

    /** M13 from the search screen: a folder found by its name, selected, opens the move picker with its 移动. */
    @Test
    public void aFolderFoundBySearchOpensTheMovePicker() {
        MainPageActivity page = enter();
        library(page, 2).getView().findViewById(R.id.ll_index_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.et_index_search);
        input.setText("采访");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> select(searchLibrary(search, 2), "采访素材"));
        click(waitFor(() -> withText(search.findViewById(R.id.ll_main_bottom_btn), "移动")));
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.rv_folder_select_folders);
        waitFor(() -> withText(laidOut(folders), "采访素材") != null);
    }

    /** M11: 新建文件夹 in the personal library. */
    @Test
    public void aNewFolderIsCreatedAndListed() {
        MainPageActivity page = enter();
        View personal = library(page, 2).getView();
        personal.findViewById(R.id.iv_asset_library_add).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新建文件夹");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_new_folder_name)).setText("专题");
        dialog.findViewById(R.id.tv_dialog_new_folder_right).performClick();
        waitFor(() -> names(library(page, 2)).contains("专题"));
        JsonObject folder = find("mamAssets", "mediaName", "专题");
        assertEquals("/", folder.get("parentPath").getAsString());
        assertEquals("personal", folder.get("library").getAsString());
        assertEquals("新建文件夹成功", ShadowToast.getTextOfLatestToast());
    }

    /** M2, M5: the add button offers uploads only where the user may upload (wangwu: the personal library, not the public one); 新建文件夹 in both. */
    @Test
    public void theAddDialogOffersUploadsOnlyWithThePermission() {
        MainPageActivity page = enter("wangwu", "Ww@123456", 0);
        waitFor(() -> MMKV.defaultMMKV().decodeString("uploadPerm"));
        assertEquals(List.of(false, true), addRows(library(page, 0)));
        assertEquals(List.of(true, true), addRows(library(page, 2)));
    }

    /** M12: a selected folder renamed through the bottom bar; its files follow it. */
    @Test
    public void aSelectedFolderIsRenamed() {
        MainPageActivity page = enter();
        select(library(page, 2), "采访素材");
        page.findViewById(R.id.linear_main_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_dialog_new_folder_name);
        assertEquals("采访素材", name.getText().toString());
        name.setText("采访");
        dialog.findViewById(R.id.tv_dialog_new_folder_right).performClick();
        waitFor(() -> names(library(page, 2)).contains("采访"));
        assertEquals("/采访", find("mamAssets", "assetId", "3002").get("parentPath").getAsString());
    }

    /** M13: a file moved into a folder chosen in the folder picker. */
    @Test
    public void aSelectedFileIsMovedIntoAFolder() {
        MainPageActivity page = enter();
        select(library(page, 2), "会议纪要.txt");
        more(page, R.id.tv_bottom_dialog_one, "移动", false);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView folders = picker.findViewById(R.id.rv_folder_select_folders);
        click(waitFor(() -> withText(laidOut(folders), "采访素材")));
        waitFor(() -> "移动到“采访素材”".contentEquals(((TextView) picker.findViewById(R.id.tv_folder_select_title)).getText()));
        picker.findViewById(R.id.tv_folder_select_updata).performClick();
        waitFor(() -> !names(library(page, 2)).contains("会议纪要.txt"));
        assertEquals("/采访素材", find("mamAssets", "assetId", "3003").get("parentPath").getAsString());
    }

    /** M14: files deleted from the personal library after the confirmation. */
    @Test
    public void aSelectedFileIsDeletedAfterConfirming() {
        MainPageActivity page = enter();
        select(library(page, 2), "会议纪要.txt");
        page.findViewById(R.id.linear_main_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        waitFor(() -> !names(library(page, 2)).contains("会议纪要.txt"));
        assertNull(find("mamAssets", "assetId", "3003"));
    }

    /** M15: 公开 and 发布 of a personal file, 取消发布 in the asset pool. */
    @Test
    public void publishMakePublicAndUnpublish() {
        MainPageActivity page = enter();
        select(library(page, 2), "会议纪要.txt");
        more(page, R.id.tv_bottom_dialog_three, "公开", true);
        waitFor(() -> find("mamAssets", "assetId", "3003").get("isShare").getAsInt() == 1);
        waitFor(() -> names(library(page, 0)).contains("会议纪要.txt"));

        waitFor(() -> select(library(page, 2), "会议纪要.txt"));
        more(page, R.id.tv_bottom_dialog_four, "发布", true);
        waitFor(() -> find("mamAssets", "assetId", "3003").get("isRelease").getAsInt() == 1);

        waitFor(() -> select(library(page, 1), "街景.png"));
        more(page, R.id.tv_bottom_dialog_four, "取消发布", true);
        waitFor(() -> find("mamAssets", "assetId", "3004").get("isRelease").getAsInt() == 0);
        waitFor(() -> !names(library(page, 1)).contains("街景.png"));
    }

    /** M16: 收藏 and 取消收藏 from the more dialog; 我的收藏 in the mine tab lists the collection. */
    @Test
    public void collectUncollectAndMyCollection() {
        MainPageActivity page = enter();
        select(library(page, 2), "会议纪要.txt");
        more(page, R.id.tv_bottom_dialog_two, "收藏", false);
        waitFor(() -> collected("3003"));
        page.findViewById(R.id.linear_main_three).performClick();
        click(page.findViewById(R.id.share_layout), "我的收藏");
        MyShareTabFragment mine = waitFor(() -> collection(laidOut(page.findViewById(R.id.vp_share)), page));
        waitFor(() -> withText(laidOut(mine.getView().findViewById(R.id.my_share_gv)), "会议纪要.txt"));

        // the list reloads after the collect: the file is taken again once the list knows it collected
        waitFor(() -> collectedInList(library(page, 2), "会议纪要.txt"));
        waitFor(() -> select(library(page, 2), "会议纪要.txt"));
        more(page, R.id.tv_bottom_dialog_two, "取消收藏", false);
        waitFor(() -> !collected("3003"));
        waitFor(() -> withText(laidOut(mine.getView().findViewById(R.id.my_share_gv)), "会议纪要.txt") == null);
    }

    /** M21: 退出 in the mine tab clears the library's sign-in and leads to its own login screen. */
    @Test
    public void loggingOutLeadsToTheLibrarysLogin() {
        MainPageActivity page = enter();
        assertEquals(LoginActivity.class.getName(), logOut(page).getComponent().getClassName());
        assertEquals("", MMKV.defaultMMKV().decodeString("userinfo_mz"));
        assertTrue(page.isFinishing());
    }

    /** M1: after logging out, user name, password and the captcha of the session sign in again; a wrong captcha is refused. */
    @Test
    public void theLibrarysLoginChecksTheCaptcha() {
        Intent intent = logOut(enter());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ImageView captcha = login.findViewById(R.id.img_code);
        waitFor(AssetLibraryTest::captchaCode);
        waitFor(() -> captcha.getDrawable() instanceof BitmapDrawable);
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_login_user_password)).setText("Zs@123456");
        ((EditText) login.findViewById(R.id.et_code)).setText("wrong");
        login.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("验证码错误", waitFor(ShadowToast::getTextOfLatestToast));
        String code = waitFor(AssetLibraryTest::captchaCode);

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_login_submit).performClick();
        Intent next = nextScreen(login);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UserInfoManager.getUserId());
        assertEquals("zhangsan", MMKV.defaultMMKV().decodeString("userName_mz"));
    }

    // ---------------------------------------------------------------- the way there

    private static MainPageActivity enter() {
        return enter("zhangsan", "Zs@123456", 0, 1, 2);
    }

    /** The user's way into the library, until these libraries have listed their files. */
    private static MainPageActivity enter(String user, String password, int... types) {
        ConversationListActivity main = logIn(user, password);
        click(waitFor(() -> withText(laidOut(main.findViewById(R.id.rv_main_index_cube)), "媒资库")));
        Intent next = waitFor(() -> shadowOf(main).getNextStartedActivity());
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, next).setup().get();
        for (int type : types) {
            AssetLibraryFragment library = library(page, type);
            waitFor(() -> !names(library).isEmpty());
        }
        return page;
    }

    private static Intent logOut(MainPageActivity page) {
        page.findViewById(R.id.linear_main_three).performClick();
        page.findViewById(R.id.logout_tv).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        return nextScreen(page);
    }

    /** The next screen started, passing over the storage requests of the library's entry (started as activities too). */
    private static Intent nextScreen(Activity activity) {
        return waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next == null || next.getComponent() == null ? null : next;
        });
    }

    /** The more dialog of the selection, its button (checked by label) and the confirmation where one follows. */
    private static void more(MainPageActivity page, int button, String label, boolean confirm) {
        page.findViewById(R.id.linear_main_more).performClick();
        TextView view = ShadowDialog.getLatestDialog().findViewById(button);
        assertEquals(label, view.getText().toString());
        view.performClick();
        if (confirm) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        }
    }

    /** Opens the library's add dialog: whether its 上传图片 and 新建文件夹 rows show. */
    private static List<Boolean> addRows(AssetLibraryFragment library) {
        library.getView().findViewById(R.id.iv_asset_library_add).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return List.of(withText(dialog, "上传图片").isShown(), withText(dialog, "新建文件夹").isShown());
    }

    /** Runs the clock on until the layout's header or footer has slid back (their animations wait on it). */
    private static void settle(SmartRefreshLayout refresh) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
    }

    /** A finger drawn over the list from y to y (laid out as a phone's screen), then lifted. */
    private static void drag(View list, int from, int to) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 500, from + (to - from) * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, to, 0));
    }

    /** Picks a media type in the library's type dialog. */
    private static void filter(View library, String type) {
        library.findViewById(R.id.tv_asset_library_classify).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        click(laidOut(types.findViewById(R.id.rv_dialog_bottom)), type);
        types.findViewById(R.id.tv_dialog_bottom_right).performClick();
    }

    private static AssetLibraryFragment library(MainPageActivity page, int type) {
        return libraryIn(page.getSupportFragmentManager().getFragments(), type, 0);
    }

    private static AssetLibraryFragment searchLibrary(SearchActivity search, int type) {
        return libraryIn(search.getSupportFragmentManager().getFragments(), type, 1);
    }

    private static AssetLibraryFragment libraryIn(List<Fragment> fragments, int type, int isSearch) {
        for (Fragment f : fragments) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof AssetLibraryFragment && child.getArguments().getInt("type") == type
                        && child.getArguments().getInt("isSearch") == isSearch) {
                    return (AssetLibraryFragment) child;
                }
            }
        }
        throw new AssertionError("no library " + type);
    }

    /** The 我的收藏 tab of the mine page, once its pager (laid out) has made it. */
    private static MyShareTabFragment collection(View pager, MainPageActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyShareTabFragment && f.getArguments().getInt("parentType") == 2) {
                return (MyShareTabFragment) f;
            }
        }
        return null;
    }

    private static List<String> names(AssetLibraryFragment library) {
        RecyclerView list = laidOut(library.getView().findViewById(R.id.rv_main_index_list));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_index_asset_name)).getText().toString());
        }
        return names;
    }

    /** Whether the library's list holds the file as collected. */
    private static boolean collectedInList(AssetLibraryFragment library, String name) {
        try {
            Field data = AssetLibraryFragment.class.getDeclaredField("listData");
            data.setAccessible(true);
            for (AssetLibraryBean bean : (List<AssetLibraryBean>) data.get(library)) {
                if (name.equals(bean.getMediaName())) {
                    return bean.isCollection();
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int adapterCount(AssetLibraryFragment library) {
        return ((RecyclerView) library.getView().findViewById(R.id.rv_main_index_list)).getAdapter().getItemCount();
    }

    /** Ticks the row's selection box; false when the row is not shown yet. */
    private static boolean select(AssetLibraryFragment library, String name) {
        View row = withText(laidOut(library.getView().findViewById(R.id.rv_main_index_list)), name);
        if (row == null) {
            return false;
        }
        ((View) row.getParent()).findViewById(R.id.iv_index_asset_select).performClick();
        return true;
    }

    private static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        click(view);
    }

    /** Clicks the view, or the nearest parent that takes clicks (a list row, a tab). */
    private static void click(View view) {
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list laid out whole, as on a tall screen (a page of the pager off screen has no size of its own). */
    private static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    // ---------------------------------------------------------------- the server's state (its classes load outside the sandbox)

    private static JsonArray list(String name) {
        try {
            Object store = server().store();
            return JsonParser.parseString(store.getClass().getMethod("list", String.class).invoke(store, name).toString()).getAsJsonArray();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean collected(String assetId) {
        for (JsonElement e : list("mamCollects")) {
            if ("1001".equals(e.getAsJsonObject().get("userId").getAsString()) && assetId.equals(e.getAsJsonObject().get("assetId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void addAsset(String json) {
        try {
            Object store = server().store();
            Object assets = store.getClass().getMethod("list", String.class).invoke(store, "mamAssets");
            Class<?> parser = Class.forName("com.google.gson.JsonParser", true, store.getClass().getClassLoader());
            Object row = parser.getMethod("parseString", String.class).invoke(null, json);
            assets.getClass().getMethod("add", Class.forName("com.google.gson.JsonElement", true, store.getClass().getClassLoader())).invoke(assets, row);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The captcha code the server keeps in the session it last drew one for. */
    private static String captchaCode() {
        for (JsonElement e : list("mamSessions")) {
            if (e.getAsJsonObject().has("code")) {
                return e.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }
}
