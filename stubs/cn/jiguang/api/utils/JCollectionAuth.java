/*
 * Stand-in for JCollectionAuth of the JCore SDK (cn.jiguang, not served). It records whether the
 * user allowed the push SDK to collect data (SplashActivity turns it off until privacy consent);
 * the stand-in collects nothing either way.
 */
package cn.jiguang.api.utils;

import android.content.Context;
import android.util.Log;

public class JCollectionAuth {

    private static boolean sAuth;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
        Log.d("JCollectionAuth", "collection " + (auth ? "allowed" : "not allowed"));
    }
}
