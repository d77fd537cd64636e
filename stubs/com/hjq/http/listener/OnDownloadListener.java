// Stand-in for EasyHttp (com.hjq.http, not served): receives the course of a download, on the
// main thread.
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {

    void onStart(File file);

    /** progress: 0..100 (stays 0 when the server sends no length). */
    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    /** After onComplete or onError. */
    void onEnd(File file);
}
