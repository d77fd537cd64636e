package com.zaltetra.kmusicstudies.jig;

/**
 * Small helpers of the push (JPush) code.
 */
public final class ExampleUtil {

    private ExampleUtil() {
    }

    /** Whether the text is null, empty or only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
