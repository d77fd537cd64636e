/*
 * Builds the live/detail request: getApi returns the path and the chained setter stores the id of
 * the live session.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/detail";
    }
    String id;
    public LiveDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
