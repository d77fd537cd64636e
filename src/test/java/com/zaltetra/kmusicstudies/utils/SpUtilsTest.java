package com.zaltetra.kmusicstudies.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Defaults the screens rely on, and that the stores survive SplashActivity's migration. */
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void spUtilsDefaults() {
        // "api_token" is checked with isEmpty() all over the app, so a missing string must be "".
        assertEquals("", SpUtils.getString(context, "missing_token_key"));
        assertEquals("0", SpUtils.getString(context, "missing_count_key", "0"));
        // SplashActivity skips the splash image while FlashesIndex reads -1.
        assertEquals(-1, SpUtils.getInt(context, "missing_index_key", -1));
        assertFalse(SpUtils.getBoolean(context, "missing_flag_key", false));
        assertEquals(0L, SpUtils.getLong(context, "missing_time_key"));
    }

    @Test
    public void spUtilsKeepsValuesWhenSplashClearsTheOldPreferences() {
        SpUtils.putString(context, "api_token_test", "t-123");
        SpUtils.putInt(context, "index_test", 3);
        // SplashActivity imports and then clears the old preferences of the same names.
        context.getSharedPreferences("kleyanxue", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("t-123", SpUtils.getString(context, "api_token_test"));
        assertEquals(3, SpUtils.getInt(context, "index_test", -1));
        SpUtils.putString(context, "api_token_test", null);
        assertEquals("", SpUtils.getString(context, "api_token_test"));
    }

    @Test
    public void spUtilssDefaultsFollowTheDefaultsType() {
        // The privacy dialog shows while "fist" reads "".
        assertEquals("", SPUtilss.get(context, "fist_test", ""));
        assertEquals(Boolean.TRUE, SPUtilss.get(context, "agreement_test", true));
        SPUtilss.put(context, "fist_test", "fist");
        SPUtilss.put(context, "agreement_test", false);
        assertEquals("fist", SPUtilss.get(context, "fist_test", ""));
        assertEquals(Boolean.FALSE, SPUtilss.get(context, "agreement_test", true));
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(((String) SPUtilss.get(context, "fist_test", "")).equals("fist"));
    }
}
