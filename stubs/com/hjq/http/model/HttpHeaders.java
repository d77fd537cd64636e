// Stand-in for EasyHttp (com.hjq.http, not served): the headers of one request, in order.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        mHeaders.put(key, value);
    }

    /** The live map: changes made through it are sent. */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
