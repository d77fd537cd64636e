// Stand-in for EasyHttp (com.hjq.http, not served): a request body holding a JSON text.
package com.hjq.http.body;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class JsonBody extends RequestBody {

    private static final MediaType CONTENT_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final String mJson;
    private final byte[] mBytes;

    /**
     * This stub takes only a JSON string; the library's JsonBody can also build the text from a
     * Map or a List.
     */
    public JsonBody(String json) {
        mJson = json == null ? "" : json;
        mBytes = mJson.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return mBytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(mBytes, 0, mBytes.length);
    }

    @Override
    public String toString() {
        return mJson;
    }
}
