package com.zaltetra.kmusicstudies.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * App-wide configuration kept in the MMKV store "config" (SplashActivity.FILLNAME), readable
 * without a context: the cached splash banner URL.
 */
public final class ConfigManage {

    public static final ConfigManage INSTANCE = new ConfigManage();

    static final String STORE_ID = "config";
    private static final String KEY_BANNER_URL = "banner_url";

    private ConfigManage() {
    }

    /** Makes sure the MMKV stores are set up for this application. */
    public void initConfig(Context context) {
        MMKV.initialize(context);
    }

    /** The splash banner image URL cached by the study home, or "" when none. */
    public String getBannerURL() {
        return MMKV.mmkvWithID(STORE_ID).decodeString(KEY_BANNER_URL, "");
    }

    public void setBannerURL(String url) {
        MMKV.mmkvWithID(STORE_ID).encode(KEY_BANNER_URL, url == null ? "" : url);
    }
}
