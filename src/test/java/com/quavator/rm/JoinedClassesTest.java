/*
 * Checks two flows that cross screens after a login. A chat video message, clicked through its
 * message provider, opens a VideoPlayActivity3 screen that can also be handled as a
 * VideoPlayActivity. A call icon on a searched person opens a call sheet whose first option starts
 * a voice call intent. Row lookups and following started activities come from ContactsTestBase
 * helpers.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.fragment.CallDialogFragment;
import com.quavator.rm.fragment.SearchFragment;
import com.quavator.rm.im.message.VideoMessage;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.VideoPlayActivity;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;

/** First-commit classes that the code joins where it implies: the video player of the chat, the call sheet of the search. */
public class JoinedClassesTest extends ContactsTestBase {

    @Test
    public void aChatVideoPlaysInVideoPlayActivity() {
        logIn("zhangsan", "Zs@123456");
        VideoMessage video = VideoMessage.obtain(Uri.parse("file:///sdcard/DCIM/interview.mp4"), 65);
        // The provider's click handler is called directly, with nulls for the view and the UI
        // message; the start is recorded on the application, so the intent is read from the
        // application's shadow.
        RongIM.getInstance().getMessageProvider(video).onItemClick(null, 0, video, null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // The controller is kept so the screen can be paused and resumed; the instance is held as
        // VideoPlayActivity, which compiles only because VideoPlayActivity3 extends it.
        ActivityController<VideoPlayActivity3> controller = Robolectric.buildActivity(VideoPlayActivity3.class, open).setup();
        VideoPlayActivity player = controller.get();
        StandardGSYVideoPlayer videoPlayer = player.findViewById(R.id.videoPlayer);
        assertEquals(View.GONE, videoPlayer.getTitleTextView().getVisibility());
        // A pause and resume cycle runs before the back button, which must still finish the
        // screen.
        controller.pause().resume();
        videoPlayer.getBackButton().performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theCallIconOfASearchedPersonOffersAVoiceCall() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        main.findViewById(R.id.ll_index_search).performClick();
        MainSearchActivity search = next(main, MainSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        search.findViewById(R.id.tv_search).performClick();
        // Search results are spread over several SearchFragment instances; the one of type
        // TYPE_ALL with a created view holds the mixed list that is read next.
        SearchFragment results = waitFor(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchFragment && f.getView() != null && f.requireArguments().getInt("type") == SearchFragment.TYPE_ALL) {
                    return (SearchFragment) f;
                }
            }
            return null;
        });
        // The first result row holds a nested list of people, and the call icon of its first
        // person is clicked.
        RecyclerView people = row(results.requireView().findViewById(R.id.rv_search), 0).findViewById(R.id.rv_search_list_item);
        row(people, 0).findViewById(R.id.iv_search_list_content_call_item).performClick();

        // The sheet is added to results' child fragment manager under the tag call, and its view
        // exists only after the transaction runs, hence the two polls.
        CallDialogFragment sheet = waitFor(() -> (CallDialogFragment) results.getChildFragmentManager().findFragmentByTag("call"));
        View content = waitFor(sheet::getView);
        assertEquals("呼叫李四", ((TextView) content.findViewById(R.id.tv_call_dialog_title)).getText().toString());
        content.findViewById(R.id.ll_call_dialog_one).performClick();
        Intent call = shadowOf(search).getNextStartedActivity();
        // The first option sends the voice call action with the person's id as targetId.
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call.getAction());
        assertEquals("1002", call.getStringExtra("targetId"));
    }
}
