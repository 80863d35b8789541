package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.znmz.activity.MainPageActivity;
import com.quavator.znmz.activity.PreviewPhotoVideoActivity;
import com.quavator.znmz.fragment.DownloadFragment;
import com.quavator.znmz.util.Constant;
import com.quavator.znmz.util.UserInfoManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

import server.Call;
import server.Store;

/** The media-asset library's upload, download, approval, sharing and preview jobs (M5–M10), each entered from the home tile. */
@Config(qualifiers = "w360dp-h1600dp")
public class MediaAssetJobsTest extends AppTestBase {

    /** Lets go of a held answer. */
    @After
    public void releaseHold() {
        Call.hold = null;
    }

    /** M5: a video picked for the public library goes up in 5 MB chunks and is listed in the folder. */
    @Test
    public void aPickedVideoIsUploadedInChunksIntoTheFolder() throws IOException {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        View library = library(page, "公共库");
        File video = file("clip.mp4", 6 * 1024 * 1024);
        pickVideo(page, video);

        TextView finished = page.findViewById(R.id.finish_num_tv);
        waitFor(() -> "(1)".contentEquals(finished.getText()));
        JsonObject asset = waitFor(() -> row("mamAssets", "size", String.valueOf(video.length())));
        assertEquals("public", asset.get("library").getAsString());
        assertEquals("/", asset.get("parentPath").getAsString());
        assertEquals(3, asset.get("type").getAsInt());
        String name = asset.get("mediaName").getAsString();
        assertEquals("(0)", ((TextView) page.findViewById(R.id.upload_num_tv)).getText().toString());

        RecyclerView list = library.findViewById(R.id.rv_main_index_list);
        row(library.findViewById(R.id.rv_main_index_nav), R.id.tv_structure_navigation_title_item, "公共库").performClick();
        assertNotNull(waitFor(() -> row(list, R.id.tv_index_asset_name, name)));
    }

    /** M5: an upload paused on its row mid-file stops after the chunk in flight; resumed there, it goes up whole into the folder. */
    @Test
    public void anUploadPausedMidFileIsResumedIntoTheFolder() throws IOException {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        File video = heldUpload(page, "paused.mp4", 6 * 1024 * 1024);
        RecyclerView uploads = page.findViewById(R.id.upload_rv);
        uploads.getChildAt(0).findViewById(R.id.upload_cancle).performClick();
        Call.hold = null;
        waitFor(() -> "已取消".contentEquals(((TextView) uploads.getChildAt(0).findViewById(R.id.progress_des)).getText()));
        settle();
        assertNull(row("mamAssets", "size", String.valueOf(video.length())));

        uploads.getChildAt(0).findViewById(R.id.upload_cancle).performClick();
        TextView finished = page.findViewById(R.id.finish_num_tv);
        waitFor(() -> "(1)".contentEquals(finished.getText()));
        JsonObject asset = row("mamAssets", "size", String.valueOf(video.length()));
        assertEquals("/", asset.get("parentPath").getAsString());
        assertEquals("(0)", ((TextView) page.findViewById(R.id.upload_num_tv)).getText().toString());
    }

    /** M19: 全部暂停 stops the upload under way and 全部上传 sends it again; 清空 then empties the finished list and its saved records. */
    @Test
    public void allPauseAndAllStartThenClearTheFinishedUploads() throws IOException {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        File video = heldUpload(page, "all.mp4", 6 * 1024 * 1024);
        TextView all = page.findViewById(R.id.all_pause_tv);
        all.performClick();
        assertEquals("全部上传", all.getText().toString());
        Call.hold = null;
        settle();
        assertNull(row("mamAssets", "size", String.valueOf(video.length())));

        all.performClick();
        TextView finished = page.findViewById(R.id.finish_num_tv);
        waitFor(() -> "(1)".contentEquals(finished.getText()));
        assertNotNull(row("mamAssets", "size", String.valueOf(video.length())));
        page.findViewById(R.id.finished_clear_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        assertEquals("(0)", finished.getText().toString());
        assertEquals("[]", MMKV.defaultMMKV().decodeString(UserInfoManager.getUserId() + Constant.MZUpDataFile));
    }

    /** M19: a paused upload's delete button drops it from the list and the saved records. */
    @Test
    public void aPausedUploadIsDeleted() throws IOException {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        heldUpload(page, "deleted.mp4", 64 * 1024);
        RecyclerView uploads = page.findViewById(R.id.upload_rv);
        uploads.getChildAt(0).findViewById(R.id.upload_cancle).performClick();
        Call.hold = null;
        View delete = waitFor(() -> uploads.getChildAt(0).findViewById(R.id.upload_del).getVisibility() == View.VISIBLE ? uploads.getChildAt(0).findViewById(R.id.upload_del) : null);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(0)", ((TextView) page.findViewById(R.id.upload_num_tv)).getText().toString());
        assertEquals(0, uploads.getChildCount());
        assertEquals("[]", MMKV.defaultMMKV().decodeString(UserInfoManager.getUserId() + Constant.MZUpDataFile));
    }

    /** M19: a ticked finished upload is downloaded from the bottom bar, then its record removed (the file stays on the server). */
    @Test
    public void aFinishedUploadIsDownloadedThenItsRecordRemoved() throws IOException {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        pickVideo(page, file("done.mp4", 64 * 1024));
        RecyclerView finished = page.findViewById(R.id.finish_rv);
        waitFor(() -> finished.getChildAt(0)).findViewById(R.id.finish_cb_ll).performClick();
        page.findViewById(R.id.linear_main_download).performClick();
        waitFor(() -> "(1)".contentEquals(((TextView) page.findViewById(R.id.download_finish_num_tv)).getText()));
        JsonObject asset = row("mamAssets", "size", String.valueOf(64 * 1024));
        assertEquals(asset.get("md5").getAsString(), md5(new File(Constant.FILE_PATH, asset.get("mediaName").getAsString())));

        finished.getChildAt(0).findViewById(R.id.finish_cb_ll).performClick();
        page.findViewById(R.id.linear_main_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        assertEquals("(0)", ((TextView) page.findViewById(R.id.finish_num_tv)).getText().toString());
        assertEquals("[]", MMKV.defaultMMKV().decodeString(UserInfoManager.getUserId() + Constant.MZUpDataFile));
        assertNotNull(row("mamAssets", "assetId", asset.get("assetId").getAsString()));
    }

    /** M6: a download paused on its row keeps its part; resumed there, it goes on from that byte (Range) to the whole file. */
    @Test
    public void aDownloadPausedMidFileIsResumedWhole() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        JsonObject asset = row("mamAssets", "assetId", "3004");
        File part = heldDownload(page);
        RecyclerView downloads = tab(page, DownloadFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> downloads.getChildAt(0)).findViewById(R.id.upload_cancle).performClick();
        Call.hold = null;
        settle();
        assertEquals(asset.get("size").getAsLong() / 2, part.length());

        downloads.getChildAt(0).findViewById(R.id.upload_cancle).performClick();
        TextView finished = page.findViewById(R.id.download_finish_num_tv);
        waitFor(() -> "(1)".contentEquals(finished.getText()));
        assertEquals(asset.get("md5").getAsString(), md5(new File(Constant.FILE_PATH, "街景.png")));
        assertFalse(part.exists());
    }

    /** M6: cancelling a download under way drops it from the list and deletes its part. */
    @Test
    public void aCancelledDownloadLeavesNoFile() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        File part = heldDownload(page);
        RecyclerView downloads = tab(page, DownloadFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> downloads.getChildAt(0)).findViewById(R.id.upload_del).performClick();
        Call.hold = null;
        settle();
        assertFalse(part.exists());
        assertEquals("(0)", ((TextView) page.findViewById(R.id.download_num_tv)).getText().toString());
    }

    /** M6: 全部暂停 and 全部开始, each confirmed, pause and finish the downloads; 清空 empties the finished list. */
    @Test
    public void allPauseAndAllStartThenClearTheFinishedDownloads() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        heldDownload(page);
        TextView all = page.findViewById(R.id.download_all_pause_tv);
        all.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        assertEquals("全部开始", all.getText().toString());
        Call.hold = null;
        settle();

        all.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        TextView finished = page.findViewById(R.id.download_finish_num_tv);
        waitFor(() -> "(1)".contentEquals(finished.getText()));
        assertEquals(row("mamAssets", "assetId", "3004").get("md5").getAsString(), md5(new File(Constant.FILE_PATH, "街景.png")));
        page.findViewById(R.id.download_finished_clear_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        assertEquals("(0)", finished.getText().toString());
    }

    /** M6: a file of the personal library, selected and downloaded from the bottom bar, lands in the transfer tab's finished list. */
    @Test
    public void aSelectedFileIsDownloadedWithItsBytes() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        select(library(page, "个人库"), "街景.png");
        page.findViewById(R.id.linear_main_download).performClick();

        TextView finished = page.findViewById(R.id.download_finish_num_tv);
        waitFor(() -> "(1)".contentEquals(finished.getText()));
        File file = new File(Constant.FILE_PATH, "街景.png");
        assertEquals(row("mamAssets", "assetId", "3004").get("size").getAsLong(), file.length());
    }

    /** M7: downloading from the public library needs approval: the reason typed in the dialog goes to the workflow. */
    @Test
    public void aDownloadNeedingApprovalIsAppliedForWithAReason() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        select(library(page, "公共库"), "专题海报.png");
        page.findViewById(R.id.linear_main_download).performClick();

        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_bottom_dialog_reason) != null ? ShadowDialog.getLatestDialog() : null);
        dialog.findViewById(R.id.tv_bottom_dialog_sure).performClick();
        assertEquals("请输入审核原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_bottom_dialog_reason)).setText("专题排版用");
        dialog.findViewById(R.id.tv_bottom_dialog_sure).performClick();

        JsonObject applied = waitFor(() -> row("mamApprovals", "applyRemark", "专题排版用"));
        assertEquals(3009, applied.get("assetId").getAsInt());
        assertEquals("1001", applied.get("applyUserId").getAsString());
        waitFor(() -> !dialog.isShowing());
    }

    /** M8: files shared to a colleague picked from the org tree are recorded as the colleague's share. */
    @Test
    public void aFileIsSharedToAColleagueFromTheOrgTree() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        select(library(page, "公共库"), "专题海报.png");
        page.findViewById(R.id.linear_main_share).performClick();

        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share_sure) != null ? ShadowDialog.getLatestDialog() : null);
        RecyclerView tree = dialog.findViewById(R.id.recycler_view);
        for (String name : new String[] {"编辑中心", "新闻部", "李四"}) {
            waitFor(() -> {
                tree.scrollToPosition(tree.getAdapter().getItemCount() - 1);
                return row(tree, R.id.tv_name_label_tree_item, name);
            }).performClick();
        }
        dialog.findViewById(R.id.share_sure).performClick();

        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject share = row("mamShares", "shareUserId", "1001");
        assertEquals("[\"1002\"]", share.get("receiveUserIds").toString());
        assertEquals("[3009]", share.get("assetIds").toString());
    }

    /** M9: the link tab makes a share link with an extraction code and copies both to the clipboard. */
    @Test
    public void aShareLinkWithItsCodeIsCopied() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        select(library(page, "公共库"), "专题海报.png");
        page.findViewById(R.id.linear_main_share).performClick();

        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share_sure) != null ? ShadowDialog.getLatestDialog() : null);
        TabLayout tabs = dialog.findViewById(R.id.tb_layout);
        tabs.getTabAt(1).select();
        dialog.findViewById(R.id.create_link_tv).performClick();
        TextView code = dialog.findViewById(R.id.code_tv);
        waitFor(() -> dialog.findViewById(R.id.copy_layout).getVisibility() == View.VISIBLE);
        JsonObject link = row("mamShareLinks", "shareCode", code.getText().toString());
        dialog.findViewById(R.id.copy_layout).performClick();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(link.get("pathCode").getAsString()) && copied.contains(code.getText()));
    }

    /** M10: a photo tapped in the personal library opens the preview with its name and the image loaded from its URL. */
    @Test
    public void aTappedPhotoIsPreviewed() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        RecyclerView list = library(page, "个人库").findViewById(R.id.rv_main_index_list);
        waitFor(() -> row(list, R.id.tv_index_asset_name, "街景.png")).performClick();

        Intent intent = shadowOf(page).getNextStartedActivity();
        PreviewPhotoVideoActivity preview = Robolectric.buildActivity(PreviewPhotoVideoActivity.class, intent).setup().get();
        assertEquals("街景.png", ((TextView) preview.findViewById(R.id.tv_title_bar_title)).getText().toString());
        ImageView photo = preview.findViewById(R.id.iv_photo_view);
        waitFor(() -> photo.getDrawable() != null);
    }


    /** M10: in a photo's preview, 删除 then 取消 leaves 发布's confirmation to publish the photo, not delete it. */
    @Test
    public void aPreviewPublishesAfterACancelledDelete() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        RecyclerView list = library(page, "个人库").findViewById(R.id.rv_main_index_list);
        waitFor(() -> row(list, R.id.tv_index_asset_name, "采访素材")).performClick();
        waitFor(() -> row(list, R.id.tv_index_asset_name, "发布会现场.png")).performClick();
        PreviewPhotoVideoActivity preview = Robolectric.buildActivity(PreviewPhotoVideoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        preview.findViewById(R.id.linear_main_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bottom_cancel).performClick();
        preview.findViewById(R.id.linear_main_more).performClick();
        TextView release = ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_four);
        assertEquals("发布", release.getText().toString());
        release.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_sure).performClick();
        waitFor(() -> row("mamAssets", "assetId", "3002") == null || row("mamAssets", "assetId", "3002").get("isRelease").getAsInt() == 1);
        assertNotNull("deleted", row("mamAssets", "assetId", "3002"));
    }

    /** Picks the file as a video for the public library's root from its add button, which starts its upload. */
    static void pickVideo(MainPageActivity page, File video) {
        library(page, "公共库").findViewById(R.id.iv_asset_library_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_dialog_video).performClick();
        Result.photos.add(new Photo(video.getName(), Uri.fromFile(video), video.getPath(), 0, 0, 0, 0, video.length(), 2000, "video/mp4"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file_select_updata).performClick();
    }

    /** Picks a video of that size for upload while the server holds the chunks' answers; returns once the first is held. */
    static File heldUpload(MainPageActivity page, String name, int size) throws IOException {
        Call.hold = "POST /mam/api/media/multipart/upload";
        File video = file(name, size);
        pickVideo(page, video);
        waitFor(() -> Call.holding);
        return video;
    }

    /** Downloads 街景.png of the personal library while the server holds its answer halfway; its part file, once that half is in. */
    static File heldDownload(MainPageActivity page) {
        File part = new File(Constant.FILE_PATH, "街景.png.download");
        Call.hold = "GET /mam/files/3004.png";
        select(library(page, "个人库"), "街景.png");
        page.findViewById(R.id.linear_main_download).performClick();
        waitFor(() -> part.length() == row("mamAssets", "assetId", "3004").get("size").getAsLong() / 2);
        return part;
    }

    /** Lets a held answer go out and the transfer's thread act on it (a paused one sends nothing more). */
    static void settle() {
        waitFor(() -> !Call.holding);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the page's fragment of this class (the transfer tab's download and upload lists). */
    static View tab(MainPageActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The file's MD5 in hex, as the server keeps it. */
    static String md5(File file) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /** M10: a tapped document, with no X5 reader here, is downloaded and handed to a viewer app. */
    @Test
    public void aTappedDocumentIsDownloadedAndOpened() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        RecyclerView list = library(page, "个人库").findViewById(R.id.rv_main_index_list);
        waitFor(() -> row(laidOut(list), R.id.tv_index_asset_name, "会议纪要.txt")).performClick();

        Intent open = waitFor(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        File file = new File(Constant.FILE_PATH, open.getData().getLastPathSegment());
        assertEquals(row("mamAssets", "assetId", "3003").get("md5").getAsString(), md5(file));
    }

    /** M10: a tapped audio file (the seed's 2 s tone) is played from its URL, its length shown on the preview's audio bar. */
    @Test
    public void aTappedAudioIsPlayed() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/mam/files/3007.wav"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        RecyclerView list = library(page, "公共库").findViewById(R.id.rv_main_index_list);
        waitFor(() -> row(laidOut(list), R.id.tv_index_asset_name, "新闻播报.wav")).performClick();

        Intent intent = shadowOf(page).getNextStartedActivity();
        PreviewPhotoVideoActivity preview = Robolectric.buildActivity(PreviewPhotoVideoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_preview_audio).getVisibility());
        TextView length = preview.findViewById(R.id.viewTime);
        waitFor(() -> "00:02".contentEquals(length.getText()));
    }

    /** M10: a tapped video of the library plays from its URL in the preview's player. */
    @Test
    public void aTappedVideoIsPlayed() throws IOException {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        pickVideo(page, file("play.mp4", 64 * 1024));
        JsonObject asset = waitFor(() -> row("mamAssets", "size", String.valueOf(64 * 1024)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/mam/files/" + asset.get("assetId").getAsString() + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        View library = library(page, "公共库");
        row(library.findViewById(R.id.rv_main_index_nav), R.id.tv_structure_navigation_title_item, "公共库").performClick();
        RecyclerView list = library.findViewById(R.id.rv_main_index_list);
        waitFor(() -> row(laidOut(list), R.id.tv_index_asset_name, asset.get("mediaName").getAsString())).performClick();

        Intent intent = shadowOf(page).getNextStartedActivity();
        PreviewPhotoVideoActivity preview = Robolectric.buildActivity(PreviewPhotoVideoActivity.class, intent).setup().get();
        VideoView video = preview.findViewById(R.id.video_view);
        waitFor(video::isPlaying);
    }

    /** The list measured and laid out tall enough to show every row (the page's own height shows only the first). */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Checks the row of the named file in a library page, as a tap on its select box does. */
    static void select(View library, String name) {
        RecyclerView list = library.findViewById(R.id.rv_main_index_list);
        waitFor(() -> row(list, R.id.tv_index_asset_name, name)).findViewById(R.id.iv_index_asset_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, then opens the home's 媒资库 tile: its SSO sign-in leads to the library's main page. */
    static MainPageActivity enterLibrary(String user, String password) {
        ConversationListActivity main = logIn(user, password);
        Application app = main.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView cubes = main.findViewById(R.id.rv_main_index_cube);
        waitFor(() -> row(cubes, R.id.tv_main_index_cube_name_item, "媒资库")).performClick();
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) library(page, "公共库").findViewById(R.id.rv_main_index_list)).getChildCount() > 0);
        return page;
    }

    /** The server's newest row of the list whose field reads value, or null. */
    static JsonObject row(String list, String field, String value) {
        try {
            Object rows = Store.class.getMethod("list", String.class).invoke(server().store(), list);
            JsonObject newest = null;
            for (JsonElement row : JsonParser.parseString(rows.toString()).getAsJsonArray()) {
                JsonElement found = row.getAsJsonObject().get(field);
                if (found != null && value.equals(found.getAsString())) {
                    newest = row.getAsJsonObject();
                }
            }
            return newest;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The page of the library named (公共库, 资产库, 个人库) in the index tab. */
    static View library(MainPageActivity page, String name) {
        ViewGroup pages = page.findViewById(R.id.vp_main_index);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView trail = pages.getChildAt(i).findViewById(R.id.rv_main_index_nav);
            if (row(trail, R.id.tv_structure_navigation_title_item, name) != null) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no library " + name);
    }

    /** The shown row of list whose text view id reads text, or null. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(id);
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A file of random bytes of the given size in the app's files, as a picked file would be. */
    static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
