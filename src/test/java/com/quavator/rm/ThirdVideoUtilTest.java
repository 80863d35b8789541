/*
 * Logs in, grants camera and storage permissions, and taps the home tile labelled 录像. It then
 * checks that the recording dialog's message reads 00:00 at first and 00:03 after three seconds of
 * main-looper time. Tapping the dialog's negative button must leave the streaming engine stopped
 * and raise a toast with the final elapsed time. tileNamed finds the tile by scanning the grid's
 * attached children for a matching label.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meicam.sdk.NvsStreamingContext;
import com.quavator.rm.ui.ConversationListActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R36: the home's 录像 tile records through VideoManager until the user stops it. */
public class ThirdVideoUtilTest extends AppTestBase {

    @Test
    public void theRecordTileRecordsUntilStopped() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView cubes = main.findViewById(R.id.rv_main_index_cube);
        waitFor(() -> tileNamed(cubes, "录像")).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("录像中 00:00", message.getText().toString());
        // idleFor moves Robolectric's paused main-looper clock forward three seconds and runs
        // whatever falls due in that span, which turns 00:00 into 00:03 on the same TextView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("录像中 00:03", message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work queued by the stop tap before the engine state and the toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_STOPPED, NvsStreamingContext.getInstance().getStreamingEngineState());
        assertEquals("录像结束 00:03", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches only children currently attached to the RecyclerView and returns null when no label
     * matches; contentEquals compares the label's CharSequence without converting it first.
     */
    private static View tileNamed(RecyclerView cubes, String name) {
        for (int i = 0; i < cubes.getChildCount(); i++) {
            TextView label = cubes.getChildAt(i).findViewById(R.id.tv_main_index_cube_name_item);
            if (name.contentEquals(label.getText())) {
                return cubes.getChildAt(i);
            }
        }
        return null;
    }
}
