package com.zaltetra.kmusicstudies.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss"; "yyyy-MM-dd HH:mm" and "yyyy-MM-dd" are
 * read too) and durations for players and countdowns.
 */
public final class DateUtils {

    static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** How long before its start a planned live may be started. */
    static final long LIVE_EARLY_MILLIS = 30 * 60 * 1000L;

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private DateUtils() {
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowTime() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /** Parses the server formats; null when the text is none of them. */
    static Date parse(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        String[] patterns = {PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            if (text.length() != pattern.length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** Whether the first time is later than the second; false when either does not parse. */
    public static boolean isDate2Bigger(String str1, String str2) {
        Date date1 = parse(str1);
        Date date2 = parse(str2);
        return date1 != null && date2 != null && date1.getTime() > date2.getTime();
    }

    /**
     * Whether a live planned to start at str2 may be started at str1: from LIVE_EARLY_MILLIS
     * (30 minutes) before the start on.
     */
    public static boolean isDate2BiggerLive(String str1, String str2) {
        Date now = parse(str1);
        Date start = parse(str2);
        return now != null && start != null && now.getTime() >= start.getTime() - LIVE_EARLY_MILLIS;
    }

    /**
     * Compares two times: 1 when the first is later than the second, 2 when they are equal, 3 when
     * it is earlier; 0 when either does not parse.
     */
    public static int timeCompare(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) {
            return 0;
        }
        if (start.getTime() > end.getTime()) {
            return 1;
        }
        return start.getTime() == end.getTime() ? 2 : 3;
    }

    /** Whole days from now until start, counting a started day as one ("0" when start has passed). */
    public static String getRestTime(String start, String now) {
        Date startDate = parse(start);
        Date nowDate = parse(now);
        if (startDate == null || nowDate == null || startDate.getTime() <= nowDate.getTime()) {
            return "0";
        }
        long diff = startDate.getTime() - nowDate.getTime();
        return String.valueOf((diff + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /** The time as milliseconds since 1970, as text ("0" when it does not parse). */
    public static String dateToStamp(String time) {
        Date date = parse(time);
        return String.valueOf(date == null ? 0 : date.getTime());
    }

    /** A duration in milliseconds as "mm:ss" (minutes go past 59, e.g. "75:03"). */
    public static String timeParse(long duration) {
        long seconds = Math.max(0, duration) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "HH:mm:ss", e.g. 3725 -> "01:02:05". */
    public static String getMinSend(int seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds as "mm:ss", e.g. 125 -> "02:05". */
    public static String getMinSends(int seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Whether the date (its "yyyy-MM-dd" part) is today. */
    public static boolean IsToday(String day) {
        Date date = day == null || day.length() < 10 ? null : parse(day.substring(0, 10));
        if (date == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return today.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A message time for lists: "今天 HH:mm" for today, else "yyyy-MM-dd HH:mm"; text that does not
     * parse is returned as it is.
     */
    public static String IsTodays(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        if (IsToday(time)) {
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
