// Stand-in for EasyHttp's EasyLog (com.hjq.http, not served): writes to the Android log.
package com.hjq.http;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public final class EasyLog {

    private static final String TAG = "EasyHttp";
    /** Android's log drops longer lines. */
    private static final int MAX_LENGTH = 3000;

    private EasyLog() {
    }

    public static void print(String message) {
        print(TAG, message);
    }

    public static void print(String tag, String message) {
        String text = String.valueOf(message);
        for (int start = 0; start < text.length() || start == 0; start += MAX_LENGTH) {
            Log.d(tag == null ? TAG : tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
            if (text.isEmpty()) {
                break;
            }
        }
    }

    /** Prints a JSON text indented; any other text as it is. */
    public static void json(String json) {
        String text = json;
        if (json != null) {
            String trimmed = json.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                try {
                    text = new GsonBuilder().setPrettyPrinting().create()
                            .toJson(JsonParser.parseString(trimmed));
                } catch (RuntimeException ignored) {
                    // not JSON after all: print it as it is
                }
            }
        }
        print(TAG, text);
    }
}
