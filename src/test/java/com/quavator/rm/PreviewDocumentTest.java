package com.quavator.rm;

import static com.quavator.rm.H5PagesTest.call;
import static com.quavator.rm.H5PagesTest.json;
import static com.quavator.rm.H5PagesTest.openTile;
import static com.quavator.rm.H5PagesTest.openWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavator.rm.ui.WebViewActivity;
import com.quavator.znmz.util.Constant;
import com.quavator.znmz.util.ToastUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** R20: a document that an H5 page previews; without the X5 core (it can't load here) it is downloaded and opened. */
public class PreviewDocumentTest extends AppTestBase {

    @Test
    public void aPagesDocumentIsDownloadedAndOpened() throws Exception {
        assertFalse(MyApp.isX5);
        WebViewActivity window = openWindow(openTile(logIn("zhangsan", "Zs@123456"), "稿件库"),
                "http://h5.example/miniApp/#/storyDetail?storyId=2001", "", "");
        call(window, "previewDocument", json("{'data':{'fileUrl':'http://center.example/docs/interview-outline.txt'}}"));
        Intent open = waitFor(() -> {
            Intent next = shadowOf(window).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        File file = new File(Constant.FILE_PATH, "interview-outline.txt");
        assertEquals("采访提纲\n一、活动背景\n二、主要数据\n三、群众反响\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("text/plain", open.getType());
        assertTrue(open.getDataString().endsWith("/download/interview-outline.txt"));
    }

    /**
     * A download's failure toast, which the library's ToastUtil shows from the download's thread (no looper there):
     * the call returns, and the toast shows from the main thread.
     */
    @Test
    public void aFailureToastFromADownloadThreadReturnsAndIsShown() throws InterruptedException {
        Thread download = new Thread(() -> ToastUtil.toastShort(RuntimeEnvironment.getApplication(), "文件加载失败"));
        download.setDaemon(true);
        download.start();
        download.join(5000);
        assertFalse(download.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文件加载失败", ShadowToast.getTextOfLatestToast());
    }
}
