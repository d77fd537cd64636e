/*
 * Pins down how DateUtils parses, compares and formats "yyyy-MM-dd HH:mm:ss" strings and second or
 * millisecond durations, as plain JUnit tests without an Android runner.
 */
package com.zaltetra.kmusicstudies.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** DateUtils against the server's "yyyy-MM-dd HH:mm:ss" times, as the screens use them. */
public class DateUtilsTest {

    @Test
    public void nowTimeHasTheServerFormat() throws Exception {
        String now = DateUtils.getNowTime();
        // Parsing with the same pattern throws on any other layout. SimpleDateFormat.parse may
        // stop before the end of the text, so the length of 19 is checked as well to rule out
        // trailing characters.
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(now);
        assertEquals(19, now.length());
        // The share cards cut the day, month and year out of it.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), now.substring(0, 4));
    }

    @Test
    public void isDate2BiggerMeansTheFirstIsLater() {
        assertTrue(DateUtils.isDate2Bigger("2024-05-02 10:00:00", "2024-05-01 10:00:00"));
        assertFalse(DateUtils.isDate2Bigger("2024-05-01 10:00:00", "2024-05-02 10:00:00"));
        // Equal times give false, so the comparison is strict.
        assertFalse(DateUtils.isDate2Bigger("2024-05-01 10:00:00", "2024-05-01 10:00:00"));
        // An empty first string gives false and does not throw.
        assertFalse(DateUtils.isDate2Bigger("", "2024-05-01 10:00:00"));
    }

    @Test
    public void liveMayStartHalfAnHourEarly() {
        // With a 10:00 start, 09:40 (20 minutes early) passes and 09:20 (40 minutes early) fails,
        // so the allowed lead lies between those two.
        assertTrue(DateUtils.isDate2BiggerLive("2024-05-01 09:40:00", "2024-05-01 10:00:00"));
        assertFalse(DateUtils.isDate2BiggerLive("2024-05-01 09:20:00", "2024-05-01 10:00:00"));
    }

    @Test
    public void restTimeAndComparisons() {
        // From 1 May 18:00 to 4 May 09:00 is 2 days 15 hours, yet the result is "3". When the
        // first time is earlier than the second, the result is "0", not a negative count.
        assertEquals("3", DateUtils.getRestTime("2024-05-04 09:00:00", "2024-05-01 18:00:00"));
        assertEquals("0", DateUtils.getRestTime("2024-05-01 09:00:00", "2024-05-01 18:00:00"));
        // A sign-up deadline after the class day (1) is refused by the spreader screens.
        assertEquals(1, DateUtils.timeCompare("2024-05-02 10:30", "2024-05-01 00:00"));
        // timeCompare works to the minute: 1 when the first time is later, 2 when they are equal,
        // 3 when it is earlier.
        assertEquals(2, DateUtils.timeCompare("2024-05-01 00:00", "2024-05-01 00:00"));
        assertEquals(3, DateUtils.timeCompare("2024-04-30 23:59", "2024-05-01 00:00"));
        // Only the length is checked, 13 digits of epoch milliseconds, so the test does not depend
        // on the JVM's time zone.
        assertEquals("1714525200000".length(), DateUtils.dateToStamp("2024-05-01 09:00:00").length());
    }

    @Test
    public void durations() {
        // getMinSends gives minutes:seconds (125 s is 02:05), getMinSend adds hours (3725 s is
        // 01:02:05), and timeParse takes milliseconds (75000 ms is 01:15).
        assertEquals("02:05", DateUtils.getMinSends(125));
        assertEquals("01:02:05", DateUtils.getMinSend(3725));
        assertEquals("01:15", DateUtils.timeParse(75_000L));
    }
}
