/*
 * Formats millisecond durations as clock-style strings and millisecond timestamps by a
 * caller-given pattern, all with the default locale.
 */
package com.quavator.zsrmaudio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒时长 → HH:mm:ss（列表时长、识别结果的句末时间）
     */
    public static String ms2HMS(long ms) {
        // Integer division drops the remainder, so 1999 ms counts as 1 s.
        long seconds = ms / 1000;
        // Example: 3725000 ms is 3725 s, giving "01:02:05". Hours are not capped, so 100 hours
        // prints as "100:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 毫秒时长 → mm:ss，一小时起 H:mm:ss（播放进度）
     */
    public static String ms2HMS1(long ms) {
        long seconds = ms / 1000;
        // 3599999 ms gives "59:59", and 3600000 ms gives "1:00:00".
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String timetodate(long time, String pattern) {
        // A new formatter is made on each call, and none is shared. The default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
