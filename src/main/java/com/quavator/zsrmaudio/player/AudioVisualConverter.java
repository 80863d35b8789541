package com.quavator.zsrmaudio.player;

/**
 * 把 Visualizer 的 FFT 数据换成音量大小（分贝），给波形图作柱高
 */
public class AudioVisualConverter {

    /**
     * fft 为 Visualizer 的 FFT 字节：[0] 直流实部，[1] 奈奎斯特实部，其后每两字节一个频点的实部与虚部。
     * 返回各频点平均能量的分贝数（10·log10），无声为 0。
     */
    public int getVoiceSize(byte[] fft) {
        double energy = fft[0] * fft[0] + fft[1] * fft[1];
        for (int i = 2; i + 1 < fft.length; i += 2) {
            energy += fft[i] * fft[i] + fft[i + 1] * fft[i + 1];
        }
        double mean = energy / (fft.length / 2);
        return mean < 1 ? 0 : (int) Math.round(10 * Math.log10(mean));
    }
}
