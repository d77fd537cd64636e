/*
 * Turns a count of seconds into a clock-style label for the player's time displays.
 */
package com.zaltetra.kmusicstudies.widget.plays.utils;

import java.util.Locale;

/** Player time labels. */
public final class TCTimeUtil {

    private TCTimeUtil() {
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on: 75 gives "01:15", 3725 "01:02:05". */
    public static String formattedTime(long second) {
        // A negative count is shown as zero, so -5 gives "00:00".
        if (second < 0) {
            second = 0;
        }
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        // Hours have no upper bound, so 360000 seconds gives "100:00:00".
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
