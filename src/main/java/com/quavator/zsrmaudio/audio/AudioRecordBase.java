/*
 * Records from the microphone into a WAV file while feeding the same audio to a speech engine
 * supplied by a subclass. startRecord opens the file on first use and starts a thread that reads
 * 640-byte frames. The thread writes each frame to the file, reports it and its volume to the
 * helper, and passes it to onAudioFrame. stopRecord ends the thread and the engine task but keeps
 * the file open, so a later startRecord appends to the same recording.
 * setAudioRecordStatus(STATUS_COMPLETE) writes the header and delivers the path, while
 * cancelRecord deletes the file; setOnHelper must be called first, since every step reports to the
 * helper.
 */
package com.quavator.zsrmaudio.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 麦克风录音（android.media.AudioRecord，16 kHz 单声道 16 位 PCM）：每帧写入 WAV 文件、报音量并交给识别引擎。
 * 一次录音可多次开始/停止（每次开始是引擎的一个新任务），setAudioRecordStatus(STATUS_COMPLETE) 结束文件。
 * 子类接入具体的识别引擎。
 */
public abstract class AudioRecordBase {
    /**
     * 16 kHz mono 16-bit gives 32000 bytes per second, which the frame size and the WAV header
     * both rely on.
     */
    public static final int SAMPLE_RATE = 16000;
    /** 每帧 640 字节，即 20 ms */
    static final int FRAME_SIZE = 640;
    public static final int STATUS_COMPLETE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_STOPPED = 2;
    /**
     * Standard PCM WAV header length; the space is reserved with zeros when the file opens and
     * filled in on completion.
     */
    private static final int WAV_HEADER_SIZE = 44;

    protected final Context context;
    protected AudioRecordHelper helper;
    private File wavFile;
    /**
     * Open across start/stop cycles until the recording is completed or cancelled; null means the
     * next start opens a new file.
     */
    private RandomAccessFile wavOut;
    private Thread recordThread;
    /**
     * volatile because the recording thread polls it while stopRecord clears it from another
     * thread.
     */
    private volatile boolean recording = false;

    protected AudioRecordBase(Context context) {
        this.context = context;
    }

    /**
     * token 为识别服务的访问令牌（服务端 getToken 接口所给）
     */
    public abstract void initBaseData(String token);

    /** 引擎开始一个任务 */
    protected abstract void onRecordStart();

    protected abstract void onAudioFrame(byte[] data, int length);

    /** 引擎结束当前任务 */
    protected abstract void onRecordStop();

    public void setOnHelper(AudioRecordHelper helper) {
        this.helper = helper;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        try {
            // The first start of a recording creates a timestamped file in the app's files/audio
            // folder and reserves the header; later starts continue the same file.
            if (wavOut == null) {
                File dir = new File(context.getFilesDir(), "audio");
                dir.mkdirs();
                wavFile = new File(dir, "realtime_" + System.currentTimeMillis() + ".wav");
                wavOut = new RandomAccessFile(wavFile, "rw");
                wavOut.write(new byte[WAV_HEADER_SIZE]);
                helper.startRecord();
            } else {
                helper.continueRecord();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the file can't be created, nothing starts and the helper is told the state is
            // stopped.
            helper.stateChanged(STATE_STOPPED);
            return;
        }
        // At least four frames, 2560 bytes or 80 ms of audio, even when the platform minimum is
        // smaller.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME_SIZE * 4);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // recording is set before the thread starts so its loop doesn't exit at once. The engine
        // task begins before capture, so the first frame has somewhere to go.
        recording = true;
        onRecordStart();
        audioRecord.startRecording();
        recordThread = new Thread(() -> record(audioRecord), "AudioRecord");
        recordThread.start();
        helper.stateChanged(STATE_RECORDING);
    }

    private void record(AudioRecord audioRecord) {
        byte[] frame = new byte[FRAME_SIZE];
        try {
            while (recording) {
                // Blocking read of up to one frame; a negative result is an error code and ends
                // the loop.
                int length = audioRecord.read(frame, 0, FRAME_SIZE);
                if (length < 0) {
                    break;
                }
                wavOut.write(frame, 0, length);
                // The same buffer is reused for the next read, so the helper and the engine must
                // use or copy the bytes before returning.
                helper.needAudioDate(frame, length);
                helper.AudioRMSChanged(decibels(frame, length));
                onAudioFrame(frame, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The AudioRecord is released on every exit, so each start creates a new one.
            audioRecord.stop();
            audioRecord.release();
        }
    }

    /**
     * 一帧的均方根音量，分贝（相对一个采样单位），无声为 0
     */
    private static int decibels(byte[] frame, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            // Little-endian 16-bit sample: the low byte is unsigned and the high byte keeps the
            // sign; e.g. bytes 0x00, 0x80 give -32768.
            int sample = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
        // E.g. rms 1000 gives 20·log10(1000) = 60, and full scale 32767 gives about 90. Below 1 it
        // returns 0 instead of a negative or infinite value.
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }

    public void stopRecord() {
        if (!recording) {
            return;
        }
        // Clearing the flag and joining waits for the frame in progress, so the engine is stopped
        // only after the last frame has been written and sent.
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and stopping continues, even though the thread may
            // still be running.
            Thread.currentThread().interrupt();
        }
        onRecordStop();
        helper.stopRecord();
        helper.stateChanged(STATE_STOPPED);
    }

    /**
     * STATUS_COMPLETE：停止录音，写好 WAV 头并交出文件（completeRecord，没录过时为空串）
     */
    public void setAudioRecordStatus(int status) {
        if (status != STATUS_COMPLETE) {
            return;
        }
        // stopRecord returns at once when already stopped, so completion works whether or not
        // recording is still running.
        stopRecord();
        String path = "";
        // With no file open (never started, or already completed), path stays "" and
        // completeRecord is still called.
        if (wavOut != null) {
            try {
                writeWavHeader();
                wavOut.close();
                path = wavFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared even when finishing fails, so the next startRecord begins a new file.
            wavOut = null;
        }
        helper.completeRecord(path);
    }

    /**
     * 放弃未完成的录音：停止并删除其文件
     */
    public void cancelRecord() {
        // The helper hears of the cancel first; when still recording, the usual stopRecord and
        // STATE_STOPPED callbacks follow.
        helper.willCancelRecord();
        stopRecord();
        if (wavOut != null) {
            try {
                wavOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wavOut = null;
            // A cancelled recording sends no completeRecord.
            wavFile.delete();
        }
    }

    private void writeWavHeader() throws IOException {
        // PCM bytes after the header; e.g. 3 s of audio is 96000 bytes, so the RIFF size field
        // holds 96036.
        long dataSize = wavOut.length() - WAV_HEADER_SIZE;
        int byteRate = SAMPLE_RATE * 2;
        wavOut.seek(0);
        wavOut.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so every number is byte-reversed into the
        // little-endian order WAV uses.
        wavOut.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
        wavOut.writeBytes("WAVEfmt ");
        // fmt chunk: size 16, format 1 (PCM), 1 channel, 16000 Hz, 32000 bytes/s, block align 2,
        // 16 bits per sample.
        wavOut.writeInt(Integer.reverseBytes(16));
        wavOut.writeShort(Short.reverseBytes((short) 1));
        wavOut.writeShort(Short.reverseBytes((short) 1));
        wavOut.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        wavOut.writeInt(Integer.reverseBytes(byteRate));
        wavOut.writeShort(Short.reverseBytes((short) 2));
        wavOut.writeShort(Short.reverseBytes((short) 16));
        wavOut.writeBytes("data");
        wavOut.writeInt(Integer.reverseBytes((int) dataSize));
    }
}
