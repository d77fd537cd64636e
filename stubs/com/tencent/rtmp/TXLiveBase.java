/*
 * Stand-in for TXLiveBase of the Tencent LiteAV SDK (com.tencent.liteav:LiteAVSDK_Professional).
 * The served SDK checks the licence in native code (liteavsdk .so files), which cannot load
 * under Robolectric, so the pom leaves it out. Nothing streams here: the stand-in keeps the
 * licence URL and key the app received (HomeActivity gets them from live/config) and logs them.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

public class TXLiveBase {

    private static final String TAG = "TXLiveBase";
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    private String mLicenceUrl;
    private String mLicenceKey;

    private TXLiveBase() {
    }

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        mLicenceUrl = url;
        mLicenceKey = key;
        Log.i(TAG, "licence set: " + url);
    }
}
