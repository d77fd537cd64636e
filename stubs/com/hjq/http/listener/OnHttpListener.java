// Stand-in for EasyHttp (com.hjq.http, not served): receives the outcome of a request, on the
// main thread. T is the type the response body is parsed into.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    /** Before the request goes out. */
    default void onStart(Call call) {
    }

    /** The response body, parsed into T. */
    void onSucceed(T result);

    /** Network error, non-2xx status or a body that does not parse into T. */
    void onFail(Exception e);

    /** After onSucceed or onFail. */
    default void onEnd(Call call) {
    }
}
