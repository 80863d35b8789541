package speech;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the cloud real-time speech-transcription service that the speech-to-text module
 * (com.quavator.zsrmaudio.audio) reaches with the token that /audio/getToken/toPalm hands out. The
 * service can't be had here, so this one does no recognition: it cuts the 16-bit mono PCM it is sent
 * into sentences of SENTENCE_MS of audio and reports each sentence by what it received (its number,
 * its length and its mean and peak level), in the service's event form
 * {"header":{"name","status","task_id"},"payload":{"index","time","result"}}. Each start() opens a
 * task with a new task id whose sentence numbers start at 1; a sentence in progress is reported every
 * PARTIAL_MS under its number (SentenceChanged) and once more when it ends (SentenceEnd); stop() ends
 * the last one. Events arrive on the thread that sends the audio or calls start() / stop().
 */
public final class RealtimeTranscriber {
    public static final int EVENT_STARTED = 1;
    public static final int EVENT_COMPLETED = 2;
    public static final int EVENT_FAILED = 3;
    public static final int STATUS_OK = 20000000;
    public static final int STATUS_NO_TOKEN = 40000001;

    static final long SENTENCE_MS = 3000;
    static final long PARTIAL_MS = 1000;

    public interface Listener {
        /** A SentenceChanged or SentenceEnd event. */
        void onResult(String event);

        /** EVENT_STARTED, EVENT_COMPLETED or EVENT_FAILED with its status and the event. */
        void onEvent(int event, int status, String json);
    }

    private final String token;
    private final int sampleRate;
    private final Listener listener;

    private String taskId;
    private int index;
    /** Samples of the task so far, of the sentence in progress, and the level sums of that sentence. */
    private long taskSamples;
    private long sentenceSamples;
    private long reportedSamples;
    private double sumSquares;
    private int peak;

    public RealtimeTranscriber(String token, int sampleRate, Listener listener) {
        this.token = token;
        this.sampleRate = sampleRate;
        this.listener = listener;
    }

    public void start() {
        if (token == null || token.isEmpty()) {
            listener.onEvent(EVENT_FAILED, STATUS_NO_TOKEN, event("TaskFailed", STATUS_NO_TOKEN, null));
            return;
        }
        taskId = UUID.randomUUID().toString().replace("-", "");
        index = 1;
        taskSamples = 0;
        newSentence();
        listener.onEvent(EVENT_STARTED, STATUS_OK, event("TranscriptionStarted", STATUS_OK, null));
    }

    public void sendAudio(byte[] pcm, int length) {
        if (taskId == null) {
            return;
        }
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sumSquares += (double) sample * sample;
            peak = Math.max(peak, Math.abs(sample));
            sentenceSamples++;
            taskSamples++;
            if (sentenceSamples * 1000 >= SENTENCE_MS * sampleRate) {
                listener.onResult(sentence("SentenceEnd"));
                index++;
                newSentence();
            } else if ((sentenceSamples - reportedSamples) * 1000 >= PARTIAL_MS * sampleRate) {
                reportedSamples = sentenceSamples;
                listener.onResult(sentence("SentenceChanged"));
            }
        }
    }

    public void stop() {
        if (taskId == null) {
            return;
        }
        if (sentenceSamples > 0) {
            listener.onResult(sentence("SentenceEnd"));
        }
        listener.onEvent(EVENT_COMPLETED, STATUS_OK, event("TranscriptionCompleted", STATUS_OK, null));
        taskId = null;
    }

    private void newSentence() {
        sentenceSamples = 0;
        reportedSamples = 0;
        sumSquares = 0;
        peak = 0;
    }

    private String sentence(String name) {
        double rms = Math.sqrt(sumSquares / sentenceSamples);
        String text = String.format(Locale.ROOT, "[sentence %d: %.1f s of audio, mean level %d dB, peak %d dB]",
                index, sentenceSamples / (double) sampleRate, decibels(rms), decibels(peak));
        JSONObject payload = new JSONObject();
        try {
            payload.put("index", index);
            payload.put("time", taskSamples * 1000 / sampleRate);
            payload.put("result", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return event(name, STATUS_OK, payload);
    }

    /** Level of a 16-bit amplitude in dB above one step; silence is 0. */
    private static int decibels(double amplitude) {
        return amplitude < 1 ? 0 : (int) Math.round(20 * Math.log10(amplitude));
    }

    private String event(String name, int status, JSONObject payload) {
        JSONObject header = new JSONObject();
        JSONObject event = new JSONObject();
        try {
            header.put("name", name);
            header.put("status", status);
            header.put("task_id", taskId);
            event.put("header", header);
            if (payload != null) {
                event.put("payload", payload);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return event.toString();
    }
}
