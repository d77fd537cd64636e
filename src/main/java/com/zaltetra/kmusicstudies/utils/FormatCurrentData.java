/*
 * Turns a server time into feed text: DateUtils.parse reads it, the elapsed milliseconds since
 * then are measured against the device clock, and each threshold in turn picks the first matching
 * form, ending with the plain date.
 */
package com.zaltetra.kmusicstudies.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Relative times for feeds ("刚刚", "5分钟前", "3小时前", "昨天", then the date).
 */
public final class FormatCurrentData {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private FormatCurrentData() {
    }

    /** How long ago the server time was; text that does not parse is returned as it is. */
    public static String getTimeRange(String time) {
        Date date = DateUtils.parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative diff, which is below MINUTE and so reads as "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division rounds down, e.g. 150000 ms gives "2分钟前".
            return diff / MINUTE + "分钟前";
        }
        // Hours are shown only for the same calendar day, so 3 hours ago but before midnight falls
        // through to the yesterday check.
        if (diff < DAY && DateUtils.IsToday(time)) {
            return diff / HOUR + "小时前";
        }
        // Both conditions must hold; anything older or on an earlier day shows as "yyyy-MM-dd".
        if (diff < 2 * DAY && isYesterday(date)) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
