/*
 * Builds the live/imSign request: getApi returns the path and the chained setter stores the id to
 * be signed for.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveSignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/imSign";
    }
    String id;
    public LiveSignApi setId(String id) {
        this.id = id;
        return this;
    }
}
