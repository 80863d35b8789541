package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.znmz.activity.MainPageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** The media-asset library's transfer, approval, sharing and preview jobs (M5–M10, M17–M20, M22), entered from the home tile. */
@Config(qualifiers = "w360dp-h1600dp")
public class MediaAssetJobsTest extends AppTestBase {

    /** M5: a video picked for the public library goes up in 5 MB chunks and is listed in the folder. */
    @Test
    public void aPickedVideoIsUploadedInChunksIntoTheFolder() throws IOException {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        View library = library(page, "公共库");
        library.findViewById(R.id.iv_asset_library_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_dialog_video).performClick();
        File video = file("clip.mp4", 6 * 1024 * 1024);
        Result.photos.add(new Photo(video.getName(), Uri.fromFile(video), video.getPath(), 0, 0, 0, 0, video.length(), 2000, "video/mp4"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file_select_updata).performClick();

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

    /** The server's row of the list whose field reads value, or null. */
    static JsonObject row(String list, String field, String value) {
        try {
            Object rows = Store.class.getMethod("list", String.class).invoke(server().store(), list);
            for (JsonElement row : JsonParser.parseString(rows.toString()).getAsJsonArray()) {
                JsonElement found = row.getAsJsonObject().get(field);
                if (found != null && value.equals(found.getAsString())) {
                    return row.getAsJsonObject();
                }
            }
            return null;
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
