// Stand-in for EasyHttp's entry point (com.hjq.http, not served): starts requests against the
// server set in EasyConfig, through OkHttp. The LifecycleOwner (activity, fragment) is the
// request's default tag, and answers arriving after it is destroyed are dropped.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner);
    }

    /** Cancels the queued and running requests with this tag; their listeners hear only onEnd. */
    public static void cancel(Object tag) {
        EasyConfig config = EasyConfig.getInstance();
        if (config == null || tag == null) {
            return;
        }
        Dispatcher dispatcher = config.getClient().dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
