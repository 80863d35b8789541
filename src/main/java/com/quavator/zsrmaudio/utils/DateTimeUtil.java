/*
 * Routes the current time, date formatting and millisecond-to-HH:mm:ss conversion through
 * TimeUtils, and holds two pattern constants for format.
 */
package com.quavator.zsrmaudio.utils;

public class DateTimeUtil {
    /** 录音页标题的日期，如 2024年5月6日 */
    public static final String sdf_yyyy_M_d = "yyyy年M月d日";
    /** 实时录音记录名中的时间，如 05-06 14:03:27 */
    public static final String sdf_MM_dd_HH_mm_ss = "MM-dd HH:mm:ss";

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The pattern is passed to TimeUtils unchanged.
     */
    public static String format(long time, String pattern) {
        return TimeUtils.timetodate(time, pattern);
    }

    /**
     * 毫秒时长 → HH:mm:ss
     */
    public static String ms_HHMMSS(long ms) {
        return TimeUtils.ms2HMS(ms);
    }
}
