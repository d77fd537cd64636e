package com.zaltetra.kmusicstudies.utils;

import java.util.Random;

/**
 * Random text for unique upload file names.
 */
public final class RandomUntil {

    private static final Random RANDOM = new Random();

    private RandomUntil() {
    }

    /** length random lowercase letters, e.g. "qd". */
    public static String getSmallLetter(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append((char) ('a' + RANDOM.nextInt(26)));
        }
        return builder.toString();
    }
}
