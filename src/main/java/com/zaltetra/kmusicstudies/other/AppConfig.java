package com.zaltetra.kmusicstudies.other;

import com.zaltetra.base.BuildConfig;

/**
 * Build facts of the app: debug or release, version, channel, crash report id.
 */
public final class AppConfig {

    /** System property that may hold the Bugly app id (none by default). */
    static final String BUGLY_ID_PROPERTY = "kmusicstudies.bugly.id";

    private AppConfig() {
    }

    /** Debug builds use the test server and show the debug marks. */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }


    /** The distribution channel (build flavor), "" for the plain build. */
    public static String getProductFlavors() {
        return BuildConfig.FLAVOR;
    }

    /** The crash report app id, from the system property "kmusicstudies.bugly.id" ("" when unset). */
    public static String getBuglyId() {
        return System.getProperty(BUGLY_ID_PROPERTY, "");
    }
}
