package com.zaltetra.kmusicstudies.utils;

/**
 * Password rules.
 */
public final class PwdCheckUtil {

    private PwdCheckUtil() {
    }

    /** Whether the password has at least one letter and one digit and nothing but letters and digits. */
    public static boolean isLetterDigit(String str) {
        return str != null && str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]+$");
    }
}
