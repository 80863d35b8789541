package com.quavator.zsrmaudio.bean;

/**
 * 实时转写的一句结果（识别事件的 payload）：index 从 1 起的句子序号，time 为句末相对任务开始的毫秒数，result 为文本。
 * 保存时整表以 Gson 写入 result 字段，详情页再按 RealTimeResultBean 读回。
 */
public class PayloadBean {
    private int index;
    private long time;
    private String result;

    public int getIndex() {
        return index;
    }

    public long getTime() {
        return time;
    }

    public String getResult() {
        return result;
    }
}
