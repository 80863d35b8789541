package com.quavator.rm;

import static com.quavator.rm.EditActivityTest.click;
import static com.quavator.rm.MediaAssetJobsTest.enterLibrary;
import static com.quavator.rm.MediaAssetJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.quavator.znmz.activity.MainPageActivity;
import com.quavator.znmz.activity.MyShareActivity;
import com.quavator.znmz.activity.PreviewPhotoVideoActivity;
import com.quavator.znmz.activity.ToShareDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The media-asset library's mine page: my shares and cancelling one (M17), material shared with me (M18), my audits and applications (M20). */
@Config(qualifiers = "w360dp-h1600dp")
public class MyShareTest extends AppTestBase {

    /** M17: 我的分享 lists the user's share; the checked share is cancelled on the server and leaves the list and the mine page's preview. */
    @Test
    public void aShareIsListedAndCancelled() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        RecyclerView preview = mineTab(page, "我的分享").getView().findViewById(R.id.my_share_gv);
        waitFor(() -> row(laidOut(preview), R.id.tv_index_asset_name, "街景.png"));
        page.findViewById(R.id.mine_share_layout).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
        RecyclerView list = shares.findViewById(R.id.my_share_gv);
        View share = waitFor(() -> row(list, R.id.tv_index_asset_name, "街景.png"));
        assertEquals(View.GONE, shares.findViewById(R.id.ll_main_bottom_btn).getVisibility());
        share.findViewById(R.id.iv_index_asset_select).performClick();
        shares.findViewById(R.id.linear_main_collect).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> "取消分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, row("mamShares", "shareId", "4002").get("status").getAsInt());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        waitFor(() -> preview.getAdapter().getItemCount() == 0);
    }

    /** M18: lisi's share shows under @我的素材 by its sharer; it opens to the shared files, and a photo of it to the preview. */
    @Test
    public void materialSharedWithMeOpensToItsFiles() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        RecyclerView grid = mineTab(page, "@我的素材").getView().findViewById(R.id.my_share_gv);
        waitFor(() -> row(laidOut(grid), R.id.tv_index_asset_name, "李四")).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        ToShareDetailActivity detail = Robolectric.buildActivity(ToShareDetailActivity.class, intent).setup().get();
        assertEquals("李四分享的素材", ((TextView) detail.findViewById(R.id.tv_title_bar_title)).getText().toString());
        RecyclerView files = detail.findViewById(R.id.to_me_list_rv);
        waitFor(() -> row(laidOut(files), R.id.tv_index_asset_name, "新闻播报.wav") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_main_bottom_btn).getVisibility());
        row(files, R.id.tv_index_asset_name, "城市夜景.png").performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewPhotoVideoActivity.class.getName(), preview.getComponent().getClassName());
    }

    /** M20: 我的审核 and 我的申请 of the mine page load the pages that the approval permission names. */
    @Test
    public void myAuditsAndApplicationsLoadTheirPages() {
        MainPageActivity page = enterLibrary("zhangsan", "Zs@123456");
        WebView audits = mineTab(page, "我的审核").getView().findViewById(R.id.fragment_wb_content);
        assertEquals("http://center.newsroom.example/mam/index.html#/myAudits", shadowOf(audits).getLastLoadedUrl());
        WebView applications = mineTab(page, "我的申请").getView().findViewById(R.id.fragment_wb_content);
        assertEquals("http://center.newsroom.example/mam/index.html#/applyFor", shadowOf(applications).getLastLoadedUrl());
    }

    /** Opens the mine page and the tab of its pager with the given title; the page's fragment once the pager has made it. */
    private static Fragment mineTab(MainPageActivity page, String title) {
        page.findViewById(R.id.linear_main_three).performClick();
        TabLayout tabs = page.findViewById(R.id.share_layout);
        ViewPager pager = page.findViewById(R.id.vp_share);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The list laid out whole, as on a tall screen (a page of the pager off screen has no size of its own). */
    private static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }
}
