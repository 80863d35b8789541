/*
 * Drives the H5 container screens end to end: a home tile is found and clicked, and the
 * WebViewMainActivity it starts is built from the recorded intent. A page's bridge calls are
 * simulated by calling DWebView.call on a separate thread and then draining the main looper.
 * Answers are read either from that call's return or from the last JavaScript the web view
 * evaluated. That script is either a one-shot callback to window.cb or a message pushed through
 * _handleMessageFromNative. Windows opened through openWindow, the picture picker and the material
 * library are started as activities, then handed their results through receiveResult so the
 * opener's result handling runs.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.OssUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wendu.dsbridge.DWebView;

/** R15: H5 pages and mini-apps through the JS bridge, from a home tile; R21 uploads from a page;
 * R22 the video player from the editor. */
public class H5PagesTest extends AppTestBase {

    /** Opens the home tile named name and the H5 container it starts. */
    static WebViewMainActivity openTile(ConversationListActivity main, String name) {
        // The supplier handed to waitFor returns null while no laid-out child has a name label
        // equal to name; children without that label view are skipped.
        RecyclerView tiles = main.findViewById(R.id.rv_main_index_cube);
        View tile = waitFor(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                TextView label = tiles.getChildAt(i).findViewById(R.id.tv_main_index_cube_name_item);
                // contentEquals compares against the label's CharSequence directly, so a styled
                // text still matches without a toString.
                if (label != null && name.contentEquals(label.getText())) {
                    return tiles.getChildAt(i);
                }
            }
            return null;
        });
        tile.performClick();
        // The click only records the start in the shadow, so the intent is checked and the
        // container is then built and set up by hand from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewMainActivity.class, intent).setup().get();
    }

    static DWebView page(Activity activity) {
        return activity.findViewById(R.id.wb_content);
    }

    /**
     * The page's call of method with data (a JSON value) as its argument and the callback named cb,
     * made as a page makes it: on the bridge's own thread, not the main one.
     */
    static String call(Activity activity, String method, Object data) {
        return call(page(activity), method, data);
    }

    /** The same call, made by the page in the bridge view page. */
    static String call(DWebView page, String method, Object data) {
        // A one-element array carries the answer out of the lambda, because a captured local must
        // be effectively final.
        String[] answer = new String[1];
        Thread bridge = new Thread(() -> {
            try {
                // The argument is packed as the bridge reads it: the value under data, and
                // _dscbstub naming cb, so an asynchronous reply arrives as a script that calls
                // window.cb.
                answer[0] = page.call(method, new JSONObject().put("data", data).put("_dscbstub", "cb").toString());
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }, "JavaBridge");
        bridge.start();
        try {
            // join waits for the bridge thread to end, so a synchronous return is already in
            // answer[0]; work the handler posted to the main thread runs only when the looper is
            // idled next.
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Idling runs everything posted to the main looper, including callback scripts for
        // asynchronous replies, before the caller reads lastScript.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    static JSONObject json(String json) {
        try {
            // org.json accepts the single-quoted keys and strings the tests write; a parse failure
            // becomes an AssertionError, so callers need no checked exception.
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String lastScript(Activity activity) {
        // The shadow keeps only the most recent script, so each assertion must read it before
        // another call replaces it.
        return shadowOf(page(activity)).getLastEvaluatedJavascript();
    }

    /** The page of activity opens url in a new window through openWindow; the window is started. */
    static WebViewActivity openWindow(Activity activity, String url, String data, String callBack) {
        // The three values are spliced into single-quoted JSON text, so none of them may contain a
        // single quote.
        call(activity, "openWindow", json("{'url':'" + url + "','data':'" + data + "','sCallBack':'" + callBack + "'}"));
        return Robolectric.buildActivity(WebViewActivity.class, started(activity, WebViewActivity.class)).setup().get();
    }

    /** The next activity of type that activity has started, passing over the others (permission requests). */
    static Intent started(Activity activity, Class<? extends Activity> type) {
        return waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Starts of other components, and intents with no component, are consumed and dropped
            // one by one; once the queue is empty the loop ends with null.
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            return next;
        });
    }

    @Test
    public void aMiniAppOpensAWindowThatAnswersBack() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        WebViewMainActivity mini = openTile(main, "稿件库");
        // The tile opens the mini-app on its story list route.
        assertEquals("http://h5.example/miniApp/#/storyList", shadowOf(page(mini)).getLastLoadedUrl());
        // getUserInfo answers synchronously; its return's data field is itself a JSON string,
        // hence the second parse before the user id is read.
        String userInfo = json(call(mini, "getUserInfo", null)).optString("data");
        assertEquals("1001", json(userInfo).optJSONObject("data").optString("userId"));

        WebViewActivity detail = openWindow(mini, "http://h5.example/miniApp/#/storyDetail", "2001", "onDetailBack");
        assertEquals("http://h5.example/miniApp/#/storyDetail", shadowOf(page(detail)).getLastLoadedUrl());
        call(detail, "getExtraData", null);
        // getExtraData replies through the callback script with code 0 and the data string that
        // was passed to openWindow, then deletes window.cb, so the stub fires once.
        assertEquals("window.cb&&window.cb({\"code\":0,\"data\":\"2001\"});delete window.cb", lastScript(detail));

        call(detail, "goBack", json("{'data':'saved'}"));
        assertTrue(detail.isFinishing());
        // A finished activity's result is not delivered on its own here: receiveResult hands
        // detail's code and intent to mini, which pushes the reply under the callback name given
        // to openWindow, with the data as a JSON array string.
        shadowOf(mini).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("window._handleMessageFromNative&&window._handleMessageFromNative("
                + "{\"method\":\"onDetailBack\",\"data\":\"[\\\"saved\\\"]\"})", lastScript(mini));
    }

    @Test
    public void aWindowsPageSetsItsStatusBarAndItsBackKey() {
        WebViewMainActivity mini = openTile(logIn("zhangsan", "Zs@123456"), "稿件库");
        WebViewActivity window = openWindow(mini, "http://h5.example/miniApp/#/storyDetail", "", "");
        View decor = window.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        call(window, "setStatusBarTextColor", json("{'isTextDark':false}"));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // After rewriteAndroidBack registers onPageBack, a full back key press is sent to the page
        // as a message, and the window stays open.
        call(window, "rewriteAndroidBack", json("{'data':{'callBackH5Method':'onPageBack'}}"));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(lastScript(window).contains("\"method\":\"onPageBack\""));
        assertFalse(window.isFinishing());

        call(window, "getStatusBarHeight", null);
        // Only the reply's shape is checked, because the height value depends on the device.
        assertTrue(lastScript(window).startsWith("window.cb&&window.cb({\"code\":0,\"data\":\""));
        // downloadFile hands the URL to the system in an ACTION_VIEW intent rather than fetching
        // it in the app.
        call(window, "downloadFile", json("{'url':'http://center.example/docs/press-release.pdf'}"));
        Intent view = shadowOf(window).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://center.example/docs/press-release.pdf", view.getDataString());
    }

    /** The picker that activity started for requestCode hands back a new picture named name; its bytes. */
    static byte[] pick(Activity activity, int requestCode, String name) throws Exception {
        // Waits for the picker started under requestCode, then writes an 8 by 8 PNG to the cache
        // directory, so a real file exists for the upload to read.
        ShadowActivity.IntentForResult picker = waitFor(() -> EditActivityTest.startedForResult(activity, requestCode));
        File picture = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/png");
        media.setRealPath(picture.getPath());
        // The result is built with PictureSelector's own putIntentResult, so the activity parses
        // it as it would a real pick; the returned bytes are the file as written, for comparison
        // with the downloaded copy.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        return Files.readAllBytes(picture.toPath());
    }

    /** The data of the page's callback cb once the native side has answered it. */
    static JSONObject answer(Activity activity) {
        // String.valueOf turns a null script into the text null, so startsWith is safe before any
        // script has run.
        String script = waitFor(() -> String.valueOf(lastScript(activity)).startsWith("window.cb&&") ? lastScript(activity) : null);
        // The payload lies between the first opening parenthesis and ");delete"; from
        // window.cb&&window.cb({"code":0,"data":"..."});delete window.cb it takes the object,
        // whose data string is parsed a second time.
        return json(json(script.substring(script.indexOf('(') + 1, script.indexOf(");delete"))).optString("data"));
    }

    static byte[] download(String url) throws IOException {
        // The uploaded file is fetched back over a plain URL stream, so it can be compared byte
        // for byte with the picked picture.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aMiniAppPageUploadsAPickedPictureToItsUrl() throws Exception {
        WebViewMainActivity mini = openTile(logIn("zhangsan", "Zs@123456"), "稿件库");
        // This upload call carries its own target url beside the picker options.
        call(mini, "upLoadSource", json("{'data':{'mode':1,'maxSelect':1,'maxSecond':'4','isCrop':false},"
                + "'url':'https://center.example/zsrm/file/fileUpload'}"));
        // The picker must have been started under request code 188 for pick to find it.
        byte[] picture = pick(mini, 188, "site.png");
        // The answer's data is an array of per-file results; each holds errorCode as a string and
        // its own data array of stored URLs.
        JSONObject uploaded = answer(mini).getJSONArray("data").getJSONObject(0);
        assertEquals("0", uploaded.getString("errorCode"));
        String url = uploaded.getJSONArray("data").getString(0);
        assertTrue(url, url.endsWith("site.png"));
        assertTrue(Arrays.equals(picture, download(url)));
    }

    @Test
    public void aWindowsPageUploadsAPickedPictureToTheMaterialLibrary() throws Exception {
        WebViewMainActivity mini = openTile(logIn("zhangsan", "Zs@123456"), "稿件库");
        WebViewActivity window = openWindow(mini, "http://h5.example/miniApp/#/storyDetail", "", "");
        // upLoadSourceToMeiZi takes no url; its picker runs under request code 2000, and the
        // answer's data array holds the stored URL directly.
        call(window, "upLoadSourceToMeiZi", json("{'data':{'mode':1,'maxSelect':1,'maxSecond':'','isCrop':false}}"));
        byte[] picture = pick(window, 2000, "cover.png");
        String url = answer(window).getJSONArray("data").getString(0);
        assertTrue(url, url.endsWith("/cover.png"));
        assertTrue(Arrays.equals(picture, download(url)));
    }

    /** R21: OssUtils' picker overload that names a request code (no page calls it yet) starts the picker for a result under that code. */
    @Test
    public void thePickerOverloadWithARequestCodeStartsThePickerUnderIt() {
        WebViewMainActivity mini = openTile(logIn("zhangsan", "Zs@123456"), "稿件库");
        // Only the last argument is checked: 2001 must come back as the request code of the
        // started picker.
        OssUtils.getInstance().requestPictureSelector(mini, 15, 1, true, 4, false, 2001);
        ShadowActivity.IntentForResult picker = shadowOf(mini).getNextStartedActivityForResult();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2001, picker.requestCode);
    }

    @Test
    public void theMaterialLibraryOpensForAPageAndItsPickedImageGoesBack() throws Exception {
        WebViewMainActivity mini = openTile(logIn("zhangsan", "Zs@123456"), "稿件库");
        WebViewActivity window = openWindow(mini, "http://h5.example/miniApp/#/storyDetail", "", "");
        call(window, "openH5MeiZiLib", json("{'data':{}}"));
        // openH5MeiZiLib starts another WebViewActivity for result under 2001, and the library
        // screen is built from that same intent.
        ShadowActivity.IntentForResult open = waitFor(() -> EditActivityTest.startedForResult(window, 2001));
        WebViewActivity library = Robolectric.buildActivity(WebViewActivity.class, open.intent).setup().get();
        assertEquals("http://center.newsroom.example/mam_v1/h5/index.html#/h5/index?type=materialCover&selectType=1",
                shadowOf(page(library)).getLastLoadedUrl());
        // goBack with a picked item finishes the library; its result is passed to window by hand,
        // and window answers its own cb with that item's url as a plain string.
        call(library, "goBack", json("{'data':[{'type':1,'url':'http://files.example/files/icons/story.png'}]}"));
        assertTrue(library.isFinishing());
        shadowOf(window).receiveResult(open.intent, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        assertEquals("http://files.example/files/icons/story.png", answer(window).getString("data"));
    }

    /** Whether player's start button shows that it plays (its pause icon). */
    static boolean playing(ViewGroup player) {
        // Only direct children are scanned; a child counts when it is an ImageView whose drawable
        // was inflated from the platform pause icon.
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == android.R.drawable.ic_media_pause) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aVideoStorysClipPlaysFullScreenPausesOnATapAndGoesBack() {
        EditActivity edit = EditActivityTest.openEditor(logIn("zhangsan", "Zs@123456"), "{\"type\":11,\"storyId\":\"2005\"}");
        // The video section shows only after the story has loaded, so its visibility is polled for
        // before the fullscreen button is clicked.
        waitFor(() -> edit.findViewById(R.id.layout_video).getVisibility() == View.VISIBLE);
        ((StandardGSYVideoPlayer) edit.findViewById(R.id.videoView)).getFullscreenButton().performClick();
        // started skips any permission request that is started before the player.
        Intent intent = started(edit, VideoPlayActivity3.class);
        String url = "http://files.example/files/media/seed/ancient-city.mp4";
        assertEquals(url, intent.getStringExtra("videoUrl"));
        // What the device's decoder finds in the seeded clip: 8 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The media info has to be registered before the activity is built, because the shadow
        // player looks it up when the player's data source is set.
        VideoPlayActivity3 screen = Robolectric.buildActivity(VideoPlayActivity3.class, intent).setup().get();
        StandardGSYVideoPlayer player = screen.findViewById(R.id.videoPlayer);
        // Playback starts asynchronously, so the pause icon is polled for; a tap on the player
        // then turns it to paused at once.
        assertTrue(waitFor(() -> playing(player)));
        player.performClick();
        assertFalse(playing(player));
        player.getBackButton().performClick();
        assertTrue(screen.isFinishing());
    }
}
