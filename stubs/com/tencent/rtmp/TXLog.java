/*
 * Stand-in for TXLog of the Tencent LiteAV SDK. The served class writes through native code
 * (TXCLog and the liteavsdk .so files) that cannot load under Robolectric; this one writes to
 * android.util.Log.
 */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {

    private TXLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
