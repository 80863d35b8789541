/*
 * Connects the recording cycle of AudioRecordBase to a RealtimeTranscriber. Each start creates a
 * new transcriber with the stored token, every captured frame is forwarded to it, and stop ends
 * it. Recognised sentences go to helper.audioAsrResult and other engine events go to
 * helper.evenCallBack.
 */
package com.quavator.zsrmaudio.audio;

import android.content.Context;

import speech.RealtimeTranscriber;

/**
 * 阿里实时语音识别：每次开始录音向识别服务开一个任务，录到的 PCM 实时发过去，句子结果交给 audioAsrResult
 */
public class AliAudioRecord extends AudioRecordBase implements RealtimeTranscriber.Listener {
    private String token;
    private RealtimeTranscriber transcriber;

    public AliAudioRecord(Context context) {
        super(context);
    }

    @Override
    public void initBaseData(String token) {
        // Must be called before startRecord, since the token is read each time a transcriber is
        // created.
        this.token = token;
    }

    @Override
    protected void onRecordStart() {
        // A fresh transcriber on each start, so every start/stop cycle is a separate recognition
        // task.
        transcriber = new RealtimeTranscriber(token, SAMPLE_RATE, this);
        transcriber.start();
    }

    @Override
    protected void onAudioFrame(byte[] data, int length) {
        transcriber.sendAudio(data, length);
    }

    @Override
    protected void onRecordStop() {
        transcriber.stop();
    }

    @Override
    public void onResult(String event) {
        helper.audioAsrResult(event);
    }

    @Override
    public void onEvent(int event, int status, String json) {
        helper.evenCallBack(event, status, 0, json, null);
    }
}
