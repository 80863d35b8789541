/*
 * Date and duration formatting in the device's default locale and time zone. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between threads. Both pretty formatters rely on
 * daysBeforeToday, which compares a time against local midnight to decide whether it falls on
 * today, yesterday or earlier.
 */
package com.quavator.rm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDate_yyyy_MM_dd(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDate_yyyy_MM_dd_HH_MM_SS(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The day one month before a yyyy-MM-dd date, in the same form; the date itself if it can't be
     * read.
     */
    public static String getFrontMounthDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            // Calendar clamps the day to the length of the previous month, so the 31st, when the
            // month before has 30 days, becomes the 30th.
            calendar.add(Calendar.MONTH, -1);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // An unreadable date is returned unchanged rather than failing.
            return date;
        }
    }

    /**
     * Seconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatDuration(int seconds) {
        // 3725 seconds gives h 1, m 2, s 5 and "01:02:05"; 125 seconds gives "02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * List time: HH:mm today, 昨天 yesterday, else yyyy/MM/dd.
     */
    public static String prettyTimeTodayORYes(long time) {
        int days = daysBeforeToday(time);
        if (days == 0) {
            return format(time, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        }
        return format(time, "yyyy/MM/dd");
    }

    /**
     * Detail time: 今天 HH:mm, 昨天 HH:mm, else yyyy-MM-dd HH:mm.
     */
    public static String prettyTimeTodayORYes1(long time) {
        int days = daysBeforeToday(time);
        if (days == 0) {
            return "今天 " + format(time, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + format(time, "HH:mm");
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    private static int daysBeforeToday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Any time at or after local midnight counts as today, future times included.
        if (time >= calendar.getTimeInMillis()) {
            return 0;
        }
        // Going back one day-of-year moves into the previous year when today is the first day of a
        // year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // 2 stands for any earlier day; the callers only tell apart 0, 1 and anything else.
        return time >= calendar.getTimeInMillis() ? 1 : 2;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
