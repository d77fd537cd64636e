package com.zaltetra.kmusicstudies.helper;

import android.os.SystemClock;

/**
 * Detects a second press within a short time of the previous one (e.g. back twice to exit).
 */
public final class DoubleClickHelper {

    /** Two presses closer than this count as a double press. */
    private static final long INTERVAL = 1500;

    private static long sLastTime;

    private DoubleClickHelper() {
    }

    /** True when the previous call was less than INTERVAL ms ago; each call is remembered. */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastTime != 0 && now - sLastTime < INTERVAL;
        sLastTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
