/*
 * Stand-in for MMKV (com.tencent:mmkv). The served artifact loads libmmkv.so through
 * System.loadLibrary, which cannot run under Robolectric on the JVM, so the pom leaves it out.
 * This keeps MMKV's model: each id is its own key-value store, separate from the app's
 * SharedPreferences (SplashActivity imports a SharedPreferences file into the MMKV of the same
 * id and then clears that file, so the store must not be the same file). Each store is kept in
 * a SharedPreferences file named "mmkv_<id>".
 * Written from the callers: SplashActivity (mmkvWithID, importFromSharedPreferences) and the
 * start code (initialize).
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class MMKV {

    private static final String TAG = "MMKV";
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;
    private static String sRootDir;

    private final SharedPreferences mStore;

    private MMKV(SharedPreferences store) {
        mStore = store;
    }

    /**
     * Remembers the application context; returns the directory the stores live in.
     */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sRootDir = new File(sContext.getFilesDir().getParentFile(), "shared_prefs").getAbsolutePath();
        return sRootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(context().getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    /**
     * The real MMKV throws when initialize was not called. The stand-in falls back to the running
     * application so the callers keep working, and logs that it did.
     */
    private static Context context() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    Log.w(TAG, "MMKV.initialize() was not called; using the running application");
                    initialize((Context) app);
                }
            } catch (Exception e) {
                Log.w(TAG, "no application found", e);
            }
        }
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return sContext;
    }

    /**
     * Copies every entry of the given preferences into this store; returns the number copied.
     */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        if (all == null || all.isEmpty()) {
            return 0;
        }
        SharedPreferences.Editor editor = mStore.edit();
        int count = 0;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                continue;
            }
            count++;
        }
        editor.commit();
        return count;
    }

    public boolean encode(String key, String value) {
        return mStore.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mStore.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mStore.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return mStore.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return mStore.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = mStore.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = mStore.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = mStore.getAll().get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        Object value = mStore.getAll().get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = mStore.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public boolean containsKey(String key) {
        return mStore.contains(key);
    }

    public void removeValueForKey(String key) {
        mStore.edit().remove(key).commit();
    }

    public String[] allKeys() {
        Set<String> keys = mStore.getAll().keySet();
        return keys.toArray(new String[0]);
    }

    public void clearAll() {
        mStore.edit().clear().commit();
    }
}
