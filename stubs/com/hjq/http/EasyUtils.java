// Stand-in for EasyHttp's EasyUtils (com.hjq.http, not served): runs code on the main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

public final class EasyUtils {

    private EasyUtils() {
    }

    /** Queues the runnable on the main thread (also when called from it). */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
