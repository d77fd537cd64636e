package com.zaltetra.kmusicstudies.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value settings (token, user, cached page state), kept in the MMKV store
 * "kleyanxue" (the store SplashActivity imports the old preferences of that name into).
 * A missing string reads as "", a missing number as 0 and a missing flag as false unless a
 * default is given.
 */
public final class SpUtils {

    /** Same id as SplashActivity.PREFERENCE_NAME. */
    static final String STORE_ID = "kleyanxue";

    private SpUtils() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID(STORE_ID);
    }

    public static void putString(Context context, String key, String value) {
        store().encode(key, value == null ? "" : value);
    }

    /** The stored string, or "" when there is none. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return store().decodeString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        store().encode(key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return store().decodeInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        store().encode(key, value);
    }

    /** The stored long, or 0 when there is none. */
    public static long getLong(Context context, String key) {
        return store().decodeLong(key, 0L);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        store().encode(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return store().decodeBool(key, defValue);
    }
}
