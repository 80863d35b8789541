/*
 * Checks the screenshot path from an H5 page. The page's web view is given a size, and the
 * screenshot icon starts ScreenshotPreviewActivity with the image path. Its edit button starts
 * MyPicEditActivity, where a doodle followed by done saves the picture to the album. Each started
 * activity is built by hand from its recorded intent, because Robolectric only records the start.
 */
package com.quavator.rm;

import static com.quavator.rm.H5PagesTest.openTile;
import static com.quavator.rm.H5PagesTest.openWindow;
import static com.quavator.rm.H5PagesTest.page;
import static com.quavator.rm.H5PagesTest.started;
import static com.quavator.rm.PostilTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import com.quavator.rm.ui.MyPicEditActivity;
import com.quavator.rm.ui.ScreenshotPreviewActivity;
import com.quavator.rm.ui.WebViewActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** R19: a screenshot of an H5 page, annotated in the picture editor and saved to the album. */
public class ScreenshotTest extends AppTestBase {

    @Test
    public void aPagesScreenshotIsAnnotatedAndSaved() throws Exception {
        WebViewActivity window = openWindow(openTile(logIn("zhangsan", "Zs@123456"), "稿件库"),
                "http://h5.example/miniApp/#/storyDetail?storyId=2001", "", "");
        // Robolectric's web view hands its frame to a renderer it doesn't have, so it stays 0 x 0:
        // the test gives it its parent's size, as the renderer does on a device
        View root = window.findViewById(R.id.webview_root);
        // mRight and mBottom are View's private bounds; with mLeft and mTop at 0 they make the
        // view's width and height equal the root's.
        for (String side : new String[] {"mRight", "mBottom"}) {
            Field field = View.class.getDeclaredField(side);
            field.setAccessible(true);
            field.setInt(page(window), side.equals("mRight") ? root.getWidth() : root.getHeight());
        }
        window.findViewById(R.id.screenshot_iv).performClick();
        ScreenshotPreviewActivity preview = Robolectric.buildActivity(ScreenshotPreviewActivity.class,
                started(window, ScreenshotPreviewActivity.class)).setup().get();
        String shot = preview.getIntent().getStringExtra("imgPath");
        // A non-empty file shows the capture produced an image from the sized view.
        assertTrue(new File(shot).length() > 0);

        preview.findViewById(R.id.edit_screenshot).performClick();
        MyPicEditActivity editor = Robolectric.buildActivity(MyPicEditActivity.class,
                started(preview, MyPicEditActivity.class)).setup().get();
        // Doodle mode is switched on first, so the stroke from PostilTest's draw marks the
        // picture.
        editor.findViewById(R.id.pic_edit_doodle_tv).performClick();
        draw(editor);
        editor.findViewById(R.id.pic_edit_done_tv).performClick();
        assertEquals("已保存到相册", waitFor(ShadowToast::getTextOfLatestToast));
        assertTrue(editor.isFinishing());
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(editor.getContentResolver()).getInsertStatements();
        // The last insert into the content resolver must be the album save into the external
        // images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(saved.size() - 1).getUri());
    }
}
