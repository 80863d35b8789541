package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.zsrmaudio.activity.UploadVoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** R38 and A1–A8: speech to text, reached from the home tile after the decideResult gate. */
public class SpeechToTextTest extends AppTestBase {

    /** The home grid's tile named so. */
    private static View tile(ConversationListActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.rv_main_index_cube);
        return waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                TextView label = item.findViewById(R.id.tv_main_index_cube_name_item);
                if (label != null && name.contentEquals(label.getText())) {
                    return item;
                }
            }
            return null;
        });
    }

    @Test
    public void theGateOpensTheVoiceFilesForAUserWhoMay() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        tile(main, "语音转写").performClick();
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(UploadVoiceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theGateRefusesAUserWithoutTheApp() {
        ConversationListActivity main = logIn("lisi", "Ls@123456");
        tile(main, "语音转写").performClick();
        assertEquals("需联系超级管理员开通当前应用", waitFor(ShadowToast::getTextOfLatestToast));
    }
}
