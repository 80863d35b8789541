package com.quavator.zsrmaudio.audio;

/**
 * 录音与实时识别的回调。audioAsrResult、AudioRMSChanged、needAudioDate 可能来自录音线程。
 */
public interface AudioRecordHelper {
    /** 即将放弃本次录音（cancelRecord） */
    void willCancelRecord();

    /** 一条识别结果事件（JSON，形如 RealTimeItemBean） */
    void audioAsrResult(String result);

    /** 当前一帧的音量，分贝（0 为无声） */
    void AudioRMSChanged(int rmsdB);

    /** 刚录到的一帧 PCM */
    void needAudioDate(byte[] audioData, int length);

    /** AudioRecordBase.STATE_RECORDING 或 STATE_STOPPED */
    void stateChanged(int changeState);

    void startRecord();

    /** 同一录音停止后再次开始 */
    void continueRecord();

    void stopRecord();

    /** 录音已写完：path 为 WAV 文件，没录到内容时为空串 */
    void completeRecord(String path);

    /** 识别服务的其他事件：type 事件，arg1 状态码，result 事件内容 */
    void evenCallBack(int type, int arg1, int arg2, String result, String param2);
}
