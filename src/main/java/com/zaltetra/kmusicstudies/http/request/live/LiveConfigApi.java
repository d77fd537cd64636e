/*
 * Builds the live/config request: getApi returns the path and the chained setter stores the id to
 * fetch settings for.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveConfigApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/config";
    }

    String id;
    public LiveConfigApi setId(String id) {
        this.id = id;
        return this;
    }
}
