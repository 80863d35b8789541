/*
 * Tests speech to text in two modules: uploaded voice files in UploadVoiceActivity, and real-time
 * recordings in RealTimeVoiceListActivity and RealTimeAudioActivity. Both sit behind a tile gate
 * that checks whether the user may use the app. Helpers find views by text, log in and tap tiles,
 * return picked files as the picture selector would, and feed the recorder a generated tone. Other
 * helpers read the server's lists as JSON through reflection. Started activities and services are
 * built by hand from their recorded intents, and tests wait on rendered texts and server records
 * because uploads and recognition finish asynchronously.
 */
package com.quavator.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.EditActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavator.zsrmaudio.activity.AudioDetailActivity;
import com.quavator.zsrmaudio.activity.RealTimeAudioActivity;
import com.quavator.zsrmaudio.activity.RealTimeVoiceListActivity;
import com.quavator.zsrmaudio.activity.UploadVoiceActivity;
import com.quavator.zsrmaudio.service.UploadService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** R38 and A1–A8: speech to text, reached from the home and workbench tiles after the decideResult gate. */
public class SpeechToTextTest extends AppTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The texts shown under root, in order. */
    private static List<String> texts(View root) {
        // Only shown, non-empty TextViews count, collected depth-first in child order, so hidden
        // rows and empty labels leave no entry.
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown view under root with this text, once it is there. */
    private static View find(View root, String text) {
        // Polls until a shown view with the text exists, then returns the first match in
        // depth-first order.
        return waitFor(() -> findNow(root, text));
    }

    private static View findNow(View root, String text) {
        // contentEquals compares characters only, so a styled text still matches its plain string.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findNow(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the text, taken by the nearest view that listens for taps. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs from the text to its nearest ancestor that has a click listener, since a row's
        // label is often not clickable itself. If no ancestor has one, the climb reaches a parent
        // that is not a View and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Logs in and taps the tile named so (on the home or the workbench); the intent the gate then starts. */
    private static Intent throughTheGate(String user, String password, String tile) {
        ConversationListActivity main = logIn(user, password);
        tap(main.getWindow().getDecorView(), tile);
        // The gate starts its screen through the application, so the application's shadow, not the
        // activity's, records the intent.
        return waitFor(() -> shadowOf(app()).getNextStartedActivity());
    }

    /** A list of the server's state as JSON text (the server's Gson is not the sandbox's). */
    private static JSONArray stored(String list) {
        try {
            // The store is reached by reflection and its list is re-parsed from text, because the
            // server's JSON classes live in another class loader.
            Object store = server().store();
            return new JSONArray(String.valueOf(store.getClass().getMethod("list", String.class).invoke(store, list)));
        } catch (ReflectiveOperationException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A 16 kHz mono 16-bit WAV file of this many samples of a tone. */
    private static File wav(String name, int samples) throws IOException {
        // The size is a 44-byte header plus 2 bytes per sample; 32000 samples give 64044 bytes, or
        // 2.0 s at 16 kHz.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file size minus 8, that is 36 plus the data. The 16-byte format
        // chunk holds PCM 1, mono 1, 16000 Hz, a byte rate of 16000 × 2 = 32000, block align 2 and
        // 16 bits.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Each sample is a 440 Hz sine at amplitude 8000, the same tone the recorder source
            // produces.
            wav.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000)));
        }
        File file = new File(app().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }

    /**
     * The upload button, its source sheet, then the picker: its own screens can't be driven here, so
     * it hands back the file that the user picked, as the picker does.
     */
    private static void pick(UploadVoiceActivity files, File file, long durationMs) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        files.findViewById(R.id.upload_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The picker takes a tap within 0.6 s of its last one for a double tap; Robolectric's clock starts at 0.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.select_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(files).getNextStartedActivityForResult();
        // Other activities may have been started for a result before the picker, and only request
        // code 1 is the picker's. If none carries code 1, the loop reaches a null and fails.
        while (picker.requestCode != 1) {
            picker = shadowOf(files).getNextStartedActivityForResult();
        }
        LocalMedia picked = LocalMedia.create();
        picked.setPath(file.getPath());
        picked.setRealPath(file.getPath());
        picked.setDuration(durationMs);
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        shadowOf(files).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(selection));
    }

    /** zhangsan's voice files, reached from the home tile, once the list has loaded. */
    private static UploadVoiceActivity voiceFiles() {
        UploadVoiceActivity files = Robolectric.buildActivity(UploadVoiceActivity.class,
                throughTheGate("zhangsan", "Zs@123456", "语音转写")).setup().get();
        // Waiting for the seeded file name means the list has loaded from the server.
        find(files.findViewById(R.id.voice_rv), "zhangsan_1749600000000.wav");
        return files;
    }

    /** The server's record of this list with this id, or null. */
    private static JSONObject record(String list, String id) throws JSONException {
        JSONArray records = stored(list);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString("id").equals(id)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** zhangsan's real-time recordings, reached from the workbench tile, once the list has loaded. */
    private static RealTimeVoiceListActivity realTimeRecordings() {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        main.findViewById(R.id.linear_main_two).performClick();
        RecyclerView workbench = main.findViewById(R.id.worker_rv);
        // The real-time tile is the workbench's last item; scrolling there lays it out so tap can
        // find its text.
        workbench.scrollToPosition(workbench.getAdapter().getItemCount() - 1);
        tap(main.getWindow().getDecorView(), "实时转写");
        RealTimeVoiceListActivity recordings = Robolectric.buildActivity(RealTimeVoiceListActivity.class,
                waitFor(() -> shadowOf(app()).getNextStartedActivity())).setup().get();
        find(recordings.findViewById(R.id.voice_rv), "实时录音 06-11 10:46:40");
        return recordings;
    }

    /**
     * The recorder reached from the list's record button, its microphone hearing a 440 Hz tone of
     * amplitude 8000 (about 75 dB mean, 78 dB peak above one step) that comes at the pace of real audio.
     */
    private static RealTimeAudioActivity recorder(RealTimeVoiceListActivity recordings) {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow AudioRecord takes its bytes from this source, so the recorder hears the tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long start;
            private long heard;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The clock starts at the first read, and each read waits until the samples
                // already given are due at 16000 per second. For example, after 8000 samples the
                // next read waits until 0.5 s past the first.
                start = heard == 0 ? System.nanoTime() : start;
                long due = start + heard * 1_000_000_000L / 16000;
                try {
                    // The wait is converted from nanoseconds to milliseconds; a read that is
                    // already late does not sleep.
                    Thread.sleep(Math.max(0, (due - System.nanoTime()) / 1_000_000));
                } catch (InterruptedException e) {
                    // On interruption the read returns no bytes.
                    return 0;
                }
                // Writes whole 16-bit samples low byte first; an odd trailing byte is left
                // untouched, though the full size is still reported.
                for (int i = offset; i + 1 < offset + size; i += 2, heard++) {
                    short sample = (short) (8000 * Math.sin(heard * 2 * Math.PI * 440 / 16000));
                    data[i] = (byte) sample;
                    data[i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
        // On this list, upload_btn is the button that opens the recorder.
        recordings.findViewById(R.id.upload_btn).performClick();
        Intent next = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        return Robolectric.buildActivity(RealTimeAudioActivity.class, next).setup().get();
    }

    /** The detail screen of the list's row named so, started for its result as the list starts it. */
    private static ShadowActivity.IntentForResult detailOf(Activity list, String name) {
        tap(list.findViewById(R.id.voice_rv), name);
        ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        // Request code 2 belongs to the detail screen; other intents started for a result are
        // skipped.
        while (detail.requestCode != 2) {
            detail = shadowOf(list).getNextStartedActivityForResult();
        }
        return detail;
    }

    @Test
    public void theGateOpensTheVoiceFilesForAUserWhoMay() {
        Intent next = throughTheGate("zhangsan", "Zs@123456", "语音转写");
        assertEquals(UploadVoiceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theGateRefusesAUserWithoutTheApp() {
        ConversationListActivity main = logIn("lisi", "Ls@123456");
        tap(main.getWindow().getDecorView(), "语音转写");
        assertEquals("需联系超级管理员开通当前应用", waitFor(ShadowToast::getTextOfLatestToast));
        // A refused user gets only the toast; nothing is started.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theVoiceRecordsOfBothKindsAreListedSearchedAndRefreshed() throws Exception {
        ConversationListActivity main = logIn("zhangsan", "Zs@123456");
        tap(main.getWindow().getDecorView(), "语音转写");
        UploadVoiceActivity files = Robolectric.buildActivity(UploadVoiceActivity.class,
                waitFor(() -> shadowOf(app()).getNextStartedActivity())).setup().get();
        View list = files.findViewById(R.id.voice_rv);
        find(list, "zhangsan_1749600000000.wav");
        assertTrue(texts(list).contains("识别成功"));
        EditText search = files.findViewById(R.id.search_et);
        // The search runs when Enter is pressed in the focused field; interview matches no record,
        // so the empty view shows.
        search.setText("interview");
        search.requestFocus();
        // The field is also set as the activity's current focus in the shadow, which the search
        // relies on when it reads the focused view.
        shadowOf(files).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> files.findViewById(R.id.ll_empty_view).isShown());
        assertFalse(texts(list).contains("zhangsan_1749600000000.wav"));

        main.findViewById(R.id.linear_main_two).performClick();
        RecyclerView workbench = main.findViewById(R.id.worker_rv);
        workbench.scrollToPosition(workbench.getAdapter().getItemCount() - 1);
        tap(main.getWindow().getDecorView(), "实时转写");
        RealTimeVoiceListActivity recordings = Robolectric.buildActivity(RealTimeVoiceListActivity.class,
                waitFor(() -> shadowOf(app()).getNextStartedActivity())).setup().get();
        View realTimeList = recordings.findViewById(R.id.voice_rv);
        find(realTimeList, "实时录音 06-11 10:46:40");
        // Deleted elsewhere: a pull to refresh shows the list as the server has it.
        Object records = server().store().getClass().getMethod("list", String.class).invoke(server().store(), "realAudioRecords");
        records.getClass().getMethod("remove", int.class).invoke(records, 0);
        ((SmartRefreshLayout) recordings.findViewById(R.id.refresh_layout)).autoRefresh();
        // A second of looper time lets the refresh layout run its refresh and the request it
        // makes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> recordings.findViewById(R.id.ll_empty_view).isShown());
        assertFalse(texts(realTimeList).contains("实时录音 06-11 10:46:40"));
    }

    @Test
    public void aPickedVoiceFileIsUploadedAndTranscribed() throws Exception {
        UploadVoiceActivity files = voiceFiles();
        // 32000 samples are 2.0 s at 16 kHz, matching the 2000 ms duration and the result text
        // checked below.
        pick(files, wav("interview.wav", 32000), 2000);
        Intent upload = shadowOf(app()).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // The app starts the upload service but Robolectric does not run it, so the service is
        // built and given start id 1 by hand.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        View list = files.findViewById(R.id.voice_rv);
        // Waits for a new first row, other than the seeded file, that is shown as 识别成功.
        waitFor(() -> texts(list).size() > 0 && texts(list).get(0).startsWith("zhangsan_") && texts(list).contains("识别成功")
                && !texts(list).get(0).equals("zhangsan_1749600000000.wav"));
        JSONArray records = stored("audioRecords");
        JSONObject record = records.getJSONObject(records.length() - 1);
        assertTrue(record.getString("result"), record.getString("result").contains("WAV 16000 Hz, 1 channel(s), 16-bit, 2.0 s of audio"));
    }

    @Test
    public void aFailedRecognitionIsRetried() throws Exception {
        UploadVoiceActivity files = voiceFiles();
        RecyclerView list = files.findViewById(R.id.voice_rv);
        // The failed record is the second row; scrolling to it lays it out so its text and button
        // can be found.
        list.scrollToPosition(1);
        find(list, "zhangsan_1749500000000.wav");
        tap(list, "重新识别");
        // Scrolls again on each poll because the list can be rebuilt; the row stops showing 识别失败
        // once it is recognised again.
        waitFor(() -> {
            list.scrollToPosition(1);
            return texts(list).contains("zhangsan_1749500000000.wav") && !texts(list).contains("识别失败");
        });
        // Record 2's new result is the server's recognition of its seeded file, 3.0 s long.
        assertTrue(record("audioRecords", "2").getString("result").contains("3.0 s of audio"));
    }

    @Test
    public void aVoiceFileIsDeleted() throws Exception {
        UploadVoiceActivity files = voiceFiles();
        View list = files.findViewById(R.id.voice_rv);
        // The delete label's text includes its surrounding spaces, and matching is on the whole
        // text; the first match is the first row's.
        tap(list, "    删除    ");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        find(list, "zhangsan_1749500000000.wav");
        assertFalse(texts(list).contains("zhangsan_1749600000000.wav"));
        // Record 1, behind the first row, is gone from the server as well as from the list.
        assertEquals(null, record("audioRecords", "1"));
    }

    @Test
    public void aSearchedVoiceFileIsDeleted() throws Exception {
        UploadVoiceActivity files = voiceFiles();
        View list = files.findViewById(R.id.voice_rv);
        EditText search = files.findViewById(R.id.search_et);
        // 1749500 matches only the second file's name, so the delete that follows removes record 2
        // and leaves record 1.
        search.setText("1749500");
        search.requestFocus();
        shadowOf(files).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> texts(list).contains("zhangsan_1749500000000.wav") && !texts(list).contains("zhangsan_1749600000000.wav"));
        tap(list, "    删除    ");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> stored("audioRecords").length() == 1);
        assertEquals("1", stored("audioRecords").getJSONObject(0).getString("id"));
    }

    @Test
    public void recordingIsTranscribedWhileItGoes() throws Exception {
        RealTimeAudioActivity recorder = recorder(realTimeRecordings());
        // The recorder is started with the token of the server's first audio user.
        assertEquals(stored("audioUsers").getJSONObject(0).getString("token"), recorder.getIntent().getStringExtra("token"));
        View sentences = recorder.findViewById(R.id.rv_realtime_content);
        recorder.findViewById(R.id.iv_audio_start).performClick();
        // The same sentence grows while recording, shown at 1.0 s and later at 3.0 s. The levels
        // follow from amplitude 8000: 20·log10(8000) ≈ 78 dB peak and 20·log10(8000/√2) ≈ 75 dB
        // mean.
        find(sentences, "[sentence 1: 1.0 s of audio, mean level 75 dB, peak 78 dB]");
        find(sentences, "[sentence 1: 3.0 s of audio, mean level 75 dB, peak 78 dB]");
        // The second click stops recording. Four shown texts are then expected, 00:00:03 first and
        // sentence 2 last.
        recorder.findViewById(R.id.iv_audio_start).performClick();
        waitFor(() -> texts(sentences).size() == 4 && texts(sentences).get(3).startsWith("[sentence 2: "));
        assertEquals("00:00:03", texts(sentences).get(0));
    }

    @Test
    public void aRecordingIsSavedWithItsTranscript() throws Exception {
        RealTimeVoiceListActivity recordings = realTimeRecordings();
        RealTimeAudioActivity recorder = recorder(recordings);
        View sentences = recorder.findViewById(R.id.rv_realtime_content);
        recorder.findViewById(R.id.iv_audio_start).performClick();
        find(sentences, "[sentence 1: 2.0 s of audio, mean level 75 dB, peak 78 dB]");
        recorder.findViewById(R.id.iv_audio_start).performClick();
        // The title bar's right action saves; a second of looper time lets the save start the
        // upload service.
        recorder.findViewById(R.id.tv_title_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent upload = shadowOf(app()).getNextStartedService();
        assertTrue(recorder.isFinishing());
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        assertEquals("录音已保存成功", waitFor(ShadowToast::getTextOfLatestToast));
        View list = recordings.findViewById(R.id.voice_rv);
        waitFor(() -> texts(list).size() > 0 && !texts(list).get(0).equals("实时录音 06-11 10:46:40")
                && texts(list).get(0).startsWith("实时录音 ") && texts(list).contains("识别成功"));
        JSONArray records = stored("realAudioRecords");
        // A real-time record's result is itself a JSON array of sentences stored as a string.
        JSONArray saved = new JSONArray(records.getJSONObject(records.length() - 1).getString("result"));
        assertTrue(saved.getJSONObject(0).getString("result").startsWith("[sentence 1: 2."));
        long seconds = Long.parseLong(records.getJSONObject(records.length() - 1).getString("duration")) / 1000;
        // The quota starts at 3600 seconds, and the saved duration in milliseconds, divided by
        // 1000 with the rest dropped, is taken off it. A 3200 ms recording, for example, leaves
        // 3597.
        assertEquals(3600 - seconds, stored("audioUsers").getJSONObject(0).getLong("realTimeSeconds"));
    }

    /** On a phone's screen: Robolectric's default one is too short to show the transcript under the player. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aTranscriptIsViewedPlayedAndRenamed() throws Exception {
        UploadVoiceActivity files = voiceFiles();
        ShadowActivity.IntentForResult toDetail = detailOf(files, "zhangsan_1749600000000.wav");
        // What the device's decoder finds in the seeded file: 5 s of audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "http://media.example/mam/media/file/9001/zhangsan_1749600000000.wav"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class, toDetail.intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        // 160044 bytes is a 44-byte header plus 80000 samples of 2 bytes each, which is 5.0 s at
        // 16 kHz.
        find(screen, "[file zhangsan_1749600000000.wav: 160044 bytes, WAV 16000 Hz, 1 channel(s), 16-bit, 5.0 s of audio]");

        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        detail.findViewById(R.id.voice_play_iv).performClick();
        // After 2.6 s of looper time the current time must read 00:02 against a 00:05 total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals("00:02", ((TextView) detail.findViewById(R.id.viewCurrentTime)).getText().toString());
        assertEquals("00:05", ((TextView) detail.findViewById(R.id.viewTime)).getText().toString());

        detail.findViewById(R.id.edit_title_iv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename_et)).setText("发布会采访.wav");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("重命名成功", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("发布会采访.wav", record("audioRecords", "1").getString("message"));
        detail.findViewById(R.id.finish_iv).performClick();
        // The detail's result goes back to the list, which must then show the new name.
        shadowOf(files).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        find(files.findViewById(R.id.voice_rv), "发布会采访.wav");
    }

    @Test
    public void aTranscriptGoesToTheArticleEditor() {
        UploadVoiceActivity files = voiceFiles();
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class,
                detailOf(files, "zhangsan_1749600000000.wav").intent).setup().get();
        detail.findViewById(R.id.submit_tv).performClick();
        Intent editor = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editor).setup().get();
        assertEquals("zhangsan_1749600000000.wav", ((EditText) edit.findViewById(R.id.title_et)).getText().toString());
        String words = "[file zhangsan_1749600000000.wav: 160044 bytes, WAV 16000 Hz, 1 channel(s), 16-bit, 5.0 s of audio]";
        // The counter shows the transcript's length in characters, here the length of words.
        assertEquals("已输入" + words.length() + "个字", ((TextView) edit.findViewById(R.id.word_count_tv)).getText().toString());
    }

    @Test
    public void onlyAPickedAudioFileThatExistsIsUploaded() throws Exception {
        UploadVoiceActivity files = voiceFiles();
        File notes = new File(app().getExternalFilesDir(null), "notes.txt");
        assertTrue(notes.createNewFile());
        // A .txt file is refused for its type although it exists, and a missing .wav is refused
        // for not existing. Neither starts the upload service.
        pick(files, notes, 0);
        waitFor(() -> "不支持的格式".equals(ShadowToast.getTextOfLatestToast()));
        pick(files, new File(app().getExternalFilesDir(null), "gone.wav"), 2000);
        waitFor(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(app()).getNextStartedService());
    }

    @Test
    public void noRecorderOpensOnceTheRealTimeQuotaIsUsedUp() throws Exception {
        RealTimeVoiceListActivity recordings = realTimeRecordings();
        Object store = server().store();
        // The store's find returns the audio user cb1001's record; setting its realTimeSeconds to
        // 0 uses up the quota before the record button is tapped.
        Object quota = store.getClass().getMethod("find", String.class, String.class, String.class)
                .invoke(store, "audioUsers", "userId", "cb1001");
        quota.getClass().getMethod("addProperty", String.class, Number.class).invoke(quota, "realTimeSeconds", 0);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        recordings.findViewById(R.id.upload_btn).performClick();
        assertEquals("实时转写可用时长已用完", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
