package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.znmz.activity.MainPageActivity;
import com.quavator.znmz.fragment.AssetLibraryFragment;
import com.quavator.znmz.fragment.MainMZIndexFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** R37, M1–M4, M11–M16, M21: the media-asset library. */
public class MediaLibraryTest extends AppTestBase {

    @Test
    public void theHomeTileEntersTheLibrary() {
        MainPageActivity page = enter();
        AssetLibraryFragment personal = library(page, 2);
        System.out.println("ROWS " + waitFor(() -> names(personal).isEmpty() ? null : names(personal)));
        System.out.println("ROWS0 " + waitFor(() -> names(library(page, 0)).isEmpty() ? null : names(library(page, 0))));
        System.out.println("ROWS1 " + waitFor(() -> names(library(page, 1)).isEmpty() ? null : names(library(page, 1))));
    }

    private static MainPageActivity enter() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        RecyclerView cubes = main.findViewById(R.id.rv_main_index_cube);
        waitFor(() -> tile(cubes, "媒资库")).performClick();
        Intent next = waitFor(() -> shadowOf(main).getNextStartedActivity());
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, next).setup().get();
        return page;
    }

    private static AssetLibraryFragment library(MainPageActivity page, int type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMZIndexFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child.getArguments().getInt("type") == type) {
                        return (AssetLibraryFragment) child;
                    }
                }
            }
        }
        return null;
    }

    private static List<String> names(AssetLibraryFragment library) {
        RecyclerView list = library.getView().findViewById(R.id.rv_main_index_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_index_asset_name)).getText().toString());
        }
        return names;
    }

    private static View tile(RecyclerView cubes, String name) {
        cubes.measure(0, 0);
        cubes.layout(0, 0, 1000, 2000);
        for (int i = 0; i < cubes.getChildCount(); i++) {
            TextView t = cubes.getChildAt(i).findViewById(R.id.tv_main_index_cube_name_item);
            if (name.contentEquals(t.getText())) {
                return cubes.getChildAt(i);
            }
        }
        return null;
    }
}
